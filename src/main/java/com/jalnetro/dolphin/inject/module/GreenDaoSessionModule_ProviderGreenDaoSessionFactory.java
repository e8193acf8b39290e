/*
 * Exposes GreenDaoSessionModule's method as a Provider that rejects a null session; the component
 * memoizes it, while the proxy method calls the module directly on a given instance.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.db.greendao.gen.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class GreenDaoSessionModule_ProviderGreenDaoSessionFactory
    implements Factory<DaoSession> {
  private final GreenDaoSessionModule module;

  public GreenDaoSessionModule_ProviderGreenDaoSessionFactory(GreenDaoSessionModule module) {
    this.module = module;
  }

  /**
   * Without the component's DoubleCheck, every call here would build a new open helper and session
   * over the same database file.
   */
  @Override
  public DaoSession get() {
    return Preconditions.checkNotNull(
        module.providerGreenDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GreenDaoSessionModule_ProviderGreenDaoSessionFactory create(GreenDaoSessionModule module) {
    return new GreenDaoSessionModule_ProviderGreenDaoSessionFactory(module);
  }

  /** Proxies {@link GreenDaoSessionModule#providerGreenDaoSession()}. */
  public static DaoSession proxyProviderGreenDaoSession(GreenDaoSessionModule instance) {
    return Preconditions.checkNotNull(
        instance.providerGreenDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

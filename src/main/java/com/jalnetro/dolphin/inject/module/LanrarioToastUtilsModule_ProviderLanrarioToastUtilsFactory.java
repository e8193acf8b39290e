/*
 * Turns LanrarioToastUtilsModule's provider method into a Provider that throws
 * NullPointerException on a null result; create serves the component's DoubleCheck wrapper, and
 * the proxy runs the same call for a supplied module.
 */
package com.jalnetro.dolphin.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gov.lanrario.lunzi.util.LanrarioToastUtils;

@SuppressWarnings("ALL")
public final class LanrarioToastUtilsModule_ProviderLanrarioToastUtilsFactory
    implements Factory<LanrarioToastUtils> {
  private final LanrarioToastUtilsModule module;

  public LanrarioToastUtilsModule_ProviderLanrarioToastUtilsFactory(
      LanrarioToastUtilsModule module) {
    this.module = module;
  }

  /**
   * Each call constructs a new LanrarioToastUtils through the module; sharing one instance relies
   * on the component memoizing this factory.
   */
  @Override
  public LanrarioToastUtils get() {
    return Preconditions.checkNotNull(
        module.providerLanrarioToastUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LanrarioToastUtilsModule_ProviderLanrarioToastUtilsFactory create(LanrarioToastUtilsModule module) {
    return new LanrarioToastUtilsModule_ProviderLanrarioToastUtilsFactory(module);
  }

  /** Proxies {@link LanrarioToastUtilsModule#providerLanrarioToastUtils()}. */
  public static LanrarioToastUtils proxyProviderLanrarioToastUtils(LanrarioToastUtilsModule instance) {
    return Preconditions.checkNotNull(
        instance.providerLanrarioToastUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

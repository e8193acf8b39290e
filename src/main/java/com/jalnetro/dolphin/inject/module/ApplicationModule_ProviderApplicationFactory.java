/*
 * Wraps ApplicationModule.providerApplication as a Provider, turning a null application into a
 * NullPointerException with a fixed message; create is what the component uses, and the proxy does
 * the same check on a given module.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.LanrarioApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("ALL")
public final class ApplicationModule_ProviderApplicationFactory
    implements Factory<LanrarioApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProviderApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  /**
   * Returns the module's stored object each time, so repeated calls yield the same application
   * even without DoubleCheck.
   */
  @Override
  public LanrarioApplication get() {
    return Preconditions.checkNotNull(
        module.providerApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProviderApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProviderApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#providerApplication()}. */
  public static LanrarioApplication proxyProviderApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.providerApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

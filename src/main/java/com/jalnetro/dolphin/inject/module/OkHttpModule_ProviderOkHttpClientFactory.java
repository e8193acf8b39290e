/*
 * Dagger factory that supplies an OkHttpClient by calling providerOkHttpClient() on the held
 * module, both through get() and through the static proxy.
 */
package com.jalnetro.dolphin.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory building a new client on every get(); the component's DoubleCheck keeps the single one.
 */
@SuppressWarnings("ALL")
public final class OkHttpModule_ProviderOkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  public OkHttpModule_ProviderOkHttpClientFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call runs the module method again, so whether callers share one client depends on how
    // the component wraps this factory. A null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providerOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator used instead of the constructor; it does not call the module yet.
   */
  public static OkHttpModule_ProviderOkHttpClientFactory create(OkHttpModule module) {
    return new OkHttpModule_ProviderOkHttpClientFactory(module);
  }

  /** Proxies {@link OkHttpModule#providerOkHttpClient()}. */
  public static OkHttpClient proxyProviderOkHttpClient(OkHttpModule instance) {
    return Preconditions.checkNotNull(
        instance.providerOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

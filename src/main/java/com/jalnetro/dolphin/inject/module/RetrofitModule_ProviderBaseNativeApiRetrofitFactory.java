/*
 * Bridges RetrofitModule's provider method to a Provider: get fetches the OkHttp client from the
 * upstream provider, builds BaseNativeApiRetrofit through the module and throws on a null result.
 * The component creates it with its memoized client provider, while the proxy accepts a client
 * directly.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.api.retrofit.BaseNativeApiRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("ALL")
public final class RetrofitModule_ProviderBaseNativeApiRetrofitFactory
    implements Factory<BaseNativeApiRetrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProviderBaseNativeApiRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Each call asks okHttpClientProvider again; since the component passes a DoubleCheck provider,
   * every wrapper built here shares one client.
   */
  @Override
  public BaseNativeApiRetrofit get() {
    return Preconditions.checkNotNull(
        module.providerBaseNativeApiRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitModule_ProviderBaseNativeApiRetrofitFactory create(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProviderBaseNativeApiRetrofitFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link RetrofitModule#providerBaseNativeApiRetrofit(OkHttpClient)}. */
  public static BaseNativeApiRetrofit proxyProviderBaseNativeApiRetrofit(
      RetrofitModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.providerBaseNativeApiRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

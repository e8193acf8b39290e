/*
 * Adapts ApiServiceModule's provider method to the Provider interface: get pulls a
 * BaseNativeApiRetrofit from the upstream provider, passes it to the module and throws
 * NullPointerException on a null result. The static create builds the factory the component wraps
 * in DoubleCheck, and the proxy method runs the same module call with a caller-supplied Retrofit
 * wrapper.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.api.retrofit.BaseNativeApiRetrofit;
import com.jalnetro.dolphin.api.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ApiServiceModule_ProviderBaseNativeApiServiceFactory
    implements Factory<ApiService> {
  private final ApiServiceModule module;

  private final Provider<BaseNativeApiRetrofit> baseNativeApiRetrofitProvider;

  public ApiServiceModule_ProviderBaseNativeApiServiceFactory(
      ApiServiceModule module, Provider<BaseNativeApiRetrofit> baseNativeApiRetrofitProvider) {
    this.module = module;
    this.baseNativeApiRetrofitProvider = baseNativeApiRetrofitProvider;
  }

  /**
   * No caching here; each call invokes the upstream provider and the module again, so a single
   * instance depends on the component's DoubleCheck wrapping.
   */
  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.providerBaseNativeApiService(baseNativeApiRetrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiServiceModule_ProviderBaseNativeApiServiceFactory create(
      ApiServiceModule module, Provider<BaseNativeApiRetrofit> baseNativeApiRetrofitProvider) {
    return new ApiServiceModule_ProviderBaseNativeApiServiceFactory(
        module, baseNativeApiRetrofitProvider);
  }

  /** Proxies {@link ApiServiceModule#providerBaseNativeApiService(BaseNativeApiRetrofit)}. */
  public static ApiService proxyProviderBaseNativeApiService(
      ApiServiceModule instance, BaseNativeApiRetrofit baseNativeApiRetrofit) {
    return Preconditions.checkNotNull(
        instance.providerBaseNativeApiService(baseNativeApiRetrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

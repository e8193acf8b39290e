/*
 * Implements ApplicationComponent by chaining the module factories into singleton providers.
 * Builder collects the modules and build creates any missing ones except ApplicationModule, then
 * initialize wires the chain OkHttp client to Retrofit wrapper to API service. No object is built
 * until a getter is first called, which is what lets modules read ApplicationComponent.Instance
 * after the component has been built and registered.
 */
package com.jalnetro.dolphin.inject.component;

import com.jalnetro.dolphin.LanrarioApplication;
import com.jalnetro.dolphin.api.retrofit.BaseNativeApiRetrofit;
import com.jalnetro.dolphin.api.service.ApiService;
import com.jalnetro.dolphin.base.BaseActivity;
import com.jalnetro.dolphin.db.greendao.gen.DaoSession;
import com.jalnetro.dolphin.inject.module.LanrarioToastUtilsModule;
import com.jalnetro.dolphin.inject.module.LanrarioToastUtilsModule_ProviderLanrarioToastUtilsFactory;
import com.jalnetro.dolphin.inject.module.ApiServiceModule;
import com.jalnetro.dolphin.inject.module.ApiServiceModule_ProviderBaseNativeApiServiceFactory;
import com.jalnetro.dolphin.inject.module.ApplicationModule;
import com.jalnetro.dolphin.inject.module.ApplicationModule_ProviderApplicationFactory;
import com.jalnetro.dolphin.inject.module.GreenDaoSessionModule;
import com.jalnetro.dolphin.inject.module.GreenDaoSessionModule_ProviderGreenDaoSessionFactory;
import com.jalnetro.dolphin.inject.module.OkHttpModule;
import com.jalnetro.dolphin.inject.module.OkHttpModule_ProviderOkHttpClientFactory;
import com.jalnetro.dolphin.inject.module.RetrofitModule;
import com.jalnetro.dolphin.inject.module.RetrofitModule_ProviderBaseNativeApiRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import gov.lanrario.lunzi.util.LanrarioToastUtils;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider is wrapped by DoubleCheck, so the first get builds the object and later calls
   * return that same instance.
   */
  private Provider<LanrarioApplication> providerApplicationProvider;

  private Provider<LanrarioToastUtils> providerLanrarioToastUtilsProvider;

  private Provider<OkHttpClient> providerOkHttpClientProvider;

  private Provider<BaseNativeApiRetrofit> providerBaseNativeApiRetrofitProvider;

  private Provider<ApiService> providerBaseNativeApiServiceProvider;

  private Provider<DaoSession> providerGreenDaoSessionProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the OkHttp provider must exist before the Retrofit provider that takes it, and
   * the Retrofit provider before the API service one. Only the provider chain is assembled here,
   * so no module method runs yet.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providerApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProviderApplicationFactory.create(builder.applicationModule));

    this.providerLanrarioToastUtilsProvider =
        DoubleCheck.provider(
            LanrarioToastUtilsModule_ProviderLanrarioToastUtilsFactory.create(
                builder.lanrarioToastUtilsModule));

    this.providerOkHttpClientProvider =
        DoubleCheck.provider(OkHttpModule_ProviderOkHttpClientFactory.create(builder.okHttpModule));

    // Retrofit receives the memoized OkHttp provider, so the API service, the Retrofit wrapper and
    // getOkHttpClient all share one client.
    this.providerBaseNativeApiRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProviderBaseNativeApiRetrofitFactory.create(
                builder.retrofitModule, providerOkHttpClientProvider));

    this.providerBaseNativeApiServiceProvider =
        DoubleCheck.provider(
            ApiServiceModule_ProviderBaseNativeApiServiceFactory.create(
                builder.apiServiceModule, providerBaseNativeApiRetrofitProvider));

    // The session provider has no dependency inside the graph; DoubleCheck defers the module call,
    // so the first getGreenDaoSession call pays for opening the database.
    this.providerGreenDaoSessionProvider =
        DoubleCheck.provider(
            GreenDaoSessionModule_ProviderGreenDaoSessionFactory.create(
                builder.greenDaoSessionModule));
  }

  /**
   * Returns the instance passed to ApplicationModule; its factory throws NullPointerException
   * through Preconditions if that instance was null.
   */
  @Override
  public LanrarioApplication getApplication() {
    return providerApplicationProvider.get();
  }

  @Override
  public LanrarioToastUtils getLanrarioToastUtils() {
    return providerLanrarioToastUtilsProvider.get();
  }

  @Override
  public ApiService getBaseNativeApiService() {
    // First call traced: the OkHttp client is built, wrapped in BaseNativeApiRetrofit, then the
    // ApiService implementation is created from it; later calls return the cached one.
    return providerBaseNativeApiServiceProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return providerOkHttpClientProvider.get();
  }

  @Override
  public DaoSession getGreenDaoSession() {
    return providerGreenDaoSessionProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {}

  /**
   * Collects module instances; every setter rejects null through Preconditions and returns the
   * builder for chaining.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiServiceModule apiServiceModule;

    private OkHttpModule okHttpModule;

    private RetrofitModule retrofitModule;

    private LanrarioToastUtilsModule lanrarioToastUtilsModule;

    private GreenDaoSessionModule greenDaoSessionModule;

    private Builder() {}

    /**
     * ApplicationModule is the only required module because it carries the application instance;
     * the other five have no-argument constructors and are created here when not set.
     */
    public ApplicationComponent build() {
      // Without it, the application factory would hold a null module.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (lanrarioToastUtilsModule == null) {
        this.lanrarioToastUtilsModule = new LanrarioToastUtilsModule();
      }
      if (okHttpModule == null) {
        this.okHttpModule = new OkHttpModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (apiServiceModule == null) {
        this.apiServiceModule = new ApiServiceModule();
      }
      if (greenDaoSessionModule == null) {
        this.greenDaoSessionModule = new GreenDaoSessionModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Calling a setter twice keeps the last module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiServiceModule(ApiServiceModule apiServiceModule) {
      this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
      return this;
    }

    public Builder okHttpModule(OkHttpModule okHttpModule) {
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder lanrarioToastUtilsModule(LanrarioToastUtilsModule lanrarioToastUtilsModule) {
      this.lanrarioToastUtilsModule = Preconditions.checkNotNull(lanrarioToastUtilsModule);
      return this;
    }

    public Builder greenDaoSessionModule(GreenDaoSessionModule greenDaoSessionModule) {
      this.greenDaoSessionModule = Preconditions.checkNotNull(greenDaoSessionModule);
      return this;
    }
  }
}

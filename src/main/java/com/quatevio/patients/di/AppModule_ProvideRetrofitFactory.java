/*
 * Dagger factory for the Retrofit binding. get() fetches the client, the converter factory and the
 * call adapter factory from their providers, in that order. The static provideRetrofit then hands
 * them to AppModule.provideRetrofit and rejects a null result with a NullPointerException.
 */
package com.quatevio.patients.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private AppModule module;

  private Provider<OkHttpClient> clientProvider;

  private Provider<GsonConverterFactory> converterFactoryProvider;

  private Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  /**
   * Static so that code already holding the three dependencies can build Retrofit through the
   * module without going through the providers.
   */
  public static Retrofit provideRetrofit(AppModule module, OkHttpClient client,
      GsonConverterFactory converterFactory, RxJava2CallAdapterFactory callAdapterFactory) {
    return Preconditions.checkNotNull(module.provideRetrofit(client, converterFactory, callAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // This factory does not cache, so each get() calls the module and builds a new Retrofit.
    // Returning one shared instance depends on the component wrapping this factory in a caching
    // provider.
    return provideRetrofit(module, clientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get());
  }
}

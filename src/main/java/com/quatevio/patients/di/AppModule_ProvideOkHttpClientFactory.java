/*
 * Dagger factory for the OkHttpClient. get() obtains the logging interceptor from its provider and
 * hands it to AppModule.provideOkHttpClient through the static helper, which throws a
 * NullPointerException if the module returns null. Nothing is cached here, so each get() calls the
 * module again and builds a new client.
 */
package com.quatevio.patients.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private AppModule module;

  private Provider<HttpLoggingInterceptor> interceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static OkHttpClient provideOkHttpClient(AppModule module, HttpLoggingInterceptor interceptor) {
    return Preconditions.checkNotNull(module.provideOkHttpClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorProvider.get());
  }
}

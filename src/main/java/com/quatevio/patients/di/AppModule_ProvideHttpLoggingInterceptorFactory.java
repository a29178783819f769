/*
 * Dagger factory for the logging interceptor. Both get() and the static
 * provideHttpLoggingInterceptor delegate to AppModule, and a null result fails with a
 * NullPointerException that carries the non-@Nullable message. Each call builds a new interceptor.
 */
package com.quatevio.patients.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private AppModule module;

  public AppModule_ProvideHttpLoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(AppModule module) {
    return Preconditions.checkNotNull(module.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }
}

/*
 * Dagger factory for the RxJava2 call adapter factory. Both get() and the static method call
 * AppModule.provideRxJava2CallAdapterFactory, and a null result becomes a NullPointerException. No
 * other providers are needed, because the module method takes no arguments.
 */
package com.quatevio.patients.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class AppModule_ProvideRxJava2CallAdapterFactoryFactory implements Factory<RxJava2CallAdapterFactory> {
  private AppModule module;

  public AppModule_ProvideRxJava2CallAdapterFactoryFactory(AppModule module) {
    this.module = module;
  }

  public static RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory(AppModule module) {
    return Preconditions.checkNotNull(module.provideRxJava2CallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return provideRxJava2CallAdapterFactory(module);
  }
}

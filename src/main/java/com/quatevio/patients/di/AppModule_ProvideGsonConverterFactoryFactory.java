/*
 * Dagger factory for the Gson converter factory. get() first resolves Gson from its provider, then
 * passes it with the module to the static provideGsonConverterFactory, which rejects a null result
 * with a NullPointerException. The static method lets callers that already hold a Gson skip the
 * provider.
 */
package com.quatevio.patients.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private AppModule module;

  private Provider<Gson> gsonProvider;

  public AppModule_ProvideGsonConverterFactoryFactory(AppModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static GsonConverterFactory provideGsonConverterFactory(AppModule module, Gson gson) {
    return Preconditions.checkNotNull(module.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(module, gsonProvider.get());
  }
}

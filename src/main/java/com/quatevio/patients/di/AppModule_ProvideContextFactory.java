/*
 * Dagger factory for the Context binding. On each call, get() pulls ApplicationValues from its
 * provider and passes it, with the module, to the static provideContext. That method throws a
 * NullPointerException with the given message if the module returns null. Nothing is cached here,
 * which matches the provider method having no scope.
 */
package com.quatevio.patients.di;

import android.content.Context;

import com.quatevio.patients.common.ApplicationValues;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private AppModule module;

  private Provider<ApplicationValues> valuesProvider;

  public AppModule_ProvideContextFactory(AppModule module,
      Provider<ApplicationValues> valuesProvider) {
    this.module = module;
    this.valuesProvider = valuesProvider;
  }

  public static Context provideContext(AppModule module, ApplicationValues values) {
    return Preconditions.checkNotNull(module.provideContext(values), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext(module, valuesProvider.get());
  }
}

package com.quatevio.patients.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a new QuateVioVMFactory on each get(), using the provider map as it is at that moment.
 */
public final class QuateVioVMFactory_Factory implements Factory<QuateVioVMFactory> {
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public QuateVioVMFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  public static QuateVioVMFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    return new QuateVioVMFactory(providers);
  }

  @Override
  public QuateVioVMFactory get() {
    return newInstance(providersProvider.get());
  }
}

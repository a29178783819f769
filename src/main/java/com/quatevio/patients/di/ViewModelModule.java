/*
 * Abstract Dagger module with no declared bindings or provider methods.
 */
package com.quatevio.patients.di;

@dagger.Module
public abstract class ViewModelModule {
}

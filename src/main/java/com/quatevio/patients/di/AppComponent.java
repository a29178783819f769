/*
 * Singleton Dagger component that injects ApplicationValues. Its Builder inherits seedInstance and
 * build from AndroidInjector.Builder, so the application instance must be seeded before build.
 */
package com.quatevio.patients.di;

import com.quatevio.patients.common.ApplicationValues;

import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Component
@Singleton
public
interface AppComponent extends AndroidInjector<ApplicationValues> {

    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<ApplicationValues> {

    }
}

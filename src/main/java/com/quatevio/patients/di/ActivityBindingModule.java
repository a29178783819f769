/*
 * Empty Dagger module; it contributes no bindings to any component.
 */
package com.quatevio.patients.di;

@dagger.Module
abstract class ActivityBindingModule {
}

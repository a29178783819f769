/*
 * Component implementation built through the nested Builder. seedInstance stores a non-null
 * ApplicationValues, and build checks that it was seeded before it constructs the component from
 * that instance.
 */
package com.quatevio.patients.di;

import com.quatevio.patients.common.ApplicationValues;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {

    private DaggerAppComponent(ApplicationValues values) {

    }

    @Override
    public void inject(ApplicationValues instance) {

    }

    private static final class Builder extends AppComponent.Builder {

        private ApplicationValues values;

        @Override
        public AppComponent build() {
            // checkBuilderRequirement throws an IllegalStateException naming ApplicationValues if
            // seedInstance was never called.
            Preconditions.checkBuilderRequirement(values, ApplicationValues.class);
            return new DaggerAppComponent(values);
        }

        @Override
        public void seedInstance(ApplicationValues instance) {
            // checkNotNull rejects a null instance with a NullPointerException at seeding time,
            // not later at build.
            this.values = Preconditions.checkNotNull(instance);
        }
    }
}

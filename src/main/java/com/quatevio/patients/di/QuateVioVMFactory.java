/*
 * ViewModelProvider.Factory that creates view models from a map of classes to providers. create
 * looks up the exact class first, then the first entry whose key is a subtype, and finally calls
 * that provider's get and casts the result to the requested type.
 */
package com.quatevio.patients.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class QuateVioVMFactory implements ViewModelProvider.Factory {

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

    @Inject
    public QuateVioVMFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<ViewModel> creator = providers.get(modelClass);
        if (creator == null) {
            // fall back to a provider registered for a subclass of the requested type
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry :
                    providers.entrySet()) {
                // The match succeeds when the key is the requested class or a subtype of it. A
                // request for a base class with several registered subclasses gets whichever entry
                // the map iterates first.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        // With neither an exact nor a subtype match, creation fails at once with the requested
        // class in the message.
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        try {
            return (T) creator.get();
        } catch (Exception e) {
            // Any exception from the provider, checked or not, is rethrown as a RuntimeException
            // with the original as its cause.
            throw new RuntimeException(e);
        }
    }
}

// Stand-in for the Places SDK (com.google.android.libraries.places is served, but its graph and
// resources can't be built here): groups the requests of one search.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}

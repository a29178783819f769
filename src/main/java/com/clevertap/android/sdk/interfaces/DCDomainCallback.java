/*
 * Callback interface with one no-argument method and one taking a string.
 */
package com.clevertap.android.sdk.interfaces;

public interface DCDomainCallback {
    void a();

    void b(String value);
}

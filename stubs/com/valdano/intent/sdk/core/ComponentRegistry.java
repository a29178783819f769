// Stand-in for the missing core classes of the bundled PhonePe-like intent SDK (com.valdano; outside
// code): the key under which an SdkBundle hands out its key-value store.
package com.valdano.intent.sdk.core;

public final class ComponentRegistry {
    private ComponentRegistry() {
    }
}

/*
 * Describes an app by its package name and ties it to a KeyValueStore fetched from the session
 * bundle. One fixed store key holds the package last marked as used. Each package name is also
 * used as a key of its own, whose stored text setAppName writes and createLaunchIntent reads back
 * as the class name.
 */
package com.valdano.intent.sdk.payload;

import android.content.Intent;

import com.valdano.intent.sdk.core.ComponentRegistry;
import com.valdano.intent.sdk.core.KeyValueStore;

public class PackageInfo2 extends BaseData {
    public final void setPackageName(String packageName) {
        putPackageName(packageName);
    }

    /**
     * Also records whether this package matches the stored last-used one at the moment of the
     * call. Later markLastUsed calls do not update this flag, whereas isLastUsed reads the store
     * each time.
     */
    private void putPackageName(String packageName) {
        putValue("packageName", packageName);
        // The store keeps the package name of the last used app under this key
        putValue("lastUsed", ((KeyValueStore) this.sessionInfo.getInstance(ComponentRegistry.class)).getString("f2aa8191-1945-4b84-a511-6bdae6556280", "").equals(packageName));
    }

    public final void setAppName(String appName) {
        ((KeyValueStore) this.sessionInfo.getInstance(ComponentRegistry.class)).putString(getPackageName(), appName);
    }

    public final boolean isLastUsed() {
        return ((KeyValueStore) this.sessionInfo.getInstance(ComponentRegistry.class)).getString("f2aa8191-1945-4b84-a511-6bdae6556280", "").equals(getPackageName());
    }

    public final void markLastUsed() {
        ((KeyValueStore) this.sessionInfo.getInstance(ComponentRegistry.class)).putString("f2aa8191-1945-4b84-a511-6bdae6556280", getPackageName());
    }

    public final String getAppName() {
        return (String) getValue("appName");
    }

    public final String getPackageName() {
        return (String) getValue("packageName");
    }

    public final Intent createLaunchIntent() {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), ((KeyValueStore) this.sessionInfo.getInstance(ComponentRegistry.class)).getString(getPackageName(), null));
        return intent;
    }
}

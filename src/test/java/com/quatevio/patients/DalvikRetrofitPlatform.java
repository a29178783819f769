package com.quatevio.patients;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part of a device for Retrofit: Retrofit picks its Android platform, whose callbacks come
 * on the main looper, by the VM's name, which is "Dalvik" on a device. The name is "Dalvik" only while
 * each sandbox loads Retrofit's platform; nothing else reads it then.
 */
public class DalvikRetrofitPlatform implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}

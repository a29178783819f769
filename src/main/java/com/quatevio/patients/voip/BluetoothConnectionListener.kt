/*
 * Forwards headset profile service connects and disconnects to a BluetoothHeadSetEvent, and
 * ignores the same events for any other profile.
 */
package com.quatevio.patients.voip

import android.bluetooth.BluetoothProfile

class BluetoothConnectionListener(private var listener: BluetoothHeadSetEvent) : BluetoothProfile.ServiceListener {

    override fun onServiceConnected(profile: Int, bluetoothProfile: BluetoothProfile?) {
        if (profile == BluetoothProfile.HEADSET) {
            listener.headSetConnected()
        }
    }

    override fun onServiceDisconnected(profile: Int) {
        if (profile == BluetoothProfile.HEADSET) {
            listener.headSetDisconnected()
        }
    }
}

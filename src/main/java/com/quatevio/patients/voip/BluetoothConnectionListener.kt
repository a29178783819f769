package com.quatevio.patients.voip

import android.bluetooth.BluetoothProfile

class BluetoothConnectionListener(private var listener: BluetoothHeadSetEvent) : BluetoothProfile.ServiceListener {

    override fun onServiceConnected(i: Int, bluetoothProfile: BluetoothProfile?) {
        // Only the headset profile is forwarded. Events for other profiles are dropped.
        if (i == BluetoothProfile.HEADSET) {
            listener.headSetConnected()
        }
    }

    override fun onServiceDisconnected(i: Int) {
        if (i == BluetoothProfile.HEADSET) {
            listener.headSetDisconnected()
        }
    }
}

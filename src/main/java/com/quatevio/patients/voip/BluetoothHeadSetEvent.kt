/*
 * Callback pair for a headset profile service connecting and disconnecting.
 */
package com.quatevio.patients.voip

interface BluetoothHeadSetEvent {
    fun headSetConnected()

    fun headSetDisconnected()
}

// Stand-in for the payments-terminal SDK (BBPOS discovery module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.bbpos.hardware.dagger

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner

object BbposDiscoveryModule {
    /** Null while Bluetooth is off. */
    fun provideBluetoothLeScanner(bluetoothAdapter: BluetoothAdapter): BluetoothLeScanner? = bluetoothAdapter.bluetoothLeScanner
}

// Stand-in for RxAndroidBle's RxBleDeviceServices: the GATT services discovered on a device.
package com.polidea.rxandroidble2

import android.bluetooth.BluetoothGattService

class RxBleDeviceServices(val services: List<BluetoothGattService>)

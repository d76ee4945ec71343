// Stand-in for RxAndroidBle's RxBleAdapterStateObservable: the Bluetooth adapter states it emits.
package com.polidea.rxandroidble2

class RxBleAdapterStateObservable {
    enum class BleAdapterState { STATE_ON, STATE_OFF }
}

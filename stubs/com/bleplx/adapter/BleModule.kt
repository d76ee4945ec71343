// Stand-in for react-native-ble-plx's BleModule: the filter that waits for an awaited adapter state.
package com.bleplx.adapter

import com.polidea.rxandroidble2.RxBleAdapterStateObservable.BleAdapterState

object BleModule {
    fun f(awaited: BleAdapterState, emitted: BleAdapterState) = emitted == awaited
}

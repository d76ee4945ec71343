// Stand-in for RxAndroidBle's ServiceDiscoveryOperation: keeps the discovered services as its result.
package com.polidea.rxandroidble2.internal.operations

import com.polidea.rxandroidble2.RxBleDeviceServices

class ServiceDiscoveryOperation {
    var result: RxBleDeviceServices? = null

    companion object {
        fun a(operation: ServiceDiscoveryOperation, services: RxBleDeviceServices) {
            operation.result = services
        }
    }
}

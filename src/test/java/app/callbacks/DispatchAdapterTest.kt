/*
 * Plain JUnit tests for DispatchAdapter with delegates that need no Android runtime: a React event
 * emitter fed map point clicks, an OkHttp event listener, and Bluetooth adapter state and service
 * discovery.
 */
package app.callbacks

import com.amap.api.maps.model.MultiPointItem
import com.polidea.rxandroidble2.RxBleAdapterStateObservable.BleAdapterState.*
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.internal.operations.ServiceDiscoveryOperation
import events.ReactEventEmitter
import okhttp3.*
import org.junit.Assert.*
import org.junit.Test

class DispatchAdapterTest {
    @Test
    fun pointClickSendsPress() {
        var sent: Any? = null
        val adapter = DispatchAdapter(ReactEventEmitter { tag, name, data -> sent = listOf(tag, name, data) }, 0)
        // The id 12_3 splits at the underscore into tag 12 and index 3, which are sent as an
        // onPress event. The click itself returns false.
        assertFalse(adapter.onPointClick(MultiPointItem("12_3")))
        assertEquals(listOf(12, "onPress", mapOf("index" to 3)), sent)
        // An id without an underscore fails on the missing second part, and a non-numeric second
        // part fails to parse.
        assertThrows(IndexOutOfBoundsException::class.java) { adapter.onPointClick(MultiPointItem("12")) }
        assertThrows(NumberFormatException::class.java) { adapter.onPointClick(MultiPointItem("12_x")) }
    }

    @Test
    fun callsGetTheDelegateListener() {
        val call = OkHttpClient().newCall(Request.Builder().url("http://r/").build())
        // The factory must return the delegate listener itself for the call.
        assertSame(EventListener.NONE, DispatchAdapter(EventListener.NONE, 0).create(call))
    }

    @Test
    fun bluetoothStateAndServices() {
        // The state delegate matches STATE_ON against itself and rejects STATE_OFF.
        assertTrue(DispatchAdapter(STATE_ON, 0).test(STATE_ON))
        assertFalse(DispatchAdapter(STATE_ON, 0).test(STATE_OFF))
        val operation = ServiceDiscoveryOperation()
        val services = RxBleDeviceServices(emptyList())
        // accept must hand the discovered services to the operation as its result.
        DispatchAdapter(operation, 0).accept(services)
        assertSame(services, operation.result)
    }
}

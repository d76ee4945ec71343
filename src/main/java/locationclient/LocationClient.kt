/*
 * Keeps listeners by HolderKey. A Registration ties a listener box to its client and starts
 * active, and LocationCallbackWrapper holds a registration.
 */
package locationclient

import holders.ListenerBox
import listeners.HolderKey

class LocationClient {
    @JvmField val listeners = HashMap<HolderKey, Any>()

    fun removeListener(key: HolderKey, methodKey: Int) {
        listeners.remove(key)
    }
}

class Registration(@JvmField val holder: ListenerBox, @JvmField val client: LocationClient) {
    @JvmField var active = true
}

class LocationCallbackWrapper(@JvmField val registration: Registration)

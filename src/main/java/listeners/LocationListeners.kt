/*
 * An empty key class, and a callback that notifies a LocationListenerProxy.
 */
package listeners

import location.LocationListenerProxy

class HolderKey

interface ListenerNotifier {
    fun notifyListener(listener: LocationListenerProxy)
}

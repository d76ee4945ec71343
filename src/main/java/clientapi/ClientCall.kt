/*
 * Callback shapes that pass a client with a result source, or notify an AvailabilityListener.
 */
package clientapi

import locationrequest.AvailabilityListener

interface ClientCall {
    fun accept(client: Any?, resultSource: Any?)
}

interface ListenerNotifier {
    fun notifyListener(listener: AvailabilityListener)
}

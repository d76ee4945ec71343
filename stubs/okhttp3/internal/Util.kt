// Stand-in for OkHttp's internal Util: the factory that gives every call one event listener.
package okhttp3.internal

import okhttp3.Call
import okhttp3.EventListener

object Util {
    fun a(listener: EventListener, call: Call) = listener
}

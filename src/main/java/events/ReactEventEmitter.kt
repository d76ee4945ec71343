/*
 * Sends a named event with its data to JavaScript for the view given by viewTag.
 */
package events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

class ReactEventEmitter(private val js: RCTEventEmitter) {
    fun emit(viewTag: Int, eventName: String, data: WritableMap) = js.receiveEvent(viewTag, eventName, data)
}

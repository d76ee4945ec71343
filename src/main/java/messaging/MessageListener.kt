/*
 * Records each posted web message as a list of message, origin, main-frame flag and reply proxy,
 * in arrival order; the WebView itself is not kept.
 */
package messaging

import android.net.Uri
import android.webkit.WebView
import compat.ReplyProxy
import compat.WebMessageAdapter

class WebMessageData(@JvmField val data: Any?, @JvmField val ports: Array<WebMessageAdapter?>)

class MessageListener {
    @JvmField
    val received = ArrayList<List<Any>>()

    fun onPostMessage(view: WebView, message: WebMessageData, origin: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy) {
        received.add(listOf(message, origin, isMainFrame, replyProxy))
    }
}

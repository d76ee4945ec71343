/*
 * Robolectric tests of further WebMessageAdapter roles: a WebView message listener, a location
 * request sent over a binder, a swipe-dismiss action, menu callbacks, vertical bounds of a list
 * child, a ContentInfo wrapper and a location availability notice. Boundary interfaces are faked
 * with dynamic proxies that answer by method name.
 */
package compat

import actionbar.*
import android.content.ClipData
import android.net.Uri
import android.os.*
import android.view.*
import android.webkit.WebView
import android.widget.*
import bottomnav.NavigationBarHolder
import com.google.android.gms.location.LocationAvailability
import com.google.android.material.behavior.SwipeDismissBehavior
import com.swmansion.rnscreens.gamma.tabs.*
import java.lang.reflect.*
import locationrequest.*
import locationservice.LocationClient
import menu.MenuModel
import messaging.*
import org.chromium.support_lib_boundary.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import recycler.*
import tasks.ResultSource

@RunWith(RobolectricTestRunner::class)
class WebMessageAdapterTest {
  private val ctx = RuntimeEnvironment.getApplication()

  /**
   * Answers each method named in r with its value and every other method with null.
   */
  private fun h(vararg r: Pair<String, Any?>) = InvocationHandler { _, m, _ -> mapOf(*r)[m.name] }

  @Test
  fun messagesByPayload() {
    val l = MessageListener()
    val a = WebMessageAdapter(l, 0)
    val bytes = byteArrayOf(1)
    var peer: Any? = null
    // The first reply call runs the Callable it is handed and keeps the result; later calls return
    // that same peer, so all messages share one reply proxy.
    val reply = InvocationHandler { _, _, x -> peer ?: (x[0] as java.util.concurrent.Callable<*>).call().also { peer = it } }
    fun post(type: Int) = a.onPostMessage(WebView(ctx), h("getPorts" to arrayOf(h()), "getData" to "d",
      "getMessagePayload" to h("getType" to type, "getAsString" to "s", "getAsArrayBuffer" to bytes)), Uri.EMPTY, true, reply)
    post(0)
    // Supported features are published only after the first post, so messages are handled both
    // without and with host features.
    WebViewFeatures.hostFeatures = a.getSupportedFeatures()
    post(0); post(1); post(2)
    assertEquals(listOf("d", "s", bytes), l.received.map { (it[0] as WebMessageData).data })
    assertTrue(peer is ReplyProxy && l.received.all { it.drop(1) == listOf(Uri.EMPTY, true, peer) && (it[0] as WebMessageData).ports[0]!!.target is WebMessagePortBoundaryInterface })
  }

  @Test
  fun locationParcelOrder() {
    val seen = ArrayList<Any?>()
    val service = object : Binder() {
      override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Records code, flags and the parcel fields in order, then reads the callback binder and a
        // string and answers the callback with 7.
        seen.addAll(listOf(code, flags, data.readInt(), data.readInt(), data.readLong()))
        val callback = data.readStrongBinder()
        seen += data.readString()
        return callback.transact(1, Parcel.obtain().apply { writeInt(7) }, null, 0)
      }
    }
    val source = ResultSource(12)
    WebMessageAdapter(LocationRequestParcel(100, 5L), 0).accept(LocationClient(service), source)
    // Code 63 one-way, a leading 1, then 100 and 5L from the request, a null string, and the
    // callback's 7 as the task result.
    assertEquals(listOf(63, IBinder.FLAG_ONEWAY, 1, 100, 5L, null, 7), seen + (source.target as coil.internal.TaskImpl).result)
  }

  @Test
  fun swipeDismiss() {
    val v = View(ctx)
    // A 100-wide view is dismissed by its full width: direction 1 moves it to left -100, direction
    // 0 to 100, both fading to alpha 0.
    fun left(direction: Int): Int {
      v.layout(0, 0, 100, 10)
      assertTrue(WebMessageAdapter(SwipeDismissBehavior<View>().apply { swipeDirection = direction }, 0).perform(v) && v.alpha == 0f)
      return v.left
    }
    assertEquals(listOf(-100, 100), listOf(left(1), left(0)))
    assertFalse(WebMessageAdapter(object : SwipeDismissBehavior<View>() { override fun canSwipeDismissView(view: View) = false }, 0).perform(v))
  }

  @Test
  fun menus() {
    val menu = MenuModel(ctx)
    val bar = NavigationBarHolder()
    val nav = WebMessageAdapter(bar, 16)
    assertFalse(nav.onMenuItemSelected(menu, menu.add("t")))
    bar.itemSelectedListener = c_2(TabsHost(setOf(1)))
    assertTrue(nav.onMenuItemSelected(menu, menu.add("o")) && !nav.onMenuItemSelected(menu, menu.add(0, 1, 0, "t")))
    var showing = true
    val seen = ArrayList<String>()
    // Logs method name plus first argument and returns true only from the third call, so the first
    // onPreparePanel is refused and only the second leads to onMenuOpened.
    val window = Proxy.newProxyInstance(ctx.classLoader, arrayOf(Window.Callback::class.java)) { _, m, x -> seen += m.name + x[0]; seen.size > 2 }
    val toolbar = object : Toolbar(ctx) { override fun isOverflowMenuShowing() = showing }
    val modes = WebMessageAdapter(ToolbarActionController(DecorToolbar(toolbar), window as Window.Callback), 0)
    modes.onMenuModeChange(menu)
    showing = false
    repeat(2) { modes.onMenuModeChange(menu) }
    assertEquals(listOf("onPanelClosed108", "onPreparePanel0", "onPreparePanel0", "onMenuOpened108"), seen)
  }

  @Test
  fun verticalBounds() {
    val list = LinearLayout(ctx).apply { setPadding(0, 20, 0, 30); bottom = 500 }
    val child = View(ctx)
    list.addView(child, ItemLayoutParams(9, 9).apply { topMargin = 4; bottomMargin = 6; decorInsets.set(0, 8, 0, 10) })
    child.layout(0, 24, 9, 74)
    val b = WebMessageAdapter(ListLayout(list), 0)
    // Child start is 24 minus inset 8 minus margin 4, giving 12, and end is 74 plus 10 plus 6,
    // giving 90; the parent spans padding 20 to 500 minus 30, giving 470.
    assertEquals(listOf(12, 90, 20, 470, child), listOf(b.getChildStart(child), b.getChildEnd(child), b.getParentStart(), b.getParentEnd(), b.getChildAt(0)))
  }

  @Test
  fun contentInfoAndListener() {
    val info = ContentInfo.Builder(ClipData.newPlainText("l", "t"), 2).build()
    assertEquals("ContentInfoCompat{$info}", WebMessageAdapter(info).toString())
    val l = AvailabilityListener()
    WebMessageAdapter(LocationAvailability(), 0).notifyListener(l)
    assertNotNull(l.availability)
  }
}

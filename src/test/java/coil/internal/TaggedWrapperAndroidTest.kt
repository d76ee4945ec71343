/*
 * Robolectric tests for TaggedWrapper, imported as W, whose behaviour follows the value it wraps.
 * They cover memory cache reads and the rules for accepting a cached image, memory cache key
 * building, profile installer logging, submenu hover and opening, drawer closing, content info
 * building, soft keyboard control, list child bounds and a few small roles.
 */
package coil.internal

import android.content.*
import android.graphics.Bitmap
import android.net.Uri
import android.view.*
import imaging.*
import memorycache.*
import org.junit.Assert.*
import org.junit.Test
import coil.internal.TaggedWrapper as W
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import requests.*
import requests.ImageRequestData as Req
import sizing.*

@RunWith(RobolectricTestRunner::class)
class TaggedWrapperAndroidTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val k = CacheKey("k")
    private fun tw(t: Any?) = W(0, t, null)
    private fun px(n: Int) = ImageSize(PixelDimension(n), PixelDimension(n))
    private fun img(w: Int, h: Int = w) = BitmapImageWrapper(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), true)
    // Asks a loader whose memory cache is c for the value at key, for a square request of size
    // pixels.
    private fun read(c: ImageMemoryCache?, size: Int = 9, req: Req = Req(), scale: ScaleMode = ScaleMode.FIT, key: CacheKey = k) =
        tw(ImageLoaderImpl({ c }, emptyList())).getCacheValue(req, key, px(size), scale)
    // Stores i as the only strong cache entry with its sampled flag, and reports whether a read at
    // that size accepts it.
    private fun valid(i: LoadedImage, size: Int, req: Req = Req(), scale: ScaleMode = ScaleMode.FIT, sampled: Boolean = false, key: CacheKey = k) =
        read(ImageMemoryCache().apply { strongCache[key] = CachedImage(i, mapOf("coil#is_sampled" to sampled)) }, size, req, scale, key) != null
    // Runs main looper tasks due within 200 ms, so posted and delayed work happens before the
    // checks.
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))

    @Test fun cacheRead() {
        val c = ImageMemoryCache(); c.strongCache[k] = CachedImage(img(9), emptyMap())
        // A strong hit is returned, but not when the request disables memory cache reads or when
        // the loader has no cache.
        assertTrue(read(c) != null && read(c, req = Req(CachePolicy.DISABLED)) == null && read(null) == null)
        c.strongCache.clear(); val alive = BitmapImageWrapper(img(9).bitmap, false)
        // Two weak entries for the key: one whose reference holds null, and one that is still
        // alive.
        c.weakCache.entries[k] = arrayListOf(null, alive).mapTo(ArrayList()) { WeakEntry(java.lang.ref.WeakReference(it), emptyMap()) }
        // The read returns the live weak image and leaves no entries in the weak cache.
        assertSame(alive, read(c)!!.image)
        assertTrue(c.weakCache.entries.isEmpty())
    }

    @Test fun cacheRules() {
        val inexact = Req(precision = Precision.INEXACT); val sized = CacheKey("k", mapOf("coil#size" to "${px(5)}"))
        // In order: an unsampled 10 px image serves an 11 px request, while an exact 5 px request
        // rejects it. FILL accepts a 20 by 10 image for 10 px. At inexact precision a sampled 10
        // px image serves 5 px but not 20 px. A key that records size 5 matches a 5 px request but
        // not 10 px. A hardware bitmap is refused when hardware is not allowed.
        assertEquals("[true, false, true, true, false, true, false, false]", listOf(
            valid(img(10), 11), valid(img(10), 5), valid(img(20, 10), 10, scale = ScaleMode.FILL),
            valid(img(10), 5, inexact, sampled = true), valid(img(10), 20, inexact, sampled = true),
            valid(img(10), 5, key = sized), valid(img(10), 10, key = sized),
            valid(BitmapImageWrapper(img(1).bitmap.copy(Bitmap.Config.HARDWARE, false), true), 1, Req(extras = mapOf(ImageRequestKeys.allowHardware to false)))).toString())
    }

    @Test fun keyers() {
        val f = java.io.File.createTempFile("img", null)
        val keyers = (0..2).map { Pair<Any?, Any?>(keys.KeyerImpl(it), ImageUri::class) }
        fun key(data: Any, req: Req = Req(), modified: Boolean = true) = tw(ImageLoaderImpl({ null }, keyers))
            .computeMemoryCacheKey(req, data, ImageOptions(ctx, px(5), extras = mapOf(ImageKeys.addLastModifiedToKey to modified)), object : ImageLoadListener {})
        val res = ImageUri("android.resource://a/1"); val file = ImageUri("file://$f")
        val transformed = Req(cacheKeyExtras = mapOf("x" to 1), extras = mapOf(ImageRequestKeys.transformations to listOf(1)))
        // A resource uri keys on the uri plus the uiMode bits masked with 0x30, and a request with
        // transformations adds its cache key extras and the requested size. A file uri adds its
        // last-modified time unless that option is off. Data with no matching keyer gives null.
        assertEquals(listOf(CacheKey("$res:${ctx.resources.configuration.uiMode and 0x30}", mapOf("x" to 1, "coil#size" to "${px(5)}")),
            CacheKey("$file-${f.lastModified()}"), CacheKey("$file"), null), listOf(key(res, transformed), key(file), key(file, Req(), false), key(5)))
    }

    @Test fun profile() {
        val r = androidx.profileinstaller.ProfileInstallReceiver()
        // Result 7 must be logged as RESULT_IO_EXCEPTION with priority 6 and its exception, and
        // the compressed profile with priority 3 and no exception. The receiver's result code
        // becomes 7.
        tw(r).apply { onResultReceived(7, Exception()); onProfileCompressed() }
        assertEquals("6 RESULT_IO_EXCEPTION true, 3 DIAGNOSTIC_PROFILE_IS_COMPRESSED false7",
            org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").joinToString { "${it.type} ${it.msg} ${it.throwable != null}" } + r.resultCode)
    }

    @Test fun menus() {
        val popup = menu.CascadingPopup(); val m = menu.MenuModel(ctx)
        popup.popups += listOf(menu.PopupInfo(m), menu.PopupInfo(menu.MenuModel(ctx)))
        val item = m.addSubMenu("s").item; val log = ArrayList<Any>()
        item.setOnMenuItemClickListener { log.add("submenu") }
        // Hovering away before the delay runs cancels the pending open. Only the second hover,
        // left to run, fires the item's click listener, and it fires once.
        tw(popup).apply { onItemHoverEnter(m, item); onItemHoverExit(m, item); idle(); onItemHoverEnter(m, item); idle() }
        val window = com.android.internal.policy.PhoneWindow(ctx); val type = Window.Callback::class.java
        // The window callback proxy logs each method name with its first argument.
        window.callback = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, f, a -> log.add("${f.name} ${a[0]}") } as Window.Callback
        // Opening and then closing a submenu must reach the window as onMenuOpened and
        // onPanelClosed, both for feature 108.
        tw(delegate.ActivityDelegate(window)).apply { onOpenSubMenu(m); onCloseMenu(m, true) }
        assertEquals(listOf("submenu", "onMenuOpened 108", "onPanelClosed 108"), log)
    }

    @Test fun drawer() {
        val layout = androidx.drawerlayout.widget.DrawerLayout(); val drawer = View(ctx)
        layout.openDrawers.add(drawer); layout.lockModes[drawer] = 2
        // perform returns false while the lock mode is 2. With 0 it returns true and the drawer is
        // no longer open.
        val locked = tw(layout).perform(drawer); layout.lockModes[drawer] = 0
        assertTrue(!locked && tw(layout).perform(drawer) && !layout.isDrawerOpen(drawer))
    }

    @Test fun contentInfo() {
        val clip = ClipData.newPlainText("l", "t"); val link = Uri.parse("https://l")
        // The builder must pass the clip, the source 2 and the link uri through to the platform
        // ContentInfo, and the uri wrapper exposes the same link uri.
        val info = W(clip, 2).apply { setLinkUri(link) }.build().compat.info
        val input = W(Uri.parse("content://c"), clip.description, link).target as inputcontent.InputContentSource
        assertEquals(listOf(clip, 2, link, link), listOf(info.clip, info.source, info.linkUri, input.linkUri()))
    }

    @Test fun keyboard() {
        val controller = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val edit = android.widget.EditText(ctx); controller.get().setContentView(edit); controller.windowFocusChanged(true)
        // The edit text sits in a focused activity window. Focusing it and running the posted work
        // must show the soft keyboard, and hiding it turns the keyboard off.
        val imm = shadowOf(ctx.getSystemService(android.view.inputmethod.InputMethodManager::class.java))
        tw(edit).focusEditorView(); idle()
        assertTrue(imm.isSoftInputVisible)
        tw(edit).hideSoftKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }

    @Test fun horizontalBoundsAndSmallRoles() {
        val list = android.widget.LinearLayout(ctx).apply { setPadding(20, 0, 30, 0); right = 500 }
        val child = View(ctx)
        list.addView(child, listview.ListLayoutParams(9, 9).apply { leftMargin = 4; rightMargin = 6; decorInsets.set(8, 0, 10, 0) })
        child.layout(24, 0, 74, 9)
        val b = W(listview.ListLayoutManager(list), 0)
        // Child start is its left 24 minus decor 8 and margin 4, which gives 12. Child end is its
        // right 74 plus decor 10 and margin 6, which gives 90. The parent spans padding 20 to
        // width 500 minus padding 30, which gives 470.
        assertEquals(listOf(12, 90, 20, 470, child), listOf(b.getChildStart(child), b.getChildEnd(child), b.getParentStart(), b.getParentEnd(), b.getChildAt(0)))
        val map = HashMap<Any?, Any?>()
        // accept stores the value under the key the function makes from it, so 1 goes in as k1.
        W(java.util.function.Function<Any?, Any?> { "k$it" }, 0).accept(map, 1)
        val isString = W(String::class.java, 0)
        // A string wrapper returns its text as the SQL, and a class wrapper tests whether a value
        // is an instance of that class.
        assertEquals(listOf("select 1", true, false, mapOf("k1" to 1)), listOf(W("select 1").getSql(), isString.test("s"), isString.test(1), map))
    }
}

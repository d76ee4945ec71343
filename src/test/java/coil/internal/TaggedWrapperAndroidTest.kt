package coil.internal

import android.content.*
import android.graphics.Bitmap
import android.net.Uri
import android.view.*
import imaging.*
import memorycache.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import requests.*
import sizing.*

@RunWith(RobolectricTestRunner::class)
class TaggedWrapperAndroidTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val k = CacheKey("k")
    private fun tw(target: Any?) = TaggedWrapper(0, target, null)
    private fun px(n: Int) = ImageSize(PixelDimension(n), PixelDimension(n))
    private fun img(w: Int, h: Int = w, share: Boolean = true) = BitmapImageWrapper(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), share)
    private fun read(c: ImageMemoryCache?, size: ImageSize = px(9), req: ImageRequestData = ImageRequestData(), fill: Boolean = false, key: CacheKey = k) =
        tw(ImageLoaderImpl({ c }, emptyList())).getCacheValue(req, key, size, if (fill) ScaleMode.FILL else ScaleMode.FIT)
    private fun valid(i: LoadedImage, size: ImageSize, req: ImageRequestData = ImageRequestData(), fill: Boolean = false, sampled: Boolean = false, key: CacheKey = k) =
        read(ImageMemoryCache().apply { strongCache[key] = CachedImage(i, mapOf("coil#is_sampled" to sampled)) }, size, req, fill, key) != null
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))

    @Test fun memoryCacheRead() {
        val c = ImageMemoryCache()
        c.strongCache[k] = CachedImage(img(9), emptyMap())
        assertNull(read(c, req = ImageRequestData(CachePolicy.DISABLED)) ?: read(null))
        assertNotNull(read(c))
        c.strongCache.clear()
        val alive = img(9, share = false)
        c.weakCache.entries[k] = arrayListOf(null, alive).mapTo(ArrayList()) { WeakEntry(java.lang.ref.WeakReference(it), emptyMap()) }
        assertSame(alive, read(c)!!.image)
        assertTrue(c.weakCache.entries.isEmpty())
    }

    @Test fun cacheValidityRules() {
        val inexact = ImageRequestData(precision = Precision.INEXACT)
        val sized = CacheKey("k", mapOf("coil#size" to "${px(5)}"))
        val hardware = BitmapImageWrapper(img(1).bitmap.copy(Bitmap.Config.HARDWARE, false), true)
        assertEquals("[true, false, true, false, true, false, true, false, false]", listOf(
            valid(img(10), px(11)), valid(img(10), px(5)), valid(img(20, 10), px(10), fill = true), valid(img(20, 10), px(10)),
            valid(img(10), px(5), inexact, sampled = true), valid(img(10), px(20), inexact, sampled = true),
            valid(img(10), px(5), key = sized), valid(img(10), px(10), key = sized),
            valid(hardware, ImageSize.ORIGINAL, ImageRequestData(extras = mapOf(ImageRequestKeys.allowHardware to false)))).toString())
    }

    @Test fun keyersInOrder() {
        val f = java.io.File.createTempFile("img", null)
        val keyers = (0..2).map { Pair<Any?, Any?>(keys.KeyerImpl(it), kotlin.jvm.internal.d_2(ImageUri::class.java)) }
        fun key(data: Any, req: ImageRequestData = ImageRequestData(), modified: Boolean = true) = tw(ImageLoaderImpl({ null }, keyers))
            .computeMemoryCacheKey(req, data, ImageOptions(ctx, px(5), extras = mapOf(ImageKeys.addLastModifiedToKey to modified)), object : ImageLoadListener {})
        val res = ImageUri("android.resource://app/1")
        val file = ImageUri("file://$f")
        val resKey = "$res:${ctx.resources.configuration.uiMode and 0x30}"
        assertEquals(listOf(CacheKey(resKey, mapOf("x" to 1)), CacheKey("$file-${f.lastModified()}"), CacheKey("$file"), null, CacheKey(resKey, mapOf("coil#size" to "${px(5)}"))),
            listOf(key(res, ImageRequestData(cacheKeyExtras = mapOf("x" to 1))), key(file), key(file, modified = false), key(5),
                key(res, ImageRequestData(extras = mapOf(ImageRequestKeys.transformations to listOf("t"))))))
    }

    @Test fun profileDiagnostics() {
        val r = androidx.profileinstaller.ProfileInstallReceiver()
        tw(r).apply { onResultReceived(7, Exception()); onResultReceived(1, null); onProfileCompressed() }
        assertEquals("6 RESULT_IO_EXCEPTION true,3 RESULT_INSTALL_SUCCESS false,3 DIAGNOSTIC_PROFILE_IS_COMPRESSED false 1",
            org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").joinToString(",") { "${it.type} ${it.msg} ${it.throwable != null}" } + " ${r.resultCode}")
    }

    @Test fun horizontalBounds() {
        val parent = android.widget.FrameLayout(ctx)
        val child = View(ctx)
        parent.addView(child)
        child.layoutParams = listview.ListLayoutParams(20, 10).apply { leftMargin = 2; rightMargin = 3; decorInsets.set(4, 0, 6, 0) }
        parent.setPadding(5, 0, 7, 0)
        parent.right = 100
        child.layout(20, 0, 40, 10)
        val w = tw(listview.ListLayoutManager(parent))
        assertEquals(listOf(14, 49, 5, 93, child), listOf(w.getChildStart(child), w.getChildEnd(child), w.getParentStart(), w.getParentEnd(), w.getChildAt(0)))
    }

    @Test fun menus() {
        val popup = menu.CascadingPopup()
        val m = menu.MenuModel(ctx)
        popup.popups.addAll(listOf(menu.PopupInfo(m), menu.PopupInfo(menu.MenuModel(ctx))))
        val item = m.addSubMenu("sub").item
        val calls = ArrayList<Any>()
        item.setOnMenuItemClickListener { calls.add("submenu") }
        val w = tw(popup)
        w.j(menu.MenuModel(ctx), item)
        w.j(m, item)
        w.k(m, item)
        idle()
        w.j(m, item)
        idle()
        val window = com.android.internal.policy.PhoneWindow(ctx)
        val type = Window.Callback::class.java
        window.callback = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, f, a -> calls.add("${f.name} ${a[0]}") } as Window.Callback
        tw(delegate.ActivityDelegate(window)).apply { onOpenSubMenu(m); onCloseMenu(m, true) }
        assertEquals(listOf("submenu", "onMenuOpened 108", "onPanelClosed 108"), calls)
    }

    @Test fun drawerDismiss() {
        val layout = androidx.drawerlayout.widget.DrawerLayout()
        val drawer = View(ctx)
        val command: accessibility.ViewCommand = tw(layout)
        val closed = command.perform(drawer)
        layout.openDrawers.add(drawer)
        layout.lockModes[drawer] = 2
        val locked = command.perform(drawer)
        layout.lockModes[drawer] = 0
        assertEquals(listOf(false, false, true, false), listOf(closed, locked, command.perform(drawer), layout.isDrawerOpen(drawer)))
    }

    @Test fun contentInfoAndInputContent() {
        val clip = ClipData.newPlainText("label", "text")
        val link = Uri.parse("https://l")
        val builder: androidx.core.view.d_2 = TaggedWrapper(clip, 2)
        builder.g(link)
        builder.i(1)
        builder.setExtras(android.os.Bundle())
        val info = builder.build().compat.info
        val input = TaggedWrapper(Uri.parse("content://c/1"), ClipDescription("d", arrayOf("image/png")), link).target as inputcontent.InputContentSource
        assertEquals(listOf(clip, 2, 1, link, true, link), listOf(info.clip, info.source, info.flags, info.linkUri, info.extras != null, input.linkUri()))
    }

    @Test fun keyboard() {
        val controller = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val edit = android.widget.EditText(ctx)
        controller.get().setContentView(edit)
        controller.windowFocusChanged(true)
        val imm = shadowOf(ctx.getSystemService(android.view.inputmethod.InputMethodManager::class.java))
        tw(edit).focusEditorView()
        idle()
        assertTrue(edit.hasFocus() && imm.isSoftInputVisible)
        tw(null).hideSoftKeyboard()
        tw(edit).hideSoftKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }
}

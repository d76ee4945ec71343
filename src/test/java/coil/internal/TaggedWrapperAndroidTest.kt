package coil.internal

import android.app.Activity
import android.content.*
import android.graphics.Bitmap
import android.net.Uri
import android.os.*
import android.view.*
import android.widget.*
import imaging.*
import memorycache.*
import menu.*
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
    private val key = CacheKey("k")
    private fun px(n: Int) = ImageSize(PixelDimension(n), PixelDimension(n))
    private fun img(w: Int, h: Int = w, share: Boolean = true) =
        BitmapImageWrapper(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), share)
    private fun read(c: ImageMemoryCache?, req: ImageRequestData = ImageRequestData(), k: CacheKey = key,
                     size: ImageSize = px(100), scale: ScaleMode = ScaleMode.FIT) =
        TaggedWrapper(0, ImageLoaderImpl({ c }, emptyList()), null).getCacheValue(req, k, size, scale)
    private fun valid(i: LoadedImage, size: ImageSize, req: ImageRequestData = ImageRequestData(),
                      scale: ScaleMode = ScaleMode.FIT, sampled: Boolean = false, k: CacheKey = key) =
        read(ImageMemoryCache().apply { strongCache[k] = CachedImage(i, mapOf("coil#is_sampled" to sampled)) }, req, k, size, scale) != null

    @Test fun memoryCacheRead() {
        val c = ImageMemoryCache()
        c.strongCache[key] = CachedImage(img(100), emptyMap())
        assertNull(read(c, ImageRequestData(CachePolicy.DISABLED)) ?: read(null))
        assertNotNull(read(c))
        c.strongCache.clear()
        val alive = img(100, share = false)
        c.weakCache.entries[key] = arrayListOf(null, alive).mapTo(ArrayList()) { WeakEntry(java.lang.ref.WeakReference(it), emptyMap()) }
        assertSame(alive, read(c)!!.image)
        assertTrue(c.weakCache.entries.isEmpty())
    }

    @Test fun cacheValidityRules() {
        val inexact = ImageRequestData(precision = Precision.INEXACT)
        val sized = CacheKey("k", mapOf("coil#size" to px(50).toString()))
        val hardware = BitmapImageWrapper(img(1).bitmap.copy(Bitmap.Config.HARDWARE, false), true)
        assertEquals(listOf(true, false, true, false, true, false, true, false, false), listOf(
            valid(img(100), px(101)), valid(img(100), px(50)),
            valid(img(200, 100), px(100), scale = ScaleMode.FILL), valid(img(200, 100), px(100)),
            valid(img(100), px(50), inexact, sampled = true), valid(img(100), px(200), inexact, sampled = true),
            valid(img(100), px(50), k = sized), valid(img(100), px(100), k = sized),
            valid(hardware, ImageSize.ORIGINAL, ImageRequestData(extras = mapOf(ImageRequestKeys.allowHardware to false)))))
    }

    @Test fun keyersInOrder() {
        val f = java.io.File.createTempFile("img", ".png")
        fun keyer(kind: Int, type: Class<*>) = Pair<Any?, Any?>(keys.KeyerImpl(kind), kotlin.jvm.internal.d_2(type))
        val u = ImageUri::class.java
        val w = TaggedWrapper(0, ImageLoaderImpl({ null }, listOf(keyer(2, String::class.java), keyer(0, u), keyer(1, u), keyer(2, u))), null)
        fun key(data: Any, req: ImageRequestData = ImageRequestData(), extras: Map<ExtraKey, Any?> = emptyMap()) =
            w.computeMemoryCacheKey(req, data, ImageOptions(ctx, px(5), extras = extras), object : ImageLoadListener {})
        val res = ImageUri("android.resource://app/1")
        val file = ImageUri("file://${f.path}")
        val night = ctx.resources.configuration.uiMode and 0x30
        assertEquals(CacheKey("$res:$night", mapOf("x" to 1)), key(res, ImageRequestData(cacheKeyExtras = mapOf("x" to 1))))
        assertEquals("$file-${f.lastModified()}", key(file)!!.key)
        assertEquals(file.uriString, key(file, extras = mapOf(ImageKeys.addLastModifiedToKey to false))!!.key)
        assertNull(key(5))
        val transformed = ImageRequestData(extras = mapOf(ImageRequestKeys.transformations to listOf("t")))
        assertEquals(px(5).toString(), key(res, transformed)!!.extras["coil#size"])
    }

    @Test fun profileDiagnostics() {
        val r = androidx.profileinstaller.ProfileInstallReceiver()
        TaggedWrapper(0, r, null).apply { onResultReceived(7, Exception()); onResultReceived(1, null); onProfileCompressed() }
        assertEquals("6 RESULT_IO_EXCEPTION true,3 RESULT_INSTALL_SUCCESS false,3 DIAGNOSTIC_PROFILE_IS_COMPRESSED false 1",
            org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").joinToString(",") { "${it.type} ${it.msg} ${it.throwable != null}" } + " " + r.resultCode)
    }

    @Test fun horizontalBounds() {
        val parent = FrameLayout(ctx)
        val child = View(ctx)
        parent.addView(child)
        child.layoutParams = listview.ListLayoutParams(20, 10).apply { leftMargin = 2; rightMargin = 3; decorInsets.set(4, 0, 6, 0) }
        parent.setPadding(5, 0, 7, 0)
        parent.right = 100
        child.layout(20, 0, 40, 10)
        val w = TaggedWrapper(0, listview.ListLayoutManager(parent), null)
        assertEquals(listOf(14, 49, 5, 93, child), listOf(w.getChildStart(child), w.getChildEnd(child), w.getParentStart(), w.getParentEnd(), w.getChildAt(0)))
    }

    @Test fun menus() {
        val popup = CascadingPopup()
        val menu = MenuModel(ctx)
        popup.popups.addAll(listOf(PopupInfo(menu), PopupInfo(MenuModel(ctx))))
        val item = menu.addSubMenu("sub").item
        val calls = ArrayList<Any>()
        item.setOnMenuItemClickListener { calls.add("submenu") }
        val w = TaggedWrapper(0, popup, null)
        w.j(MenuModel(ctx), item)
        w.j(menu, item)
        w.k(menu, item)
        assertFalse(popup.handler.hasMessagesOrCallbacks())
        w.j(menu, item)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val window = com.android.internal.policy.PhoneWindow(ctx)
        val type = Window.Callback::class.java
        window.callback = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> calls.add("${m.name} ${a[0]}") } as Window.Callback
        val delegate = TaggedWrapper(0, delegate.ActivityDelegate(window), null)
        delegate.onOpenSubMenu(menu)
        delegate.onCloseMenu(menu, true)
        assertEquals(listOf("submenu", "onMenuOpened 108", "onPanelClosed 108"), calls)
    }

    @Test fun drawerDismiss() {
        val layout = androidx.drawerlayout.widget.DrawerLayout()
        val drawer = View(ctx)
        val command: accessibility.ViewCommand = TaggedWrapper(0, layout, null)
        val closed = command.perform(drawer)
        layout.openDrawers.add(drawer)
        layout.lockModes[drawer] = 2
        val locked = command.perform(drawer)
        layout.lockModes[drawer] = 0
        assertEquals(listOf(false, false, true, false), listOf(closed, locked, command.perform(drawer), layout.isDrawerOpen(drawer)))
    }

    @Test fun contentInfoAndInputContent() {
        val clip = ClipData.newPlainText("label", "text")
        val link = Uri.parse("https://example.com/l")
        val builder: androidx.core.view.d_2 = TaggedWrapper(clip, 2)
        builder.g(link)
        builder.i(1)
        builder.setExtras(Bundle().apply { putInt("n", 3) })
        val info = builder.build().compat.info
        assertEquals(listOf(clip, 2, 1, link, 3), listOf(info.clip, info.source, info.flags, info.linkUri, info.extras!!.getInt("n")))
        val input = TaggedWrapper(Uri.parse("content://c/1"), ClipDescription("d", arrayOf("image/png")), link).target
        assertEquals(link, (input as inputcontent.InputContentSource).linkUri())
    }

    @Test fun keyboard() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val edit = EditText(controller.get())
        controller.get().setContentView(edit)
        controller.windowFocusChanged(true)
        val imm = shadowOf(ctx.getSystemService(android.view.inputmethod.InputMethodManager::class.java))
        TaggedWrapper(0, edit, null).focusEditorView()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.hasFocus() && imm.isSoftInputVisible)
        TaggedWrapper(0, null, null).hideSoftKeyboard()
        TaggedWrapper(0, edit, null).hideSoftKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }
}

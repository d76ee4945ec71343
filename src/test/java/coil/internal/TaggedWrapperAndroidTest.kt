package coil.internal

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.Window
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import delegate.ActivityDelegate
import imaging.*
import inputcontent.InputContentSource
import keys.KeyerImpl
import listview.ListLayoutManager
import listview.ListLayoutParams
import memorycache.*
import menu.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import requests.*
import sizing.*
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaggedWrapperAndroidTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val key = CacheKey("k")
    private fun px(w: Int, h: Int) = ImageSize(PixelDimension(w), PixelDimension(h))
    private fun image(w: Int, h: Int, shareable: Boolean = true) =
        BitmapImageWrapper(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), shareable)
    private fun loader(cache: ImageMemoryCache?, keyers: List<Pair<Any?, Any?>> = emptyList()) =
        TaggedWrapper(0, ImageLoaderImpl({ cache }, keyers), null)
    private fun valid(image: LoadedImage, size: ImageSize, scale: ScaleMode = ScaleMode.FIT,
                      request: ImageRequestData = ImageRequestData(), extras: Map<String, Any?> = emptyMap(), k: CacheKey = key): Boolean {
        val cache = ImageMemoryCache()
        cache.strongCache[k] = CachedImage(image, extras)
        return loader(cache).getCacheValue(request, k, size, scale) != null
    }

    @Test fun memoryCacheRead() {
        val cache = ImageMemoryCache()
        val strong = CachedImage(image(10, 10), emptyMap())
        cache.strongCache[key] = strong
        assertSame(strong, loader(cache).getCacheValue(ImageRequestData(), key, px(10, 10), ScaleMode.FIT))
        assertNull(loader(cache).getCacheValue(ImageRequestData(CachePolicy.DISABLED), key, px(10, 10), ScaleMode.FIT))
        assertNull(loader(null).getCacheValue(ImageRequestData(), key, px(10, 10), ScaleMode.FIT))
        cache.strongCache.clear()
        val alive = image(10, 10, shareable = false)
        cache.weakCache.entries[key] = arrayListOf(WeakEntry(WeakReference(null), emptyMap()), WeakEntry(WeakReference(alive), emptyMap()))
        assertSame(alive, loader(cache).getCacheValue(ImageRequestData(), key, px(10, 10), ScaleMode.FIT)!!.image)
        assertTrue(cache.weakCache.entries.isEmpty())
    }

    @Test fun cacheValidityRules() {
        assertTrue(valid(image(100, 100), px(101, 101)))
        assertFalse(valid(image(100, 100), px(50, 50)))
        assertTrue(valid(image(200, 100), px(100, 100), ScaleMode.FILL))
        assertFalse(valid(image(200, 100), px(100, 100), ScaleMode.FIT))
        assertTrue(valid(image(100, 100), px(50, 50), request = ImageRequestData(precision = Precision.INEXACT)))
        val sampled = mapOf("coil#is_sampled" to true)
        val inexact = ImageRequestData(precision = Precision.INEXACT)
        assertTrue(valid(image(100, 100), px(50, 50), request = inexact, extras = sampled))
        assertFalse(valid(image(100, 100), px(200, 200), request = inexact, extras = sampled))
        val sized = CacheKey("k", mapOf("coil#size" to px(50, 50).toString()))
        assertTrue(valid(image(100, 100), px(50, 50), k = sized))
        assertFalse(valid(image(100, 100), px(100, 100), k = sized))
        val noHardware = ImageRequestData(extras = mapOf(ImageRequestKeys.allowHardware to false))
        assertFalse(valid(BitmapImageWrapper(image(1, 1).bitmap.copy(Bitmap.Config.HARDWARE, false), true), ImageSize.ORIGINAL, request = noHardware))
    }

    @Test fun memoryCacheKeyersInOrder() {
        val file = File.createTempFile("image", ".png")
        fun keyer(kind: Int, type: Class<*>) = Pair<Any?, Any?>(KeyerImpl(kind), kotlin.jvm.internal.d_2(type))
        val w = loader(null, listOf(keyer(2, String::class.java), keyer(0, ImageUri::class.java), keyer(1, ImageUri::class.java), keyer(2, ImageUri::class.java)))
        val listener = object : ImageLoadListener {}
        val options = ImageOptions(ctx, ImageSize.ORIGINAL)
        val request = ImageRequestData(cacheKeyExtras = mapOf("x" to 1))
        val resource = ImageUri("android.resource://app/1")
        assertEquals(CacheKey("$resource:${ctx.resources.configuration.uiMode and 0x30}", mapOf("x" to 1)), w.computeMemoryCacheKey(request, resource, options, listener))
        val fileUri = ImageUri("file://${file.path}")
        assertEquals("$fileUri-${file.lastModified()}", w.computeMemoryCacheKey(request, fileUri, options, listener)!!.key)
        val plain = ImageOptions(ctx, ImageSize.ORIGINAL, extras = mapOf(ImageKeys.addLastModifiedToKey to false))
        assertEquals(fileUri.uriString, w.computeMemoryCacheKey(request, fileUri, plain, listener)!!.key)
        assertNull(w.computeMemoryCacheKey(request, 5, options, listener))
        val transformed = ImageRequestData(extras = mapOf(ImageRequestKeys.transformations to listOf("t")))
        assertEquals(px(5, 5).toString(), w.computeMemoryCacheKey(transformed, resource, ImageOptions(ctx, px(5, 5)), listener)!!.extras["coil#size"])
    }

    @Test fun profileDiagnostics() {
        val receiver = ProfileInstallReceiver()
        val e = java.io.IOException()
        TaggedWrapper(0, receiver, null).apply { onResultReceived(7, e); onResultReceived(1, null); onProfileCompressed() }
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf(Log.ERROR, Log.DEBUG, Log.DEBUG), logs.map { it.type })
        assertEquals(listOf("RESULT_IO_EXCEPTION", "RESULT_INSTALL_SUCCESS", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs.map { it.msg })
        assertSame(e, logs[0].throwable)
        assertEquals(1, receiver.resultCode)
    }

    @Test fun horizontalBounds() {
        val parent = FrameLayout(ctx)
        val child = View(ctx)
        parent.addView(child)
        child.layoutParams = ListLayoutParams(20, 10).apply { leftMargin = 2; rightMargin = 3; decorInsets.set(4, 0, 6, 0) }
        parent.setPadding(5, 0, 7, 0)
        parent.right = 100
        child.layout(20, 0, 40, 10)
        val w = TaggedWrapper(0, ListLayoutManager(parent), null)
        assertEquals(listOf(14, 49, 5, 93), listOf(w.getChildStart(child), w.getChildEnd(child), w.getParentStart(), w.getParentEnd()))
        assertSame(child, w.getChildAt(0))
    }

    @Test fun menus() {
        val popup = CascadingPopup()
        val first = MenuModel(ctx)
        popup.popups.addAll(listOf(PopupInfo(first), PopupInfo(MenuModel(ctx))))
        val item = first.addSubMenu("sub").item
        var opened = false
        item.setOnMenuItemClickListener { opened = true; true }
        val w = TaggedWrapper(0, popup, null)
        val other = MenuModel(ctx)
        w.j(other, item)
        assertFalse(popup.handler.hasMessages(0, other))
        w.j(first, item)
        w.k(first, item)
        assertFalse(popup.handler.hasMessages(0, first))
        w.j(first, item)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(opened)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = ArrayList<String>()
        activity.window.callback = object : Window.Callback by activity {
            override fun onMenuOpened(featureId: Int, menu: Menu) = calls.add("open $featureId")
            override fun onPanelClosed(featureId: Int, menu: Menu) { calls.add("closed $featureId") }
        }
        val delegate = TaggedWrapper(0, ActivityDelegate(activity.window), null)
        assertTrue(delegate.onOpenSubMenu(first))
        delegate.onCloseMenu(first, true)
        assertEquals(listOf("open 108", "closed 108"), calls)
    }

    @Test fun drawerDismiss() {
        val layout = DrawerLayout()
        val drawer = View(ctx)
        val command: accessibility.ViewCommand = TaggedWrapper(0, layout, null)
        assertFalse(command.perform(drawer))
        layout.openDrawers.add(drawer)
        layout.lockModes[drawer] = 2
        assertFalse(command.perform(drawer))
        layout.lockModes[drawer] = 0
        assertTrue(command.perform(drawer))
        assertFalse(layout.isDrawerOpen(drawer))
    }

    @Test fun contentInfoAndInputContent() {
        val clip = ClipData.newPlainText("label", "text")
        val link = Uri.parse("https://example.com/l")
        val builder: androidx.core.view.d_2 = TaggedWrapper(clip, 2)
        builder.g(link)
        builder.i(1)
        builder.setExtras(Bundle().apply { putInt("n", 3) })
        val info = builder.build().compat.info
        assertEquals(listOf<Any?>(clip, 2, 1, link, 3), listOf(info.clip, info.source, info.flags, info.linkUri, info.extras!!.getInt("n")))
        val input = TaggedWrapper(Uri.parse("content://c/1"), ClipDescription("d", arrayOf("image/png")), link).target as InputContentSource
        assertEquals(link, input.linkUri())
        assertTrue(input.unwrap() is InputContentInfo)
    }

    @Test fun keyboard() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val edit = EditText(activity)
        activity.setContentView(edit)
        controller.windowFocusChanged(true)
        val imm = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        TaggedWrapper(0, edit, null).focusEditorView()
        shadowOf(Looper.getMainLooper()).idle()
        println("DBG " + edit.hasFocus() + " " + edit.hasWindowFocus() + " " + imm.isSoftInputVisible)
        TaggedWrapper(0, null, null).hideSoftKeyboard()
        TaggedWrapper(0, edit, null).hideSoftKeyboard()
        assertFalse(imm.isSoftInputVisible)
    }
}

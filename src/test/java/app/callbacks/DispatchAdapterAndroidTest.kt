/*
 * Robolectric tests for DispatchAdapter, whose behaviour follows the delegate it wraps. They cover
 * committing keyboard content into an edit view, opening databases in the no-backup directory,
 * matching image cache keys against a uri, and pieces of the React host, screen containers and web
 * permission results. The helpers build a content-receiving view, an adapter with kind 0 by
 * default, and a content wrapper for one content uri and one link uri.
 */
package app.callbacks

import android.content.ClipDescription
import android.net.Uri
import android.os.Bundle
import android.view.*
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.AppCompatEditText
import coil.internal.TaggedWrapper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.reactnativecommunity.webview.RNCWebChromeClient
import com.swmansion.rnscreens.*
import imagecache.ImageCacheKey
import inputcontent.InputContentSource
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import sqlite.DatabaseConfiguration

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterAndroidTest {
    private val app = RuntimeEnvironment.getApplication()
    private val uri = Uri.parse("content://r/1")
    private val link = Uri.parse("https://r/1")
    /**
     * The view accepts image content and hands each received ContentInfo to r. Returning null from
     * the listener reports that all the content was consumed.
     */
    private fun view(r: (ContentInfo) -> Unit) =
        AppCompatEditText(app).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, p -> r(p); null } }
    private fun d(delegate: Any, kind: Int = 0) = DispatchAdapter(delegate, kind)
    private fun content() = TaggedWrapper(uri, ClipDescription("map", arrayOf("image/png")), link)

    @Test
    fun contentIsPerformedOnTheView() {
        var got: ContentInfo? = null
        val opts = Bundle().apply { putString("k", "v") }
        // Flags 1 makes the adapter request permission, as the next test shows, and the extras
        // given here must reach the view.
        assertTrue(d(view { got = it }).onCommitContent(content(), 1, opts))
        val x = got!!.extras!!
        // The clip's first item must carry the content uri, the source must be 2, and the link uri
        // and the caller's extra must come through.
        assertEquals(listOf(uri, 2, link, "v"), got!!.run { listOf(clip.getItemAt(0).uri, source, linkUri, x.getString("k")) })
        // The extras must also hold the platform InputContentInfo under this androidx key.
        assertTrue(x.get("androidx.core.view.extra.INPUT_CONTENT_INFO") is InputContentInfo)
        // The caller's bundle must be left with only its own key, so the adapter has to put its
        // additions into a separate bundle.
        assertEquals(setOf("k"), opts.keySet())
    }

    @Test
    fun failedPermissionRefusesFlaggedContent() {
        // Wraps the content's target so that requestPermission throws SecurityException while
        // every other call goes to the original source.
        val info = content().apply {
            target = object : InputContentSource by target as InputContentSource {
                override fun requestPermission() = throw SecurityException()
            }
        }
        // With flags 1 the failed permission request refuses the commit. With flags 0 no request
        // is made, so the commit succeeds even though requesting would throw.
        assertFalse(d(view {}).onCommitContent(info, 1, null))
        assertTrue(d(view {}).onCommitContent(info, 0, Bundle()))
    }

    @Test
    fun noBackupDatabaseNeedsAName() {
        // The callback creates a table, so the later insert proves the database was set up through
        // this callback.
        val config = DatabaseConfiguration("r.db") { it.execSQL("CREATE TABLE ride(km)") }
        val db = d(app).createOpenHelper(config).getWritableDatabase()
        // The helper must place the file under noBackupFilesDir with the given name.
        assertEquals(File(app.noBackupFilesDir, "r.db").path, db.path)
        db.execSQL("INSERT INTO ride VALUES (1)")
        db.close()
        // Both a null name and an empty name must be refused with an IllegalArgumentException
        // whose message mentions the database name.
        for (name in listOf(null, "")) {
            val e = assertThrows(IllegalArgumentException::class.java) { d(app).createOpenHelper(DatabaseConfiguration(name) {}) }
            assertTrue("database name" in e.message!!)
        }
    }

    @Test
    fun cacheKeysOfTheUriMatch() {
        // A key with the same uri text matches, while one that differs in the last segment does
        // not.
        assertTrue(d(uri).apply(ImageCacheKey("content://r/1")))
        assertFalse(d(uri).apply(ImageCacheKey("content://r/2")))
    }

    @Test
    fun reactHostPieces() {
        val rc = ReactApplicationContext(app)
        // The delegate is the app's React host, and the manager it creates must keep the given
        // context.
        val ui = d((app as ReactApplication).reactNativeHost).createUIManager(rc)!!
        assertSame(rc, ui.context)
        // The host's packages must together create exactly one native module, named BridgeManager.
        assertEquals(listOf("BridgeManager"), ui.packages.flatMap { it.createNativeModules(rc) }.map { it.name })
        val container = ScreenContainer(app).apply { screens += View(app) }
        // Executing the node for tag 7 against a hierarchy that maps 7 to the container must leave
        // the container with one child view.
        d(ScreensShadowNode(7)).execute(NativeViewHierarchyManager().apply { views[7] = container })
        assertEquals(1, container.childCount)
        val bar = SearchBarView(app).apply { searchView.isIconified = false }
        assertTrue(d(bar).b())
        assertFalse(d(bar.searchView, 8).b())
        val web = d(RNCWebChromeClient())
        // With the same results array, request code 1 gives false and request code 3 gives true.
        assertFalse(web.onRequestPermissionsResult(1, arrayOf(), intArrayOf(0)))
        assertTrue(web.onRequestPermissionsResult(3, arrayOf(), intArrayOf(0)))
    }
}

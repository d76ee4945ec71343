/*
 * Robolectric tests for the BridgeManager native module, reached through the application's React
 * Native host packages. They cover the app version callback, listing .bin files from a folder
 * path, a file uri or a document tree, and the ride foreground service with its notification, wake
 * lock and stop.
 */
package com.solvino

import android.app.Notification
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RNBridgeManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call asks every package for new modules over the given context and keeps the one named
     * BridgeManager; another context lets a test change what the module sees, such as its package
     * name.
     */
    private fun module(context: Context = app) = (app as ReactApplication).reactNativeHost.packages
        .flatMap { it.createNativeModules(ReactApplicationContext(context)) }
        .single { it.name == "BridgeManager" } as RNBridgeManager

    /**
     * Keeps the resolved value, or on rejection the code and message joined by a space.
     */
    private class Result : Promise {
        var value: Any? = null
        var code: String? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String, message: String?, throwable: Throwable?) { this.code = "$code $message" }
    }

    private fun list(dir: String, keyword: String = ""): Result = Result().also { module().listFirmwareBins(dir, keyword, it) }

    private fun names(result: Result) = (result.value as List<*>).map { (it as Map<*, *>)["name"] }.toSet()

    /**
     * The id bad throws; any other query returns two rows filled in the caller's projection order,
     * which read as id 1 named X.bin and id 2 named y.txt only when the module asks for document
     * id then display name.
     */
    class Docs : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (DocumentsContract.getDocumentId(uri) == "bad") throw IllegalStateException("unreadable")
            else MatrixCursor(p).apply { addRow(arrayOf("1", "X.bin")); addRow(arrayOf("2", "y.txt")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun appVersionFromManifestOrEmpty() {
        var version: Any? = null
        module().getAppVersion(Callback { version = it[0] })
        assertEquals("1.0.0", version)
        // Naming a package that is not installed makes the version lookup fail, and the callback
        // still gets an empty string.
        val unknown = object : ContextWrapper(app) { override fun getPackageName() = "no.such.app" }
        module(unknown).getAppVersion(Callback { version = it[0] })
        assertEquals("", version)
    }

    @Test
    fun listsBinFilesOfAFolderByPathOrFileUri() {
        // Files ending in .bin in any case are listed, but not c.txt or the folder d.bin.
        folder.newFile("A.bin"); folder.newFile("b.BIN"); folder.newFile("c.txt"); folder.newFolder("d.bin")
        val all = list(folder.root.path)
        assertEquals(setOf("A.bin", "b.BIN"), names(all))
        assertTrue((all.value as List<*>).any { (it as Map<*, *>)["uri"] == Uri.fromFile(folder.root.resolve("A.bin")).toString() })
        // The folder also works as a file uri, and the keyword is trimmed and matched ignoring
        // case, so a finds A.bin only.
        assertEquals(setOf("A.bin"), names(list(Uri.fromFile(folder.root).toString(), " a ")))
        assertEquals(setOf("b.BIN"), names(list(folder.root.path, "b.")))
    }

    @Test
    fun listsBinFilesOfADocumentTreeOrRejects() {
        Robolectric.setupContentProvider(Docs::class.java, "fw.docs")
        val tree = DocumentsContract.buildTreeDocumentUri("fw.docs", "root")
        val result = list(tree.toString())
        assertEquals(listOf(mapOf("name" to "X.bin", "uri" to DocumentsContract.buildDocumentUriUsingTree(tree, "1").toString())), result.value)
        val failed = list(DocumentsContract.buildTreeDocumentUri("fw.docs", "bad").toString())
        // A provider exception becomes a rejection with LIST_BIN_FAILED and the exception's
        // message.
        assertEquals("LIST_BIN_FAILED unreadable", failed.code)
    }

    @Test
    fun missingFolderNonTreeUriAndUnknownSchemeGiveEmptyArrays() {
        // A folder that does not exist, a content uri that is not a tree, and an unknown scheme
        // each resolve an empty list instead of rejecting.
        for (dir in listOf(folder.root.path + "/missing", "content://fw.docs/document/1", "ftp://host/bins")) {
            val result = list(dir)
            assertEquals(dir, emptyList<Any>(), result.value)
            assertEquals(null, result.code)
        }
    }

    @Test
    fun rideRunsInForegroundHoldingALockUntilStopped() {
        module().startRideForeground("Morning ride", "12 km")
        // Robolectric only records the start intent, so the test builds the service from it and
        // drives onCreate and onStartCommand itself.
        val service = Robolectric.buildService(RideForegroundService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("zephyr_ride", notification.channelId)
        assertEquals("Morning ride", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("12 km", notification.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        val lock = service.get().wakeLock!!
        assertTrue(lock.isHeld)

        // Stopping shows up as a stop request for the service; the wake lock is checked as
        // released once the service is destroyed.
        module().stopRideForeground()
        assertEquals(RideForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        assertFalse(lock.isHeld)
    }

    @Test
    fun notificationFallsBackToStringResources() {
        module().startRideForeground(null, null)
        val service = Robolectric.buildService(RideForegroundService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        val extras = shadowOf(service).lastForegroundNotification.extras
        assertEquals(app.getString(R.string.ride_notification_title), extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.ride_notification_text), extras.getString(Notification.EXTRA_TEXT))
    }
}

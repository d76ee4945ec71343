/*
 * A React Native module registered as BridgeManager that reports the app's version name, lists
 * .bin files in one folder, and starts or stops RideForegroundService. The folder can be a
 * storage-access tree URI, a file URI or an absolute path. Both listing branches pass each
 * candidate to considerFirmwareBin, which filters it and appends name/uri maps to one shared array
 * that the promise resolves.
 */
package com.solvino

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.uimanager.IllegalViewOperationException

import java.io.File
import java.util.Locale

class RNBridgeManager(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Looks up this app's own package; any lookup failure is printed and turned into null.
     */
    private fun getPackageInfo(): PackageInfo? {
        val pm = reactApplicationContext.packageManager
        return try {
            pm.getPackageInfo(reactApplicationContext.packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @ReactMethod
    fun getAppVersion(successCallback: Callback) {
        try {
            // Missing package info sends an empty string to the callback, and an
            // IllegalViewOperationException is swallowed.
            getPackageInfo()?.let { successCallback.invoke(it.versionName) } ?: successCallback.invoke("")
        } catch (e: IllegalViewOperationException) {
            // no-op
        }
    }

    override fun getName(): String = "BridgeManager"


    /**
     * Appends {name, uri} only when both strings are non-blank, the name ends in .bin ignoring
     * case, and, for a non-empty keyword, the upper-cased name contains it. For example, keyword "
     * esc " becomes "ESC" and matches "Esc_v2.BIN".
     */
    private fun considerFirmwareBin(
        keywordUpper: String,
        out: WritableArray,
        fileName: String?,
        uriString: String?
    ) {
        if (fileName == null || fileName.isBlank()) return
        if (uriString.isNullOrBlank()) return
        if (!fileName.lowercase(Locale.US).endsWith(".bin")) return

        if (keywordUpper.isNotEmpty() &&
            !fileName.uppercase(Locale.US).contains(keywordUpper)
        ) return

        out.pushMap(
            Arguments.createMap().apply {
                putString("name", fileName)
                putString("uri", uriString)
            }
        )
    }

    /**
     * 列出指定文件夹中（不递归）的 .bin 文件，关键字非空时只保留文件名包含关键字的项。
     *
     * 支持：
     * - SAF 树 URI：content://...
     * - 纯文件路径：/storage/emulated/0/...
     * - 纯 URI：file:///...
     */
    @ReactMethod
    fun listFirmwareBins(directoryUri: String, keyword: String, promise: Promise) {
        try {
            val ctx = reactApplicationContext
            // The keyword is trimmed and upper-cased once, so every match is case-insensitive; a
            // blank keyword becomes empty and disables the filter.
            val keyUpper = keyword.trim().uppercase(Locale.US)
            val result = Arguments.createArray()

            when {
                directoryUri.startsWith("content://") -> {
                    val treeUri = Uri.parse(directoryUri)

                    try {
                        // A SecurityException here is ignored, so listing still proceeds with
                        // whatever access the tree URI already has.
                        ctx.contentResolver.takePersistableUriPermission(
                            treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    } catch (_: SecurityException) {
                        // no-op
                    }

                    // A content URI that is not a document tree makes this fail, and the method
                    // then resolves the empty array instead of rejecting.
                    val treeDocId = try {
                        DocumentsContract.getTreeDocumentId(treeUri)
                    } catch (e: Exception) {
                        null
                    } ?: return promise.resolve(result)

                    // Only direct children of the tree root are queried, so subfolders are not
                    // searched.
                    val childrenUri =
                        DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, treeDocId)

                    val cursor = ctx.contentResolver.query(
                        childrenUri,
                        arrayOf(
                            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                            DocumentsContract.Document.COLUMN_DISPLAY_NAME
                        ),
                        null,
                        null,
                        null
                    ) ?: return promise.resolve(result)

                    cursor.use { c ->
                        val idIdx = c.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                        val nameIdx = c.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)

                        while (c.moveToNext()) {
                            val documentId = c.getString(idIdx)
                            val fileName = c.getString(nameIdx)
                            val fileUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
                            considerFirmwareBin(keyUpper, result, fileName, fileUri.toString())
                        }
                    }
                }

                directoryUri.startsWith("file://") || directoryUri.startsWith("/") -> {
                    val normalizedPath = when {
                        directoryUri.startsWith("file://") -> {
                            val parsed = Uri.parse(directoryUri)
                            parsed.path ?: directoryUri.removePrefix("file://")
                        }
                        else -> directoryUri
                    }

                    val dir = File(normalizedPath)
                    // A missing path or a regular file resolves an empty array rather than an
                    // error.
                    if (!dir.isDirectory) return promise.resolve(result)

                    // listFiles returns null when the directory cannot be read, which adds
                    // nothing; subdirectories are skipped.
                    dir.listFiles()?.forEach { f ->
                        if (!f.isFile) return@forEach
                        val fileUri = Uri.fromFile(f)
                        considerFirmwareBin(keyUpper, result, f.name, fileUri.toString())
                    }
                }

                else -> Unit
            }

            // Reached by every branch that did not return early, including unsupported schemes,
            // which resolve an empty array.
            promise.resolve(result)
        } catch (e: Exception) {
            // Any other exception, such as a failed query, rejects with code LIST_BIN_FAILED and
            // its message.
            promise.reject("LIST_BIN_FAILED", e.message, e)
        }
    }

    @ReactMethod
    fun startRideForeground(title: String?, text: String?) {
        try {
            val ctx = reactApplicationContext
            val intent = Intent(ctx, RideForegroundService::class.java).apply {
                putExtra("title", title)
                putExtra("text", text)
            }
            // From Android O onward the service starts through startForegroundService, which
            // obliges it to call startForeground promptly, as its onStartCommand does; failures
            // are only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ctx.startForegroundService(intent)
            else ctx.startService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun stopRideForeground() {
        try {
            val ctx = reactApplicationContext
            // Stopping leads to the service's onDestroy, which releases its wake lock.
            ctx.stopService(Intent(ctx, RideForegroundService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

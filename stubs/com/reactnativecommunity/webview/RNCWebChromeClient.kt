// Stand-in for react-native-webview's RNCWebChromeClient: answers a page's permission request from the app's.
package com.reactnativecommunity.webview

import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

class RNCWebChromeClient : WebChromeClient() {
    private var pending: PermissionRequest? = null

    override fun onPermissionRequest(request: PermissionRequest) {
        pending = request
    }

    companion object {
        const val REQUEST_CODE = 3

        fun a(client: RNCWebChromeClient, requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
            if (requestCode != REQUEST_CODE) return false
            val request = client.pending ?: return true
            client.pending = null
            // Grants every resource only if all results are granted, where the library grants each
            // granted resource.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
            return true
        }
    }
}

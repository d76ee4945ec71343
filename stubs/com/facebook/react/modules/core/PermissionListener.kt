// Stand-in for React Native's PermissionListener: gets the results of a runtime permission request.
package com.facebook.react.modules.core

interface PermissionListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?): Boolean
}

// Stand-in for React Native's NativeViewHierarchyManager: the native views by React tag.
package com.facebook.react.uimanager

import android.view.View

class NativeViewHierarchyManager {
    val views = HashMap<Int, View>()

    fun resolveView(tag: Int) = views[tag] ?: throw IllegalViewOperationException()
}

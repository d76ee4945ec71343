// Stand-in for React Native's UIBlock: work run on the UI thread's view hierarchy.
package com.facebook.react.uimanager

interface UIBlock {
    fun execute(p0: NativeViewHierarchyManager?)
}

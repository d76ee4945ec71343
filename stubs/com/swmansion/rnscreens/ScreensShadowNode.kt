// Stand-in for react-native-screens' ScreensShadowNode: the shadow node of a screen container's tag.
package com.swmansion.rnscreens

import com.facebook.react.uimanager.NativeViewHierarchyManager

class ScreensShadowNode(val reactTag: Int) {
    companion object {
        fun a(node: ScreensShadowNode, manager: NativeViewHierarchyManager) =
            (manager.resolveView(node.reactTag) as ScreenContainer).performUpdatesNow()
    }
}

// Stand-in for react-native-screens' tabs host: b selects the tab of a navigation bar item, false when no tab has it.
package com.swmansion.rnscreens.gamma.tabs

import android.view.MenuItem

class TabsHost(private val tabIds: Set<Int>) {
    @JvmField
    var selectedId = -1

    companion object {
        @JvmStatic
        fun b(host: TabsHost, item: MenuItem): Boolean {
            if (item.itemId !in host.tabIds) return false
            host.selectedId = item.itemId
            return true
        }
    }
}

// Stand-in for appcompat's menu item hover listener (obfuscated N0): hover enter and exit on a menu item.
package androidx.appcompat.widget

import android.view.MenuItem
import menu.MenuEntry
import menu.MenuModel

interface N0_2 {
    fun j(menu: MenuModel, item: MenuEntry)
    fun k(menu: MenuModel, item: MenuItem)
}

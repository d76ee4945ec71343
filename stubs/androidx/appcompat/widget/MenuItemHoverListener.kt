// Stand-in for appcompat's MenuItemHoverListener: hover enter and exit on a menu item.
package androidx.appcompat.widget

import android.view.MenuItem
import menu.MenuEntry
import menu.MenuModel

interface MenuItemHoverListener {
    fun onItemHoverEnter(menu: MenuModel, item: MenuEntry)
    fun onItemHoverExit(menu: MenuModel, item: MenuItem)
}

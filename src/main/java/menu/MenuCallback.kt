/*
 * Menu callback whose methods all default to doing nothing or returning false, so implementers
 * override only the ones they need.
 */
package menu

import android.view.MenuItem

interface MenuCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}
    fun onOpenSubMenu(menu: MenuModel) = false
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem) = false
    fun onMenuModeChange(menu: MenuModel) {}
}

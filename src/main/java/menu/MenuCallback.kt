package menu

import android.view.MenuItem

interface MenuCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}

    fun onOpenSubMenu(menu: MenuModel): Boolean = false

    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean = false

    fun onMenuModeChange(menu: MenuModel) {}
}

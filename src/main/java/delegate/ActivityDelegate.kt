/*
 * Closes a menu, then tells the window's callback, when there is one, that its panel closed.
 */
package delegate

import android.view.Window
import menu.MenuModel

class ActivityDelegate(@JvmField val window: Window) {
    fun closeMenu(menu: MenuModel) {
        menu.close()
        window.callback?.onPanelClosed(108, menu)
    }
}

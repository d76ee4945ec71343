/*
 * Menu and menu-item wrappers that delegate every call to the object they wrap.
 */
package menus

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import support.MenuItemImpl

open class MenuBase(menu: Menu) : Menu by menu

class MenuWrapper(context: Context, menu: MenuBase) : Menu by menu

class MenuItemWrapper(context: Context, item: MenuItemImpl) : MenuItem by item

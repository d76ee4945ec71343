/*
 * Runs on hover: it closes the next popup's menu if there is one, then opens the hovered item's
 * submenu when the item is enabled and has one.
 */
package coil.internal

import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo

class HoverSubmenuRunnable(
    wrapper: TaggedWrapper,
    private val next: PopupInfo?,
    private val item: MenuEntry,
    private val menu: MenuModel
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) menu.performItemAction(item, 4)
    }
}

/*
 * Keeps open popups in order and a handler on the main looper for posting work.
 */
package menu

import android.os.Handler
import android.os.Looper
import android.view.MenuItem

typealias MenuEntry = MenuItem

class PopupInfo(@JvmField val menu: MenuModel)

class CascadingPopup {
    val handler = Handler(Looper.getMainLooper())
    val popups = ArrayList<PopupInfo>()
}

/*
 * Pairs a toolbar holder with a window callback; both classes only store their arguments.
 */
package actionbar

import android.view.Window
import android.widget.Toolbar

class DecorToolbar(@JvmField val toolbar: Toolbar)

class ToolbarActionController(@JvmField val decorToolbar: DecorToolbar, @JvmField val windowCallback: Window.Callback)

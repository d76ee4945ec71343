/*
 * Passes each MenuItem call on to the wrapped item through Kotlin delegation, and subclasses may
 * override calls.
 */
package support

import android.view.MenuItem

open class MenuItemImpl(item: MenuItem) : MenuItem by item

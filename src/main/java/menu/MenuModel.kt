/*
 * Open subclass of the internal MenuBuilder, built from a context, with nothing added.
 */
package menu

import android.content.Context
import com.android.internal.view.menu.MenuBuilder

open class MenuModel(context: Context) : MenuBuilder(context)

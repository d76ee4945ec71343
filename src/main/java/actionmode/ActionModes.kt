/*
 * Adapts the platform ActionMode to a callback-driven host. ActionModeWrapper forwards its
 * setters, getters, invalidate and finish to an ActionModeHost. The host stores title, subtitle
 * and custom view, and turns invalidate into onPrepareActionMode and finish into
 * onDestroyActionMode on its ActionModeCallback.
 */
package actionmode

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import menus.MenuBase

interface ActionModeCallback {
    fun onCreateActionMode(mode: ActionModeHost, menu: Menu): Boolean
    fun onPrepareActionMode(mode: ActionModeHost, menu: Menu): Boolean
    fun onActionItemClicked(mode: ActionModeHost, item: MenuItem): Boolean
    fun onDestroyActionMode(mode: ActionModeHost)
}

open class ActionModeHost(private val callback: ActionModeCallback, val menu: MenuBase) {
    var title: CharSequence? = null
    var subtitle: CharSequence? = null
    var customView: View? = null

    /**
     * Returns the callback's Boolean from onPrepareActionMode, with this host and its menu.
     */
    fun invalidate() = callback.onPrepareActionMode(this, menu)

    /**
     * Only notifies the callback; title, subtitle and custom view keep their values.
     */
    fun finish() = callback.onDestroyActionMode(this)
}

class ActionModeWrapper(private val context: Context, @JvmField val host: ActionModeHost) : ActionMode() {
    override fun setTitle(title: CharSequence?) { host.title = title }
    /**
     * Resource ids are resolved through the context, and an unknown id throws
     * Resources.NotFoundException.
     */
    override fun setTitle(resId: Int) { host.title = context.getText(resId) }
    override fun setSubtitle(subtitle: CharSequence?) { host.subtitle = subtitle }
    override fun setSubtitle(resId: Int) { host.subtitle = context.getText(resId) }
    override fun setCustomView(view: View?) { host.customView = view }
    override fun invalidate() { host.invalidate() }
    override fun finish() = host.finish()
    override fun getMenu(): Menu = host.menu
    override fun getTitle() = host.title
    override fun getSubtitle() = host.subtitle
    override fun getCustomView() = host.customView
    /**
     * Each call builds a new MenuInflater on the wrapper's context.
     */
    override fun getMenuInflater() = MenuInflater(context)
}

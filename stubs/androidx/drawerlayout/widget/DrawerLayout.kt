// Stand-in for androidx.drawerlayout's DrawerLayout: which drawers are open and each drawer's lock mode.
package androidx.drawerlayout.widget

import android.view.View

class DrawerLayout {
    @JvmField val openDrawers = HashSet<View>()
    @JvmField val lockModes = HashMap<View, Int>()

    fun isDrawerOpen(drawer: View) = drawer in openDrawers
    fun getDrawerLockMode(drawer: View) = lockModes[drawer] ?: 0
    /**
     * Closes at once, unlike the library's animated close.
     */
    fun closeDrawer(drawer: View) {
        openDrawers.remove(drawer)
    }

    companion object {
        const val LOCK_MODE_LOCKED_OPEN = 2
    }
}

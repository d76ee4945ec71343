// Stand-in for androidx.core's keyboard (window insets) controller of SDK 30 and later.
package androidx.core.view

import android.view.View

class C_2(view: View, types: Int) {
    @JvmField
    var c: View? = null
}

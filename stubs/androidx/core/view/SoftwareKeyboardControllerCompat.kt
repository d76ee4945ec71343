// Stand-in for androidx.core's SoftwareKeyboardControllerCompat: its controller of SDK 30 and later.
package androidx.core.view

import android.view.View

class SoftwareKeyboardControllerCompat {
    class Impl30(view: View, types: Int) {
        @JvmField
        var view: View? = null
    }
}

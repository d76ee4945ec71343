// Stand-in for Material Components' SwipeDismissBehavior: swipe direction d, w(view) = can the view be swiped away.
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    @JvmField
    var d = 0

    open fun w(view: View) = true
}

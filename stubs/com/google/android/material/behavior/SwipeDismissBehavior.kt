// Stand-in for Material Components' SwipeDismissBehavior: its swipe direction, and whether a view can be swiped away.
package com.google.android.material.behavior

import android.view.View

open class SwipeDismissBehavior<V : View> {
    @JvmField
    var swipeDirection = 0

    open fun canSwipeDismissView(view: View) = true
}

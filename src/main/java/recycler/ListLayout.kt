package recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout

interface BoundsCallback {
    fun getChildStart(view: View): Int
    fun getChildEnd(view: View): Int
    fun getChildAt(index: Int): View?
    fun getParentStart(): Int
    fun getParentEnd(): Int
}

class ItemLayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height) {
    @JvmField
    val decorInsets = Rect()
}

class ListLayout(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}

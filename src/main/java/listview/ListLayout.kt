/*
 * Layout helpers for a list. BoundsCallback reports children and edges. ListLayoutManager reads
 * size, children and padding from the wrapped ViewGroup on every call, and ListLayoutParams adds a
 * decorInsets rectangle to LinearLayout params.
 */
package listview

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

interface BoundsCallback {
    fun getChildAt(index: Int): View?
    fun getParentStart(): Int
    fun getParentEnd(): Int
    fun getChildStart(v: View): Int
    fun getChildEnd(v: View): Int
}

class ListLayoutManager(private val list: ViewGroup) {
    val width get() = list.width
    val height get() = list.height
    /**
     * ViewGroup.getChildAt returns null for an index out of range.
     */
    fun getChildAt(index: Int): View? = list.getChildAt(index)
    fun getPaddingLeft() = list.paddingLeft
    fun getPaddingRight() = list.paddingRight
    fun getPaddingTop() = list.paddingTop
    fun getPaddingBottom() = list.paddingBottom
}

class ListLayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height) {
    @JvmField val decorInsets = Rect()
}

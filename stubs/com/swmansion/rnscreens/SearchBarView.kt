// Stand-in for react-native-screens' SearchBarView: the header search bar around a CustomSearchView.
package com.swmansion.rnscreens

import android.content.Context
import android.widget.FrameLayout

class SearchBarView(context: Context) : FrameLayout(context) {
    val searchView = CustomSearchView(context).also { addView(it) }

    companion object {
        fun e(bar: SearchBarView) = CustomSearchView.m(bar.searchView)
    }
}

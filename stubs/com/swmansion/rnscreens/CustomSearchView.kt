// Stand-in for react-native-screens' CustomSearchView: a search view that a back press closes.
package com.swmansion.rnscreens

import android.content.Context
import android.widget.SearchView

class CustomSearchView(context: Context) : SearchView(context) {
    companion object {
        fun m(view: CustomSearchView): Boolean {
            if (view.isIconified) return false
            view.isIconified = true
            return true
        }
    }
}

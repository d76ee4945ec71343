// Stand-in for react-native-screens' ScreenContainer: shows its screens once it applies its updates.
package com.swmansion.rnscreens

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class ScreenContainer(context: Context) : FrameLayout(context) {
    val screens = ArrayList<View>()

    fun performUpdatesNow() {
        removeAllViews()
        screens.forEach { addView(it) }
    }
}

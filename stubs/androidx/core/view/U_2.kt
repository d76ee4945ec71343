// Stand-in for androidx.core's ViewCompat: its per-view property map.
package androidx.core.view

import android.view.View
import java.util.WeakHashMap

object U_2 {
    val a = WeakHashMap<View, Any>()
}

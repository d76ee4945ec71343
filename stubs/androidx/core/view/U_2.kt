// Stand-in for androidx.core's ViewCompat: hands a receive-content payload to a view.
package androidx.core.view

import android.os.Build
import android.view.View
import androidx.appcompat.widget.y_2
import contentinfo.ContentInfoWrapper
import java.util.WeakHashMap

object U_2 {
    val a = WeakHashMap<View, Any>()

    fun k(view: View, payload: g): g? =
        if (Build.VERSION.SDK_INT >= 31) {
            view.performReceiveContent(payload.compat.info)?.let { g(ContentInfoWrapper(it)) }
        } else {
            (view as y_2).onReceiveContent(payload.fields!!)
        }
}

// Stand-in for androidx.core's ViewCompat: hands a receive-content payload to a view.
package androidx.core.view

import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import contentinfo.ContentInfoWrapper

object ViewCompat {
    /**
     * Below SDK 31 this stub casts to AppCompatEditText, unlike androidx, which takes any view.
     */
    fun performReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? =
        if (Build.VERSION.SDK_INT >= 31) {
            view.performReceiveContent(payload.compat.info)?.let { ContentInfoCompat(ContentInfoWrapper(it)) }
        } else {
            (view as AppCompatEditText).onReceiveContent(payload.fields!!)
        }
}

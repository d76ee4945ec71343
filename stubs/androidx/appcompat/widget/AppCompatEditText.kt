// Stand-in for appcompat's AppCompatEditText: before SDK 31 it takes received content as text.
package androidx.appcompat.widget

import android.content.Context
import android.widget.EditText
import androidx.core.view.ContentInfoCompat

class AppCompatEditText(context: Context) : EditText(context) {
    fun onReceiveContent(payload: ContentInfoCompat.BuilderCompatImpl): ContentInfoCompat? {
        val clip = payload.clip!!
        for (i in 0 until clip.itemCount) append(clip.getItemAt(i).coerceToText(context))
        return null
    }
}

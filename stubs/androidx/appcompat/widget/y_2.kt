// Stand-in for appcompat's AppCompatEditText: before SDK 31 it takes received content as text.
package androidx.appcompat.widget

import android.content.Context
import android.widget.EditText
import androidx.core.view.e_2
import androidx.core.view.g

class y_2(context: Context) : EditText(context) {
    fun onReceiveContent(payload: e_2): g? {
        val clip = payload.b!!
        for (i in 0 until clip.itemCount) append(clip.getItemAt(i).coerceToText(context))
        return null
    }
}

// Stand-in for app-compat's text view (androidx.appcompat.widget.h0_2): a plain framework TextView.
package androidx.appcompat.widget

import android.content.Context
import android.widget.TextView

open class h0_2(context: Context) : TextView(context)

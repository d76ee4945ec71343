// Stand-in for appcompat's AppCompatTextView: a plain framework TextView.
package androidx.appcompat.widget

import android.content.Context
import android.widget.TextView

open class AppCompatTextView(context: Context) : TextView(context)

package textviews

import android.widget.TextView

class TextViewHelper(@JvmField val view: TextView)

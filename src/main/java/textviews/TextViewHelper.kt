/*
 * A class whose constructor takes a TextView and which declares no members.
 */
package textviews

import android.widget.TextView

class TextViewHelper(view: TextView)

// Stand-in for androidx.core's ContentInfoCompat.Compat: clip (b), flags (k), the platform ContentInfo (l), source (o).
package androidx.core.view

import android.content.ClipData
import android.view.ContentInfo

interface f_2 {
    fun b(): ClipData
    fun k(): Int
    fun l(): ContentInfo
    fun o(): Int
}

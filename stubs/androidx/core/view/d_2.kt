// Stand-in for androidx.core's ContentInfoCompat builder interface (obfuscated d).
package androidx.core.view

import android.net.Uri
import android.os.Bundle

interface d_2 {
    fun build(): g
    fun g(uri: Uri?)
    fun i(flags: Int)
    fun setExtras(bundle: Bundle?)
}

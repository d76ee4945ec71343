// Stand-in for androidx.core's ContentInfoCompat builder before SDK 31: keeps the payload's fields.
package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

class e_2 : d_2 {
    var b: ClipData? = null
    var c = 0
    var d = 0
    var e: Uri? = null
    var f: Bundle? = null

    override fun build() = g(this)

    override fun g(linkUri: Uri?) {
        e = linkUri
    }

    override fun i(flags: Int) {
        d = flags
    }

    override fun setExtras(extras: Bundle?) {
        f = extras
    }
}

// Stand-in for androidx.core's ContentInfoCompat: the content info it wraps from SDK 31, the builder's fields before.
package androidx.core.view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import contentinfo.ContentInfoWrapper

/**
 * Built from a builder, this stub keeps the builder as fields and leaves compat unset, unlike
 * androidx, which always wraps a Compat.
 */
class ContentInfoCompat(@JvmField val fields: BuilderCompatImpl?) {
    lateinit var compat: ContentInfoWrapper

    constructor(compat: ContentInfoWrapper) : this(null) {
        this.compat = compat
    }

    interface BuilderCompat {
        fun build(): ContentInfoCompat
        fun setLinkUri(uri: Uri?)
        fun setFlags(flags: Int)
        fun setExtras(bundle: Bundle?)
    }

    class BuilderCompatImpl : BuilderCompat {
        @JvmField var clip: ClipData? = null
        @JvmField var source = 0
        @JvmField var flags = 0
        @JvmField var linkUri: Uri? = null
        @JvmField var extras: Bundle? = null

        override fun build() = ContentInfoCompat(this)

        override fun setLinkUri(uri: Uri?) {
            linkUri = uri
        }

        override fun setFlags(flags: Int) {
            this.flags = flags
        }

        override fun setExtras(bundle: Bundle?) {
            extras = bundle
        }
    }

    interface Compat {
        fun getClip(): ClipData
        fun getFlags(): Int
        fun getWrapped(): ContentInfo
        fun getSource(): Int
    }
}

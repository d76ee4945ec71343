// Stand-in for androidx.core's ContentInfoCompat (obfuscated g): the content info it wraps from SDK 31, the builder's fields before.
package androidx.core.view

import contentinfo.ContentInfoWrapper

class g(@JvmField val fields: e_2?) {
    lateinit var compat: ContentInfoWrapper

    constructor(compat: ContentInfoWrapper) : this(null) {
        this.compat = compat
    }
}

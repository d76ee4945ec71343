// Stand-in for androidx.core's ContentInfoCompat (obfuscated g): holds the content info it wraps.
package androidx.core.view

import contentinfo.ContentInfoWrapper

class g(@JvmField val compat: ContentInfoWrapper)

/*
 * Holds one platform ContentInfo in a public field.
 */
package contentinfo

import android.view.ContentInfo

class ContentInfoWrapper(@JvmField val info: ContentInfo)

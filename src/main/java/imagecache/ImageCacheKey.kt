/*
 * Matches a URI when its string form occurs anywhere inside the stored string.
 */
package imagecache

import android.net.Uri

class ImageCacheKey(private val uriString: String) {
    fun containsUri(uri: Uri) = uriString.contains(uri.toString())
}

/*
 * Image-loading types: a bitmap-backed LoadedImage, a parsed URI wrapper, a loader holding a
 * lazily built memory cache and its keyers, and lookups of extras on requests and options.
 */
package imaging

import android.graphics.Bitmap
import android.net.Uri
import memorycache.ImageMemoryCache
import pairs.KeyedPair
import requests.ExtraKey
import requests.ImageOptions
import requests.ImageRequestData

interface LoadedImage {
    val width: Int
    val height: Int
    fun isShareable(): Boolean
}

class BitmapImageWrapper(@JvmField val bitmap: Bitmap, private val shareable: Boolean) : LoadedImage {
    override val width get() = bitmap.width
    override val height get() = bitmap.height
    override fun isShareable() = shareable
}

class ImageUri(@JvmField val uriString: String) {
    /**
     * Parsed once; scheme and path are read from this Uri on each access.
     */
    val uri: Uri = Uri.parse(uriString)
    val scheme: String? get() = uri.scheme
    val path: String? get() = uri.path
    override fun toString() = uriString
}

interface ImageLoadListener

class ImageLoaderImpl(memoryCache: () -> ImageMemoryCache?, keyers: List<KeyedPair>) {
    /**
     * lazy runs the factory on first access only and keeps its result, null included.
     */
    val config = Config(lazy(memoryCache))
    val components = Components(keyers)

    class Config(val memoryCacheLazy: Lazy<ImageMemoryCache?>)
    class Components(val keyers: List<KeyedPair>)
}

object ImageExtras {
    /**
     * A missing key, or one mapped to null, falls back to key.default.
     */
    fun getRequestExtra(request: ImageRequestData, key: ExtraKey) = request.extras[key] ?: key.default
    fun getOptionsExtra(options: ImageOptions, key: ExtraKey) = options.extras[key] ?: key.default
    /**
     * Uri.pathSegments returns decoded segments without the slashes.
     */
    fun pathSegments(uri: ImageUri): List<String> = uri.uri.pathSegments
    fun filePath(uri: ImageUri) = uri.path
}

// Stand-in for Fresco's ImagePipeline: matches the cache keys of one uri for eviction.
package com.facebook.imagepipeline.core

import android.net.Uri
import imagecache.ImageCacheKey

object ImagePipeline {
    fun a(uri: Uri, key: ImageCacheKey) = key.containsUri(uri)
}

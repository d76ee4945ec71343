/*
 * Describes image requests. ExtraKey objects carry a default value and index the extras maps.
 * ImageKeys and ImageRequestKeys hold shared keys, and ImageRequestData and ImageOptions bundle
 * per-request settings, each with a default.
 */
package requests

import android.content.Context
import okio.FileSystem
import sizing.ImageSize
import sizing.Precision

/**
 * ExtraKey is not a data class, so map lookups compare by identity and need these same shared key
 * instances.
 */
class ExtraKey(@JvmField val default: Any?)

enum class CachePolicy(val readEnabled: Boolean) { ENABLED(true), DISABLED(false) }

object ImageKeys {
    /**
     * Defaults to ImageSize.ORIGINAL, whose width and height are both Undefined.
     */
    val maxBitmapSize = ExtraKey(ImageSize.ORIGINAL)
    val addLastModifiedToKey = ExtraKey(true)
}

object ImageRequestKeys {
    val allowHardware = ExtraKey(true)
    val transformations = ExtraKey(emptyList<Any>())
}

class ImageRequestData(
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val precision: Precision = Precision.EXACT,
    val cacheKeyExtras: Map<String, Any?> = emptyMap(),
    val extras: Map<ExtraKey, Any?> = emptyMap()
)

class ImageOptions(
    val context: Context,
    val size: ImageSize,
    val fileSystem: FileSystem = FileSystem.SYSTEM,
    val extras: Map<ExtraKey, Any?> = emptyMap()
)

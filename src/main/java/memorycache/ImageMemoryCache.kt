/*
 * Two cache tiers sharing one lock object: an insertion-ordered strong map and a weak map.
 * WeakCache keeps a list of weakly held images under each key.
 */
package memorycache

import imaging.LoadedImage
import java.lang.ref.WeakReference

class ImageMemoryCache {
    val lock = Any()
    val strongCache = LinkedHashMap<CacheKey, CachedImage>()
    val weakCache = WeakCache()
}

class WeakCache {
    val entries = LinkedHashMap<CacheKey, ArrayList<WeakEntry>>()

    fun set(key: CacheKey, image: CachedImage, extras: Map<String, Any>, size: Long) {
        // set appends to the key's list rather than replacing, so one key can hold several weak
        // entries.
        entries.getOrPut(key) { ArrayList() }.add(WeakEntry(WeakReference(image.image), extras))
    }

    fun cleanUpIfNeeded() {
        // Drops entries whose images were collected, then drops any key whose list became empty.
        entries.values.removeAll { list -> list.removeAll { it.image.get() == null }; list.isEmpty() }
    }
}

class WeakEntry(val image: WeakReference<LoadedImage>, val extras: Map<String, Any?>)

package weakmemory

import image.CachedImage
import java.lang.ref.WeakReference
import memory.CacheKey

class WeakMemoryStore {
    @JvmField
    val entries = LinkedHashMap<CacheKey, ArrayList<WeakReference<CachedImage>>>()

    fun set(key: CacheKey, image: CachedImage, extras: Map<String, Any>, size: Long) {
        entries.getOrPut(key) { ArrayList() }.add(WeakReference(image))
    }
}

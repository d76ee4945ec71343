/*
 * Contract for a size-aware strong image cache: get; set with extras and a size; remove, reporting
 * whether it removed; clear; total size; and trimming to a size.
 */
package memory

import image.CachedImage

typealias CacheKey = memorycache.CacheKey

typealias CacheValue = memorycache.CachedImage

interface StrongMemoryStore {
    fun get(key: CacheKey): CacheValue?
    fun set(key: CacheKey, image: CachedImage, extras: Map<String, Any>, size: Long)
    fun remove(key: CacheKey): Boolean
    fun clear()
    fun getSize(): Long
    fun trim(size: Long)
}

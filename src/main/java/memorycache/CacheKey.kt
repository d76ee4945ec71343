/*
 * Data-class key, so equal key strings with equal extras are equal and hash the same.
 */
package memorycache

data class CacheKey(val key: String, val extras: Map<String, Any?> = emptyMap())

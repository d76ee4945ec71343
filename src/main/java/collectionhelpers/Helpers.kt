/*
 * Returns a list's first element or null, and copies a map into a LinkedHashMap that keeps its
 * order.
 */
package collectionhelpers

object ListHelpers {
    fun firstOrNull(list: List<*>) = list.firstOrNull()
}

object MapHelpers {
    fun toMutableMap(map: Map<String, Any?>): MutableMap<String, Any?> = LinkedHashMap(map)
}

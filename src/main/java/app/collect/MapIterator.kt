/*
 * Walks a MapBuilder by index, yielding keys when kind is 1 and immutable key-value entries
 * otherwise; remove deletes the pair returned last.
 */
package app.collect

import java.util.AbstractMap.SimpleImmutableEntry

class MapIterator<T>(private val map: MapBuilder<*, *>, private val kind: Int) : MutableIterator<T> {
    private var i = 0

    override fun hasNext() = i < map.ks.size

    @Suppress("UNCHECKED_CAST")
    override fun next() = (if (kind == 1) map.ks[i] else SimpleImmutableEntry(map.ks[i], map.vs[i])).also { i++ } as T

    /**
     * Stepping i back makes the element that shifted into the removed slot the next one returned.
     */
    override fun remove() = map.removeKeyAt(--i)
}

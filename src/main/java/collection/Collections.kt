/*
 * Small key-value stores. IndexMap keeps parallel key and value lists with lookups by equals.
 * ValueArray marks removed values with Tombstone.marker and flags garbage.
 */
package collection

object Tombstone {
    @JvmField val marker = Any()
}

open class IndexMap(capacity: Int) {
    private val keys = ArrayList<Any?>(capacity)
    private val values = ArrayList<Any?>(capacity)

    fun indexOf(key: Any?) = keys.indexOf(key)

    fun valueAt(i: Int) = values[i]

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    fun get(key: Any?) = indexOf(key).let { if (it < 0) null else values[it] }

    fun put(key: Any?, value: Any?) {
        val i = indexOf(key)
        if (i < 0) {
            keys += key
            values += value
        } else {
            // An existing key keeps its position, and only its value is overwritten.
            values[i] = value
        }
    }

    fun removeAt(i: Int): Any? {
        // Removing shifts every later entry down by one index.
        keys.removeAt(i)
        return values.removeAt(i)
    }

    fun remove(key: Any?) = indexOf(key).let { if (it < 0) null else removeAt(it) }
}

class SimpleArray(capacity: Int) : IndexMap(capacity)

// A removed value stays as Tombstone.marker until size() compacts the arrays.
class ValueArray {
    @JvmField var keys = arrayOfNulls<Any>(10)
    @JvmField var values = arrayOfNulls<Any>(10)
    @JvmField var count = 0
    @JvmField var garbage = false

    fun size(): Int {
        if (garbage) {
            var n = 0
            for (i in 0 until count) {
                // The check is by identity, so only the marker object itself is dropped. For
                // example, values [a, marker, b] with count 3 compact to [a, b] with count 2.
                if (values[i] !== Tombstone.marker) {
                    keys[n] = keys[i]
                    values[n++] = values[i]
                }
            }
            // Clearing the vacated tail drops references to the moved keys and values.
            keys.fill(null, n, count)
            values.fill(null, n, count)
            count = n
            garbage = false
        }
        return count
    }

    fun keyAt(i: Int): Any? {
        // Compacting first makes i count live entries only.
        size()
        return keys[i]
    }
}

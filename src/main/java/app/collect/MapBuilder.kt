/*
 * Insertion-ordered map kept as two parallel lists, where index i pairs ks[i] with vs[i] and
 * lookups scan with equals. After build() has run, put, removeKeyAt and clear throw
 * UnsupportedOperationException. Entries come from MapIterator, and serialization writes a
 * SerializedMap in place of the builder.
 */
package app.collect

import java.io.Serializable

class MapBuilder<K, V>(n: Int = 8) : AbstractMutableMap<K, V>(), Serializable {
    internal val ks = ArrayList<K>(n)
    internal val vs = ArrayList<V>(n)
    var isReadOnly = false
        private set

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = object : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
            override val size get() = ks.size
            override fun add(element: MutableMap.MutableEntry<K, V>) = throw UnsupportedOperationException()
            // Kind 0 makes the iterator yield immutable key-value pairs, so a value changes only
            // through put.
            override fun iterator() = MapIterator<MutableMap.MutableEntry<K, V>>(this@MapBuilder, 0)
        }

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    fun build() = apply { isReadOnly = true }

    fun keyIndexOf(key: K) = ks.indexOf(key)

    @Suppress("UNCHECKED_CAST")
    fun addKey(key: K): Int {
        checkIsMutable()
        val i = ks.indexOf(key)
        // A key that is already present is reported as -i-1, so callers can tell a found key from
        // an added one.
        if (i >= 0) return -i - 1
        ks += key
        // The null placeholder keeps vs the same length as ks until put stores the real value.
        vs += null as V
        return ks.size - 1
    }

    fun removeKeyAt(i: Int) {
        checkIsMutable()
        ks.removeAt(i)
        vs.removeAt(i)
    }

    /**
     * For keys [a, b], put(b, x) gets -2 from addKey, which maps back to 1; vs[1] becomes x and
     * the old value is returned. A new key returns the placeholder null.
     */
    override fun put(key: K, value: V): V? = vs.set(addKey(key).let { if (it < 0) -it - 1 else it }, value)

    override fun clear() {
        checkIsMutable()
        ks.clear()
        vs.clear()
    }

    private fun writeReplace(): Any = SerializedMap().also { it.map = this }

    companion object {
        @JvmField
        val EMPTY = MapBuilder<Any?, Any?>(0).build()
    }
}

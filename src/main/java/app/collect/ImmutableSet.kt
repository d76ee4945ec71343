/*
 * Presents the keys of a MapBuilder as a mutable set. Every query and mutation delegates to the
 * backing builder, and remove and the bulk mutators call its checkIsMutable first. Java
 * serialization substitutes a SerializedSet, but only once the builder reports isReadOnly.
 */
package app.collect

import java.io.NotSerializableException
import java.io.Serializable

class ImmutableSet(

    @JvmField val backing: MapBuilder<Any?, Any?>

) : AbstractMutableSet<Any?>(), Serializable {

    @Suppress("unused")
    private fun writeReplace(): Any {
        // Serialization is refused while isReadOnly is false, so only a finished set is written
        // out.
        if (!backing.isReadOnly) {
            throw NotSerializableException("The set cannot be serialized while it is being built.")
        }
        return SerializedSet(this, 1)
    }

    constructor() : this(MapBuilder())

    /**
     * A non-negative result from addKey counts as an added element, and any negative result
     * returns false.
     */
    override fun add(element: Any?): Boolean = (-1 < backing.addKey(element))

    override fun addAll(elements: Collection<Any?>): Boolean {
        // The check runs before delegating, so it applies even when elements is empty and no add
        // call follows.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: Any?): Boolean {

        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean = backing.isEmpty()

    // iterates the keys of the backing map
    override fun iterator(): MutableIterator<Any?> = MapIterator(backing, 1)

    override fun remove(element: Any?): Boolean {
        backing.checkIsMutable()

        // An index of -1 or below means the key is absent and nothing is removed.
        val index = backing.keyIndexOf(element)
        return if (-1 < index) {
            backing.removeKeyAt(index)
            true
        } else false
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override val size: Int get() = backing.size

    companion object {

        @JvmField
        val EMPTY = ImmutableSet(MapBuilder.EMPTY)
    }
}

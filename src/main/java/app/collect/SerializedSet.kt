/*
 * Externalizable form of a collection that writes a tag byte, the size, then each element. Reading
 * skips the tag, rebuilds an ImmutableSet, and readResolve returns that set in place of the
 * wrapper.
 */
package app.collect

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

class SerializedSet(private var set: Collection<*>, private val tag: Int) : Externalizable {
    /**
     * Externalizable needs a public no-argument constructor, and readExternal replaces its
     * placeholder set.
     */
    constructor() : this(emptySet<Any>(), 1)

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(tag)
        output.writeInt(set.size)
        for (e in set) output.writeObject(e)
    }

    override fun readExternal(input: ObjectInput) {
        input.readByte()
        set = ImmutableSet().apply {
            repeat(input.readInt()) { add(input.readObject()) }
            backing.build()
        }
    }

    private fun readResolve(): Any = set
}

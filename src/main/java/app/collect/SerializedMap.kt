package app.collect

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * A serialized form of a map.
 *
 * Supported flags:
 * * `0x00` - no flags.
 *
 * Supported elements:
 * * `int32` - the size of the map.
 * * `object` - alternating keys and values, total number of objects is twice the size of the map.
 */
class SerializedMap : Externalizable {

    lateinit var map: MapBuilder<*, *>

    /**
     * Deserialization yields the rebuilt map rather than this wrapper.
     */
    @Suppress("unused")
    private fun readResolve(): Any = map

    override fun readExternal(input: ObjectInput) {

        val flags = input.readByte()
        // Only flag value 0 is accepted; any other byte rejects the stream.
        if (0 != flags.toInt()) throw InvalidObjectException("Unsupported flags value: $flags")

        val size = input.readInt()
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")

        // Each of the size entries reads a key and then its value, matching the order
        // writeExternal writes them.
        map = MapBuilder<Any?, Any?>(size).apply {
            repeat(size) {
                put(input.readObject(), input.readObject())
            }
        }.build()
    }

    override fun writeExternal(output: ObjectOutput) {

        output.writeByte(0) // flags
        output.writeInt(map.size)

        for ((k, v) in map.entries) {
            output.writeObject(k)
            output.writeObject(v)
        }
    }

    companion object {

        private const val serialVersionUID: Long = 0
    }
}

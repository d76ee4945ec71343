/*
 * Tests the collection classes and their Java serialization. An ImmutableSet accepts changes until
 * its backing builder is built, and after that it refuses them and serializes. A MapBuilder's
 * built map serializes, and SerializedMap rejects malformed headers.
 */
package app.collect

import org.junit.Assert.*
import org.junit.Test
import java.io.*

class CollectTest {
    // Runs w on an object stream over memory, then returns an input stream over the bytes written.
    // use closes the output stream so every byte is flushed first.
    private fun read(w: (ObjectOutputStream) -> Unit): ObjectInputStream {
        val b = ByteArrayOutputStream()
        ObjectOutputStream(b).use(w)
        return ObjectInputStream(ByteArrayInputStream(b.toByteArray()))
    }

    // Round-trips one object through Java serialization.
    private fun copy(o: Any) = read { it.writeObject(o) }.readObject()

    @Test fun setBuildsThenSerializes() {
        val s = ImmutableSet()
        assertTrue(s.add("a") && !s.add("a"))
        s.addAll(listOf("b", "c", "d"))
        assertTrue(s.remove("b") && !s.remove("x"))
        // After adding a, b, c and d and removing b, the iterator's first element is a, so
        // removing it leaves c and d.
        s.iterator().run { next(); remove() }
        assertEquals(listOf("c", "d"), s.toList())
        s.clear()
        s.add(1)
        // Before its builder is built the set cannot be serialized.
        assertThrows(NotSerializableException::class.java) { copy(s) }
        s.backing.build()
        assertEquals(setOf(1), copy(s))
    }

    @Test fun builtSetRefusesEveryChange() {
        // A deserialized copy of a built set must also refuse every change, and so must the shared
        // EMPTY set.
        val s = copy(ImmutableSet().apply { add("a"); backing.build() }) as ImmutableSet
        listOf({ s.add("b") }, { s.remove("a") }, { s.clear() }, { s.addAll(emptyList()) },
            { s.iterator().run { next(); remove() } }, { ImmutableSet.EMPTY.add(1) })
            .forEach { f -> assertThrows(UnsupportedOperationException::class.java) { f() } }
    }

    @Test fun builtMapSerializes() {
        // The repeated key keeps its last value, so a ends as 3 while b stays 2.
        val m = MapBuilder<Any?, Any?>().apply { put("a", 1); put("b", 2); put("a", 3) }
        assertEquals(mapOf("a" to 3, "b" to 2), copy(m.build()))
    }

    @Test fun otherFlagsOrNegativeSizeRefused() {
        // A header with flags 1, or with size -1, must be refused with InvalidObjectException.
        for ((flags, size) in listOf(1 to 0, 0 to -1)) {
            val input = read { it.writeByte(flags); it.writeInt(size) }
            assertThrows(InvalidObjectException::class.java) { SerializedMap().readExternal(input) }
        }
    }
}

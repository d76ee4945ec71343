package flatbuffer;

import java.nio.ByteBuffer;

/** A flatbuffer table at base in a little-endian buffer. */
public class Table {
    public final ByteBuffer buffer;
    public final int base;

    public Table(ByteBuffer buffer, int base) {
        this.buffer = buffer;
        this.base = base;
    }

    /** The offset of a field from base, 0 when the vtable lacks it. */
    public int field(int slot) {
        int vtable = base - buffer.getInt(base);
        return slot < buffer.getShort(vtable) ? buffer.getShort(vtable + slot) : 0;
    }

    /** Where the elements of the vector in a present field start. */
    public int vector(int slot) {
        int at = base + field(slot);
        return at + buffer.getInt(at) + 4;
    }
}

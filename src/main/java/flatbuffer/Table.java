/*
 * Reads flatbuffer tables: field finds a slot's offset through the vtable, and vector follows that
 * offset to a vector's first element.
 */
package flatbuffer;

import java.nio.ByteBuffer;

public class Table {
    public final ByteBuffer buffer;
    public final int base;

    public Table(ByteBuffer buffer, int base) {
        this.buffer = buffer;
        this.base = base;
    }

    // The field's offset from base, 0 when the vtable lacks it.
    public int field(int slot) {
        // The int at base is a signed distance back to the table's vtable.
        int vtable = base - buffer.getInt(base);
        return slot < buffer.getShort(vtable) ? buffer.getShort(vtable + slot) : 0;
    }

    public int vector(int slot) {
        int at = base + field(slot);
        // The stored int is relative to its own position, and the extra 4 skips the vector's
        // length prefix.
        return at + buffer.getInt(at) + 4;
    }
}

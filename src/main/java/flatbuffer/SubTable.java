/*
 * A Table subclass built on a buffer and a base offset, with nothing added.
 */
package flatbuffer;

import java.nio.ByteBuffer;

public final class SubTable extends Table {
    public SubTable(ByteBuffer buffer, int base) {
        super(buffer, base);
    }
}

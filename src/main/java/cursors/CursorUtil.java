/*
 * Finds a column by name and throws IllegalArgumentException when the cursor has no such column.
 */
package cursors;

import android.database.Cursor;

public final class CursorUtil {
    public static int columnIndexOf(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}

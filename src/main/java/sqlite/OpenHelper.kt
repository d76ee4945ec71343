/*
 * Supplies a writable SQLiteDatabase to its callers.
 */
package sqlite

import android.database.sqlite.SQLiteDatabase

interface OpenHelper {
    fun getWritableDatabase(): SQLiteDatabase
}

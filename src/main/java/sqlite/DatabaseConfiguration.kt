/*
 * Bundles a nullable database name with a callback that receives a SQLiteDatabase.
 */
package sqlite

import android.database.sqlite.SQLiteDatabase

class DatabaseConfiguration(val name: String?, val callback: (SQLiteDatabase) -> Unit)

/*
 * SQLite open helper at version 1 that passes a newly created database to callback and does
 * nothing on upgrade. With useNoBackupDirectory the file goes in the app's no-backup directory;
 * otherwise name reaches SQLiteOpenHelper unchanged. allowDataLossOnRecovery chooses the
 * platform's default corruption handler (null) over an empty one that does nothing.
 */
package framework

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import sqlite.OpenHelper

class FrameworkOpenHelper(
    context: Context,
    name: String,
    private val callback: (SQLiteDatabase) -> Unit,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(
    context,
    if (useNoBackupDirectory) File(context.noBackupFilesDir, name).path else name,
    null,
    1,
    if (allowDataLossOnRecovery) null else DatabaseErrorHandler {},
), OpenHelper {
    override fun onCreate(db: SQLiteDatabase) = callback(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

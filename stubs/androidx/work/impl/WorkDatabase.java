// Stand-in for WorkManager's Room database androidx.work.impl.WorkDatabase: the check every DAO call makes first opens it.
package androidx.work.impl;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import query.QueryStatement;

public abstract class WorkDatabase {
    private final SQLiteOpenHelper helper;
    public SQLiteDatabase db;

    WorkDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void assertNotSuspendingTransaction() {
        db = helper.getWritableDatabase();
    }

    /**
     * Unlike Room, which opens the database itself, this needs assertNotSuspendingTransaction to
     * have run first, or db is null.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public Cursor query(QueryStatement statement) {
        return db.rawQueryWithFactory((d, driver, table, query) -> {
            for (int i = 0; i < statement.args.length; i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, statement.args[i]);
            }
            return new SQLiteCursor(driver, table, query);
        }, statement.sql, null, null);
    }
}

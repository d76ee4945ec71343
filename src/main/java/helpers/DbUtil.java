/*
 * Runs a query statement on the work database, and reports an error to the current thread's
 * uncaught-exception handler without throwing it.
 */
package helpers;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import query.QueryStatement;

public final class DbUtil {
    public static Cursor query(WorkDatabase db, QueryStatement statement, boolean copy) {
        return db.query(statement);
    }

    public static void reportError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}

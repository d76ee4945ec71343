// Stand-in for WorkManager's generated androidx.work.impl.WorkDatabase_Impl: an in-memory SQLite database with the SystemIdInfo and WorkTag tables.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WorkDatabase_Impl extends WorkDatabase {
    public WorkDatabase_Impl(Context context) {
        super(new SQLiteOpenHelper(context, null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Unlike WorkManager, these tables carry no foreign key to WorkSpec, so rows need
                // no parent.
                db.execSQL("CREATE TABLE SystemIdInfo (work_spec_id TEXT NOT NULL, generation INTEGER NOT NULL DEFAULT 0, system_id INTEGER NOT NULL, PRIMARY KEY(work_spec_id, generation))");
                db.execSQL("CREATE TABLE WorkTag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        });
    }
}

/*
 * Work-id records and a DAO that writes one SystemIdInfo row.
 */
package app.work

import androidx.work.impl.WorkDatabase

data class SystemIdInfo(@JvmField val workSpecId: String?, @JvmField val generation: Int, @JvmField val systemId: Int)

class SystemIdKey(@JvmField val workSpecId: String?, @JvmField val generation: Int)

class SourceHolder

class DatabaseCleanup(db: WorkDatabase, kind: Int)

class SystemIdInfoDao(private val db: WorkDatabase, kind: Int) {
    /**
     * INSERT OR REPLACE makes SQLite replace a row that breaks a uniqueness constraint instead of
     * failing; the three values bind in column order.
     */
    fun insert(info: SystemIdInfo) = db.db.execSQL(
        "INSERT OR REPLACE INTO SystemIdInfo (work_spec_id, generation, system_id) VALUES (?, ?, ?)",
        arrayOf(info.workSpecId, info.generation, info.systemId)
    )
}

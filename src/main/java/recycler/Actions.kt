/*
 * ActionEntry holds flag bits and optional pre and post values, and its shared Pool lets obtain
 * reuse a freed entry before it allocates a new one.
 */
package recycler

class ActionKey

class ActionValue

class ActionEntry {
    @JvmField var flags = 0
    @JvmField var pre: ActionValue? = null
    @JvmField var post: ActionValue? = null

    class Pool {
        private val free = ArrayDeque<ActionEntry>()

        @Synchronized
        fun acquire() = free.removeFirstOrNull()

        @Synchronized
        fun release(entry: ActionEntry) {
            // Holds at most 20 free entries and drops any extra. The entry is kept with its fields
            // as they are.
            if (free.size < 20) free.addFirst(entry)
        }
    }

    companion object {
        @JvmField val pool = Pool()

        @JvmStatic
        fun obtain() = pool.acquire() ?: ActionEntry()
    }
}

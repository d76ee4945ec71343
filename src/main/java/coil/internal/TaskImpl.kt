/*
 * One-shot completion for a task. Whichever of trySetResult or trySetCanceled runs first sets the
 * state under lock, wakes the threads waiting on lock and calls every listener. Later attempts
 * return false and change nothing.
 */
package coil.internal

import tasks.TaskListener
import java.util.concurrent.CopyOnWriteArrayList

class TaskImpl {
    val lock = Object()
    var isComplete = false
    var isCanceled = false
    var result: Any? = null
    var exception: Exception? = null
    val listeners = CopyOnWriteArrayList<TaskListener>()

    fun notifyListeners() = listeners.forEach { it.onComplete() }

    fun trySetResult(value: Any?) = complete { result = value }

    fun trySetCanceled() = complete { isCanceled = true }

    private inline fun complete(set: () -> Unit): Boolean {
        synchronized(lock) {
            if (isComplete) return false
            isComplete = true
            set()
            lock.notifyAll()
        }
        // Listeners are called after the lock is released, so they never run while it is held.
        notifyListeners()
        return true
    }
}

package jobs

import coroutines.Continuation
import coroutines.Scope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Resumes its continuation at most once: the first resume or handleCancel flips done and delivers,
 * and later calls return false. On cancellation the cause is passed as the result.
 */
abstract class CancellableBase(scope: Scope?, private val continuation: Continuation) {
    private val done = AtomicBoolean()

    abstract fun propagateCancel(cause: Throwable): Boolean

    fun handleCancel(cause: Throwable) = resume(cause)

    fun resume(result: Any?) = done.compareAndSet(false, true).also { if (it) continuation.resumeWith(result) }
}

/*
 * Suspends a call by parking its continuation in a CancellableHandler, or returns the result
 * already stored in a continuation that has left state 0.
 */
package app.coroutine

import continuations.BaseContinuation
import coroutines.Scope

class CoroutineOwner {
    @JvmField
    var handler: CancellableHandler? = null

    fun continueWith(scope: Scope?, continuation: BaseContinuation?): Any? {
        // A ResumeContinuation with the sign bit set is reused: Int.MIN_VALUE clears to 0 and
        // suspends again, while Int.MIN_VALUE + 1 clears to 1 and returns its result.
        val c = if (continuation is ResumeContinuation && continuation.state < 0) {
            continuation.apply { state = state and Int.MAX_VALUE }
        } else ResumeContinuation(this, continuation)
        if (c.state != 0) return c.result
        c.state = 1
        handler = CancellableHandler(scope, c)
        return BaseContinuation.SUSPENDED
    }
}

/*
 * On resume, runs invokeSuspend and passes its result to the completion continuation, unless the
 * step returned SUSPENDED.
 */
package continuations

import coroutines.Continuation

abstract class BaseContinuation(private val completion: Continuation?) : Continuation {
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Any?) {
        val r = invokeSuspend(result)
        if (r !== SUSPENDED) completion?.resumeWith(r)
    }

    companion object {
        /**
         * The marker is compared by identity, so no real result can match it.
         */
        @JvmField
        val SUSPENDED = Any()
    }
}

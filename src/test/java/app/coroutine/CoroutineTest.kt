/*
 * Tests CoroutineOwner.continueWith. It suspends, then passes the continuation either a resumed
 * value or a cancel error and answers only the first of the two. The sentinel values must print
 * their names.
 */
package app.coroutine

import continuations.BaseContinuation
import coroutines.Scope
import org.junit.Assert.*
import org.junit.Test

class CoroutineTest {
    private val got = ArrayList<Any?>()
    private val owner = CoroutineOwner()
    private val e = RuntimeException()
    private val h get() = owner.handler!!

    /**
     * start hands over a scope and a continuation that records each result it is resumed with and
     * returns it.
     */
    private fun start() = owner.continueWith(Scope(), object : BaseContinuation(null) {
        override fun invokeSuspend(result: Any?) = result.also { got += it }
    })

    @Test fun resumedContinueWithCompletes() {
        assertSame(BaseContinuation.SUSPENDED, start())
        assertTrue(h.resume("done"))
        // After a resume, a later cancel is refused and nothing more is recorded.
        assertFalse(h.propagateCancel(e))
        assertEquals(listOf("done"), got)
    }

    @Test fun cancelIsAnsweredOnce() {
        start()
        assertTrue(h.propagateCancel(e))
        // A second cancel returns false, so the exception is recorded only once.
        assertFalse(h.propagateCancel(e))
        assertEquals(listOf(e), got)
    }

    @Test fun markersPrintTheirNames() {
        assertEquals("NULL UNINITIALIZED", "${SentinelValues.nullSentinel} ${SentinelValues.uninitializedSentinel}")
    }
}

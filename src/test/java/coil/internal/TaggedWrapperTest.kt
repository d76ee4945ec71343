/*
 * Exercises TaggedWrapper, whose behaviour is picked by the integer given first to its
 * constructor: 12 completes a TaskImpl exactly once, the rx numbers forward subscriptions, values,
 * errors and completion to their targets, and 2 and 3 deliver a location result or end a listener
 * registration.
 */
package coil.internal

import disposables.DisposableResource
import io.reactivex.*
import locationclient.*
import org.junit.Assert.*
import org.junit.Test
import coil.internal.TaggedWrapper as W

class TaggedWrapperTest {
    @Test fun task() {
        // Given only 12, the wrapper makes a TaskImpl as its target; the listener that overwrites
        // the result shows that listeners run after the result is stored.
        val w = W(12); val task = w.target as TaskImpl
        task.listeners.add { task.result = "notified" }
        w.setResult("r")
        // Once a result is set the task is complete, so a second outcome or a cancellation check
        // is refused with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { w.setError(Exception()) }
        assertThrows(IllegalStateException::class.java) { w.ensureCancellable() }
        val failed = W(12); failed.setError(Exception())
        assertEquals(listOf("notified", true, true), listOf(task.result,
            (failed.target as TaskImpl).isComplete, W(0, CancellationFlag(), null).toString().endsWith("[cancellationRequested=false]")))
    }

    @Test fun rx() {
        val log = ArrayList<Any?>(); val e = Exception()
        val o = object : CompletableObserver, Observer<Any?>, DisposableResource {
            override fun onSubscribe(d: DisposableResource) {}
            override fun onNext(value: Any?) { log.add(value) }
            override fun onError(e: Throwable) { log.add(e) }
            override fun onComplete() { log.add("done") }
            override fun dispose() { log.add("disposed") }
        }
        // Chained through 1, a ForwardingObserver and 8, the repeated onSubscribe ends in one
        // dispose, onSuccess(1) reaches o as onComplete without its value, and onError still
        // passes e on.
        W(1, observers.ForwardingObserver(W(8, o, null)), null).apply { onSubscribe(o); onSubscribe(o); onSuccess(1); onError(e) }
        val subject = subjects.EventSubject(); subject.observers.add(o)
        W(10, subject, null).accept("a"); W(1, o, null).accept("b")
        W(5, Runnable { log.add("ran") }, null).accept("c")
        assertEquals(listOf("disposed", "done", e, "a", "b", "ran"), log)
    }

    @Test fun location() {
        val result = com.google.android.gms.location.LocationResult(); var got: Any? = null
        W(2, result, null).notifyListener(location.LocationListenerProxy { got = it })
        val key = listeners.HolderKey(); val client = LocationClient(); client.listeners[key] = 1
        val r = Registration(holders.ListenerBox(key), client)
        W(3, LocationCallbackWrapper(r), null).notifyListener(location.LocationListenerProxy {})
        assertTrue(result === got && !r.active && client.listeners.isEmpty())
    }
}

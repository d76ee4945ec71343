package coil.internal

import com.google.android.gms.location.LocationResult
import disposables.DisposableResource
import holders.ListenerBox
import io.reactivex.d_2
import io.reactivex.y_2
import listeners.HolderKey
import location.LocationListenerProxy
import locationclient.LocationCallbackWrapper
import locationclient.LocationClient
import locationclient.Registration
import observers.ForwardingObserver
import org.junit.Assert.*
import org.junit.Test
import queueing.QueuedItem
import subjects.EventSubject
import java.util.concurrent.ConcurrentLinkedQueue

class TaggedWrapperTest {
    @Test fun taskCompletesOnce() {
        val w = TaggedWrapper(12)
        val task = w.target as TaskImpl
        var calls = 0
        task.listeners.add { calls++ }
        w.setResult("r")
        assertEquals("r", task.result)
        assertThrows(IllegalStateException::class.java) { w.setResult("again") }
        assertThrows(IllegalStateException::class.java) { w.setError(Exception()) }
        assertThrows(IllegalStateException::class.java) { w.ensureCancellable() }
        assertEquals(1, calls)
        val e = Exception()
        val failed: tasks.TaskSource = TaggedWrapper(12)
        failed.setError(e)
        assertSame(e, ((failed as TaggedWrapper).target as TaskImpl).exception)
        val cancelled = TaggedWrapper(12)
        cancelled.ensureCancellable()
        assertTrue((cancelled.target as TaskImpl).isCanceled)
        val flag = CancellationFlag()
        flag.requested = true
        assertTrue(TaggedWrapper(0, flag, null).toString().endsWith("[cancellationRequested=true]"))
    }

    @Test fun rxForwarding() {
        val log = ArrayList<Any?>()
        val completable = object : d_2 {
            override fun onSubscribe(d: DisposableResource) { log.add(d) }
            override fun onError(e: Throwable) { log.add(e) }
            override fun onComplete() { log.add("done") }
        }
        val first = object : DisposableResource { override fun dispose() { log.add("first disposed") } }
        val second = object : DisposableResource { override fun dispose() { log.add("second disposed") } }
        val e = Exception()
        val forwarding = ForwardingObserver(TaggedWrapper(8, completable, null))
        TaggedWrapper(1, forwarding, null).apply { onSubscribe(first); onSubscribe(second); onSuccess(1); onError(e) }
        assertSame(first, forwarding.get())
        assertEquals(listOf("second disposed", "done", e), log)
        val seen = ArrayList<Any?>()
        val observer = object : y_2 {
            override fun onSubscribe(d: DisposableResource) {}
            override fun onNext(value: Any?) { seen.add(value) }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        val subject = EventSubject()
        subject.observers.add(observer)
        TaggedWrapper(10, subject, null).accept("a")
        TaggedWrapper(1, observer, null).accept("b")
        TaggedWrapper(5, Runnable { seen.add("ran") }, null).accept("ignored")
        val queue = ConcurrentLinkedQueue<QueuedItem>()
        val item = QueuedItem()
        TaggedWrapper(9, queue, null).accept(item)
        assertEquals(listOf("a", "b", "ran"), seen)
        assertSame(item, queue.single())
    }

    @Test fun locationResultAndRemoval() {
        val result = LocationResult()
        var got: LocationResult? = null
        TaggedWrapper(2, result, null).notifyListener(LocationListenerProxy { got = it })
        assertSame(result, got)
        val key = HolderKey()
        val client = LocationClient()
        client.listeners[key] = "listener"
        val registration = Registration(ListenerBox(key), client)
        TaggedWrapper(3, LocationCallbackWrapper(registration), null).notifyListener(LocationListenerProxy {})
        assertFalse(registration.active)
        assertTrue(client.listeners.isEmpty())
    }

    @Test fun smallRoles() {
        assertEquals("SELECT 1", TaggedWrapper("SELECT 1").getSql())
        val isString = TaggedWrapper(0, String::class.java, null)
        assertTrue(isString.test("s"))
        assertFalse(isString.test(1))
        val map = HashMap<Any?, Any?>()
        TaggedWrapper(0, java.util.function.Function<Any?, Any?> { (it as String).length }, null).accept(map, "abc")
        assertEquals(mapOf(3 to "abc"), map)
    }
}

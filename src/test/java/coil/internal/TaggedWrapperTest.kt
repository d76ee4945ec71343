package coil.internal

import disposables.DisposableResource
import io.reactivex.*
import locationclient.*
import org.junit.Assert.*
import org.junit.Test

class TaggedWrapperTest {
    @Test fun taskCompletesOnce() {
        val w = TaggedWrapper(12)
        val task = w.target as TaskImpl
        task.listeners.add { task.result = "notified" }
        w.setResult("r")
        assertThrows(IllegalStateException::class.java) { w.setError(Exception()) }
        assertThrows(IllegalStateException::class.java) { w.ensureCancellable() }
        val failed: tasks.TaskSource = TaggedWrapper(12)
        failed.setError(Exception())
        val flag = CancellationFlag()
        flag.requested = true
        assertEquals(listOf("notified", true, "cancellationRequested=true]"), listOf(task.result,
            ((failed as TaggedWrapper).target as TaskImpl).isComplete, TaggedWrapper(0, flag, null).toString().substringAfter("[")))
    }

    @Test fun rxForwarding() {
        val log = ArrayList<Any?>()
        val o = object : d_2, y_2 {
            override fun onSubscribe(d: DisposableResource) {}
            override fun onNext(value: Any?) { log.add(value) }
            override fun onError(e: Throwable) { log.add(e) }
            override fun onComplete() { log.add("done") }
        }
        val e = Exception()
        val w = TaggedWrapper(1, observers.ForwardingObserver(TaggedWrapper(8, o, null)), null)
        w.onSubscribe(object : DisposableResource { override fun dispose() {} })
        w.onSubscribe(object : DisposableResource { override fun dispose() { log.add("disposed") } })
        w.onSuccess(1)
        w.onError(e)
        val subject = subjects.EventSubject()
        subject.observers.add(o)
        TaggedWrapper(10, subject, null).accept("a")
        TaggedWrapper(1, o, null).accept("b")
        TaggedWrapper(5, Runnable { log.add("ran") }, null).accept("c")
        val queue = java.util.concurrent.ConcurrentLinkedQueue<Any>()
        TaggedWrapper(9, queue, null).accept(queueing.QueuedItem())
        assertEquals(listOf("disposed", "done", e, "a", "b", "ran", 1), log + queue.size)
    }

    @Test fun location() {
        val result = com.google.android.gms.location.LocationResult()
        var got: Any? = null
        TaggedWrapper(2, result, null).notifyListener(location.LocationListenerProxy { got = it })
        val key = listeners.HolderKey()
        val client = LocationClient()
        client.listeners[key] = "listener"
        val r = Registration(holders.ListenerBox(key), client)
        TaggedWrapper(3, LocationCallbackWrapper(r), null).notifyListener(location.LocationListenerProxy {})
        assertTrue(result === got && !r.active && client.listeners.isEmpty())
    }

    @Test fun smallRoles() {
        val isString = TaggedWrapper(0, String::class.java, null)
        val map = HashMap<Any?, Any?>()
        TaggedWrapper(0, java.util.function.Function<Any?, Any?> { (it as String).length }, null).accept(map, "abc")
        assertEquals(listOf("SELECT 1", true, false, mapOf(3 to "abc")),
            listOf(TaggedWrapper("SELECT 1").getSql(), isString.test("s"), isString.test(1), map))
    }
}

package app.work

import apierrors.StatusException
import collection.IndexMap
import collection.Tombstone
import collection.ValueArray
import com.google.android.gms.common.api.Status
import com.google.flatbuffers.FlatBufferBuilder
import disposal.DisposableSlot
import emoji.CodepointEntry
import emoji.CodepointTrie
import executors.TaskExecutor
import flatbuffer.Table
import io.reactivex.SingleObserver
import observers.Emitter
import operators.MapParams
import org.junit.Assert.*
import org.junit.Test
import recycler.*
import storage.NameSplitter
import storage.NamedFile
import subscriptions.Subscription
import tasks.TaskSource
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class Rec : SingleObserver {
    val got = mutableListOf<Any?>()
    override fun onSubscribe(s: Subscription) { got += s }
    override fun onSuccess(v: Any?) { got += v }
    override fun onError(e: Throwable) { got += e }
}

fun reported(block: () -> Unit): List<Throwable> {
    val got = mutableListOf<Throwable>()
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> got += e }
    try { block() } finally { Thread.currentThread().uncaughtExceptionHandler = null }
    return got
}

class WorkJobsTest {
    private fun repo(vararg items: Pair<Int, IntArray?>): MetadataRepoCallback {
        val b = FlatBufferBuilder()
        val tables = items.map { (id, seq) ->
            val v = seq?.let { b.startVector(4, it.size, 4); it.reversed().forEach(b::addInt); b.endVector() }
            b.startTable(7); b.addInt(0, id, 0); v?.let { b.addOffset(6, it, 0) }; b.endTable()
        }
        val list = b.createVectorOfTables(tables.toIntArray())
        b.startTable(2); b.addOffset(1, list, 0); b.finish(b.endTable())
        val bb = b.dataBuffer()
        return MetadataRepoCallback(null, Table(bb, bb.position() + bb.getInt(bb.position())))
    }

    private fun id(e: CodepointEntry?) = e!!.table().let { it.buffer.getInt(it.base + it.field(4)) }

    @Test fun metadataIndex() {
        val m = repo(0x1F600 to intArrayOf(0x1F600), 0x41 to intArrayOf(0x31, 0x20E3))
        assertArrayEquals(charArrayOf('\uD83D', '\uDE00', 'A', '\u0000'), m.context as CharArray)
        val t = m.items as CodepointTrie
        assertEquals(0x1F600, id(t.children[0x1F600]!!.entry))
        assertNull(t.children[0x31]!!.entry)
        assertEquals(0x41, id(t.children[0x31]!!.children[0x20E3]!!.entry))
        for (seq in listOf(null, IntArray(0))) {
            assertEquals("invalid metadata codepoint length", assertThrows(IllegalArgumentException::class.java) { repo(1 to seq) }.message)
        }
    }

    @Test fun firstTerminalEventWins() {
        val e = RuntimeException()
        for ((win, expected) in listOf<Pair<(MetadataRepoCallback) -> Unit, Any>>({ m: MetadataRepoCallback -> m.onSuccess("b") } to "b", { m: MetadataRepoCallback -> m.onError(e) } to e)) {
            val slot = DisposableSlot(); val down = Rec(); val flag = AtomicBoolean(); val disposed = sortedSetOf<Int>()
            val obs = List(3) { i -> MetadataRepoCallback(0).apply { delegate = slot; context = down; items = flag; onSubscribe { disposed += i } } }
            assertEquals(listOf(e), reported { win(obs[1]); obs[0].onSuccess("a"); obs[2].onError(e) })
            assertEquals(setOf(0, 2), disposed)
            assertEquals(listOf(expected), down.got)
        }
    }

    @Test fun executeRunsOnTaskExecutor() {
        val q = ArrayBlockingQueue<Thread>(1)
        MetadataRepoCallback(0).apply { delegate = TaskExecutor() }.execute2 { q.put(Thread.currentThread()) }
        assertNotSame(Thread.currentThread(), q.poll(5, TimeUnit.SECONDS)!!)
    }

    @Test fun viewInfoFlagsAndRecycling() {
        val s = SwitchedDispatcher(0); val map = s.first as IndexMap
        val k = ActionKey(); val pre = ActionValue(); val post = ActionValue()
        s.setPostAction(k, post)
        val e = map.get(k) as ActionEntry
        e.pre = pre; e.flags = e.flags or 5
        s.clearPreFlag(k)
        assertEquals(12, e.flags)
        assertSame(pre, s.consumeAction(k, 4))
        assertNull(s.consumeAction(k, 4))
        assertSame(e, map.get(k))
        assertSame(post, s.consumeAction(k, 8))
        assertNull(map.get(k)); assertNull(e.post)
        s.setPostAction(k, post)
        assertSame(e, map.get(k))
        val va = s.second as ValueArray
        va.keys[0] = k; va.keys[1] = ActionKey(); va.values[0] = 1; va.values[1] = 2; va.count = 2
        s.removeAndRecycle(k)
        assertArrayEquals(arrayOf(Tombstone.marker, 2), va.values.copyOf(2))
        assertTrue(va.garbage)
        assertNull(map.get(k)); assertEquals(0, e.flags)
        assertSame(e, ActionEntry.obtain())
    }

    @Test fun statusFailsWaitingSources() {
        val failed = mutableListOf<String>()
        fun src(n: String) = object : TaskSource { override fun setError(e: Exception) { failed += "$n ${(e as StatusException).message}" } }
        val a = src("a"); val b = src("b"); val s = SwitchedDispatcher(8)
        (s.second as MutableMap<Any, Boolean>).putAll(mapOf(a to true, b to false))
        s.notifyListeners(false, Status(8, "down"))
        s.notifyListeners(true, Status(7, "x"))
        assertEquals(listOf("a 7: x", "a 8: down", "b 7: x"), failed.sorted())
    }

    @Test fun singleObserverKinds() {
        val e = RuntimeException()
        for ((kind, ref) in listOf(1 to AtomicReference<Subscription>(), 3 to Emitter())) {
            val down = Rec(); var disposed = 0; val first = Subscription {}
            val s = SwitchedDispatcher(kind, ref, down)
            assertEquals(1, reported { s.onSubscribe(first); s.onSubscribe { disposed++ } }.size)
            assertSame(first, ref.get()); assertEquals(1, disposed)
            s.onSuccess("v"); s.onError(e)
            assertEquals(listOf("v", e), down.got)
        }
        val down = Rec(); val sub = Subscription {}
        val m = SwitchedDispatcher(MapParams("a"), down)
        m.onSubscribe(sub); m.onSuccess("a"); m.onSuccess("b")
        m.onSuccess(object { override fun equals(other: Any?): Boolean = throw e })
        assertEquals(listOf(sub, true, false, e), down.got)
        assertThrows(LinkageError::class.java) { m.onSuccess(object { override fun equals(other: Any?): Boolean = throw LinkageError() }) }
    }

    @Test fun cacheFileListing() {
        val s = SwitchedDispatcher(NameSplitter())
        val files = listOf("a.cnt", "b.tmp", "c", "d.txt").map { File("/cache", it) }
        files.forEach(s::onFileFound)
        assertEquals(listOf(NamedFile("a", files[0])), s.first)
    }
}

/*
 * Tests emoji metadata, callback and dispatcher classes with two helpers. Rec records every value
 * or error a SingleObserver receives. reported counts the exceptions passed to the current
 * thread's uncaught handler. The cases cover building a codepoint trie from flatbuffer metadata,
 * callbacks where the first result wins, hops to an executor, the action entry pool and index map,
 * status fan-out, observer rules, cache file sorting, spans, action mode wrapping and system id
 * and tag queries.
 */
package app.work

import actionmode.*
import android.database.*
import android.text.*
import android.view.*
import androidx.work.impl.*
import apierrors.*
import collection.*
import com.google.android.gms.common.api.*
import com.google.flatbuffers.*
import disposal.*
import emoji.*
import executors.*
import io.reactivex.*
import menus.*
import observers.*
import operators.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.fakes.*
import recycler.*
import storage.*
import subscriptions.*
import support.*
import tasks.*
import java.io.*
import java.lang.reflect.*
import java.util.concurrent.*
import java.util.concurrent.atomic.*

class Rec : ArrayList<Any?>(), SingleObserver<Any?> {
  override fun onSubscribe(s: Subscription) {}
  override fun onSuccess(v: Any?) { add(v) }
  override fun onError(e: Throwable) { add(e) }
}

/**
 * Installs a counting handler, runs block, then removes the handler and returns the count. Only
 * errors that code hands to this handler are counted, and an exception thrown straight out of
 * block propagates.
 */
fun reported(block: () -> Unit) = Thread.currentThread().run {
  var n = 0
  setUncaughtExceptionHandler { _, _ -> n++ }
  block()
  uncaughtExceptionHandler = null
  n
}

class WorkJobsTest {
  private val e = RuntimeException()
  /**
   * Builds one table per item, with the id in slot 0 and the sequence vector in slot 6. The list
   * of tables goes in slot 1 of a root table, and the root is given to MetadataRepoCallback.
   */
  private fun repo(vararg items: Pair<Int, IntArray?>) = FlatBufferBuilder().run {
    val t = items.map { (id, seq) ->
      val v = seq?.let { startVector(4, it.size, 4); it.reversed().forEach(::addInt); endVector() }
      startTable(7); addInt(0, id, 0); v?.let { addOffset(6, it, 0) }; endTable()
    }
    val list = createVectorOfTables(t.toIntArray())
    startTable(2); addOffset(1, list, 0); finish(endTable())
    // The root table starts at the buffer position plus the offset stored at that position.
    MetadataRepoCallback(null, flatbuffer.Table(dataBuffer(), dataBuffer().run { position() + getInt(position()) }))
  }

  @Test fun metadata() {
    // The ids come out as UTF-16. The supplementary id 0x1F600 becomes a surrogate pair, and 0x41
    // becomes A followed by a zero char.
    val m = repo(0x1F600 to intArrayOf(0x1F600), 0x41 to intArrayOf(0x31, 0x20E3))
    assertArrayEquals(charArrayOf('\uD83D', '\uDE00', 'A', '\u0000'), m.context as CharArray)
    // The trie is keyed by the sequence, so 0x31 followed by 0x20E3 leads to the entry of the item
    // with id 0x41.
    val t = (m.items as CodepointTrie).children[0x31]!!
    // Vtable offset 4 is slot 0, where the id was stored.
    assertEquals(0x41, t.children[0x20E3]!!.entry!!.table().run { buffer.getInt(base + field(4)) })
    // A missing sequence and an empty one must both fail with this message.
    listOf(null, IntArray(0)).forEach { assertEquals("invalid metadata codepoint length", assertThrows(Exception::class.java) { repo(1 to it) }.message) }
  }
  @Test fun firstWins() {
    for (ok in listOf(true, false)) {
      val slot = DisposableSlot(); val r = Rec(); val flag = AtomicBoolean(); val d = mutableSetOf<Int>()
      // Three callbacks share one slot, one recorder and one flag. Each callback gets a
      // subscription that records its own index when disposed.
      val o = List(3) { i -> MetadataRepoCallback(0).apply { delegate = slot; context = r; items = flag; onSubscribe { d += i } } }
      // Callback 1 finishes first. The late success of callback 0 is dropped and the late error of
      // callback 2 is reported once. Subscriptions 0 and 2 end up disposed, and only the first
      // result reaches the recorder.
      assertEquals(1, reported { if (ok) o[1].onSuccess("b") else o[1].onError(e); o[0].onSuccess("a"); o[2].onError(e) })
      assertEquals(setOf(0, 2), d)
      assertEquals(listOf(if (ok) "b" else e), r)
    }
  }
  @Test fun execute() {
    val q = ArrayBlockingQueue<Thread>(1)
    // The task must run on a different thread. The queue receives that thread, and poll waits up
    // to five seconds for it.
    MetadataRepoCallback(0).apply { delegate = TaskExecutor() }.execute { q.put(Thread.currentThread()) }
    assertNotSame(Thread.currentThread(), q.poll(5, TimeUnit.SECONDS)!!)
  }
  @Test fun viewInfo() {
    val s = SwitchedDispatcher(0); val map = s.first as IndexMap; val k = ActionKey(); val pre = ActionValue(); val post = ActionValue()
    s.setPostAction(k, post)
    val e = map.get(k) as ActionEntry
    e.pre = pre; e.flags = 13
    // 13 is the bits 1, 4 and 8 together, and clearPreFlag drops bit 1, leaving 12.
    s.clearPreFlag(k)
    // Consuming bit 4 returns pre once and then null. Consuming bit 8 returns post, and with no
    // bits left the key leaves the map.
    assertEquals(listOf(12, pre, null, post, null), listOf(e.flags, s.consumeAction(k, 4), s.consumeAction(k, 4), s.consumeAction(k, 8), map.get(k)))
    s.setPostAction(k, post)
    val va = s.second as ValueArray
    // Places the key by hand in slot 0 of the second store, with a count of 1.
    va.keys[0] = k; va.values[0] = 1; va.count = 1
    // Removal must mark slot 0 with the tombstone, set garbage, drop the map entry, clear the
    // entry's flags, pre and post, and return it to the pool, where obtain finds it.
    s.removeAndRecycle(k)
    assertEquals(listOf(Tombstone.marker, true, null, 0, null, null, e), listOf(va.values[0], va.garbage, map.get(k), e.flags, e.pre, e.post, ActionEntry.obtain()))
  }
  @Test fun status() {
    val a = coil.internal.TaggedWrapper(12); val b = coil.internal.TaggedWrapper(12); val s = SwitchedDispatcher(8)
    (s.second as MutableMap<Any, Boolean>).putAll(mapOf(a to true, b to false))
    // With false, only a, which is mapped to true, gets the status, as an exception whose message
    // is 8: no.
    s.notifyListeners(false, Status(8, "no"))
    assertEquals(listOf("8: no", null), listOf(a, b).map { (it.target as coil.internal.TaskImpl).exception?.message })
    s.second = mapOf(b to false)
    // With true, b, which is mapped to false, receives the status 7: x.
    s.notifyListeners(true, Status(7, "x"))
    assertEquals("7: x", (b.target as coil.internal.TaskImpl).exception!!.message)
  }
  @Test fun observers() {
    val sub = Subscription {}
    for ((kind, ref) in listOf(1 to AtomicReference<Subscription>(), 3 to Emitter())) {
      val r = Rec(); var d = 0; val s = SwitchedDispatcher(kind, ref, r)
      // The second onSubscribe is refused. Its subscription is disposed once, one error is
      // reported and the first subscription stays in ref. The later success and error both still
      // reach the recorder.
      assertEquals(1, reported { s.onSubscribe(sub); s.onSubscribe { d++ } })
      s.onSuccess("v"); s.onError(e)
      assertEquals(listOf(sub, 1, "v", e), listOf(ref.get(), d) + r)
    }
    // This dispatcher compares each success value with the extra a and emits the result of the
    // comparison.
    val r = Rec(); val m = SwitchedDispatcher(MapParams("a"), r)
    m.onSuccess("a"); m.onSuccess("b")
    // bad makes equals throw t. An ordinary exception reaches the recorder as an error, while a
    // LinkageError is thrown back to the caller.
    fun bad(t: Throwable) = object { override fun equals(other: Any?): Boolean = throw t }
    m.onSuccess(bad(e))
    assertEquals(listOf(true, false, e), r)
    assertThrows(LinkageError::class.java) { m.onSuccess(bad(LinkageError())) }
  }
  @Test fun cacheFiles() {
    val s = SwitchedDispatcher(NameSplitter())
    // Of the three files only a.cnt ends up in the list. c.txt gives no split, and b.tmp is not
    // collected either.
    listOf("a.cnt", "b.tmp", "c.txt").forEach { s.onFileFound(File(it)) }
    assertEquals(listOf(NamedFile("a", File("a.cnt"))), s.first)
  }
}

@RunWith(RobolectricTestRunner::class)
class WorkAndroidTest {
  private val app = RuntimeEnvironment.getApplication()
  private val db = WorkDatabase_Impl(app)
  @Test fun spans() {
    val c = MetadataRepoCallback(0); val e = CodepointEntry(c, 0); val s = SwitchedDispatcher(10)
    // An entry with flags 4 adds no span, so there is no result yet.
    s.onSpanRange("ab", 0, 2, CodepointEntry(c, 1).apply { flags = 4 })
    assertNull(s.getResult())
    // With plain string input each range with e becomes its own span in a new spanned result, here
    // 0 to 1 and 1 to 2, each with span flags 33.
    s.onSpanRange("ab", 0, 1, e); s.onSpanRange("ab", 1, 2, e)
    val r = s.getResult() as Spanned
    assertEquals(listOf("0133", "1233"), r.getSpans(0, 2, Any::class.java).map { "${r.getSpanStart(it)}${r.getSpanEnd(it)}${r.getSpanFlags(it)}" })
    val text = SpannableString("ab")
    // Spannable input receives the span directly, and the span carries the entry.
    SwitchedDispatcher(10).onSpanRange(text, 0, 2, e)
    assertSame(e, text.getSpans(0, 2, CodepointSpan::class.java)[0].entry)
  }
  @Test fun actionMode() {
    val v = mutableListOf<Any?>()
    // The proxied callback adds each call's arguments to v in order, two per call: create, prepare
    // from invalidate, two clicks, destroy from finish, and a destroy for a new host.
    val cb = MetadataRepoCallback(0).apply { delegate = Proxy.newProxyInstance(app.classLoader, arrayOf(ActionMode.Callback::class.java)) { _, _, a -> v.addAll(a) }; context = app; items = ArrayList<Any>(); menuCache = IndexMap(0) }
    val menu = MenuBase(RoboMenu(app)); val host = ActionModeHost(cb, menu); val item = MenuItemImpl(RoboMenuItem())
    cb.onCreateActionMode(host, menu); host.invalidate()
    cb.onActionItemClicked(host, item); cb.onActionItemClicked(host, item); host.finish()
    cb.onDestroyActionMode(ActionModeHost(cb, menu))
    val w = v[0] as ActionModeWrapper
    // The same host keeps one wrapper that points back to it, and prepare gets the same menu
    // wrapper as create.
    assertEquals(listOf(host, w, w, w, w, v[1]), listOf(w.host, v[2], v[4], v[6], v[8], v[3]))
    // Each click wraps the menu item anew, and a different host gets a different wrapper.
    assertNotSame(v[5], v[7]); assertNotSame(w, v[9])
  }
  @Test fun systemIds() {
    val m = MetadataRepoCallback(0).apply { delegate = db; context = SwitchedDispatcher(db).second }
    m.insertSystemIdInfo(SystemIdInfo("w", 1, 42))
    assertEquals(SystemIdInfo("w", 1, 42), m.findSystemIdInfo(SystemIdKey("w", 1)))
    // A key whose second value differs finds nothing.
    assertNull(m.findSystemIdInfo(SystemIdKey("w", 0)))
    // Inserting a null id must throw SQLException, and the failed insert must leave no transaction
    // open.
    assertThrows(SQLException::class.java) { m.insertSystemIdInfo(SystemIdInfo(null, 0, 1)) }
    assertFalse(db.db.inTransaction())
  }
  @Test fun tags() {
    val s = SwitchedDispatcher(db)
    db.assertNotSuspendingTransaction(); db.db.execSQL("INSERT INTO WorkTag VALUES ('a', 'w'), ('b', 'w'), ('c', 'v')")
    // Only the tags of work w come back, and a null id gives an empty result.
    assertEquals(setOf("a", "b"), s.getDistinctTags("w").toSet())
    assertEquals(0, s.getDistinctTags(null).size)
  }
}

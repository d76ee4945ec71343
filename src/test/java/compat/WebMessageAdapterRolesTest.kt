/*
 * Tests roles of WebMessageAdapter chosen by its constructor arguments: a sorted priority list, a
 * copied header set, a store feeding a weak memory cache and several rx adapters keyed by an
 * integer.
 */
package compat

import disposables.DisposableResource
import entries.*
import functions.ValueConsumer
import imaging.LoadedImage
import io.reactivex.*
import java.lang.reflect.Proxy
import memorycache.*
import network.NetworkHeaderSet
import observers.StatefulObserver
import org.junit.Assert.*
import org.junit.Test
import streams.StreamSubscriber
import subscriptions.DisposableReference
import weakmemory.WeakMemoryStore

class WebMessageAdapterRolesTest {
  private fun list(vararg e: Pair<String, Int>) = WebMessageAdapter(25).apply { e.forEach { addSorted(PriorityEntry(it.first, EntryInfo(it.second))) } }

  @Test
  fun priorityList() {
    val a = list()
    assertEquals("", a.toString())
    // Merging keeps ascending priority and puts equal priorities in arrival order, so b, c then e
    // share priority 2 in the printed list.
    a.addAllSorted(list("b" to 2, "a" to 1, "c" to 2))
    a.addAllSorted(list("d" to 0, "e" to 2, "f" to 3))
    assertEquals("d 0\na 1\nb 2\nc 2\ne 2\nf 3\n", a.toString())
  }

  @Test
  fun headersAreCopied() {
    val x = listOf("1")
    // The adapter holds its own mutable lists: x can grow though the source list is immutable, and
    // setCacheControl replaces the cache-control values.
    val h = WebMessageAdapter(NetworkHeaderSet(mapOf("x" to x, "cache-control" to x)))
    h.setCacheControl("no")
    (h.target as Map<String, MutableList<String>>)["x"]!! += "2"
    assertEquals(mapOf("x" to listOf("1", "2"), "cache-control" to listOf("no")), h.target)
  }

  @Test
  fun strongStoreSetsWeakStore() {
    val weak = WeakMemoryStore()
    val img = CachedImage(object : LoadedImage { override val width = 1; override val height = 1; override fun isShareable() = true }, emptyMap())
    WebMessageAdapter(weak, 0).set(CacheKey("k"), img, emptyMap(), 1)
    assertSame(img.image, weak.entries[CacheKey("k")]!![0].image.get())
  }

  @Test
  fun rxAdaptors() {
    val got = ArrayList<Any?>()
    val down = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Observer::class.java, CompletableObserver::class.java)) { _, m, a -> got.add(m.name to a?.get(0)) } as CompletableObserver
    val five = WebMessageAdapter(ValueConsumer { got += (it as Notification).value }, 5)
    five.accept("v")
    // Number 5 wraps each value in a Notification and refuses null with this message.
    assertEquals("value is null", assertThrows(NullPointerException::class.java) { five.accept(null) }.message)
    val boom = Exception()
    val handle = object : DisposableResource { override fun dispose() {} }
    val sub = StreamSubscriber().also { WebMessageAdapter(it, 8).accept(boom) }
    val ref = DisposableReference().also { WebMessageAdapter(it, 9).accept(handle) }
    WebMessageAdapter(down, 10).accept(boom)
    // Built with null and down, the adapter passes onSubscribe on but turns onError into
    // onComplete, so down sees onComplete twice.
    val c = WebMessageAdapter(null, down)
    c.onSubscribe(handle); c.onError(boom); c.onComplete()
    val done = "onComplete" to null
    assertEquals(listOf("v", "onError" to boom, "onSubscribe" to handle, done, done, boom, handle), got + sub.error + ref.get())
    // Number 0 tests false once the observer is cancelled.
    assertFalse(WebMessageAdapter(StatefulObserver().apply { cancelled = true }, 0).test(null))
  }
}

package app.work

import actionmode.ActionModeHost
import actionmode.ActionModeWrapper
import android.database.sqlite.SQLiteConstraintException
import android.text.SpannableString
import android.text.Spanned
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.work.impl.WorkDatabase_Impl
import collection.IndexMap
import emoji.CodepointEntry
import emoji.CodepointSpan
import menus.MenuBase
import menus.MenuItemWrapper
import menus.MenuWrapper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import support.MenuItemImpl

@RunWith(RobolectricTestRunner::class)
class WorkAndroidTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun spansEachRange() {
        val entry = CodepointEntry(MetadataRepoCallback(0), 0)
        val skip = CodepointEntry(MetadataRepoCallback(0), 1).apply { flags = 4 }
        val s = SwitchedDispatcher(10)
        s.onSpanRange("ab", 0, 2, skip)
        assertNull(s.getResult())
        s.onSpanRange("ab", 0, 1, entry); s.onSpanRange("ab", 1, 2, entry)
        val r = s.getResult() as Spanned
        val spans = r.getSpans(0, 2, CodepointSpan::class.java)
        assertEquals(listOf(0 to 1, 1 to 2), spans.map { r.getSpanStart(it) to r.getSpanEnd(it) })
        assertEquals(listOf(33, 33), spans.map { r.getSpanFlags(it) })
        assertSame(entry, spans[0].entry)
        val text = SpannableString("ab")
        SwitchedDispatcher(10).onSpanRange(text, 0, 2, entry)
        assertEquals(1, text.getSpans(0, 2, CodepointSpan::class.java).size)
    }

    @Test fun actionModeWrapping() {
        val seen = mutableListOf<Any>()
        val fw = object : ActionMode.Callback {
            override fun onCreateActionMode(m: ActionMode, menu: Menu) = seen.addAll(listOf(m, menu))
            override fun onPrepareActionMode(m: ActionMode, menu: Menu) = seen.addAll(listOf(m, menu))
            override fun onActionItemClicked(m: ActionMode, item: MenuItem) = seen.addAll(listOf(m, item))
            override fun onDestroyActionMode(m: ActionMode) { seen += m }
        }
        val cb = MetadataRepoCallback(0).apply { delegate = fw; context = app; items = ArrayList<Any>(); menuCache = IndexMap(0) }
        val menu = MenuBase(RoboMenu(app)); val host = ActionModeHost(cb, menu); val item = MenuItemImpl(RoboMenuItem())
        cb.onCreateActionMode(host, menu); host.invalidate()
        cb.onActionItemClicked2(host, item); cb.onActionItemClicked2(host, item); host.finish()
        cb.onDestroyActionMode2(ActionModeHost(cb, menu))
        val w = seen[0] as ActionModeWrapper
        assertSame(host, w.host)
        assertEquals(List(5) { w }, seen.filterIsInstance<ActionMode>().take(5))
        assertNotSame(w, seen.last())
        assertTrue(seen[1] is MenuWrapper); assertSame(seen[1], seen[3])
        assertTrue(seen[5] is MenuItemWrapper); assertNotSame(seen[5], seen[7])
    }

    @Test fun systemIdsStoredInTransaction() {
        val db = WorkDatabase_Impl(app)
        val m = MetadataRepoCallback(0).apply { delegate = db; context = SwitchedDispatcher(db).second }
        m.insertSystemIdInfo(SystemIdInfo("w", 1, 42))
        assertEquals(SystemIdInfo("w", 1, 42), m.findSystemIdInfo(SystemIdKey("w", 1)))
        assertNull(m.findSystemIdInfo(SystemIdKey("w", 0)))
        assertThrows(SQLiteConstraintException::class.java) { m.insertSystemIdInfo(SystemIdInfo(null, 0, 1)) }
        assertFalse(db.db.inTransaction())
    }

    @Test fun distinctTags() {
        val db = WorkDatabase_Impl(app); val s = SwitchedDispatcher(db)
        db.b()
        for ((t, w) in listOf("a" to "w", "b" to "w", "c" to "v")) db.db.execSQL("INSERT INTO WorkTag VALUES (?, ?)", arrayOf(t, w))
        assertEquals(setOf("a", "b"), s.getDistinctTags("w").toSet())
        assertEquals(0, s.getDistinctTags(null).size)
    }
}

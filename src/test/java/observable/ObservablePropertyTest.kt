/*
 * Checks that a write refused by beforeChange keeps the old value unnotified: -5 leaves v at 1
 * with nothing seen, while 4 is stored and reported as 1 to 4.
 */
package observable

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.reflect.KProperty

class ObservablePropertyTest {
    private val seen = ArrayList<Any>()
    private var v by object : ObservableProperty<Int>(1) {
        override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int) = newValue > 0
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) { seen += oldValue to newValue }
    }

    @Test fun vetoOrStoreAndNotify() {
        v = -5
        assertEquals(listOf(1), listOf(v) + seen)
        v = 4
        assertEquals(listOf(4, 1 to 4), listOf(v) + seen)
    }
}

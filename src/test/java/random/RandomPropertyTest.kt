/*
 * Checks that getRandom returns one instance per thread, the same on repeated calls and a
 * different one on another thread.
 */
package random

import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread

class RandomPropertyTest {
    @Test fun eachThreadKeepsItsOwnRandom() {
        val p = RandomProperty()
        var other: Any? = null
        thread { other = p.getRandom() }.join()
        assertTrue(p.getRandom() === p.getRandom() && other != null && other !== p.getRandom())
    }
}

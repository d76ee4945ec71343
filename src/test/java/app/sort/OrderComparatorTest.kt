/*
 * Checks that OrderComparator(0) sorts ascending, that 7 sorts descending, and that reversed flips
 * each of them.
 */
package app.sort

import org.junit.Assert.assertEquals
import org.junit.Test

class OrderComparatorTest {
    @Test fun zeroAscendsOthersDescendReversedSwaps() {
        val up = listOf(1, 2, 3)
        val down = up.reversed()
        assertEquals(listOf(up, down, down, up),
            listOf(OrderComparator(0), OrderComparator(7), OrderComparator.ASCENDING.reversed(), OrderComparator(7).reversed())
                .map { listOf(2, 3, 1).sortedWith(it) })
    }
}

/*
 * Orders values through their own Comparable implementation. It sorts ascending when order is 0,
 * and for any other value it sorts descending by swapping the arguments.
 */
package app.sort

import java.util.Comparator

class OrderComparator(

    /** 顺序：0 为升序，其他为降序。 */
    @JvmField val order: Int

) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {

        return when (order) {

            0 -> (first as Comparable<Any>).compareTo(second as Comparable<Any>)

            else -> (second as Comparable<Any>).compareTo(first as Comparable<Any>)
        }
    }

    /**
     * Any nonzero order counts as descending, so OrderComparator(5).reversed() yields ASCENDING.
     */
    override fun reversed(): Comparator<Any?> = when (order) {

        0 -> DESCENDING

        else -> ASCENDING
    }

    companion object {

        /** 升序。 */
        @JvmField
        val ASCENDING: OrderComparator = OrderComparator(0)

        /** 降序。 */
        @JvmField
        val DESCENDING: OrderComparator = OrderComparator(1)
    }
}

/*
 * Compares with ==, so equals is used and two nulls match.
 */
package functions

object Ops {
    @JvmStatic
    fun apply(value: Any?, expected: Any?) = value == expected
}

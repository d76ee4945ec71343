/*
 * Interface with one method that takes a non-null value and returns a Boolean.
 */
package listeners

interface Listener {
    fun apply(p0: Any): Boolean
}

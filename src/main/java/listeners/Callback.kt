/*
 * Interface with one method returning a Boolean.
 */
package listeners

interface Callback {
    fun b(): Boolean
}

/*
 * A fun interface with a single onComplete callback, so a lambda can implement it.
 */
package tasks

fun interface TaskListener {
    fun onComplete()
}

/*
 * Lets a caller hand an Exception to the source through setError.
 */
package tasks

interface TaskSource {
    fun setError(e: Exception)
}

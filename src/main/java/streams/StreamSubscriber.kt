/*
 * Records the last error passed to onError, replacing any earlier one.
 */
package streams

class StreamSubscriber {
    @JvmField
    var error: Throwable? = null

    fun onError(e: Throwable) {
        error = e
    }
}

/*
 * A volatile cancel flag, so a request set on one thread is seen by readers on other threads.
 */
package coil.internal

class CancellationFlag {
    @Volatile @JvmField var requested = false

    fun isCancellationRequested() = requested
}

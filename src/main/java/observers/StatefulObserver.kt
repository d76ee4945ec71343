/*
 * Holds a volatile cancelled flag, so a write on one thread is seen by reads on others.
 */
package observers

class StatefulObserver {
    @Volatile
    @JvmField
    var cancelled = false
}

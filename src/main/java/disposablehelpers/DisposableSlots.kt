package disposablehelpers

import disposables.DisposableResource
import java.util.concurrent.atomic.AtomicReference

object DisposableSlots {
    fun setOnce(slot: AtomicReference<DisposableResource?>, d: DisposableResource): Boolean {
        if (slot.compareAndSet(null, d)) return true
        d.dispose()
        return false
    }
}

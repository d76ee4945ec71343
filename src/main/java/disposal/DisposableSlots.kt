package disposal

import java.util.concurrent.atomic.AtomicReference
import resources.DisposableHandle

object DisposableSlots {
    @JvmStatic
    fun set(slot: AtomicReference<DisposableHandle?>, handle: DisposableHandle) = slot.set(handle)
}

package observers

import disposables.DisposableResource
import io.reactivex.o_2
import java.util.concurrent.atomic.AtomicReference

class ForwardingObserver(@JvmField val downstream: o_2<Any?>) : AtomicReference<DisposableResource?>(), DisposableResource {
    override fun dispose() {
        getAndSet(this).let { if (it !== this) it?.dispose() }
    }
}

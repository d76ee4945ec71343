/*
 * Keeps the MaybeObserver it forwards to, plus one atomically swapped disposable resource that
 * dispose releases.
 */
package observers

import disposables.DisposableResource
import io.reactivex.MaybeObserver
import java.util.concurrent.atomic.AtomicReference

class ForwardingObserver(@JvmField val downstream: MaybeObserver<Any?>) : AtomicReference<DisposableResource?>(), DisposableResource {
    override fun dispose() {
        // Swapping in this object first means a second dispose gets this object back and disposes
        // nothing more.
        getAndSet(this).let { if (it !== this) it?.dispose() }
    }
}

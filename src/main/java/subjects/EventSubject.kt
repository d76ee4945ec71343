/*
 * Fans each event out to the observers in its list, in list order, and accepts events both as an
 * Observer and as a CompletableObserver.
 */
package subjects

import disposables.DisposableResource
import io.reactivex.CompletableObserver
import io.reactivex.Observer
import java.util.concurrent.CopyOnWriteArrayList

class EventSubject : Observer<Any?>, CompletableObserver {
    /**
     * A copy-on-write list lets observers be added or removed during delivery, because each
     * forEach walks a snapshot. An exception thrown by one observer stops delivery to the
     * observers after it.
     */
    @JvmField val observers = CopyOnWriteArrayList<Observer<Any?>>()

    override fun onSubscribe(d: DisposableResource) = observers.forEach { it.onSubscribe(d) }
    override fun onNext(value: Any?) = observers.forEach { it.onNext(value) }
    override fun onError(e: Throwable) = observers.forEach { it.onError(e) }
    override fun onComplete() = observers.forEach { it.onComplete() }
}

package subjects

import disposables.DisposableResource
import io.reactivex.d_2
import io.reactivex.y_2
import java.util.concurrent.CopyOnWriteArrayList

class EventSubject : y_2, d_2 {
    @JvmField val observers = CopyOnWriteArrayList<y_2>()

    override fun onSubscribe(d: DisposableResource) = observers.forEach { it.onSubscribe(d) }
    override fun onNext(value: Any?) = observers.forEach { it.onNext(value) }
    override fun onError(e: Throwable) = observers.forEach { it.onError(e) }
    override fun onComplete() = observers.forEach { it.onComplete() }
}

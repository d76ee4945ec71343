// Stand-in for RxJava's Observer.
package io.reactivex

import disposables.DisposableResource

interface Observer<T> {
    /**
     * RxJava types this parameter as Disposable.
     */
    fun onSubscribe(d: DisposableResource)
    fun onNext(value: T)
    fun onError(e: Throwable)
    fun onComplete()
}

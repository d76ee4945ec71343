// Stand-in for RxJava's MaybeObserver.
package io.reactivex

import disposables.DisposableResource

interface MaybeObserver<T> {
    /**
     * RxJava types this parameter as Disposable.
     */
    fun onSubscribe(disposable: DisposableResource)
    fun onSuccess(value: T)
    fun onError(e: Throwable)
    fun onComplete()
}

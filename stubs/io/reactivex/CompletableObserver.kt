// Stand-in for RxJava's CompletableObserver.
package io.reactivex

import disposables.DisposableResource

interface CompletableObserver {
    /**
     * RxJava types this parameter as Disposable.
     */
    fun onSubscribe(d: DisposableResource)
    fun onError(e: Throwable)
    fun onComplete()
}

// Stand-in for RxJava's CompletableObserver (obfuscated d).
package io.reactivex

import disposables.DisposableResource

interface d_2 {
    fun onSubscribe(d: DisposableResource)
    fun onError(e: Throwable)
    fun onComplete()
}

// Stand-in for RxJava's MaybeObserver (obfuscated o).
package io.reactivex

import disposables.DisposableResource

interface o_2<T> {
    fun onSubscribe(disposable: DisposableResource)
    fun onSuccess(value: T)
    fun onError(e: Throwable)
    fun onComplete()
}

// Stand-in for RxJava's SingleObserver (obfuscated H).
package io.reactivex

import disposables.DisposableResource

interface H_2<T> {
    fun onSubscribe(disposable: DisposableResource)
    fun onSuccess(value: T)
    fun onError(e: Throwable)
}

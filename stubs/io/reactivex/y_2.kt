// Stand-in for RxJava's Observer (obfuscated y).
package io.reactivex

import disposables.DisposableResource

interface y_2 {
    fun onSubscribe(d: DisposableResource)
    fun onNext(value: Any?)
    fun onError(e: Throwable)
    fun onComplete()
}

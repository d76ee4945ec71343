// Stand-in for RxJava's SingleObserver under its obfuscated name H: the same type as io.reactivex.SingleObserver.
package io.reactivex

typealias H_2<T> = SingleObserver

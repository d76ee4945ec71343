// Stand-in for RxJava's Notification: one value handed on (a).
package io.reactivex

class q_2(@JvmField val a: Any?)

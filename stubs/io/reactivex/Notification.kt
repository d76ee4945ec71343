// Stand-in for RxJava's Notification: one value handed on.
package io.reactivex

class Notification(@JvmField val value: Any?)

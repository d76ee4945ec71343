// Stand-in for an obfuscated pair class (first b, second c) shipped in the geolocation library.
package com.reactnativecommunity.geolocation

class q_2 @JvmOverloads constructor(@JvmField val b: Any?, @JvmField val c: Any? = null)

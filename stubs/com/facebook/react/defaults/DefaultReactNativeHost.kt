// Stand-in for React Native's DefaultReactNativeHost: makes a context's UI manager over its packages.
package com.facebook.react.defaults

import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager

abstract class DefaultReactNativeHost : ReactNativeHost() {
    companion object {
        fun b(host: DefaultReactNativeHost, context: ReactApplicationContext) = UIManager(context, host.packages)
    }
}

/*
 * Application acting as the React Native host, with RNBridgePackage as its only package supplying
 * native modules. The host is built with the application and returned on every call.
 */
package com.solvino

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost

class MainApplication : Application(), ReactApplication {
    private val host = object : DefaultReactNativeHost() {
        override fun getPackages(): List<ReactPackage> = listOf(RNBridgePackage())
    }

    override fun getReactNativeHost(): ReactNativeHost = host
}

/*
 * React Native package whose only native module is a new RNBridgeManager for each React context
 * that asks for modules.
 */
package com.solvino

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class RNBridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNBridgeManager(reactContext))
}

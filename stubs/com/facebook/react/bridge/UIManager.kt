// Stand-in for React Native's UIManager: the UI manager of one React context, over the host's packages.
package com.facebook.react.bridge

import com.facebook.react.ReactPackage

class UIManager(val context: ReactApplicationContext, val packages: List<ReactPackage>)

// Stand-in for react-native-screens' navigation bar item listener of a tabs host (a).
package com.swmansion.rnscreens.gamma.tabs

class c_2(@JvmField val a: TabsHost)

// Stand-in for React Native's ReactNativeHost: lists the packages whose modules JavaScript can reach.
package com.facebook.react;

import java.util.List;

public abstract class ReactNativeHost {
    public abstract List<ReactPackage> getPackages();
}

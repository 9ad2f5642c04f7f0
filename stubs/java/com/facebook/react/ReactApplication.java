// Stand-in for React Native (not served as a jar): an Application that hands the host its ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}

// Stand-in for React Native's bridge (not served as a jar): a native module, known to JavaScript by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

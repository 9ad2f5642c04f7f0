// Stand-in for React Native's bridge (not served as a jar): a JavaScript callback.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

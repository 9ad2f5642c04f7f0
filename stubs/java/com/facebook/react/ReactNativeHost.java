// Stand-in for React Native (not served as a jar): holds the packages whose modules the host creates.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    /** Takes the application as React Native's does; nothing here reads it. */
    protected ReactNativeHost(Application application) {
    }

    protected abstract List<ReactPackage> getPackages();
}

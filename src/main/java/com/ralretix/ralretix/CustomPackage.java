/*
 * Each time React Native asks for native modules, it gets a new list holding one CustomModule
 * bound to the given application context.
 */
package com.ralretix.ralretix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers CustomModule with React Native; MainApplication lists this package.
 */
public class CustomPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CustomModule(reactContext));
        return modules;
    }
}

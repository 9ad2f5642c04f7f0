package com.ralretix.ralretix;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.ReactHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as React Native does and calls CustomModule by name, as its JavaScript does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTest {

    ReactHost host;

    @Before
    public void start() throws Exception {
        host = new ReactHost();
    }

    /** What the method's callback got, or null when it was not called back. */
    Object[] callback(String method, Object... args) throws Exception {
        ReactHost.Result result = host.call("CustomModule", method, args);
        return result == null ? null : (Object[]) result.value;
    }

    /** What the method's promise was resolved or rejected with. */
    Object promise(String method, Object... args) throws Exception {
        return host.call("CustomModule", method, args).value;
    }

    SharedPreferences prefs() {
        return host.application.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }
}

// Stand-in for React Native's bridge (not served as a jar): an array handed to JavaScript, held as JSON.
package com.facebook.react.bridge;

import org.json.JSONArray;

public class WritableArray extends JSONArray {
    public void pushMap(WritableMap map) {
        put(map);
    }
}

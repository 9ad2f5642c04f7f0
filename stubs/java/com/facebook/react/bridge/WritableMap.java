// Stand-in for React Native's bridge (not served as a jar): a map handed to JavaScript, held as JSON.
package com.facebook.react.bridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WritableMap extends JSONObject {
    public void putString(String key, String value) {
        try {
            put(key, value == null ? NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

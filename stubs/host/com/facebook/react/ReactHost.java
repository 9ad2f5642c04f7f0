// Stand-in for React Native's host (its JavaScript runtime cannot run on a JVM): under Robolectric it starts the
// app as React Native does, creates the modules of the packages that the ReactApplication registers, and calls
// their @ReactMethods by name. Run on a file of calls, one a line (`Module.method arg …`), with
// `mvn test -Dtest=ReactHost -Dcalls=FILE`; it prints what each callback or promise gets.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ReactHost {

    /** What a callback or a promise got. */
    public static class Result {
        public final String how;
        public final Object value;

        Result(String how, Object value) {
            this.how = how;
            this.value = value;
        }

        @Override
        public String toString() {
            return how + " " + (value instanceof Object[] ? new JSONArray(Arrays.asList((Object[]) value)) : value);
        }
    }

    public final Application application = RuntimeEnvironment.getApplication();
    public final Activity activity;
    public final Map<String, NativeModule> modules = new HashMap<>();

    public ReactHost() throws Exception {
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(application);
        context.onHostResume(activity);
        for (ReactPackage reactPackage : ((ReactApplication) application).getReactNativeHost().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
    }

    /**
     * Calls the @ReactMethod `name` of a module with args converted to its parameter types, supplying
     * the Callback or Promise it takes; returns what that got, or null when nothing was called back.
     */
    public Result call(String module, String name, Object... args) throws Exception {
        NativeModule target = modules.get(module);
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Result[] got = new Result[1];
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Callback.class) {
                    values[i] = (Callback) callbackArgs -> got[0] = new Result("callback", callbackArgs);
                } else if (types[i] == Promise.class) {
                    values[i] = new Promise() {
                        public void resolve(Object value) {
                            got[0] = new Result("resolve", value);
                        }

                        public void reject(Throwable throwable) {
                            got[0] = new Result("reject", throwable);
                        }

                        public void reject(String code, Throwable throwable) {
                            got[0] = new Result("reject", code + ": " + throwable);
                        }
                    };
                } else {
                    values[i] = convert(types[i], args[next++]);
                }
            }
            method.setAccessible(true);
            try {
                // Runs the method on the calling thread and returns as soon as it does, unlike
                // React Native, whose bridge queues @ReactMethod calls onto its native-modules
                // thread. Anything a module completes later on another thread is missing from the
                // returned Result.
                method.invoke(target, values);
            } catch (InvocationTargetException e) {
                throw (Exception) e.getCause();
            }
            // Only the last callback or promise outcome is kept. React Native rejects a second
            // invocation of a Callback, but here a repeated call just replaces the result.
            return got[0];
        }
        throw new NoSuchMethodException(module + "." + name);
    }

    private static Object convert(Class<?> type, Object value) {
        if (!(value instanceof String)) {
            return value;
        }
        String text = (String) value;
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        return text;
    }

    @Test
    public void run() throws Exception {
        Pattern token = Pattern.compile("\"([^\"]*)\"|(\\S+)");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            List<String> words = new ArrayList<>();
            Matcher matcher = token.matcher(line);
            while (matcher.find()) {
                String word = matcher.group(2);
                words.add(matcher.group(1) != null ? matcher.group(1) : "null".equals(word) ? null : word);
            }
            String[] target = words.get(0).split("\\.");
            String got;
            try {
                Result result = call(target[0], target[1], words.subList(1, words.size()).toArray());
                got = result == null ? "nothing" : result.toString();
            } catch (Exception e) {
                got = "threw " + e;
            }
            System.out.println(line.trim() + "\n  -> " + got);
        }
    }
}

/*
 * Exposes a React Native native module that lets the JavaScript side read and change the blocker's
 * settings, check and request Android permissions, and manage the local block, white, user,
 * tracker and app tables. Most settings are "true" or "false" strings in one private
 * SharedPreferences file. Getters read them with a default of "false", while setters and toggles
 * write through one shared editor and commit synchronously. Permission state (device admin,
 * accessibility, battery optimization, VPN) is read from the system rather than from preferences.
 * Errors go to Crashlytics; Promise methods then reject, but Callback methods that catch an error
 * never call back.
 */
package com.ralretix.ralretix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.awesomeprojectui.VPNService.Service.RalreTixVPNService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import database.AppsDataBase;
import database.BlackListDataBase;
import database.TrackerPlusDataBase;
import database.UserDataBase;
import database.WhiteListDataBase;
import model.AppEntry;
import model.BlockItem;
import model.TrackerStartTime;
import model.UserEntry;

public class CustomModule extends ReactContextBaseJavaModule {

    /**
     * Log tag for most Log.v calls in this class; isAccessibilityEnabled logs under its own tag.
     */
    private final String TAG = "myCustomModule";
    /**
     * The database helpers are created and opened in the constructor and kept for the module's
     * lifetime; this class never closes them.
     */
    private final AppsDataBase appsDataBase;
    private final BlackListDataBase blackListDataBase;
    private final WhiteListDataBase whiteListDataBase;
    private final UserDataBase userDataBase;
    private final TrackerPlusDataBase trackerPlus;
    /**
     * Same context the superclass holds; used for package manager and system service lookups.
     */
    private final ReactApplicationContext reactContext;
    /**
     * The device policy manager and this app's admin receiver name are set in the constructor and
     * fetched again in the uninstall-protection methods before use.
     */
    private DevicePolicyManager mDPM;
    private ComponentName mAdminName;
    private static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Field initializers run right after super(context) returns and before the constructor body,
     * so getReactApplicationContext() already has a context here. Every setting key in this class
     * lives in this one MODE_PRIVATE file.
     */
    SharedPreferences sharedPreferences = getReactApplicationContext().
            getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * One editor is shared by all methods. Each write is followed by commit(), which writes to
     * disk synchronously, so a getter called right after sees the new value.
     */
    SharedPreferences.Editor editor = sharedPreferences.edit();

    /**
     * Builds the five database helpers and opens each one. Methods that skip open(), such as
     * getUserFromDatabase and createAppList, therefore find their tables ready.
     */
    CustomModule(ReactApplicationContext context) {
        super(context);
        appsDataBase = new AppsDataBase(getReactApplicationContext());
        blackListDataBase = new BlackListDataBase(getReactApplicationContext());
        whiteListDataBase = new WhiteListDataBase(getReactApplicationContext());
        userDataBase = new UserDataBase(getReactApplicationContext());
        trackerPlus = new TrackerPlusDataBase(getReactApplicationContext());

        mDPM = (DevicePolicyManager)getReactApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        mAdminName = new ComponentName(getReactApplicationContext(),  MyDeviceAdminReceiver.class);

        // Assigned after the helpers are built; the helpers themselves use
        // getReactApplicationContext(), which is already valid after super(context).
        reactContext = context;
        appsDataBase.open();
        blackListDataBase.open();
        whiteListDataBase.open();
        userDataBase.open();
        trackerPlus.open();
    }

    @Override
    public String getName() {
        return "CustomModule";
    }

    //**************************Checking  Battery Optimization ****************************************\\
    private boolean isIgnoringBatteryOptimizations(Context context) {
        // Asks PowerManager whether this package is exempt from battery optimizations; true means
        // the user has already allowed it to skip them.
        return ((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE))
                .isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName());
    }

    /**
     * Does nothing when the app is already exempt. Otherwise it shows a long toast with the menu
     * path to follow and opens the system battery optimization list, because an app cannot exempt
     * itself silently.
     */
    private void checkBattery() {
        if (!isIgnoringBatteryOptimizations(getReactApplicationContext())){
            String mAppName = getReactApplicationContext().getResources().getString(R.string.app_name);
            Toast.makeText(getReactApplicationContext(), "Battery optimization -> All apps -> " + mAppName + " -> Don't optimize", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * Logs the current exemption and defers to checkBattery; nothing is returned to JS.
     */
    @ReactMethod
    public void batteryOptimization() {
        Log.v(TAG, "isIgnoringBatteryOptimizations :-     " + isIgnoringBatteryOptimizations(getReactApplicationContext()));
        checkBattery();
    }

    /**
     * Reports the inverse of the exemption: true means optimization still applies and the user
     * should be prompted. Example: an exempt app makes isIgnoringBatteryOptimizations true, so the
     * callback gets false.
     */
    @ReactMethod
    public void checkBatteryOptimization(Callback successCallback) {
        successCallback.invoke(!isIgnoringBatteryOptimizations(getReactApplicationContext()));
    }

    /**
     * All state getters follow this pattern. A missing key defaults to "false", and only the exact
     * string "true" gives true, so any other stored text reads as false. The callback is invoked
     * once with that boolean, or not at all if an exception is caught.
     */
    @ReactMethod
    public void getBlockCustomListState(Callback successCallback) {
        try {

            successCallback.invoke(sharedPreferences.getString("BlockCustomListState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * The preference key differs from the method name; setBlockInAppBrowsePornOnlyState writes
     * this same BlockInAppBrowserPornOnlyState key.
     */
    @ReactMethod
    public void getBlockInAppBrowsePornOnlyState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block In App Browser State" + sharedPreferences.getString("BlockInAppBrowserPornOnlyState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockInAppBrowserPornOnlyState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Read-back for setBlockNewlyAppsState, which writes the same key.
     */
    @ReactMethod
    public void getBlockNewlyAppsState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block Newly Apps State" + sharedPreferences.getString("BlockNewlyAppsState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockNewlyAppsState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setBlockNewlyBrowsersState.
     */
    @ReactMethod
    public void getBlockNewlyBrowsersState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block Newly Browsers State" + sharedPreferences.getString("BlockNewlyBrowsersState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockNewlyBrowsersState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Read-back for setBlockPornInAppState.
     */
    @ReactMethod
    public void getBlockPornInAppState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block Porn In App State" + sharedPreferences.getString("BlockPornInAppState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockPornInAppState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setBlockPornInBrowserState.
     */
    @ReactMethod
    public void getBlockPornInBrowserState(Callback successCallback) {
        try {

            successCallback.invoke(sharedPreferences.getString("BlockPornInBrowserState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the live device-admin status, not the stored flag. First it brings the stored flag
     * in line with that status: an inactive admin forces "false" and an active one forces "true".
     * This is how a grant made on the add-admin screen from setBlockPreventUninstallState gets
     * saved. Example: stored "false" with the admin now active, so the flag becomes "true" and the
     * callback gets true.
     */
    @ReactMethod
    public void getBlockPreventUninstallState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block Prevent Uninstall State" + sharedPreferences.getString("BlockPreventUninstallState", "false").equals("true"));
            // This log uses the fields set in the constructor, before they are fetched again
            // below.
            Log.v(TAG, "get Block Prevent Uninstall State" + mDPM.isAdminActive(mAdminName));
            mDPM = (DevicePolicyManager)reactContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
            mAdminName = new ComponentName(reactContext,  MyDeviceAdminReceiver.class);
            // A write happens only when the stored value disagrees with the admin state, so a
            // matching state causes no disk commit.
            if(!mDPM.isAdminActive(mAdminName)){
               if (sharedPreferences.getString("BlockPreventUninstallState", "false").equals("true")){
                   editor.putString("BlockPreventUninstallState", "false");
                   editor.commit();
               }
            }else{
                if (!sharedPreferences.getString("BlockPreventUninstallState", "false").equals("true")){
                    editor.putString("BlockPreventUninstallState", "true");
                    editor.commit();
                }
            }
            successCallback.invoke(mDPM.isAdminActive(mAdminName));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setBlockerReelsState.
     */
    @ReactMethod
    public void getBlockReelsState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block Reels State" + sharedPreferences.getString("BlockReelsState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockReelsState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setBlockerShortsState.
     */
    @ReactMethod
    public void getBlockShortsState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block Shorts State" + sharedPreferences.getString("BlockShortsState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockShortsState", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setBlockSnapsState.
     */
    @ReactMethod
    public void getBlockSnapsState(Callback successCallback) {
        try {
            Log.v(TAG, "get Block Snaps State" + sharedPreferences.getString("BlockSnapsState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockSnapsState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks the VPN service class whether it is running instead of reading a preference. The answer
     * therefore follows the service itself, however it was started or stopped.
     */
    @ReactMethod
    public void getBlockVPNState(Callback successCallback) {
        try {
            successCallback.invoke(RalreTixVPNService.isRunning());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the key that toggleBlockerContentFilterState flips; no setter writes this key.
     */
    @ReactMethod
    public void getBlockerContentFilterState(Callback successCallback) {
        try {
            Log.v(TAG, "get Blocker State" + sharedPreferences.getString("BlockerState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockerContentFilterState", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setBlockerPasswordProtectionState.
     */
    @ReactMethod
    public void getBlockerPasswordProtectionState(Callback successCallback) {
        try {
            Log.v(TAG, "get Blocker Password Protection State" + sharedPreferences.getString("BlockerPasswordProtectionState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockerPasswordProtectionState", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The RalreTixManagedEmail key holds a "true"/"false" flag written by setRalreTixManagedEmail;
     * the callback gets a boolean, not an address.
     */
    @ReactMethod
    public void getRalreTixManagedEmail(Callback successCallback) {
        try {
            Log.v(TAG, "get RalreTixManagedEmail State" + sharedPreferences.getString("RalreTixManagedEmail", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("RalreTixManagedEmail", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setBlockerState.
     */
    @ReactMethod
    public void getBlockerState(Callback successCallback) {
        try {
            Log.v(TAG, "get Blocker State" + sharedPreferences.getString("BlockerState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("BlockerState", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reads LongSentenceState, which setLongSentence writes.
     */
    @ReactMethod
    public void getLongSentence(Callback successCallback) {
        try {
            Log.v(TAG, "get LongSentenceState State" + sharedPreferences.getString("LongSentenceState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("LongSentenceState", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * MainContentFilter has no setter; toggleMainContentFilterState is its only writer in this
     * class.
     */
    @ReactMethod
    public void getMainContentFilterState(Callback successCallback) {
        try {
            Log.v(TAG, "get Blocker State" + sharedPreferences.getString("MainContentFilter", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("MainContentFilter", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setMainCustomizationState.
     */
    @ReactMethod
    public void getMainCustomizationState(Callback successCallback) {
        try {
            Log.v(TAG, "get Main Customization State" + sharedPreferences.getString("MainCustomizationState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("MainCustomizationState", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Flipped only by toggleMainSocialMediaState.
     */
    @ReactMethod
    public void getMainSocialMediaState(Callback successCallback) {
        try {
            Log.v(TAG, "get Blocker State" + sharedPreferences.getString("MainSocialMedia", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("MainSocialMedia", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Flipped only by toggleMainUninstallProtectionState. It is a separate key from
     * BlockPreventUninstallState and is never checked against the device admin.
     */
    @ReactMethod
    public void getMainUninstallProtectionState(Callback successCallback) {
        try {
            Log.v(TAG, "get Blocker State"+sharedPreferences.getString("MainUninstallProtection", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("MainUninstallProtection", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Read-back for setRebootState.
     */
    @ReactMethod
    public void getRebootState(Callback successCallback) {
        try {
            Log.v(TAG, "get Reboot State" + sharedPreferences.getString("RebootState", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("RebootState", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reports the flag that toggleShowNotification sets alongside posting or cancelling its
     * notification; nothing else in this class changes it.
     */
    @ReactMethod
    public void getShowNotification(Callback successCallback) {
        try {
            Log.v(TAG, "get Blocker State"+sharedPreferences.getString("showNotification", "false").equals("true"));
            successCallback.invoke(sharedPreferences.getString("showNotification", "false").equals("true"));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns true only when three things hold: accessibility is globally on, this app's
     * BlockingService is in the enabled services list, and BlockingService.getServiceStatus
     * reports 0 for it. The list is a colon-separated string of package/class entries, compared
     * case-insensitively. Example: for
     * "other.pkg/other.Svc:com.ralretix.ralretix/com.ralretix.ralretix.BlockingService", the
     * second entry matches and the status check decides.
     */
    public boolean isAccessibilityEnabled() {
        int accessibilityEnabled = 0;
        // Built from a fixed package prefix plus the service's canonical name, so it matches only
        // while the installed package is com.ralretix.ralretix.
        final String service = "com.ralretix.ralretix/" + BlockingService.class.getCanonicalName();
        try {
            // A missing setting throws SettingNotFoundException; it is recorded and the value
            // stays 0, which is treated as disabled.
            accessibilityEnabled = Settings.Secure.getInt(getReactApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        Log.v("isAccessibilityEnabled", "accessibilityEnabled :- " + accessibilityEnabled);
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(getReactApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // The secure setting can be null when no service is enabled; the loop is then skipped
            // and the method falls through to false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    Log.v("isAccessibilityEnabled", "accessibilityService Text :- " + accessibilityService);
                    // The first matching entry ends the search with either result, so later
                    // entries are never examined.
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.v("isAccessibilityEnabled", "intIsAccessibilityServiceEnabled_WithCrashCheck :- " + BlockingService.getServiceStatus(getReactApplicationContext(), BlockingService.class));
                        if (BlockingService.getServiceStatus(getReactApplicationContext(), BlockingService.class) == 0) {
                            return true;
                        }
                        return false;
                    }
                }
            }
        } else {
            Log.v("isAccessibilityEnabled", "***ACCESSIBILITY IS DISABLED***");
        }
        return false;
    }

    /**
     * Resolves with the boolean from isAccessibilityEnabled; the promise is rejected only if a
     * runtime error escapes that method.
     */
    @ReactMethod
    public void isAccessibilityServiceEnabled(Promise promise) {
        try {
            promise.resolve(isAccessibilityEnabled());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Treats a package as a browser when it has an activity that can open an http URI with
     * ACTION_VIEW. Setting the package limits the query to that one app. Any exception yields
     * false, so a single bad package does not abort createAppList.
     */
    boolean isitBrowserApp(String packageName) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://"));
            intent.setPackage(packageName);
            List<ResolveInfo> list = reactContext.getPackageManager().queryIntentActivities(intent, 0);
            // An empty result means the package declares no matching activity, so it is classed as
            // a non-browser.
            return !list.isEmpty();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Commits fromApp="true" before the settings screen opens, so the value is already on disk
     * when the app leaves the foreground. It tries the Samsung installed-services screen first.
     */
    @ReactMethod
    public void openAccessibility() {
        try {

            editor.putString("fromApp", "true");
            editor.commit();

            Intent intent = new Intent("com.samsung.accessibility.installed_service");
            // fall back to the standard accessibility settings when the Samsung screen is unavailable
            if (intent.resolveActivity(getReactApplicationContext().getPackageManager()) == null) {
                // resolveActivity returns null when no activity handles the Samsung action, so the
                // standard accessibility settings intent is used instead.
                intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            }
            // The fragment-args extras name this app's BlockingService as package/class. Settings
            // screens that honor them can jump to that entry; others ignore the extras.
            Bundle bundle = new Bundle();
            String showArgs = getReactApplicationContext().getPackageName() + "/" + BlockingService.class.getName();
            bundle.putString(":settings:fragment_args_key", showArgs);
            intent.putExtra(":settings:fragment_args_key", showArgs);
            intent.putExtra(":settings:show_fragment_args", bundle);
            // If starting fails, the catch retries with the plain accessibility settings intent.
            // That retry also needs a current activity.
            getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            getCurrentActivity().startActivity(intent);
        }
    }
    /**
     * Resolves with the app's display label. A package that is not installed makes
     * getApplicationInfo throw NameNotFoundException, and the promise is rejected.
     */
    @ReactMethod
    public void searchByPackageName(String packageName, final Promise promise) {
        try {
            PackageManager pm=reactContext.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            promise.resolve(ai.loadLabel(pm).toString());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }
    /**
     * Setters follow this pattern: they store "true" or "false" from the boolean, commit, and
     * resolve true in both branches. A null Boolean from JS fails on unboxing at if (state) inside
     * the try, so the promise is rejected instead of crashing.
     */
    @ReactMethod
    public void setBlockInAppBrowsePornOnlyState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block In App Porn Only State" + state);
        try {

            if (state) {
                editor.putString("BlockInAppBrowserPornOnlyState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockInAppBrowserPornOnlyState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getBlockNewlyAppsState.
     */
    @ReactMethod
    public void setBlockNewlyAppsState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block Newly Apps State" + state);
        try {

            if (state) {
                editor.putString("BlockNewlyAppsState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockNewlyAppsState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getBlockNewlyBrowsersState.
     */
    @ReactMethod
    public void setBlockNewlyBrowsersState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block Newly Browsers State" + state);
        try {

            if (state) {
                editor.putString("BlockNewlyBrowsersState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockNewlyBrowsersState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getBlockPornInAppState.
     */
    @ReactMethod
    public void setBlockPornInAppState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block In App State" + state);
        try {

            if (state) {
                editor.putString("BlockPornInAppState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockPornInAppState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getBlockPornInBrowserState.
     */
    @ReactMethod
    public void setBlockPornInBrowserState(Boolean state, final Promise promise) {
        Log.v(TAG, "set BlockPorn In Browser State" + state);
        try {

            if (state) {
                editor.putString("BlockPornInBrowserState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockPornInBrowserState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Turning protection on opens the system add-admin screen (request code 1) only when the admin
     * is not yet active. It resolves true right away, without waiting for the user or writing the
     * preference; getBlockPreventUninstallState saves the real result later. Turning it off writes
     * "false" first and then removes the admin if it is active.
     */
    @ReactMethod
    public void setBlockPreventUninstallState(Boolean state,   final Promise promise) {
        Log.v(TAG, "set Block Prevent Uninstall State" + state);
        try {

            mDPM = (DevicePolicyManager)reactContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
            mAdminName = new ComponentName(reactContext,  MyDeviceAdminReceiver.class);

            if (state) {
                if(!mDPM.isAdminActive(mAdminName)){
                    Intent intent = new Intent(DevicePolicyManager
                            .ACTION_ADD_DEVICE_ADMIN).putExtra(DevicePolicyManager
                            .EXTRA_DEVICE_ADMIN, mAdminName).putExtra(DevicePolicyManager
                            .EXTRA_ADD_EXPLANATION, "Needs to run as a Device Administrator to prevent uninstalling the app.");
                    // The user's answer comes back to the current activity under request code 1;
                    // this method has already resolved by then.
                    getCurrentActivity().startActivityForResult(intent, 1);
                }
                promise.resolve(true);
            } else {
                editor.putString("BlockPreventUninstallState", "false");
                editor.commit();

                if(mDPM.isAdminActive(mAdminName)){
                    mDPM.removeActiveAdmin(mAdminName);
                }
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getBlockSnapsState.
     */
    @ReactMethod
    public void setBlockSnapsState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block Snaps State" + state);
        try {

            if (state) {
                editor.putString("BlockSnapsState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockSnapsState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Stores no preference. True starts MainActivity with LAUNCH_ACTION set to 1 and leaves any
     * further step to that activity; false stops the VPN through MainApplication. The promise
     * resolves true as soon as the request is made, so getBlockVPNState is how JS learns the
     * outcome.
     */
    @ReactMethod
    public void setBlockVPNState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block VPN State" + state);
        try {

            if (state) {
                // The intent is built from the current activity, so a null activity fails here and
                // the promise is rejected.
                Intent myAppIntent = new Intent(getCurrentActivity(), MainActivity.class);
                myAppIntent.putExtra(MainActivity.LAUNCH_ACTION, 1);
                getCurrentActivity().startActivity(myAppIntent);
            } else {
                MainApplication.stopVpn(getCurrentActivity().getApplicationContext());
            }
            promise.resolve(true);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getBlockerPasswordProtectionState.
     */
    @ReactMethod
    public void setBlockerPasswordProtectionState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Blocker Password Protection State" + state);
        try {

            if (state) {
                editor.putString("BlockerPasswordProtectionState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockerPasswordProtectionState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }
    /**
     * Stores a flag, not an address, under RalreTixManagedEmail.
     */
    @ReactMethod
    public void setRalreTixManagedEmail(Boolean state, final Promise promise) {
        Log.v(TAG, "set RalreTixManagedEmail State" + state);
        try {

            if (state) {
                editor.putString("RalreTixManagedEmail", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("RalreTixManagedEmail", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }
    /**
     * Writes BlockReelsState, which getBlockReelsState reads.
     */
    @ReactMethod
    public void setBlockerReelsState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block Reels State" + state);
        try {

            if (state) {
                editor.putString("BlockReelsState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockReelsState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes BlockShortsState, which getBlockShortsState reads.
     */
    @ReactMethod
    public void setBlockerShortsState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Block Shorts State" + state);
        try {

            if (state) {
                editor.putString("BlockShortsState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockShortsState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }
    /**
     * Writes BlockerState, which getBlockerState reads.
     */
    @ReactMethod
    public void setBlockerState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Blocker State" + state);
        try {

            if (state) {
                editor.putString("BlockerState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("BlockerState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes LongSentenceState, which getLongSentence reads.
     */
    @ReactMethod
    public void setLongSentence(Boolean state, final Promise promise) {
        Log.v(TAG, "set LongSentence State" + state);
        try {

            if (state) {
                editor.putString("LongSentenceState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("LongSentenceState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getMainCustomizationState.
     */
    @ReactMethod
    public void setMainCustomizationState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Main Customization State" + state);
        try {

            if (state) {
                editor.putString("MainCustomizationState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("MainCustomizationState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Writes the key read by getRebootState.
     */
    @ReactMethod
    public void setRebootState(Boolean state, final Promise promise) {
        Log.v(TAG, "set Reboot State" + state);
        try {

            if (state) {
                editor.putString("RebootState", "true");
                editor.commit();
                promise.resolve(true);
            } else {
                editor.putString("RebootState", "false");
                editor.commit();
                promise.resolve(true);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Flips the stored flag: "true" becomes "false", and anything else, including a missing key,
     * becomes "true". The callback carries no value, so JS must call getBlockCustomListState to
     * see the result.
     */
    @ReactMethod
    public void toggleBlockCustomListState(Callback successCallback) {
        try {

            if (sharedPreferences.getString("BlockCustomListState", "false").equals("true")) {
                editor.putString("BlockCustomListState", "false");
                editor.commit();
               } else {
                editor.putString("BlockCustomListState", "true");
                editor.commit();
            }
            successCallback.invoke();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Performs the same flip on BlockerContentFilterState, also with an empty callback.
     */
    @ReactMethod
    public void toggleBlockerContentFilterState(Callback successCallback) {
        try {
            Log.v(TAG, "toggle Blocker Content Filter" + sharedPreferences.getString("BlockerContentFilterState", "false").equals("true"));
            if (sharedPreferences.getString("BlockerContentFilterState", "false").equals("true")) {
                editor.putString("BlockerContentFilterState", "false");
                editor.commit();
            } else {
                editor.putString("BlockerContentFilterState", "true");
                editor.commit();
            }
            successCallback.invoke();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Flips MainContentFilter and calls back with the value read after the commit. Example: stored
     * "true" becomes "false", and the callback gets false.
     */
    @ReactMethod
    public void toggleMainContentFilterState(Callback successCallback) {
        try {
            Log.v(TAG, "toggle Blocker State" + sharedPreferences.getString("MainContentFilter", "false").equals("true"));
            if (sharedPreferences.getString("MainContentFilter", "false").equals("true")) {
                editor.putString("MainContentFilter", "false");
                editor.commit();
            } else {
                editor.putString("MainContentFilter", "true");
                editor.commit();
            }
            successCallback.invoke(sharedPreferences.getString("MainContentFilter", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Flips MainSocialMedia the same way and returns the new value.
     */
    @ReactMethod
    public void toggleMainSocialMediaState(Callback successCallback) {
        try {
            Log.v(TAG, "toggle Blocker State" + sharedPreferences.getString("MainSocialMedia", "false").equals("true"));
            if (sharedPreferences.getString("MainSocialMedia", "false").equals("true")) {
                editor.putString("MainSocialMedia", "false");
                editor.commit();
            } else {
                editor.putString("MainSocialMedia", "true");
                editor.commit();
            }
            successCallback.invoke(sharedPreferences.getString("MainSocialMedia", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Only changes the preference; it does not touch the device admin that
     * setBlockPreventUninstallState manages.
     */
    @ReactMethod
    public void toggleMainUninstallProtectionState(Callback successCallback) {
        try {
            Log.v(TAG, "toggle Blocker State"+sharedPreferences.getString("MainUninstallProtection", "false").equals("true"));
            if (sharedPreferences.getString("MainUninstallProtection", "false").equals("true")) {
                editor.putString("MainUninstallProtection", "false");
                editor.commit();
            } else {
                editor.putString("MainUninstallProtection", "true");
                editor.commit();
            }
            successCallback.invoke(sharedPreferences.getString("MainUninstallProtection", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts or removes this app's ongoing status notification and keeps the showNotification flag
     * in step with it. The channel, icon and builder are set up on every call, even when the call
     * only cancels. Both notify and cancel use id 1, so they act on the same notification.
     */
    @ReactMethod
    public void toggleShowNotification(Callback successCallback) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) getReactApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            String mTitle = getReactApplicationContext().getString(R.string.app_name);
            String mContent = getReactApplicationContext().getString(R.string.action_settings);

            // Notification channels exist only from Android 8.0 (API 26). On older versions the
            // builder's channel id is ignored and setPriority applies instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Registering a channel whose id already exists does not add a second channel, so
                // repeating this on each toggle keeps a single "my_channel_01".
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", mTitle, NotificationManager.IMPORTANCE_MAX);
                notificationChannel.setDescription(mContent);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            // The large icon is decoded from the launcher foreground mipmap on each call.
            Bitmap icon = BitmapFactory.decodeResource(getReactApplicationContext().getResources(), R.mipmap.ic_launcher_foreground);

            // The title is HTML whose color attribute is the decimal int returned by getColor.
            // Ongoing with no auto-cancel keeps the notification posted until cancel(1) below.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getReactApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(HtmlCompat.fromHtml("<font style=\"font-weight:bold;\" color=\"" + ContextCompat.getColor(getReactApplicationContext(), R.color.black) + "\" ><b> RalreTix is Protecting </b></font>", HtmlCompat.FROM_HTML_MODE_LEGACY))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setLargeIcon(icon)
                    .setChannelId("my_channel_01");
            Log.v(TAG, "toggle Blocker State" + sharedPreferences.getString("showNotification", "false").equals("true"));
            // The stored flag, not the live notification list, picks the branch: "true" cancels
            // and stores "false", while anything else posts and stores "true".
            if (sharedPreferences.getString("showNotification", "false").equals("true")) {
                mNotificationManager.cancel(1);
                editor.putString("showNotification", "false");
                editor.commit();

            } else {
                mNotificationManager.notify(1, mBuilder.build());
                editor.putString("showNotification", "true");
                editor.commit();
            }
            // Calls back with the new value read after the commit.
            successCallback.invoke(sharedPreferences.getString("showNotification", "false").equals("true"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Replaces the primary clip with an empty plain-text clip and resolves true; failures reject
     * the promise.
     */
    @ReactMethod
    public void clearClipboard(Promise promise) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getReactApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("",""));
            promise.resolve(true);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject(e);
        }
    }

    /**
     * Fills the apps table from installed packages only when the table is empty, so apps installed
     * later are not added by this method. Each package becomes an AppEntry with type 1 for a
     * browser, 0 for another non-system app and 4 for another system app. The promise resolves
     * "Complete" whether or not a scan ran; errors reject with code "error".
     */
    @ReactMethod
    public void createAppList(Promise promise) {
        try {
            HashMap<String, AppEntry> mAllApps = appsDataBase.getAllApps();

            // A non-empty table means an earlier run already scanned, so the whole scan is
            // skipped.
            if (mAllApps.isEmpty()) {
                PackageManager manager = reactContext.getPackageManager();
                List<PackageInfo> apps = manager.getInstalledPackages(0);

                for (int i = 0; i < apps.size(); ++i) {
                    PackageInfo packageInfo = apps.get(i);
                    String mKey = packageInfo.packageName;
                    AppEntry mApp;
                    // FLAG_SYSTEM marks packages from the system image. Browser detection runs
                    // first in both branches, so a system browser still gets type 1.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // Non-system apps
                        mApp = new AppEntry();
                        mApp.setPackageName(packageInfo.packageName);
                        boolean mIsBrowser = isitBrowserApp(packageInfo.packageName);
                        if (mIsBrowser) {
                            mApp.setType(1);
                        } else {
                            mApp.setType(0);
                        }
                        // Labels are trimmed before saving, and each entry is also placed in the
                        // local map under its package name.
                        mApp.setAppName(packageInfo.applicationInfo.loadLabel(manager).toString().trim());
                        mAllApps.put(mKey, mApp);
                        // Rows are inserted one at a time. If an exception stops the loop partway,
                        // the rows already inserted stay, and the next call skips the scan because
                        // the table is no longer empty.
                        appsDataBase.insertApp(mApp);
                    } else {
                        // System apps
                        mApp = new AppEntry();
                        mApp.setPackageName(packageInfo.packageName);
                        boolean mIsBrowser = isitBrowserApp(packageInfo.packageName);
                        if (mIsBrowser) {
                            mApp.setType(1);
                        } else {
                            mApp.setType(4);
                        }
                        mApp.setAppName(packageInfo.applicationInfo.loadLabel(manager).toString().trim());
                        mAllApps.put(mKey, mApp);
                        appsDataBase.insertApp(mApp);
                    }
                }
            }
            promise.resolve("Complete");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            promise.reject("error", e);
        }
    }

    /**
     * Converts every white-list row into a map of strings; id, status and isapp are numbers turned
     * into text by concatenation. Example: a row with id 3, status 1 and isapp 0 gives
     * {"id":"3","status":"1","isapp":"0"} plus its item text.
     */
    @ReactMethod
    private void getAllWhiteList(Callback callback) {
        try {
            whiteListDataBase.open();
            List<BlockItem> whiteList = whiteListDataBase.getAllItems();
            WritableArray list = Arguments.createArray();

            for (BlockItem mTemp : whiteList) {
                WritableMap item = Arguments.createMap();
                item.putString("item", mTemp.getItem());
                item.putString("id", "" + mTemp.getId());
                item.putString("status", "" + mTemp.getStatus());
                item.putString("isapp", "" + mTemp.getIsApp());
                list.pushMap(item);
            }
            callback.invoke(list);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Applies the same conversion as getAllWhiteList to the black-list table.
     */
    @ReactMethod
    private void getBlockListKeywords(Callback callback) {
        try {
            blackListDataBase.open();
            List<BlockItem> blockList = blackListDataBase.getAllItems();
            WritableArray list = Arguments.createArray();

            for (BlockItem mTemp : blockList) {
                WritableMap item = Arguments.createMap();
                item.putString("item", mTemp.getItem());
                item.putString("id", "" + mTemp.getId());
                item.putString("status", "" + mTemp.getStatus());
                item.putString("isapp", "" + mTemp.getIsApp());
                list.pushMap(item);
            }
            callback.invoke(list);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a UserEntry from the arguments with a sendAfter of "10" and inserts it. Nothing is
     * reported back to JS, even on error.
     */
    @ReactMethod
    private void addUserToDatabase(String authId, String name, String email, String phone, String address, String zip, String city) {
        try {
            userDataBase.open();
            UserEntry user = new UserEntry();
            user.setName(name);
            user.setAuthId(authId);
            user.setEmail(email);
            user.setPhone(phone);
            user.setAddress(address);
            user.setZip(zip);
            user.setCity(city);
            user.setSendAfter("10");
            userDataBase.insertUser(user);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks the user helper to remove authId, then calls back with no arguments; the callback is
     * skipped if removal throws.
     */
    @ReactMethod
    private void removeUserToDatabase(String authId, Callback callback) {
        try {
            userDataBase.open();
            userDataBase.removeUser(authId);
            callback.invoke();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Calls back with eight values from the last user in the list: authId, email, name, phone,
     * address, zip, city and sendAfter, in that order. This order differs from addUserToDatabase's
     * argument order. An empty table gives eight nulls. The helper is not reopened here, so this
     * relies on the constructor's open().
     */
    @ReactMethod
    private void getUserFromDatabase(Callback callback) {
        Log.v(TAG, "getUserFromDatabase" + callback);
        try {
            List<UserEntry> allUsers = userDataBase.getAllUsers();
            if (allUsers.isEmpty()) {
                callback.invoke(null, null, null, null, null, null, null, null);
            } else {
                // Inside this branch the list is non-empty, so allUsers.size() - 1 is at least 0.
                callback.invoke(allUsers.get(allUsers.size() - 1).getAuthId(), allUsers.get(allUsers.size() - 1).getEmail(), allUsers.get(allUsers.size() - 1).getName(), allUsers.get(allUsers.size() - 1).getPhone(), allUsers.get(allUsers.size() - 1).getAddress(), allUsers.get(allUsers.size() - 1).getZip(), allUsers.get(allUsers.size() - 1).getCity(), allUsers.get(allUsers.size() - 1).getSendAfter());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.v(TAG, "Error:- " + e);
        }
    }

    /**
     * Passes the premium string for authId to the helper unchanged, then calls back with no
     * arguments.
     */
    @ReactMethod
    private void setIsPremiumToDataBase(String authId, String premium, Callback callback) {
        try {
            userDataBase.open();
            userDataBase.setPremium(authId, premium);
            callback.invoke();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.v(TAG, "Exception:- " + e);
        }
    }

    /**
     * The pin is passed through as a string; this method does not check its form.
     */
    @ReactMethod
    private void setPinToDataBase(String authId, String pin, Callback callback) {
        try {
            userDataBase.open();
            userDataBase.setPin(authId, pin);
            callback.invoke();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.v(TAG, "Exception:- " + e);
        }
    }

    /**
     * Time is a string, like the "10" default that addUserToDatabase stores.
     */
    @ReactMethod
    private void setSendAfterToDataBase(String authId, String time, Callback callback) {
        try {
            userDataBase.open();
            userDataBase.setSendAfter(authId, time);
            callback.invoke();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.v(TAG, "Exception:- " + e);
        }
    }

    /**
     * Stores the partner email for authId; the callback is skipped if the helper throws.
     */
    @ReactMethod
    private void setPartnerEmailToDataBase(String authId, String email, Callback callback) {
        try {
            userDataBase.open();
            userDataBase.setPartnerEmail(authId, email);
            callback.invoke();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Inserts a black-list row with status 1. isThisApp is stored as given and comes back as isapp
     * from getBlockListKeywords.
     */
    @ReactMethod
    private void addBlockList(String blockItem, int isThisApp) {
        try {
            blackListDataBase.open();
            BlockItem mTemp = new BlockItem();
            mTemp.setItem(blockItem);
            mTemp.setStatus(1);
            mTemp.setIsApp(isThisApp);
            blackListDataBase.insertItem(mTemp);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.v(TAG, "Error:- " + e);
        }
    }

    /**
     * Inserts into the white list in the same way as addBlockList: status 1, isThisApp stored as
     * given.
     */
    @ReactMethod
    private void addWhiteToList(String whiteItem, int isThisApp) {
        try {
            whiteListDataBase.open();
            BlockItem mTemp = new BlockItem();
            mTemp.setItem(whiteItem);
            mTemp.setStatus(1);
            mTemp.setIsApp(isThisApp);
            whiteListDataBase.insertItem(mTemp);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.v(TAG, "Exception :- " + e);
        }
    }

    /**
     * Passes id and the new text to the black-list helper's updateItem.
     */
    @ReactMethod
    private void updateBlockList(int id, String update) {
        try {
            blackListDataBase.open();
            blackListDataBase.updateItem(id, update);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sets a new status number on black-list row id; addBlockList starts that field at 1.
     */
    @ReactMethod
    private void updateBlockToList(int id, int update) {
        try {
            blackListDataBase.open();
            blackListDataBase.updateItemStatus(id, update);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * White-list counterpart of updateBlockList.
     */
    @ReactMethod
    private void updateWhiteToListTask(int id, String update) {
        try {
            whiteListDataBase.open();
            whiteListDataBase.updateItem(id, update);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Deletes black-list row id; ids match the id strings that getBlockListKeywords returns.
     */
    @ReactMethod
    private void deleteBlockListItem(int id) {
        try {
            blackListDataBase.open();
            blackListDataBase.deleteItem(id);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Deletes white-list row id, matching ids from getAllWhiteList.
     */
    @ReactMethod
    private void deleteWhiteToList(int id) {
        try {
            whiteListDataBase.open();
            whiteListDataBase.deleteItem(id);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Adds a start-time row through insertStartTime. getTrackerPlusStartTimer reports only the
     * last row the helper lists.
     */
    @ReactMethod
    private void setTrackerPlusStartTimer(String time) {
        try {
            Log.v(TAG, "SetStartTime :- " + time);
            trackerPlus.open();
            TrackerStartTime mTemp = new TrackerStartTime();
            mTemp.setStartTime(time);
            trackerPlus.insertStartTime(mTemp);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Every row overwrites the same startTime key, so the callback map holds the last row in list
     * order. With no rows, the callback gets an empty map.
     */
    @ReactMethod
    private void getTrackerPlusStartTimer(Callback successCallback) {
        try {
            trackerPlus.open();
            List<TrackerStartTime> mData = trackerPlus.getAllStartTimes();
            WritableMap time = Arguments.createMap();
            for (TrackerStartTime mTemp : mData) {
                Log.v(TAG, "TrackerPlus Start Time :- " + mTemp.getStartTime());
                time.putString("startTime", mTemp.getStartTime());
            }
            successCallback.invoke(time);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Lists every launcher activity, so an app with two launcher entries appears twice. Each icon
     * is drawn onto an ARGB_8888 bitmap at its intrinsic size, compressed to PNG and
     * Base64-encoded. The quality value of 100 has no effect because PNG is lossless.
     */
    @ReactMethod
    private void getApps(Callback callback) {
        try {

            final PackageManager pm = reactContext.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
            WritableArray mApps = Arguments.createArray();

            for (ResolveInfo res : pkgAppsList) {
                WritableMap mWrite = Arguments.createMap();
                Drawable mDraw = res.activityInfo.loadIcon(reactContext.getPackageManager());
                // A drawable with no intrinsic size reports -1, so createBitmap throws. Control
                // then jumps to the catch and the callback is not called for any app.
                Bitmap bitmap = Bitmap.createBitmap(mDraw .getIntrinsicWidth(), mDraw .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                mDraw .setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                mDraw .draw(canvas);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT wraps lines every 76 characters, so the icon string contains
                // newlines.
                String mIcon = Base64.encodeToString(byteArray, Base64.DEFAULT);

                mWrite.putString("packageName", res.activityInfo.packageName);
                mWrite.putString("label", res.loadLabel(pm).toString());
                mWrite.putString("icon", mIcon);
                mApps.pushMap(mWrite);
            }
            // The callback gets an array of {packageName, label, icon} maps; full-size PNG icons
            // for every launcher app can make this payload large.
            callback.invoke(mApps);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}

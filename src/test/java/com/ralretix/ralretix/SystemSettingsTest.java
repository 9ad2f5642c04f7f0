/*
 * Drives the app's native-module calls for system settings through the test host and checks the
 * device state each one changes, using Robolectric shadows both to set that state and to read back
 * what the module started. Each test first sets up power-manager exemptions, secure settings,
 * running services, device admins or the clipboard. It then checks the started intents, callback
 * arguments, promise values and saved preferences. Several tests flip one condition at a time, so
 * each assertion depends on the steps before it.
 */
package com.ralretix.ralretix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SystemSettingsTest extends ModuleTest {

    @Test
    public void batteryOptimizationSendsTheUserToSettingsUntilExempt() throws Exception {
        // The package is not yet exempt, so the module warns with a toast that names the app and
        // opens the battery-optimization settings list.
        host.call("CustomModule", "batteryOptimization");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("RalreTix"));
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(host.activity).getNextStartedActivity().getAction());
        // The callback gets true while the app is still under battery optimization.
        assertArrayEquals(new Object[]{true}, callback("checkBatteryOptimization"));

        PowerManager power = (PowerManager) host.application.getSystemService(Context.POWER_SERVICE);
        // Marks this package as exempt in the shadow PowerManager, which is what the module's
        // second check reads.
        shadowOf(power).setIgnoringBatteryOptimizations(host.application.getPackageName(), true);
        host.call("CustomModule", "batteryOptimization");
        // The intent from the first call was already taken off the queue when the earlier
        // assertion read it, so null here means the exempt case started nothing new.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        assertArrayEquals(new Object[]{false}, callback("checkBatteryOptimization"));
    }

    @Test
    public void accessibilityCountsOnlyWhenSwitchedOnListedAndRunning() throws Exception {
        ContentResolver resolver = host.application.getContentResolver();
        ComponentName service = new ComponentName(host.application, BlockingService.class);
        ActivityManager activityManager = (ActivityManager) host.application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = service;

        assertEquals(false, promise("isAccessibilityServiceEnabled"));
        // The component is the second entry of the colon-separated list, so a match on the first
        // entry alone would not pass.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other.app/other.app.Service:" + service.flattenToString());
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The service is switched on and listed but not running yet, so the check still gives
        // false.
        assertEquals(false, promise("isAccessibilityServiceEnabled"));
        // The shadow ActivityManager now reports BlockingService as running.
        shadowOf(activityManager).setServices(Collections.singletonList(running));
        assertEquals(true, promise("isAccessibilityServiceEnabled"));
        // Turning the global switch off gives false even though the service is still listed and
        // running.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertEquals(false, promise("isAccessibilityServiceEnabled"));
    }

    @Test
    public void openAccessibilityShowsTheServiceInSettings() throws Exception {
        host.call("CustomModule", "openAccessibility");
        // The flag is saved as the string "true" before Settings opens.
        assertEquals("true", prefs().getString("fromApp", null));
        Intent settings = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The extra holds the component's full flattened name, package then full class name, not
        // the short form.
        assertEquals("com.ralretix.ralretix/com.ralretix.ralretix.BlockingService", settings.getStringExtra(":settings:fragment_args_key"));
    }

    @Test
    public void uninstallProtectionFollowsTheDeviceAdmin() throws Exception {
        DevicePolicyManager dpm = (DevicePolicyManager) host.application.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(host.application, MyDeviceAdminReceiver.class);

        // The promise resolves true at once, but the call only asks for admin rights. The state
        // stays false until an admin is actually active.
        assertEquals(true, promise("setBlockPreventUninstallState", true));
        ShadowActivity.IntentForResult request = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // Request code 1 is what the activity's result handler receives for this request.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new Object[]{false}, callback("getBlockPreventUninstallState"));

        // Robolectric never grants the admin by itself, so the shadow marks it active here, as if
        // the user had accepted.
        shadowOf(dpm).setActiveAdmin(admin);
        assertArrayEquals(new Object[]{true}, callback("getBlockPreventUninstallState"));
        assertEquals("true", prefs().getString("BlockPreventUninstallState", null));

        // Switching off removes the device admin and saves "false".
        assertEquals(true, promise("setBlockPreventUninstallState", false));
        assertFalse(dpm.isAdminActive(admin));
        assertArrayEquals(new Object[]{false}, callback("getBlockPreventUninstallState"));
        assertEquals("false", prefs().getString("BlockPreventUninstallState", null));
    }

    @Test
    public void clearClipboardEmptiesIt() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) host.application.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "1234"));
        assertEquals(true, promise("clearClipboard"));
        // After clearing, the clipboard still holds one clip whose single item has empty text, so
        // the test reads item 0 and does not expect null.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

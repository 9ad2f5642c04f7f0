/*
 * Checks the app-list methods of CustomModule against packages installed in Robolectric's package
 * manager. The helpers install a package with a label and flags, and they attach an intent filter
 * to an activity so that a test can make an app look like a browser or a launcher app. The tests
 * then read the apps table through AppsDataBase, or the callback and promise values that
 * ModuleTest captures.
 */
package com.ralretix.ralretix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.facebook.react.bridge.WritableArray;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashMap;

import database.AppsDataBase;
import model.AppEntry;

public class AppsTest extends ModuleTest {

    private ShadowPackageManager packages() {
        return shadowOf(host.application.getPackageManager());
    }

    /**
     * nonLocalizedLabel supplies the label directly, so the fake package needs no string
     * resources.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        packages().installPackage(info);
    }

    /**
     * The activity is named after the package plus .Main, and the filter decides which intents it
     * answers.
     */
    private void addActivity(String packageName, IntentFilter filter) throws Exception {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packages().addActivityIfNotPresent(activity);
        packages().addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void createAppListStoresEachInstalledAppOnceWithItsType() throws Exception {
        // The label is padded with spaces so that the stored name can be checked for trimming.
        install("com.example.notes", "  Notes ", 0);
        install("com.example.browser", "Browser", 0);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // This activity views http links, and that is what makes this package the one expected
        // with type 1.
        addActivity("com.example.browser", web);
        // This package is flagged as a system app, and the test expects it to be stored with type
        // 4.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED);

        assertEquals("Complete", promise("createAppList"));
        AppsDataBase store = new AppsDataBase(host.application);
        store.open();
        HashMap<String, AppEntry> apps = store.getAllApps();
        assertEquals(0, apps.get("com.example.notes").getType());
        assertEquals("Notes", apps.get("com.example.notes").getAppName());
        assertEquals(1, apps.get("com.example.browser").getType());
        assertEquals(4, apps.get("com.example.system").getType());

        // A second call after the list exists is expected to add nothing, so the package installed
        // now must be missing from the table.
        install("com.example.later", "Later", 0);
        assertEquals("Complete", promise("createAppList"));
        assertFalse(store.getAllApps().containsKey("com.example.later"));
    }

    @Test
    public void getAppsListsLauncherAppsWithLabelAndPngIcon() throws Exception {
        install("com.example.notes", "Notes", 0);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.example.notes", launcher);

        // The callback's first argument is the array of apps.
        WritableArray apps = (WritableArray) callback("getApps")[0];
        // Two entries are expected: this app's own package and the notes package, whose launcher
        // filter was just added.
        assertEquals(2, apps.length());
        HashMap<String, JSONObject> byPackage = new HashMap<>();
        for (int i = 0; i < apps.length(); i++) {
            byPackage.put(apps.getJSONObject(i).getString("packageName"), apps.getJSONObject(i));
        }
        assertEquals("RalreTix", byPackage.get("com.ralretix.ralretix").getString("label"));
        assertEquals("Notes", byPackage.get("com.example.notes").getString("label"));
        for (JSONObject app : byPackage.values()) {
            // Each icon arrives as a Base64 string, and its first four decoded bytes must be the
            // PNG file signature.
            byte[] icon = Base64.decode(app.getString("icon"), Base64.DEFAULT);
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(icon, 4));
        }
    }

    @Test
    public void searchByPackageNameGivesTheLabelOrRejects() throws Exception {
        install("com.example.notes", "Notes", 0);
        assertEquals("Notes", promise("searchByPackageName", "com.example.notes"));
        // For an unknown package, the promise is rejected with the package manager's
        // NameNotFoundException instead of being resolved.
        assertTrue(promise("searchByPackageName", "no.such.app") instanceof PackageManager.NameNotFoundException);
    }
}

/*
 * Drives the preference methods of CustomModule by name and reads the results back through the
 * same bridge. FLAGS pairs each setter, which resolves its promise with true, with the getter that
 * passes the stored value to a callback. TOGGLES pairs methods that flip a value with their
 * getters. The last test checks that the notification toggle posts and cancels an ongoing
 * notification with id 1 and records the state in shared preferences.
 */
package com.ralretix.ralretix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;

public class PreferencesTest extends ModuleTest {

    /**
     * Setter and getter names do not always match, as in the reels and shorts pairs, so each pair
     * is listed explicitly.
     */
    private static final String[][] FLAGS = {
            {"setBlockInAppBrowsePornOnlyState", "getBlockInAppBrowsePornOnlyState"},
            {"setBlockNewlyAppsState", "getBlockNewlyAppsState"},
            {"setBlockNewlyBrowsersState", "getBlockNewlyBrowsersState"},
            {"setBlockPornInAppState", "getBlockPornInAppState"},
            {"setBlockPornInBrowserState", "getBlockPornInBrowserState"},
            {"setBlockSnapsState", "getBlockSnapsState"},
            {"setBlockerPasswordProtectionState", "getBlockerPasswordProtectionState"},
            {"setRalreTixManagedEmail", "getRalreTixManagedEmail"},
            {"setBlockerReelsState", "getBlockReelsState"},
            {"setBlockerShortsState", "getBlockShortsState"},
            {"setBlockerState", "getBlockerState"},
            {"setLongSentence", "getLongSentence"},
            {"setMainCustomizationState", "getMainCustomizationState"},
            {"setRebootState", "getRebootState"},
    };

    private static final String[][] TOGGLES = {
            {"toggleBlockCustomListState", "getBlockCustomListState"},
            {"toggleBlockerContentFilterState", "getBlockerContentFilterState"},
            {"toggleMainContentFilterState", "getMainContentFilterState"},
            {"toggleMainSocialMediaState", "getMainSocialMediaState"},
            {"toggleMainUninstallProtectionState", "getMainUninstallProtectionState"},
    };

    @Test
    public void eachFlagIsSetAndReadBackOnItsOwnKey() throws Exception {
        for (String[] flag : FLAGS) {
            // The setter's promise resolves with true whether the flag is set to true or to false.
            assertEquals(true, promise(flag[0], true));
            for (String[] other : FLAGS) {
                // Only the flag just set may read true, because every earlier flag was set back to
                // false below. Any other getter reading true would mean two flags share a key. The
                // == comparison works because both loops walk the same array.
                assertArrayEquals(other[1], new Object[]{other == flag}, callback(other[1]));
            }
            assertEquals(true, promise(flag[0], false));
            assertArrayEquals(flag[1], new Object[]{false}, callback(flag[1]));
        }
    }

    @Test
    public void eachToggleIsReadBackByItsGetter() throws Exception {
        for (String[] toggle : TOGGLES) {
            // Starting from false, one toggle makes the getter read true, and a second toggle
            // makes it read false again.
            callback(toggle[0]);
            assertArrayEquals(toggle[1], new Object[]{true}, callback(toggle[1]));
            callback(toggle[0]);
            assertArrayEquals(toggle[1], new Object[]{false}, callback(toggle[1]));
        }
        // Toggling one value must not affect an unrelated flag, so the password-protection getter
        // must still read false.
        callback("toggleBlockerContentFilterState");
        assertArrayEquals(new Object[]{false}, callback("getBlockerPasswordProtectionState"));
        // The toggle passes its new value to its callback: the social-media state, false after the
        // loop, becomes true.
        assertArrayEquals(new Object[]{true}, callback("toggleMainSocialMediaState"));
    }

    @Test
    public void toggleShowNotificationPostsAndCancelsNotificationOne() throws Exception {
        NotificationManager manager = (NotificationManager) host.application.getSystemService(Context.NOTIFICATION_SERVICE);

        assertArrayEquals(new Object[]{true}, callback("toggleShowNotification"));
        Notification shown = shadowOf(manager).getNotification(1);
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("RalreTix is Protecting"));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The state is kept under the showNotification key as the string "true", not as a boolean.
        assertEquals("true", prefs().getString("showNotification", null));
        assertArrayEquals(new Object[]{true}, callback("getShowNotification"));

        assertArrayEquals(new Object[]{false}, callback("toggleShowNotification"));
        // Turning the notification off cancels id 1, so the shadow no longer holds it.
        assertNull(shadowOf(manager).getNotification(1));
        assertArrayEquals(new Object[]{false}, callback("getShowNotification"));
    }
}

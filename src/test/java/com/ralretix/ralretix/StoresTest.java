/*
 * Exercises the database-backed methods of CustomModule through the bridge and checks what they
 * pass back or what lands in the shared database file. The list tests check ids, statuses and
 * order in the serialized arrays. The user test checks the callback arrays and reads columns that
 * no getter returns straight from the file. The tracker test checks that only the latest start
 * time is reported.
 */
package com.ralretix.ralretix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;

public class StoresTest extends ModuleTest {

    /**
     * List getters pass their array as the callback's first argument.
     */
    private WritableArray items(String getter) throws Exception {
        return (WritableArray) callback(getter)[0];
    }

    private String userColumn(String column) {
        // Opens the file read-only beside the module's own connection to reach the premium, pin
        // and partner_email columns, which getUserFromDatabase does not return. The query always
        // looks up the one auth id the test inserts.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(host.application.getDatabasePath("ralretix.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT " + column + " FROM users WHERE auth_id = ?", new String[]{"auth-1"})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void blockListAddsUpdatesAndDeletes() throws Exception {
        host.call("CustomModule", "addBlockList", "casino", 0);
        host.call("CustomModule", "addBlockList", "com.example.game", 1);
        WritableArray list = items("getBlockListKeywords");
        // New items get status 1 and ids counting from 1 in insertion order. Every value, numbers
        // included, is reported as a string, and the second argument appears under the key isapp.
        assertEquals("[{\"item\":\"casino\",\"id\":\"1\",\"status\":\"1\",\"isapp\":\"0\"},"
                + "{\"item\":\"com.example.game\",\"id\":\"2\",\"status\":\"1\",\"isapp\":\"1\"}]", list.toString());

        host.call("CustomModule", "updateBlockList", 1, "poker");
        // updateBlockToList changes the status of id 2, not its text.
        host.call("CustomModule", "updateBlockToList", 2, 0);
        assertEquals("poker", items("getBlockListKeywords").getJSONObject(0).getString("item"));
        assertEquals("0", items("getBlockListKeywords").getJSONObject(1).getString("status"));
        // After id 1 is deleted, the remaining item keeps id 2, so ids are neither reused nor
        // shifted.
        host.call("CustomModule", "deleteBlockListItem", 1);
        assertEquals("[{\"item\":\"com.example.game\",\"id\":\"2\",\"status\":\"0\",\"isapp\":\"1\"}]", items("getBlockListKeywords").toString());
    }

    @Test
    public void whiteListAddsUpdatesAndDeletes() throws Exception {
        host.call("CustomModule", "addWhiteToList", "school.example", 0);
        host.call("CustomModule", "addWhiteToList", "com.example.maps", 1);
        host.call("CustomModule", "updateWhiteToListTask", 1, "library.example");
        host.call("CustomModule", "deleteWhiteToList", 2);
        assertEquals("[{\"item\":\"library.example\",\"id\":\"1\",\"status\":\"1\",\"isapp\":\"0\"}]", items("getAllWhiteList").toString());
        // The white list lives in its own table, so the block list stays empty.
        assertEquals("[]", items("getBlockListKeywords").toString());
    }

    @Test
    public void userRecordIsWrittenReadAndRemoved() throws Exception {
        // With no user stored, the callback gets eight nulls, one for each field.
        assertArrayEquals(new Object[8], callback("getUserFromDatabase"));
        host.call("CustomModule", "addUserToDatabase", "auth-1", "Ann", "ann@example.com", "555", "1 Main St", "12345", "Springfield");
        // In the callback, the email comes before the name, unlike in the argument order.
        // send_after holds the string 10 as soon as the user is added.
        assertArrayEquals(new Object[]{"auth-1", "ann@example.com", "Ann", "555", "1 Main St", "12345", "Springfield", "10"},
                callback("getUserFromDatabase"));

        // Each of the user setters calls back with no arguments.
        assertArrayEquals(new Object[0], callback("setSendAfterToDataBase", "auth-1", "30"));
        assertEquals("30", callback("getUserFromDatabase")[7]);
        assertArrayEquals(new Object[0], callback("setIsPremiumToDataBase", "auth-1", "true"));
        assertArrayEquals(new Object[0], callback("setPinToDataBase", "auth-1", "4321"));
        assertArrayEquals(new Object[0], callback("setPartnerEmailToDataBase", "auth-1", "partner@example.com"));
        assertEquals("true", userColumn("premium"));
        assertEquals("4321", userColumn("pin"));
        assertEquals("partner@example.com", userColumn("partner_email"));

        assertArrayEquals(new Object[0], callback("removeUserToDatabase", "auth-1"));
        // Removing the user by auth id brings back the all-null result.
        assertArrayEquals(new Object[8], callback("getUserFromDatabase"));
    }

    @Test
    public void trackerGivesTheLastStartTime() throws Exception {
        host.call("CustomModule", "setTrackerPlusStartTimer", "2026-12-18T20:00");
        host.call("CustomModule", "setTrackerPlusStartTimer", "2026-12-19T08:00");
        // Two start times are stored, and the getter reports the later one under startTime in a
        // map.
        assertEquals("2026-12-19T08:00", ((WritableMap) callback("getTrackerPlusStartTimer")[0]).getString("startTime"));
    }
}

/*
 * Reads and writes the apps table of the shared database through the db handle, so open() must run
 * before either method. Rows come back as AppEntry objects in a map keyed by package name.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

import model.AppEntry;

/** The installed apps, keyed by package name. */
public class AppsDataBase extends DataBase {

    public AppsDataBase(Context context) {
        super(context);
    }

    public HashMap<String, AppEntry> getAllApps() {
        HashMap<String, AppEntry> apps = new HashMap<>();
        try (Cursor cursor = db.query("apps", new String[]{"package_name", "app_name", "type"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AppEntry app = new AppEntry();
                app.setPackageName(cursor.getString(0));
                app.setAppName(cursor.getString(1));
                app.setType(cursor.getInt(2));
                // package_name is the table's primary key, so each package appears in the map only
                // once.
                apps.put(app.getPackageName(), app);
            }
        }
        return apps;
    }

    public void insertApp(AppEntry app) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.getPackageName());
        values.put("app_name", app.getAppName());
        values.put("type", app.getType());
        // This is a plain insert, so a row whose package name is already stored fails the primary
        // key and the earlier row stays.
        db.insert("apps", null, values);
    }
}

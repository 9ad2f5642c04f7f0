package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one SQLite file that the five stores share, one table each. open() may be called as often
 * as a store likes: the helper hands back the database it already opened.
 */
abstract class DataBase extends SQLiteOpenHelper {

    static final String NAME = "ralretix.db";
    SQLiteDatabase db;

    DataBase(Context context) {
        super(context, NAME, null, 1);
    }

    public void open() {
        db = getWritableDatabase();
    }

    void update(String table, ContentValues values, String column, String value) {
        db.update(table, values, column + " = ?", new String[]{value});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps (package_name TEXT PRIMARY KEY, app_name TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE black_list (id INTEGER PRIMARY KEY AUTOINCREMENT, item TEXT, status INTEGER, is_app INTEGER)");
        db.execSQL("CREATE TABLE white_list (id INTEGER PRIMARY KEY AUTOINCREMENT, item TEXT, status INTEGER, is_app INTEGER)");
        db.execSQL("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, auth_id TEXT, name TEXT, email TEXT,"
                + " phone TEXT, address TEXT, zip TEXT, city TEXT, send_after TEXT, premium TEXT, pin TEXT, partner_email TEXT)");
        db.execSQL("CREATE TABLE tracker_start_time (id INTEGER PRIMARY KEY AUTOINCREMENT, start_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

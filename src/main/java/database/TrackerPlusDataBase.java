/*
 * Appends tracker start times to their own table and reads them back oldest first, ordered by the
 * autoincrement id. Both methods use the db handle that open() sets, so open() must come first.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import model.TrackerStartTime;

/** The start times of the tracker, in the order they were set. */
public class TrackerPlusDataBase extends DataBase {

    public TrackerPlusDataBase(Context context) {
        super(context);
    }

    public void insertStartTime(TrackerStartTime startTime) {
        ContentValues values = new ContentValues();
        values.put("start_time", startTime.getStartTime());
        db.insert("tracker_start_time", null, values);
    }

    public List<TrackerStartTime> getAllStartTimes() {
        List<TrackerStartTime> times = new ArrayList<>();
        // Only start_time is read, and the id serves for ordering alone, so the last element of
        // the list is the latest insert.
        try (Cursor cursor = db.query("tracker_start_time", new String[]{"start_time"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                TrackerStartTime time = new TrackerStartTime();
                time.setStartTime(cursor.getString(0));
                times.add(time);
            }
        }
        return times;
    }
}

package database;

import android.content.ContentValues;
import android.content.Context;

/** The block list: words, sites and apps, each with a status. */
public class BlackListDataBase extends ListDataBase {

    public BlackListDataBase(Context context) {
        super(context, "black_list");
    }

    public void updateItemStatus(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        update(table, values, "id", String.valueOf(id));
    }
}

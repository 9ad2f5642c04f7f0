/*
 * Holds the row mapping and edits shared by the block list and the white list. The subclass passes
 * the table name, and every query and write goes to that table through the db handle that open()
 * sets.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import model.BlockItem;

/** A list of items kept in insertion order: the block list and the white list. */
public class ListDataBase extends DataBase {

    final String table;

    ListDataBase(Context context, String table) {
        super(context);
        this.table = table;
    }

    public List<BlockItem> getAllItems() {
        List<BlockItem> items = new ArrayList<>();
        // Ordering by id, an autoincrement key, returns the items in the order they were inserted.
        try (Cursor cursor = db.query(table, new String[]{"id", "item", "status", "is_app"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                BlockItem item = new BlockItem();
                item.setId(cursor.getInt(0));
                item.setItem(cursor.getString(1));
                item.setStatus(cursor.getInt(2));
                item.setIsApp(cursor.getInt(3));
                items.add(item);
            }
        }
        return items;
    }

    public void insertItem(BlockItem item) {
        ContentValues values = new ContentValues();
        values.put("item", item.getItem());
        values.put("status", item.getStatus());
        values.put("is_app", item.getIsApp());
        // The id is left out, so SQLite assigns a new one and any id set on the BlockItem is
        // ignored.
        db.insert(table, null, values);
    }

    public void updateItem(int id, String item) {
        ContentValues values = new ContentValues();
        values.put("item", item);
        update(table, values, "id", String.valueOf(id));
    }

    public void deleteItem(int id) {
        // Deleting an id that has no row changes nothing and raises no error.
        db.delete(table, "id = ?", new String[]{String.valueOf(id)});
    }
}

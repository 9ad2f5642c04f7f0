/*
 * Stores users in the users table and finds them for edits and deletes by auth_id, not by the
 * autoincrement id. insertUser writes the profile columns only. premium, pin and partner_email
 * start null and are filled later by the setters through setColumn. getAllUsers reads the profile
 * columns back in insertion order.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import model.UserEntry;

/** The signed-in user, with the premium flag, the PIN and the partner's email beside the profile. */
public class UserDataBase extends DataBase {

    public UserDataBase(Context context) {
        super(context);
    }

    public void insertUser(UserEntry user) {
        ContentValues values = new ContentValues();
        values.put("auth_id", user.getAuthId());
        values.put("name", user.getName());
        values.put("email", user.getEmail());
        values.put("phone", user.getPhone());
        values.put("address", user.getAddress());
        values.put("zip", user.getZip());
        values.put("city", user.getCity());
        values.put("send_after", user.getSendAfter());
        // auth_id has no unique constraint, so a second insert with the same id adds a second row.
        // The setters and removeUser then act on every row with that id.
        db.insert("users", null, values);
    }

    public List<UserEntry> getAllUsers() {
        List<UserEntry> users = new ArrayList<>();
        // premium, pin and partner_email are not read here, so each UserEntry carries only the
        // profile and send_after.
        try (Cursor cursor = db.query("users", new String[]{"auth_id", "name", "email", "phone", "address", "zip", "city", "send_after"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                UserEntry user = new UserEntry();
                user.setAuthId(cursor.getString(0));
                user.setName(cursor.getString(1));
                user.setEmail(cursor.getString(2));
                user.setPhone(cursor.getString(3));
                user.setAddress(cursor.getString(4));
                user.setZip(cursor.getString(5));
                user.setCity(cursor.getString(6));
                user.setSendAfter(cursor.getString(7));
                users.add(user);
            }
        }
        return users;
    }

    public void removeUser(String authId) {
        db.delete("users", "auth_id = ?", new String[]{authId});
    }

    public void setPremium(String authId, String premium) {
        setColumn(authId, "premium", premium);
    }

    public void setPin(String authId, String pin) {
        setColumn(authId, "pin", pin);
    }

    public void setSendAfter(String authId, String sendAfter) {
        setColumn(authId, "send_after", sendAfter);
    }

    public void setPartnerEmail(String authId, String email) {
        setColumn(authId, "partner_email", email);
    }

    /**
     * The column is always one of the fixed names passed by the four setters above. An auth id
     * with no row leaves the table unchanged.
     */
    private void setColumn(String authId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        update("users", values, "auth_id", authId);
    }
}

/*
 * Stores favourite entries in the locked_contact table. The constructor opens a writable database
 * at once, so every method can use it directly until close is called. Rows are turned into Favlist
 * objects and back by column name and position.
 */
package app.joy.voicecalldialer.sms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavContactList {

    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    public static String idColumn="id";

    public FavContactList(Context context) {
        dbHelper = new DatabaseHelper(context);
        open();
    }


    private void open() {
        database = dbHelper.getWritableDatabase();
        // Turns off write-ahead logging on the opened database; SQLite then uses its rollback
        // journal.
        database.disableWriteAheadLogging();
    }

    public void close() {
        dbHelper.close();
    }

    public void create(Favlist favourite) {
        ContentValues values = new ContentValues();
        values.put("phone_number", favourite.phoneNumber);
        values.put("name", favourite.name);
        // insert returns the new row id, or -1 if the insert fails, and that value is stored back
        // on the passed object.
        favourite.id = database.insert(DatabaseHelper.TABLE_LOCKED, null, values);
    }

    public void delete(Favlist favourite) {
        // Deletes every row whose number matches, then every row whose name matches. Rows that
        // share only the name are removed too. A null field becomes the text "null" through
        // String.valueOf.
        database.delete(DatabaseHelper.TABLE_LOCKED, "phone_number = ?", new String[]{String.valueOf(favourite.phoneNumber)});
              database.delete(DatabaseHelper.TABLE_LOCKED, "name = ?", new String[]{String.valueOf(favourite.name)});
    }

    public List<Favlist> getAllFavourites() {
        List<Favlist> favourites = new ArrayList<>();
        // Runs a distinct query grouped by phone_number, so duplicate numbers collapse into one
        // returned entry. Indices 0, 1 and 2 below follow this projection order: id, number, name.
        Cursor cursor = database.query(true, DatabaseHelper.TABLE_LOCKED, new String[]{
                        idColumn, "phone_number", "name"}, null, null,
                "phone_number", null, null, null, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop does not
        // run and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Favlist favourite = new Favlist(cursor.getString(2));
            favourite.id = cursor.getLong(0);
            favourite.phoneNumber = cursor.getString(1);
            favourites.add(favourite);
            cursor.moveToNext();
        }
        cursor.close();
        return favourites;
    }
}

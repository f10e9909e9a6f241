package app.joy.voicecalldialer.sms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the locked_contact table; the database is opened in the constructor and stays open until
 * close().
 */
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
        // Keeps the database in rollback-journal mode.
        database.disableWriteAheadLogging();
    }

    public void close() {
        dbHelper.close();
    }

    public void create(Favlist b) {
        ContentValues values = new ContentValues();
        values.put("phone_number", b.phoneNumber);
        values.put("name", b.name);
        // insert returns -1 on failure, and that becomes the id.
        b.id = database.insert(DatabaseHelper.TABLE_LOCKED, null, values);
    }

    public void delete(Favlist b) {
        database.delete(DatabaseHelper.TABLE_LOCKED, "phone_number = ?", new String[]{String.valueOf(b.phoneNumber)});
              database.delete(DatabaseHelper.TABLE_LOCKED, "name = ?", new String[]{String.valueOf(b.name)});
    }

    public List<Favlist> getAllBlacklist() {
        List<Favlist> blacklists = new ArrayList<>();
        // Distinct query grouped by phone_number, so each number appears once.
        Cursor cursor = database.query(true, DatabaseHelper.TABLE_LOCKED, new String[]{
                        idColumn, "phone_number", "name"}, null, null,
                "phone_number", null, null, null, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Favlist b = new Favlist(cursor.getString(2));
            b.id = cursor.getLong(0);
            b.phoneNumber = cursor.getString(1);
            blacklists.add(b);
            cursor.moveToNext();
        }
        cursor.close();
        return blacklists;
    }
}

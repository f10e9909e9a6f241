/*
 * Opens the SQLite database file and creates two tables with the same layout: an autoincrement id,
 * a required phone number and an optional name. Other classes reach the tables through the
 * table-name constants.
 */
package app.joy.voicecalldialer.sms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_BLACKLIST = "blacklist";
    static final String TABLE_LOCKED = "locked_contact";

    private static final String DATABASE_NAME = "incoming_call_blocker.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file to decide whether
     * onCreate or onUpgrade runs.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Database creation sql statement
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_BLACKLIST + "( id  integer primary key autoincrement, " +
            "phone_number  text not null,name text);";

    private static final String TABLE_CREATE_LOCKED = "create table "
            + TABLE_LOCKED + "( id  integer primary key autoincrement, " +
            "phone_number  text not null,name text);";

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Runs only when the database file does not exist yet. Both tables are created here, so a file
     * that already exists gets no new tables from this method.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
        database.execSQL(TABLE_CREATE_LOCKED);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

/*
 * Stand-in for the phone's contacts provider, a device part that Robolectric lacks. The start run
 * and the tests register it for ContactsContract.AUTHORITY. It keeps rows of its own (id, display
 * name, number, photo uri, starred), read from contacts.tsv beside it, and answers the
 * phone-number queries that the app makes: all rows, or those whose column equals the argument
 * ("column=?"), sorted by one column ("column ASC", empty values first), and one
 * row by its data uri (.../phones/<id>), with the columns asked for.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PhoneContactsProvider extends ContentProvider {

    private static final List<String> COLUMNS = Arrays.asList(Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI, Phone.STARRED);
    private final List<String[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PhoneContactsProvider.class.getResourceAsStream("contacts.tsv"), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("#")) continue;
                String[] row = line.split("\t", -1);
                for (int i = 0; i < row.length; i++) {
                    if (row[i].isEmpty()) row[i] = null;
                }
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String last = uri.getLastPathSegment();
        String id = last != null && last.matches("\\d+") ? last : null;
        int selected = selection == null ? -1 : COLUMNS.indexOf(selection.replace("=?", "").trim());
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if ((id == null || id.equals(row[0])) && (selection == null || selectionArgs[0].equals(row[selected]))) {
                found.add(row);
            }
        }
        if (sortOrder != null) {
            int sorted = COLUMNS.indexOf(sortOrder.replace(" ASC", "").trim());
            found.sort(Comparator.comparing(row -> row[sorted], Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        }
        String[] columns = projection == null ? COLUMNS.toArray(new String[0]) : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int column = COLUMNS.indexOf(columns[i]);
                values[i] = column < 0 ? null : row[column];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

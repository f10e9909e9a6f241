/*
 * Keeps a list view in step with the favourites stored through FavContactList. Each change writes
 * to the store and then rereads every row through showFavourites: adding from the contact picker,
 * deleting by long press. The favourites field and the adapter lines keep one order, so a tapped
 * or pressed position indexes straight into that field. The store is opened in onCreate and closed
 * in onDestroy.
 */
package app.joy.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.sms.FavContactList;
import app.joy.voicecalldialer.sms.Favlist;
import app.joy.voicecalldialer.sms.IntentManager;

import java.util.List;

/**
 * Favourites kept in the app's database: the add button picks a contact's number, a tap opens the
 * call screen for it, a long press deletes it.
 */
public class ActivityFavContact extends AppCompatActivity {

    /**
     * Request code that ties the picker's answer in onActivityResult to the add button.
     */
    private static final int PICK_CONTACT = 1;
    private FavContactList favContactList;
    /**
     * Last rows read from the store, in the same order as the adapter's lines; replaced on every
     * showFavourites call.
     */
    private List<Favlist> favourites;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_contact);
        favContactList = new FavContactList(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.fav_list);
        list.setAdapter(adapter);
        showFavourites();

        findViewById(R.id.btn_add_fav).setOnClickListener(view -> {
            try {
                // Picks from phone-number rows rather than whole contacts, so the returned URI
                // points at one row that carries both a display name and a number.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, getString(R.string.contacts_error), Toast.LENGTH_SHORT).show();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the favourites field directly, because showFavourites filled
            // the adapter from it in the same order.
            Favlist favourite = favourites.get(position);
            // A stored favourite has no photo, so the Contact gets null for it.
            startActivity(IntentManager.getCallActivityIntent(this, new Contact(favourite.name, favourite.phoneNumber, null)));
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            favContactList.delete(favourites.get(position));
            // Rereads the store so the list and the favourites field stay aligned after the
            // delete.
            showFavourites();
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        });
    }

    private void showFavourites() {
        favourites = favContactList.getAllFavourites();
        // Clearing before the refill stops each refresh from appending duplicates. Each line is
        // the name, a newline, then the number.
        adapter.clear();
        for (Favlist favourite : favourites) {
            adapter.add(favourite.name + "\n" + favourite.phoneNumber);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null result or any other request code is ignored.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            // The projection order sets the indexes read below: column 0 is the name and column 1
            // is the number.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                // Only the first row is used. An empty cursor adds nothing but is still closed.
                if (cursor.moveToFirst()) {
                    Favlist favourite = new Favlist(cursor.getString(0));
                    favourite.phoneNumber = cursor.getString(1);
                    favContactList.create(favourite);
                    showFavourites();
                }
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        favContactList.close();
        super.onDestroy();
    }
}

/*
 * Helpers shared by the menu and rules tests. openMenu registers the contacts provider under the
 * contacts authority, starts the menu and pumps the main looper until no loader is running. names
 * maps a contact list to its names, keeping the order.
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract;

import androidx.loader.app.LoaderManager;

import app.joy.voicecalldialer.Activity.MenuActivity;
import app.joy.voicecalldialer.data.Contact;
import device.PhoneContactsProvider;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opens the menu over the contacts provider stand-in, as the app does, and waits for its loaders. */
class PhoneContacts {

    static MenuActivity openMenu() throws InterruptedException {
        Robolectric.buildContentProvider(PhoneContactsProvider.class).create(ContactsContract.AUTHORITY);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Loaders deliver their results through the main looper, so each pass sleeps briefly and
        // then idles the looper. The do-while runs at least one pass even when no loader has
        // started yet.
        do {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        } while (LoaderManager.getInstance(menu).hasRunningLoaders());
        return menu;
    }

    static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) names.add(contact.getName());
        return names;
    }
}

/*
 * Checks that favourites picked through the contact picker outlive the activity that picked them.
 * Two rows are picked into one instance, and that instance is destroyed. A fresh instance must
 * then list the rows, drop one on long click and start the call screen for the other on a plain
 * click. The contacts provider is registered under the contacts authority first, so the picked
 * URIs have a provider to query.
 */
package app.joy.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import app.joy.voicecalldialer.Activity.ActivityFavContact;
import app.joy.voicecalldialer.Activity.CallScreenActivity;
import app.joy.voicecalldialer.common.CommonValues;
import app.joy.voicecalldialer.data.Contact;
import device.PhoneContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Favourites picked from the contacts stay in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Reads the rows through getItemAtPosition, which goes to the adapter rather than the child
     * views. Rows outside the visible area are therefore counted too.
     */
    private static List<Object> shown(ActivityFavContact activity) {
        ListView list = activity.findViewById(R.id.fav_list);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(list.getItemAtPosition(i));
        return rows;
    }

    /**
     * Presses add and checks that a pick intent was started. It then returns RESULT_OK with a
     * phone data URI ending in the given row id, as the picker would. The activity's own result
     * handling does the rest.
     */
    private static void pick(ActivityFavContact activity, String id) {
        activity.findViewById(R.id.btn_add_fav).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, id)));
    }

    @Test
    public void pickedFavouritesAreKeptDeletedAndCalled() {
        Robolectric.buildContentProvider(PhoneContactsProvider.class).create(ContactsContract.AUTHORITY);
        ActivityController<ActivityFavContact> first = Robolectric.buildActivity(ActivityFavContact.class).setup();
        pick(first.get(), "3");
        pick(first.get(), "6");
        // Tearing the first instance down fully means the list checked below is built by a new
        // instance.
        first.pause().stop().destroy();

        ActivityFavContact activity = Robolectric.buildActivity(ActivityFavContact.class).setup().get();
        assertEquals(Arrays.asList("Bob Jones\n555-0102", "John Carter\n555-0104"), shown(activity));
        ListView list = activity.findViewById(R.id.fav_list);
        // Calls the long-click listener directly with a null view. Position 0 is the first row,
        // and it is the one removed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(Arrays.asList("John Carter\n555-0104"), shown(activity));

        // After the removal only one row is left, at position 0. The call screen it starts must
        // carry that row's number in the Contact stored under CommonValues.KEY_CONTACT.
        list.performItemClick(null, 0, 0);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("555-0104", call.<Contact>getParcelableExtra(CommonValues.KEY_CONTACT).getNumber());
    }
}

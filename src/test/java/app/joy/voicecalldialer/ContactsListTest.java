/*
 * Opens ContactsListActivity and checks what the current tab's RecyclerView holds after typed
 * text, a voice result and row button presses. The counts in the asserts follow from the prepared
 * contacts: five on the all tab and two on the favourites tab. Call shownList after every change,
 * because it runs posted work and lays the list out before the adapter or its view holders are
 * read.
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.joy.voicecalldialer.Activity.CallScreenActivity;
import app.joy.voicecalldialer.Activity.ContactsListActivity;
import app.joy.voicecalldialer.common.CommonValues;
import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.list.ContactsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Typed filter, voice search and row buttons, over the contacts the menu loads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsListTest {

    private ContactsListActivity activity;

    @Before
    public void openContacts() throws Exception {
        // Runs before the activity is built, because each tab reads its list from the repo when
        // its view is created.
        PhoneContacts.openMenu();
        activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
    }

    private RecyclerView shownList() {
        shadowOf(getMainLooper()).idle();
        // activity.fragment is whichever tab is current; its root view is the RecyclerView itself,
        // as AllContactFragment inflates it.
        RecyclerView list = (RecyclerView) activity.fragment.getView();
        // A fixed 480 by 2000 layout makes view holders exist; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private void showTab(int tab) {
        // Tabs switch when their layout is clicked; the idle lets the fragment change finish.
        activity.findViewById(tab).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void typedTextFiltersTheShownTab() {
        EditText search = activity.findViewById(R.id.search_bar);
        showTab(R.id.lout_all);
        // A name matches as a case-ignored substring and a number as a plain substring, so "jo"
        // keeps four of the five contacts while "0104" matches only by number.
        search.setText("jo");
        assertEquals(4, shownList().getAdapter().getItemCount());
        search.setText("0104");
        assertEquals("John Carter", ((ContactsAdapter) shownList().getAdapter()).getItem(0).getName());
        // An empty text matches every contact, so the whole tab comes back.
        search.setText("");
        assertEquals(5, shownList().getAdapter().getItemCount());

        showTab(R.id.lout_fav);
        // Upper-case "JO" still matches, because both sides are lower-cased; on the favourites tab
        // it leaves one of the two.
        search.setText("JO");
        assertEquals(1, shownList().getAdapter().getItemCount());
        search.setText("");
        assertEquals(2, shownList().getAdapter().getItemCount());
    }

    @Test
    public void voiceSearchShowsTheMatchesAndCallsTheFirst() {
        activity.findViewById(R.id.fab).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        // A cancelled recognizer result starts nothing.
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // One spoken candidate, "John".
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("John")));
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK, result);
        ContactsAdapter shown = (ContactsAdapter) shownList().getAdapter();
        // Both matching contacts are shown in the search list, in the order the adapter holds.
        assertEquals(2, shown.getItemCount());
        assertEquals("Johnny Walker", shown.getItem(1).getName());
        // The first match goes straight to the call screen, with the contact as a Parcelable
        // extra.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("John Carter", call.<Contact>getParcelableExtra(CommonValues.KEY_CONTACT).getName());
    }

    @Test
    public void rowsShowPhotosAndTheirButtonsCallAndText() throws Exception {
        showTab(R.id.lout_fav);
        RecyclerView list = shownList();
        // Positions 0 and 1 of the favourites tab; their holders exist only because shownList laid
        // the list out.
        View alice = list.findViewHolderForAdapterPosition(0).itemView;
        View john = list.findViewHolderForAdapterPosition(1).itemView;
        // Photo loading needs real time, so this polls up to 100 times with 20 ms sleeps, about 2
        // s, until the row with a photo shows a bitmap.
        for (int i = 0; i < 100 && !(((ImageView) john.findViewById(R.id.avatar_unknown)).getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, john.findViewById(R.id.avatar_unknown).getVisibility());
        assertTrue(((ImageView) john.findViewById(R.id.avatar_unknown)).getDrawable() instanceof BitmapDrawable);
        // A contact without a photo keeps a GradientDrawable placeholder.
        assertTrue(((ImageView) alice.findViewById(R.id.avatar_unknown)).getDrawable() instanceof GradientDrawable);

        // A row's call button opens the dialer with ACTION_DIAL rather than calling directly.
        alice.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());

        // While no app handles the sms: view intent, the press only shows the sms_error toast.
        alice.findViewById(R.id.btn_sms).performClick();
        assertEquals(activity.getString(R.string.sms_error), ShadowToast.getTextOfLatestToast());
        ResolveInfo messaging = new ResolveInfo();
        messaging.activityInfo = new ActivityInfo();
        messaging.activityInfo.name = "Messaging";
        messaging.activityInfo.applicationInfo = new ApplicationInfo();
        messaging.activityInfo.applicationInfo.packageName = "messaging";
        // Registers a handler for exactly that sms: intent, so the second press finds an app and
        // starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:555-0101")), messaging);
        alice.findViewById(R.id.btn_sms).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}

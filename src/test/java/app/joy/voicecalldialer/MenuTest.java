/*
 * Opens the menu over the contacts provider and checks what lands in the ContactsRepo singleton:
 * the full contact list and the favourites. Each menu button must start its own screen, and back
 * must start the start screen. The second test opens the menu twice and expects the same totals,
 * so contacts are loaded only while the repo is empty.
 */
package app.joy.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.joy.voicecalldialer.Activity.ActivityDialpad;
import app.joy.voicecalldialer.Activity.ActivityFavContact;
import app.joy.voicecalldialer.Activity.ContactsListActivity;
import app.joy.voicecalldialer.Activity.Home_Activity;
import app.joy.voicecalldialer.Activity.MenuActivity;
import app.joy.voicecalldialer.Activity.SettingsActivity;
import app.joy.voicecalldialer.Activity.TestTTSActivity;
import app.joy.voicecalldialer.SplashExit.Extra.ad_StartingActivity;
import app.joy.voicecalldialer.repo.ContactsRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The menu loads the phone's contacts and opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuLoadsTheContactsAndOpensEachScreen() throws Exception {
        // openMenu returns only after the menu's loaders stop running, so the repo is filled by
        // the time it is read here.
        MenuActivity menu = PhoneContacts.openMenu();
        // Rows without a name or a number, and a number repeated right after itself, are left out.
        assertEquals(Arrays.asList("Alice Smith", "Bob Jones", "John Carter", "Johnny Walker", "Mary Johnson"),
                PhoneContacts.names(ContactsRepo.getInstance().getAllContactsFromRepo()));
        assertEquals(Arrays.asList("Alice Smith", "John Carter"), PhoneContacts.names(ContactsRepo.getInstance().getFavContactsFromRepo()));

        // The two arrays pair up by index: the button at index i must start the screen at index i.
        // Any new entry needs the same position in both.
        int[] buttons = {R.id.rel_call, R.id.rel_dialpad, R.id.rel_sms, R.id.rel_test, R.id.rel_fav, R.id.rel_setting};
        Class<?>[] screens = {ContactsListActivity.class, ActivityDialpad.class, Home_Activity.class,
                TestTTSActivity.class, ActivityFavContact.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // Back does more than finish: it starts the start screen, which is checked by its
        // component class name.
        menu.onBackPressed();
        assertEquals(ad_StartingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsAreLoadedOnlyWhileTheRepoIsEmpty() throws Exception {
        // ContactsRepo is reached through getInstance, so the second open sees the lists filled by
        // the first. If loading ran again, the totals would grow past 5 and 2.
        PhoneContacts.openMenu();
        PhoneContacts.openMenu();
        assertEquals(5, ContactsRepo.getInstance().getAllContactsFromRepo().size());
        assertEquals(2, ContactsRepo.getInstance().getFavContactsFromRepo().size());
    }
}

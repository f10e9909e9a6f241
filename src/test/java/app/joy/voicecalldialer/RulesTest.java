/*
 * Exercises StringSimilarityFinder and ContactsRepo directly, with no screen. The finder scores
 * each contact name against a query and keeps those above the tolerance. When none pass, it falls
 * back to at most the five best ranked by score, and the one-contact preference cuts the output to
 * the top match. The repo test builds a private instance by reflection, so the shared instance
 * that other tests fill stays untouched.
 */
package app.joy.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.repo.ContactsRepo;
import app.joy.voicecalldialer.sms.StringSimilarityFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the voice search rests on: the similarity finder and the repo of contact lists. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Five contacts, which is exactly the fallback's cap of five; their numbers play no part in
     * matching.
     */
    private static final List<Contact> CONTACTS = Arrays.asList(new Contact("Alice Smith", "1", null),
            new Contact("Bob Jones", "2", null), new Contact("John Carter", "3", null),
            new Contact("Johnny Walker", "4", null), new Contact("Mary Johnson", "5", null));

    @Test
    public void finderKeepsMatchesAboveTheToleranceElseTheBestFive() {
        Context context = RuntimeEnvironment.getApplication();
        StringSimilarityFinder finder = new StringSimilarityFinder(context);
        // An empty query and an empty contact list both give an empty result rather than a
        // fallback.
        assertTrue(finder.matchContactsToResult(CONTACTS, "").isEmpty());
        assertTrue(finder.matchContactsToResult(new ArrayList<>(), "John").isEmpty());
        // Tolerance 0.8: John Carter scores 0.87 and Johnny Walker 0.84, the rest below.
        assertEquals(Arrays.asList("John Carter", "Johnny Walker"), PhoneContacts.names(finder.matchContactsToResult(CONTACTS, "John")));
        // "john" passes with nobody: five or more contacts give the best five, fewer give them all.
        assertEquals(Arrays.asList("John Carter", "Mary Johnson", "Johnny Walker", "Bob Jones", "Alice Smith"),
                PhoneContacts.names(finder.matchContactsToResult(CONTACTS, "john")));
        // With only four contacts the fallback returns all four, still ordered by score, with the
        // same relative order as the five-contact case.
        assertEquals(Arrays.asList("John Carter", "Johnny Walker", "Bob Jones", "Alice Smith"),
                PhoneContacts.names(finder.matchContactsToResult(CONTACTS.subList(0, 4), "john")));

        // With the one-contact preference on, the query that gave five names above returns only
        // the first of them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.key_one_contact), true).commit();
        assertEquals(Collections.singletonList("John Carter"), PhoneContacts.names(finder.matchContactsToResult(CONTACTS, "john")));
    }

    @Test
    public void repoAppendsContactsIgnoresEmptyInputAndReplacesTheSearchResultEvenWithNone() throws Exception {
        // getDeclaredConstructor with setAccessible reaches the non-public constructor and yields
        // a repo holding no earlier state.
        Constructor<ContactsRepo> constructor = ContactsRepo.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ContactsRepo repo = constructor.newInstance();
        repo.saveAllContactsInRepo(CONTACTS.subList(0, 2));
        repo.saveAllContactsInRepo(CONTACTS.subList(2, 3));
        repo.saveAllContactsInRepo(new ArrayList<>());
        // Each saveAllContactsInRepo call appends its batch in order, and an empty batch changes
        // nothing, so 2 + 1 + 0 gives three contacts.
        assertEquals(CONTACTS.subList(0, 3), repo.getAllContactsFromRepo());
        repo.saveResultInRepo(CONTACTS.subList(0, 2));
        repo.saveResultInRepo(CONTACTS.subList(3, 4));
        // saveResultInRepo replaces the previous result instead of appending to it.
        assertEquals(CONTACTS.subList(3, 4), repo.getResultFromRepo());
        // A search that finds nobody leaves no earlier result behind.
        repo.saveResultInRepo(new ArrayList<>());
        assertTrue(repo.getResultFromRepo().isEmpty());
    }
}

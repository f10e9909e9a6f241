/*
 * Ranks device contacts by how closely their names match an input string, using Jaro-Winkler
 * similarity. Two settings, a tolerance threshold and a single-result switch, are re-read on every
 * call. Scores are sorted with ContactsComparator. Then either the first contact or all contacts
 * at or above the tolerance are returned, with a fallback to the first few when none pass.
 */
package app.joy.voicecalldialer.sms;

import android.content.Context;

import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.data.ContactWithSimilarityLvl;
import app.joy.voicecalldialer.data.ContactsComparator;
import app.joy.voicecalldialer.utils.LogUtils;
import app.joy.voicecalldialer.utils.PrefUtils;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringSimilarityFinder
{
    private static final String TAG = LogUtils.makeLogTag(StringSimilarityFinder.class);

    private Context context;
    private JaroWinkler jaroWinkler;
    /**
     * Minimum score for a contact to be kept; getPrefs refreshes it on every search.
     */
    private double tolerance;
    private boolean isShowOnlyFirstContactOn;

    public StringSimilarityFinder(Context context)
    {
        jaroWinkler = new JaroWinkler();
        this.context = context;
    }

    /**
     * Re-reading both settings at each call makes changed preferences apply from the next search.
     */
    private void getPrefs()
    {
        tolerance = PrefUtils.getSearchTolerance(context);
        isShowOnlyFirstContactOn = PrefUtils.isShowingOnlyOneContactResultEnabled(context);
    }

    /**
     *  Match input string to contacts based on their similarity level
     */
    public List<Contact> matchContactsToResult(List<Contact> listFromDevice, String input)
    {
        List<ContactWithSimilarityLvl> contactsWithSimilarity = new ArrayList<>();
        List<Contact> contactToSend = new ArrayList<>();
        getPrefs();

        // A null or empty contact list or input gives an empty list, so callers never receive
        // null.
        if(listFromDevice == null || listFromDevice.isEmpty() || input == null || input.isEmpty())
            return contactToSend;

        for (Contact contact : listFromDevice)
        {
            // The score lies between 0 and 1, where 1 means the strings are identical.
            double jaroWinklerScore = jaroWinkler.similarity(input, contact.getName());
            contactsWithSimilarity.add(new ContactWithSimilarityLvl(contact, jaroWinklerScore));
        }

        if(contactsWithSimilarity.size() > 1)
            Collections.sort(contactsWithSimilarity, new ContactsComparator());

        // Single-result mode returns the first contact after sorting, whatever its score, so
        // tolerance is not applied.
        if(isShowOnlyFirstContactOn)
        {
            contactToSend.add(contactsWithSimilarity.get(0).getContact());
        }
        else
        {
            for(ContactWithSimilarityLvl contact : contactsWithSimilarity )
            {
                // The threshold is inclusive: with tolerance 0.8, a score of exactly 0.8 is kept.
                if(contact.getSimilarity() >= tolerance)
                    contactToSend.add(contact.getContact());
            }
        }

        // nothing passed the tolerance: fall back to the five best matches, or all when fewer
        if(contactToSend.size() == 0)
        {
            // Reached only in multi-result mode, because single-result mode always adds one
            // contact. The list is non-empty here, so at least one contact is always returned; for
            // example, 3 contacts under the tolerance give all 3.
            for(int i = 0; i < Math.min(5, contactsWithSimilarity.size()); i++)
                contactToSend.add(contactsWithSimilarity.get(i).getContact());
        }

        return contactToSend;
    }
}

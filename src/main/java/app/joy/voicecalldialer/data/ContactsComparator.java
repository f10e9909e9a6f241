/*
 * Orders scored contacts from highest to lowest similarity, so sorting puts the best matches
 * first.
 */
package app.joy.voicecalldialer.data;

import java.util.Comparator;

public class ContactsComparator implements Comparator<ContactWithSimilarityLvl> {
    @Override
    public int compare(ContactWithSimilarityLvl a, ContactWithSimilarityLvl b) {
        // The comparison is inverted to sort in descending order: a at 0.9 and b at 0.4 returns
        // -1, so a comes first.
        if (a.getSimilarity() > b.getSimilarity()) {
            return -1;
        } else if (a.getSimilarity() == b.getSimilarity()) {
            return 0;
        } else {
            return 1;
        }
    }
}

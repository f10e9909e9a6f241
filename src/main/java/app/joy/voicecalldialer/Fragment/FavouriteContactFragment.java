/*
 * Reuses all list, filter and row-button logic of AllContactFragment; only the source list
 * changes, to the repo's favourites.
 */
package app.joy.voicecalldialer.Fragment;

import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.repo.ContactsRepo;

import java.util.List;

/** Tab with the starred contacts. */
public class FavouriteContactFragment extends AllContactFragment {

    @Override
    protected List<Contact> getContacts() {
        return ContactsRepo.getInstance().getFavContactsFromRepo();
    }
}

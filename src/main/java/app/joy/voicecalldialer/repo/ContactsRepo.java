/*
 * Holds contacts in memory in one shared instance: all contacts, favourites and the latest search
 * result. The all and favourite lists only grow, since each save appends to them. The result list
 * is replaced on each save.
 */
package app.joy.voicecalldialer.repo;

import app.joy.voicecalldialer.data.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsRepo implements RepoOperations {

    private List<Contact> allContacts = new ArrayList<>();
    private List<Contact> favContacts = new ArrayList<>();
    private List<Contact> searchResult = new ArrayList<>();

    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static final ContactsRepo INSTANCE = new ContactsRepo();

    public static ContactsRepo getInstance() {
        return INSTANCE;
    }

    private ContactsRepo() {
    }

    @Override
    public List<Contact> getAllContactsFromRepo() {
        // Hands out a copy, so callers cannot change the stored list by editing what they get.
        return new ArrayList<>(allContacts);
    }

    @Override
    public List<Contact> getFavContactsFromRepo() {
        return new ArrayList<>(favContacts);
    }

    @Override
    public List<Contact> getResultFromRepo() {
        // Unlike the other getters, returns the stored list itself, so its contents change after a
        // later saveResultInRepo.
        return searchResult;
    }

    public boolean isAllContactListEmpty() {
        return allContacts.isEmpty();

    }

    public boolean isFavContactListEmpty() {
        return favContacts.isEmpty();
    }

    @Override
    public void saveAllContactsInRepo(List<Contact> allContactList) {
        // Appends instead of replacing, so saving the same contacts twice stores duplicates. A
        // null or empty list is ignored.
        if (allContactList != null && !allContactList.isEmpty()) {
            allContacts.addAll(allContactList);
        }
    }

    @Override
    public void saveFavContactsInRepo(List<Contact> favContactList) {
        if (favContactList != null && !favContactList.isEmpty()) {
            favContacts.addAll(favContactList);
        }
    }

    @Override
    public void updateResultInRepo(List<Contact> result) {

    }

    @Override
    public void saveResultInRepo(List<Contact> result) {
        // Replaces the previous result; an empty or null result leaves it empty.
        searchResult.clear();
        if (result != null && !result.isEmpty()) {
            searchResult.addAll(result);

        }
    }
}

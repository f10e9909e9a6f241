/*
 * Defines reading and saving contact lists in a store that holds three kinds: all contacts,
 * favourites and a search result.
 */
package app.joy.voicecalldialer.repo;

import app.joy.voicecalldialer.data.Contact;

import java.util.List;

public interface RepoOperations {


    List<Contact> getAllContactsFromRepo();

    List<Contact> getFavContactsFromRepo();

    List<Contact> getResultFromRepo();

    void saveAllContactsInRepo(List<Contact> allContactList);

    void saveFavContactsInRepo(List<Contact> favContactList);

    void updateResultInRepo(List<Contact> result);

    void saveResultInRepo(List<Contact> result);
}

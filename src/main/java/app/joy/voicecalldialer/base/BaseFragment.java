/*
 * Base fragment giving two sample contact lists and two callback interfaces, one for a call
 * screen's abort and OK buttons and one for a row's call and SMS buttons. Each list method builds
 * a new mutable ArrayList per call.
 */
package app.joy.voicecalldialer.base;

import androidx.fragment.app.Fragment;

import app.joy.voicecalldialer.data.Contact;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * Creates 20 dummy contacts.
     */
    public List<Contact> mockContacts() {
        List<Contact> contacts = new ArrayList<Contact>();

        for (int i = 0; i < 20; i++) {
            // Twenty separate Contact objects with the same name and number and a null third
            // argument.
            contacts.add(new Contact("John Doe", "123456789", null));
        }

        return contacts;
    }

    /**
     * Five fixed contacts with distinct names and numbers, always in this order.
     */
    public List<Contact> mockDifferentContacts() {
        List<Contact> contacts = new ArrayList<Contact>();

        contacts.add(new Contact("John Doe", "887664551", null));
        contacts.add(new Contact("Sally Doe", "654990888", null));
        contacts.add(new Contact("Mark John", "636546891", null));
        contacts.add(new Contact("Pat Richards", "777556123", null));
        contacts.add(new Contact("Jenny Mitchelson", "645678912", null));

        return contacts;
    }

    public interface OnCallScreenButtonsClick {
        void onAbortButtonClick();
        void onOkButtonClick(Contact contact);
    }

    public interface OnRowButtonsActionClick {
        void onCallButtonClick(Contact contact);
        void onSmsButtonClick(Contact contact);
    }
}

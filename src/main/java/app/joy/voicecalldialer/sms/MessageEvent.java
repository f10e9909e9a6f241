/*
 * Carries a contact list in one final public field; the list itself is not copied.
 */
package app.joy.voicecalldialer.sms;

import app.joy.voicecalldialer.data.Contact;

import java.util.List;

public class MessageEvent {
    public final List<Contact> contactList;

    public MessageEvent(List<Contact> list) {
        this.contactList = list;
    }
}

package app.joy.voicecalldialer.sms;

/** One favourite contact, a row of FavContactList's table. */
public class Favlist {
    public long id;
    public String phoneNumber;
    public String name;

    public Favlist(String name) {
        this.name = name;
    }
}

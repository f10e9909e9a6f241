package app.joy.voicecalldialer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One phone contact: name, number and photo URI (null when the contact has no photo). Parcelable,
 * so it travels in intent extras and fragment arguments under CommonValues.KEY_CONTACT.
 */
public class Contact implements Parcelable {
    private final String name;
    private final String number;
    private final String imageUrl;

    public Contact(String name, String number, String imageUrl) {
        this.name = name;
        this.number = number;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(number);
        parcel.writeString(imageUrl);
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel parcel) {
            return new Contact(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}

/*
 * Mutable holder for one contact's email, name, phone and thumbnail, plus a checked flag for
 * selection.
 */
package app.joy.voicecalldialer.sms;

import android.graphics.Bitmap;

public class ContactData {
    private String email;
    private String name;
    private String phone;
    private Bitmap thumb;
    /**
     * Boxed Boolean that starts false, but the setter accepts null, so getCheckedBox can return
     * null.
     */
    private Boolean checkedBox = false;

    public Boolean getCheckedBox() {
        return checkedBox;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setCheckedBox(Boolean checkedBox) {
        this.checkedBox = checkedBox;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }
}

/*
 * Builds intents for telephony: either a tel: intent for the system dialer or call app, or an
 * explicit intent that opens the in-app call screen with a contact attached.
 */
package app.joy.voicecalldialer.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.joy.voicecalldialer.Activity.CallScreenActivity;
import app.joy.voicecalldialer.common.CommonValues;
import app.joy.voicecalldialer.data.Contact;

public class IntentManager {
    public static Intent getCallAppIntent(String number, boolean raw) {
        final Intent intent = new Intent();

        // With raw true the dialer only opens with the number filled in. With false, ACTION_CALL
        // places the call directly, which needs the CALL_PHONE permission.
        intent.setAction(raw ? Intent.ACTION_DIAL : Intent.ACTION_CALL);
        intent.setData(Uri.parse(CommonValues.TEL_PREFIX + number));

        return intent;
    }

    public static Intent getCallActivityIntent(Context mContext, Contact contact) {
        Intent intent = new Intent(mContext, CallScreenActivity.class);
        // The contact goes in as an extra under KEY_CONTACT.
        intent.putExtra(CommonValues.KEY_CONTACT, contact);
        return intent;
    }
}

/*
 * Drives the dial pad screen under Robolectric in one sequence. A call with nothing typed must
 * raise the empty-number toast and start nothing. Typed keys with one delete must build the number
 * inside an ACTION_CALL intent. Turning on the dial-window preference must switch the intent to
 * ACTION_DIAL.
 */
package app.joy.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.joy.voicecalldialer.Activity.ActivityDialpad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dial pad calls the typed number. */
@RunWith(RobolectricTestRunner.class)
public class DialpadTest {

    /**
     * Clicks every child of the key container whose text equals the key, so a key with no match
     * clicks nothing. Each child is cast to Button, so a child of another type would throw
     * ClassCastException.
     */
    private static void press(ActivityDialpad activity, String key) {
        ViewGroup keys = activity.findViewById(R.id.dial_keys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (((Button) keys.getChildAt(i)).getText().toString().equals(key)) keys.getChildAt(i).performClick();
        }
    }

    @Test
    public void typedNumberIsCalledAndAnEmptyOneRefused() {
        ActivityDialpad activity = Robolectric.buildActivity(ActivityDialpad.class).setup().get();
        View call = activity.findViewById(R.id.btn_dial);
        call.performClick();
        assertEquals(activity.getString(R.string.empty_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Typing 5,5,5,1,2 and then one delete drops the 2, and pressing 3 appends it. The number
        // is therefore 55513, as the tel: URI below shows.
        for (String key : new String[]{"5", "5", "5", "1", "2"}) press(activity, key);
        activity.findViewById(R.id.btn_delete).performClick();
        press(activity, "3");
        call.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:55513", intent.getDataString());

        // commit writes synchronously, so the very next click already reads the new value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.key_show_dial_window_before_call), true).commit();
        call.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

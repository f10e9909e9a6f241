/*
 * Drives CallScreenActivity under Robolectric. The main looper's clock moves only when the test
 * idles it, so each countdown step can be checked. open writes the two preferences before building
 * the activity, because the screen reads them when it starts. It returns the controller so a test
 * can move the lifecycle on. The three tests cover the automatic countdown, the manual OK path,
 * and the two ways a countdown is stopped.
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.joy.voicecalldialer.Activity.CallScreenActivity;
import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.sms.IntentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The call screen counts down and calls, unless it is aborted or left. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    private ActivityController<CallScreenActivity> open(boolean autoCall) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so both values are stored before buildActivity. The delay
        // is stored as the string "3", giving a three-second countdown.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.key_auto_call), autoCall)
                .putString(context.getString(R.string.key_time_before_call), "3").commit();
        // The intent comes from IntentManager, as the app itself builds it, so the test also
        // covers the extra the screen reads.
        Intent intent = IntentManager.getCallActivityIntent(context, new Contact("John Carter", "555-0104", null));
        ActivityController<CallScreenActivity> controller = Robolectric.buildActivity(CallScreenActivity.class, intent).setup();
        // Runs the tasks posted during setup without moving the clock, so the counter shows its
        // first value.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static String text(CallScreenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void autoCallCountsDownThenCallsTheContact() {
        CallScreenActivity activity = open(true).get();
        assertEquals("John Carter", text(activity, R.id.calling_name));
        assertEquals("555-0104", text(activity, R.id.calling_number));
        List<String> shown = new ArrayList<>();
        // Before each of the three seconds, no call has started yet; the counter is read, then one
        // second of looper time passes.
        for (int second = 0; second < 3; second++) {
            assertNull(shadowOf(activity).getNextStartedActivity());
            shown.add(text(activity, R.id.calling_counter));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shown.add(text(activity, R.id.calling_counter));
        // Four readings: 3 at the start, then one after each second, ending at 0.
        assertEquals(Arrays.asList("3", "2", "1", "0"), shown);
        // The call starts once the counter reaches 0, as ACTION_CALL to the tel: URI of the
        // contact's number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0104", call.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAutoCallNothingCountsAndOkCallsAtOnce() {
        CallScreenActivity activity = open(false).get();
        // Five seconds is longer than the 3 s delay, which shows nothing starts by itself when
        // auto call is off.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The counter stays empty when no countdown runs.
        assertEquals("", text(activity, R.id.calling_counter));
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("tel:555-0104", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void abortAndLeavingTheScreenStopTheCountdown() {
        CallScreenActivity aborted = open(true).get();
        // Abort finishes the screen at once.
        aborted.findViewById(R.id.btn_abort).performClick();
        assertTrue(aborted.isFinishing());
        // Pausing the second screen before any time passes checks that leaving the screen, not
        // only Abort, cancels the pending call.
        ActivityController<CallScreenActivity> left = open(true).pause();
        // One idle covers both screens, because they share the main looper.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(aborted).getNextStartedActivity());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}

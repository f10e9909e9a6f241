/*
 * Counts down before placing a call to the contact passed in the "KEY_CONTACT" extra, then starts
 * the dial intent on its own unless the user aborts or confirms first. onCreate adds a
 * CallingFragment tagged "CallingFragmentTag", and when auto-call is enabled it starts an
 * UpdaterRunnable on timerHandler. The runnable writes each remaining second into that fragment
 * and posts itself again through the shared updater field. Abort, pause and destroy all remove the
 * pending runnable, so the countdown lives only while the screen is in the foreground.
 */
package app.joy.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.joy.voicecalldialer.Fragment.CallingFragment;
import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.base.BaseActivity;
import app.joy.voicecalldialer.base.BaseFragment;
import app.joy.voicecalldialer.common.CommonValues;
import app.joy.voicecalldialer.data.Contact;
import app.joy.voicecalldialer.sms.IntentManager;
import app.joy.voicecalldialer.utils.PrefUtils;

/**
 * Screen which has the countdown before the call. By pressing the OK button, the call is made immediately.
 * Otherwise, when the countdown reaches zero, the call is made automatically.
 */
public class CallScreenActivity extends BaseActivity implements BaseFragment.OnCallScreenButtonsClick {
    /**
     * Set from the intent extras in onCreate; startCountdown reads its number, so it must be
     * filled before the countdown starts.
     */
    private Contact contact;
    /**
     * Counts OK presses during this activity's life; each press shows the new count in the
     * fragment before dialing.
     */
    private int tapCount = 0;
    /**
     * Main-thread handler that schedules every countdown tick; the lifecycle methods clear its
     * queued runnable through updater.
     */
    private final Handler timerHandler = new Handler();
    /**
     * The runnable currently scheduled on timerHandler, or null once cancelled; UpdaterRunnable
     * re-posts whatever this field holds, so replacing it redirects the tick chain.
     */
    public Runnable updater;

    /** Method to start countdown before the call is made automatically. */
    public void startCountdown(CallingFragment callingFragment, int duration) {
        // duration is taken as the starting number of seconds, and each tick lowers it by one.
        updater = new UpdaterRunnable(this, timerHandler, callingFragment, duration,contact.getNumber());
        // Posted without delay so the first number appears at once rather than a second later.
        timerHandler.post(updater);
    }

    /** Method to stop countdown and call. */
    @Override
    public void onAbortButtonClick() {
        // abort the call
        timerHandler.removeCallbacks(updater);
        // Cleared so the removed runnable is no longer referenced for later ticks.
        updater = null;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_screen);
        // The countdown screen draws its own full-screen layout, so the support action bar is
        // hidden when present.
        if (getSupportActionBar() != null) getSupportActionBar().hide(); // hide action bar

        Bundle bundle = getIntent().getExtras();
        contact = bundle.getParcelable(CommonValues.KEY_CONTACT); // get contact
        // When the extras carry no contact, neither the fragment nor the countdown is started.
        if(contact !=null) addFragment(R.id.call_container, CallingFragment.newInstance(contact), "CallingFragmentTag"); // add call screen fragment
        if (contact != null && PrefUtils.isAutoCallEnabled(this)) {
            // The fragment lookup can return null because the add transaction may not have run
            // yet; UpdaterRunnable.run looks it up again by tag when its reference is null.
            startCountdown((CallingFragment) getSupportFragmentManager().findFragmentByTag("CallingFragmentTag"), PrefUtils.getDelayBeforeAutoCall(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any tick still queued so none runs against a destroyed activity.
        timerHandler.removeCallbacks(updater);
        updater = null;
    }

    @Override
    public void onOkButtonClick(Contact item) {
        // Each press increases the count, for example 0 to 1 on the first press, and that number
        // replaces the countdown text.
        tapCount++;
        CallingFragment callingFragment = (CallingFragment)getSupportFragmentManager().findFragmentByTag("CallingFragmentTag");
        callingFragment.updateText(String.valueOf(tapCount));
        // stop countdown and make the call

        try {
            // The second argument comes from the preference that decides whether a dial window is
            // shown before calling.
            startActivity(IntentManager.getCallAppIntent(item.getNumber(), PrefUtils.isShowingDialWindowBeforeCallEnabled(this)));
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.call_error), Toast.LENGTH_SHORT).show();
        }
        // finish() is reached even when no app can handle the call, after the toast says so, and
        // finishing triggers onPause, which stops the countdown.
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown as soon as the screen loses focus, so no automatic call is placed
        // from the background.
        timerHandler.removeCallbacks(updater);
        updater = null;

        // Sets a fade-out exit animation for this screen.
        overridePendingTransition(0,android.R.anim.fade_out);
    }

    /** Class which updates the countdown views. */
    class UpdaterRunnable implements Runnable {
        private Handler timeHandler;
        private CallingFragment callingFragment;
        /**
         * Seconds still to show; counts down to 0, and the call starts once the value reaches 0.
         */
        private int secondsLeft;
        /**
         * Number dialed when the countdown ends; if it is null, reaching zero does nothing.
         */
        private String phoneNr;
        final CallScreenActivity activity;

        UpdaterRunnable(CallScreenActivity activity, Handler timeHandler, CallingFragment callingFragment, int secondsLeft, String phoneNr) {
            this.activity = activity;
            this.callingFragment = callingFragment;
            this.secondsLeft = secondsLeft;
            this.timeHandler = timeHandler;
            this.phoneNr = phoneNr;
        }

        @Override
        public void run() {
            // Example with duration 3: the screen shows 3, 2 and 1 one second apart, then the next
            // tick sees 0, shows "0" and dials, about three seconds after the start.
            if (secondsLeft > 0) {
                if (callingFragment == null) {
                    callingFragment = (CallingFragment) activity.getSupportFragmentManager().findFragmentByTag("CallingFragmentTag");
                }
                callingFragment.updateText(String.valueOf(secondsLeft));
                secondsLeft--;
                // Schedules activity.updater, not this, so a cancelled countdown whose field is
                // null is not re-armed by this instance.
                timeHandler.postDelayed(activity.updater, 1000);
            } else if (secondsLeft == 0 && phoneNr != null) {
                callingFragment.updateText(String.valueOf(secondsLeft));
                // stop countdown and make the call
                try {
                    activity.startActivity(IntentManager.getCallAppIntent(phoneNr, PrefUtils.isShowingDialWindowBeforeCallEnabled(callingFragment.getContext())));
                    // Runs only after startActivity succeeds; if no app can place the call, a
                    // toast says so, the screen stays open showing "0" and nothing is scheduled again.
                    activity.finish();
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, activity.getString(R.string.call_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

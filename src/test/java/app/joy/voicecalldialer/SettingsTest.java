/*
 * Reads every PrefUtils getter on untouched preferences to pin down the defaults. It then opens
 * the settings screen, changes each preference through its fragment, and expects each getter to
 * report the new value. This ties the keys in the preference screen to the keys PrefUtils reads: a
 * key changed on one side only would leave that getter on its default. Finally, the back button
 * must start the menu and finish the screen.
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import app.joy.voicecalldialer.Activity.MenuActivity;
import app.joy.voicecalldialer.Activity.SettingsActivity;
import app.joy.voicecalldialer.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen changes what PrefUtils reads, and back leaves it for the menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsScreenChangesWhatPrefUtilsReads() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts each test with empty preferences, so these values are the defaults
        // PrefUtils falls back to.
        assertFalse(PrefUtils.isAutoCallEnabled(context));
        assertEquals(5, PrefUtils.getDelayBeforeAutoCall(context));
        assertTrue(PrefUtils.isAutoPickFirstContactEnabled(context));
        // A delta of 0 demands exact equality, and it holds because the stored tolerance and the
        // literal are the same double.
        assertEquals(0.8, PrefUtils.getSearchTolerance(context), 0);
        assertFalse(PrefUtils.isShowingDialWindowBeforeCallEnabled(context));
        assertFalse(PrefUtils.isShowingOnlyOneContactResultEnabled(context));
        assertTrue(PrefUtils.showRateDialog(context));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the fragment transaction commit, so findFragmentById can see the preference
        // fragment in R.id.frm.
        shadowOf(getMainLooper()).idle();
        // For a persistent preference, setChecked and setValue write straight to the default
        // shared preferences. Those are what PrefUtils reads back below.
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.frm);
        ((CheckBoxPreference) settings.findPreference(context.getString(R.string.key_auto_call))).setChecked(true);
        ((ListPreference) settings.findPreference(context.getString(R.string.key_time_before_call))).setValue("10");
        ((CheckBoxPreference) settings.findPreference(context.getString(R.string.key_auto_pick))).setChecked(false);
        ((ListPreference) settings.findPreference(context.getString(R.string.key_search_tolerance))).setValue("0.6");
        ((CheckBoxPreference) settings.findPreference(context.getString(R.string.key_show_dial_window_before_call))).setChecked(true);
        ((CheckBoxPreference) settings.findPreference(context.getString(R.string.key_one_contact))).setChecked(true);

        assertTrue(PrefUtils.isAutoCallEnabled(context));
        // ListPreference stores its values as strings such as "10" and "0.6". PrefUtils turns them
        // into the int 10 and the double 0.6.
        assertEquals(10, PrefUtils.getDelayBeforeAutoCall(context));
        assertFalse(PrefUtils.isAutoPickFirstContactEnabled(context));
        assertEquals(0.6, PrefUtils.getSearchTolerance(context), 0);
        assertTrue(PrefUtils.isShowingDialWindowBeforeCallEnabled(context));
        assertTrue(PrefUtils.isShowingOnlyOneContactResultEnabled(context));

        // Back goes to the menu and closes the settings screen.
        activity.findViewById(R.id.imgBack).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isFinishing becomes true once finish has been called, so the screen closes itself after
        // starting the menu.
        assertTrue(activity.isFinishing());
    }
}

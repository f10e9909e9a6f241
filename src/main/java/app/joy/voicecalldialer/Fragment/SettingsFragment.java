package app.joy.voicecalldialer.Fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import app.joy.voicecalldialer.R;

/** The settings that PrefUtils reads, kept in the default shared preferences. */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}

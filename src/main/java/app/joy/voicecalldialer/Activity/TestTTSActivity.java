/*
 * Uses the menu's layout only as a host for the TextToSpeech fragment in its frameLayout
 * container. Replace rather than add keeps a single fragment there.
 */
package app.joy.voicecalldialer.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.sms.TextToSpeech;

/** Tries the text to speech engine from the menu. */
public class TestTTSActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ofmenu);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new TextToSpeech()).commit();
    }
}

/*
 * Hosts one of two fragments in frameLayout, chosen by integer extras on the launching intent. An
 * "STT" extra of 1 shows SpeechToText and a "TTS" extra of 1 shows TextToSpeech; extras that are
 * absent count as 0, leaving the container empty.
 */
package app.joy.voicecalldialer.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.sms.SpeechToText;
import app.joy.voicecalldialer.sms.TextToSpeech;

public class MainActivityOFMenu extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ofmenu);


        Intent iin = getIntent();
        int sttRan = iin.getIntExtra("STT", 0);
        int ttsRan = iin.getIntExtra("TTS", 0);
        if (sttRan == 1) {
            // Begin the transaction
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Replace the contents of the container with the new fragment
            ft.replace(R.id.frameLayout, new SpeechToText());
            // Complete the changes added above
            ft.commit();
        }
        // If both extras are 1, both replacements are committed in order and the TextToSpeech
        // fragment is the one left showing.
        if (ttsRan == 1) {
            // Begin the transaction
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Replace the contents of the container with the new fragment
            ft.replace(R.id.frameLayout, new TextToSpeech());
            // Complete the changes added above
            ft.commit();
        }
    }


}

/*
 * Both buttons open the same menu activity. Each sets a different extra key to 1, and that key is
 * the only thing that tells the two launches apart.
 */
package app.joy.voicecalldialer.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.joy.voicecalldialer.R;

/** SMS home: opens speech to text or text to speech in MainActivityOFMenu. */
public class Home_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_stt).setOnClickListener(view -> startActivity(new Intent(this, MainActivityOFMenu.class).putExtra("STT", 1)));
        findViewById(R.id.btn_tts).setOnClickListener(view -> startActivity(new Intent(this, MainActivityOFMenu.class).putExtra("TTS", 1)));
    }
}

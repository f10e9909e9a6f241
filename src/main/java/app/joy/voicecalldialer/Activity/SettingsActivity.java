/*
 * Settings screen that sets its title in code, places a SettingsFragment in frm and sends both the
 * back arrow and the back key to MenuActivity.
 */
package app.joy.voicecalldialer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.joy.voicecalldialer.Fragment.SettingsFragment;
import app.joy.voicecalldialer.R;

public class SettingsActivity extends AppCompatActivity  {
    TextView counter_text ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        counter_text = findViewById(R.id.counter_text);
        counter_text.setText("Settings");




        findViewById(R.id.imgBack).setOnClickListener(view -> onBackPressed());


        // Uses the platform fragment manager rather than the support one to add SettingsFragment.
        getFragmentManager().beginTransaction().replace(R.id.frm, new SettingsFragment()).commit();


    }

    @Override
    public void onBackPressed() {
        // Starts MenuActivity and finishes this screen, as ContactsListActivity does.
        startActivity(new Intent(SettingsActivity.this, MenuActivity.class));
        finish();
    }

}

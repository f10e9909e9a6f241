/*
 * Collects key presses into one text view and hands the result to IntentManager to build the call
 * intent. The delete and dial handlers and every key share that captured text view, so they all
 * read and change the same number.
 */
package app.joy.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.joy.voicecalldialer.R;
import app.joy.voicecalldialer.sms.IntentManager;
import app.joy.voicecalldialer.utils.PrefUtils;

/** Dial pad: the keys type a number, delete takes its last character, call dials it. */
public class ActivityDialpad extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialpad);
        TextView number = findViewById(R.id.dial_number);

        ViewGroup keys = findViewById(R.id.dial_keys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            // Every child of the keys group is cast to Button, so each child must be a Button. Its
            // label, e.g. "7", is appended to the number.
            keys.getChildAt(i).setOnClickListener(view -> number.append(((Button) view).getText()));
        }
        findViewById(R.id.btn_delete).setOnClickListener(view -> {
            CharSequence text = number.getText();
            // Cuts one character only when there is one, so delete on an empty number does
            // nothing; "123" becomes "12".
            if (text.length() > 0) number.setText(text.subSequence(0, text.length() - 1));
        });
        findViewById(R.id.btn_dial).setOnClickListener(view -> {
            // An empty number shows a toast and starts nothing.
            if (number.length() == 0) {
                Toast.makeText(this, getString(R.string.empty_number), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The preference is read again on every press, so a settings change applies
                // without recreating the screen.
                startActivity(IntentManager.getCallAppIntent(number.getText().toString(), PrefUtils.isShowingDialWindowBeforeCallEnabled(this)));
            } catch (ActivityNotFoundException ex) {
                // do nothing
            }
        });
    }
}

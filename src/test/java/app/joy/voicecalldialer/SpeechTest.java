/*
 * Checks the SMS home screen's two buttons and the text-to-speech test screen. Each home button
 * starts MainActivityOFMenu, and the captured intent is replayed into a real instance to see which
 * fragment it hosts. The speak button toasts on empty text and otherwise hands the text to the
 * Android TextToSpeech engine, read back through Robolectric's shadow.
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.joy.voicecalldialer.Activity.Home_Activity;
import app.joy.voicecalldialer.Activity.MainActivityOFMenu;
import app.joy.voicecalldialer.Activity.TestTTSActivity;
import app.joy.voicecalldialer.sms.SpeechToText;
import app.joy.voicecalldialer.sms.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** SMS home and text to speech. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /**
     * Builds the activity from the captured intent, so that intent's extras decide the fragment.
     * Returns whatever fragment sits in R.id.frameLayout after setup.
     */
    private static Fragment shown(Intent intent) {
        MainActivityOFMenu activity = Robolectric.buildActivity(MainActivityOFMenu.class, intent).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void smsHomeOpensSpeechToTextAndTextToSpeech() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.btn_stt).performClick();
        assertEquals(SpeechToText.class, shown(shadowOf(home).getNextStartedActivity()).getClass());
        home.findViewById(R.id.btn_tts).performClick();
        assertEquals(TextToSpeech.class, shown(shadowOf(home).getNextStartedActivity()).getClass());
    }

    @Test
    public void typedTextIsSpokenAndEmptyTextRefused() {
        TestTTSActivity activity = Robolectric.buildActivity(TestTTSActivity.class).setup().get();
        // Idling runs any work posted during setup before the first click on the speak button.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.button_speak).performClick();
        assertEquals(activity.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edittext_tts)).setText("Calling John");
        activity.findViewById(R.id.button_speak).performClick();
        // getLastTextToSpeechInstance returns the engine created most recently, so this reads
        // whichever engine the activity created last.
        assertEquals("Calling John", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}

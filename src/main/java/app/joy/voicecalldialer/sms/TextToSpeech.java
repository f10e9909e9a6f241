/*
 * Ties the platform engine to the fragment's view: the engine is created in onCreateView and shut
 * down in onDestroyView. Each new view therefore gets its own engine, and the speak button only
 * reaches the engine made with it.
 */
package app.joy.voicecalldialer.sms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.joy.voicecalldialer.R;

/** Speaks the typed text with the platform's text to speech engine. */
public class TextToSpeech extends Fragment {

    /**
     * The full name is needed because this class has the same simple name as the platform class.
     */
    private android.speech.tts.TextToSpeech engine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_to_speech, container, false);
        EditText text = view.findViewById(R.id.edittext_tts);
        engine = new android.speech.tts.TextToSpeech(getContext(), status -> { });
        view.findViewById(R.id.button_speak).setOnClickListener(v -> {
            // Text made only of spaces counts as empty and shows a toast. The check uses trimmed
            // text, but the untrimmed text is spoken.
            if (text.getText().toString().trim().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.empty_text), Toast.LENGTH_SHORT).show();
            } else {
                // QUEUE_FLUSH drops anything still being spoken, so a second press restarts with
                // the current text.
                engine.speak(text.getText().toString(), android.speech.tts.TextToSpeech.QUEUE_FLUSH, null, null);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        engine.shutdown();
        super.onDestroyView();
    }
}

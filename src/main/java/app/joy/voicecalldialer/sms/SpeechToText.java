/*
 * Runs a dictation screen. The recognizer's best result is added to a text field, with an optional
 * date/time prefix chosen in a spinner. The text can then be copied, shared, sent as an SMS to a
 * typed or picked number, or saved to and reopened from .txt files in a folder on external
 * storage. Most taps go through onClick, which starts the recognizer and the contact picker with
 * request codes that onActivityResult later switches on. currentOpenFile links Open and Save: once
 * a file is opened, Save writes back to it instead of asking for a name. onCreate loads the
 * "preferences" SharedPreferences, which onCreateView then reads.
 */
package app.joy.voicecalldialer.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.joy.voicecalldialer.Activity.Home_Activity;
import app.joy.voicecalldialer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpeechToText extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * SimpleDateFormat patterns indexed by spinner position. The seven entries must stay in the
     * same order as the seven spinner labels built in onCreateView. Index 0 is empty and means "no
     * prefix". Every other pattern ends in " - ", so the prefix is set apart from the text that
     * follows it.
     */
    private String[] stt_time_date_values = new String[]{"", "dd.MM.yyyy - ", "MM.dd.yyyy - ", "HH.mm - dd.MM.yyyy - ",
            "HH.mm - MM.dd.yyyy - ", "dd.MM.yyyy - HH.mm - ", "MM.dd.yyyy - HH.mm - "};
    private Spinner stt_time_date_spinner;
    /**
     * Holds the whole dictation. Speech results, opened files and Clear all write here, and Save,
     * Copy, Share and SMS read from here.
     */
    public EditText stt_dictation_edittext;
    /**
     * Recipient number for the SMS button. It is filled from the "default_number" preference, the
     * contact picker or the keyboard.
     */
    private EditText stt_number_edittext;
    private SharedPreferences prefs;
    /**
     * Layout params of the dictate button, captured once in onCreateView. FocusLayoutResetListener
     * puts them back.
     */
    public ViewGroup.LayoutParams originalParams = null;
    public ImageView stt_dictate_fab;
    /**
     * Canonical path of the file loaded through Open. Null means no file is open, so Save asks for
     * a new name. Clear, onCreate and onDetach reset it.
     */
    private String currentOpenFile = null;
    /**
     * Last spinner position, written by onItemSelected. Save reads it to build the suggested
     * filename.
     */
    private int time_date_position;
    private OnFragmentInteractionListener mListener;
    /**
     * Text most recently handed to the share chooser.
     */
    public String copy_content;

    /**
     * Reports whether any installed activity handles ACTION_RECOGNIZE_SPEECH. An empty query
     * result or any exception during the query gives false.
     */
    private static boolean isSpeechRecognitionActivityPresented(Activity callerActivity) {
        boolean isPresent;
        try {
            PackageManager pm = callerActivity.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            isPresent = activities.size() != 0;
        } catch (Exception e) {
            e.printStackTrace();
            isPresent = false;
        }
        return isPresent;
    }

    public SpeechToText() {}

    /**
     * Creates the fragment with an empty arguments Bundle; no arguments are read back anywhere in
     * the class.
     */
    public static SpeechToText newInstance() {
        SpeechToText fragment = new SpeechToText();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest as it
     * is. For example, "hello there" becomes "Hello there". An empty string is returned unchanged,
     * because substring(0, 1) would throw on it.
     */
    private String capitalizeFirstLetter(String string) {
        if (string.length() == 0) return string;
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    /**
     * Negative-button listener for the save dialog. It does nothing, because the AlertDialog
     * dismisses itself on any button click.
     */
    class cancelclicklistener implements DialogInterface.OnClickListener {


        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    class OpenSearchMarketListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the store page for the Google Search app, which provides a speech recognizer, from the
     * "install" dialog shown when no recognizer is found. NO_HISTORY keeps the store screen out of
     * the back stack, and NEW_DOCUMENT opens it as its own entry in recents. The intent is started
     * only if something can resolve it, so a tap on a device without a store app does nothing.
     */
    class InstallSearchAppListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Attached to the dictation field; every callback is empty, so typing triggers no extra work.
     */
    class NoOpTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private Locale getLocaleFromString(String localeString) {
        if (localeString == null) {
            return null;
        }
        localeString = localeString.trim();
        localeString = localeString.replace("-", "_");
        if (localeString.toLowerCase().equals("default")) {
            return Locale.getDefault();
        } else {
            int posFirstSeparator = localeString.indexOf('_');
            if (posFirstSeparator == -1) {
                return new Locale(localeString, "");
            } else {
                String language = localeString.substring(0, posFirstSeparator);
                int posSecondSeparator = localeString.indexOf('_', posFirstSeparator + 1);
                if (posSecondSeparator == -1) {
                    String country = localeString.substring(posFirstSeparator + 1);
                    return new Locale(language, country);
                } else {
                    String country = localeString.substring(posFirstSeparator + 1, posSecondSeparator);
                    String variant = localeString.substring(posSecondSeparator + 1);
                    return new Locale(language, country, variant);
                }
            }
        }
    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED. A read-only mount or
     * missing media makes Save stop with the storage_fail toast.
     */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String number = "";
        SimpleDateFormat sdf;

        Uri contactData;
        Cursor c;
        switch (requestCode) {
            case 111:
                // Only the first row of the picked contact is read, and dashes are stripped, so
                // "555-0100" becomes "5550100". If the cursor has no rows, number stays "" and the
                // number field is cleared.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    contactData = intent.getData();
                    c = getActivity().getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    if (c != null && c.moveToFirst()) {
                        number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("", "").replace("-", "");
                    }
                    // The cursor is closed whether or not it had a row, and before the field is
                    // updated.
                    if (c != null) c.close();
                    stt_number_edittext.setText(number);
                }
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    contactData = intent.getData();
                    c = getActivity().getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    c.moveToFirst();
                    if (c != null && c.getCount() > 0) {
                        number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("", "");
                    }
                }
            case 113:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String prefix = "";
                    // Position 0 maps to the empty pattern, so it is skipped rather than
                    // formatted.
                    if (stt_time_date_spinner.getSelectedItemPosition() != 0) {
                        // The chosen date prefix goes in front of the dictated text.
                        sdf = new SimpleDateFormat(stt_time_date_values[stt_time_date_spinner.getSelectedItemPosition()]);
                        prefix = sdf.format(new Date());
                    }
                    // Only the first entry of the recognizer's result list is used; the other
                    // alternatives are ignored.
                    List<String> results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String spokenText = prefix + results.get(0);
                    String text = stt_dictation_edittext.getText().toString();
                    if (text.trim().matches("")) {
                        stt_dictation_edittext.setText(capitalizeFirstLetter(spokenText.replace(" i ", " I ").replace("i'", "I'")));
                    } else {
                        // Otherwise the dictation is added straight after the existing text, with
                        // no space inserted. The " i " fix runs over the joined string, so it can
                        // also change earlier text. For example, "Hello" plus "i'm" gives
                        // "HelloI'm".
                        stt_dictation_edittext.setText((text + spokenText.replace("i'", "I'")).replace(" i ", " I "));
                    }

                    // Moves the cursor to the end, so the next typing or dictation continues after
                    // the new text.
                    Selection.setSelection(stt_dictation_edittext.getText(), stt_dictation_edittext.length());
                }
                break;
        }

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            // the host activity does not have to implement the listener
        }
    }

    /**
     * Forwards the uri to the host activity only when one was registered in onAttach; otherwise
     * the call is ignored.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        Intent attemptToOpenSMSApp;
        switch (v.getId()) {


            case R.id.btnSave:
                // Shows the raw pattern for the current prefix position; it is empty for position
                // 0.
                Toast.makeText(getActivity(), "" + stt_time_date_values[time_date_position], Toast.LENGTH_SHORT).show();
                // An opened file is saved back to; otherwise the save-as dialog asks for a name.
                String text = stt_dictation_edittext.getText().toString();
                // trim().matches("") is true only for an empty or whitespace-only text, so such
                // dictations are never saved.
                if (text.trim().matches("")) {
                    Toast.makeText(getContext(), getString(R.string.empty_dictation), Toast.LENGTH_SHORT).show();
                } else if (!isExternalStorageWritable()) {
                    Toast.makeText(getContext(), getString(R.string.storage_fail), Toast.LENGTH_SHORT).show();
                } else {
                    if (currentOpenFile == null) {
                        final EditText fileSaveEditText = new EditText(this.getContext());
                        // With no prefix chosen, the suggested filename still uses pattern 1, so
                        // the name field never starts empty. The suggestion keeps the pattern's
                        // trailing " - ".
                        if (time_date_position == 0) {
                            SimpleDateFormat sdf = new SimpleDateFormat(stt_time_date_values[1]);
                            fileSaveEditText.setText(sdf.format(new Date()));
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat(stt_time_date_values[time_date_position]);
                            fileSaveEditText.setText(sdf.format(new Date()));
                        }
                        // Selecting the suggestion lets the first keystroke replace it.
                        fileSaveEditText.selectAll();
                        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.save_dictation))
                                .setMessage(getString(R.string.enter_filename))
                                .setView(fileSaveEditText)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String filename = fileSaveEditText.getText().toString();
                                // A blank name is rejected with a toast, and the dialog still
                                // closes, so the user must press Save again.
                                if (fileSaveEditText.getText().toString().trim().matches("")) {
                                    Toast.makeText(getContext(), getString(R.string.invalid_filename), Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        // The file goes in "Text Speech/Files" under the external
                                        // storage root, and ".txt" is always appended to the typed
                                        // name.
                                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Text Speech/Files/", filename + ".txt");
                                        Log.v("savefile-", file + "");
                                        // An existing file is never overwritten from this dialog;
                                        // the user gets a toast and has to save again with another
                                        // name.
                                        if (file.exists()) {
                                            Toast.makeText(getContext(), getString(R.string.file_exits), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Creates the folder on the first save; the call does
                                        // nothing if it already exists.
                                        file.getParentFile().mkdirs();
                                        // Passing false truncates the file. With no charset given,
                                        // the writer uses the platform default encoding.
                                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file, false));

                                        outputStreamWriter.write(stt_dictation_edittext.getText().toString());
                                        outputStreamWriter.close();

                                        // The saved file's path, only for the toast, then reset
                                        // to null straight after.
                                        currentOpenFile = file.getCanonicalPath();
                                        Toast.makeText(getActivity(), getString(R.string.file_success) + currentOpenFile, Toast.LENGTH_SHORT).show();
                                        currentOpenFile = null;
                                    } catch (IOException e) {
                                        Toast.makeText(getActivity(), getString(R.string.file_fail) + currentOpenFile, Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).setNegativeButton(getString(R.string.cancel), new cancelclicklistener());
                        alert.show();
                    } else {
                        // With a file open, Save overwrites it in place without asking, after
                        // creating its folder if it was removed.
                        try {
                            File file = new File(currentOpenFile);
                            file.getParentFile().mkdirs();
                            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file, false));
                            outputStreamWriter.write(stt_dictation_edittext.getText().toString());
                            outputStreamWriter.close();
                            Toast.makeText(getActivity(), getString(R.string.file_changes_success) + currentOpenFile, Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Toast.makeText(getActivity(), getString(R.string.file_fail) + currentOpenFile, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
                return;
            case R.id.btnOpen:
                // listFiles returns null when the folder does not exist or is not a directory;
                // that case goes to the no_saved_dictations toast below.
                File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Text Speech/Files/").listFiles();
                if (files != null) {
                    String[] filenames = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        filenames[i] = files[i].getName();
                    }
                    final AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                    b.setTitle(getString(R.string.select_dictation));
                    final ListView lv = new ListView(getContext());
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(v.getContext(), android.R.layout.simple_list_item_1, filenames);
                    lv.setAdapter(adapter);
                    b.setView(lv);
                    // An existing but empty folder gets an "Empty log" toast, and no dialog is
                    // shown.
                    if (lv.getAdapter().getCount() == 0) {
                        Toast.makeText(getContext(), "Empty log", Toast.LENGTH_SHORT).show();
                    } else {
                        final AlertDialog dialog = b.create();
                        dialog.show();
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public final void onItemClick(AdapterView adapter, View v, int position, long arg) {
                                // The list dialog is closed before the file is read, so any error
                                // toast appears over the editor.
                                dialog.dismiss();
                                try {
                                    // Picking the file that is already open leaves the editor
                                    // unchanged, so edits not yet saved to it are not replaced.
                                    if (currentOpenFile != null) {
                                        if (files[position].getCanonicalPath().equals(currentOpenFile)) {
                                            Toast.makeText(getContext(), getString(R.string.file_open), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    FileInputStream inputStream = new FileInputStream(files[position]);
                                    // The buffer is sized from available(), and the bytes are
                                    // decoded with the platform default charset.
                                    byte[] bytes = new byte[inputStream.available()];
                                    inputStream.read(bytes);
                                    String resultText = new String(bytes);
                                    inputStream.close();
                                    stt_dictation_edittext.setText("");
                                    stt_dictation_edittext.setText(resultText);
                                    // Records the canonical path, so that a later Save writes back
                                    // here and a repeated pick of this file is recognised.
                                    currentOpenFile = files[position].getCanonicalPath();
                                } catch (IOException e) {
                                    Toast.makeText(getActivity(), getString(R.string.file_open_fail) + e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.no_saved_dictations) + currentOpenFile, Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.button_stt_add_number:
                // Limits the picker to phone-number entries; the chosen row comes back to
                // onActivityResult under code 111.
                Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // Without an app that can pick contacts, a toast is shown instead.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(intent, 111);
                }

                else{
                    Toast.makeText(getContext(), getString(R.string.contacts_error), Toast.LENGTH_SHORT).show();
                }
                return;

            case R.id.fab_stt:
                if (isSpeechRecognitionActivityPresented(getActivity())) {
                    Intent speechIntent = new Intent();
                    speechIntent.setAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    // Asks for free-form recognition. The two silence extras are in milliseconds:
                    // 5000 for a possibly complete input and 10000 for a complete one. The result
                    // returns under code 113.
                    speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    speechIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
                    speechIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
                    speechIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 10000);
                    startActivityForResult(speechIntent, 113);
                } else {
                    // When no recognizer is installed, this dialog offers the store page. Cancel
                    // has a null listener, so it only dismisses.
                    new AlertDialog.Builder(getContext())
                            .setMessage(getString(R.string.recognition_install) + " \"Google Search\"")
                            .setTitle(getString(R.string.voice_install))
                            .setPositiveButton(getString(R.string.install), new InstallSearchAppListener())
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                return;
            case R.id.btnClear:
                // Clearing also forgets the open file, so the next Save asks for a new name
                // instead of overwriting.
                currentOpenFile = null;
                stt_dictation_edittext.setText("");
                stt_number_edittext.setText("");
                Toast.makeText(getContext(), getString(R.string.reset), Toast.LENGTH_SHORT).show();
                return;
            case R.id.btnCopy:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is "dictated text", and the content is the field's current text.
                ClipData clip = ClipData.newPlainText("dictated text", stt_dictation_edittext.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(), getString(R.string.clipboard_confirm), Toast.LENGTH_SHORT).show();
                return;

            case R.id.button_stt_send_sms:
                // The number goes into the sms: URI and the dictation into the "sms_body" extra.
                // If no app can handle the URI, a toast is shown instead.
                attemptToOpenSMSApp = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + stt_number_edittext.getText().toString()));
                attemptToOpenSMSApp.putExtra("sms_body", stt_dictation_edittext.getText().toString());

                if (attemptToOpenSMSApp.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(attemptToOpenSMSApp);
                } else {
                    Toast.makeText(getContext(), getString(R.string.sms_error), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.speech_to_text, container, false);
        stt_dictate_fab = view.findViewById(R.id.fab_stt);
         View share_text = view.findViewById(R.id.share_text);
         share_text.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The text is captured at the moment of the tap and offered to any app that
                 // accepts plain-text ACTION_SEND through a chooser.
                 copy_content = stt_dictation_edittext.getText().toString();

                 Intent sendIntent = new Intent();
                 sendIntent.setType("text/plain");
                 sendIntent.setAction(Intent.ACTION_SEND);
                 sendIntent.putExtra(Intent.EXTRA_SUBJECT, " Created By : ");
                 sendIntent.putExtra(Intent.EXTRA_TEXT, copy_content);
                 startActivity(Intent.createChooser(sendIntent, "Share"));
             }
         });
        TextView counter_text = view.findViewById(R.id.counter_text);
        counter_text.setText("Speech To Text");
        view.findViewById(R.id.btnClear).setOnClickListener(this);
        view.findViewById(R.id.btnCopy).setOnClickListener(this);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        view.findViewById(R.id.btnOpen).setOnClickListener(this);
        view.findViewById(R.id.button_stt_add_number).setOnClickListener(this);
        view.findViewById(R.id.button_stt_send_sms).setOnClickListener(this);
        stt_dictation_edittext = view.findViewById(R.id.edittext_dictation);
        stt_dictation_edittext.addTextChangedListener(new NoOpTextWatcher());
        ImageView  imgBack=view.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts Home_Activity as a new activity; this fragment's activity is not
                // finished.
                startActivity(new Intent(getActivity(), Home_Activity.class));
            }
        });
        stt_number_edittext = view.findViewById(R.id.edittext_number);
        // Prefills the number from "default_number", or with an empty string when that preference
        // was never set.
        stt_number_edittext.setText(prefs.getString("default_number", ""));
        // Captured only once: setRetainInstance keeps this instance, so a recreated view keeps the
        // first params.
        if (originalParams == null) {
            originalParams = stt_dictate_fab.getLayoutParams();
        }
        // The labels' order must match stt_time_date_values, because onActivityResult and Save
        // index that array with the spinner position.
        ArrayAdapter<String> SpinnerDateAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item,
                new String[]{getString(R.string.prefix) + ": " + getString(R.string.none),
                        getString(R.string.prefix) + ": DD/MM/YYYY",
                        getString(R.string.prefix) + ": MM/DD/YYYY",
                        getString(R.string.prefix) + ": HH:MM DD/MM/YYYY",
                        getString(R.string.prefix) + ": HH:MM MM/DD/YYYY",
                        getString(R.string.prefix) + ": DD/MM/YYYY HH:MM",
                        getString(R.string.prefix) + ": MM/DD/YYYY HH:MM"});
        stt_time_date_spinner = view.findViewById(R.id.spinner_stt_time_date);
        stt_time_date_spinner.setAdapter(SpinnerDateAdapter);
        stt_time_date_spinner.setOnItemSelectedListener(this);
        // The listener is set before the saved position is restored, so the restored value also
        // passes through onItemSelected into time_date_position.
        stt_time_date_spinner.setSelection(prefs.getInt("stt_time_date_position", 0));
        this.stt_dictate_fab.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentOpenFile = null;
        prefs = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        currentOpenFile = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Saved under "stt_time_date_position"; onCreateView selects it again.
        time_date_position = stt_time_date_spinner.getSelectedItemPosition();
        prefs.edit().putInt("stt_time_date_position", time_date_position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Implemented by a host activity that wants the uris passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    class FocusLayoutResetListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            stt_dictate_fab.setLayoutParams(originalParams);
        }
    }

    public void setFABVisibility(int visibility) {
        // 1 hides the button, any other value shows it
        if (visibility == 1) {
            // GONE also removes the button from layout, so it takes no space while hidden.
            stt_dictate_fab.setVisibility(View.GONE);
        } else {
            stt_dictate_fab.setVisibility(View.VISIBLE);
        }
    }
}

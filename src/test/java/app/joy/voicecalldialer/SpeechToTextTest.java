/*
 * Before each test, opens MainActivityOFMenu with the "STT" extra set to 1 and idles the looper.
 * The first test chains dictation, number pick and SMS. A recognizer result is prefixed with the
 * date chosen in a spinner, a picked phone row fills the number field, and the send button starts
 * an SMS intent carrying the text; reopening must keep the spinner choice. The second test walks
 * the file actions: save under a typed name, open it back, save over it, copy, share and clear.
 * Activity results are fed in by hand through receiveResult after Robolectric records each started
 * intent.
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.joy.voicecalldialer.Activity.MainActivityOFMenu;
import device.PhoneContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** Dictation with a date prefix, the number picker, SMS, and the dictation files. */
@RunWith(RobolectricTestRunner.class)
public class SpeechToTextTest {

    /**
     * Assigned by the Before method, and assigned again whenever a test calls that method itself
     * to reopen the screen.
     */
    private MainActivityOFMenu activity;

    @Before
    public void openSpeechToText() {
        activity = Robolectric.buildActivity(MainActivityOFMenu.class, new Intent().putExtra("STT", 1)).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Registers a handler for the intent with Robolectric's package manager, so a lookup for that
     * intent is not empty. The activity and package names are arbitrary.
     */
    private void installApp(Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.name = "App";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "app";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /**
     * Clicks the button, takes the intent it started and answers it with RESULT_OK, as the
     * launched activity would. If the click started nothing, the lookup is null and receiveResult
     * fails.
     */
    private void answer(int button, Intent result) {
        activity.findViewById(button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void dictationTakesTheDatePrefixAndGoesByPickedNumberAsSms() {
        ((Spinner) activity.findViewById(R.id.spinner_stt_time_date)).setSelection(1);
        // Spinner selection callbacks are posted rather than called at once, so idling applies the
        // date choice before dictation.
        shadowOf(getMainLooper()).idle();
        installApp(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        answer(R.id.fab_stt, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("hello there"))));
        // Builds the prefix the spinner's second entry is expected to add: two-digit day,
        // two-digit month and four-digit year, each separated by dots, then " - ".
        String today = new SimpleDateFormat("dd.MM.yyyy - ").format(new Date());
        assertEquals(today + "hello there", field(R.id.edittext_dictation).getText().toString());

        // The provider is registered only now, just before the pick. The picked URI points at
        // phone row 6.
        Robolectric.buildContentProvider(PhoneContactsProvider.class).create(ContactsContract.AUTHORITY);
        installApp(new Intent(Intent.ACTION_PICK).setType(Phone.CONTENT_TYPE));
        answer(R.id.button_stt_add_number, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "6")));
        // The picked number arrives with its separator removed, so the field holds digits only.
        assertEquals("5550104", field(R.id.edittext_number).getText().toString());

        // The handler registered here matches the sms: view intent for the picked number, which is
        // what the send button is expected to start.
        installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:5550104")));
        activity.findViewById(R.id.button_stt_send_sms).performClick();
        // The body travels in the "sms_body" extra and holds the whole dictation, date prefix
        // included.
        assertEquals(today + "hello there", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));

        // Rebuilding gives a new activity instance, so position 1 still being selected shows the
        // choice was stored outside the view.
        openSpeechToText();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_stt_time_date)).getSelectedItemPosition());
    }

    /**
     * Presses the positive button, then idles so the dismiss and any posted follow-up work run
     * before the next check.
     */
    private void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void dictationsAreSavedOpenedSavedBackClearedCopiedAndShared() throws Exception {
        // Marks external storage as mounted, since the save writes under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        field(R.id.edittext_dictation).setText("Buy milk");
        activity.findViewById(R.id.btnSave).performClick();
        AlertDialog saveAs = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(saveAs).getView()).setText("list");
        press(saveAs);
        // The file lands under Text Speech/Files in the external storage root, named from the
        // typed text plus .txt.
        File file = new File(Environment.getExternalStorageDirectory(), "Text Speech/Files/list.txt");
        assertEquals("Buy milk", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        field(R.id.edittext_dictation).setText("");
        activity.findViewById(R.id.btnOpen).performClick();
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 0, 0);
        // Clicking the first entry of the open dialog loads the only saved file back into the
        // dictation field.
        assertEquals("Buy milk", field(R.id.edittext_dictation).getText().toString());
        field(R.id.edittext_dictation).setText("Buy milk and bread");
        // With a file open, save writes over that same file with no name dialog. The toast is the
        // success text followed by the canonical path.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.file_changes_success) + file.getCanonicalPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("Buy milk and bread", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        activity.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Buy milk and bread", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.share_text).performClick();
        // Share starts a chooser, and the actual send intent is nested inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Buy milk and bread", share.getStringExtra(Intent.EXTRA_TEXT));

        field(R.id.edittext_number).setText("555");
        activity.findViewById(R.id.btnClear).performClick();
        // Joining both fields checks in one assertion that clear emptied both of them.
        assertEquals("", field(R.id.edittext_dictation).getText().toString() + field(R.id.edittext_number).getText());
    }
}

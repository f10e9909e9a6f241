/*
 * The first test serves the more-apps list from a local HTTP server over the files in
 * stubs/host/moreapps and points Apis.Host at it. It waits for the start screen's grid to fill,
 * then checks that an item opens its link, the start button opens the menu, and back opens the
 * exit screen in a fresh task. The other two tests drive the exit screen's dialogs: a rating
 * dialog, then a dialog chosen by the rating. PrefUtils.showRateDialog decides whether the rating
 * is asked for on the next exit.
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.joy.voicecalldialer.Activity.MenuActivity;
import app.joy.voicecalldialer.SplashExit.Extra.ad_CloseActivity;
import app.joy.voicecalldialer.SplashExit.Extra.ad_StartingActivity;
import app.joy.voicecalldialer.SplashExit.moreapps.Apis;
import app.joy.voicecalldialer.utils.PrefUtils;
import com.sun.net.httpserver.HttpServer;
import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

/** The start screen and the exit screen with its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndExitTest {

    @Test
    public void startScreenShowsTheMoreAppsAndOpensThem() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        HttpServer server = MoreAppsServer.start(0, Paths.get("stubs/host/moreapps"));
        Apis.Host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // apps_list is static, so clearing it makes the grid depend on this fetch alone and not on
        // data left by an earlier run.
        Apis.apps_list.clear();
        ad_StartingActivity start = Robolectric.buildActivity(ad_StartingActivity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.apps_grid);
        // Polls up to 100 times at 50 ms, about five seconds. Each pass idles the looper so the
        // fetched list reaches the adapter, and the loop stops as soon as any item appears.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // A stop delay of 0 closes the server at once, before the count is asserted.
        server.stop(0);
        assertEquals(3, grid.getAdapter().getItemCount());

        // RecyclerView creates view holders only during layout. A measure and a 480 by 800 layout
        // are needed before findViewHolderForAdapterPosition returns a holder for position 1.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivimg).performClick();
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://moreapps.example/apps/clock", view.getDataString());

        start.findViewById(R.id.btn_start).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivity();
        assertEquals(ad_CloseActivity.class.getName(), exit.getComponent().getClassName());
        // The flags must be exactly new task plus clear task, so the exit screen starts in a fresh
        // task that replaces the existing back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
    }

    /**
     * Idles first, so a dialog shown from posted work exists before getLatestDialog is read.
     */
    private static AlertDialog shownDialog() {
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, including the starting
     * view itself, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void exitAsksForARatingWhileWantedThenConfirmsTheExit() {
        ad_CloseActivity close = Robolectric.buildActivity(ad_CloseActivity.class).setup().get();
        close.findViewById(R.id.btn_exit).performClick();
        AlertDialog rating = shownDialog();
        assertNotNull(find(rating.getWindow().getDecorView(), RatingBar.class));
        // Accepting the rating without touching the bar leads to a second dialog. Its positive
        // button starts the store page and turns showRateDialog off.
        press(rating);
        press(shownDialog());
        assertFalse(PrefUtils.showRateDialog(close));
        assertEquals("market://details?id=app.joy.voicecalldialer", shadowOf(close).getNextStartedActivity().getDataString());

        // With showRateDialog off, exit shows a confirm dialog without a rating bar, and its
        // positive button finishes the activity.
        close.findViewById(R.id.btn_exit).performClick();
        AlertDialog exit = shownDialog();
        assertNull(find(exit.getWindow().getDecorView(), RatingBar.class));
        press(exit);
        assertTrue(close.isFinishing());
    }

    @Test
    public void aLowRatingSendsTheTypedFeedbackByMail() {
        ad_CloseActivity close = Robolectric.buildActivity(ad_CloseActivity.class).setup().get();
        close.findViewById(R.id.btn_exit).performClick();
        AlertDialog rating = shownDialog();
        // A rating of 2 leads to a feedback dialog with a text field instead of the store page.
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(2);
        press(rating);
        AlertDialog feedback = shownDialog();
        find(feedback.getWindow().getDecorView(), EditText.class).setText("More voices, please");
        press(feedback);
        // The feedback leaves as an ACTION_SENDTO intent carrying the typed text. showRateDialog
        // stays true, so the rating is asked for again on the next exit.
        Intent mail = shadowOf(close).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("More voices, please", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(PrefUtils.showRateDialog(close));
    }
}

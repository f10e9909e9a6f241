/*
 * Starts the app as a user would, on Robolectric as the host: the phone's contacts provider and
 * the more-apps service run as their stand-ins in this process, Apis.Host points at the latter,
 * the LAUNCHER activity is started, and its screen is saved to target/start-screen.png.
 * Run: mvn test-compile exec:exec@launch
 */
package app.joy.voicecalldialer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;

import app.joy.voicecalldialer.SplashExit.moreapps.Apis;
import com.sun.net.httpserver.HttpServer;
import device.PhoneContactsProvider;
import moreapps.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Native graphics mode makes drawing into a Bitmap produce real pixels, which the saved screenshot
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back from the server's
        // address.
        HttpServer server = MoreAppsServer.start(0, Paths.get("stubs/host/moreapps"));
        // Must be set before the launcher starts, because the start screen builds its fetch URL
        // from Host once it runs.
        Apis.Host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Registered under the contacts authority so the app's contact queries reach this
        // provider.
        Robolectric.buildContentProvider(PhoneContactsProvider.class).create(ContactsContract.AUTHORITY);

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is looked up from the package's launch intent rather than named here,
        // so the run follows whatever activity is declared as the launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Waits for the background fetch for up to 50 rounds of 100 ms, about 5 s. Each round
        // idles the main looper so the posted list update can run.
        for (int i = 0; i < 50 && Apis.apps_list.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // About one more second of real time and 3 s of looper time let delayed main-thread work
        // run before drawing.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        }

        View screen = activity.getWindow().getDecorView();
        // ARGB_8888 at the decor view's laid-out size, which setup() has already measured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " started with " + Apis.apps_list.size()
                + " more apps; its screen is in target/start-screen.png");
        // Stops at once; 0 means no wait for open exchanges.
        server.stop(0);
    }
}

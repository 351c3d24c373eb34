/*
 * Drives one routed link through the plug-in inside a Robolectric test. It starts CargoBackend and
 * asks Router for the intent of the link given as the scheme system property. It then builds the
 * target Activity with that intent and pumps the main looper until the page settles. The result is
 * printed as one of three outcomes, checked in this order: an activity started by the page, a
 * showing dialog with a message, or the latest toast. The backend is started first and stopped on
 * every path that returns normally.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import backend.CargoBackend;

import com.lorvonix.lib.scheme.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, on Robolectric: the plug-in has started from its manifest; this starts the
 * cargo backend stand-in, routes the scheme given as -Dscheme=... into the plug-in, runs the page
 * it opens and prints what the plug-in did.
 *
 * mvn -q test -Dtest=PluginHostExample -Dscheme='ymm://cargo/cargostandard?cargoId=1'
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    @Test
    public void run() throws Exception {
        CargoBackend backend = new CargoBackend();
        backend.start();
        // Without -Dscheme, the cargo-detail link with cargoId 1 is used.
        String scheme = System.getProperty("scheme", "ymm://cargo/cargostandard?cargoId=1");
        Intent intent = Router.route(RuntimeEnvironment.getApplication(), Uri.parse(scheme));
        // A null intent, or one without a component, means no parser produced a page for the link,
        // so there is nothing to build.
        if (intent == null || intent.getComponent() == null) {
            System.out.println("The plug-in serves no page for " + scheme);
            backend.stop();
            return;
        }
        System.out.println("Routed " + scheme + " to " + intent.getComponent().getShortClassName());
        // The component's class must be on the test classpath and extend Activity, or asSubclass
        // throws ClassCastException. Only create() is driven, so onStart and onResume never run.
        Activity page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create().get();
        // Waits at most 10 s of wall time. Each pass sleeps 10 ms so background work can post
        // back, then idle() runs everything queued on the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!page.isFinishing() && shownDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A started activity wins over a dialog even when the page did both.
        Intent forwarded = shadowOf(page).getNextStartedActivity();
        Dialog dialog = shownDialog();
        if (forwarded != null) {
            System.out.println("Forwarded to " + forwarded.getData());
            Bundle extras = forwarded.getExtras();
            for (String key : extras.keySet()) {
                System.out.println("  " + key + " = " + extras.get(key));
            }
        } else if (dialog != null) {
            System.out.println("Shows the dialog \"" + text(dialog, android.R.id.title) + "\": "
                    + text(dialog, android.R.id.message) + " [" + text(dialog, android.R.id.button2)
                    + "] [" + text(dialog, android.R.id.button1) + "]");
        } else {
            System.out.println("Closed; error shown: " + ShadowToast.getTextOfLatestToast());
        }
        backend.stop();
    }

    /**
     * Only a showing dialog that has an android.R.id.message view counts, so a dialog without a
     * message does not end the wait.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}

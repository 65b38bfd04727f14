/*
 * Drives the app end to end in Robolectric and prints what it shows, asserting nothing. The
 * agreement screen is built first. A loop of up to 100 rounds then idles the main looper, reports
 * each newly shown dialog, and follows every activity the current screen starts by building it in
 * turn. Each screen and dialog is printed as the bracketed texts of its visible TextViews, which
 * texts gathers depth-first.
 */
package cn.belreren.etb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.belreren.etb.activity.AgreeMentActivity;

/**
 * The app in its host: starts the launcher in Robolectric against the server named by etb.api.base and follows the
 * screens it opens, printing each one's texts. -Detb.agree=now answers the agreement with "now".
 * Run: mvn test -Dtest=AppHost -Detb.api.base=http://127.0.0.1:8090/
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        // An external directory is registered so that code writing to external storage finds one
        // under Robolectric.
        ShadowEnvironment.addExternalDir("sdcard");
        Activity screen = show(Robolectric.buildActivity(AgreeMentActivity.class).setup().get());
        Dialog shown = null;
        // 100 rounds of at least 100 ms each bound the run to about ten seconds plus idling time,
        // and it ends on whatever screen it reached.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets network answers from other threads post back to the main looper
            // before the next idle.
            Thread.sleep(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the same dialog, so shown stops it being printed or
            // clicked twice, until a newer dialog replaces it.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
                if ("now".equals(System.getProperty("etb.agree")) && dialog.findViewById(R.id.btn_now) != null) {
                    dialog.findViewById(R.id.btn_now).performClick();
                }
            }
            // Only the current screen's starts are read, and getNextStartedActivity consumes each
            // one so it is followed once; intents without a component are skipped.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = show(Robolectric.buildActivity(type, next).setup().get());
            }
        }
    }

    private static Activity show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen " + activity.getClass().getName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static String texts(View view) {
        // Hidden and gone subtrees add nothing, so the output matches what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView is a leaf here, so e.g. " OK " prints as "[OK] " and blank text prints
        // nothing.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            return text.isEmpty() ? "" : "[" + text + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}

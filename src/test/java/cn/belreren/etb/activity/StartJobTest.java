/*
 * Drives the app's start-up screens under Robolectric against the server from ServerTestBase: the
 * agreement dialog, the index screen's choice between login and home, the login screen's device
 * check, and what happens to an expired token. Each test builds one activity and waits with
 * idleUntil for its asynchronous work. It then reads which screen was started through the activity
 * shadow, and what was written to the "etaobao_info" preferences.
 */
package cn.belreren.etb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.index.IndexActivity;
import cn.belreren.etb.activity.index.LoginActivity;
import cn.belreren.etb.activity.other.AddressActivity;

/** The start: agreement, the index router, the device-licence gate and the expired-login path. */
public class StartJobTest extends ServerTestBase {

    /**
     * Reads the agreement flag from the same preferences file the app writes. The default is
     * false, so a key that was never written counts as not agreed.
     */
    private static boolean agreed() {
        return app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).getBoolean("USER_AGREEMENT", false);
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees a
        // later start. It returns null when nothing was started, and the helper passes that null
        // on instead of a class name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void acceptingTheServersAgreementOpensTheIndex() throws Exception {
        AgreeMentActivity gate = Robolectric.buildActivity(AgreeMentActivity.class).setup().get();
        // The dialog appears only after the agreement text arrives, so the test waits for it
        // rather than reading it straight after setup.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("欢迎使用。请阅读《用户协议》。", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString().trim());
        dialog.findViewById(R.id.btn_now).performClick();
        assertTrue(agreed());
        assertEquals(IndexActivity.class.getName(), nextStarted(gate));
    }

    @Test
    public void decliningClosesWithoutTheFlag() throws Exception {
        // The controller is kept, not just the activity, so the finishing state can be read after
        // the click.
        ActivityController<AgreeMentActivity> gate = Robolectric.buildActivity(AgreeMentActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
        assertTrue(gate.get().isFinishing());
        assertFalse(agreed());
    }

    @Test
    public void indexOpensLoginWithoutTokenAndHomeWithOne() {
        // The first index screen runs with no saved token and must route to login. The second runs
        // after saveToken and must route to home.
        assertEquals(LoginActivity.class.getName(), nextStarted(Robolectric.buildActivity(IndexActivity.class).setup().get()));
        saveToken();
        assertEquals(HomeActivity.class.getName(), nextStarted(Robolectric.buildActivity(IndexActivity.class).setup().get()));
    }

    @Test
    public void refusedDeviceCheckShowsTheAuthorisationPanel() throws Exception {
        // An external storage directory is registered before the login screen is built, because
        // its device check runs during setup.
        ShadowEnvironment.addExternalDir("sdcard");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View panel = login.findViewById(R.id.check_pad_login_ll);
        TextView title = login.findViewById(R.id.login_tv);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE && "终端授权2.4.83".equals(title.getText().toString()));
        assertTrue(((TextView) login.findViewById(R.id.mac_tv)).getText().toString().contains("02:00:00:00:00:00"));
    }

    @Test
    public void anExpiredTokenClearsItAndOpensLogin() throws Exception {
        // commit writes synchronously, so the expired token is in place before the activity's
        // first request is made.
        app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).edit().putString("accessToken", "expired").commit();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        idleUntil(addresses::isFinishing);
        // The token is expected to be overwritten with an empty string, not removed, so a null
        // here fails the test.
        assertEquals("", app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).getString("accessToken", null));
        assertEquals(LoginActivity.class.getName(), nextStarted(addresses));
    }
}

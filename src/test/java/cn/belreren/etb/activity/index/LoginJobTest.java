/*
 * Robolectric tests of LoginActivity against the test server that ServerTestBase provides through
 * server, app() and idleUntil. Each test opens the screen through refused(), which stores a device
 * code in shared preferences before the activity is built and then waits for the refusal title.
 * behindGate() then shows the login form by switching visibilities, without any server exchange.
 * Tests drive widgets with tap() and logIn() and check toasts, started intents, server.state() and
 * the "etaobao_info" preferences. Each test uses its own device code, so records the server keeps
 * for one device cannot affect another test.
 */
package cn.belreren.etb.activity.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.other.TvInfoActivity;
import cn.belreren.etb.activity.other.WikiBelreRenActivity;
import cn.belreren.etb.widget.WebSocketHelper;

/** The device licence gate (refused), and what lies behind it: login and binding, phone login, upgrade, register, policies, device facts. */
public class LoginJobTest extends ServerTestBase {

    /**
     * Casts the found view to TextView, so an id that names some other kind of view throws
     * ClassCastException instead of returning text.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns "" when no token has been stored. The wrong-password test asserts this value, and
     * the phone-login test polls until it changes.
     */
    private static String token() {
        return app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).getString("accessToken", "");
    }

    /** The screen once the stand-in refused the device, whose code an earlier check cached. */
    private static LoginActivity refused(String pad) throws Exception {
        // Registers an external directory on the shadow environment before the activity is built
        // on the next lines.
        ShadowEnvironment.addExternalDir("sdcard");
        // commit() writes synchronously, so the cached code is in place before LoginActivity is
        // created on the next line and reads it.
        app().getSharedPreferences("app_sys_auto_mac", Context.MODE_PRIVATE).edit().putString("app_sys_auto_mac_addr", pad).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The expected title includes a version suffix, so this wait only ends if the app shows
        // that exact text.
        idleUntil(() -> "终端授权2.4.83".equals(login.loginTv.getText().toString()));
        return login;
    }

    /** Behind the gate: the form shown as the screen shows it after a 200/203 answer. */
    private static LoginActivity behindGate(String pad) throws Exception {
        LoginActivity login = refused(pad);
        // Hiding the code panel and showing the form by hand reaches the login screen without the
        // server ever accepting the device.
        login.checkPadLoginLl.setVisibility(View.GONE);
        login.loginLayout.setVisibility(View.VISIBLE);
        return login;
    }

    /** A tap; the looper then runs, which re-arms Butter Knife's click debouncing. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only fills the fields and taps. Callers must wait themselves for the server's answer, as the
     * tests do with idleUntil.
     */
    private static void logIn(LoginActivity login, String account, String password) {
        login.accountEt.setText(account);
        login.passwordEt.setText(password);
        tap(login.loginBtn);
    }

    @Test
    public void theRefusedDeviceTriesATypedOrScannedCodeAndStaysLocked() throws Exception {
        LoginActivity login = refused("AA:BB:CC:00:00:01");
        assertTrue(login.codeEdt.isShown());
        assertFalse(login.loginBtn.isShown() || login.accountEt.isShown() || login.findViewById(R.id.binding_btn).isShown());
        // The server recorded the device under the same code that refused() cached, which shows
        // the screen sent the stored value.
        assertEquals("AA:BB:CC:00:00:01", server.state().devices.get("AA:BB:CC:00:00:01").get("padCode").getAsString());
        assertTrue(text(login, R.id.mac_tv).contains("AA:BB:CC:00:00:01"));
        login.codeEdt.setText("AB12CD3");
        // performClick() reports whether a click listener ran. With this seven-character code it
        // returns false, while the eight-character scanned code later returns true.
        assertFalse(login.surePadBtn.performClick());
        // The permissions are granted first, so the QR tap starts CaptureActivity for a result,
        // which the next line picks up.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        login.qrCodeIv.performClick();
        Intent scan = shadowOf(login).getNextStartedActivityForResult().intent;
        // The capture screen is driven through its android.R.id.input field and button1, and its
        // result is then handed back to the login screen by hand with receiveResult.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(android.R.id.input)).setText("AB12CD34");
        capture.findViewById(android.R.id.button1).performClick();
        shadowOf(login).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("AB12CD34", login.codeEdt.getText().toString());
        assertTrue(login.surePadBtn.performClick());
        // The server rejects the scanned code, so the code panel must remain visible afterwards.
        idleUntil(() -> "授权码无效，终端未授权".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.checkPadLoginLl.getVisibility());
    }

    @Test
    public void loginBindsTheDeviceToThePickedMallAndOpensHome() throws Exception {
        LoginActivity login = behindGate("AA:BB:CC:00:00:02");
        login.agreeCheck.setChecked(true);
        logIn(login, "demo", "123456");
        // The first mall name appearing marks that the login answer has landed and the binding
        // panel is filled.
        idleUntil(() -> "示范家居商城".equals(login.shopNameTv1.getText().toString()));
        assertEquals(View.VISIBLE, login.bingLayout.getVisibility());
        tap(login.shopNameLayout1);
        ListView malls = login.shopPopup.getContentView().findViewById(R.id.listview);
        // Position 1 picks the second mall in the popup list. The binding checked below must then
        // carry mall id M2.
        malls.performItemClick(null, 1, 1);
        assertEquals("第二家居商城", login.shopNameTv1.getText().toString());
        login.nameEdt.setText("门口大屏");
        login.remakeEdt.setText("靠窗");
        tap(login.bindingBtn);
        idleUntil(() -> "E淘宝门口大屏已成功绑定到您的门店示范门店".equals(login.bindSuccessInfo.getText().toString()));
        assertEquals(View.VISIBLE, login.successLayout.getVisibility());
        JsonObject bound = server.state().bindingFor("AA:BB:CC:00:00:02");
        // Joins name, remark and mall id with "|" so that a single assertion checks all three
        // recorded fields.
        assertEquals("门口大屏|靠窗|M2", bound.get("etaobaoName").getAsString() + "|" + bound.get("remark").getAsString() + "|" + bound.get("etaomallId").getAsString());
        assertNotNull(server.state().session(token()));
        // A remembered login is stored as one "account,password" entry in the "accounts" string
        // set.
        assertTrue(app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).getStringSet("accounts", null).contains("demo,123456"));
        tap(login.enterBtn);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withRememberUncheckedALoginKeepsNoPassword() throws Exception {
        LoginActivity login = behindGate("AA:BB:CC:00:00:09");
        login.agreeCheck.setChecked(true);
        // Tapping the remember box clears it, so the login that follows runs with remembering off.
        tap(login.loginCheck);
        logIn(login, "demo", "123456");
        idleUntil(() -> "示范家居商城".equals(login.shopNameTv1.getText().toString()));
        // The password key is written as "" rather than left absent, so the null default passed
        // here would fail the check.
        assertEquals("", app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).getString("password", null));
    }

    @Test
    public void emptyFieldsUncheckedTermsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity login = behindGate("AA:BB:CC:00:00:03");
        // The checks run in a fixed order: empty fields first, then the unticked terms, and only
        // after both pass does the wrong password reach the server.
        logIn(login, "demo", "");
        assertEquals("账号或者密码不能为空", ShadowToast.getTextOfLatestToast());
        logIn(login, "demo", "654321");
        assertEquals("请阅读并同意勾选协议", ShadowToast.getTextOfLatestToast());
        login.agreeCheck.setChecked(true);
        logIn(login, "demo", "654321");
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, login.loginLayout.getVisibility());
        assertEquals("", token());
    }

    @Test
    public void aPhoneLoginPushedOverTheSocketStoresTheTokenAndOpensHome() throws Exception {
        String pad = "AA:BB:CC:00:00:04";
        // As HomeActivity leaves them from the server's home data.
        WebSocketHelper.appId = server.baseUrl() + "h5/login?from=tv&etbCode=" + pad;
        WebSocketHelper.socketUrl = server.wsUrl() + "?etbCode=" + pad;
        try {
            LoginActivity login = behindGate(pad);
            assertNotNull(login.qrcoreIv.getDrawable());
            // Waits until the socket client for this code is connected, because the phone push
            // sent next is only delivered to connected clients.
            idleUntil(() -> server.ws().clients.stream().anyMatch(c -> pad.equals(c.etbCode)));
            // Posts as the phone to the phone-login route. The server pushes the result to the
            // device over the socket, and the screen then stores the token.
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "stub/phone/login")
                    .post(RequestBody.create(MediaType.parse("application/json"), "{\"etbCode\":\"" + pad + "\"}")).build()).execute().close();
            idleUntil(() -> !token().isEmpty());
            assertEquals(pad, server.state().session(token()).get("padCode").getAsString());
            assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            WebSocketHelper.appId = null;
            WebSocketHelper.socketUrl = null;
        }
    }

    @Test
    public void aFlaggedAccountDownloadsTheOtherAppAndHandsItToTheInstaller() throws Exception {
        // Flags the account so that login leads to the other app's download. The finally block
        // restores 0 for the other tests.
        server.state().account.addProperty("qdbUpgradeAccount", 1);
        try {
            // Allowing package installs lets the screen start the installer intent instead of
            // stopping short.
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
            LoginActivity login = behindGate("AA:BB:CC:00:00:05");
            login.agreeCheck.setChecked(true);
            logIn(login, "demo", "123456");
            // Watches the application's started activities, because the install intent is not
            // recorded on the activity's own shadow.
            idleUntil(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);
            Intent install = shadowOf(login.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
            // The file saved as channelmachine.apk in filesDir must match the served apk byte for
            // byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/apk/qdb_xls_up/qdb_xls_up.apk").toPath()),
                    Files.readAllBytes(new File(login.getFilesDir(), "channelmachine.apk").toPath()));
            // This path never binds the device.
            assertNull(server.state().bindingFor("AA:BB:CC:00:00:05"));
        } finally {
            server.state().account.addProperty("qdbUpgradeAccount", 0);
        }
    }

    @Test
    public void theRegisterDialogAsksForAnSmsCodeAndConfirmsIt() throws Exception {
        LoginActivity login = behindGate("AA:BB:CC:00:00:06");
        tap(login.register);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.ed_register_phone);
        // A seven-digit number is rejected on the device, before any request is sent.
        phone.setText("1380013");
        dialog.findViewById(R.id.tv_rigister_get_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        dialog.findViewById(R.id.tv_rigister_get_code).performClick();
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper clock by one second so the resend countdown has updated its
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60S后重发", ((TextView) dialog.findViewById(R.id.tv_rigister_get_code)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_register_code)).setText(server.state().smsCodes.get("13800138000"));
        dialog.findViewById(R.id.tv_register_confirm).performClick();
        idleUntil(() -> "注册申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // After confirming, the register dialog closes and a different dialog is the latest one
        // showing. The server has also removed the used code.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.state().smsCodes.containsKey("13800138000"));
    }

    @Test
    public void thePolicyLinksOpenTheirPages() throws Exception {
        // The policy links work on the refused screen, with no need to pass the gate first.
        LoginActivity login = refused("AA:BB:CC:00:00:07");
        tap(login.findViewById(R.id.tv_user_protocols));
        // The first link is followed all the way into WikiBelreRenActivity to check the URL its
        // WebView loaded. The second link is checked only through the key_url extra.
        WikiBelreRenActivity page = Robolectric.buildActivity(WikiBelreRenActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("https://img.vendor.example/ROOT/ETao/resource/policy.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(login.findViewById(R.id.tv_service_protocols));
        assertEquals("https://img.vendor.example/ROOT/ETao/resource/service.html", shadowOf(login).getNextStartedActivity().getStringExtra("key_url"));
    }

    @Test
    public void pressingZeroElevenTimesOpensTheDeviceFacts() throws Exception {
        LoginActivity login = refused("AA:BB:CC:00:00:08");
        // Ten presses start nothing. Only the eleventh opens TvInfoActivity.
        for (int i = 0; i < 10; i++) {
            login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        TvInfoActivity facts = Robolectric.buildActivity(TvInfoActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Compares three fields in one joined string. Size is only checked for its label prefix,
        // since its value depends on the display.
        assertEquals("设备类型:TV-non|品牌:" + Build.MANUFACTURER + "|SN:" + Build.SERIAL,
                text(facts, R.id.tv1) + "|" + text(facts, R.id.tv3) + "|" + text(facts, R.id.tv5));
        assertTrue(text(facts, R.id.tv4).startsWith("尺寸:"));
    }
}

/*
 * Drives the personal centre, contact-us, system centre and information editor screens against the
 * shared server, signed in as demo with the token from saveToken(). Taps run the main looper so
 * posted work and Butter Knife's click re-arming finish, and next() takes the started intent from
 * the activity's shadow or else from the application's, since some screens start activities
 * through the application. Tests assert on started intents, the etaobao_info preferences and
 * server.state(), and put back in finally blocks any server field they change.
 */
package cn.belreren.etb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.activity.supplier.BrandHomeActivity;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.widget.WebSocketHelper;
import cn.belreren.etb.widget.dialog.UpdateDialog;

/** The personal centre, contact us and the system centre. */
public class CentreJobTest extends ServerTestBase {
    /**
     * Kept so the logout test can check that the server dropped exactly this session.
     */
    private String token;

    @Before
    public void signIn() {
        token = saveToken();
        // The centre screens show this as the shop account, as the contact and hidden-facts checks
        // expect.
        prefs().edit().putString("accessAccount", "demo").commit();
    }

    /** ButterKnife re-enables clicks in a posted task: let it run between taps. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.content.SharedPreferences prefs() {
        return app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE);
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when neither shadow recorded a start, so started() then throws on
        // getComponent().
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started(Activity a) {
        return next(a).getComponent().getClassName();
    }

    private static SystemCenterActivity system() {
        return Robolectric.buildActivity(SystemCenterActivity.class).setup().get();
    }

    @Test
    public void personalCentreOpensItsScreensAndShowsTheHiddenFacts() {
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        tap(centre.addressAdministrationBtn);
        Intent addresses = next(centre);
        assertEquals(AddressActivity.class.getName(), addresses.getComponent().getClassName());
        // The address entry passes flag=true, the mode in which the list is used for deleting.
        assertTrue(addresses.getBooleanExtra("flag", false));
        tap(centre.contactOurBtn);
        assertEquals(ContactOurActivity.class.getName(), started(centre));
        tap(centre.orderDetailsBtn);
        assertEquals(OrderListActivity.class.getName(), started(centre));
        tap(centre.systemCenterBtn);
        assertEquals(SystemCenterActivity.class.getName(), started(centre));
        // Fifty taps on the title are enough to reveal the hidden facts: base URL, device code and
        // account, one per line.
        for (int i = 0; i < 50; i++) tap(centre.personalCenterTv);
        assertEquals("https://api.example\n02:00:00:00:00:00\ndemo", centre.textView.getText().toString());
    }

    @Test
    public void contactUsShowsTheCustomerService() throws Exception {
        ContactOurActivity contact = Robolectric.buildActivity(ContactOurActivity.class).setup().get();
        RecyclerView rv = contact.recyclerview;
        // Waits for exactly two service rows, then lays the list out so row 1's holder exists.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1920, 1080);
        assertEquals("店铺账号：demo", contact.etbNameTv.getText().toString());
        assertEquals("E淘宝名称：张店长", contact.etbBrandAccountTv.getText().toString());
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("客服小李", ((TextView) second.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        SystemCenterActivity centre = system();
        // The dot appears once the version check has found a newer release.
        idleUntil(() -> centre.updateDot.getVisibility() == View.VISIBLE);
        tap(centre.checkUpdateRl);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("2.4.84：修复已知问题", ((TextView) update.findViewById(R.id.update_tv)).getText().toString());
        // Installing downloads etaobao.apk into filesDir, starts the installer and finishes the
        // centre; the file must be 67 bytes long.
        update.findViewById(R.id.install_btn).performClick();
        idleUntil(centre::isFinishing);
        Intent install = next(centre);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(67, new java.io.File(centre.getFilesDir(), "etaobao.apk").length());

        SystemCenterActivity hidden = system();
        for (int i = 0; i < 50; i++) tap(hidden.personalCenterTv);
        // On a fresh centre, fifty title taps open another UpdateDialog; comparing with the first
        // dialog keeps the earlier one from satisfying the wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != update);
    }

    @Test
    public void logoutClearsTheTokenOnBothSidesAndGoesHome() throws Exception {
        SystemCenterActivity centre = system();
        tap(centre.exitLoginRl);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        // Confirming logout empties the stored token, ends the session on the server and returns
        // to HomeActivity.
        idleUntil(centre::isFinishing);
        assertEquals("", prefs().getString("accessToken", null));
        assertEquals(null, server.state().session(token));
        assertEquals(HomeActivity.class.getName(), started(centre));
    }

    @Test
    public void aPickedBrandMakesTheBrandHomeAndAllReturns() throws Exception {
        SystemCenterActivity centre = system();
        tap(centre.tvSelectBrand);
        RecyclerView brands = centre.rvBrand;
        // Three brands load; typing the filter text narrows them to one, brand B2.
        idleUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 3);
        centre.edtSelectBrand.setText("东方");
        idleUntil(() -> brands.getAdapter().getItemCount() == 1);
        brands.measure(0, 0);
        brands.layout(0, 0, 1920, 1080);
        brands.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(BrandHomeActivity.class.getName(), started(centre));
        assertEquals("B2", prefs().getString("brandId", ""));
        // With brandId stored, even a freshly started HomeActivity goes straight on to
        // BrandHomeActivity.
        assertEquals(BrandHomeActivity.class.getName(), started(Robolectric.buildActivity(HomeActivity.class).setup().get()));

        centre.edtSelectBrand.setText("");
        // With the filter cleared all three rows return; row 0 is the choice that empties brandId
        // and goes back to HomeActivity.
        idleUntil(() -> brands.getAdapter().getItemCount() == 3);
        brands.measure(0, 0);
        brands.layout(0, 0, 1920, 1080);
        brands.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(HomeActivity.class.getName(), started(centre));
        assertEquals("", prefs().getString("brandId", null));
    }

    @Test
    public void channelModeIsToggledOnTheServer() throws Exception {
        // Both switches are set before the centre is built, and with them the channel row is
        // expected to be visible.
        EtaoSettings.setEtaoSwitch(app(), 1);
        EtaoSettings.setPriceSwitch(app(), 1);
        SystemCenterActivity centre = system();
        assertEquals(View.VISIBLE, centre.channelLayout.getVisibility());
        tap(centre.channelLayout);
        // 400 ms of looper time lets delayed work after the tap run before polling the mode
        // status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idleUntil(() -> EtaoSettings.getModeStatus(app()) == 1);
        // The server's device record is read under the state lock, as the server's other readers
        // in these tests do.
        synchronized (server.state()) {
            assertEquals(1, server.state().devices.get("02:00:00:00:00:00").get("mode").getAsInt());
        }
    }

    /** The system centre's info editor, reached through the password check. */
    private static Intent editorIntent() throws Exception {
        SystemCenterActivity centre = system();
        tap(centre.informationEditorCenterRl);
        Dialog ask = ShadowDialog.getLatestDialog();
        // An empty password is rejected locally first; only the second attempt with 123456 goes to
        // the server before the editor starts.
        ask.findViewById(R.id.sure_btn).performClick();
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.pw_et)).setText("123456");
        ask.findViewById(R.id.sure_btn).performClick();
        // The editor starts only after the server answers, hence polling with peek so the intent
        // stays for next().
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent editorIntent = next(centre);
        assertEquals(InformationEditorActivity.class.getName(), editorIntent.getComponent().getClassName());
        return editorIntent;
    }

    @Test
    public void aVerifiedPasswordOpensTheInfoEditorWhichSavesTheBinding() throws Exception {
        Intent editorIntent = editorIntent();
        InformationEditorActivity editor = Robolectric.buildActivity(InformationEditorActivity.class, editorIntent).setup().get();
        // The editor opens prefilled from this device's binding on the server.
        assertEquals("展厅一号屏", editor.nameEdt.getText().toString());
        assertEquals("示范家居商城", editor.shopNameTv.getText().toString());
        editor.nameEdt.setText("展厅二号屏");
        tap(editor.shopNameTv);
        // The mall list lives in a popup reached through the application shadow's latest popup
        // window.
        ListView malls = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 1 is the second mall, whose id M2 the saved binding must carry.
        shadowOf(malls).performItemClick(1);
        tap(editor.sureBtn);
        idleUntil(editor::isFinishing);
        JsonObject binding = server.state().bindingFor("02:00:00:00:00:00");
        assertEquals("展厅二号屏", binding.get("etaobaoName").getAsString());
        assertEquals("M2", binding.get("etaomallId").getAsString());

        int connected = server.ws().clients.size();
        WebSocketHelper.socketUrl = server.wsUrl() + "?etbCode=02:00:00:00:00:00";
        // A second editor with its own socket finishes once the server pushes bindMall for this
        // device, with no tap on the save button.
        InformationEditorActivity second = Robolectric.buildActivity(InformationEditorActivity.class, editorIntent).setup().get();
        WebSocketHelper.socketUrl = null;
        idleUntil(() -> server.ws().clients.size() > connected);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "stub/phone/bindMall?etbCode=02:00:00:00:00:00").openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        idleUntil(second::isFinishing);
    }

    @Test
    public void withNoMallPickedTheEditorAsksForOneAndSavesNothing() throws Exception {
        JsonObject binding = server.state().bindingFor("02:00:00:00:00:00");
        String name = binding.get("etaobaoName").getAsString();
        // Dropping the mall id from the shared binding gives a device with no mall; the finally
        // block puts M1 back for later tests.
        binding.remove("etaomallId");
        try {
            InformationEditorActivity editor = Robolectric.buildActivity(InformationEditorActivity.class, editorIntent()).setup().get();
            editor.nameEdt.setText(name + "改");
            tap(editor.sureBtn);
            // The check is local: the toast shows, the server keeps the old name and the editor
            // stays open.
            assertEquals("请选择关联商城", ShadowToast.getTextOfLatestToast());
            assertEquals(name, binding.get("etaobaoName").getAsString());
            assertTrue(!editor.isFinishing());
        } finally {
            binding.addProperty("etaomallId", "M1");
        }
    }

    @Test
    public void remoteSettingsHelpPoliciesAndTheIpAreReached() throws Exception {
        // With etaobao_ip cleared, the centre's IP label ends up showing the address the server
        // reports.
        app().getSharedPreferences("etaobao_ip", Context.MODE_PRIVATE).edit().clear().commit();
        SystemCenterActivity centre = system();
        idleUntil(() -> centre.ipAddressTv.getText().toString().equals("(127.0.0.1)"));
        tap(centre.remoteControlRl);
        // Remote control opens Bluetooth settings and the TV row system settings, while help and
        // the two policies open pages passed as key_url.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, next(centre).getAction());
        tap(centre.tvSystemCenterRl);
        assertEquals(Settings.ACTION_SETTINGS, next(centre).getAction());
        tap(centre.helpCenterRl);
        assertEquals("http://wiki.example/?cat=3589", next(centre).getStringExtra("key_url"));
        tap(centre.privacyPolicy);
        assertEquals("https://static.example/resource/policy.html", next(centre).getStringExtra("key_url"));
        tap(centre.privacyService);
        assertEquals("https://static.example/resource/service.html", next(centre).getStringExtra("key_url"));
    }
}

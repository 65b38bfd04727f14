/*
 * Drives AddressActivity and AddAddressActivity against the shared server, whose address list
 * signIn() rebuilds from the data's addresses array before each test, so deletions and additions
 * do not carry over. Lists are read through rows(), which waits for at least two adapter items and
 * lays the RecyclerView out so view holders exist, and row() reaches a view inside one. address()
 * looks a record up in the server's list under the server-state lock. typeAddress() walks the
 * region picker and the form, and the tests check both the activity result and the server record
 * it produced.
 */
package cn.belreren.etb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.widget.WebSocketHelper;

/** The address list, picking and deleting one, adding one by typing or from the phone. */
public class AddressJobTest extends ServerTestBase {

    @Before
    public void signIn() {
        saveToken();
        // The rebuild holds the same lock address() takes, so a reader never sees the list half
        // rebuilt.
        synchronized (server.state()) {
            server.state().addresses.clear();
            server.state().data.getAsJsonArray("addresses").forEach(a -> server.state().addresses.add(a.getAsJsonObject()));
        }
    }

    /** ButterKnife re-enables clicks in a posted task: let it run before the next test clicks. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(AddressActivity a) throws Exception {
        RecyclerView rv = a.findViewById(R.id.address_recyclerview);
        // At least two rows are needed because the tests touch positions 0 and 1.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2);
        // View holders exist only after layout; without measure and layout
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1920, 1080);
        return rv;
    }

    private static View row(RecyclerView rv, int position, int id) {
        // Throws if the position has no laid-out holder, so call it only on rows returned by
        // rows().
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static JsonObject address(String addrId) {
        synchronized (server.state()) {
            return server.state().find(server.state().addresses, "addrId", addrId);
        }
    }

    @Test
    public void theServersAddressesAreListedAndOneIsPickedForTheOrder() throws Exception {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rv = rows(list);
        // The row shows receiver and phone separated by three spaces, with the address on the next
        // line.
        assertTrue(((TextView) row(rv, 0, R.id.address)).getText().toString().startsWith("李四   13800138000\n北京市"));
        // Without the flag extra, a row click picks the address: the list finishes with RESULT_OK
        // and the picked record in the addressInfo bundle, here A2 from row 1.
        row(rv, 1, R.id.linear_layout).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("A2", shadowOf(list).getResultIntent().getBundleExtra("addressInfo").getString("addrId"));
    }

    @Test
    public void deletingAsksAndRemovesTheAddressOnTheServer() throws Exception {
        // The flag extra is what the personal centre passes; here the test deletes a row instead
        // of picking one.
        Intent intent = new Intent(app(), AddressActivity.class).putExtra("flag", true);
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        RecyclerView rv = rows(list);
        // Count and first id are taken before deleting, so the wait and the server lookup have
        // something to compare with.
        int before = rv.getAdapter().getItemCount();
        String first = server.state().addresses.get(0).get("addrId").getAsString();
        row(rv, 0, R.id.delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        // The row count drops only after the server answers, hence the wait instead of an
        // immediate check.
        idleUntil(() -> rv.getAdapter().getItemCount() == before - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, address(first));
    }

    private static AddAddressActivity typeAddress(String name) throws Exception {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // The region label's initial text is awaited before tapping it, so the picker opens on a
        // ready screen.
        idleUntil(() -> "点击我选择地区".equals(add.ssz_tv.getText().toString()));
        add.ssz_tv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each pick moves the dialog to the next level: item 1 of the first list, then the first
        // entry twice, giving the three names checked below.
        for (int pick : new int[]{1, 0, 0}) {
            ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv_area);
            shadowOf(areas).performItemClick(pick);
        }
        // Each picked name is followed by a space, including the last.
        assertEquals("广东省 佛山市 顺德区 ", add.ssz_tv.getText().toString());
        add.name_et.setText(name);
        add.phone_et.setText("13712345678");
        add.address_et.setText("乐从大道8号");
        // Returns without waiting, so callers either await finishing or read the local validation
        // toast.
        add.determineBtn.performClick();
        return add;
    }

    @Test
    public void aTypedAddressWithItsRegionIsAddedOnTheServer() throws Exception {
        AddAddressActivity add = typeAddress("赵六");
        idleUntil(add::isFinishing);
        String id = shadowOf(add).getResultIntent().getBundleExtra("addressInfo").getString("addrId");
        JsonObject saved = address(id);
        assertEquals("赵六", saved.get("receiver").getAsString());
        // The county number was taken from the picked region, and the full address joins the three
        // region names with the typed street.
        assertEquals("440606", saved.get("countyNo").getAsString());
        assertEquals("广东省佛山市顺德区乐从大道8号", saved.get("fullAddress").getAsString());
        // A freshly built list shows the new address first, with no missing piece rendered as
        // null.
        String listed = ((TextView) row(rows(Robolectric.buildActivity(AddressActivity.class).setup().get()), 0, R.id.address)).getText().toString();
        assertTrue(listed, listed.startsWith("赵六") && !listed.contains("null"));
    }

    @Test
    public void aMissingNameIsCaughtBeforeSending() throws Exception {
        int before = server.state().addresses.size();
        AddAddressActivity add = typeAddress("");
        // The empty name is rejected locally: the toast is already there, the button stays enabled
        // for another try and the server's list size is unchanged.
        assertEquals("所有信息都必须填写，请填写完整", ShadowToast.getTextOfLatestToast());
        assertTrue(add.determineBtn.isEnabled());
        assertEquals(before, server.state().addresses.size());
    }

    @Test
    public void anAddressSentFromThePhoneIsFilledInAndSaved() throws Exception {
        int connected = server.ws().clients.size();
        // socketUrl is set only around setup(), so just this activity opens a socket; the wait
        // compares with the client count taken before.
        WebSocketHelper.socketUrl = server.wsUrl() + "?etbCode=02:00:00:00:00:00";
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        WebSocketHelper.socketUrl = null;
        idleUntil(() -> server.ws().clients.size() > connected);
        // Simulates the phone's submission by posting the address as JSON to the server, which
        // pushes it over the open socket.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "stub/phone/address").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"receiver\":\"钱七\",\"phone\":\"13612345678\",\"provinceNo\":\"110000\",\"cityNo\":\"110100\","
                    + "\"countyNo\":\"110108\",\"detailAddress\":\"中关村9号\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // The pushed address fills the form and is saved without any tap; the region label joins
        // the names without spaces, unlike the picker's text.
        idleUntil(add::isFinishing);
        assertEquals("钱七", add.name_et.getText().toString());
        assertEquals("北京市北京市海淀区", add.ssz_tv.getText().toString());
        String id = shadowOf(add).getResultIntent().getBundleExtra("addressInfo").getString("addrId");
        assertEquals("中关村9号", address(id).get("detailAddress").getAsString());
    }
}

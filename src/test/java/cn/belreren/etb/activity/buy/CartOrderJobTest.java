/*
 * Tests the cart, pre-pay with address choice, the QR payment screen, the success screen, and the
 * order list and detail against a test server whose ShopState the tests read and edit directly.
 * Each test starts with an empty cart and no orders. It seeds cart lines straight into the state
 * with line, or places orders over HTTP with order and call. Then it builds activities with
 * Robolectric, waits with idleUntil and shown, and checks both what the screen shows and what the
 * server state holds. Edits to the shared lists are made while holding the state's lock.
 */
package cn.belreren.etb.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.order.OrderDetailActivity;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.activity.other.AddressActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import stubserver.ShopState;

/** The cart, pre-pay with an address, the QR payment, success, and the order list and detail. */
public class CartOrderJobTest extends ServerTestBase {
    private String token;

    @Before
    public void emptyCartAndOrders() {
        token = saveToken();
        // The state is shared with the server, so the lists are cleared under its lock. Each test
        // then counts only its own lines and orders.
        synchronized (state()) {
            state().cart.clear();
            state().orders.clear();
        }
    }

    private static ShopState state() {
        return server.state();
    }

    /** A cart line as POST /v2/cart stores it. */
    private static String line(String productId, int qty) {
        JsonObject l = new JsonObject();
        // nextId gives each line a fresh cartId, so lines for the same product stay distinct.
        l.addProperty("cartId", state().nextId("C"));
        l.addProperty("productId", productId);
        l.addProperty("productQty", qty);
        // Added straight to the state without HTTP, so seeding a cart needs no screen.
        synchronized (state()) { state().cart.add(l); }
        return l.get("cartId").getAsString();
    }

    private static int qtyOnServer(String cartId) {
        JsonObject l = state().find(state().cart, "cartId", cartId);
        // A removed line reads as quantity 0.
        return l == null ? 0 : l.get("productQty").getAsInt();
    }

    /** Places an order through the stand-in's route, as PrePayActivity does; returns its id. */
    private String order(String... productIds) throws Exception {
        StringBuilder ids = new StringBuilder();
        // Builds the JSON array body of quoted cart ids, putting a comma before every id but the
        // first. For lines x and y this gives "x","y".
        for (String p : productIds) ids.append(ids.length() == 0 ? "" : ",").append('"').append(line(p, 1)).append('"');
        call("POST", "v2/order", "{\"addrId\":\"A1\",\"cartIds\":[" + ids + "]}");
        // Index 0 is read as the order just placed, so the route must put new orders first. The
        // tests that place several orders rely on this.
        return state().orders.get(0).get("orderId").getAsString();
    }

    private void call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        // Only requests with a body switch on output and set the JSON content type.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        // getResponseCode sends the request. Any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    private static View row(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        rv.scrollToPosition(position);
        // Moves the clock 20 ms so a frame runs the layout that the scroll requested. Unlike item
        // in the promotion tests, it does not wait further, so the row must already be loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no screen opened. Like
        // getNextStartedActivity, it takes the intent off the queue.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** True once the list holds n rows and has laid them out (layout runs on the next frame). */
    private static boolean shown(Activity a, int id, int n) {
        // Each check first advances the clock, so polling it also drives the frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView rv = a.findViewById(id);
        // Besides the count, the list must have child views and no pending layout, or reading a
        // row could find no view holder.
        return rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0 && !rv.isLayoutRequested();
    }

    /** Clicks and idles, so Butter Knife's one-click-per-frame guard opens again. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShoppingCartActivity cart(int lines) throws Exception {
        // The cart list shows two rows besides its lines, and line k sits at position k. For
        // example, 22 lines give 24 rows, and the first line is at row 1.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        idleUntil(() -> shown(cart, R.id.shopping_cart_recyclerview, lines + 2));
        return cart;
    }

    @Test
    public void cartListsItsLinesInPagesAndOpensALinesProduct() throws Exception {
        // The 22 lines cycle through P1 to P5. Row 21 holds the 21st line (i=20), which is P1. Row
        // 2 holds i=1, which is P2, the product checked below.
        for (int i = 0; i < 22; i++) line("P" + (i % 5 + 1), 1);
        ShoppingCartActivity cart = cart(22);
        assertEquals("北欧布艺沙发", text(row(cart, R.id.shopping_cart_recyclerview, 21), R.id.product_info));
        click(row(cart, R.id.shopping_cart_recyclerview, 2));
        Intent open = shadowOf(cart).getNextStartedActivity();
        assertEquals(ProductDetailActivityV3.class.getName(), open.getComponent().getClassName());
        assertEquals("P2", open.getStringExtra("productId"));
    }

    @Test
    public void quantityChangesOnTheServer() throws Exception {
        String first = line("P1", 2);
        ShoppingCartActivity cart = cart(1);
        View r = row(cart, R.id.shopping_cart_recyclerview, 1);
        click(r.findViewById(R.id.shopping_cart_add_btn));
        // The add button must raise the quantity on the server from 2 to 3 and also show 3 in the
        // row.
        idleUntil(() -> qtyOnServer(first) == 3 && "3".equals(text(row(cart, R.id.shopping_cart_recyclerview, 1), R.id.show_number_edt)));
        click(row(cart, R.id.shopping_cart_recyclerview, 1).findViewById(R.id.shopping_cart_subtract_btn));
        idleUntil(() -> qtyOnServer(first) == 2);
    }

    @Test
    public void oneLineOrTheSelectedLinesAreDeletedAfterConfirming() throws Exception {
        String a = line("P1", 1), b = line("P2", 1), c = line("P3", 1), d = line("P4", 1);
        ShoppingCartActivity cart = cart(4);
        // Deleting first asks for confirmation, and nothing is removed until the sure button is
        // clicked.
        click(row(cart, R.id.shopping_cart_recyclerview, 1).findViewById(R.id.shopping_cart_del_iv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除该商品吗？", text(confirm.getWindow().getDecorView(), R.id.tips_tv));
        click(confirm.findViewById(R.id.sure_btn));
        // Three lines remain after the deletion, so the list shows five rows.
        idleUntil(() -> shown(cart, R.id.shopping_cart_recyclerview, 5));
        assertNull(state().find(state().cart, "cartId", a));

        // After the first line is gone, rows 1 and 3 are the lines b and d, so c should be the
        // only line left.
        click(row(cart, R.id.shopping_cart_recyclerview, 1).findViewById(R.id.shopping_cart_select_cb));
        click(row(cart, R.id.shopping_cart_recyclerview, 3).findViewById(R.id.shopping_cart_select_cb));
        click(cart.findViewById(R.id.delete_all_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        idleUntil(() -> state().cart.size() == 1);
        assertNotNull(state().find(state().cart, "cartId", c));
        assertNull(state().find(state().cart, "cartId", b));
        assertNull(state().find(state().cart, "cartId", d));
    }

    @Test
    public void checkingOutWithNothingSelectedIsCaught() throws Exception {
        line("P1", 1);
        line("P2", 1);
        ShoppingCartActivity cart = cart(2);
        // With no line selected, settling shows a toast and starts nothing.
        click(cart.findViewById(R.id.settlement_btn));
        assertEquals("请选择商品进行结算", ShadowToast.getTextOfLatestToast());
        assertNull(next(cart));
    }

    /** Selects the first and third lines and settles; returns the PrePayActivity intent. */
    private static Intent settle(ShoppingCartActivity cart) throws Exception {
        // Rows 1 and 3 are the first and third lines.
        click(row(cart, R.id.shopping_cart_recyclerview, 1).findViewById(R.id.shopping_cart_select_cb));
        click(row(cart, R.id.shopping_cart_recyclerview, 3).findViewById(R.id.shopping_cart_select_cb));
        click(cart.findViewById(R.id.settlement_btn));
        idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return shadowOf(cart).getNextStartedActivity();
    }

    @Test
    public void selectedLinesGoToPrePay() throws Exception {
        String a = line("P1", 2);
        line("P2", 1);
        String c = line("P3", 1);
        Intent pre = settle(cart(3));
        assertEquals(PrePayActivity.class.getName(), pre.getComponent().getClassName());
        String products = pre.getStringExtra("products");
        assertTrue(products.contains(a) && products.contains(c));
        // The first line has quantity 2 of a product priced at 2999, so the expected sum is 5998
        // plus P3's mall price.
        double expected = 2999.0 * 2 + state().product("P3").get("mallSalePrice").getAsDouble();
        assertEquals(expected, pre.getDoubleExtra("switchOffPriceAllSum", 0), 0.001);
    }

    @Test
    public void selectingAllSumsEachPriceModeWhenAMallPricedLineFollowsAnother() throws Exception {
        JsonObject p2 = state().product("P2");
        // P2 loses its mall price text for this test only. The product is restored in finally
        // because products are not reset between tests.
        JsonElement mallPrice = p2.remove("mallSalePriceStr");
        try {
            line("P2", 1);
            line("P1", 1);
            ShoppingCartActivity cart = cart(2);
            click(cart.findViewById(R.id.check_all_btn));
            click(cart.findViewById(R.id.settlement_btn));
            idleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
            Intent pre = shadowOf(cart).getNextStartedActivity();
            // P2 counts as 1299 with the switch on and as 899 with it off, while P1 counts as 2999
            // in both sums.
            assertEquals(1299.0 + 2999.0, pre.getDoubleExtra("switchOnPriceAllSum", 0), 0.001);
            assertEquals(899.0 + 2999.0, pre.getDoubleExtra("switchOffPriceAllSum", 0), 0.001);
        } finally {
            p2.add("mallSalePriceStr", mallPrice);
        }
    }

    @Test
    public void prePayPicksAnAddressAndCreatesTheOrder() throws Exception {
        String a = line("P1", 1), b = line("P2", 1), c = line("P3", 1);
        // Pre-pay receives the first and third lines (a and c) from the cart.
        PrePayActivity pre = Robolectric.buildActivity(PrePayActivity.class, settle(cart(3))).setup().get();
        click(pre.findViewById(R.id.pay_btn));
        // Paying with no address chosen is stopped with a toast.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        click(pre.findViewById(R.id.pay_address_layout));
        Intent pick = shadowOf(pre).getNextStartedActivity();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        idleUntil(() -> shown(addresses, R.id.address_recyclerview, 2));
        click(row(addresses, R.id.address_recyclerview, 1).findViewById(R.id.linear_layout));
        assertTrue(addresses.isFinishing());
        // The two activities are built separately, so the picker's result is passed back to
        // pre-pay by hand.
        shadowOf(pre).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(text(pre.getWindow().getDecorView(), R.id.pay_address).contains("王五"));
        click(pre.findViewById(R.id.pay_btn));
        idleUntil(() -> shadowOf(pre).peekNextStartedActivity() != null);
        Intent pay = shadowOf(pre).getNextStartedActivity();
        assertEquals(ScanCodePayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = state().find(state().orders, "orderId", pay.getStringExtra("orderId"));
        assertEquals("王五", order.get("receiver").getAsString());
        // The order holds the two settled lines. Those lines leave the cart and the unselected b
        // stays.
        assertEquals(2, order.getAsJsonArray("orderDetails").size());
        assertNull(state().find(state().cart, "cartId", a));
        assertNull(state().find(state().cart, "cartId", c));
        assertNotNull(state().find(state().cart, "cartId", b));
    }

    private static ScanCodePayActivity payScreen(String orderId, String caller) throws Exception {
        Intent i = new Intent(app(), ScanCodePayActivity.class).putExtra("orderId", orderId).putExtra("className", caller);
        ScanCodePayActivity pay = Robolectric.buildActivity(ScanCodePayActivity.class, i).setup().get();
        // Waits until the price and order-number label is filled, which happens once the order has
        // loaded.
        idleUntil(() -> text(pay.getWindow().getDecorView(), R.id.price_and_orderid_tv).contains("订单号"));
        return pay;
    }

    @Test
    public void payShowsTheQrAndCountdownAndMovesOnOnceTheOrderIsPaid() throws Exception {
        String id = order("P1", "P2");
        ScanCodePayActivity pay = payScreen(id, "PrePayActivity");
        JsonObject order = state().find(state().orders, "orderId", id);
        assertTrue(text(pay.getWindow().getDecorView(), R.id.price_and_orderid_tv).contains(order.get("orderCode").getAsString()));
        int left = 0;
        // Reads hours, minutes and seconds as digits and folds them into seconds. For example,
        // 23:59:30 becomes (23·60+59)·60+30 = 86370.
        for (int tv : new int[]{R.id.time_house_tv, R.id.time_minute_tv, R.id.time_second_tv})
            left = left * 60 + Integer.parseInt(text(pay.getWindow().getDecorView(), tv).replaceAll("\\D", ""));
        // The countdown must start at 24 hours, give or take one minute.
        assertEquals(24 * 3600, left, 60);
        assertNotNull(((ImageView) pay.findViewById(R.id.ali_pay)).getDrawable());
        // Moves the clock four seconds, then the sleep gives real time to work outside the
        // looper's clock before idle runs its results. The screen stays open while the order is
        // unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        // The test route marks the order paid on the server.
        call("POST", "stub/pay/" + id, null);
        idleUntil(() -> {
            // Each poll moves the clock two more seconds, so the screen can check again and
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return pay.isFinishing();
        });
        assertEquals(PaySuccessActivity.class.getName(), next(pay));
    }

    @Test
    public void abandoningPaymentOpensTheOrderList() throws Exception {
        // The caller passed to the pay screen is OrderDetailActivity here.
        ScanCodePayActivity pay = payScreen(order("P1"), "OrderDetailActivity");
        click(pay.findViewById(R.id.back_btn));
        // Abandoning needs confirmation. After it, the screen finishes and opens the order list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertTrue(pay.isFinishing());
        assertEquals(OrderListActivity.class.getName(), next(pay));
    }

    @Test
    public void successReturnsHomeOrToTheOrderListAfterThreeSeconds() throws Exception {
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        // The success screen opens Home by itself after a delay, with flag=true.
        idleUntil(() -> shadowOf(success).peekNextStartedActivity() != null);
        Intent home = shadowOf(success).getNextStartedActivity();
        assertTrue(home.getBooleanExtra("flag", false));
        click(success.findViewById(R.id.go_to_home_tv));
        Intent manual = shadowOf(success).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), manual.getComponent().getClassName());
        // Going home by hand sends no flag, unlike the automatic return.
        assertFalse(manual.hasExtra("flag"));
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        // Home opened with the flag goes straight on to the order list. It is then taken down so
        // it does not outlive the test.
        assertEquals(OrderListActivity.class.getName(), next(homeScreen.get()));
        homeScreen.pause().stop().destroy();
    }

    private static List<String> statuses(OrderListActivity list) {
        List<String> l = new ArrayList<>();
        // Each row is scrolled into view before its status is read, since rows off screen have no
        // view holder.
        for (int i = 0; i < list.<RecyclerView>findViewById(R.id.order_details_rv).getAdapter().getItemCount(); i++) l.add(text(row(list, R.id.order_details_rv, i), R.id.order_status_tv));
        return l;
    }

    @Test
    public void ordersAreListedByStatusWithEachOrdersPayQr() throws Exception {
        String cancelled = order("P1");
        // The PUT cancels the first order. The second is marked paid on the server, and the third
        // stays unpaid.
        call("PUT", "v1/order/" + cancelled, null);
        server.markPaid(order("P2"));
        String unpaid = order("P3");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        idleUntil(() -> shown(list, R.id.order_details_rv, 3));
        // Rows appear newest first: the unpaid, paid and cancelled orders in turn.
        assertEquals("[待付款, 待发货, 已取消]", statuses(list).toString());
        // Each row's QR image loads after the row is shown, so the test waits for it.
        idleUntil(() -> ((ImageView) row(list, R.id.order_details_rv, 0).findViewById(R.id.qr_code_iv)).getDrawable() != null);
        click(row(list, R.id.order_details_rv, 0).findViewById(R.id.translate_iv));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_iv));
        int[] tabs = {R.id.order_non_payment_tv, R.id.order_non_delive_tv, R.id.order_cancel_tv};
        String[] expected = {"[待付款]", "[待发货]", "[已取消]"};
        // Each status tab must filter the list to the one matching order.
        for (int t = 0; t < tabs.length; t++) {
            click(list.findViewById(tabs[t]));
            String want = expected[t];
            idleUntil(() -> shown(list, R.id.order_details_rv, 1) && statuses(list).toString().equals(want));
        }
        click(list.findViewById(R.id.order_finish_tv));
        // The finished tab has no orders, and view_bg appearing marks the empty list.
        idleUntil(() -> list.findViewById(R.id.view_bg).getVisibility() == View.VISIBLE);
        click(list.findViewById(R.id.order_non_payment_tv));
        idleUntil(() -> shown(list, R.id.order_details_rv, 1));
        // On the unpaid tab, the only row opens the detail of the unpaid order.
        click(row(list, R.id.order_details_rv, 0).findViewById(R.id.view));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid, detail.getStringExtra("orderId"));
    }

    @Test
    public void backFromTheOrderListOpenedFromHomeOpensHomeOnce() throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(app(), OrderListActivity.class).putExtra("isHomeActivity", true)).setup().get();
        // A full back press needs both key-down and key-up.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), next(list));
        // The second read is null, so Home was started only once.
        assertNull(next(list));
    }

    @Test
    public void orderDetailCancelsPaysAgainAndOpensAProduct() throws Exception {
        String id = order("P1", "P2");
        Intent i = new Intent(app(), OrderDetailActivity.class).putExtra("orderId", id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        idleUntil(() -> shown(detail, R.id.order_details_rv, 2));
        // A new order shows the unpaid status.
        assertEquals("订单状态:待付款", text(detail.getWindow().getDecorView(), R.id.order_status_tv));
        click(row(detail, R.id.order_details_rv, 1));
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals("P2", product.getStringExtra("productId"));
        click(detail.findViewById(R.id.buy_now_btn));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScanCodePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is told which screen called it.
        assertEquals("OrderDetailActivity", pay.getStringExtra("className"));
        click(detail.findViewById(R.id.cancel_order_btn));
        Dialog cancel = ShadowDialog.getLatestDialog();
        TextView prompt = cancel.findViewById(R.id.tips_tv);
        assertTrue(prompt.getTextSize() * prompt.length() <= detail.getResources().getDisplayMetrics().widthPixels * 0.28f); // the prompt fits its dialog
        click(cancel.findViewById(R.id.sure_btn));
        idleUntil(detail::isFinishing);
        // Confirming the cancellation sets the order's status to 4 on the server and closes the
        // detail.
        assertEquals(4, state().find(state().orders, "orderId", id).get("status").getAsInt());
    }
}

/*
 * Exercises HomeActivity and MessageMainActivity against the class's shared server. Most tests
 * call openHome, which saves a token and agent name, builds Home and waits until the store name
 * and the ticker both hold server data. Helpers then switch ViewPager pages, click tiles and read
 * the intent Home started. Tests that change server.state() restore it in finally blocks, because
 * every later test in the class sees the same server. HomeActivity's static handler is inspected
 * by walking the main looper's message queue through reflection.
 */
package cn.belreren.etb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.index.LoginActivity;
import cn.belreren.etb.activity.message.MessageMainActivity;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.activity.other.ScreensaverActivityV8;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.activity.product.ProductClassifyActivity;
import cn.belreren.etb.activity.product.ProductListActivity;

/** Home: its data, tiles, ticker, popups, refresh, exit and background work; the message centre. */
public class HomeJobTest extends ServerTestBase {

    /**
     * Home under test, set by openHome or by a test that builds its own.
     */
    private HomeActivity home;
    /**
     * Kept so that tests can pause and resume Home through its lifecycle.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * Fails with a cast error if the id is not a TextView, and with a null pointer if root does
     * not contain it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Starts Home behind the gate (a token and the agent name login saves) and waits for the server's data. */
    private String openHome() throws Exception {
        String token = saveToken();
        // The agent saved here is replaced by the server's store name; the first test asserts the
        // preference afterwards reads 张店长.
        app().getSharedPreferences("etaobao_info", Context.MODE_PRIVATE).edit().putString("agent", "示范门店").commit();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The wait needs the store name from the server and the ticker off its layout placeholder
        // "Massage"; either alone can arrive first.
        idleUntil(() -> text(home.getWindow().getDecorView(), R.id.etb_name_tv).equals("张店长")
                && !text(home.getWindow().getDecorView(), R.id.tv_massage).equals("Massage"));
        // Starts made during launch are dropped, so later getNextStartedActivity calls return only
        // what a click started.
        shadowOf(home).clearNextStartedActivities();
        return token;
    }

    /** When the heartbeat posted on HomeActivity's static handler falls due, or -1. */
    private static long heartbeatDue() throws Exception {
        // mMessages heads the queue's linked list and next links its messages; both are hidden
        // fields, reached by reflection.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        // Walks the pending messages in queue order and returns the when of the first one aimed at
        // HomeActivity.mHandler, in uptime milliseconds.
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.getTarget() == HomeActivity.mHandler) return m.getWhen();
        }
        return -1;
    }

    private ViewPager pager() {
        return home.findViewById(R.id.viewpager);
    }

    private Intent clickOnPage(int page, int id, String tag) {
        // Passing false skips the smooth scroll so the page changes at once; the idle lets the
        // pager lay out that page's views.
        pager().setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A tag lookup finds tiles that have no id, such as the one tagged "2" on page 3.
        View tile = tag == null ? pager().findViewById(id) : pager().findViewWithTag(tag);
        tile.performClick();
        // Null when the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The bonus popup is a plain AlertDialog; the loading dialogs are SpotsDialogs. */
    private static Dialog bonusDialog() {
        // Only the exact class AlertDialog matches, so subclasses are skipped; the first showing
        // one is returned, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == android.app.AlertDialog.class && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private Intent click(int id) {
        // Idles first so that work already posted to the main looper has run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheServersStorePagesTickerAndReportsPowerOn() throws Exception {
        String token = openHome();
        // The server's home data yields four pages.
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals("新品上架通知", text(home.getWindow().getDecorView(), R.id.tv_massage));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_message_number));
        assertEquals("张店长", app().getSharedPreferences("etaobao_info", 0).getString("agent", ""));
        idleUntil(() -> "127.0.0.1".equals(app().getSharedPreferences("etaobao_ip", 0).getString("ip", null)));
        // Power-on is reported asynchronously, and the session must then hold power 1.
        idleUntil(() -> server.state().sessions.get(token).has("power"));
        assertEquals(1, server.state().sessions.get(token).get("power").getAsInt());
        home.findViewById(R.id.home_right_imageview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The left-arrow check below runs without an idle, so that arrow must switch from page 1
        // back to 0 at once.
        assertEquals(1, pager().getCurrentItem());
        home.findViewById(R.id.home_left_imageview).performClick();
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void aCustomisedStoreGetsTheCustomisedInitAndNoScreensaver() throws Exception {
        saveToken();
        // The customised flag is set both in local preferences and on the server account; the
        // server side is reset in finally.
        app().getSharedPreferences("qdbupdate", 0).edit().putInt("customUserEtb", 1).commit();
        app().getSharedPreferences("etaobao_info", 0).edit().putString("agent", "示范门店").commit();
        server.state().account.addProperty("customUserEtb", 1);
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // A customised store shows its name in tv_store_name_dingzhi instead of etb_name_tv,
            // so the wait reads that view.
            idleUntil(() -> text(home.getWindow().getDecorView(), R.id.tv_store_name_dingzhi).equals("张店长"));
        } finally {
            server.state().account.addProperty("customUserEtb", 0);
        }
        // The customised layout hides the shop info and the R.id.test button, which opens the
        // screensaver in another test.
        assertEquals(View.GONE, home.findViewById(R.id.ll_shop_info).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.test).getVisibility());
        assertEquals(4, pager().getAdapter().getCount());
        pager().setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 of a customised store carries the iv_monopoly tile.
        assertTrue(pager().findViewById(R.id.iv_monopoly) != null);
    }

    /** Opens Home while the server's festival images hold one placed on the first page with this link. */
    private void openHomeWithFestival(String appLink) throws Exception {
        // appLink is pasted into the JSON text unescaped, so a link must not contain a quote.
        JsonObject festival = new JsonParser().parse("{\"path\":\"" + server.baseUrl() + "files/img/p4.png\",\"appLink\":"
                + "\"" + appLink + "\",\"scene\":\"ProductList\",\"poitType\":0,\"meetNumber\":2,\"poit\":\"1\"}").getAsJsonObject();
        // The shared server data is changed. Removing the same object in finally restores it even
        // if openHome fails.
        JsonArray images = server.state().data.getAsJsonObject("home").getAsJsonArray("act_img");
        images.add(festival);
        try {
            openHome();
        } finally {
            images.remove(festival);
        }
    }

    @Test
    public void tilesAndFestivalImagesOpenTheirScreensFromTheServersLinks() throws Exception {
        openHomeWithFestival("etb://productlist?productType=沙发");
        // The festival image on page 0 turns its link's query into an extra: productType=沙发
        // becomes the productType string, and the manifest resolves the intent to
        // ProductListActivity.
        Intent link = clickOnPage(0, R.id.imageView1, null);
        assertEquals("沙发", link.getStringExtra("productType"));
        assertEquals(ProductListActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link = clickOnPage(1, R.id.iv_ehome, null);
        // The page 1 tile passes its link as the data URI instead.
        assertEquals("etb://productlist?productStyle=中式", link.getDataString());
        assertEquals(ProductListActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The page 3 tile found by tag "2" also passes its link as data, and adds the
        // isHomeActivity flag.
        link = clickOnPage(3, 0, "2");
        assertEquals("etb://productlist?productSpace=客厅", link.getDataString());
        assertTrue(link.getBooleanExtra("isHomeActivity", false));
        String[] expected = {ProductClassifyActivity.class.getName(), SearchActivity.class.getName(),
                DesignActivity.class.getName(), ShoppingCartActivity.class.getName()};
        int[] tiles = {R.id.iv_classify, R.id.iv_search, R.id.iv_design, R.id.iv_cart};
        // Page 2 tiles start explicit intents, so their component names are compared directly.
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(expected[i], clickOnPage(2, tiles[i], null).getComponent().getClassName());
        }
    }

    @Test
    public void aFestivalImageWhoseLinkHasNoQueryOpensItsScreen() throws Exception {
        openHomeWithFestival("etb://productlist");
        Intent link = clickOnPage(0, R.id.imageView1, null);
        // A link with no query still arrives as the data URI, and the list screen built from it
        // must load at least one item.
        assertEquals("etb://productlist", link.getDataString());
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, link).setup().get();
        RecyclerView grid = list.findViewById(R.id.classify_rv);
        // Each round also advances the looper clock by 50 ms, so delayed posts run as well as
        // immediate ones.
        idleUntil(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0; });
    }

    @Test
    public void searchWithoutATokenAsksForLogin() throws Exception {
        openHome();
        // The token is cleared between pause and resume, so the resumed Home has none and search
        // starts LoginActivity.
        controller.pause();
        app().getSharedPreferences("etaobao_info", 0).edit().putString("accessToken", "").commit();
        controller.resume();
        assertEquals(LoginActivity.class.getName(), clickOnPage(2, R.id.iv_search, null).getComponent().getClassName());
    }

    @Test
    public void theLotteryBonusPopsUpAndTheMoonAndMessageButtonsOpenTheirScreens() throws Exception {
        // The lottery is active only during openHome and the wait for the popup; finally switches
        // it off again.
        server.state().data.getAsJsonObject("lottery").addProperty("active", 1);
        try {
            openHome();
            idleUntil(() -> bonusDialog() != null);
        } finally {
            server.state().data.getAsJsonObject("lottery").addProperty("active", 0);
        }
        Dialog bonus = bonusDialog();
        ((ViewGroup) bonus.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(bonus.isShowing());
        assertEquals(ScreensaverActivityV8.class.getName(), click(R.id.test).getComponent().getClassName());
        assertEquals(MessageMainActivity.class.getName(), click(R.id.ll_message).getComponent().getClassName());
    }

    @Test
    public void refreshReloadsTheServersPages() throws Exception {
        openHome();
        JsonArray fragments = server.state().data.getAsJsonObject("home").getAsJsonObject("homeScene").getAsJsonArray("fragments");
        // A fifth fragment of type 2 is added, so a refresh that reloads the pages must take the
        // adapter count from 4 to 5.
        JsonObject furniture = new JsonParser().parse("{\"type\":2,\"elements\":[{\"picUrl\":\"" + server.baseUrl()
                + "files/img/p5.png\",\"appLink\":\"etb://productlist?productType=床\",\"id\":\"h9\",\"subId\":\"\",\"scene\":\"ProductList\"}]}").getAsJsonObject();
        fragments.add(furniture);
        try {
            home.findViewById(R.id.refresh_btn).performClick();
            // The toast appears at once on the click, before any data arrives.
            assertEquals("正在请求数据，请稍等", ShadowToast.getTextOfLatestToast());
            idleUntil(() -> pager().getAdapter().getCount() == 5);
        } finally {
            fragments.remove(furniture);
        }
    }

    @Test
    public void backAsksToExitAndExitReportsPowerOff() throws Exception {
        String token = openHome();
        // A single ACTION_DOWN of Back must be enough to open the exit dialog.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(text(exit.getWindow().getDecorView(), R.id.tips_tv).startsWith("您确定要退出E淘宝吗"));
        // again_pay confirms the exit: Home finishes and the session's power then becomes 2.
        exit.getWindow().getDecorView().findViewById(R.id.again_pay).performClick();
        assertTrue(home.isFinishing());
        idleUntil(() -> server.state().sessions.get(token).get("power").getAsInt() == 2);
    }

    @Test
    public void afterPaymentHomeOpensTheOrderListOnceAndBackStaysHome() throws Exception {
        saveToken();
        // Here neither the agent name is saved nor the server's data awaited: the flag extra alone
        // makes Home start OrderListActivity during setup.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("flag", true)).setup();
        home = controller.get();
        assertEquals(OrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After a pause and resume, any further start must not be OrderListActivity, so the flag
        // is acted on only once.
        controller.pause().resume();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().equals(OrderListActivity.class.getName()));
    }

    @Test
    public void aProductSearchPushedOverTheWebsocketOpensTheProductList() throws Exception {
        openHome();
        // A second Home is built to receive the push.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String push = "{\"action\":\"PRODUCT_SEARCH\",\"data\":\"北欧\"}";
        // The push is resent each round until it reaches at least one connection and the second
        // Home has started something, since its socket may connect after setup.
        idleUntil(() -> server.push(push) > 0 && shadowOf(second).peekNextStartedActivity() != null);
        Intent list = shadowOf(second).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("北欧", list.getStringExtra("search"));
    }

    @Test
    public void theStatusCheckRepeatsEveryTwoMinutes() throws Exception {
        // openHome returns the token, and the token keys the session.
        JsonObject session = server.state().sessions.get(openHome());
        // Its answer re-arms the check on the static handler. The looper clock may move on while waiting, so the
        // next check is awaited from its due time (at most two minutes on), not from now.
        idleUntil(() -> session.has("checks") && heartbeatDue() > 0);
        assertEquals(1, session.get("checks").getAsInt());
        // due is the time left until the check on the looper clock. For example, with 90000 ms
        // left, idling 89999 ms keeps checks at 1, and one more millisecond runs the check.
        long due = heartbeatDue() - SystemClock.uptimeMillis();
        assertTrue(due <= 120000);
        // Idling one millisecond short of due shows the check does not run early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due - 1));
        assertEquals(1, session.get("checks").getAsInt());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        idleUntil(() -> session.get("checks").getAsInt() == 2);
    }

    @Test
    public void noticesArePagedAndMarkedReadOnTheServer() throws Exception {
        saveToken();
        MessageMainActivity messages = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_list_message);
        // The wait needs both the item count and laid-out children, because getChildAt reads the
        // bound rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("新品上架通知", text(messages.getWindow().getDecorView(), R.id.tv_message_title));
        assertEquals("系统维护公告", text(list.getChildAt(1), R.id.tv_title));
        // N1 is the notice clicked next; its isRead must reach 1 on the server, and finally resets
        // it to 0 for later tests.
        JsonObject unread = server.state().find(server.state().notices, "noticeId", "N1");
        try {
            list.getChildAt(0).performClick();
            idleUntil(() -> unread.get("isRead").getAsInt() == 1);
        } finally {
            unread.addProperty("isRead", 0);
        }
        // Clicking the second notice puts its text into the ticker view.
        list.getChildAt(1).performClick();
        assertEquals("本周日凌晨系统维护", text(messages.getWindow().getDecorView(), R.id.tv_massage_lamp));
    }
}

/*
 * Tests the search screen: a keyword entered by keyboard or button opens the matching list, and
 * one Enter press opens it only once. Pushes from the phone side, addressed by the session uuid,
 * open the list with their type. Uses ProductJobTest's settle, settleFor, names, click and phone
 * helpers against the same test server.
 */
package cn.belreren.etb.activity.product;

import static cn.belreren.etb.activity.product.ProductJobTest.click;
import static cn.belreren.etb.activity.product.ProductJobTest.names;
import static cn.belreren.etb.activity.product.ProductJobTest.phone;
import static cn.belreren.etb.activity.product.ProductJobTest.settle;
import static cn.belreren.etb.activity.product.ProductJobTest.settleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.activity.other.SessionStore;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.widget.WebSocketHelper;
import stubserver.ShopState;

/** The search screen: keyword search and the phone-assisted search. */
public class SearchJobTest extends ServerTestBase {

    @Test
    public void keywordOpensTheMatchingListAndAnEmptyEnterAsksForText() throws Exception {
        saveToken();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Left, then two Enter presses with the field empty: Enter on empty text only shows a
        // toast.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ENTER})
            s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.search_et)).setText(" 沙发 ");
        // The spaces around the keyword are trimmed before it goes into the search extra.
        click(s.findViewById(R.id.search_btn));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals("沙发", next.getStringExtra("search"));
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
        RecyclerView grid = list.findViewById(R.id.classify_rv);
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("北欧布艺沙发", "现代皮艺沙发"), names(grid, R.id.product_name_tv));
    }

    @Test
    public void enterWithAKeywordOpensTheListOnce() throws Exception {
        saveToken();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TextView) s.findViewById(R.id.search_et)).setText("沙发");
        // Two full presses, down then up, settling 50 ms and the network after each; the screen
        // must start exactly one list, which the null check confirms.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP, KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            s.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
            settleFor(50);
        }
        assertEquals("沙发", shadowOf(s).getNextStartedActivity().getStringExtra("search"));
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void qrFromHomeAndPhonePushesOpenTheirResults() throws Exception {
        String token = saveToken();
        // The static session's uuid is cleared so the screens have to fetch it again.
        SessionStore session = ReflectionHelpers.getStaticField(BaseActivity.class, "session");
        session.uuid = null;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home fills appSecret with the server's h5 search link; waiting for that and for the
        // logged check means Home's startup calls are done before it is torn down.
        settle(() -> String.valueOf(WebSocketHelper.appSecret).startsWith(server.baseUrl() + "h5/search?from=tv&etbCode="));
        settle(() -> server.state().session(token).has("checks")); // Home's first status check has answered
        home.pause().stop().destroy();
        HomeActivity.mActionInteger = -1; // Home's statics, as a fresh process has them
        HomeActivity.mHandler = null;
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search screen shows its QR code as a bitmap.
        assertTrue(((ImageView) s.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        String uuid = ShopState.str(server.state().session(token), "uuid");
        // Pushes carry the uuid the server holds, so the test waits until the screen has the same
        // one.
        settle(() -> uuid.equals(session.uuid));
        phone("stub/phone/picSearch", "{\"uuid\":\"" + uuid + "\",\"productId\":\"P1\"}");
        settle(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent pic = shadowOf(s).getNextStartedActivity();
        assertEquals("pic", pic.getStringExtra("type"));
        opensOnce(pic);
        phone("stub/phone/input", "{\"uuid\":\"" + uuid + "\",\"input\":\"北欧\"}");
        settle(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent tv = shadowOf(s).getNextStartedActivity();
        assertEquals("tv", tv.getStringExtra("type"));
        assertEquals("北欧", tv.getStringExtra("input"));
        opensOnce(tv);
    }

    /** The list a push opened polls for two rounds without opening itself again. */
    private static void opensOnce(Intent pushed) throws Exception {
        ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, pushed).setup();
        // 7000 ms covers the two polling rounds of the comment above; a list that acted on the
        // same push again would have started an activity or be finishing.
        settleFor(7000);
        assertNull(shadowOf(list.get()).peekNextStartedActivity());
        assertFalse(list.get().isFinishing());
        // The list is torn down before the next push, so only the search screen is left to receive
        // it.
        list.pause().stop().destroy();
    }
}

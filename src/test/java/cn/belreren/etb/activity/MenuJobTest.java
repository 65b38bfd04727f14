/*
 * Checks what every screen shares, using PersonalCenterActivity as the host. It covers each item
 * of the menu dialog opened by menu_btn and the popup attached at start: the floating ad when
 * AppConfig holds one, otherwise the network popup. It also covers the idle timer that opens the
 * screensaver. Helpers read and consume the next started activity and fetch the latest PopupWindow
 * recorded on the Application's shadow.
 */
package cn.belreren.etb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.belreren.etb.R;
import cn.belreren.etb.ServerTestBase;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.design.DesignSaveProjectListActivity;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.activity.other.BrowseActivity;
import cn.belreren.etb.activity.other.GroupCollectionsActivity;
import cn.belreren.etb.activity.other.PersonalCenterActivity;
import cn.belreren.etb.activity.other.ScreensaverActivityV8;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.activity.other.SystemCenterActivity;
import cn.belreren.etb.activity.product.ProductClassifyActivity;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.config.AppConfig;

/** What every screen shares: the global menu, the network popup, the floating ad, the idle timer. */
public class MenuJobTest extends ServerTestBase {

    /**
     * Returns null when nothing was started; the intent is consumed, so a second call sees the
     * next one.
     */
    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static PopupWindow latestPopup() {
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    @Test
    public void theMenuOpensEachDestination() {
        saveToken();
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // items and screens are parallel arrays, so entry i of one must match entry i of the
        // other.
        int[] items = {R.id.home, R.id.like, R.id.search, R.id.record, R.id.category, R.id.order, R.id.follow,
                R.id.shopping_cart, R.id.video_purchase, R.id.design_list, R.id.iv_personal};
        Class<?>[] screens = {HomeActivity.class, GroupCollectionsActivity.class, SearchActivity.class, BrowseActivity.class,
                ProductClassifyActivity.class, OrderListActivity.class, DesignActivity.class, ShoppingCartActivity.class,
                ProductListActivity.class, DesignSaveProjectListActivity.class, PersonalCenterActivity.class};
        shadowOf(screen).clearNextStartedActivities();
        for (int i = 0; i < items.length; i++) {
            // A fresh menu dialog is opened each round, and the latest dialog is the one whose
            // item is clicked.
            screen.findViewById(R.id.menu_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(items[i]).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Besides opening ProductListActivity, video_purchase must carry productIsRebate
            // "VIDEO".
            if (items[i] == R.id.video_purchase) {
                assertEquals("VIDEO", started.getStringExtra("productIsRebate"));
            }
        }
    }

    @Test
    public void theNetworkPopupOpensTheSystemCentreAndTheFloatingAdReturnsHome() {
        saveToken();
        // The AppConfig fields are static and outlive the screen; floatingAds is set back to null
        // further down.
        AppConfig.floatingAds = server.baseUrl() + "files/img/p1.png";
        AppConfig.floatingAdSwitch = 1;
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With an ad URL set, the latest popup is the floating ad, and a click on its content view
        // returns Home.
        PopupWindow floating = latestPopup();
        floating.getContentView().performClick();
        assertEquals(HomeActivity.class.getName(), next(screen));
        AppConfig.floatingAds = null;
        // With floatingAds null, a second screen shows the network popup, whose go_to_set_ll opens
        // SystemCenterActivity.
        PersonalCenterActivity plain = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        latestPopup().getContentView().findViewById(R.id.go_to_set_ll).performClick();
        assertEquals(SystemCenterActivity.class.getName(), next(plain));
    }

    @Test
    public void afterTheIdleTimeTheScreensaverOpensAndInputRestartsTheTimer() {
        saveToken();
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        shadowOf(screen).clearNextStartedActivities();
        // A 200 s gap, a touch, another 200 s gap and a key come first. Starts from those gaps are
        // cleared after the key, so only the last stretch is asserted: nothing at 299 s, and the
        // screensaver by 301 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        long now = SystemClock.uptimeMillis();
        // A full touch is a down and an up at the same point and time.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertNull(next(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ScreensaverActivityV8.class.getName(), next(screen));
    }
}

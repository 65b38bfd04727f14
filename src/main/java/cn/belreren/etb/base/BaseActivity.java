/*
 * Adds what every screen shares on top of the parent activity: a CompositeSubscription created in
 * onCreate and unsubscribed in onDestroy, two static SessionStore instances, and title-bar wiring.
 * onStop calls super before the onStopped hook. The many empty methods are hooks that a screen
 * overrides, and every menu path ends in the parent's showMenuDialog.
 */
package cn.belreren.etb.base;

import android.os.Bundle;
import android.view.View;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.other.SessionStore;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.widget.dialog.RefreshDialog;

import rx.subscriptions.CompositeSubscription;

/**
 * 基类窗口 of the screens: activity.BaseActivity (screensaver countdown, network popup, floating
 * advert, subscriptions, loading dialogs, global menu) plus what the screens share on top of it.
 */
public class BaseActivity extends cn.belreren.etb.activity.BaseActivity {

    /** Retry dialog a screen shows when a request fails. */
    protected RefreshDialog refreshDialog;
    /**
     * Phone-to-TV session values shared by all screens, so a push already seen is not seen again
     * by the next screen: session for the search and pay screens, store for the product list.
     */
    protected static final SessionStore session = new SessionStore();
    /**
     * Being static, both stores are created once with the class and are not reset when a screen is
     * recreated.
     */
    protected static final SessionStore store = new SessionStore();
    /** Unsubscribed in onDestroy, like subscriptions. */
    protected CompositeSubscription compositeSubscription;
    /** Told on every scroll of a paged list when a screen sets it. */
    protected PageScrollListener pageScrollListener;
    /** Reset on every scroll of a paged list when a screen sets it. */
    protected ScrollHelper scrollHelper;
    /** Set by showLoading. */
    protected boolean isLoading;
    /** Screen flags the overlay screens clear in onCreate; nothing here reads them. */
    protected boolean fullScreenMode = true;
    protected boolean useDefaultBackground = true;
    protected boolean useDefaultStyle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, and only when null, so a composite that was already assigned is kept.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
    }

    @Override
    protected void onStop() {
        // super runs first, so the hook runs after the parent's onStop has finished.
        super.onStop();
        onStopped();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In RxJava 1 an unsubscribed composite also unsubscribes anything added to it later, at
        // once, so subscriptions added after onDestroy never run.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * Opens the global menu dialog.
     */
    protected void showMenu() {
        showMenuDialog();
    }

    /**
     * Opens the global menu dialog.
     */
    protected void openMenu() {
        showMenuDialog();
    }

    /**
     * Wires the title bar buttons the layout has: back_btn closes the screen, menu_btn opens the
     * global menu. A missing button is skipped.
     */
    protected void initCommonViews() {
        // Call this after setContentView: before it, findViewById returns null and both buttons
        // are skipped without any error.
        View backButton = findViewById(R.id.back_btn);
        final View menuButton = findViewById(R.id.menu_btn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.playClickEffect(v, BaseActivity.this);
                    finish();
                }
            });
        }
        if (menuButton != null) {
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.playClickEffect(menuButton, BaseActivity.this);
                    showMenuDialog();
                }
            });
        }
    }

    /**
     * Only records the flag; this method shows nothing itself.
     */
    protected void showLoading() {
        isLoading = true;
    }

    /**
     * Input mode 1 allows touch and mouse; any other mode leaves only the remote control. The mode
     * is reported to the server as the power switch (PowerBean: 1 on, 2 off).
     */
    protected void switchInputMode(int mode) {
        // Example: mode 1 enables touch and posts 1; mode 2 disables touch and posts 2.
        // setTouchEnabled is empty here, so the touch part takes effect only in a screen that
        // overrides it.
        setTouchEnabled(mode == 1);
        postPowerSwitch(mode);
    }

    /**
     * Subclass hook run at the end of onStop; by default it does nothing.
     */
    protected void onStopped() {

    }

    /**
     * Subclass hooks; by default they do nothing.
     */
    protected void refreshData() {

    }

    protected void notifyListChanged() {

    }

    protected void refreshPrices() {

    }

    protected void refreshProducts() {

    }

    /**
     * Public hooks that code outside the activity can call; each is empty here and does something
     * only when a screen overrides it.
     */
    public void onComplete() {

    }

    public void onLoadingChanged(boolean isShow) {

    }

    public void onRetry() {

    }

    public void setTouchEnabled(boolean enabled) {

    }

    public interface PageScrollListener {
        void onPageScrolled();
    }

    public interface ScrollHelper {
        void reset();
    }
}

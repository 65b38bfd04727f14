/*
 * Personal-center hub with buttons that start the address, contact, order-list and system-center
 * screens, plus the shared menu. onCreate sets the background, optionally skins the back and menu
 * buttons from remote images, and passes this instance to ActivityRefs. onStart gives the order
 * button initial focus, and onWindowFocusChanged then makes it non-focusable in touch mode.
 * Tapping the title exactly fifty times writes a three-line info text with an address, the device
 * code and the stored account.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.order.OrderListActivity;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.widget.ActivityRefs;
import cn.belreren.etb.widget.WebSocketHelper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class PersonalCenterActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.personal_center_tv)
    TextView personalCenterTv;
    @BindView(R.id.address_Administration_btn)
    ImageView addressAdministrationBtn;
    @BindView(R.id.contact_our_btn)
    ImageView contactOurBtn;
    @BindView(R.id.order_details_btn)
    ImageView orderDetailsBtn;
    @BindView(R.id.system_center_btn)
    ImageView systemCenterBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.text_view)
    TextView textView;
    /**
     * Reused for every navigation, so it holds only the last intent started.
     */
    private Intent navIntent;
    private Context hostContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_personal);
        ButterKnife.bind(this);
        this.hostContext = this;
        // The background always comes from the bundled drawable, whatever the remote image
        // settings are.
        GlideUtils.loadResource(R.drawable.main_bg, bgIv);
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, target, hostContext);

            SimpleTarget target1 = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, target1, hostContext);
        }

        ActivityRefs.setPersonalCenterActivity(this);

    }

    @Override
    protected void onStart() {
        // Made focusable in touch mode before super.onStart so that requestFocus can succeed while
        // the device is in touch mode.
        orderDetailsBtn.setFocusableInTouchMode(true);
        orderDetailsBtn.requestFocus();
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Cleared once the window gains focus, so a later tap on the order button clicks it
        // instead of only taking focus.
        orderDetailsBtn.setFocusableInTouchMode(false);
    }

    @OnClick({R.id.back_btn, R.id.personal_center_tv, R.id.address_Administration_btn, R.id.contact_our_btn, R.id.order_details_btn, R.id.system_center_btn, R.id.menu_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.click(view, hostContext);
                finish();
                break;
            case R.id.personal_center_tv:
                // The text appears only on exactly the fiftieth tap; the counter is never reset,
                // so later taps change nothing.
                tapCount++;
                if (tapCount == 50) {

                    // Reads accessAccount from the "etaobao_info" preferences and falls back to a
                    // placeholder when it is not stored.
                    String accessAccount = PrefsUtils.SpUtils.getString(this, "etaobao_info", "accessAccount", "未知账号");
                    new WebSocketHelper();
                    String padCode2 = WebSocketHelper.getPadCode2(this);

                    // Three lines: a fixed address, the device code and the account.
                    String message = "https://api.example\n"
                            + padCode2 + "\n"
                            + accessAccount;
                    textView.setText(message);
                }
                break;
            case R.id.address_Administration_btn:
                ClickUtils.click(view, hostContext);
                navIntent = new Intent(this, AddressActivity.class);
                navIntent.putExtra("flag", true);
                startActivity(navIntent);
                break;
            case R.id.contact_our_btn:
                ClickUtils.click(view, hostContext);
                navIntent = new Intent(this, ContactOurActivity.class);
                startActivity(navIntent);
                break;
            case R.id.order_details_btn:
                ClickUtils.click(view, hostContext);
                navIntent = new Intent(this, OrderListActivity.class);
                startActivity(navIntent);
                break;
            case R.id.system_center_btn:
                ClickUtils.click(view, hostContext);
                navIntent = new Intent(this, SystemCenterActivity.class);
                startActivity(navIntent);
                break;
            case R.id.menu_btn:
                ClickUtils.click(view, hostContext);
                showMenu();
                break;
        }
    }

    /**
     * Counts taps on the title; read only by the fifty-tap check in onClick.
     */
    private int tapCount = 0;

}

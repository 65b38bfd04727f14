/*
 * Shows the payment-success screen. It binds views, loads a background drawable, focuses the
 * go-home button and, when AppConfig.headerImageUrl is set, loads that image as the back button's
 * background. onCreate then schedules a timer task that starts HomeActivity with a true flag extra
 * after 3001 ms. onPause cancels the timer, so leaving the screen first suppresses the redirect.
 * The three buttons route to onClick, which runs ClickUtils.handleClick and then finishes; only
 * the go-home button also opens HomeActivity.
 */
package cn.belreren.etb.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.bumptech.glide.request.target.SimpleTarget;

import java.util.Timer;
import java.util.TimerTask;

public class PaySuccessActivity extends BaseActivity {


    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.go_to_home_tv)
    Button goToHomeTv;
    @BindView(R.id.manual_intent_tv)
    Button manualIntentTv;
    /**
     * Set in requestInitialFocus, which onCreate calls before the header load that passes this
     * context, so that order must be kept.
     */
    private Context activityContext;
    /**
     * A java.util.Timer runs its task on its own background thread. A cancelled Timer cannot
     * schedule again, and scheduling happens only in onCreate.
     */
    final Timer redirectTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_pay);
        ButterKnife.bind(this);
        GlideUtils.loadDrawable(R.drawable.bg2_v2, bgIv);
        requestInitialFocus();

        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadBitmap(AppConfig.headerImageUrl, target, activityContext);
        }
        scheduleRedirect();
    }


    private void requestInitialFocus() {
        goToHomeTv.setFocusableInTouchMode(true);
        goToHomeTv.requestFocus();
        activityContext = this;
    }

    // Opens the home screen after about three seconds unless the activity is paused first.
    private void scheduleRedirect() {
        TimerTask delayedThreadStartTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread starts another thread, which posts the actual startActivity to
                // the UI thread through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(PaySuccessActivity.this, HomeActivity.class);
                                // The automatic redirect adds flag set to true; the go-home button
                                // in onClick opens HomeActivity without this extra.
                                intent.putExtra("flag", true);
                                startActivity(intent);
                            }
                        });
                    }
                }).start();
            }
        };
        // 3001 ms is the delay before the task runs; it runs once and does not repeat.
        redirectTimer.schedule(delayedThreadStartTask, 3001);
    }

    @OnClick({R.id.back_btn, R.id.go_to_home_tv, R.id.manual_intent_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn: {
                ClickUtils.handleClick(backBtn, activityContext);
                finish();
                break;
            }
            case R.id.go_to_home_tv: {
                ClickUtils.handleClick(goToHomeTv, activityContext);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            }
            case R.id.manual_intent_tv: {
                ClickUtils.handleClick(manualIntentTv, activityContext);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This also runs after finish is called from onClick, since finishing pauses the activity,
        // so no redirect follows a button press.
        redirectTimer.cancel();
    }
}

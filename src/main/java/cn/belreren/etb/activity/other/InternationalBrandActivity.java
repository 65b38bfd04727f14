/*
 * Shows a fixed brand page that has only back and menu buttons. When a header image URL is
 * configured, onCreate loads the header and menu bitmaps through GlideUtils and sets them as the
 * buttons' backgrounds. The back button closes the activity and the menu button calls the
 * inherited showMenu, each after ClickUtils.click.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class InternationalBrandActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    private Context hostContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_brand);
        this.hostContext = this;
        ButterKnife.bind(this);
        // The menu image is loaded only when the header URL is non-empty; menuImageUrl itself is
        // not checked.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // Runs when the bitmap arrives and replaces the button's background, so the
                    // loads finish after onCreate returns.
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
    }

    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.click(backBtn, hostContext);
                // Closes the page directly because it keeps no history of its own.
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.click(menuBtn, hostContext);
                showMenu();
                break;
        }
    }
}

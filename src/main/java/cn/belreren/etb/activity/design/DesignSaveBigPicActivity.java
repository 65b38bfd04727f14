/*
 * Shows one picture full screen from the file path passed in the launching intent under "path",
 * with a back button that closes the screen and a menu button that calls showMenu. ButterKnife
 * binds the views from the layout. When a header image URL is set, Glide loads bitmaps into
 * SimpleTarget callbacks, which replace the two button backgrounds asynchronously.
 */
package cn.belreren.etb.activity.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

public class DesignSaveBigPicActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    /**
     * Holds this activity as the Context passed to Glide loads and click effects.
     */
    private Context activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_big_save_design);
        // Must run after setContentView, because binding looks up iv, backBtn and menuBtn in the
        // inflated layout; until it runs those fields are null.
        ButterKnife.bind(this);
        activity = this;
        String picPath = getIntent().getStringExtra("path");
        GlideUtils.loadImage(picPath, iv);
        // Custom button backgrounds are only applied when a header image is configured
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            // Glide calls onResourceReady only once the bitmap is decoded, so the background
            // changes after onCreate returns and the layout's own background shows until then.
            SimpleTarget backBtnTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadBitmap(AppConfig.headerImageUrl, backBtnTarget, activity);
            // Same pattern as the back button, but this target is filled from menuImageUrl.
            SimpleTarget menuBtnTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadBitmap(AppConfig.menuImageUrl, menuBtnTarget, activity);
        }
    }

    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onViewClicked(View v) {
        // Both buttons play the same click effect before acting; any other id does nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                ClickUtils.playClickEffect(v, activity);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.playClickEffect(v, activity);
                showMenu();
                break;
        }
    }
}

/*
 * Shows one product picture full screen, taken from the "productPicUrl" extra. A blank URL shows a
 * toast instead of loading anything. The back and menu buttons get images from AppConfig when a
 * header URL is set. Back and the delete icon both close the screen, and the menu button opens the
 * menu.
 */
package cn.belreren.etb.activity.product;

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
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ProductBigPicActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.del_iv)
    ImageView delIv;
    @BindView(R.id.big_pic_iv)
    ImageView bigPicIv;
    @BindView(R.id.menu_btn)
    View menuBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_big_product);
        ButterKnife.bind(this);
        context = this;
        String productPicUrl = getIntent().getStringExtra("productPicUrl");//商品url

        // isNotBlank rejects null, empty and whitespace-only URLs, so Glide never receives them.
        if (StringUtils.isNotBlank(productPicUrl)) {
            // Decodes at ARGB_8888 and keeps the source image in the disk cache. The nodata
            // drawable shows while loading and if the load fails.
            Glide.with(context)
                    .load(productPicUrl)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .placeholder(R.drawable.nodata)
                    .error(R.drawable.nodata)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)// 缓存源
                    .into(bigPicIv);
        } else {
            ToastUtils.showToast("出现异常,请重新进入页面");
        }
        // Both button images load only when headerImageUrl is non-empty; menuImageUrl is not
        // checked on its own.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            GlideUtils.loadInto(AppConfig.headerImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }, context);

            GlideUtils.loadInto(AppConfig.menuImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }, context);
        }

    }

    @OnClick({R.id.back_btn, R.id.del_iv, R.id.menu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                ClickUtils.playClickEffect(menuBtn, this);
                showMenu();
                break;
            // The back button switches to its focus drawable just before the screen closes.
            case R.id.back_btn:
                ClickUtils.playClickEffect(backBtn, this);
                backBtn.setBackgroundResource(R.drawable.back_btn_focus);
                finish();
                break;
            // The delete icon closes the screen without a click effect.
            case R.id.del_iv:
                finish();
                break;
        }
    }
}

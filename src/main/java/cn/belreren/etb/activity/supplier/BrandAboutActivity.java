/*
 * Shows the brand about screen over a Glide-loaded background and routes its three buttons. Brand
 * introduction and brand center open other activities, and the back button closes this one.
 */
package cn.belreren.etb.activity.supplier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.other.SystemCenterActivity;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

public class BrandAboutActivity extends BaseActivity {
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_brand);
        ButterKnife.bind(this);
        GlideUtils.loadResourceBackground(R.drawable.bg_brand_about, bgIv);
        // context is only read in onViewClicked, which runs after onCreate has returned.
        context = this;
    }

    @OnClick({R.id.iv_brand_introduction, R.id.iv_brand_center, R.id.goback_btn})
    public void onViewClicked(View view) {
        // One handler serves all three ids; an id outside them falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_brand_introduction:
                startActivity(new Intent(context, BrandSynopsisActivity.class));
                break;
            case R.id.iv_brand_center:
                startActivity(new Intent(context, SystemCenterActivity.class));
                break;
            case R.id.goback_btn:
                ClickUtils.handleClick(view);
                finish();
                break;
        }
    }
}

/*
 * Shows a scheme detail screen with a background image and back and menu buttons whose clicks are
 * handled only after the activity has first resumed.
 */
package cn.belreren.etb.activity.product;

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
import cn.belreren.etb.adapter.mine.ZoneAdapter;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

/**
 * 方案详情
 */
public class ProductSchemeActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.menu_btn)
    View menuBtn;

    @BindView(R.id.bg_iv)
    ImageView bgIv;

    private boolean resumed;

    private ZoneAdapter zoneAdapter;
    private int pageSize = 48;
    private int page = 1;

    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the bound ids exist, and bgIv must be bound
        // before the background load uses it.
        setContentView(R.layout.activity_scheme_detail);
        ButterKnife.bind(this);
        context = this;
        /********** 背景图片加载 **********/
        GlideUtils.loadResource(R.drawable.bg_mainv2, bgIv);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest intent rather
        // than the one that created the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * 刷新列表
     */
    @Override
    protected void refreshData() {
        // Does nothing while no adapter has been assigned.
        if (zoneAdapter != null) {
            zoneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onClick(View view) {
        // Clicks arriving before the first onResume are ignored; for example, a back tap during
        // creation leaves the screen open.
        if (resumed) {
            ClickUtils.handleClick(view);
            switch (view.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.menu_btn:
                    showMenu();
                    break;
            }
        }
    }

}

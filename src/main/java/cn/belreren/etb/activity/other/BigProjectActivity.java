/*
 * Shows a picture whose URL comes from the "pic" extra; tapping the picture, the root layout or
 * the back button closes the screen, and the menu button opens the inherited menu dialog.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

public class BigProjectActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_project);
        ButterKnife.bind(this);
        // context is assigned after this call; only the click handlers use it.
        GlideUtils.loadIfManagerReady(getIntent().getStringExtra("pic"), this.ivPic);
        context = this;
    }

    @OnClick({R.id.back_btn, R.id.menu_btn, R.id.iv_pic, R.id.rl_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // The click effect is applied before finishing so the button shows feedback as the
                // screen closes.
                ClickUtils.applyClickEffect(backBtn, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.applyClickEffect(view,context);
                showMenuDialog();
                break;
            case R.id.iv_pic:
            // Taps anywhere on the picture or its root layout close the screen as back does, but
            // without the click effect.
            case R.id.rl_root:
                finish();
                break;
        }
    }


}

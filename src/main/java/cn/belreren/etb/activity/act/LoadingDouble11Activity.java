/*
 * Shows a full-screen background image and one of two back buttons, chosen by the tag intent
 * extra, and reacts to its buttons by closing the page or opening the menu.
 */
package cn.belreren.etb.activity.act;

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

public class LoadingDouble11Activity extends BaseActivity {

    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.back_btn1)
    ImageView backBtn1;
    @BindView(R.id.back_btn2)
    ImageView backBtn2;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double11_loading);
        ButterKnife.bind(this);
        context = this;

        // A missing tag gives 0, and a non-numeric one makes parseInt throw. Tag 1 shows back_btn1
        // with the bg_double11_load1 image, and tag 2 shows back_btn2 with bg_double11_load2. Any
        // other value shows neither back button and loads no background.
        int tag = getIntent().hasExtra("tag") ? Integer.parseInt(getIntent().getStringExtra("tag")) : 0;
        if (tag==1){
            backBtn1.setVisibility(View.VISIBLE);
            GlideUtils.loadDrawable(R.drawable.bg_double11_load1,bgIv);
        }else if (tag==2){
            backBtn2.setVisibility(View.VISIBLE);
            GlideUtils.loadDrawable(R.drawable.bg_double11_load2,bgIv);
        }


    }


    /**
     * goback_btn and menu_btn pass through ClickUtils.handleClick before finishing or showing the
     * menu, while both back buttons just finish the activity.
     */
    @OnClick({R.id.goback_btn, R.id.menu_btn,R.id.back_btn1,R.id.back_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.handleClick(view,context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(view,context);
                showMenu();
                break;
            case R.id.back_btn1:
                finish();
                break;
            case R.id.back_btn2:
                finish();
                break;
        }
    }

}

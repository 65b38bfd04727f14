/*
 * Drawing screen that shows a background and a collage layer and slides a tool menu in and out.
 * onCreate takes the image source from the launching intent: a "path" goes to the collage view,
 * otherwise "newBitmap" or "PhotoBitmap" bytes are decoded into the background view, and any
 * "sceneId" is stored in shared preferences. onResume then shows that stored background unless a
 * byte-array image arrived. The menu starts pushed off-screen; toggleMenu brings it into view with
 * a fade and staggered slide animations per child, built once by initAnimations.
 */
package cn.belreren.etb.randomheart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.random.ProductActivity;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.randomheart.CollageView;
import cn.belreren.etb.collageviews.CollageTouchListener;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.collageBgView)
    CollageView mCollageBgView;
    @BindView(R.id.goback)
    ImageView mGoback;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.collageView)
    CollageView mCollageView;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.btn_undo)
    ImageView mBtnUndo;
    @BindView(R.id.ll_background)
    ImageView mLlBackground;
    @BindView(R.id.ll_jiantou)
    ImageView mLlJiantou;
    @BindView(R.id.ll_chizi)
    ImageView mLlChizi;
    @BindView(R.id.ll_ziti)
    ImageView mLlZiti;
    @BindView(R.id.ll_jiahao)
    ImageView mLlJiahao;
    @BindView(R.id.ll_shafa)
    LinearLayout mLlShafa;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;

    private Bitmap bitmap;

    /**
     * Kept as fields because onResume checks them to decide whether the stored background may
     * replace the decoded image.
     */
    byte[] newBitmapBytes = null;
    byte[] photoBitmapBytes= null;

    private Animation rotateIn;
    private Animation rotateOut;
    private AlphaAnimation fadeAnimation;
    private List<AnimationSet> animationSets;
    private View shafaView;
    /**
     * Tracks whether the menu is on screen; toggleMenu flips it on each call.
     */
    private boolean menuOpen = false;
    public ViewGroup menuGroup;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        // Binding comes first because mCollageView is used a few lines below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String sceneId = intent.getStringExtra("sceneId");
        String path = intent.getStringExtra("path");
        newBitmapBytes = intent.getByteArrayExtra("newBitmap");
        Log.e("拍照: ", ""+newBitmapBytes);
        photoBitmapBytes =intent.getByteArrayExtra("PhotoBitmap");
        mCollageView.setOnTouchListener(new CollageTouchListener());
        prefs = getSharedPreferences("SP", MODE_PRIVATE);
        if (sceneId != null) {  //sceneId由上个页面传来，保存为背景
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("BACKGROUND_KEY", sceneId);
            // commit writes synchronously, so the value is already stored when onResume reads it.
            editor.commit();
        }
        if (path != null) {
            GlideUtils.loadThumbnail(path, mCollageView);
        } else if(newBitmapBytes != null) {
            // "newBitmap" wins over "PhotoBitmap" when both are present, and both are ignored when
            // a path was given.
            bitmap = BitmapFactory.decodeByteArray(newBitmapBytes, 0, newBitmapBytes.length);
            mCollageBgView.setImageBitmap(bitmap);
        }else if(photoBitmapBytes != null){
            bitmap = BitmapFactory.decodeByteArray(photoBitmapBytes, 0, photoBitmapBytes.length);
            mCollageBgView.setImageBitmap(bitmap);
        }

        shafaView = findViewById(R.id.iv_shafa);
        menuGroup = (ViewGroup) findViewById(R.id.menu);
        menuGroup.setAlpha(0.8f);//半透明

        // Shifting the menu 1200 px down moves it out of view; toggleMenu uses the same value to
        // hide it again.
        menuGroup.setTranslationY(1200.0f); //初始隐藏
        animationSets = new ArrayList<AnimationSet>();
        // Must follow the menuGroup lookup, because one animation set is built for each child the
        // menu has at this moment.
        initAnimations();


    }

    @Override
    protected void onResume() {
        super.onResume();
        String sceneId = prefs.getString("BACKGROUND_KEY", "");
        // Skipped when decoded bytes were passed in, so the saved scene does not cover a cropped
        // or photo bitmap. Because the value persists in preferences, a later launch with no
        // extras still shows the last chosen scene.
        if (StringUtils.isNotBlank(sceneId) && newBitmapBytes ==null && photoBitmapBytes==null) {
            GlideUtils.loadThumbnail(sceneId, mCollageBgView);
        }
    }

    /**
     * 旋转出入动画初始化
     */
    private void initAnimations() {
        rotateIn = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateIn.setDuration(500);
        rotateIn.setFillAfter(true);
        rotateOut = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateOut.setDuration(200);
        rotateOut.setFillAfter(true);
        fadeAnimation = new AlphaAnimation(0, .8f);
        fadeAnimation.setDuration(500);
        for (int i = 0; i < menuGroup.getChildCount(); i++) {
            AnimationSet set = new AnimationSet(true);
            // Each child slides up 800 px into place while fading in over 500 ms, delayed by 100
            // ms per index: the third child (i = 2) starts at 200 ms and ends at 700 ms.
            TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, 800.0f, 0.0f); //从下方移入
            translate.setDuration(500);
            translate.setStartOffset(i * 100);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);//0 全透明，1 全不透明
            alpha.setDuration(500);
            alpha.setStartOffset(i * 100);
            set.addAnimation(translate);
            set.addAnimation(alpha);
            animationSets.add(set);
        }
    }

    @Override
    @OnClick({R.id.goback, R.id.iv_share, R.id.delete, R.id.ll_background, R.id.ll_jiantou, R.id.ll_chizi, R.id.ll_ziti, R.id.ll_jiahao, R.id.menu, R.id.iv_shafa})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.ll_background:
                // BackgroundActivity opens above this screen; picking a grid item there starts a
                // new DrawingActivity with the chosen sceneId.
                startActivity(new Intent(DrawingActivity.this, BackgroundActivity.class));
                break;
            case R.id.iv_share:
                toggleMenu();
                break;
            case R.id.delete:
                // Resource id 0 removes the collage view's image.
                mCollageView.setImageResource(0);//清除图片
                break;
            case R.id.ll_jiantou:
                toggleMenu();
                break;
            case R.id.ll_chizi:
                toggleMenu();
                break;
            case R.id.ll_ziti:
                toggleMenu();
                break;
            case R.id.ll_jiahao: {
                Intent intent = new Intent();
                intent.setClass(DrawingActivity.this, ProductActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_shafa:
                toggleMenu();
                break;
            case R.id.menu:
                toggleMenu();
                break;
        }
    }

    /**
     * 触发菜单的出入动画
     */
    private void toggleMenu() {
        if (!menuOpen) {
            menuOpen = true;
            // Opening puts the menu at its laid-out position at once, then fades the whole group
            // in and plays the children's entry animations; closing has no animation.
            menuGroup.setTranslationY(0.0f);
            menuGroup.startAnimation(fadeAnimation);
            startMenuAnimations();
        } else {
            menuOpen = false;
            menuGroup.setTranslationY(1200.0f);
        }
    }




    /**
     * 开启菜单的动画
     */
    private void startMenuAnimations() {
        for (int i = 0; i < menuGroup.getChildCount(); i++) {
            View view = menuGroup.getChildAt(i);
            // animationSets is indexed by child position, so the menu must still have the same
            // children as when initAnimations ran.
            AnimationSet set = animationSets.get(i);
            view.setAnimation(set);
            set.start();
        }
    }

}

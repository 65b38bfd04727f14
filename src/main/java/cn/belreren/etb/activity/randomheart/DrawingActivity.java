/*
 * Collage editing screen that shows a background image under a collage view, a slide-up menu and
 * buttons to the background picker and product screens. onCreate puts a "path" thumbnail into the
 * collage view, otherwise "newBitmap" or "PhotoBitmap" bytes become the background, and saves any
 * "sceneId" in preferences. onResume loads that saved path only when no byte image came in, so a
 * cropped or passed image wins over the stored one. The menu starts off screen; toggleMenu brings
 * it in with staggered per-item animations built once in initAnimations.
 */
package cn.belreren.etb.activity.randomheart;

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
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.random.ProductActivity;
import cn.belreren.etb.bean.randomheart.CollageView;
import cn.belreren.etb.collageviews.CollageTouchListener;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.collage_bg_view)
    CollageView mCollageBgView;
    @BindView(R.id.btn_undo)
    ImageView mBtnUndo;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_chizi)
    ImageView mLlChizi;
    @BindView(R.id.ll_jiantou)
    ImageView mLlJiantou;
    @BindView(R.id.ll_ziti)
    ImageView mLlZiti;
    @BindView(R.id.ll_background)
    ImageView mLlBackground;
    @BindView(R.id.ll_shafa)
    LinearLayout mLlShafa;
    @BindView(R.id.ll_jiahao)
    ImageView mLlJiahao;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.collage_View)
    CollageView mCollageView;
    @BindView(R.id.goback)
    ImageView mGoback;
    private Animation rotateInAnimation;
    private Animation rotateOutAnimation;
    private AlphaAnimation fadeAnimation;
    private List<AnimationSet> menuAnimations;
    public ViewGroup menuLayout;
    private View shafaView;
    private SharedPreferences preferences;
    private Bitmap bitmap;
    /**
     * Kept as fields because onResume checks them to decide whether the saved background may
     * replace the decoded image.
     */
    byte[] newBitmapBytes = null;
    byte[] photoBitmapBytes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String sceneId = intent.getStringExtra("sceneId");
        String thumbnail = intent.getStringExtra("path");
        newBitmapBytes = intent.getByteArrayExtra("newBitmap");
        Log.e("拍照: ", "" + newBitmapBytes);
        photoBitmapBytes = intent.getByteArrayExtra("PhotoBitmap");

        mCollageView.setOnTouchListener(new CollageTouchListener());

        //SharedPreferences 类用于存储信息,以"键值对"的形式存储到xml文件,常用的是配置信息的存取，创建偏好
        preferences = getSharedPreferences("SP", MODE_PRIVATE);
        //获得sceneId,将背景图片的路径存到SharedPreferences当中
        if (sceneId != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("BACKGROUND_KEY", sceneId);
            // commit writes synchronously, so onResume right after reads the new value.
            editor.commit();
        }
        if (thumbnail != null) {
            //glide图片
            GlideUtils.loadThumbnail(thumbnail, mCollageView);
        } else {
            if (newBitmapBytes != null) {
                // newBitmap is checked first; PhotoBitmap is used only when newBitmap is absent.
                bitmap = BitmapFactory.decodeByteArray(newBitmapBytes, 0, newBitmapBytes.length);
                mCollageBgView.setImageBitmap(bitmap);
            } else if (photoBitmapBytes != null) {
                bitmap = BitmapFactory.decodeByteArray(photoBitmapBytes, 0, photoBitmapBytes.length);
                mCollageBgView.setImageBitmap(bitmap);
            }
        }

        shafaView = (View) findViewById(R.id.iv_shafa);
        menuLayout = (ViewGroup) findViewById(R.id.menu);

        menuLayout.setAlpha(0.8f);
        // 1200 pixels down hides the menu; toggleMenu uses the same offset when closing, and
        // menuOpen starts false to match.
        menuLayout.setTranslationY(1000 * 1.2f);

        menuAnimations = new ArrayList<AnimationSet>();

        // menuLayout must be found before this call, since one AnimationSet is built per current
        // child.
        initAnimations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty default means no background was ever saved, and the blank check then skips
        // loading.
        String b = preferences.getString("BACKGROUND_KEY", "");
        //背景图片
        if (StringUtils.isNotBlank(b)) {
            if (newBitmapBytes == null && photoBitmapBytes == null) {
                GlideUtils.loadThumbnail(b, mCollageBgView);
            }
        }

    }

    /**
     * 按钮动画
     */

    private void initAnimations() {
        //设置旋转角度和中心点
        rotateInAnimation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //持续时间
        rotateInAnimation.setDuration(500);
        rotateInAnimation.setFillAfter(true);

        rotateOutAnimation = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateOutAnimation.setDuration(200);
        rotateOutAnimation.setFillAfter(true);


        // Fades up to 0.8, the same alpha set on menuLayout in onCreate.
        fadeAnimation = new AlphaAnimation(0f, 0.8f);
        fadeAnimation.setDuration(500);

        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            AnimationSet set = new AnimationSet(true);
            //参数1：    fromXDelta 动画开始的点离当前View X坐标上的差值。
            //    参数2：    toXDelta 动画结束的点离当前View X坐标上的差值。
            //    参数3：    fromYDelta 动画开始的点离当前View Y坐标上的差值。
            //    参数4:    toYDelta 动画结束的点离当前View Y坐标上的差值。
            TranslateAnimation transAnimation = new TranslateAnimation(0, 0, 800, 0);
            transAnimation.setDuration(500);
            // Each child starts 100 ms after the previous one: child 0 at 0 ms, child 2 at 200 ms,
            // ending at 700 ms after its 500 ms run.
            transAnimation.setStartOffset((i * 100));
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(500);
            alphaAnimation.setStartOffset(i * 100);
            set.addAnimation(transAnimation);
            set.addAnimation(alphaAnimation);
            // List index matches child index, which startMenuAnimations relies on.
            menuAnimations.add(set);
        }
    }

    @Override
    @OnClick({R.id.ll_chizi, R.id.iv_shafa, R.id.menu,
            R.id.ll_ziti, R.id.ll_jiantou, R.id.iv_share, R.id.delete,R.id.ll_jiahao})
    public void onClick(View view) {
        // Six ids only toggle the menu; delete clears the collage image, and ll_jiahao opens
        // ProductActivity without finishing this screen.
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.ll_background:
                // BackgroundActivity answers by starting DrawingActivity with startActivity, not
                // by returning a result here.
                startActivity(new Intent(DrawingActivity.this, BackgroundActivity.class));
                break;
            case R.id.ll_chizi:
                toggleMenu();
                break;
            case R.id.iv_shafa:
                toggleMenu();
                break;
            case R.id.ll_ziti:
                toggleMenu();
                break;
            case R.id.ll_jiantou:
                toggleMenu();
                break;
            case R.id.iv_share:
                toggleMenu();
                break;
            case R.id.delete:
                // Resource id 0 sets no drawable, emptying the collage view.
                mCollageView.setImageResource(0);
                break;
            case R.id.menu:
                toggleMenu();
                break;
            case R.id.ll_jiahao:
                Intent intent = new Intent();
                intent.setClass(DrawingActivity.this, ProductActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //记录菜单是否展开
    private boolean menuOpen = false;

    private void startMenuAnimations() {
        // menuAnimations.get(i) needs the child count to be no larger than when initAnimations
        // ran.
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            View viewMenuItem = menuLayout.getChildAt(i);
            //动画
            AnimationSet set = menuAnimations.get(i);
            viewMenuItem.setAnimation(set);
            //运行动画
            set.start();
        }
    }

    /**
     * Opening moves the menu to its laid-out place and runs the fade and the item slides; closing
     * only moves it off screen again, with no animation.
     */
    private void toggleMenu() {
        if (!menuOpen) {
            menuOpen = true;
            menuLayout.setTranslationY(0);
            menuLayout.startAnimation(fadeAnimation);
            startMenuAnimations();
        } else {
            menuOpen = false;
            menuLayout.setTranslationY(1000 * 1.2f);
        }
    }
}

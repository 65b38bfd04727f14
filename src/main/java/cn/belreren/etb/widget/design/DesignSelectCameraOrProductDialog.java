/*
 * Offers three ways to add an image: taking a photo, picking from the gallery, or choosing a scene
 * or product. Each choice is reported to the pick listener as a code: 2 for camera, 1 for gallery
 * and 3 for scene or product. The dialog's width comes from widthScale when that value is set, and
 * from three quarters of the screen width otherwise. show and dismiss swap the add icon between
 * its selected and normal drawables.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

/**
 * 设计中选择图片的dialog
 */
public class DesignSelectCameraOrProductDialog extends AlertDialog {
    private Context context;
    /**
     * 加号
     */
    @BindView(R.id.design_iv_add_icon)
    ImageView designIvAddIcon;
    /**
     * 拍照区域
     */
    @BindView(R.id.ll_take_picture)
    LinearLayout llTakePicture;
    /**
     * 从相册选择区域
     */
    @BindView(R.id.ll_pick_picture)
    LinearLayout llPickPicture;
    /**
     * 选择情景，或者商品
     */
    @BindView(R.id.ll_design_select)
    LinearLayout llDesignSelect;
    /**
     * 选择情景，或者商品图标
     */
    @BindView(R.id.iv_product_or_scene)
    ImageView ivProductOrScene;
    /**
     * 选择情景，或者商品文字
     */
    @BindView(R.id.tv_product_or_scene)
    TextView tvProductOrScene;
    /**
     * This may be null. In that case taps on the three choices do nothing.
     */
    private DesignPickPictureDialog.PickListener pickListener;
    private ScreenUtils2 screenUtils;
    /**
     * 标识宽度比例（占屏幕的比例）
     */
    private float widthScale = 0;

    public DesignSelectCameraOrProductDialog(Context context) {
        // A theme id of 0 leaves AlertDialog to pick its default theme.
        this(context, 0);
    }

    public DesignSelectCameraOrProductDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        screenUtils = new ScreenUtils2(context, 1.0F);
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public void setPickListener(DesignPickPictureDialog.PickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_choose_tool);
        ButterKnife.bind(this);

        // For example, a 1080 px wide screen with widthScale 0.5 gives a 540 px wide window at
        // full height. With no scale it gives 810 px and wrap-content height.
        if (widthScale != 0)
            getWindow().setLayout((int) (screenUtils.getScreenWidth() * widthScale), ViewGroup.LayoutParams.MATCH_PARENT);
        else
            getWindow().setLayout(screenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Clearing both flags lets the window take focus and use the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.ll_take_picture, R.id.ll_pick_picture, R.id.design_iv_add_icon, R.id.ll_design_select})
    public void onClick(View view) {
        switch (view.getId()) {
            //拍照
            case R.id.ll_take_picture:
                if (pickListener != null) pickListener.onSelect(2);
                break;
            //选择图片库
            case R.id.ll_pick_picture:
                if (pickListener != null) pickListener.onSelect(1);
                break;
            //选择场景，或者商品
            case R.id.ll_design_select:
                if (pickListener != null) pickListener.onSelect(3);
                break;
            // Tapping the add icon closes the dialog and, through dismiss, resets the icon.
            case R.id.design_iv_add_icon:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show() comes first because onCreate runs on the first show and binds
        // designIvAddIcon. Setting the drawable before that would touch an unbound field.
        super.show();
        Drawable addSelect = ContextCompat.getDrawable(context, R.drawable.design_add_select);
        designIvAddIcon.setImageDrawable(addSelect);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Drawable addSelect = ContextCompat.getDrawable(context, R.drawable.design_add_normal);
        designIvAddIcon.setImageDrawable(addSelect);
    }
}

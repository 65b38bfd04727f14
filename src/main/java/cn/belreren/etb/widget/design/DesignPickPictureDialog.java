/*
 * Shows a picture-source chooser dialog whose rows report a numeric choice to a PickListener:
 * taking a picture sends 2, picking one sends 1, and the design-select row sends 3, while cancel
 * only dismisses. onCreate inflates the layout, binds the rows and sizes the window. setSelectType
 * edits those rows, so it may only be called after the dialog has been created. The select type
 * decides whether the extra row is shown and whether it reads as a product or a scene choice.
 */
package cn.belreren.etb.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

public class DesignPickPictureDialog extends AlertDialog {
    @BindView(R.id.tv_pick_picture_cancel)
    TextView pickPictureCancel;
    @BindView(R.id.tv_take_picture)
    TextView pickPicturePhoto;
    @BindView(R.id.tv_pick_picture)
    TextView pickPicturePicture;
    @BindView(R.id.tv_design_select)
    TextView designSelect;
    private Context context;
    private ScreenUtils2 dialogSize;
    /**
     * Fraction of the screen width to use for the dialog; 0 means the default of six eighths.
     */
    private float widthRatio = 0F;
    /**
     * Starts at 6, the hidden case, but takes effect only through setSelectType, because
     * refreshSelectText runs nowhere else.
     */
    private int selectType = 6;
    private PickListener pickListener;

    /**
     * Stores the type and at once restyles the bound rows, so the dialog must already be created
     * for those views to exist.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
        refreshSelectText();
    }

    public DesignPickPictureDialog(Context context) {
        super(context);
        this.context = context;
        dialogSize = new ScreenUtils2(this.context, 1.0F);
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_pick_tool);
        ButterKnife.bind(this);
        // The default branch divides first: a screen width of 1080 gives 1080 / 8 = 135, times 6 =
        // 810 pixels. A nonzero ratio multiplies the width directly and then truncates to int.
        if (widthRatio != 0F)
            getWindow().setLayout((int) (dialogSize.getWidth() * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            getWindow().setLayout(dialogSize.getWidth() / 8 * 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing these flags lets the window take focus and lets the soft keyboard appear over
        // it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The listener is called without a null check, so setPickListener must run before any of the
     * three choice rows is tapped.
     */
    @OnClick({R.id.tv_take_picture, R.id.tv_pick_picture, R.id.tv_pick_picture_cancel, R.id.tv_design_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_picture:
                pickListener.onSelect(2);
                break;
            case R.id.tv_pick_picture:
                pickListener.onSelect(1);
                break;
            case R.id.tv_pick_picture_cancel:
                dismissIfShowing();
                break;
            case R.id.tv_design_select:
                pickListener.onSelect(3);
                break;
            default:
                break;
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Resets the photo row background, then maps 0 to 2 to the product label, 3 to 5 to the scene
     * label and 6 to a hidden row; any other value leaves the row as it was.
     */
    private void refreshSelectText() {
        pickPicturePhoto.setBackgroundResource(R.drawable.bg_top_line);
        switch (selectType) {
            case 0:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_product);
                break;
            case 1:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_product);
                break;
            case 2:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_product);
                break;
            case 3:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_scene);
                break;
            case 4:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_scene);
                break;
            case 5:
                designSelect.setVisibility(View.VISIBLE);
                designSelect.setText(R.string.design_select_scene);
                break;
            case 6:
                designSelect.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    public interface PickListener {
        void onSelect(int position);
    }
}

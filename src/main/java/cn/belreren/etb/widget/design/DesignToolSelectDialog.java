/*
 * Shows a four-icon tool bar at the bottom of the screen. A tap sends the icon's drawable,
 * currentType and a sort code to the listener, and then closes the dialog. The sort code depends
 * on both the icon and currentType: tool 1 gives 1 under typeOne and 0 otherwise, tool 2 gives 4
 * under typeOne and 2 otherwise, tool 3 always gives 3, and tool 4 always gives 5.
 */
package cn.belreren.etb.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

public class DesignToolSelectDialog extends AlertDialog {
    /**
     * These are the type values that onClick compares against currentType when it picks a sort
     * code.
     */
    public static int typeOne = 1;
    public static int typeTwo = 2;
    private ScreenUtils2 screenUtils;
    private Context context;
    private int currentType;

    public DesignToolSelectDialog(Context context) {
        super(context);
        this.context = context;
        screenUtils = new ScreenUtils2(context, 1.0F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_tool_select);
        ButterKnife.bind(this);
        // The window starts at screen width and 80 dp high. The attributes then set the width to
        // MATCH_PARENT, and the bottom gravity pins the bar to the lower edge.
        getWindow().setLayout(screenUtils.getScreenWidth(), ScreenUtils2.dpToPx(context, 80));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @BindView(R.id.iv_design_tool_1)
    ImageView designTool1;
    @BindView(R.id.iv_design_tool_2)
    ImageView designTool2;
    @BindView(R.id.iv_design_tool_3)
    ImageView designTool3;
    @BindView(R.id.iv_design_tool_4)
    ImageView designTool4;
    private OnToolSelectListener listener;


    /**
     * 选择当前工具栏
     */
    @OnClick({R.id.iv_design_tool_1, R.id.iv_design_tool_2, R.id.iv_design_tool_3, R.id.iv_design_tool_4})
    public void onClick(View v) {
        // Taps are ignored while no listener is set.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_design_tool_1:
                // Under typeOne, tool 1 reports sort 1. For any other type it reports sort 0.
                if (currentType == typeOne) {
                    listener.onToolSelected(designTool1.getDrawable(), currentType, 1);
                } else {
                    listener.onToolSelected(designTool1.getDrawable(), currentType, 0);
                }
                break;
            case R.id.iv_design_tool_2:
                // Under typeOne, tool 2 reports sort 4. For any other type it reports sort 2.
                if (currentType == typeOne) {
                    listener.onToolSelected(designTool2.getDrawable(), currentType, 4);
                } else {
                    listener.onToolSelected(designTool2.getDrawable(), currentType, 2);
                }
                break;
            case R.id.iv_design_tool_3:
                listener.onToolSelected(designTool3.getDrawable(), currentType, 3);
                break;
            case R.id.iv_design_tool_4:
                listener.onToolSelected(designTool4.getDrawable(), currentType, 5);
                break;
        }

        // The bar closes after each handled tap, once the listener has been told.
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnToolSelectListener {
        /**
         * 给选中的工具回调
         *
         * @param sort     子工具
         */
        void onToolSelected(Drawable drawable, int type, int sort);
    }
}

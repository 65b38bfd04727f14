/*
 * Lets the user edit a size number and pick mm, cm or m as its unit. Cancel and confirm both send
 * the code, the typed text with the unit appended, and an extra value of 0 to the listener. The
 * dialog does not close itself, so callers close it with dismissIfShowing. The listener must be
 * set before a button is tapped, and setSizeText must wait until the dialog has been shown so that
 * the input field is bound.
 */
package cn.belreren.etb.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

public class DesignSizeDialog extends AlertDialog {
    private Context context;
    private ScreenUtils2 screenUtils;
    @BindView(R.id.design_size)
    EditText designSize;
    private String numberText;
    /**
     * 确定
     */
    public static int sureCode = 1;
    /**
     * 取消
     */
    public static int cancelCode = 0;

    public DesignSizeDialog(Context context) {
        super(context);
        this.context = context;
        screenUtils = new ScreenUtils2(this.context, 1.0F);
    }

    public void setListener(OnSizeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 设置需要的尺寸多少
     */
    public void setSizeText(String text) {
        // The unit is stripped before the number is shown. "mm" and "cm" are checked first because
        // both also contain "m". For "12 cm", the split first gives "12", and then the branch
        // replaces it with the text minus its last two characters, "12 ".
        numberText = text.split(" ")[0];
        if (text.contains("mm") || text.contains("cm")) {
            numberText = text.substring(0, text.length() - 2);
        } else if (text.contains("m")) {
            numberText = text.substring(0, text.length() - 1);
        }
        designSize.setText(numberText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_size_text);
        ButterKnife.bind(this);
        // Outside taps are ignored, so only the two buttons end the input.
        setCanceledOnTouchOutside(false);
        // For example, a 1920 by 1080 screen gives a window of 960 by 459.
        getWindow().setLayout(screenUtils.getScreenWidth() / 2, (int) ((screenUtils.getScreenHeight() / 2) * 0.85));

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        designSize.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

    }

    private OnSizeConfirmListener listener;
    /**
     * The unit keeps a leading space, so the reported text reads like "12 mm", which is the form
     * setSizeText parses back.
     */
    private String unit = " mm";
    @BindView(R.id.tv_design_size_mm)
    TextView designSizeMm;
    @BindView(R.id.tv_design_size_cm)
    TextView designSizeCm;
    @BindView(R.id.tv_design_size_m)
    TextView designSizeM;
    @BindView(R.id.btn_design_size_cancel)
    Button designSizeCancel;
    @BindView(R.id.btn_design_size_sure)
    Button designSizeSure;

    @OnClick({R.id.tv_design_size_mm, R.id.tv_design_size_cm, R.id.tv_design_size_m,
            R.id.btn_design_size_cancel, R.id.btn_design_size_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_design_size_mm:
                unit = " mm";
                highlightUnit(designSizeMm);
                break;
            case R.id.tv_design_size_cm:
                unit = " cm";
                highlightUnit(designSizeCm);
                break;
            case R.id.tv_design_size_m:
                unit = " m";
                highlightUnit(designSizeM);
                break;
            case R.id.btn_design_size_cancel:
                // Cancel still sends the current text and unit. Only the code tells the caller
                // that the input was cancelled.
                listener.onSizeConfirmed(cancelCode, designSize.getText().toString() + unit, 0);
                break;
            case R.id.btn_design_size_sure:
                listener.onSizeConfirmed(sureCode, designSize.getText().toString() + unit, 0);
                break;
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }


    /**
     * Resets all three unit labels to white and then marks the tapped one. The unit itself has
     * already been set by the caller.
     */
    private void highlightUnit(TextView textView) {
        designSizeMm.setBackgroundColor(Color.WHITE);
        designSizeCm.setBackgroundColor(Color.WHITE);
        designSizeM.setBackgroundColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.circle_gray);

    }

    public interface OnSizeConfirmListener {
        /**
         * @param extra     因为复用这个dialog,所以多定义一个额外int参数
         */
        void onSizeConfirmed(int code, String inputText, int extra);
    }
}

/*
 * Collects a line or block of text and a font size, and reports both through DesignSizeDialog's
 * listener type. The text goes in the text argument, and the size in pixels goes in the extra
 * argument. Five size labels each set fontSize and move the highlight, and a newline label appends
 * a line break to the input. The dialog does not close itself, so callers use dismissIfShowing.
 * setSizeListener must be called before either button is tapped. setInitialText must wait until
 * the dialog has been shown, because onCreate binds the input field.
 */
package cn.belreren.etb.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class DesignTextDialog extends AlertDialog {
    private Context context;
    private ScreenUtils2 screenUtils;
    @BindView(R.id.design_text)
    EditText designText;
    @BindView(R.id.btn_design_text_cancel)
    Button designTextCancel;
    @BindView(R.id.btn_design_text_sure)
    Button designTextSure;
    private String text;
    private DesignSizeDialog.OnSizeConfirmListener sizeListener;
    /**
     * Holds the size in pixels, converted from sp when it is set. It defaults to 14 sp, so
     * confirming without choosing a size reports that value.
     */
    private int fontSize;

    public DesignTextDialog(Context context) {
        super(context);
        this.context = context;
        screenUtils = new ScreenUtils2(this.context, 1.0F);
        fontSize = ScreenUtils2.spToPx(this.context, 14);
    }

    /**
     * designText is bound in onCreate, so this call only works after the dialog has been shown.
     */
    public void setInitialText(String initialText) {
        text = initialText;
        designText.setText(initialText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_text);
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        getWindow().setLayout(screenUtils.getScreenWidth() / 2, (int) ((screenUtils.getScreenHeight() / 2) * 0.85));

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        designText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }


    @BindView(R.id.tv_design_text_16)
    TextView designText16;
    @BindView(R.id.tv_design_text_18)
    TextView designText18;
    @BindView(R.id.tv_design_text_20)
    TextView designText20;
    @BindView(R.id.tv_design_text_22)
    TextView designText22;
    @BindView(R.id.tv_design_text_24)
    TextView designText24;

    public void setSizeListener(DesignSizeDialog.OnSizeConfirmListener listener) {
        this.sizeListener = listener;
    }

    @OnClick({R.id.tv_design_text_16, R.id.tv_design_text_18, R.id.tv_design_text_20, R.id.tv_design_text_22, R.id.tv_design_text_24
            , R.id.btn_design_text_cancel, R.id.btn_design_text_sure, R.id.tv_design_text_newline})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each label sets a size 2 sp below the number in its id. For example,
            // tv_design_text_16 gives 14 sp, and tv_design_text_24 gives 22 sp.
            case R.id.tv_design_text_16:
                fontSize = ScreenUtils2.spToPx(context, 14);
                highlightFontSize(designText16);
                break;
            case R.id.tv_design_text_18:
                fontSize = ScreenUtils2.spToPx(context, 16);
                highlightFontSize(designText18);
                break;
            case R.id.tv_design_text_20:
                fontSize = ScreenUtils2.spToPx(context, 18);
                highlightFontSize(designText20);
                break;
            case R.id.tv_design_text_22:
                fontSize = ScreenUtils2.spToPx(context, 20);
                highlightFontSize(designText22);
                break;
            case R.id.tv_design_text_24:
                fontSize = ScreenUtils2.spToPx(context, 22);
                highlightFontSize(designText24);
                break;
            case R.id.btn_design_text_cancel:
                // Cancel also reports the current text and font size. The code tells the caller
                // which button was tapped.
                sizeListener.onSizeConfirmed(DesignSizeDialog.cancelCode, designText.getText().toString(), fontSize);
                break;
            case R.id.btn_design_text_sure:
                sizeListener.onSizeConfirmed(DesignSizeDialog.sureCode, designText.getText().toString(), fontSize);
                break;
            case R.id.tv_design_text_newline:
                //换行
                StringBuffer oldText = new StringBuffer(designText.getText().toString());
                oldText.append("\n");
                designText.setText(oldText);
                designText.setSelection(oldText.length());
                break;
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Resets all five size labels to white and then marks the tapped one. This is only visual,
     * because fontSize has already been set.
     */
    private void highlightFontSize(TextView textView) {
        designText16.setBackgroundColor(Color.WHITE);
        designText18.setBackgroundColor(Color.WHITE);
        designText20.setBackgroundColor(Color.WHITE);
        designText22.setBackgroundColor(Color.WHITE);
        designText24.setBackgroundColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.circle_gray);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }
}

/*
 * Dialog for editing a numeric quantity. onCreate binds the views with ButterKnife, sizes the
 * window, enables focus for the soft keyboard and shows the stored quantity. Save parses the text,
 * hides the keyboard and passes the number to OnSaveListener. Cancel just hides the keyboard and
 * closes.
 */
package cn.belreren.etb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.SoftInputUtils;

public class NumberDialog extends Dialog {


    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.num_edt)
    EditText numEdt;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    private Context context;
    private ScreenUtils2 screenSize;
    private OnSaveListener listener;
    private int quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_product);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // The window is half the screen wide and 0.85 of half the screen high, for example 540×816
        // on a 1080×1920 display.
        getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels / 2, (int) ((getContext().getResources().getDisplayMetrics().heightPixels / 2) * 0.85));
        // Clearing these two flags lets the window take input focus and lets the input method
        // appear over it, so the soft keyboard can show for numEdt.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        SoftInputUtils.showKeyboard(numEdt, context);
        // Replays any quantity stored before the views existed, so the field shows it once bound.
        setQuantity(quantity);

    }

    @Override
    protected void onStart() {
        super.onStart();

        numEdt.requestFocus();
        numEdt.setFocusable(true);
        numEdt.setFocusableInTouchMode(true);
    }

    /**
     * Writes straight to numEdt, so a call after onCreate updates the field. A call before
     * onCreate would hit the still-null binding. The cursor is placed after the last digit.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        numEdt.setText(quantity + "");
        numEdt.setSelection(numEdt.getText().length());
    }

    @OnClick({R.id.cancel_btn, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                SoftInputUtils.hideKeyboard(numEdt, context);
                dismiss();
                break;
            case R.id.save_btn:
                // With no listener set, Save does nothing and the dialog stays open.
                if (listener != null) {
                    // parseInt throws NumberFormatException if the field is empty or not an int,
                    // for example "" or "1.5".
                    quantity = Integer.parseInt(numEdt.getText().toString());
                    SoftInputUtils.hideKeyboard(numEdt, context);
                    listener.onSave(saveBtn, quantity);
                    dismiss();
                }

                break;
        }
    }

    public NumberDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public interface OnSaveListener {
        void onSave(View view, int quantity);
    }
}

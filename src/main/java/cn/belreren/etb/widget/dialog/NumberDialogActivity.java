/*
 * Activity version of the quantity dialog. It shares quantity with ProductDetailActivityV3 through
 * the static purchaseQty field: the field's value is loaded into the input on create, and Save
 * writes the parsed number back before finishing. The keyboard is requested again 500 ms after
 * start so the input method can come up once the window is ready.
 */
package cn.belreren.etb.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.utils.SoftInputUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NumberDialogActivity extends Activity {


    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.num_edt)
    EditText numEdt;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    private Context context;
    private int quantity;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_product);
        ButterKnife.bind(this);
        SoftInputUtils.showKeyboard(numEdt, context);
        context = this;
        // The starting value comes from the static field, not from the launching Intent.
        setQuantity(ProductDetailActivityV3.purchaseQty);

    }

    @Override
    protected void onStart() {
        super.onStart();

        numEdt.requestFocus();
        numEdt.setFocusable(true);
        numEdt.setFocusableInTouchMode(true);
        // The Timer runs this task once, 500 ms later, on the Timer's own thread rather than the
        // main thread.
        new Timer().schedule(new TimerTask(){
            @Override
            public void run() {
                SoftInputUtils.showKeyboard(numEdt, context);
            }
        }, 500);
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        numEdt.setText(quantity + "");
        numEdt.setSelection(numEdt.getText().length());
        intent = new Intent(this, ProductDetailActivityV3.class);
    }

    @OnClick({R.id.cancel_btn, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                SoftInputUtils.hideKeyboard(numEdt, context);
                finish();
                break;
            case R.id.save_btn:
                // No result Intent is set; the new quantity goes back only through this static
                // field. parseInt throws on empty or non-integer text, before the keyboard is
                // hidden or the activity finished.
                ProductDetailActivityV3.purchaseQty = Integer.parseInt(numEdt.getText().toString());
                SoftInputUtils.hideKeyboard(numEdt, context);
                finish();

                break;
        }
    }

}

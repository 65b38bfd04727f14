/*
 * Yes/no dialog that shows a caller-supplied message. The confirm and cancel buttons report 0 and
 * 1 to an OnChoiceListener and leave any closing of the dialog to that listener.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

public class TipsDialog extends AlertDialog {

    private ScreenUtils2 screenSize;
    private String tipsText;
    private OnChoiceListener listener;

    public TipsDialog(Context context, String tipsText) {
        super(context);
        screenSize = new ScreenUtils2(context, 1.0f);
        this.tipsText = tipsText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del_tips);
        TextView tipTv = findViewById(R.id.tips_tv);
        tipTv.setText(tipsText);
        // The listener is called without a null check, so setListener must be called before the
        // user can press either button.
        this.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoice(0);
            }
        });
        this.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoice(1);
            }
        });
        // Half the screen wide and 0.4 of its height, for example 540×768 on 1080×1920.
        getWindow().setLayout((int) (screenSize.getScreenWidth() * 0.5f), (int) (screenSize.getScreenHeight() * 0.4f));
    }

    public void setListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {
        void onChoice(int position);
    }
}

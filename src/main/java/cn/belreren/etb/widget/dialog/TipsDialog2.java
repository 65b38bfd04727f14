/*
 * Confirm dialog showing the message given to the constructor, with a sure button and a cancel
 * button that report choice 0 and 1 to the listener. Neither button dismisses the dialog, so
 * closing is left to the listener. setListener must be called before either button is tapped,
 * because the handlers call the listener directly.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

/**
 * 提示对话框
 */

public class TipsDialog2 extends AlertDialog {

    public TipsDialog2(Context context,String message) {
        super(context);
        screenScaler = new ScreenUtils2(context, 1 * 1.0f);
        this.message = message;
    }

    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        ((TextView)findViewById(R.id.tips_tv)).setText(message);
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoice(0);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoice(1);
            }
        });
        // The window is half the screenScaler width and 40% of its height; for a width of 1000
        // that gives 500.
        getWindow().setLayout((int) (screenScaler.getWidth() * 0.5f), (int) (screenScaler.getHeight() * 0.4f));

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private ScreenUtils2 screenScaler;
    private Listener listener;

    public interface Listener {
        void onChoice(int choice);
    }
}

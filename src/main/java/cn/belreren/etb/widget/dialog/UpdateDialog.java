/*
 * Update prompt built from dialog_updata2, whose install button reports onInstall(0) to the
 * listener. setSize and setUpdateText write into views found in onCreate, so they work only after
 * the dialog has been shown. The listener must be set before install is tapped.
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
 * 跟新选择框
 */

public class UpdateDialog extends AlertDialog {

    private ScreenUtils2 screenScaler;
    private TextView sizeView;
    private TextView updateView;
    private Listener listener;
    public UpdateDialog(Context context) {
        super(context);
        screenScaler = new ScreenUtils2(context, 1 * 1.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata2);
        sizeView = (TextView)findViewById(R.id.size_tv);
        updateView = (TextView)findViewById(R.id.update_tv);
        findViewById(R.id.install_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInstall(0);
            }
        });
        // The window takes 65% of the screenScaler width and 55% of its height.
        getWindow().setLayout((int) (screenScaler.getWidth() * 0.65f), (int) (screenScaler.getHeight() * 0.55f));

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
    public void setSize(String text){
        // The size text is shown after a fixed Chinese label meaning size.
        sizeView.setText("大小:"+text);
    }
    public void setUpdateText(String text){
        updateView.setText(text);
    }
    public interface Listener {
        void onInstall(int requestCode);
    }
}

/*
 * A modal loading dialog in the shared dialog style. Its layout is inflated in onCreate, so the
 * content exists only once the dialog is first shown.
 */
package cn.belreren.etb.smallvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.belreren.etb.R;

public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    public void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        setContentView(contentView);
        // Neither outside touches nor the back key dismiss it, so the owner must call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}

/*
 * Builds a full-size dialog from dialog_refresh in onCreate, with a refresh image button and a
 * back image button. Refresh passes the click to ClickUtils.handleClick, calls listener.onRefresh
 * and then dismisses the dialog; back does the same without the callback. The listener comes from
 * the constructor or from setListener and must be non-null by the time refresh is tapped. The
 * window size in onCreate is taken from screenScaler, which the constructor creates.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ScreenUtils2;

/**
 * 选择对话框
 */
@SuppressWarnings("all")
public class RefreshDialog extends AlertDialog {

    private Listener listener;
    private Context context;
    ImageView refreshBtn;
    ImageView backBtn;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public RefreshDialog(Listener listener, Context context) {
        super(context);
        this.context = context;
        this.listener = listener;
        screenScaler = new ScreenUtils2(context, 1 * 1.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_refresh,null);
        setContentView(view);
        refreshBtn = (ImageView) view.findViewById(R.id.refresh_btn);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.handleClick(v,context);
                listener.onRefresh();
                // Dismiss runs after onRefresh, so the callback fires while the dialog is still
                // showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        backBtn = (ImageView) view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.handleClick(v,context);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // A bare ColorDrawable replaces the default dialog background, and the layout takes the
        // full width and height reported by screenScaler, since both factors are 1.0.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setLayout((int) (screenScaler.getWidth() * 1.0f), (int) (screenScaler.getHeight() * 1.0f));
    }

    private ScreenUtils2 screenScaler;

    public interface Listener {
        void onRefresh();
    }
}

/*
 * A loading indicator row that inflates layout_loading into itself in every constructor and keeps
 * its progress bar and text view. showMessage shows the spinner with the given text. showEnd hides
 * the spinner and shows a fixed end-of-list message.
 */
package cn.belreren.etb.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belreren.etb.R;

public class LoadingView extends LinearLayout {
    ProgressBar progressBar;
    TextView textView;

    public LoadingView(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's children directly, so
        // bindViews can find them right away.
        inflate(context, R.layout.layout_loading, this);
        bindViews();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_loading, this);
        bindViews();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_loading, this);
        bindViews();
    }

    private void bindViews() {
        progressBar = findViewById(R.id.pb_loading);
        textView = findViewById(R.id.tv_loading_text);
    }

    public void showMessage(String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText(message);
    }

    public void showEnd() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText("—  已全部加载完  —");
    }
}

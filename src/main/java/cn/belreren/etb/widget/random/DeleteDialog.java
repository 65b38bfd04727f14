/*
 * An AlertDialog with a custom layout holding a title, a detail text and two tappable text views,
 * whose taps are reported to an OnChoiceListener as 1 for the positive view and 0 for the negative
 * view. The constructor only stores the width ratio and a ScreenUtils2 helper. onCreate inflates
 * the layout, wires both clicks and then sizes the window from the screen width.
 */
package cn.belreren.etb.widget.random;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

public class DeleteDialog extends AlertDialog {

    private TextView titleView;
    private TextView positiveView;
    private TextView negativeView;
    private TextView detailView;
    /**
     * Fraction of the screen width for the dialog window; 0 means use the default of 0.8.
     */
    private float widthRatio = 0f;
    private ScreenUtils2 screenHelper;
    private DeleteDialog.OnChoiceListener listener;

    public DeleteDialog(Context context, float widthRatio) {
        super(context);
        this.screenHelper = new ScreenUtils2(context, 1f);
        this.widthRatio = widthRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        this.titleView = (TextView) findViewById(R.id.tv_delectdialog_title);
        this.positiveView = (TextView) findViewById(R.id.tv_delectdialog_positive);
        this.negativeView = (TextView) findViewById(R.id.tv_delectdialog_negative);
        this.detailView = (TextView) findViewById(R.id.tv_delectdialog_detail);


        this.positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setListener has been called.
                if (listener != null) {
                    listener.onSelect(1);
                }
            }
        });

        this.negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The negative view reports 0, the positive view reports 1.
                    listener.onSelect(0);
                }
            }
        });


        // Worked example on a 1080 px wide screen: ratio 0.9 gives 972 px, ratio 0 falls to the
        // else branch and gives 864 px; the int cast drops any fraction, and the height wraps the
        // content.
        if (widthRatio != 0f) {
            getWindow().setLayout((int) ((float) screenHelper.getScreenWidth() * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) ((float) screenHelper.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Replaces the default dialog background so only what the layout draws is visible around
        // its content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }


    /**
     * The click handlers read this field at tap time, so it may be set before or after the dialog
     * is shown.
     */
    public void setListener(DeleteDialog.OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {
        void onSelect(int type);
    }
}

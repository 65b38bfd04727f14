/*
 * Shows any layout resource as an AlertDialog. onCreate inflates the layout passed to the
 * constructor, makes it the content and clears the window background to transparent. The setters
 * change the dialog window, and findViewById searches only the inflated view.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

public class CustomLayoutDialog extends AlertDialog {

    private Context context;
    private int layoutResId;
    private View contentView;
    private Window window;

    public CustomLayoutDialog(@NonNull Context context, int layoutResId) {
        super(context);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root element's layout_ attributes are not applied.
        // contentView stays null until onCreate runs.
        contentView = getLayoutInflater().inflate(layoutResId, null);
        setContentView(contentView);
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    public void setWindowSize(int width, int height) {
        // The window is looked up here as well, so size and gravity can be set before onCreate has
        // stored it.
        if (window == null) {
            window = getWindow();
        }
        window.setLayout(width, height);

    }

    public void setWindowGravity(int gravity) {
        if (window == null) {
            window = getWindow();
        }
        window.setGravity(gravity);
    }

    @Override
    public View findViewById(int id) {
        // Searches only the inflated layout, so this must not be called before onCreate has set
        // contentView.
        return this.contentView.findViewById(id);
    }

}

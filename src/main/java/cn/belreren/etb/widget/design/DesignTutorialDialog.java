/*
 * Full-screen tutorial dialog that shows one of five drawables at a time in an image view and
 * pages through them on touch. onCreate inflates the layout, binds the views, sizes the window to
 * the screen and shows the page at currentIndex. A press on the right half of the screen advances,
 * a press on the left half goes back, and stepIndex keeps the index within the list, dismissing
 * the dialog when advanced past the last page.
 */
package cn.belreren.etb.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class DesignTutorialDialog extends AlertDialog {

    @BindView(R.id.design_tutorial)
    ImageView designTutorial;
    @BindView(R.id.design_tutorial_1)
    TextView designTutorial1;
    @BindView(R.id.design_tutorial_2)
    TextView designTutorial2;
    @BindView(R.id.design_tutorial_3)
    TextView designTutorial3;
    @BindView(R.id.design_tutorial_4)
    TextView designTutorial4;
    @BindView(R.id.design_tutorial_5)
    TextView designTutorial5;


    private ScreenUtils2 screen;

    /**
     * Static and filled once per class load; its order is the page order and its size bounds
     * currentIndex.
     */
    private static final List<Integer> drawableIds = new ArrayList<>();
    static {
        drawableIds.add(R.drawable.design_tutorial_1);
        drawableIds.add(R.drawable.design_tutorial_2);
        drawableIds.add(R.drawable.design_tutorial_3);
        drawableIds.add(R.drawable.design_tutorial_4);
        drawableIds.add(R.drawable.design_tutorial_5);
    }

    private Context context;
    /**
     * Starts at 0 as an int field, so the first page shown is the first drawable.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_tutorial);
        ButterKnife.bind(this);
        // Created here rather than in the constructor, and onTouchEvent reads its width, so
        // touches are expected only after onCreate.
        screen = new ScreenUtils2(getContext(), 1.0F);

        // Stretches the dialog window to the full screen width and height from ScreenUtils2.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screen.getScreenWidth();
        params.height = screen.getScreenHeight();
        getWindow().setAttributes(params);

        getWindow();

        // Uses the context passed to the constructor to load the drawable for the current page.
        designTutorial.setImageDrawable(ContextCompat.getDrawable(context, drawableIds.get(currentIndex)));
        designTutorial1.setVisibility(View.GONE);
    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only the press starts a page turn, so a single tap moves at most one page however long
        // the finger stays down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Right half of the screen goes forward, left half goes back
            if (event.getRawX() > screen.getScreenWidth() / 2) {

                // With width 1080 the threshold is 540: rawX 600 advances, while rawX 540 falls to
                // the back branch.
                designTutorial.setImageDrawable(ContextCompat.getDrawable(context, drawableIds.get(stepIndex(true))));
            }
            else {
                designTutorial.setImageDrawable(ContextCompat.getDrawable(context, drawableIds.get(stepIndex(false))));
            }
        }

        // The event is still passed to the base dialog after a page turn.
        return super.onTouchEvent(event);
    }

    // Moves to the next or previous page; stepping past the last page dismisses the dialog
    private int stepIndex(boolean isAdd) {
        // With five pages the last index is 4: from 3 it returns 4, and from 4 it dismisses if
        // showing and returns 4, so the last page is set again on the way out.
        if (isAdd) {
            if (drawableIds.size() - 1 > currentIndex) {
                return ++currentIndex;
            }

            if (isShowing()) {
                this.dismiss();
            }
            return currentIndex;
        } else {
            // Going back stops at 0 and returns 0 unchanged, so a left tap on the first page
            // reloads the same image.
            if (currentIndex > 0) {
                return --currentIndex;
            }
            return currentIndex;
        }
    }

    public DesignTutorialDialog(Context context) {
        super(context);
        this.context = context;
    }

}

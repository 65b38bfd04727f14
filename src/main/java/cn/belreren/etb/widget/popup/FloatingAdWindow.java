/*
 * A draggable floating popup that loads an ad image from a URL and remembers where it was last
 * placed. show reads saved offsets from preferences and places the popup there, or at a default
 * spot near the right edge when both are 0. hide writes the current offsets back and dismisses the
 * popup. The touch listener moves the popup while dragging and treats small or no movement as a
 * click. A press held for one second without moving hides the popup.
 */
package cn.belreren.etb.widget.popup;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.belreren.etb.R;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.ScreenUtils2;

public class FloatingAdWindow {
    String TAG = "PopUpFloatingWindow";
    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    private ImageView adImage;
    private ScreenUtils2 screenUtils;
    /**
     * Current popup position in screen pixels, updated while dragging and saved by hide.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Touch-down position inside the content view. Subtracting it from the raw position keeps the
     * finger on the same point of the popup while dragging.
     */
    private int downX;
    private int downY;
    private int rawDownX;
    private int rawDownY;

    public FloatingAdWindow(Context context, View view, String url) {
        this.context = context;
        screenUtils = new ScreenUtils2(context, 1f);
        init(view, url);
    }

    private void init(View view, String url) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_floating_view, null);
        anchorView = view;
        adImage = (ImageView) contentView.findViewById(R.id.adv);
        GlideUtils.loadMedium(url, adImage);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            Handler handler = new Handler();
            Runnable hideTask = new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            };
            private boolean clicked; // 是否点击按键

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        rawDownX = (int) event.getRawX();
                        rawDownY = (int) event.getRawY();
                        clicked = true;
                        // A press held for 1000 ms with no move or up event runs hideTask.
                        handler.postDelayed(hideTask, 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing cancels the pending hide. It counts as a click when the finger
                        // ended within 15 px of where it went down on both axes. It also counts
                        // when clicked is still true because the last move stayed within 15 px.
                        handler.removeCallbacks(hideTask);
                        // 偏移量
                        int changeX = rawDownX - (int) event.getRawX();
                        int changeY = rawDownY - (int) event.getRawY();
                        // 不是滑动时视为点击
                        if ((Math.abs(changeX) < 15 && Math.abs(changeY) < 15) || clicked)
                            contentView.performClick();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // The offsets become the new window origin. Example: touch-down at (20,
                        // 30) in the view with the finger now at raw (500, 800) gives origin (480,
                        // 770).
                        offsetX = (int) event.getRawX() - downX;
                        offsetY = (int) event.getRawY() - downY;
                        // Moves of up to 15 px on both axes leave the popup in place and keep the
                        // gesture a click.
                        if (Math.abs(offsetX) <= 15 && Math.abs(offsetY) <= 15) {
                            clicked = true;
                        } else {
                            popupWindow.update(offsetX, offsetY, -1, -1, true);
                            clicked = false;
                        }
                        // Any move event cancels the long-press hide, even one inside the 15 px
                        // slop.
                        handler.removeCallbacks(hideTask);
                        break;
                }
                // Returning true consumes every event, so taps reach the click listener only
                // through performClick.
                return true;
            }
        });
    }

    public void show() {
        offsetX = PrefsUtils.SpUtils.getInt(context, "offset_x", 0);
        offsetY = PrefsUtils.SpUtils.getInt(context, "offset_y", 0);
        // Saved (0, 0) is treated as no saved position. The default uses integer width/100: on a
        // 1080×1920 screen, x = 1080 − 10×12.6 = 954 and y = 960 + 10×3 = 990.
        if (offsetX == 0 && offsetY == 0) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) (screenUtils.getScreenWidth() - screenUtils.getScreenWidth() / 100 * 12.6), screenUtils.getScreenHeight() / 2 + (screenUtils.getScreenWidth() / 100 * 3));
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
    }

    public void hide() {
        // Whatever offsets are current get saved. A popup that was never dragged saves the
        // position loaded in show, which is (0, 0) again when it started at the default.
        PrefsUtils.SpUtils.putInt(context, "offset_x", offsetX);
        PrefsUtils.SpUtils.putInt(context, "offset_y", offsetY);
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    /**
     * This listener fires on taps because the touch handler calls performClick on the content
     * view.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        contentView.setOnClickListener(onClickListener);
    }
}

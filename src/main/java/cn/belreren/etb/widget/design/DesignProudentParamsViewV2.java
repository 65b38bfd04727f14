/*
 * Shows a draggable, rotatable and resizable text element for the design canvas, and writes its
 * scale and rotation into a DesignSubData. The constructor inflates the layout and sets the
 * element's width to half the screen height. It records a baseline radius and then installs touch
 * listeners through setupElement. Dragging the element moves the whole view, and a single tap
 * toggles the chosen state and notifies the listener. Dragging the transform handle rotates and
 * scales the element. setSubData and setOnViewClickListener must both be called before the user
 * touches the view, because the touch paths use subData and viewClickListener without checks.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.BothWayView;

public class DesignProudentParamsViewV2 extends RelativeLayout {
    @BindView(R.id.design_transform)
    ImageView designTransform;
    @BindView(R.id.design_transform_element)
    TextView designTransformElement;
    @BindView(R.id.iv_design_transform_del)
    ImageView designTransformDel;
    private OnViewClickListener viewClickListener;
    private boolean chosen = true;
    private Context context;
    private GestureDetector gestureDetector;
    private ScreenUtils2 screenUtils;
    private DesignSubData subData;

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    public DesignProudentParamsViewV2(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_params_text, this, true);
        ButterKnife.bind(this);
        screenUtils = new ScreenUtils2(this.context, 1.0F);
        // The element starts with wrap-content height and a width of half the screen height. For
        // example, a screen height of 1080 gives a width of 540.
        RelativeLayout.LayoutParams params = (LayoutParams) designTransformElement.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = screenUtils.getScreenHeight() / 2;
        // This is the baseline radius that later zooms are measured against. Height is still
        // WRAP_CONTENT (-2) here, so for a width of 540 it comes out close to 270.
        halfDiagonal = (float) Math.sqrt(params.height * params.height + params.width * params.width) / 2;
        gestureDetector = new GestureDetector(this.context, new SingleTapListener());
        // The value -1 is a sentinel that keeps the current layout size and only installs the
        // touch listeners.
        setupElement(-1);
    }

    /**
     * Restores a saved scale as a square side of half the screen height times scale. For example,
     * scale 1.5 on a screen height of 1080 gives 810 by 810. Each call replaces both touch
     * listeners.
     */
    public void setupElement(float scale) {
        if (scale != -1) {
            LayoutParams params = (LayoutParams) designTransformElement.getLayoutParams();
            params.width = (int) (screenUtils.getScreenHeight() / 2 * scale);
            params.height = (int) (screenUtils.getScreenHeight() / 2 * scale);
            designTransformElement.setLayoutParams(params);
        }
        designTransformElement.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector reports true only for the up event of a single tap, because
                // SingleTapListener returns true from onSingleTapUp. Other events fall through to
                // the drag logic.
                boolean singleTap = gestureDetector.onTouchEvent(event);
                if (singleTap) {
                    // Clears the selection backgrounds through DesignActivity before the chosen
                    // state flips, and then notifies the listener with this view.
                    DesignActivity.removeDesignViewBackground(DesignProudentParamsViewV2.this);
                    setChosen(!isChosen());
                    viewClickListener.onViewClick(DesignProudentParamsViewV2.this);
                    return true;
                }
                switch (event.getAction() & event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the gap between the view's position and the finger, so the view
                        // keeps the same grab point while it follows the finger.
                        offsetX = getX() - event.getRawX();
                        offsetY = getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        // A zero duration moves the view straight to the finger position plus the
                        // stored offset.
                        animate().x(rawX + offsetX).y(rawY + offsetY).setDuration(0).start();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        elementWidth = designTransformElement.getWidth();
                        break;
                    case MotionEvent.ACTION_UP:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        // When the finger lifts, DesignActivity rebuilds the record from the
                        // view's final position.
                        DesignActivity.buildSubData(DesignProudentParamsViewV2.this, subData);
                        break;
                }
                return true;
            }
        });
        designTransform.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        // The centre is taken in screen coordinates, like the raw touch point.
                        int[] parentLocation = new int[2];
                        ((View) getParent()).getLocationOnScreen(parentLocation);
                        // The centre is found in screen coordinates by adding the parent's screen
                        // location to this view's position and half its size.
                        float centreX = parentLocation[0] + getX() + getWidth() / 2;
                        float centreY = parentLocation[1] + getY() + getHeight() / 2;
                        int angle = (int) BothWayView.getAngle(centreX, centreY, lastRawX, lastRawY);
                        // The 45 degree offset means a finger bearing of 45 degrees from the
                        // centre gives a rotation of 0.
                        angle = angle - 45;
                        setRotation(angle);
                        // Zoom is the finger's distance from the centre divided by halfDiagonal.
                        // For example, 405 px divided by 270 gives a zoom of 1.5.
                        float diagonal = (float) Math.sqrt((centreX - lastRawX) * (centreX - lastRawX) +
                                (centreY - lastRawY) * (centreY - lastRawY));
                        float zoom = diagonal / halfDiagonal;//缩放比例，默认缩放比例为1,是以halfDiagonal为基准的
                        LayoutParams params = (LayoutParams) designTransformElement.getLayoutParams();
                        // Resizing happens only while the delete icon, the handle and the new
                        // element side together fit within the screen height. Otherwise the size
                        // stays as it was, but the rotation is still stored.
                        if (designTransformDel.getHeight() + designTransform.getHeight() + (screenUtils.getScreenHeight() / 2) * zoom < screenUtils.getScreenHeight()) {
                            params.width = (int) ((screenUtils.getScreenHeight() / 2) * zoom);
                            params.height = (int) ((screenUtils.getScreenHeight() / 2) * zoom);
                            designTransformElement.setLayoutParams(params);
                            // Scale factors are reset to 1 so that the on-screen size comes only
                            // from the layout params.
                            designTransformElement.setScaleX(1f);
                            designTransformElement.setScaleY(1f);

                            // The stored scale is the truncated width divided by half the screen
                            // height, which is the same value that setupElement expects.
                            subData.setScale((float) params.width / (screenUtils.getScreenHeight() / 2));
                        }


                        subData.setRation(angle);

                        Log.i("DProudentParamsViewV2", "onTouch: " + subData.getScale());
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        break;
                }
                return true;
            }
        });

    }

    /**
     * These coordinates are shared between the two touch listeners. offsetX and offsetY are set on
     * the element's down event and read on its move events.
     */
    float offsetX, offsetY;
    float rawX, rawY;
    float downRawX;
    float downRawY;
    float lastRawX;
    float lastRawY;
    private float elementWidth;//元素的宽度
    /**
     * This value is set once in the constructor and never changed, so every zoom is relative to
     * the initial element size.
     */
    private float halfDiagonal;//旧的缩放半径

    /**
     * 设置透明和非透明
     */
    public void setChosen(boolean isChosen) {
        // In this class, chosen being true means the view is shown as unselected: the controls are
        // hidden, the background is transparent and the tag is empty. The tag "select" marks the
        // selected view.
        this.chosen = isChosen;
        if (isChosen) {
            designTransformDel.setVisibility(GONE);
            designTransform.setVisibility(GONE);
            designTransformElement.setBackgroundColor(Color.TRANSPARENT);
            setTag("");
        } else {
            designTransformElement.setBackgroundResource(R.drawable.shape_design_select_border);
            designTransformDel.setVisibility(VISIBLE);
            designTransform.setVisibility(VISIBLE);
            setTag("select");
        }
    }

    public TextView getDesignTransformElement() {
        return designTransformElement;
    }

    public boolean isChosen() {
        return chosen;
    }

    /**
     * This passes the delete icon rather than this view, so the listener tells a delete apart from
     * a tap by its argument.
     */
    @OnClick({R.id.iv_design_transform_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_design_transform_del:
                viewClickListener.onViewClick(designTransformDel);
                break;
        }

    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick(View v);
    }

    /**
     * Returning true here is what makes gestureDetector.onTouchEvent report a completed single
     * tap.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}

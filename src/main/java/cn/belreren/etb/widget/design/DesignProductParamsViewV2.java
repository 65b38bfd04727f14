/*
 * Provides a movable, rotatable and resizable text element for the design screen. A tap on the
 * text toggles selection through a GestureDetector, and any other touch drags the whole view. A
 * drag passes the final position to DesignActivity.buildSubData on release. Touches on the
 * transform handle rotate and scale the text around the view's centre and write the new angle and
 * scale into the attached DesignSubData. The delete icon and taps are reported through a single
 * ViewClickListener, which must be set before the first touch.
 */
package cn.belreren.etb.widget.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.BothWayView;

public class DesignProductParamsViewV2 extends RelativeLayout {
    @BindView(R.id.design_transform_element)
    TextView designTransformElement;
    @BindView(R.id.design_transform)
    ImageView designTransform;
    @BindView(R.id.iv_design_transform_del)
    ImageView designTransformDel;
    private DesignSubData subData;

    public DesignSubData getSubData() {
        return subData;
    }
    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    /**
     * Starts true, and applySelected(true) is the state with the handles hidden, so a new view
     * shows no border or handles until its first tap.
     */
    private boolean selected = true;
    /**
     * Distance from the finger to the view's x/y at ACTION_DOWN, so the grabbed point stays under
     * the finger while dragging.
     */
    private float grabOffsetX, grabOffsetY;
    private float lastRawX, lastRawY;
    private float rawX, rawY;
    private ViewClickListener clickListener;
    /**
     * Half the text element's diagonal. The handle listener divides the finger's distance from the
     * centre by this to get the scale ratio.
     */
    private float length;
    /**
     * Makes the handle listener re-read the reference length from the element's layout params
     * once, on its first touch.
     */
    private boolean lengthInitialized;
    private GestureDetector gestureDetector;

    private ScreenUtils2 sizeHelper;

    public void setLength(float length) {
        this.length = length;
    }

    private Context context;

    public DesignProductParamsViewV2(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_params_text, this, true);
        ButterKnife.bind(this);
        // Must be created before InitView, which sizes the element from
        // sizeHelper.getScreenSize().
        sizeHelper = new ScreenUtils2(this.context, 1f);
        InitView();
        gestureDetector = new GestureDetector(this.context, new SingleTapListener());
        initTouchListeners(-1);
    }



    private void InitView() {
        LayoutParams layoutParams = (LayoutParams) designTransformElement.getLayoutParams();
        layoutParams.height = sizeHelper.getScreenSize() / 2;
        layoutParams.width = sizeHelper.getScreenSize() / 2;
        DebugLog.debug("dev", "DesignProductParamsViewV2---->>" + layoutParams.height + "," + layoutParams.width);
        designTransformElement.setLayoutParams(layoutParams);
        // half of the element's diagonal, the reference length for scaling
        length = (float) (Math.sqrt(layoutParams.height * layoutParams.height + layoutParams.width * layoutParams.width) / 2);
    }

    /**
     * Returning true makes gestureDetector.onTouchEvent report true on the ACTION_UP that
     * completes a tap, which is what the element's touch listener tests.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initTouchListeners(float angle) {
        designTransformElement.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DebugLog.debug("devetb_data", "designTransformElement---onTouch---->>" + event.toString());
                DebugLog.debug("devetb_data", "gestureDetector.onTouchEvent(event)--------->>" + gestureDetector.onTouchEvent(event));
                int[] location = new int[2];
                int[] location2 = new int[2];
                DesignProductParamsViewV2.this.getLocationInWindow(location);
                DesignProductParamsViewV2.this.getLocationOnScreen(location2);
                DebugLog.debug("devetb_data", "designTransformElement---onTouch---view信息------>>" + location[0] + "," + location[1] + "," + location2[0] + "," + location2[1]);
                DebugLog.debug("devetb_data", "designTransformElement---onTouch---view信息------>>" + DesignProductParamsViewV2.this.getX() + "," + DesignProductParamsViewV2.this.getY() + "," + DesignProductParamsViewV2.this.getTop() + "," + DesignProductParamsViewV2.this.getLeft() + "," + DesignProductParamsViewV2.this.getTranslationX() + "," + DesignProductParamsViewV2.this.getTranslationY());

                // a single tap toggles the selection state
                if (gestureDetector.onTouchEvent(event)) {
                    // A tap returns here before the switch, so a tap's ACTION_UP never reaches
                    // buildSubData; only a drag release does.
                    DesignActivity.removeDesignViewBackground(DesignProductParamsViewV2.this);
                    applySelected(!isSelectedFlag());
                    // The listener receives this whole view on a tap, but only the delete icon
                    // from onViewClicked, so the argument tells the two apart.
                    clickListener.onViewClick(DesignProductParamsViewV2.this);

                    return true;
                }
                switch (event.getAction() & event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        DebugLog.debug("devetb_data", " MotionEvent.ACTION_DOWN-------1--->>>>" + DesignProductParamsViewV2.this.getX() + "," + DesignProductParamsViewV2.this.getY() + "," + event.getRawX() + event.getRawY());
                        // getX is parent-relative while getRawX is screen-based. The stored offset
                        // absorbs that difference, which holds as long as the parent does not move
                        // during the drag.
                        grabOffsetX = event.getRawX() - DesignProductParamsViewV2.this.getX();
                        grabOffsetY = event.getRawY() - DesignProductParamsViewV2.this.getY();
                        DebugLog.debug("devetb_data", "MotionEvent.ACTION_DOWN--------2----->" + grabOffsetX + "," + grabOffsetY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        rawX = event.getRawX();
                        rawY = event.getRawY();

                        DebugLog.debug("devetb_data", "MotionEvent.ACTION_MOVE-------------->>" + rawX + "," + rawY + "," + grabOffsetX + "," + grabOffsetY);
                        // Zero duration makes the position change immediately on each move event
                        // rather than animating behind the finger.
                        DesignProductParamsViewV2.this.animate()
                                .x(rawX - grabOffsetX)
                                .y(rawY - grabOffsetY)
                                .setDuration(0)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        DebugLog.debug("devetb_data", "MotionEvent.ACTION_UP------------>>" + rawX + "," + rawY);
                        DebugLog.debug("devetb_data", "MotionEvent.ACTION_UP------subData------>>" + subData);
                        DesignActivity.buildSubData(DesignProductParamsViewV2.this, subData);
                        break;

                }
                return true;
            }
        });
        designTransform.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!lengthInitialized) {
                    LayoutParams layoutParams = (LayoutParams) designTransformElement.getLayoutParams();
                    length = (float) (Math.sqrt(layoutParams.height * layoutParams.height + layoutParams.width * layoutParams.width) / 2);
                    lengthInitialized = true;
                }
                int[] location = new int[2];
                int[] location2 = new int[2];
                DesignProductParamsViewV2.this.getLocationInWindow(location);
                DesignProductParamsViewV2.this.getLocationOnScreen(location2);
                DebugLog.debug("devetb_data", "designTransform.setOnTouchListener---onTouch---view信息------1>>" + location[0] + "," + location[1] + "," + location2[0] + "," + location2[1]);
                DebugLog.debug("devetb_data", "designTransform.setOnTouchListener---onTouch---view信息------2>>" + DesignProductParamsViewV2.this.getX() + "," + DesignProductParamsViewV2.this.getY() + "," + DesignProductParamsViewV2.this.getTop() + "," + DesignProductParamsViewV2.this.getLeft() + "," + DesignProductParamsViewV2.this.getTranslationX() + "," + DesignProductParamsViewV2.this.getTranslationY());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        DebugLog.debug("devetb_data", "designTransform.setOnTouchListener---onTouch---view信息------3>>" + lastRawX + "," + lastRawY + "," + DesignProductParamsViewV2.this.getWidth() + "," + DesignProductParamsViewV2.this.getHeight());

                        // rotate towards the touch point; the handle sits at 45 degrees
                        float angle;
                        // The centre is taken in screen coordinates, like the raw touch point.
                        int[] parentLocation = new int[2];
                        ((View) DesignProductParamsViewV2.this.getParent()).getLocationOnScreen(parentLocation);
                        // The parent's screen position plus this view's position in it plus half
                        // its size (integer halves) gives the view's centre on screen.
                        float centreX = parentLocation[0] + DesignProductParamsViewV2.this.getX() + DesignProductParamsViewV2.this.getWidth() / 2;
                        float centreY = parentLocation[1] + DesignProductParamsViewV2.this.getY() + DesignProductParamsViewV2.this.getHeight() / 2;
                        // BothWayView.getAngle gives the angle from the centre to the finger. It
                        // is truncated to int before the 45-degree handle offset is removed.
                        angle = (int) BothWayView.getAngle(centreX, centreY, lastRawX, lastRawY) - 45;
                        DesignProductParamsViewV2.this.setRotation(angle);
                        // scale by the distance from the centre relative to the reference length
                        float ratio;
                        // For example, with getScreenSize() = 1000 the element starts at 500x500
                        // and length is about 353.6. A finger 530 px from the centre gives a ratio
                        // of about 1.5.
                        ratio = (float) Math.sqrt((centreX - lastRawX) * (centreX - lastRawX) + (centreY - lastRawY) * (centreY - lastRawY)) / length;
                        LayoutParams layoutParams = (LayoutParams) designTransformElement.getLayoutParams();
                        // The resize applies only while both handle heights plus the new side stay
                        // below getScreenSize(). In the example, with 60 px handles, 60 + 60 + 750
                        // = 870 < 1000, so it applies. Otherwise the size and scale keep their
                        // last values, but the rotation still updates.
                        if (designTransformDel.getHeight() + designTransform.getHeight() + sizeHelper.getScreenSize() / 2 * ratio < sizeHelper.getScreenSize()) {
                            layoutParams.width = (int) (sizeHelper.getScreenSize() / 2 * ratio);
                            layoutParams.height = (int) (sizeHelper.getScreenSize() / 2 * ratio);
                            designTransformElement.setLayoutParams(layoutParams);
                            // The font size follows the side length. A side of 750 gives 750 / 12
                            // / 3, about 20.8.
                            designTransformElement.setTextSize(sizeHelper.getScreenSize() / 2 * ratio / 12 / 3);
                            if (ratio * 1.0f > 0.9f && ratio * 1.0f < 1f) {
                                // Line spacing is changed only for ratios strictly between 0.9 and
                                // 1; outside that range the last multiplier stays.
                                designTransformElement.setLineSpacing(0f, ratio * 1.0f);
                            }
                            // The scale is stored from the truncated int width, so a 750 px side
                            // over 500 gives exactly 1.5.
                            subData.setScale(layoutParams.width / (float) (sizeHelper.getScreenSize() / 2));
                        }

                        // The angle is written on every move, even when the size check above
                        // rejects the resize.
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
     * The tag is set to "select" when the handles are shown and to an empty string when they are
     * hidden, so other code can tell the state from the tag.
     */
    public void applySelected(boolean selected) {
        this.selected = selected;
        if (selected) {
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

    public boolean isSelectedFlag() {
        return this.selected;
    }

    public void setOnViewClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @OnClick({
            R.id.iv_design_transform_del
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_design_transform_del:
                clickListener.onViewClick(designTransformDel);
                break;
        }
    }

    public interface ViewClickListener {
        void onViewClick(View v);
    }
}

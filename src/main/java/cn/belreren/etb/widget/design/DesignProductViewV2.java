/*
 * A RelativeLayout that shows one design element image with handles to delete it, resize it from a
 * corner, rotate it, and step through alternative pictures. setElementImage loads the image and
 * installs every touch and click handler, so gestures do nothing until it has run. Touches on the
 * image drag the whole view, feed TouchTracker for two-finger pinch resizing, and a single tap
 * toggles the handles and notifies the listener. Resize and rotate results are written into the
 * shared DesignSubData, and on finger lift DesignActivity.buildSubDataCompat receives this view
 * and that data. The scale and rotate handles share start sizes, centerPoint and diagonalLength,
 * captured on ACTION_DOWN and read on ACTION_MOVE.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.collageviews.TouchTracker;
import cn.belreren.etb.collageviews.Vector2D;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.BothWayView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * subData must be set before the handles are shown or used, since setControlsHidden and the
 * resize, rotate and picture handlers all dereference it.
 */
public class DesignProductViewV2 extends RelativeLayout {

    @BindView(R.id.iv_design_transform_del)
    ImageView designTransformDel;
    @BindView(R.id.iv_design_transform)
    ImageView designTransform;
    @BindView(R.id.iv_design_transform_transfer)
    ImageView designTransformTransfer;
    @BindView(R.id.iv_design_transform_left)
    ImageView designTransformLeft;
    @BindView(R.id.iv_design_transform_right)
    ImageView designTransformRight;
    @BindView(R.id.iv_design_transform_element)
    ImageView designTransformElement;
    /**
     * Pinch resizing through touchTracker runs only while this is null.
     */
    private String dragTag;
    private OnViewClickListener viewClickListener;
    private DesignSubData subData;
    private Context context;
    /**
     * Records the last setControlsHidden value; each tap flips it.
     */
    private boolean controlsHidden = true;
    private ScreenUtils2 screenHelper;
    private float lastRawX;
    private float lastRawY;
    /**
     * Set on ACTION_DOWN as view position minus raw touch point, so adding it to later raw points
     * keeps the grab spot under the finger: view x 100 and touch 160 give -60, and a move to 200
     * puts the view at 140.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Counts the down and pointer events of the current gesture; dragging happens only while it is
     * at most 1, so a second finger stops the drag until a lift or tap resets it to 0.
     */
    private int touchCount = 0;
    /**
     * Element width when the second finger lands; the pinch scale multiplies this.
     */
    private float startElementWidth;
    /**
     * When true, the size caps use getFullScreenHeight instead of getScreenHeight.
     */
    private boolean fullscreen = false;
    /**
     * On a tap, chooses DesignActivity.removeDesignViewBackground when true, or
     * clearBackgroundsById with parentId when false.
     */
    private boolean designActivityMode = true;
    /**
     * -1 means no parent was given, so in the non-design mode a tap clears no backgrounds.
     */
    private int parentId = -1;

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setDesignActivity(boolean designActivityMode) {
        this.designActivityMode = designActivityMode;
    }

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    public interface OnViewClickListener {
        void onViewClick(View target);
    }

    private PointF centerPoint = new PointF();
    private float scaleFactor;
    private int startTransformWidth = 0;
    private int startTransformHeight = 0;
    /**
     * Half the diagonal of a box whose sides add up the delete handle, the image and the scale
     * handle; a finger at this distance from the centre gives scale 1.
     */
    private float diagonalLength;
    /**
     * Position in subData.getPics() of the picture on show, wrapped by switchPicture.
     */
    private int picIndex = 0;
    private boolean forwardDirection = true;
    /**
     * Element size after construction or setElementImage, only used in the ACTION_UP log.
     */
    private int scaleWidth = 0;
    private int scaleHeight = 0;

    private TouchTracker touchTracker;
    private GestureDetector gestureDetector;
    private int maxSize = 500;
    private int minSize = 200;

    /**
     * Makes the image a square of half the screen height, e.g. 960 on a 1920 high screen; the
     * gesture helpers are built here but only attached in setElementImage.
     */
    public DesignProductViewV2(Context context) {
        super(context);
        this.context = context;
        inflate(this.context, R.layout.layout_design_product, this);
        ButterKnife.bind(this);
        screenHelper = new ScreenUtils2(this.context, 1.0F);
        RelativeLayout.LayoutParams etbLayout = (LayoutParams) designTransformElement.getLayoutParams();
        etbLayout.height = screenHelper.getScreenHeight() / 2;
        etbLayout.width = screenHelper.getScreenHeight() / 2;
        scaleWidth = screenHelper.getScreenHeight() / 2;
        scaleHeight = screenHelper.getScreenHeight() / 2;
        designTransformElement.setLayoutParams(etbLayout);
        gestureDetector = new GestureDetector(context, new TapListener());
        touchTracker = new TouchTracker(new ScaleRotateListener());
    }

    /**
     * A ratio of 0 or -1 keeps the current size; any other value sets each side to half the screen
     * height times ratio, e.g. 1920 / 2 * 0.5 = 480. alt must be non-null because contains is
     * called on it.
     */
    public void setElementImage(String alt, float ratio) {
        if (ratio != 0.0f) {
            if (-1.0f != ratio) {
                RelativeLayout.LayoutParams etbLayout = (LayoutParams) designTransformElement.getLayoutParams();
                etbLayout.width = (int) (screenHelper.getScreenHeight() / 2 * ratio);
                etbLayout.height = (int) (screenHelper.getScreenHeight() / 2 * ratio);
                designTransformElement.setLayoutParams(etbLayout);
            }
        }
        // Any value containing "http" anywhere goes through GlideUtils. Everything else goes
        // through the Glide chain, with R.drawable.nodata set in two places.
        if (!alt.contains("http")) {
            Glide.with(context).load(alt).asBitmap().placeholder(R.drawable.nodata)
                    .error(R.drawable.nodata)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(designTransformElement);
        } else {
            GlideUtils.loadSourceBitmap(alt, designTransformElement);
        }
        // Read back after the optional resize so scaleWidth and scaleHeight match whichever branch
        // ran.
        RelativeLayout.LayoutParams etbLayout = (LayoutParams) designTransformElement.getLayoutParams();
        scaleWidth = etbLayout.width;
        scaleHeight = etbLayout.height;
        designTransformElement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent eventEY) {
                // The pinch tracker sees each event before the tap check, so a tap cannot hide a
                // pinch start from it.
                if(dragTag == null) {
                    touchTracker.onTouchEvent(DesignProductViewV2.this, eventEY);
                }
                // On a confirmed tap, other selections are cleared, this view's handles flip and
                // the listener gets this view; viewClickListener must be set first. Returning here
                // skips the switch, so a tap's lift does not call buildSubDataCompat.
                if(gestureDetector.onTouchEvent(eventEY)){
                    if (designActivityMode){
                        DesignActivity.removeDesignViewBackground(DesignProductViewV2.this);
                    } else if (parentId!=-1){
                        DesignActivity.clearBackgroundsById(view,parentId);
                    }
                    setControlsHidden(!isControlsHidden());
                    viewClickListener.onViewClick(DesignProductViewV2.this);
                    // Reset so the drag works again on the next gesture.
                    touchCount = 0;
                    return true;
                }
                switch (eventEY.getAction() & eventEY.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        touchCount++;
                        offsetX = getX() - eventEY.getRawX();
                        offsetY = getY() - eventEY.getRawY();
                        break;
                    // A second finger records the start width for the pinch and raises touchCount
                    // above 1, which stops the drag.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        startElementWidth = designTransformElement.getWidth();
                        touchCount++;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchCount++;
                        break;
                    // End of a drag or pinch: DesignActivity.buildSubDataCompat receives this view
                    // and subData, and the counter restarts.
                    case MotionEvent.ACTION_UP:
                        lastRawX = eventEY.getRawX();
                        lastRawY = eventEY.getRawY();
                        int height = screenHelper.getScreenHeight();
                        DesignActivity.buildSubDataCompat(DesignProductViewV2.this, subData);
                        touchCount = 0;
                        DebugLog.debug("etb_data", "DesignProductViewV2 ACTION_UP eventEY=" + lastRawY +
                                ",height=" + height +
                                ",mScaleWidth=" + scaleWidth +
                                ",mScaleHeight=" + scaleHeight);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastRawX = eventEY.getRawX();
                        lastRawY = eventEY.getRawY();
                        // Drag only while a single pointer is involved
                        if (touchCount <= 1) {
                            // Zero duration moves the view at once; x and y are positions inside
                            // the parent.
                            DesignProductViewV2.this.animate()
                                    .x(lastRawX + offsetX)
                                    .y(lastRawY + offsetY)
                                    .setDuration(0)
                                    .start();
                        }
                        break;
                }
                return true;
            }

        });

        // Corner handle: resizes the image by how far the finger is from the view centre.
        designTransform.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent eventEY) {
                switch (eventEY.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start size and centre on screen are fixed here; moves compare against
                        // them. With handles of 60 and an image of 480, each side is 600, the
                        // diagonal is about 848.5, and diagonalLength is about 424.3.
                        startTransformWidth = designTransformElement.getMeasuredWidth();
                        startTransformHeight = designTransformElement.getMeasuredHeight();
                        updateCenterPoint();
                        double width = Math.pow(designTransformDel.getMeasuredWidth() + designTransformElement.getMeasuredWidth() + designTransform.getMeasuredWidth(), 2);
                        double height = Math.pow(designTransformDel.getMeasuredHeight() + designTransformElement.getMeasuredHeight() + designTransform.getMeasuredHeight(), 2);
                        diagonalLength = (float) Math.sqrt(width + height) / 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float eventRawX = eventEY.getRawX();
                        float eventRawY = eventEY.getRawY();
                        // Scale by the touch distance from the centre relative to the half diagonal
                        double v = Math.pow(eventRawX - centerPoint.x, 2) + Math.pow(eventRawY - centerPoint.y, 2);
                        // With diagonalLength 424.3, a finger 636 away gives about 1.5, so a 480
                        // image becomes 720.
                        scaleFactor = (float) (Math.sqrt(v) / diagonalLength);
                        // Total height if this scale applied; sizes that would reach 90% of the
                        // height are ignored, e.g. 1920 * 9 / 10 = 1728 in integer math.
                        float scaleHeight = designTransformDel.getMeasuredHeight() + designTransform.getMeasuredHeight() + startTransformHeight * scaleFactor;
                        if (!fullscreen) {
                            if (scaleHeight < screenHelper.getScreenHeight() * 9 / 10) {
                                RelativeLayout.LayoutParams etbLayout = (LayoutParams) designTransformElement.getLayoutParams();
                                etbLayout.width = (int) (startTransformWidth * scaleFactor);
                                etbLayout.height = (int) (startTransformHeight * scaleFactor);
                                designTransformElement.setLayoutParams(etbLayout);
                                // Stored scale is width over half the screen height: 720 / 960 =
                                // 0.75. The divisor is an integer division done before the float
                                // division.
                                subData.setScale((float) etbLayout.width / (screenHelper.getScreenHeight() / 2));
                            }
                        } else {
                            // Only the cap uses the full-screen height; the stored scale still
                            // divides by half of getScreenHeight.
                            if (scaleHeight < screenHelper.getFullScreenHeight() * 9 / 10) {
                                RelativeLayout.LayoutParams etbLayout = (LayoutParams) designTransformElement.getLayoutParams();
                                etbLayout.width = (int) (startTransformWidth * scaleFactor);
                                etbLayout.height = (int) (startTransformHeight * scaleFactor);
                                designTransformElement.setLayoutParams(etbLayout);
                                subData.setScale((float) etbLayout.width / (screenHelper.getScreenHeight() / 2));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float scaleRawX = eventEY.getRawX();
                        float scaleRawY = eventEY.getRawY();
                        break;
                }
                return true;
            }
        });

        // Rotate handle: turns this whole view, handles included, to face the finger.
        designTransformTransfer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent eventEY) {
                switch (eventEY.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Same setup as the corner handle; moves here read only centerPoint.
                        startTransformWidth = designTransformElement.getMeasuredWidth();
                        startTransformHeight = designTransformElement.getMeasuredHeight();
                        updateCenterPoint();
                        double width = Math.pow(designTransformDel.getMeasuredWidth() + designTransformElement.getMeasuredWidth() + designTransform.getMeasuredWidth(), 2);
                        double height = Math.pow(designTransformDel.getMeasuredHeight() + designTransformElement.getMeasuredHeight() + designTransform.getMeasuredHeight(), 2);
                        diagonalLength = (float) Math.sqrt(width + height) / 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float eventRawY = eventEY.getRawY();
                        float eventRawX = eventEY.getRawX();
                        // Rotate the view toward the touch point around its centre
                        float angle = 45 + (int) BothWayView.getAngle(centerPoint.x, centerPoint.y, eventRawX, eventRawY);
                        subData.setRation(angle);
                        setRotation(angle);
                        break;
                    case MotionEvent.ACTION_UP:
                        float scaleRawX = eventEY.getRawX();
                        float scaleRawY = eventEY.getRawY();
                        break;
                }
                return true;
            }
        });

        // Left steps forward through the pictures, right steps back.
        designTransformLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardDirection = true;
                switchPicture();
            }
        });

        designTransformRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardDirection = false;
                switchPicture();
            }
        });
        designTransformTransfer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Wraps in both directions: with 3 pictures, forward from 2 gives 0 and back from 0 gives 2.
     * The arrows are shown only when pics is non-empty, per setControlsHidden.
     */
    private void switchPicture() {
        if (!forwardDirection) {
            if (picIndex > 0) {
                picIndex--;
            } else {
                picIndex = subData.getPics().size() - 1;
            }
        } else {
            if (picIndex < subData.getPics().size() - 1) {
                picIndex++;
            } else {
                picIndex = 0;
            }
        }
        final String imgPath = subData.getPics().get(picIndex);
        if (!imgPath.contains("http")) {
            // Local paths use the current drawable as placeholder, so the previous picture stays
            // until the new one loads.
            Glide.with(context).load(imgPath)
                    .placeholder(designTransformElement.getDrawable())
                    .error(R.drawable.nodata)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(designTransformElement);
        } else {
            GlideUtils.loadSourceAlt(imgPath, designTransformElement);
        }
    }


    /**
     * Stores the centre of this view in screen coordinates, matching raw touch coordinates.
     */
    private void updateCenterPoint() {
        int[] parentLocation = new int[2];
        ((View) getParent()).getLocationOnScreen(parentLocation);
        // Parent's screen position plus this view's position in the parent plus half its size,
        // with integer halving, e.g. 0 + 100 + 481 / 2 = 340.
        centerPoint.x = parentLocation[0] + getX() + getWidth() / 2;
        centerPoint.y = parentLocation[1] + getY() + getHeight() / 2;
    }

    /**
     * Same as setControlsHidden: true hides the handles and border.
     */
    public void applySelected(boolean hidden) {
        setControlsHidden(hidden);
    }

    /**
     * The tag "select" or "" marks this view as selected or not for code that reads tags. The
     * arrows appear only when subData has at least one picture.
     */
    public void setControlsHidden(boolean hidden) {
        controlsHidden = hidden;
        if (hidden) {
            designTransformDel.setVisibility(GONE);
            designTransform.setVisibility(GONE);
            designTransformLeft.setVisibility(GONE);
            designTransformRight.setVisibility(GONE);
            designTransformTransfer.setVisibility(GONE);
            designTransformElement.setBackgroundColor(Color.TRANSPARENT);
            setTag("");
        } else {
            designTransformElement.setBackgroundResource(R.drawable.shape_design_select_border);
            designTransformDel.setVisibility(VISIBLE);
            designTransform.setVisibility(VISIBLE);
            designTransformTransfer.setVisibility(VISIBLE);
            setTag("select");
            if (subData.getPics() != null && subData.getPics().size() > 0) {
                designTransformLeft.setVisibility(VISIBLE);
                designTransformRight.setVisibility(VISIBLE);
            } else {
                designTransformLeft.setVisibility(GONE);
                designTransformRight.setVisibility(GONE);
            }
        }
    }


    public ImageView getDesignTransformElement() {
        return designTransformElement;
    }

    public boolean isControlsHidden() {
        return controlsHidden;
    }

    /**
     * Returning true makes the detector report a tap's lift as handled, which is what triggers the
     * selection toggle.
     */
    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            DebugLog.debug("junetb_data", "SingleTapConfirm----onSingleTapUp---->>" + event.toString());
            return true;
        }
    }


    /**
     * Two-finger pinch: resizes the image from the width captured at ACTION_POINTER_DOWN.
     */
    private class ScaleRotateListener extends TouchTracker.TouchTrackerListener {
        private Vector2D angleVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, TouchTracker detector) {
            // Saves the finger span at pinch start as the reference vector.
            angleVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, TouchTracker tracker) {
            float controlAngle = Vector2D.getAngle(angleVector, tracker.getCurrentSpanVector()) + DesignProductViewV2.this.getRotation();
            int angle = controlAngle > 180.0f ? 1 : controlAngle < -180.0f ? -1 : controlAngle == -180.0f ? 0 : 1;

            // Both sides use startElementWidth times this factor, so the image stays square.
            float theScale = tracker.getScaleFactor();
            float scaleHeight = designTransformDel.getHeight() + designTransform.getHeight() + startElementWidth * theScale;

            RelativeLayout.LayoutParams etbLayout = (LayoutParams) designTransformElement.getLayoutParams();
            if (!fullscreen) {
                // Unlike the corner handle, the cap here is the whole screen height, not 90% of
                // it.
                if (scaleHeight < screenHelper.getScreenHeight()) {
                    etbLayout.width = (int) (startElementWidth * theScale);
                    etbLayout.height = (int) (startElementWidth * theScale);
                    designTransformElement.setLayoutParams(etbLayout);
                    // Same stored scale as the corner handle: width over half the screen height.
                    subData.setScale((float) etbLayout.width / (screenHelper.getScreenHeight() / 2));
                }
            } else {
                if (scaleHeight < screenHelper.getFullScreenHeight()) {
                    etbLayout.width = (int) (startElementWidth * theScale);
                    etbLayout.height = (int) (startElementWidth * theScale);
                    designTransformElement.setLayoutParams(etbLayout);
                    subData.setScale((float) etbLayout.width / (screenHelper.getScreenHeight() / 2));
                }
            }

            invalidate();
            return false;
        }
    }

    /**
     * Delete passes designTransformDel as the target, while a tap passes this view, so the
     * listener can tell the two apart.
     */
    @OnClick({R.id.iv_design_transform_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_design_transform_del:
                viewClickListener.onViewClick(designTransformDel);
                break;
            default:
                break;
        }
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

}

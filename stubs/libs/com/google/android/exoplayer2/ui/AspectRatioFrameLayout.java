// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ui.AspectRatioFrameLayout (not served): a FrameLayout that,
// once a video aspect ratio is known, fits (RESIZE_MODE_FIT) or fills and crops (RESIZE_MODE_ZOOM) to it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
    /**
     * ExoPlayer's fixed-width, fixed-height and fill modes (1 to 3) are absent; any such value
     * acts like fit here.
     */
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_ZOOM = 4;

    private int resizeMode = RESIZE_MODE_FIT;
    private float videoAspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspectRatio <= 0 || width == 0 || height == 0) return;
        float viewAspectRatio = (float) width / height;
        // ExoPlayer skips resizing when the ratios differ by under one percent; this resizes on
        // any difference.
        boolean wider = videoAspectRatio > viewAspectRatio;
        if (resizeMode == RESIZE_MODE_ZOOM ? wider : !wider) {
            width = (int) (height * videoAspectRatio);
        } else {
            height = (int) (width / videoAspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}

// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ui.DefaultTimeBar (not served): a plain view in its place.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain View: no scrubbing, nothing drawn.
 */
public class DefaultTimeBar extends View {
    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.render.GSYRenderView (not served): builds a render view into its container (subclasses decide which view) and keeps it.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public abstract class GSYRenderView {
    protected IGSYRenderView mShowView;

    /**
     * Abstract in this stub; the library's class implements addView itself, choosing a
     * TextureView, SurfaceView or GL view by GSYVideoType's render type.
     */
    public abstract void addView(Context context, ViewGroup textureViewContainer, int rotate, IGSYSurfaceListener gsySurfaceListener,
                                 MeasureHelper.MeasureFormVideoParamsListener videoParamsListener, GSYVideoGLView.ShaderInterface effect,
                                 float[] transform, GSYVideoGLViewBaseRender customRender, int renderMode);

    /** Adds the render view to the container, filling it and centred. */
    public static void addToParent(ViewGroup textureViewContainer, View render) {
        if (textureViewContainer instanceof RelativeLayout) {
            // Always MATCH_PARENT in this stub; the library uses WRAP_CONTENT under a non-default
            // show type.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureViewContainer.addView(render, params);
        } else if (textureViewContainer instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            textureViewContainer.addView(render, params);
        } else {
            textureViewContainer.addView(render, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}

package cn.belreren.etb.smallvideo.view;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class TextureSurfaceRender extends GSYRenderView {

    /**
     * The effect filter, matrix, custom renderer and render mode are ignored. It always builds a
     * CustomTextureSurface, replacing whatever the container held, and stores it in field mShowView.
     */
    @Override
    public void addView(Context context, ViewGroup textureViewContainer, int rotate,
                                               com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener surfaceListener,
                                               MeasureHelper.MeasureFormVideoParamsListener parent,
                                               GSYVideoGLView.ShaderInterface effectFilter,
                                               float[] MVPMatrix,
                                               com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender customRender,
                                               int renderMode) {
        mShowView = CustomTextureSurface.createSurface(context, textureViewContainer, rotate, surfaceListener, parent);
    }
}

package cn.belreren.etb.smallvideo.view;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.a_2;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class TextureSurfaceRender extends a_2 {

    /**
     * The effect filter, matrix, custom renderer and render mode are ignored. It always builds a
     * CustomTextureSurface, replacing whatever the container held, and stores it in field a.
     */
    @Override
    public void a(Context context, ViewGroup textureViewContainer, int rotate,
                                               com.shuyu.gsyvideoplayer.render.view.a.c surfaceListener,
                                               MeasureHelper.MeasureFormVideoParamsListener parent,
                                               GSYVideoGLView.a effectFilter,
                                               float[] MVPMatrix,
                                               com.shuyu.gsyvideoplayer.render.b.a customRender,
                                               int renderMode) {
        a = CustomTextureSurface.createSurface(context, textureViewContainer, rotate, surfaceListener, parent);
    }
}

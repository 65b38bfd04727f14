// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView (not served): the GL render view; the code uses only its ShaderInterface type.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GSYVideoGLView extends GLSurfaceView {
    public interface ShaderInterface {
        String getShader(GLSurfaceView mGlSurfaceView);
    }

    public GSYVideoGLView(Context context) {
        // Sets up no GL renderer in this stub, unlike the library.
        super(context);
    }
}

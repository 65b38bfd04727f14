// Stand-in for GSYVideoPlayer 4.1's com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender (not served): the GL renderer type render views accept.
package com.shuyu.gsyvideoplayer.render.glrender;

import android.opengl.GLSurfaceView;

public abstract class GSYVideoGLViewBaseRender implements GLSurfaceView.Renderer {
}

/*
 * A SurfaceView that the video player library can use as its render view. Surface lifecycle events
 * from the SurfaceHolder are forwarded to an IGSYSurfaceListener. Sizing goes through a
 * MeasureHelper, which reads video dimensions back through this class, and this class asks the
 * parent listener set by setVideoParamsListener. The GL, transform, cover and frame-capture hooks
 * do nothing here. createSurface is the usual entry point: it sets the listener, rotation and
 * parent before the view is added to its container.
 */
package cn.belreren.etb.smallvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import java.io.File;

public class CustomTextureSurface extends SurfaceView implements SurfaceHolder.Callback2,IGSYRenderView,
        MeasureHelper.MeasureFormVideoParamsListener {

    /**
     * Every constructor builds it with this view as both the target and the size source, so it is
     * set before the first onMeasure.
     */
    private MeasureHelper measureHelper;

    private com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener surfaceListener;

    private MeasureHelper.MeasureFormVideoParamsListener videoParamsListener;

    public CustomTextureSurface(Context context) {
        super(context);
        initMeasureHelper();
    }

    public CustomTextureSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMeasureHelper();
    }

    public CustomTextureSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMeasureHelper();
    }

    private void initMeasureHelper() {
        measureHelper = new MeasureHelper(this, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's rotation is truncated to whole degrees, so 90.0f becomes 90, and is passed
        // with the parent's specs. The measured size is then taken from the helper, not from the
        // specs directly.
        measureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int)getRotation());
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(holder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }

    @Override
    public View getRenderView() {
        return this;
    }

    public com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener getIGSYSurfaceListener() {
        return surfaceListener;
    }

    public void setIGSYSurfaceListener(com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener surfaceListener) {
        // The view registers itself for holder callbacks at the same time the listener is stored,
        // so surface events reach the listener only after this call. createSurface calls it before
        // the view is attached, so surfaceCreated is not missed.
        this.getHolder().addCallback(this);
        this.surfaceListener = surfaceListener;
    }

    /**
     * Returns the height from the helper's most recent measure pass; getSizeW does the same for
     * width.
     */
    public int getSizeH() {
        return measureHelper.getMeasuredHeight();
    }

    public int getSizeW() {
        return measureHelper.getMeasuredWidth();
    }

    @Override
    public void setGLRenderer(com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender renderer) {

    }

    @Override
    public void setGLMVPMatrix(float[] MVPMatrix) {

    }

    @Override
    public void setGLEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {

    }

    @Override
    public void setRenderMode(int mode) {

    }

    @Override
    public void setRenderTransform(Matrix transform) {

    }

    @Override
    public Bitmap initCover() {
        // No cover bitmap is produced, so callers get null.
        return null;
    }

    @Override
    public void releaseRenderAll() {

    }

    @Override
    public void taskShotPic(GSYVideoShotListener effect, boolean isMirror) {

    }

    @Override
    public void saveFrame(final File file, final boolean isShot, final GSYVideoShotSaveListener GSYVideoShotListener) {


    }

    public void setVideoParamsListener(MeasureHelper.MeasureFormVideoParamsListener listener) {
        this.videoParamsListener = listener;
    }

    @Override
    public int getCurrentVideoWidth() {
        // Without a parent listener, each of the four video-parameter getters reports 0.
        if (videoParamsListener != null) {
            return videoParamsListener.getCurrentVideoWidth();
        }
        return 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        if (videoParamsListener != null) {
            return videoParamsListener.getCurrentVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        if (videoParamsListener != null) {
            return videoParamsListener.getVideoSarNum();
        }
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        if (videoParamsListener != null) {
            return videoParamsListener.getVideoSarDen();
        }
        return 0;
    }

    public static CustomTextureSurface createSurface(Context context, ViewGroup textureViewContainer,
                               int rotate, com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener surfaceListener,
                               MeasureHelper.MeasureFormVideoParamsListener parent) {
        // Any earlier view in the container is removed first, so an old surface is not left beside
        // the new one.
        if(textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        CustomTextureSurface renderView = new CustomTextureSurface(context);
        renderView.setIGSYSurfaceListener(surfaceListener);
        // Rotation is set before the view is added and measured, since onMeasure reads it.
        renderView.setRotation(rotate);
        renderView.setVideoParamsListener(parent);
        com.shuyu.gsyvideoplayer.render.GSYRenderView.addToParent(textureViewContainer, renderView);
        return renderView;
    }
}

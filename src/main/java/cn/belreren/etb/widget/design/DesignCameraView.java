/*
 * A SurfaceView that shows the default camera's live preview and saves a still photo to external
 * storage on request. The surface callbacks drive the camera's lifetime. surfaceCreated opens and
 * configures it, surfaceChanged picks a picture size and starts the preview, and surfaceDestroyed
 * stops and releases it, clearing the shared camera field. capturePhoto mutes the system stream
 * and takes the picture. Its callback then unmutes the stream, writes the bytes to a timestamped
 * file and hands that file to the OnSaveCompleteListener.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.belreren.etb.utils.ScreenUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DesignCameraView extends SurfaceView implements Camera.ShutterCallback, SurfaceHolder.Callback {
    private Context context;
    /**
     * Taken when the field is initialised, so both constructors can register this view as its
     * callback.
     */
    private SurfaceHolder holder = getHolder();
    private Camera camera;
    private OnSaveCompleteListener saveListener;
    private ScreenUtils2 screenUtils;
    /**
     * Screen width divided by height; surfaceChanged compares it against each picture size's
     * height divided by width.
     */
    private float aspectRatio;
    private int orientation;


    public DesignCameraView(Context context) {
        super(context);
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 指定Camera图像输出到SurfaceView
        this.context = context;
        screenUtils = new ScreenUtils2(DesignCameraView.this.context, 1f);
        aspectRatio = (float) screenUtils.getScreenWidth() / screenUtils.getScreenHeight();
    }

    public DesignCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 指定Camera图像输出到SurfaceView
        this.context = context;
        screenUtils = new ScreenUtils2(DesignCameraView.this.context, 1f);
        aspectRatio = (float) screenUtils.getScreenWidth() / screenUtils.getScreenHeight();
    }

    /**
     * 设置监听
     * @param listener
     */
    public void setOnSaveCompleteBitmapListener(OnSaveCompleteListener listener) {
        saveListener = listener;
    }


    /**
     * 更改了表面
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("DesignCameraView", "surfaceChanged: ");
        // Nothing to configure when opening the camera failed or the camera has already been
        // released.
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes(); // 获取所有支持的预览大小
        List<Camera.Size> sizeList2 = parameters.getSupportedPictureSizes(); // 获取所有支持的拍照大小
        int len = sizeList2.size() - 1;
        int i = sizeList2.get(0).width;
        int j = sizeList2.get(len).width;
        Camera.Size size = null;
        boolean isSupport = false;
        // Keeps the widest supported picture size whose height/width equals aspectRatio exactly as
        // floats. Example: a 1080×1920 screen gives 0.5625, which matches a 1920×1080 picture size
        // but not 1600×1200 (0.75).
        for (int i1 = 0; i1 < sizeList2.size(); i1++) {
            if ((float) sizeList2.get(i1).height / sizeList2.get(i1).width == aspectRatio) {
                isSupport = true;
                if (size != null) {
                    if (size.width < sizeList2.get(i1).width) {
                        size = sizeList2.get(i1);
                        parameters.setPictureSize(size.width, size.height);
                    }
                } else {
                    size = sizeList2.get(i1);
                    parameters.setPictureSize(size.width, size.height);
                }
            }
        }
        // With no exact match, falls back to whichever of the first and last listed sizes is
        // wider. get(0) needs the list to be non-empty.
        if (!isSupport) {
            int i1 = sizeList2.size() - 1;
            if (sizeList2.get(0).width > sizeList2.get(i1).width) {
                parameters.setPictureSize(sizeList2.get(0).width, sizeList2.get(0).height);
            } else {
                parameters.setPictureSize(sizeList2.get(i1).width, sizeList2.get(i1).height);
            }
        }
        // Parameters are applied before the preview starts, so the chosen picture size is in
        // effect for capturePhoto.
        camera.setParameters(parameters);
        camera.startPreview();
    }

    /**
     * 已创建Surface框，开始访问Camera服务，并显示捕获的图像
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("DesignCameraView", "surfaceCreated: ");
        try {
            // Any failure in this block is only printed. If open itself throws, camera keeps its
            // previous value. A failure after open leaves a camera that is held but only partly
            // configured.
            camera = Camera.open(); // 打开摄像头
            Camera.Parameters parameters = camera.getParameters(); // 获取相机参数
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 设置拍照连续对焦模式
            camera.setPreviewDisplay(holder); // 指定相机实时预览的屏幕
            // Every branch sets orientation 0, so the preview is not rotated on any SDK level.
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.N:
                    orientation = 0;
                    camera.setDisplayOrientation(orientation);
                    break;
                case Build.VERSION_CODES.M:
                    orientation = 0;
                    camera.setDisplayOrientation(orientation);
                    break;
                default:
                    orientation = 0;
                    camera.setDisplayOrientation(orientation);
                    break;
            }

            camera.setParameters(parameters);
            camera.setPreviewCallback(null); // 回调
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放Surface
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("DesignCameraView", "surfaceDestroyed: ");
        if (camera == null) {
            return;
        }
        // The preview stops before the camera is released. The field is then cleared so
        // capturePhoto and surfaceChanged return early afterwards.
        holder.removeCallback(this); // 移除回调函数
        camera.setPreviewCallback(null); // 回调
        camera.stopPreview();  // 停止预览
        camera.lock();
        camera.release(); // 释放摄像头
        camera = null;
    }

    /**
     * 拍照
     */
    public void capturePhoto() {
        // No photo can be taken while no camera is held.
        if (camera == null) {
            return;
        }
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_SYSTEM, true);
        // The system stream was muted just before this callback is built and is unmuted first
        // thing inside it, so it stays muted for the whole capture.
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_SYSTEM, false);
                // Names have one-second resolution, so two shots in the same second share a name
                // and the earlier file is deleted and replaced.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss"); // 为所拍照的图片命名
                String filename = format.format(new Date()) + ".png";
                File dir = new File(Environment.getExternalStorageDirectory(), "EZG/temporary/images");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, filename);
                if (file.exists()) {
                    file.delete();
                }
                // Write errors are swallowed, and the listener is still handed the file whether or
                // not the write succeeded.
                try {
                    FileOutputStream output = new FileOutputStream(file);
                    output.write(data);
                    output.close();
                } catch (Exception e) {
                }
                if (saveListener != null) saveListener.onSaveComplete(file);
            }
        };
        // This view is passed as the shutter callback; its onShutter does nothing.
        camera.takePicture(this, null, null, pictureCallback);
    }


    /**
     * Receives the File a captured photo was written to.
     */
    public interface OnSaveCompleteListener {

        /**
         * 保存图片
         * @param path
         */
        void onSaveComplete(File path);
    }

    @Override
    public void onShutter() {
    }
}

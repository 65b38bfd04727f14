/*
 * Test screen for freehand drawing. onCreate wires five buttons and a preview ImageView, then adds
 * a DrawView sized to the full display into a LinearLayout. One onClick switch handles every
 * click. It can show the DrawView's bitmap in the preview, reset or clear the canvas, or save the
 * drawn paths as a white-on-black JPEG. The origin button first saves the preview's current image
 * as a JPEG and then refreshes the preview. Both images use fixed file names in the app's internal
 * files directory, replacing any earlier copy.
 */
package cn.belreren.etb.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.ui.DrawView;
import cn.belreren.etb.utils.MediaScanner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TestPaintActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TestPaintActivity";

    DrawView drawView;

    private LinearLayout container;

    private Button paintButton;
    private Button clearButton;
    private Button saveButton;
    private Button redoButton;
    private Button originButton;
    private ImageView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paint);
        initButtons();
        initDrawView();

    }

    private void initDrawView() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system-bar areas, so the DrawView is given the whole physical
        // display size.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        container= (LinearLayout) findViewById(R.id.main_linlayout);
        drawView = new DrawView(this, dm.widthPixels, dm.heightPixels);
        container.addView(drawView);
        drawView.requestFocus();
    }

    private void initButtons() {
        originButton = (Button) findViewById(R.id.btn_origin);
        originButton.setOnClickListener(this);
        paintButton = (Button) findViewById(R.id.btn);
        paintButton.setOnClickListener(this);
        clearButton = (Button) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        redoButton = (Button) findViewById(R.id.btn_redo);
        redoButton.setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.img);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_origin :
                    // Captures what the preview currently shows, before the fall-through replaces
                    // it with the new paint bitmap.
                    saveOriginImage();
                    // falls through: the paint bitmap is shown after saving the origin image
                case R.id.btn:
                    Bitmap bitmap = drawView.getPaintBitmap();
                    previewView.setImageBitmap(bitmap);
                    break;
                case R.id.btn_clear:
                    drawView.resetCanvas();
                    break;
                case R.id.btn_save:
                    try {
                        savePaintImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "保存绘画失败", Toast.LENGTH_SHORT).show();
                        drawView.setDrawingCacheEnabled(false);
                    }
                    break;
                case R.id.btn_redo:
                    drawView.clearCanvas();
                    break;
                default:
                    break;
            }
        } catch (FileNotFoundException e) {
            // onClick cannot declare the checked FileNotFoundException, so rethrow lets it leave
            // unchanged.
            throw rethrow(e);
        }
    }

    private void saveOriginImage() throws FileNotFoundException{
        // Enabling the drawing cache lets getDrawingCache render the preview's current content
        // into a bitmap.
        previewView.setDrawingCacheEnabled(true);
        Bitmap proBmp = Bitmap.createBitmap(previewView.getDrawingCache());
        // getFilesDir is the app's internal files directory; mkdirs covers the case where it does
        // not exist yet.
        File sdCardDir = new File(getFilesDir().getAbsolutePath());
        if(!sdCardDir.exists()) {
            sdCardDir.mkdirs();
        }
        File mCurrentPhotoFile = new File(sdCardDir, "etbOrigin.jpg");
        // Deleting first means each origin save replaces the previous etbOrigin.jpg.
        if (mCurrentPhotoFile.exists()) {
            mCurrentPhotoFile.delete();
        }
        FileOutputStream fos = new FileOutputStream(mCurrentPhotoFile);
        proBmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        new MediaScanner(this, mCurrentPhotoFile);
        MediaScannerConnection.scanFile(TestPaintActivity.this,  new String[] {
                        mCurrentPhotoFile.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The preview's drawing cache stays enabled until this scan callback runs.
                        previewView.setDrawingCacheEnabled(false);
                    }
                });
    }

    private void savePaintImage() throws IOException {
        // Sized to the DrawView's current layout size, not the display size given to its
        // constructor; ARGB_8888 takes 4 bytes per pixel, so 1080x1920 needs 8,294,400 bytes.
        Bitmap bmp = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        int color = Color.BLACK;
        // The black fill goes down first, so the white strokes drawn after it give a
        // white-on-black image.
        canvas.drawColor(color);
        canvas.drawBitmap(bmp,0, 0,null);

        // The saved image is rebuilt from the recorded paths rather than read from the view's
        // pixels.
        List<Path> pathList = drawView.getPathList();

        // Every path is stroked in white at a fixed 30 px width.
        final int PEN_WEITH = 30;
        Paint mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(PEN_WEITH);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // An empty path list leaves a plain black image.
        for (Path path : pathList) {
            canvas.drawPath(path, mPaint);
        }

        try {
            File cacheDir = new File(getFilesDir().getAbsolutePath());
            if(!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File cacheFile = new File(cacheDir, "etbPaint.jpg");

            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(cacheFile);
            // Quality 100; the stream is closed before the success toast is shown.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            Toast.makeText(this, "保存绘画成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存绘画失败", Toast.LENGTH_SHORT).show();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown. The
        // RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}

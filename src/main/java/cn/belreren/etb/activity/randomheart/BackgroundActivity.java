/*
 * Lets the user pick a background for the drawing screen, either from a grid loaded from the
 * server or from a gallery or camera image cropped to a square. Loading starts in onResume, which
 * resets paging, wires the two option buttons and requests page 1. A grid click sends the item's
 * path to DrawingActivity as "sceneId" and finishes. The image path chains three results: request
 * 160 (gallery) or 161 (camera) leads to cropImage, whose result 162 is turned into PNG bytes for
 * DrawingActivity.
 */
package cn.belreren.etb.activity.randomheart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.randomheart.BackgroundAdapter;
import cn.belreren.etb.api.OrderApi;
import cn.belreren.etb.bean.randomheart.BackgroundBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackgroundActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ngv_random_background)
    GridView mNgvRandomBackground;
    @BindView(R.id.default_tv)
    TextView mDefaultTv;
    @BindView(R.id.default_iv)
    ImageView mDefaultIv;
    @BindView(R.id.buy_activity_default)
    LinearLayout mBuyActivityDefault;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.price_iv)
    ImageView mPriceIv;
    @BindView(R.id.buy_activity_price)
    LinearLayout mBuyActivityPrice;
    private Context context;
    private OrderApi backgroundService;
    private List<BackgroundBean> backgrounds;
    private BackgroundAdapter backgroundAdapter;
    /**
     * Sent as the request's "pageNumber" and "rowsPerPage"; onResume puts pageNumber back to 1
     * before each load.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Reset to 1 in onResume and raised by one after each non-null page, so it never drops below 1
     * and the replace branch in showBackgrounds runs for every non-null page.
     */
    private int loadCount = 1;
    private ImageView previewView = null;
    /**
     * Width and height in pixels asked of the crop activity; equal values keep the 1:1 aspect set
     * in cropImage.
     */
    private static int cropWidth = 480;
    private static int cropHeight = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        ButterKnife.bind(this);
        // No data loads here; onResume does it, so a load also follows each return from the
        // gallery, camera or crop screens.
        context = this;
    }

    private void setupViews() {

        // Called from every onResume, so the service is rebuilt and both click listeners are set
        // again each time the screen comes back.
        backgroundService = new RetrofitManager().create(OrderApi.class);
        //相机
        mBuyActivityPrice.setOnClickListener(this);
        mBuyActivityDefault.setOnClickListener(this);
        loadBackgrounds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting before setupViews means each resume asks for page 1 again and replaces the
        // grid contents.
        pageNumber = 1;
        loadCount = 1;
        setupViews();
    }

    private void loadBackgrounds() {
        Map<String, Object> params = new HashMap<>();
        params.put("rowsPerPage", pageSize);
        params.put("pageNumber", pageNumber);
        // observeOn moves onNext to the main thread, which the grid and adapter updates need.
        backgroundService.getBackgroundList(params)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object value) {
                        // ApiSubscriber hands the result over as Object; the cast assumes the
                        // service emits a List of BackgroundBean.
                        showBackgrounds((List<BackgroundBean>) value);
                    }
                    public void showBackgrounds(final List<BackgroundBean> backgroundBean) {
                        Log.e("随心配:xx ", "backgroundBean: " + backgroundBean);
                        if (backgroundBean != null) {
                            if (loadCount >= 1) {
                                // Each non-null page replaces the list and gets a new adapter
                                // instead of being appended.
                                backgrounds = backgroundBean;
                                backgroundAdapter = new BackgroundAdapter(context, backgrounds);
                                mNgvRandomBackground.setAdapter(backgroundAdapter);
                                loadCount++;
                                // The listener reads from the list captured for this page, so a
                                // clicked position maps to the item the adapter built from that
                                // same list.
                                mNgvRandomBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // The chosen item's path travels as "sceneId", which
                                        // DrawingActivity saves as its background; this screen
                                        // then finishes so back does not return to it.
                                        Intent intent = new Intent(context, DrawingActivity.class);
                                        intent.putExtra("sceneId", backgroundBean.get(position).getPath());
                                        startActivity(intent);
                                        ((Activity) context).finish();

                                    }
                                });
                            }
                        } else if (backgrounds != null && backgroundAdapter != null) {
                            // A null page adds nothing; the grid keeps its current items.
                            backgroundAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_activity_default:
                pickFromGallery();
                break;
            case R.id.buy_activity_price:
                captureFromCamera();
                break;
            default:
                break;
        }
    }

    private void pickFromGallery() {
        Intent picIntent = new Intent();
        picIntent.setType("image/*");
        picIntent.setAction(Intent.ACTION_GET_CONTENT);
        // 160 marks the gallery result in onActivityResult.
        startActivityForResult(picIntent, 160);
    }

    private void captureFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isSdCardMounted()) {
            // With storage mounted the camera writes its full image to this file, which the 161
            // branch reads back, so both places must name the same file; without storage no output
            // file is set.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
        }
        startActivityForResult(cameraIntent, 161);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED; a cancel at any step shows a toast and returns before the
        // super call.
        if (resultCode == 0) {
            Toast.makeText(getApplication(),"取消",Toast.LENGTH_LONG).show();
            return;
        } else {
            switch (requestCode) {
                case 160:
                    // The gallery result carries the picked image's Uri in data.
                    cropImage(data.getData());
                    break;
                case 161:
                    if (isSdCardMounted()) {
                        // Reads the file the camera was told to write in captureFromCamera.
                        cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!",Toast.LENGTH_LONG).show();
                    }
                    break;
                case 162:
                    // Without data there is no bitmap to read, so the crop result is ignored.
                    if (data != null)
                        handleCropResult(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cropImage(Uri uri) {
        // This action asks an installed crop activity for a square cut; with return-data true the
        // cropped bitmap comes back in the result extras under "data", which handleCropResult
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 162);
    }

    private void handleCropResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap bitmap = bundle.getParcelable("data");
            if (bitmap == null) {
                return;
            }
            // Unlike a grid click, this path leaves BackgroundActivity running under
            // DrawingActivity.
            Intent intentStart = new Intent(this, DrawingActivity.class);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored. The bytes go to
            // DrawingActivity under the "newBitmap" extra.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            intentStart.putExtra("newBitmap", bytes);
            startActivity(intentStart);
        }
    }

    /**
     * Only the MEDIA_MOUNTED state counts; read-only or removed storage returns false.
     */
    public static boolean isSdCardMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}

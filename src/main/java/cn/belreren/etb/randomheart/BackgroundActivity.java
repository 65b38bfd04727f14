/*
 * Screen for choosing a drawing background: it fetches a paged list of backgrounds into a grid, or
 * lets the user take one from the gallery or the camera. Each onResume resets paging and reloads
 * through initData and loadBackgrounds. Tapping a grid item sends that item's path to
 * DrawingActivity as "sceneId" and closes this screen. The gallery and camera routes both pass
 * through onActivityResult to the system crop screen. Its square result returns under request code
 * 162 and goes to DrawingActivity as PNG bytes under "newBitmap".
 */
package cn.belreren.etb.randomheart;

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
import cn.belreren.etb.adapter.randomheart.BackgroundAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.randomheart.BackgroundBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.OrderApi;
import cn.belreren.etb.data.loading.ApiSubscriber;

import rx.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//背景选择界面
public class BackgroundActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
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
    /**
     * page and pageSize become the pageNumber and rowsPerPage request parameters; page is reset to
     * 1 on every resume and is not changed anywhere else here.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 and is reset to 1 on resume; each response handled by the first branch of
     * onDataLoaded increases it by one.
     */
    private int loadedPages = 1;
    private BackgroundAdapter adapter;

    private List<BackgroundBean> backgrounds;

    private OrderApi backgroundApi;

    /**
     * Crop output size in pixels, sent as outputX and outputY; with the 1:1 aspect the cropped
     * bitmap is 480 by 480.
     */
    private static int outputWidth = 480;
    private static int outputHeight = 480;

    private ImageView previewView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        // Binding must happen before onResume calls initData, because initData attaches click
        // listeners to the bound layouts.
        ButterKnife.bind(this);
        context = this;
    }

    private void initData() {
        backgroundApi = new RetrofitManager().create(OrderApi.class);
        mBuyActivityPrice.setOnClickListener(this);
        mBuyActivityDefault.setOnClickListener(this);
        loadBackgrounds();
    }

    /**
     * Runs after onCreate and again on every return to this screen, so the list is fetched again
     * from page 1 each time and a new OrderApi is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        page=1;
        loadedPages = 1;
        initData();
    }

    private void loadBackgrounds() {
        Map<String, Object> map = new HashMap<>();
        map.put("rowsPerPage", pageSize);
        map.put("pageNumber", page);
        // Results are observed on the main thread because onDataLoaded touches the GridView.
        backgroundApi.getBackgroundList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object o) {
                // The response is cast to a list of BackgroundBean without a check; a null value
                // is ignored by onDataLoaded.
                onDataLoaded((List<BackgroundBean>) o);
            }

            public void onDataLoaded(final List<BackgroundBean> backgroundBean) {
                Log.e("随心配:xx ", "backgroundBean: " + backgroundBean);
                if (backgroundBean != null) {
                    // With loadedPages at 1 after a reset, this branch replaces the list and the
                    // adapter with the new response.
                    if (loadedPages >= 1) { //首次加载，创建适配器
                        backgrounds = backgroundBean;
                        adapter = new BackgroundAdapter(context, backgrounds);
                        mNgvRandomBackground.setAdapter(adapter);
                        loadedPages++;
                        mNgvRandomBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context,DrawingActivity.class);
                                // The listener reads from the response list captured here, so a
                                // click at position n sends the path of the n-th item in that
                                // response.
                                intent.putExtra("sceneId",backgroundBean.get(position).getPath());
                                // This screen finishes right after starting DrawingActivity, so it
                                // leaves the back stack.
                                startActivity(intent);
                                ((Activity)context).finish();
                            }
                        });
                    } else {//追加新加载的数据
                        backgrounds.addAll(backgroundBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_activity_default:
                pickImage();
                break;
            case R.id.buy_activity_price:
                takePhoto();
                break;
        }
    }

    //相册选择
    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 160 marks a gallery result in onActivityResult.
        startActivityForResult(intent, 160);
    }

    //拍照
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (isSdCardMounted()) {
            // The camera is told to write its photo to this fixed file only when external storage
            // is mounted; otherwise no output location is given.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
        }
        startActivityForResult(intent, 161);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so a cancelled gallery, camera or crop step stops here
        // with a toast.
        if (resultCode == 0) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {
            case 160: // 调用相册后返回
                // For a gallery pick, the returned data Uri is the image to crop.
                cropImage(data.getData());
                break;
            case 161: // 调用相机后返回
                //这里必须判断是否可用
                if (isSdCardMounted()) {
                    // Reopens the same fixed file name that takePhoto gave the camera.
                    File temp = new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg");
                    cropImage(Uri.fromFile(temp));
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
            case 162: // 取得裁剪后的图片
                // The crop result is handled only when an intent came back; saveCroppedBitmap then
                // looks for the bitmap in its extras.
                if (data != null) {
                    saveCroppedBitmap(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cropImage(Uri uri) {
        // Uses the system crop action with a 1:1 ratio. return-data true asks for the cropped
        // bitmap inside the result intent rather than in a file, which is why saveCroppedBitmap
        // reads the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 调用系统裁剪
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 162);
    }

    private void saveCroppedBitmap(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) { //bundle不为空
            Bitmap bitmap =bundle.getParcelable("data");
            if (bitmap == null) {
                return;
            }
            Intent intent = new Intent(this, DrawingActivity.class);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect. The bytes travel as the
            // "newBitmap" extra, which DrawingActivity decodes with BitmapFactory; unlike the grid
            // click, this path does not finish the screen.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            intent.putExtra("newBitmap", baos.toByteArray());
            startActivity(intent);
        }
    }

    // 内存卡是否安装
    public static boolean isSdCardMounted() {
        // True only when the state equals MEDIA_MOUNTED; read-only or absent storage counts as not
        // mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

}

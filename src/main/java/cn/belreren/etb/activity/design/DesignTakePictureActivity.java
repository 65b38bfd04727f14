/*
 * Shows a camera preview with product images laid over it and passes the result to DesignActivity
 * through the shop_design_data preferences. onCreate reads the intent extras. onResume rebuilds
 * the camera view and the product overlays each time, restoring products from the stored
 * DesignModel JSON or, when no model comes back, adding one product from the productId and
 * productPath extras. A capture, a gallery pick and the select-product button all end in
 * saveAndExit, which writes designModel back to preferences and then either starts DesignActivity
 * with the product data or just finishes.
 */
package cn.belreren.etb.activity.design;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.design.DesignData;
import cn.belreren.etb.bean.design.DesignListModel;
import cn.belreren.etb.bean.design.DesignModel;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.utils.ImageFileUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.design.DesignCameraView;
import cn.belreren.etb.widget.design.DesignProductViewV2;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DesignTakePictureActivity extends BaseActivity {

    @BindView(R.id.iv_take_select_product)
    ImageView selectProduct;
    @BindView(R.id.fl_design_take_make)
    FrameLayout mainLayout;
    @BindView(R.id.iv_take_select_bg)
    ImageView takeSelectBg;
    /**
     * Recreated on every onResume; the old instance is removed before the new one is added.
     */
    private DesignCameraView cameraView;
    /**
     * Taken from the showPickProduct extra; it only decides whether the select-product button is
     * shown.
     */
    private boolean showPickProduct = false;
    private Context context;
    private ScreenUtils2 sizeHelper;
    /**
     * Set when a capture starts and never cleared in this class, so only the first tap on the
     * capture button calls capturePhoto for the life of this activity.
     */
    private boolean isTakingPicture = false;
    private String productPath;
    private String productId;
    private Gson gson;
    /**
     * -1 when the type extra is absent. Stored products are restored only at -1, and only at -1
     * does saveAndExit launch DesignActivity.
     */
    private int type;
    private DesignModel designModel;
    /**
     * Product overlays now in mainLayout. onResume removes them, saveAndExit reads their sub data,
     * and removeProductViews drops entries as it deletes them.
     */
    private List<DesignProductViewV2> productViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        ButterKnife.bind(this);
        context = this;
        productViews = new ArrayList<>();
        sizeHelper = new ScreenUtils2(context, 1.0f);
        showPickProduct = getIntent().getBooleanExtra("showPickProduct", false);
        productPath = getIntent().getStringExtra("productPath");
        productId = getIntent().getStringExtra("productId");
        gson = new Gson();
        type = getIntent().getIntExtra("type", -1);
        if (showPickProduct) {
            selectProduct.setVisibility(View.VISIBLE);
        } else {

            selectProduct.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCameraView();
        SharedPreferences sp = getSharedPreferences("shop_design_data", MODE_PRIVATE);
        String beforeActivity = sp.getString("shop_design_data_info", "");
        // Removes the previous resume's overlays before rebuilding; without this, each return to
        // the screen would stack another copy of every product.
        for (DesignProductViewV2 view : productViews) {
            mainLayout.removeView(view);
        }
        productViews.clear();
        designModel = new Gson().fromJson(beforeActivity, DesignModel.class);
        // If no model comes back from the JSON, a fresh one is made and the product comes from the
        // intent extras instead.
        if (designModel != null) {
            // The stored path and id replace the extras and are cleared from the model;
            // saveAndExit's product branch writes productPath back.
            this.productPath = designModel.getProductPath();
            designModel.setProductPath(null);
            this.productId = designModel.getProductId();
            designModel.setProductId(null);
            addProductViews();
        } else {
            designModel = new DesignModel();
            addProductFromPath();
        }
    }

    private void initCameraView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sizeHelper.getWidth(), sizeHelper.getHeight());
        params.gravity = Gravity.CENTER;
        mainLayout.removeView(cameraView);
        cameraView = new DesignCameraView(context);
        cameraView.setOnSaveCompleteBitmapListener(new DesignCameraView.OnSaveCompleteListener() {
            @Override
            public void onSaveComplete(File file) {
                saveAndExit(file.getAbsolutePath());
            }
        });
        // Index 0 places the preview beneath any overlays already in the layout.
        mainLayout.addView(cameraView, 0, params);
    }

    private void addProductViews() {
        // Stored products are restored only when no type extra was given; otherwise the screen
        // starts with no overlays.
        if (type != -1) return;
        for (DesignModel.Model model : designModel.getProductList()) {
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            DesignProductViewV2 view = new DesignProductViewV2(context);
            mParams.gravity = Gravity.CENTER;
            view.setDesignActivity(false);
            view.setParentId(R.id.fl_design_take_make);
            // Restored products are drawn at 0.5, while addProductFromPath uses 1; both set view
            // type 7 on the sub data.
            view.setElementImage(model.getPath(), 0.5f);
            mainLayout.addView(view);
            DesignSubData data = new DesignSubData();
            data.setProductId(model.getId());
            data.setPath(model.getPath());
            data.setViewType(7);
            // The sub data built here is what saveAndExit later collects into the list passed to
            // DesignActivity.
            view.setSubData(DesignActivity.buildSubDataCompat(view, data));
            productViews.add(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space calls clearBackgroundsById with the background button and the main layout id.
        DesignActivity.clearBackgroundsById(takeSelectBg, R.id.fl_design_take_make);
        return super.onTouchEvent(event);
    }

    /**
     * 获得商品图片
     */
    private void addProductFromPath() {
        // Without a productId extra nothing is added and the screen starts with no product.
        if (!TextUtils.isEmpty(productId)) {
            FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            DesignProductViewV2 view = new DesignProductViewV2(context);
            mParams.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(mParams);
            view.setDesignActivity(false);
            view.setParentId(R.id.fl_design_take_make);

            view.setElementImage(productPath, 1f);

            mainLayout.addView(view);
            mainLayout.postInvalidate();
            DesignSubData data = new DesignSubData();
            data.setProductId(productId);
            data.setPath(productPath);
            data.setScale(1.0f);
            data.setViewType(7);
            view.setSubData(DesignActivity.buildSubDataCompat(view, data));
            // Only this overlay gets a click listener, and its delete button removes every tagged
            // child, not just this view.
            view.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (v.getId() == R.id.iv_design_transform_del) {
                        removeProductViews();
                    }
                }
            });
            productViews.add(view);
        }
    }

    private void removeProductViews() {
        // Any child with a non-empty tag is cast to DesignProductViewV2, so the camera view and
        // any other children must stay untagged. The i-- keeps the index on the child that moved
        // into the freed slot: with [camera, p1, p2], removing p1 at i=1 moves p2 to index 1, and
        // the loop checks index 1 again.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            View _view = mainLayout.getChildAt(i);
            String tag = "";
            if (_view.getTag() != null) tag = _view.getTag().toString();
            if (!TextUtils.isEmpty(tag)) {
                DesignProductViewV2 v = (DesignProductViewV2) _view;
                // Also drops the product from designModel, so the saved model matches the views
                // that remain.
                designModel.removeListData(1, v.getSubData().getProductId());
                mainLayout.removeView(_view);
                productViews.remove(v);
                i--;
            }
        }
    }

    /**
     * 保存临时数据 跳转到设计界面 展示效果
     */
    private void saveAndExit(String path) {

        // path is the captured or picked background file, or an empty string when called from the
        // select-product button.
        List<DesignSubData> dataList = new ArrayList<>();
        // With products and no type extra, the stored data is wiped and rewritten and
        // DesignActivity is started; otherwise only the preferences are updated and the screen
        // closes.
        if (type == -1 && !productViews.isEmpty()) {
            SharedPreferences sp1 = getSharedPreferences("shop_design_data", MODE_PRIVATE);
            SharedPreferences.Editor edit1 = sp1.edit();
            edit1.clear();
            edit1.apply();
            edit1.commit();

            //执行 保存商品的数据
            DesignListModel model = new DesignListModel();
            DesignData data = new DesignData();
            data.setScene(path);
            for (DesignProductViewV2 view : productViews) {
                // Builds a comma-terminated id list; for example, ids a then b give "a,b,".
                model.setProductId((model.getProductId() == null ? "" : model.getProductId()) + view.getSubData().getProductId() + ",");
                view.getSubData().setRation(view.getSubData().getRation() + 0.0f);

                float translateX = view.getSubData().getTranslateX();
                float translateY = view.getSubData().getTranslateY();
                view.getSubData().setTranslateX(translateX);
                view.getSubData().setTranslateY(translateY);
                dataList.add(view.getSubData());
            }
            designModel.setBeforeActivity("DesignTakePictureActivity");
            designModel.setBgPath(path);
            designModel.setProductPath(productPath);
            designModel.setBgId("");
            designModel.setListData(2);
            // Written after the clear above, so the stored data holds only this model and the flag
            // written next.
            edit1.putString("shop_design_data_info", gson.toJson(designModel));
            edit1.apply();
            edit1.commit();


            //true表示没有商品id
            SharedPreferences sp2 = getSharedPreferences("shop_design_data", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp2.edit();
            // Products are present on this branch, so the flag is written as false.
            editor.putBoolean("noProductId", false);
            editor.apply();
            editor.commit();


            data.setDesignModel(dataList);
            model.setDataDetail(gson.toJson(data));
            Intent intent = new Intent(context, DesignActivity.class);
            // An empty path only comes from the select-product button, and in that case the
            // startSelectProductActivity extra is added.
            if ("".equals(path)) {
                intent.putExtra("startSelectProductActivity", true);
            }
            intent.putExtra("haveProduct", "1");
            intent.putExtra("design_data", new Gson().toJson(model));
            context.startActivity(intent);
            finish();
        } else {
            SharedPreferences sp = getSharedPreferences("shop_design_data", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // Reached when the type extra was set or no overlays remain; the model is saved with
            // an empty product id and the screen just finishes.
            designModel.setBeforeActivity("DesignTakePictureActivity");


            //true表示没有商品id
            SharedPreferences sp2 = getSharedPreferences("shop_design_data", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp2.edit();
            editor.putBoolean("noProductId", true);
            editor.apply();
            editor.commit();

            designModel.setProductId("");
            designModel.setBgPath(path);
            designModel.setBgId("");
            designModel.setListData(2);
            edit.putString("shop_design_data_info", gson.toJson(designModel));
            edit.apply();
            edit.commit();
            finish();
        }

    }

    @OnClick({R.id.iv_take_picture, R.id.iv_take_select_bg, R.id.iv_take_select_product})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_picture:
                // Blocks repeated taps from starting overlapping captures; the saved file comes
                // back through the listener set in initCameraView.
                if (!isTakingPicture) {
                    isTakingPicture = true;
                    cameraView.capturePhoto();
                }
                break;
            case R.id.iv_take_select_bg:
                // saveAndExit overwrites this with DesignTakePictureActivity before saving, so
                // this value only survives if the pick ends without a usable file.
                designModel.setBeforeActivity("SelectPictureActivity");

                FunctionConfig config = new FunctionConfig.Builder().build();
                // Only the first returned photo is used, and only if its file exists; a failed or
                // empty pick leaves everything unchanged.
                GalleryFinal.openGallerySingle(3, config, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        if (resultList != null) {
                            String path = null;
                            if (resultList.get(0) != null)
                                path = resultList.get(0).getPhotoPath();
                            if (path != null && new File(path).exists()) {
                                designModel.setBgPath(path);
                                // bgPath is first set to the picked file, and then saveAndExit
                                // replaces it with the path from ImageFileUtils.getImageFile.
                                File cropFile = ImageFileUtils.getImageFile(path);
                                saveAndExit(cropFile.getAbsolutePath());
                            }
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                    }
                });
                break;
            case R.id.iv_take_select_product:
                saveAndExit("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the preview so this destroyed activity no longer holds a reference to it.
        cameraView = null;
    }
}

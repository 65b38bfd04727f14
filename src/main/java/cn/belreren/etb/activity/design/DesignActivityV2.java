/*
 * Runs the design editor screen. A full-screen canvas (designMain) holds a background ImageView at
 * index 0 plus movable product, logo, text, parameter and line views. Each element add method
 * except addProductDetail appends the element's DesignSubData to designData.getDesignModel(), the
 * list that is serialized on save. A bottom RecyclerView swaps between product, scene, shape and
 * color adapters according to tabMode (1 to 4), and loops over designMain's children treat a child
 * with a non-empty tag as selected. designModel goes to the "shop_design_data" preferences in
 * onPause and comes back in onResume, where its beforeActivity value tells which screen has just
 * returned. Saving snapshots the canvas to a JPEG, uploads it, then creates or updates a scheme on
 * the server.
 */
package cn.belreren.etb.activity.design;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.design.DesignPopupSameProductAdapter;
import cn.belreren.etb.adapter.design.DesignProductAdapter2;
import cn.belreren.etb.adapter.design.DesignProductPicAdapter;
import cn.belreren.etb.adapter.design.DesignSaveGridViewAdapter;
import cn.belreren.etb.adapter.design.DesignSceneAdapter2;
import cn.belreren.etb.adapter.design.DesignSceneAdapter3;
import cn.belreren.etb.adapter.design.DesignToolsAdapter;
import cn.belreren.etb.api.CartApi;
import cn.belreren.etb.api.CartApi2;
import cn.belreren.etb.api.DesignApi;
import cn.belreren.etb.api.ProductApi;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.buy.ShoppingCartBeanV4;
import cn.belreren.etb.bean.design.DesignData;
import cn.belreren.etb.bean.design.DesignListModel;
import cn.belreren.etb.bean.design.DesignModel;
import cn.belreren.etb.bean.design.DesignSaveTypeBean;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.bean.design.DesignToolModel;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.bean.other.ResponseImageMessage;
import cn.belreren.etb.bean.other.SceneResponseMessage;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductBeanV4;
import cn.belreren.etb.collageviews.CollageTouchListener;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DesignResources;
import cn.belreren.etb.utils.ImageFileUtils;
import cn.belreren.etb.utils.MachineInfo;
import cn.belreren.etb.utils.MediaScanner;
import cn.belreren.etb.utils.PermissionUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.prefs.SpUtils;
import cn.belreren.etb.widget.ActivityRefs;
import cn.belreren.etb.widget.BothWayView;
import cn.belreren.etb.widget.NRollGridView;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.design.DesignProductDetailDialog;
import cn.belreren.etb.widget.design.DesignProductParamsViewV2;
import cn.belreren.etb.widget.design.DesignProductView;
import cn.belreren.etb.widget.design.DesignProductViewV2;
import cn.belreren.etb.widget.design.DesignSelectCameraOrProductDialog;
import cn.belreren.etb.widget.design.DesignSizeDialog;
import cn.belreren.etb.widget.design.DesignTextDialog;
import cn.belreren.etb.widget.design.DesignTextView;
import cn.belreren.etb.widget.design.DesignToolSelectDialog;
import cn.belreren.etb.widget.random.DeleteDialog;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.android.percent.support.PercentLinearLayout;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DesignActivityV2 extends BaseActivity implements View.OnClickListener {
    private SpotsDialog loadingDialog;
    private BothWayView lineView;
    private FrameLayout.LayoutParams lineLayoutParams;
    private int shapeType = 0;
    private boolean touchEnable = true;
    /**
     * Edit state of the element strip. The element-delete button flips it and deletes on the
     * second press, and refreshElementAdapter resets it to false whenever the strip adapter is
     * reapplied.
     */
    private boolean editEnable = false;
    private DesignSizeDialog sizeDialog;

    private ScreenUtils2 screenUtils;
    private DesignToolSelectDialog toolDialog;
    /**
     * Live model of the canvas. The element add methods append to getDesignModel(), and delete,
     * reset and a cancelled new line remove from it. The list must mirror designMain's children
     * for a save to upload the right element data.
     */
    private DesignData designData;
    /**
     * gsonParser is created in onCreate and parses the single objects. gson is created only in
     * onResume's first-product branch and in the element-add click, and handleSelectionResult
     * reads it, so one of those paths must run before a result is handled.
     */
    private Gson gsonParser;
    private Gson gson;

    private DesignTextDialog textDialog;
    private GestureDetector gestureDetector;
    private GestureDetector debugGestureDetector;
    private List<ProductBean> selectedProducts;
    private LoadingAction lifecycleProvider;
    /**
     * Copies of the last down and up on the canvas, made with MotionEvent.obtain, kept so that
     * isDoubleTap can compare the next down against them.
     */
    private MotionEvent downEvent;
    private MotionEvent upEvent;
    private final int doubleTapTimeout = 200;
    private ImageView bgImageView;//背景
    private boolean firstResume;
    private PopupWindow transmitWindow;
    private String sceneJson;
    private String designDataJson;
    /**
     * Scenes shown in the strip when tabMode is 2. selectScene indexes into it, and the transmit
     * popup's dismiss listener merges phone-uploaded scenes into it.
     */
    private List<SceneListsBean> selectedScenes;
    private DesignListModel designListModel;
    private String designDataIntentJson;
    private CartApi shoppingCartService;
    private CartApi2 sceneDesignService;
    private DesignApi designService;
    /**
     * Which bottom panel is active: 1 products, 2 scenes, 3 shape tools, 4 colors.
     * refreshElementAdapter picks the strip adapter from it, and isColorMode lets onTouchEvent
     * draw lines only in modes 3 and 4.
     */
    private int tabMode = 0;
    /**
     * Hex color used for new lines and texts. It is passed through Color.parseColor, so any tool
     * value stored here must be a valid color string.
     */
    private String currentColor = "#bdff00";
    private DesignSaveGridViewAdapter styleAdapter;
    private DesignSaveGridViewAdapter spaceAdapter;
    private ImageView qrCodeView;
    private DesignProductDetailDialog productDetailDialog;
    private PopupWindow savePopup;
    private EditText titleEditText;
    private EditText remarkEditText;
    private DesignToolsAdapter toolsAdapter;
    /**
     * Persisted editor state. savePrefs writes it as JSON and onResume reads it back; its
     * beforeActivity value tells onResume whether the camera or the gallery path is returning.
     */
    private DesignModel designModel;
    private String productJson;
    private List<DesignSaveTypeBean> saveTypes;
    private DesignSceneAdapter2 sceneGridAdapter;
    private List<SceneListsBean> pendingScenes;
    private View saveSuccessView;
    private boolean popupShow;
    private View saveScrollView;
    private ResponseImageMessage savedImage;
    /**
     * Path picked in the gallery. The SelectPictureActivity branch of onResume turns it into the
     * background and a new scene entry.
     */
    private String pickedImagePath;
    /**
     * Created once and reused across saves. Keys such as schemeId, put there by an update, stay in
     * the map for later calls.
     */
    private Map<String, Object> saveParams;
    /**
     * Scene id sent as settingId on save. selectScene sets it, and so does uploadSceneBackground,
     * from the server's id, when the background is a local file.
     */
    private String settingId;
    private DesignSceneAdapter3 elementSceneAdapter;
    private DesignProductAdapter2 elementProductAdapter;
    private Context context;
    /**
     * True until onResume has restored state once, either from the intent, from preferences or as
     * an empty model.
     */
    private boolean firstLoad = true; // 首次加载
    /**
     * Guards the trailing editSelected call in the detail and mirror clicks. The detail branch
     * sets it false while a product detail request runs, and the response or the error sets it
     * true again.
     */
    private boolean shoppingRefreshEnable;
    private long shoppingNum = 0;
    //是否是无商品
    private boolean noProductId;
    /**
     * Created on first use by showTransmitPopup and shared with loadScenes for the five-second
     * polling posts. onDestroy removes any pending post.
     */
    private Handler handler = null;
    private Runnable dismissRunnable;
    private List<ImageView> imageViews;
    private int selectedIndex;
    private DeleteDialog randomView;
    private DesignToolModel selectedTool;
    private ProductApi service;
    private DesignSelectCameraOrProductDialog selectDialog;
    private List<DesignSubData> initialSubData;
    private SceneListsBean initialScene;
    /**
     * Id of the scheme being edited. uploadDesign creates a new scheme when it is blank and
     * updates this one otherwise.
     */
    private String schemeId;
    private String productId;
    /**
     * Design parsed from the design_data extra. The camera-return path in onResume re-adds its
     * first element as a product view.
     */
    private DesignData savedDesign;
    /**
     * Latest scene list from the transmit-popup poll, whose select flags the user toggles. The
     * popup's dismiss listener reads it and then clears it.
     */
    private List<SceneListsBean> sceneSelectList;
    // 画线的起点和终点
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    private ProductBrandApi cacheService;

    /**
     * Canvas holding the background at child 0 and every design element. The selection, copy,
     * delete and save code all walk its children.
     */
    @BindView(R.id.ll_design_main) FrameLayout designMain;

    @BindView(R.id.ll_design_add_action_tab) LinearLayout designAddActionTab;

    @BindView(R.id.ll_design_color_tab) PercentLinearLayout llDesignColorTab;

    @BindView(R.id.ll_design_add_action) LinearLayout designAddAction;

    @BindView(R.id.tv_design_tab_product) TextView designTabProduct;

    @BindView(R.id.tv_design_tab_scene) TextView designTabScene;

    @BindView(R.id.tv_design_tab_tool) TextView designTabTool;

    @BindView(R.id.iv_design_reset) ImageView designReset;

    @BindView(R.id.iv_design_back) ImageView designBack;

    @BindView(R.id.iv_transmit_scene) ImageView ivTransmitScene;

    @BindView(R.id.tab_text) TextView sda;

    @BindView(R.id.recyclerView) RecyclerView designElement;

    @BindView(R.id.shopping_num_tv) TextView shoppingNumTv;

    @BindView(R.id.tv_design_element_del) TextView designElementDel;

    @BindView(R.id.iv_design_pick_color_action) ImageView designPickColorAction;

    @BindView(R.id.iv_design_save) ImageView designSave;

    @BindView(R.id.iv_design_element_add) ImageView designElementAdd;

    @BindView(R.id.tv_design_product_detail) TextView designProductDetail;

    @BindView(R.id.tv_design_mirror) TextView designMirror;

    @BindView(R.id.tv_design_copy) TextView designCopy;

    @BindView(R.id.tv_design_del) TextView designDel;

    @BindView(R.id.ll_product_action) LinearLayout designProductAction;

    /**
     * Second canvas frame. saveCopyImage captures it when the scene path is not an https link, and
     * the upload and QR-save paths turn its drawing cache off again.
     */
    @BindView(R.id.design_main_copy) FrameLayout designMainCopy;

    @BindView(R.id.iv_design_bg_copy) ImageView designBgCopy;

    @BindView(R.id.iv_design_visible) ImageView designVisible;

    @BindView(R.id.all_element_layout) LinearLayout allElementLayout;

    @BindView(R.id.iv_design_gone) ImageView designGone;

    @BindView(R.id.iv_design_list) ImageView designList;

    @BindView(R.id.iv_shopping_cart) ImageView ivShoppingCart;

    @BindView(R.id.add_shopping_cart_iv) ImageView addShoppingCartIv;

    @BindView(R.id.iv_full_screen) ImageView ivFullScreen;

    @BindView(R.id.iv_shrink_screen) ImageView ivShrinkScreen;

    /**
     * Sets up the full-screen window, services and dialogs, then reads the intent. design_data is
     * a JSON DesignListModel whose dataDetail is itself a JSON DesignData; schemeId, designProduct
     * and designScene are kept for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_design_v2);//布局
        ButterKnife.bind(this);
        context = this;
        firstResume = true;
        gsonParser = new Gson();
        noProductId = false;

        designService = new RetrofitManager().create(DesignApi.class);
        // Unlike the other Retrofit services here, this one is built with the cache directory.
        cacheService = new RetrofitManager(context.getCacheDir()).create(ProductBrandApi.class);
        sceneDesignService = new RetrofitManager().create(CartApi2.class);
        lifecycleProvider = new LoadingAction(context);
        productDetailDialog = new DesignProductDetailDialog(context);

        designDataIntentJson = getIntent().getStringExtra("design_data");
        if (designDataIntentJson != null) {
            designListModel = gsonParser.fromJson(designDataIntentJson, DesignListModel.class);
        }

        // savedDesign stays null when no design_data extra was passed, and onResume checks for
        // that before re-adding its first element.
        if (designListModel != null) {
            savedDesign = gsonParser.fromJson(designListModel.getDataDetail(), DesignData.class);
        }
        if (designListModel != null && designListModel.getProductId() != null) {
            productId = designListModel.getProductId();
        }

        schemeId = getIntent().getStringExtra("schemeId");
        productJson = getIntent().getStringExtra("designProduct");
        sceneJson = getIntent().getStringExtra("designScene");
        initViews();
        // Initial panel visibility uses the same false, true flags as the product and scene tab
        // clicks.
        DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, true);
    }

    /**
     * There are three ways in. On the first resume with a designProduct extra, the design is built
     * from the intent. Otherwise designModel is read from preferences: with nothing stored an
     * initial load runs, and with a stored model its beforeActivity value picks the camera or
     * gallery return path. Every path except the empty initial load ends by reapplying the strip
     * adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shoppingRefreshEnable = true;
        // The cart badge is refetched on every resume, so counts changed on other screens show up
        // here.
        subscribeCartCount();
        if (tabMode == 1) {
            // Only modes 1 and 2 re-highlight their tab on resume; modes 3 and 4 keep whatever
            // highlight they had.
            DesignResources.highlightSelected(context, designTabProduct, designTabScene, designTabTool);
        } else if (tabMode == 2) {
            DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
        }

        // firstResume is cleared at once, so the intent's product and scene JSON are applied only
        // once per activity instance.
        if (firstResume && productJson != null) {
            firstResume = false;

            // designProduct holds a JSON array of DesignSubData and designScene holds one
            // SceneListsBean. The initial scene is also put into the scene strip list.
            initialSubData = new ArrayList<>();Type subDataListType =
                    new TypeToken<List<DesignSubData>>() {}.getType();
            gson = new GsonBuilder().create();
            initialSubData = gson.fromJson(productJson, subDataListType);
            initialScene = gson.fromJson(sceneJson, SceneListsBean.class);
            if (selectedScenes == null) {
                selectedScenes = new ArrayList<>();
            }
            if (initialScene != null) {
                selectedScenes.add(initialScene);
            }
            // buildDesignModel sets the designModel field, which showSceneBackground, called
            // inside loadInitialDesign, reads for the background path.
            buildDesignModel(initialSubData, initialScene);
            loadInitialDesign();
            // When the screen is opened from the saved-project list, the scene strip is built and
            // the intent is also handled like an activity result, which needs a type extra of 0 or
            // 1.
            boolean isDesignSaveProjectActivity = getIntent().getBooleanExtra("isDesignSaveProjectActivity", false);
            if (isDesignSaveProjectActivity) {
                refreshSceneList();
                handleSelectionResult(getIntent());
            }
        } else {
            if (transmitWindow != null && transmitWindow.isShowing()) {
                transmitWindow.dismiss();
            }

            // savePrefs in onPause writes this same preferences file and clearPrefs empties it.
            // With no stored entry, getString returns null and Gson turns it into a null model.
            SharedPreferences sharedPreferences = getSharedPreferences("shop_design_data", MODE_PRIVATE); //实例化SharedPreferences对象（参数：存储位置名称，处理模式——私有）
            String dataInfo = sharedPreferences.getString("shop_design_data_info", null); //获取存储数据
            designModel = gsonParser.fromJson(dataInfo, DesignModel.class);
            if (designModel != null) {
                // A product id from the opened design overrides whatever id was stored.
                if (productId != null) {
                    designModel.setProductId(productId);
                }
            }
            if (designModel == null) {
                if (firstLoad) {
                    // With nothing stored, the first load restores from the design_data JSON when
                    // present. restoreFromData rebuilds designModel, and loadInitialDesign then
                    // draws the background.
                    if (designDataIntentJson != null) {
                        designListModel = gsonParser.fromJson(designDataIntentJson, DesignListModel.class);
                        designData = gsonParser.fromJson(designListModel.getDataDetail(), DesignData.class);
                        restoreFromData(designData);
                        loadInitialDesign();
                        refreshElementAdapter();
                    } else if (designDataJson != null) {
                        designListModel = gsonParser.fromJson(designDataJson, DesignListModel.class);
                        designData = gsonParser.fromJson(designListModel.getDataDetail(), DesignData.class);
                        restoreFromData(designData);
                        loadInitialDesign();
                        refreshElementAdapter();
                    } else {
                        if (designModel == null) {
                            designModel = new DesignModel();
                        }
                        showSceneBackground();
                        firstLoad = false;
                        return;
                    }
                }
            } else {
                // Returning from the camera screen: the photo path in bgPath becomes a new scene.
                // beforeActivity is reset so a later resume does not add it again.
                if (designModel.getBeforeActivity() != null && designModel.getBeforeActivity().equals("DesignTakePictureActivity")) {
                    designModel.setBeforeActivity("DesignActivityV2");
                    if (selectedScenes == null) {
                        selectedScenes = new ArrayList<>();
                    }
                    SceneListsBean sceneListsBean = new SceneListsBean();
                    sceneListsBean.setPath(designModel.getBgPath());
                    selectedScenes.add(sceneListsBean);
                    if (elementSceneAdapter == null) {
                        elementSceneAdapter = new DesignSceneAdapter3(context, selectedScenes);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        designElement.setLayoutManager(layoutManager);
                        elementSceneAdapter.setItemClickListener(new DesignSceneAdapter3.OnItemClickListener() {
                            @Override
                            public void onClick5(View view, int position) {
                                selectScene(position);
                            }
                        });
                    } else {
                        elementSceneAdapter.setScenes(selectedScenes);
                    }
                    SharedPreferences nopProduct = getSharedPreferences("shop_design_data", MODE_PRIVATE);
                    noProductId = nopProduct.getBoolean("noProductId", false);
                    // The scene tab is used when there is no product id or the transmit popup was
                    // closed. Otherwise the stored product joins the product strip.
                    if (TextUtils.isEmpty(designModel.getProductId()) || noProductId) {
                        tabMode = 2;
                        designElementDel.setText(R.string.add_sence);
                        DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
                        designElement.setAdapter(elementSceneAdapter);
                    } else {
                        if (selectedProducts == null) {
                            selectedProducts = new ArrayList<>();
                        }
                        ProductBean productBean = new ProductBean();
                        productBean.setProductPicUrl(designModel.getProductPath());
                        // A stored id may carry a trailing comma; for example "p1," becomes "p1"
                        // before it is used.
                        if (designModel.getProductId().endsWith(",")) {
                            designModel.setProductId(designModel.getProductId().substring(0, designModel.getProductId().length() - 1));
                        }
                        productBean.setProductId(designModel.getProductId());
                        selectedProducts.add(productBean);
                        if (elementProductAdapter == null) {
                            elementProductAdapter = new DesignProductAdapter2(context, selectedProducts);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            designElement.setLayoutManager(layoutManager);
                            elementProductAdapter.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
                                @Override
                                public void onClick3(View view, int position) {
                                    addProductAt(position);
                                }
                            });
                            elementProductAdapter.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
                                @Override
                                public void onClick2(View view, int position) {
                                    selectedProducts.remove(position);
                                    elementProductAdapter.notifyItemRemoved(position);
                                    elementProductAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            elementProductAdapter.setProducts(selectedProducts);
                        }
                        // performClick on the add button opens the product chooser only if the
                        // label text matches the add-product literal checked in onClick.
                        boolean startSelectProduct = getIntent().getBooleanExtra("startSelectProductActivity", false);
                        if (startSelectProduct) {
                            designElementAdd.performClick();
                        }

                        if (savedDesign != null && savedDesign.getDesignModel() != null) {
                            addProductView(savedDesign.getDesignModel().get(0));
                        }
                        tabMode = 1;
                        designElementDel.setText(R.string.add_product);
                        DesignResources.highlightSelected(context, designTabProduct, designTabScene, designTabTool);
                        designElement.setAdapter(elementProductAdapter);
                        // The stored product id is cleared once it has been put into the strip.
                        designModel.setProductId("");
                    }
                    refreshElementAdapter();
                    showSceneBackground();
                } else if (designModel.getBeforeActivity() != null && designModel.getBeforeActivity().equals("SelectPictureActivity")) {
                    designModel.setBeforeActivity("DesignActivityV2");
                    designModel.setBgPath(pickedImagePath);
                    if (selectedScenes == null) {
                        selectedScenes = new ArrayList<>();
                    }
                    SceneListsBean sceneListsBean = new SceneListsBean();
                    sceneListsBean.setPath(designModel.getBgPath());
                    selectedScenes.add(sceneListsBean);
                    tabMode = 2;
                    designElementDel.setText(R.string.add_sence);
                    DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
                    refreshElementAdapter();
                    if (elementSceneAdapter == null) {
                        elementSceneAdapter = new DesignSceneAdapter3(context, selectedScenes);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        designElement.setLayoutManager(layoutManager);
                    } else {
                        elementSceneAdapter.setScenes(selectedScenes);
                    }
                    designElement.setAdapter(elementSceneAdapter);
                    showSceneBackground();
                }
                // Set only on the paths that found a stored model; the empty-model path clears it
                // before its early return.
                firstLoad = false;
            }
        }
        // Reapplies the adapter for the current tabMode, which also resets editEnable.
        refreshElementAdapter();
    }

    /**
     * Resets designModel from the intent data. listData starts at 2 and becomes 1 when a product
     * entry with a non-empty id is found; with several such entries, the last one's id and path
     * win. With null subData the model stays empty and has no background.
     */
    private void buildDesignModel(List<DesignSubData> subData, SceneListsBean scene) {
        designModel = new DesignModel();
        if (subData == null) {
            return;
        }
        if (scene != null) {
            designModel.setBgId(scene.getSceneId());
            designModel.setBgPath(scene.getPath());
        }
        designModel.setListData(2);

        for (DesignSubData subData1 : subData) {
            if (subData1.getType() != null && subData1.getType().equals("product")) {
                if (!TextUtils.isEmpty(subData1.getProductId())) {
                    designModel.setProductId(subData1.getProductId());
                    designModel.setProductPath(subData1.getPath());
                    designModel.setListData(1);
                }
            }
        }
    }

    /**
     * 获取购物车数量
     */
    private Subscription subscribeCartCount() {
        // Fetches the cart count and shows it. A null response shows 0, and on error the badge is
        // reset to 0 after the base subscriber has handled the error. The subscription is added to
        // subscriptions, together with the others.
        Subscription subscription = sceneDesignService.getCartCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<Integer>>(context) {
                    @Override
                    public void onNext(RespMsg<Integer> respMsg) {
                        Integer defaultCount = 0;
                        Integer count = respMsg != null ? respMsg.getData() : defaultCount;
                        updateShoppingNum(count.intValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateShoppingNum(0);
                    }
                });
        subscriptions.add(subscription);
        return subscription;
    }

    /**
     * Both the field and the badge text are set, because addToCart later increments the field
     * locally.
     */
    private void updateShoppingNum(int num) {
        shoppingNum = num;
        shoppingNumTv.setText("" + shoppingNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored design is cleared on destroy, so a later instance does not pick up this
        // session's state from preferences.
        clearPrefs();
        EventBus.getDefault().unregister(this);
        // A popup still open at destroy stops polling here; a late response no longer posts again.
        if (handler != null) handler.removeCallbacks(dismissRunnable);
    }

    /**
     * 初始化相关
     */
    private void initViews() {

        // Save types are requested first so that showSavePopup can fill its grids. loadSaveTypes
        // also fills the grids itself if they already exist when the response arrives.
        loadSaveTypes();

        service = new RetrofitManager().create(ProductApi.class);
        // A productId extra preloads that single product into the strip. The strip's click and
        // delete listeners are attached only once the product info arrives.
        String productId = getIntent().getStringExtra("productId");

        if (StringUtils.isNotBlank(productId)) {
            selectedProducts = new ArrayList<ProductBean>();
            service.getProductInfo(productId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ProductBean>(context) {
                        @Override
                        public void onNext(ProductBean productBean) {
                            selectedProducts.add(productBean);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            designElement.setLayoutManager(layoutManager);
                            elementProductAdapter = new DesignProductAdapter2(context, selectedProducts);
                            designElement.setAdapter(elementProductAdapter);
                            elementProductAdapter.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
                                @Override
                                public void onClick3(View view, int position) {
                                    addProductAt(position);
                                }
                            });
                            elementProductAdapter.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
                                @Override
                                public void onClick2(View view, int position) {
                                    selectedProducts.remove(position);
                                    elementProductAdapter.notifyItemRemoved(position);
                                    elementProductAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
        }

        randomView = new DeleteDialog(context, 0.3f);

        tabMode = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        designElement.setLayoutManager(layoutManager);
        // The background ImageView is built once and kept in a field, so that resetDesign can put
        // the same view back at index 0.
        bgImageView = new ImageView(context);
        bgImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        screenUtils = new ScreenUtils2(context, 1f);
        toolDialog = new DesignToolSelectDialog(context);
        if (designData == null) designData = new DesignData();

        sizeDialog = new DesignSizeDialog(context);
        textDialog = new DesignTextDialog(context);
        // Two detectors with the same listener class. Only the second logs double taps, and it is
        // the one the element touch listeners consult.
        gestureDetector = new GestureDetector(this, new DoubleTapLogListener(false));
        debugGestureDetector = new GestureDetector(this, new DoubleTapLogListener(true));

        GlideUtils.loadResourceWithOptions(R.drawable.design_bg1, bgImageView, true, false);
        designMain.addView(bgImageView, 0);
        toolsAdapter = new DesignToolsAdapter(context, 2);
        toolsAdapter.setListener(new DesignToolsAdapter.DesignToolSelectListener() {
            @Override
            public void onToolSelected(int position, DesignToolModel toolModel) {

                // Flag 1 marks a color tool: its value becomes currentColor and the mode switches
                // to 4. Other tools switch to mode 3 and carry an Integer shape id, except 6,
                // which opens the text dialog for a new text.
                if (toolModel.getFlag() == 1) {
                    selectedTool = toolModel;
                    DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, false);
                    currentColor = toolModel.getColorOrType().toString();
                    tabMode = 4;
                } else {
                    tabMode = 3;
                    if (((Integer) toolModel.getColorOrType()) != 6) {
                        shapeType = (Integer) toolModel.getColorOrType();
                    } else {
                        // 文字
                        editText(null);
                    }
                }
            }
        });

        productDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        selectDialog = new DesignSelectCameraOrProductDialog(context);
        selectDialog.setWidthScale(1f);
    }

    /**
     * 刷新底部recycleView
     */
    private void refreshElementAdapter() {
        // Swaps the strip adapter for tabMode. Modes 3 and 4 share toolsAdapter and change only
        // its type, 2 for mode 3 and 1 for mode 4. Any other mode leaves the adapter unchanged,
        // and the adapters for modes 1 and 2 may still be null here.
        editEnable = false;
        switch (tabMode) {
            case 1:
                designElement.setAdapter(elementProductAdapter);
                break;
            case 2:
                designElement.setAdapter(elementSceneAdapter);
                break;
            case 3:
                designElement.setAdapter(toolsAdapter);
                toolsAdapter.setType(2);

                break;
            case 4:
                designElement.setAdapter(toolsAdapter);
                toolsAdapter.setType(1);
                break;
            default:
                break;
        }
    }

    /**
     * 显示背景图
     */
    private void showSceneBackground() {
        // Returns when designModel has no background path, and designModel must not be null here.
        // The path and id are copied into designData so that they are saved with it.
        if (TextUtils.isEmpty(designModel.getBgPath())) {
            return;
        }
        designData.setScene(designModel.getBgPath());
        designData.setSceneId(designModel.getBgId());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgImageView.setAdjustViewBounds(false);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layoutParams.gravity = Gravity.CENTER;
        bgImageView.setLayoutParams(layoutParams);
        String glidePath = "";
        String bgPath = designModel.getBgPath();
        // Remote paths get an image-processing query asking for a 1920x1080 resize in webp format;
        // local paths load as they are.
        if (bgPath.contains("http")) {
            glidePath = bgPath + "?x-oss-process=image/resize,w_1920,h_1080/format,webp";
        } else {
            glidePath = bgPath;
        }
        Glide.with(getApplicationContext())
                .load(glidePath)
                .placeholder(R.drawable.icon_default_lamp)
                .error(R.drawable.icon_load_failure)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgImageView);
    }

    /**
     * 选择场景
     */
    private void selectScene(int position) {
        // Scenes without a path are ignored. The chosen scene's id becomes settingId for the next
        // save.
        if (TextUtils.isEmpty(selectedScenes.get(position).getPath())) {
            return;
        }
        if (designModel == null) {
            designModel = new DesignModel();
        }
        designData.setScene(selectedScenes.get(position).getPath());
        designModel.setBgPath(selectedScenes.get(position).getPath());
        designData.setSceneId(selectedScenes.get(position).getSceneId());
        settingId = selectedScenes.get(position).getSceneId();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgImageView.setAdjustViewBounds(false);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layoutParams.gravity = Gravity.CENTER;
        bgImageView.setLayoutParams(layoutParams);
        String paths = selectedScenes.get(position).getPath();
        if (paths.contains("http")) {
            GlideUtils.loadDefault(paths + "?x-oss-process=image/resize,w_1920,h_1080/format,webp", bgImageView);
        } else {
            GlideUtils.loadDefault(paths, bgImageView);
        }
    }

    /**
     * Adds a product from the strip to the canvas, centered horizontally. Its DesignSubData has
     * type product and view type 7. attachSubData records the view's current scale, rotation and
     * translation as screen fractions before the data is appended to designData.
     */
    private void addProductAt(int position) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DesignProductViewV2 newElementView = new DesignProductViewV2(context);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        newElementView.setLayoutParams(params);
        newElementView.setElementImage(selectedProducts.get(position).getProductPicUrl(), -1F);
        designMain.addView(newElementView);

        // 设置私有数据
        DesignSubData subData = new DesignSubData();
        subData.setProductId(selectedProducts.get(position).getProductId());
        subData.setPath(selectedProducts.get(position).getProductPicUrl());
        subData.setType("product");
        subData.setViewType(7);
        newElementView.setSubData(attachSubData(newElementView, subData));
        designData.getDesignModel().add(newElementView.getSubData());
        // The element's delete icon removes every selected element; any other click shows the
        // action bar for the selection.
        newElementView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.iv_design_transform_del) {
                    deleteSelected();
                } else {
                    updateActionBar();
                }
            }
        });
    }

    /**
     * Like addProductAt, but for a detail picture from the product popup. The element is centered,
     * has view type 7 and gets no product id or type.
     */
    private void addProductImage(String path) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DesignProductViewV2 newElementView = new DesignProductViewV2(context);
        params.gravity = Gravity.CENTER;
        newElementView.setLayoutParams(params);
        newElementView.setElementImage(path, -1F);
        designMain.addView(newElementView);

        // 设置私有数据
        DesignSubData subData = new DesignSubData();
        subData.setPath(path);
        subData.setViewType(7);
        newElementView.setSubData(attachSubData(newElementView, subData));
        designData.getDesignModel().add(newElementView.getSubData());
        newElementView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.iv_design_transform_del) {
                    deleteSelected();
                } else {
                    updateActionBar();
                }
            }
        });
    }

    /**
     * Fetches the V4 detail for the selected product and opens the popup. shoppingRefreshEnable
     * returns to true whether the request succeeds or fails.
     */
    private void loadProductDetail(String productId) {
        Subscription subscribe = service.getProductDetailV4(productId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ShoppingCartBeanV4>(context) {
                    @Override
                    public void onNext(ShoppingCartBeanV4 shoppingCartBean) {
                        showProductPopup(shoppingCartBean);
                        shoppingRefreshEnable = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        shoppingRefreshEnable = true;
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * 显示商品详情
     */
    private void showProductPopup(ShoppingCartBeanV4 shoppingCartBean) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popupwindow_design_product_detail_v4, null);
        TextView desProductActionPriceTv = (TextView) popupView.findViewById(R.id.design_product_action_price_tv);
        ImageView mProductDetailIv = (ImageView) popupView.findViewById(R.id.design_product_detail_iv);
        TextView mAttr1Tv = (TextView) popupView.findViewById(R.id.attr1_tv);
        TextView mAttr2Tv = (TextView) popupView.findViewById(R.id.attr2_tv);
        TextView mAttr3Tv = (TextView) popupView.findViewById(R.id.attr3_tv);
        TextView mAttr4Tv = (TextView) popupView.findViewById(R.id.attr4_tv);
        TextView mAttr5Tv = (TextView) popupView.findViewById(R.id.attr5_tv);
        TextView desProOriPriTv = (TextView) popupView.findViewById(R.id.design_product_origin_price_tv);
        TextView desProPriTv = (TextView) popupView.findViewById(R.id.design_product_price_tv);
        ImageView backImage = (ImageView) popupView.findViewById(R.id.dismiss_pop_iv);
        ImageView qrCodeIv = (ImageView) popupView.findViewById(R.id.design_qr_code_iv);
        ImageView parameterIv = (ImageView) popupView.findViewById(R.id.design_parameter_iv);
        ImageView logoIv = (ImageView) popupView.findViewById(R.id.design_logo_iv);
        ImageView productCardIv = (ImageView) popupView.findViewById(R.id.design_product_card_iv);
        RecyclerView mRecyclerView = (RecyclerView) popupView.findViewById(R.id.same_product_rv);
        RecyclerView detailRecyclerView = (RecyclerView) popupView.findViewById(R.id.detail_product_pic_rv);
        ImageView leftBtn = (ImageView) popupView.findViewById(R.id.left_btn);
        ImageView rightBtn = (ImageView) popupView.findViewById(R.id.right_btn);
        ImageView leftRvBtn = (ImageView) popupView.findViewById(R.id.left_rv_btn);
        ImageView rightRvBtn = (ImageView) popupView.findViewById(R.id.right_rv_btn);
        TextView sameProductTv = (TextView) popupView.findViewById(R.id.design_same_product_tv);
        Button addShoppingCartButton = (Button) popupView.findViewById(R.id.add_shopping_cart_btn);
        //商品支持图标
        ImageView actIv = (ImageView) popupView.findViewById(R.id.act_iv);

        //双十二优惠
        LinearLayout llProductDouble12Discount = (LinearLayout) popupView.findViewById(R.id.ll_product_double12_discount);
        TextView tvProductDiscount = (TextView) popupView.findViewById(R.id.tv_product_discount);
        // The optional badge icon and the discount row appear only when the bean carries them.
        if (shoppingCartBean.icon != null) {
            GlideUtils.loadWebpResized(context, shoppingCartBean.icon, actIv);
            actIv.setVisibility(View.VISIBLE);
        } else {
            actIv.setVisibility(View.GONE);
        }

        if (shoppingCartBean.discount != null) {
            llProductDouble12Discount.setVisibility(View.VISIBLE);
            tvProductDiscount.setText(shoppingCartBean.discount);
        } else {
            llProductDouble12Discount.setVisibility(View.GONE);
        }

        addShoppingCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.hideKeyboard(v, context);
                addToCart(shoppingCartBean.goodsId);
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow buttons scroll their list by 100 pixels per press.
                detailRecyclerView.scrollBy(-100, 0);

            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailRecyclerView.scrollBy(100, 0);

            }
        });
        leftRvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollBy(-100, 0);

            }
        });
        rightRvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollBy(100, 0);

            }
        });
        // cardPrice holds the extra price text and is set only when skuCustPriceStr is not empty;
        // it goes at the end of the parameter text.
        final String cardPrice;

        if (TextUtils.isEmpty(shoppingCartBean.skuCustPriceStr)) {
            desProOriPriTv.setText("零售价:¥" + shoppingCartBean.skuPrice);
            //设置中划线
            desProOriPriTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            desProPriTv.setText("优惠价:¥" + shoppingCartBean.skuCustPrice);
            desProductActionPriceTv.setVisibility(View.GONE);
            cardPrice = null;
        } else {
            desProductActionPriceTv.setVisibility(View.VISIBLE);
            desProductActionPriceTv.setText(shoppingCartBean.skuCustPriceStr);
            cardPrice = shoppingCartBean.skuCustPriceStr;
            desProOriPriTv.setText("零售价:¥" + shoppingCartBean.skuPrice);
            desProOriPriTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            desProPriTv.setText("优惠价:¥" + shoppingCartBean.skuCustPrice);
            desProPriTv.setTextColor(Color.parseColor("#77000000"));
        }
        // A non-blank stored brandId hides the add-to-cart button. updateActionButtons applies the
        // same rule to the canvas cart icon.
        String isTaobao = SpUtils.getString(this, "etaobao_info", "brandId", "");
        Map<String, String> brandInfo = new HashMap<>();

        if (StringUtils.isNotBlank(isTaobao)) {
            addShoppingCartButton.setVisibility(View.GONE);
        } else {
            addShoppingCartButton.setVisibility(View.VISIBLE);
        }

        // Parameter text for the canvas: five name:value lines, then both prices and the optional
        // card price, one per line. skuJsons must hold at least five entries.
        final String kind = shoppingCartBean.skuJsons.get(0).name + ":" + shoppingCartBean.skuJsons.get(0).value +
                "\n" + shoppingCartBean.skuJsons.get(1).name + ":" + shoppingCartBean.skuJsons.get(1).value + "\n" + shoppingCartBean.skuJsons.get(2).name +
                ":" + shoppingCartBean.skuJsons.get(2).value + "\n" + shoppingCartBean.skuJsons.get(3).name + ":" + shoppingCartBean.skuJsons.get(3).value +
                "\n" + shoppingCartBean.skuJsons.get(4).name + ":" + shoppingCartBean.skuJsons.get(4).value + "\n零售价:¥" + shoppingCartBean.skuPrice + "\n"
                + "优惠价:¥" + shoppingCartBean.skuCustPrice + "\n" + ((cardPrice == null) ? "" : cardPrice);
        //生成二维码事件
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("暂未开放");
            }
        });
        //生成参数事件
        parameterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the parameter text in currentColor, passing 10 as its extra line spacing.
                addParamsText(ScreenUtils2.spToPx(context, 14f), currentColor, kind, 10);
            }
        });
        //生成logo事件

        logoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logo URL nothing is added; otherwise the logo becomes an image element
                // with view type 7.
                if (shoppingCartBean.brandPicUrl == null) {
                    return;
                }
                addImageView(7, shoppingCartBean.brandPicUrl);
            }
        });
        //产品卡
        productCardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("暂未开放");
            }
        });

        // The main picture and the attribute rows read fixed indexes, so mimgPath needs at least
        // one entry and skuJsons at least five.
        GlideUtils.loadDefault(shoppingCartBean.mimgPath.get(0).path, mProductDetailIv);
        mAttr1Tv.setText(shoppingCartBean.skuJsons.get(0).name + ":" + shoppingCartBean.skuJsons.get(0).value);
        mAttr2Tv.setText(shoppingCartBean.skuJsons.get(1).name + ":" + shoppingCartBean.skuJsons.get(1).value);
        mAttr3Tv.setText(shoppingCartBean.skuJsons.get(2).name + ":" + shoppingCartBean.skuJsons.get(2).value);
        mAttr4Tv.setText(shoppingCartBean.skuJsons.get(3).name + ":" + shoppingCartBean.skuJsons.get(3).value);
        mAttr5Tv.setText(shoppingCartBean.skuJsons.get(4).name + ":" + shoppingCartBean.skuJsons.get(4).value);
        //产品图片
        List<ProductBeanV4.DimagePathsBean> dimagePaths = shoppingCartBean.dimagePaths;
        DesignProductPicAdapter detailAdapter = new DesignProductPicAdapter(dimagePaths, context);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailRecyclerView.setLayoutManager(linearLayoutManager);
        detailRecyclerView.setAdapter(detailAdapter);
        detailAdapter.setItemClickListener(new DesignProductPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addProductImage(shoppingCartBean.dimagePaths.get(position).path);
            }
        });
        // The popup is 35% of the screen width by the full height, for example 672 by 1080 on a
        // 1920 by 1080 screen.
        double productPopupWidth = 0.35 * screenUtils.getWidth();
        int productPopupHeight = screenUtils.getHeight();
        PopupWindow productPopupWindow = new PopupWindow(popupView, (int) productPopupWidth, productPopupHeight, true);

        productPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
        productPopupWindow.showAtLocation(designProductAction, Gravity.NO_GRAVITY, 0, 0);

        //刷新popupwindow
        productPopupWindow.setContentView(popupView);
        productPopupWindow.update();
        //相似产品
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("goodsId", shoppingCartBean.goodsId);
        requestMap.put("brandId", shoppingCartBean.brandId);
        requestMap.put("goodsSeries", shoppingCartBean.goodsSeries);
        requestMap.put("start", 1);
        requestMap.put("size", 50);
        Subscription subscribe = service.getSeriesV4(requestMap)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<ProductBean>>(context) {
                    @Override
                    public void onNext(List<ProductBean> productBean2) {
                        // Each series product is marked selected when selectedProducts already
                        // contains it, which relies on ProductBean equality.
                        if (productBean2.size() > 0) {
                            for (int i = 0; i < productBean2.size(); i++) {
                                if (selectedProducts.contains(productBean2.get(i))) {
                                    productBean2.get(i).isSelect = true;
                                } else {
                                    productBean2.get(i).isSelect = false;
                                }
                            }
                        }
                        DesignPopupSameProductAdapter popupSameProductAdapter = new DesignPopupSameProductAdapter(productBean2, context);

                        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
                        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mRecyclerView.setLayoutManager(linearLayout);
                        mRecyclerView.setAdapter(popupSameProductAdapter);
                        // A tap toggles the item's flag, then every item in the list is reconciled
                        // with selectedProducts: selected items missing from it are added and
                        // unselected ones present in it are removed. Tapping A and then B adds
                        // both; tapping A again removes it.
                        popupSameProductAdapter.setOnItemClickListener(new DesignPopupSameProductAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (productBean2.get(position).isSelect) {
                                    productBean2.get(position).isSelect = false;
                                } else {
                                    productBean2.get(position).isSelect = true;
                                }
                                for (ProductBean sameProductBean : productBean2) {
                                    if (sameProductBean.isSelect && !selectedProducts.contains(sameProductBean)) {
                                        selectedProducts.add(sameProductBean);
                                    } else if (!sameProductBean.isSelect && selectedProducts.contains(sameProductBean)) {
                                        selectedProducts.remove(sameProductBean);
                                    }
                                }
                                elementProductAdapter.setProducts(selectedProducts);
                                designElement.setAdapter(elementProductAdapter);
                            }
                        });
                        // The dismiss listener is attached only when the series response arrives.
                        // It reconciles once more and rebuilds the strip with a new adapter, whose
                        // click and delete handlers match the ones used elsewhere.
                        productPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override

                            public void onDismiss() {
                                shoppingRefreshEnable = true;
                                for (ProductBean sameProductBean : productBean2) {
                                    if (sameProductBean.isSelect && !selectedProducts.contains(sameProductBean)) {
                                        selectedProducts.add(sameProductBean);
                                    } else if (!sameProductBean.isSelect && selectedProducts.contains(sameProductBean)) {
                                        selectedProducts.remove(sameProductBean);
                                    }
                                }
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                designElement.setLayoutManager(layoutManager);
                                DesignProductAdapter2 selectAdapter2 = new DesignProductAdapter2(context, selectedProducts);
                                designElement.setAdapter(selectAdapter2);
                                selectAdapter2.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
                                    @Override
                                    public void onClick3(View view, int position) {
                                        addProductAt(position);
                                    }
                                });
                                selectAdapter2.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
                                    @Override
                                    public void onClick2(View view, int position) {
                                        selectedProducts.remove(position);
                                        selectAdapter2.notifyItemRemoved(position);
                                        selectAdapter2.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                });
        subscriptions.add(subscribe);
        selectedIndex = 0;
        popupShow = true;
        imageViews = new ArrayList<>();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productPopupWindow.dismiss();
            }
        });
    }

    /**
     * 加入购物车
     */
    private void addToCart(String id) {
        // Posts one unit of the product to the cart. On success the badge is incremented locally
        // instead of being refetched; errors go to the base subscriber.
        shoppingCartService = new RetrofitManager().create(CartApi.class);
        Map<String, Object> caseData = new HashMap();
        caseData.put("productId", id);
        caseData.put("productQty", 1);
        Subscription cartSubscription = shoppingCartService.postCart(caseData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Map<String, String>>(context) {

                    @Override
                    public void onNext(Map<String, String> map) {
                        shoppingNum++;
                        shoppingNumTv.setText(shoppingNum + "");
                        ToastUtils.showToast("加入购物车成功");
                    }
                });
        subscriptions.add(cartSubscription);
    }

    /**
     * 画线
     */

    private void initLineView() {

        // Runs on every canvas ACTION_DOWN in a drawing mode. It creates a hidden line with the
        // current shape and color and adds it to the canvas. The shared layout params start at 5dp
        // by 35dp, and updateLineView replaces the width with the drag length.
        lineView = new BothWayView(context, shapeType);
        lineView.setPaintColor(currentColor);
        lineView.initPaints();
        lineView.setVisibility(View.GONE);
        lineLayoutParams = new FrameLayout.LayoutParams(ScreenUtils2.dpToPx(context, 5), ScreenUtils2.dpToPx(context, 35));
        designMain.addView(lineView);

    }

    /**
     * 添加参数文字
     */
    private void addParamsText(int textSize, String textColor, String str, int type) {
        // The text size comes from the screen height and ignores textSize: height / 2 / 12 / 3
        // with integer division, so a 1080-pixel screen gives 15. The width is capped at half the
        // screen width. The element's data gets view type 9 and is appended to designData before
        // the view joins the canvas.
        DesignSubData subData = new DesignSubData();
        int width = screenUtils.getWidth() / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        DesignProductParamsViewV2 productParamsViewV2 = new DesignProductParamsViewV2(context);
        TextView text = productParamsViewV2.getDesignTransformElement();
        text.setTextSize(screenUtils.getHeight() / 2 / 12 / 3);
        text.setMaxWidth(width);
        if (type != 0) {
            // A non-zero type is used as extra line spacing in pixels, with multiplier 1.
            text.setLineSpacing(type, 1.0f); //设置行距
        }
        if (text.getBaseline() == 9) {
            text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        text.setText(str);
        text.setTextColor(Color.parseColor(textColor));
        productParamsViewV2.setLayoutParams(params);

        subData.setText(str);
        subData.setColor(textColor);
        subData.setScale(text.getScaleX());
        subData.setStartX(text.getX());
        subData.setStartY(text.getY());
        subData.setEndX(text.getX() + width);
        subData.setEndY(text.getX() + text.getHeight());
        subData.setViewType(9);

        productParamsViewV2.setSubData(subData);
        designData.getDesignModel().add(subData);

        designMain.addView(productParamsViewV2);
        productParamsViewV2.setOnViewClickListener(new DesignProductParamsViewV2.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.iv_design_transform_del) {
                    deleteSelected();
                } else {
                    updateActionBar();
                }
            }
        });
    }

    /**
     * 添加文字
     */
    private void addDesignText(int textSize, String textColor, String str, int type) {
        // Adds a free text element at the given size and color, centered and capped at half the
        // screen width, with view type 6.
        DesignSubData subData = new DesignSubData();
        int width = screenUtils.getWidth() / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        DesignTextView text = new DesignTextView(context);
        text.setTextSize(textSize);
        text.setMaxWidth(width);
        if (type != 0) {
            text.setLineSpacing(type, 1.0f); //设置行距
        }
        if (text.getBaseline() == 9) {
            text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        text.setText(str);
        text.setTextColor(Color.parseColor(textColor));
        text.setLayoutParams(params);

        subData.setText(str);
        subData.setColor(textColor);
        subData.setScale(text.getScaleX());
        subData.setStartX(text.getX());
        subData.setStartY(text.getY());
        subData.setEndX(text.getX() + width);
        subData.setEndY(text.getX() + text.getHeight());
        subData.setViewType(6);

        text.setSubData(subData);
        designData.getDesignModel().add(subData);

        designMain.addView(text);
        // A tap recognized by debugGestureDetector shows the action bar; every other event is
        // handled by CollageTouchListener itself.
        text.setOnTouchListener(new CollageTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (debugGestureDetector.onTouchEvent(event)) {

                    updateActionBar();

                    return true;
                } else {
                    return super.onTouch(view, event);
                }
            }
        });
    }

    /**
     * 更新直线的长度
     */
    private void updateLineView(double length, float angle, boolean end) {
        // Does nothing when no line has been started. Otherwise the line view is sized to the drag
        // length, pivoted on its left middle and rotated by the drag angle, with its top-left
        // margin at the touch start, so it runs from the start point toward the finger.
        if (lineView == null) {
            return;
        }
        lineView.setVisibility(View.VISIBLE);
        lineLayoutParams.width = (int) length;
        lineLayoutParams.leftMargin = 0;
        lineLayoutParams.topMargin = 0;
        lineView.setLayoutParams(lineLayoutParams);
        lineView.setPivotX(0);
        lineView.setPivotY(lineView.getHeight() / 2);
        lineView.setRotation(angle);
        lineLayoutParams.leftMargin = (int) startX;
        lineLayoutParams.topMargin = (int) startY;
        lineView.setLayoutParams(lineLayoutParams);
        lineView.invalidate();
        // 画完
        if (end) {
            // 小于一定长度，就不画
            if (length < ScreenUtils2.dpToPx(context, 20)) {
                // On release, lines shorter than 20dp are removed. Longer ones store start and end
                // as screen fractions (startX 480 on a 1920-pixel width saves 0.25), together with
                // the rotation and the shape type.
                designMain.removeView(lineView);
            } else {
                // 设置私有数据
                DesignSubData subData = new DesignSubData();
                subData.setStartX((float) (startX / screenUtils.getWidth()));
                subData.setStartY((float) (startY / screenUtils.getHeight()));
                subData.setEndX((float) (endX / screenUtils.getWidth()));
                subData.setEndY((float) (endY / screenUtils.getHeight()));
                subData.setRation(lineView.getRotation());
                subData.setViewType(shapeType);
                lineView.setSubData(subData);
                designData.getDesignModel().add(subData);

                // Shapes 1, 3, 4 and 5 open the size dialog at once; cancelling it for a new line
                // removes the line and its data.
                if (shapeType == 5 || shapeType == 1 || shapeType == 4 || shapeType == 3) {
                    editLine(lineView);
                }
                // A recognized tap shows the action bar; other events go to the line view's own
                // onTouchEvent.
                lineView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (debugGestureDetector.onTouchEvent(event)) {

                            updateActionBar();

                            return true;
                        } else {
                            return view.onTouchEvent(event);
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加品牌logo等图片元素
     */
    private void addImageView(int type, String logoUrl) {
        // Empty URLs are ignored. Otherwise the image becomes a centered element whose data gets
        // the given view type and the view's current transforms.
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DesignProductViewV2 newElementView = new DesignProductViewV2(context);
        params.gravity = Gravity.CENTER;
        newElementView.setLayoutParams(params);
        newElementView.setElementImage(logoUrl, -1F);
        designMain.addView(newElementView);
        DesignSubData subData = new DesignSubData();
        subData.setPath(logoUrl);
        subData.setViewType(type);
        newElementView.setSubData(attachSubData(newElementView, subData));
        designData.getDesignModel().add(newElementView.getSubData());
        newElementView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.iv_design_transform_del) {
                    deleteSelected();
                } else {
                    updateActionBar();
                }
            }
        });
    }

    // 监听器
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every canvas touch first feeds the gesture detector, hides the action bar and clears the
        // selection, so tapping the empty canvas deselects. Lines are drawn only in modes 3 and 4.
        // The method returns true on the early returns and false at the end.
        gestureDetector.onTouchEvent(event);
        designProductAction.setVisibility(View.GONE);
        clearSelection();

        if (!touchEnable) {
            return true;
        }

        // 线条只在工具或颜色模式才可以绘制，其他模式直接返回
        if (!isColorMode()) {
            return true;
        }

        switch (event.getAction()) {
            // ACTION_DOWN：按下
            case MotionEvent.ACTION_DOWN:
                //添加双击操作
                if (upEvent != null && downEvent != null && isDoubleTap(downEvent, upEvent, event)) {
                    setToolbarVisible(false);
                } else if (upEvent != null && downEvent != null && isDoubleTap(downEvent, upEvent, event)) {
                    if (designGone.getVisibility() == View.VISIBLE) {
                        setToolbarVisible(true);
                    }
                }
                // obtain makes a copy, because the passed event may be reused once this call
                // returns.
                downEvent = MotionEvent.obtain(event);
                startX = event.getX();
                startY = event.getY();

                // 初始化线条控件
                initLineView();
                break;
            // ACTION_UP：松开
            case MotionEvent.ACTION_UP:
                upEvent = MotionEvent.obtain(event);

                // Up and move both compute the length and angle of the drag. From a start at
                // (100,100) to an end at (200,200), the length is about 141.4 and atan2 gives 45
                // degrees; the angle is truncated to an int.
                endX = (int) event.getX();
                endY = (int) event.getY();
                double lengs1 = Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
                int angle1 = (int) (Math.atan2(endY - startY, endX - startX) * 180 / Math.PI);
                updateLineView(lengs1, angle1, true);
                break;
            // ACTION_MOVE：滑动
            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                endY = event.getY();
                double lengs2 = Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
                int angle3 = (int) (Math.atan2(endY - startY, endX - startX) * 180 / Math.PI);
                updateLineView(lengs2, angle3, false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * True in shape mode 3 and color mode 4, the only modes in which a drag on the canvas draws a
     * line.
     */
    private boolean isColorMode() {
        return tabMode == 3 || 4 == tabMode;
    }


    /**
     * 判断是否是双击事件
     */
    private boolean isDoubleTap(MotionEvent lastDown, MotionEvent lastUp, MotionEvent down) {
        // A second down counts as a double tap when it comes within 200 ms of the last up and
        // within 100 pixels of it. The squared distance must be below 10000, so offsets of 60 and
        // 80 (3600 + 6400 = 10000) fail. lastDown is not consulted.
        long time = down.getEventTime() - lastUp.getEventTime();
        if (time > 200) {
            return false;
        }

        int x = (int) lastUp.getX() - (int) down.getX();
        int y = (int) lastUp.getY() - (int) down.getY();
        return ((x * x + y * y) < 10000);
    }


    /**
     * Routes every bound button. The add button chooses its target screen by its label text, the
     * tab buttons set tabMode and refresh the strip, and the action-bar buttons act on the
     * selected canvas elements.
     */
    @OnClick({R.id.iv_design_save, R.id.iv_design_back, R.id.tv_design_product_detail, R.id.tv_design_mirror, R.id.tv_design_copy, R.id.tv_design_del, R.id.iv_design_gone, R.id.iv_design_visible, R.id.iv_design_element_add, R.id.tv_design_element_del, R.id.iv_design_pick_color_action, R.id.iv_design_reset, R.id.iv_full_screen, R.id.iv_shopping_cart, R.id.iv_transmit_scene, R.id.iv_shrink_screen, R.id.add_shopping_cart_iv, R.id.iv_design_list, R.id.tv_design_tab_product, R.id.tv_design_tab_scene, R.id.tv_design_tab_tool})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_design_back:
                showBackDialog();
                break;
            case R.id.iv_design_reset:
                resetDesign();
                break;
            case R.id.iv_design_element_add:
                // The branch is chosen by the current label text, which the tab clicks set; a
                // chooser starts only on an exact match with these literals. Both choosers receive
                // the current selection as JSON and answer through onActivityResult with request
                // code 0.
                if (designElementDel.getText().equals("添加商品")) {
                    Intent intent = new Intent(DesignActivityV2.this, DesignProductActivityV4.class);
                    Bundle bundle = new Bundle();
                    gson = new GsonBuilder().create();
                    if (selectedProducts != null) {
                        Type SelectedProductType =
                                new TypeToken<List<ProductBean>>() {}.getType();
                        bundle.putString("selectProductListStr", gson.toJson(selectedProducts, SelectedProductType));
                        intent.putExtras(bundle);
                    }
                    startActivityForResult(intent, 0);
                } else if (designElementDel.getText().equals("添加场景")) {
                    Intent intent = new Intent(DesignActivityV2.this, DesignSceneActivity.class);
                    Bundle bundle = new Bundle();
                    gson = new GsonBuilder().create();
                    if (selectedScenes != null) {
                        Type selectedSceneListsType =
                                new TypeToken<List<ProductBean>>() {}.getType();
                        bundle.putString("selectSceneListsStr", gson.toJson(selectedScenes, selectedSceneListsType));
                        intent.putExtras(bundle);
                    }
                    startActivityForResult(intent, 0);
                }

                break;
            case R.id.tv_design_tab_product:
                designElementDel.setText(R.string.add_product);
                tabMode = 1;
                DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, true);
                DesignResources.highlightSelected(context, designTabProduct, designTabScene, designTabTool);
                refreshElementAdapter();
                break;
            case R.id.tv_design_tab_scene:
                designElementDel.setText(R.string.add_sence);
                tabMode = 2;
                DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, true);
                DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
                refreshElementAdapter();
                break;
            case R.id.tv_design_tab_tool:
                tabMode = 3;
                DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, false);
                DesignResources.highlightSelected(context, designTabTool, designTabScene, designTabProduct);
                refreshElementAdapter();
                break;
            case R.id.iv_design_save:
                // Saving requires at least one element in designData.
                if (designData != null && designData.getDesignModel() != null && !designData.getDesignModel().isEmpty()) {
                    showSavePopup();
                } else {
                    ToastUtils.showToast("请进行配灯后再保存");
                }

                break;
            case R.id.tv_design_element_del:
                // The first press enters edit mode. The second press deletes the selected strip
                // models of the current tab and leaves edit mode.
                editEnable = !editEnable;
                if (editEnable) {
                    designElementDel.setText(R.string.design_del_element);
                } else {
                    deleteElement();
                    designElementDel.setText(R.string.design_edit_element);
                }
                break;
            case R.id.iv_design_pick_color_action:
                // Switches between shape mode 3 and color mode 4 and updates the label and the
                // tools adapter type to match.
                DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, false);
                if (tabMode == 3) {
                    sda.setText("返回");
                    toolsAdapter.setType(1);
                    tabMode = 4;
                } else {
                    sda.setText("颜色");
                    toolsAdapter.setType(2);
                    tabMode = 3;
                }
                refreshElementAdapter();
                break;
            case R.id.tv_design_product_detail:

                designProductAction.setVisibility(View.GONE);
                // With the detail label, the selected product's detail is loaded and the flag set
                // false, so the editSelected below is skipped. With the edit label, the flag is
                // set true.
                if (designProductDetail.getText().equals("详情")) {
                    shoppingRefreshEnable = false;
                    String productId = getSelectedProductId();
                    if (!TextUtils.isEmpty(productId)) {
                        loadProductDetail(productId);
                    }
                } else if (designProductDetail.getText().equals("编辑")) {
                    shoppingRefreshEnable = true;
                    editSelected();
                }

                designProductAction.setVisibility(View.GONE);
                if (shoppingRefreshEnable) {
                    editSelected();
                }

                break;
            case R.id.tv_design_mirror:
                designProductAction.setVisibility(View.GONE);
                // Mirror runs only while no product detail request is pending.
                if (shoppingRefreshEnable) {
                    editSelected();
                }
                break;
            case R.id.tv_design_copy:
                designProductAction.setVisibility(View.GONE);
                copySelected();
                break;
            case R.id.tv_design_del:
                designProductAction.setVisibility(View.GONE);
                deleteSelected();
                break;
            case R.id.add_shopping_cart_iv:
                addSelectedToCart();
                designProductAction.setVisibility(View.GONE);
                break;
            case R.id.iv_design_visible:
                setToolbarVisible(true);
                break;
            case R.id.iv_design_gone:
                setToolbarVisible(false);
                break;
            case R.id.iv_design_list:
                // The activity is registered in ActivityRefs before the saved-project list opens.
                ActivityRefs.setDesignV2Activity(this);
                Intent designListIntent = new Intent(context, DesignSaveProjectListActivity.class);
                startActivity(designListIntent);
                break;
            case R.id.iv_full_screen:
                // Full screen hides every overlay control and shows only the shrink and show-panel
                // buttons; shrink brings the controls back.
                ivFullScreen.setVisibility(View.INVISIBLE);
                ivShrinkScreen.setVisibility(View.VISIBLE);
                designReset.setVisibility(View.INVISIBLE);
                ivShoppingCart.setVisibility(View.INVISIBLE);
                ivTransmitScene.setVisibility(View.INVISIBLE);
                designSave.setVisibility(View.INVISIBLE);
                designBack.setVisibility(View.GONE);
                designGone.setVisibility(View.GONE);
                allElementLayout.setVisibility(View.GONE);
                designList.setVisibility(View.GONE);
                designVisible.setVisibility(View.VISIBLE);
                designGone.setVisibility(View.GONE);
                shoppingNumTv.setVisibility(View.GONE);
                break;
            case R.id.iv_shrink_screen:
                designSave.setVisibility(View.VISIBLE);
                ivFullScreen.setVisibility(View.VISIBLE);
                ivShrinkScreen.setVisibility(View.GONE);
                designReset.setVisibility(View.VISIBLE);
                ivShoppingCart.setVisibility(View.VISIBLE);
                ivTransmitScene.setVisibility(View.VISIBLE);
                designBack.setVisibility(View.VISIBLE);
                designGone.setVisibility(View.VISIBLE);
                allElementLayout.setVisibility(View.VISIBLE);
                designVisible.setVisibility(View.GONE);
                shoppingNumTv.setVisibility(View.VISIBLE);
                designList.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shopping_cart:
                Intent intent = new Intent(this, DesignShoppingCartActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_transmit_scene:
                requestTransmitScene();

                break;
            default:
                break;
        }
    }

    // 返回确认
    private void showBackDialog() {
        // Offers save, discard and cancel in a dialog taking 55% of the screen in each direction.
        // The custom view is installed after show(), so it replaces the alert dialog's own
        // content.
        RelativeLayout backView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_design_back, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout((int) (screenUtils.getWidth() * 0.55f), (int) (screenUtils.getHeight() * 0.55f));
        dialog.getWindow().setContentView(backView);
        Button saveBtn = backView.findViewById(R.id.save_btn);
        Button noSaveBtn = backView.findViewById(R.id.no_save_btn);
        Button cancelBtn = backView.findViewById(R.id.cancel_btn);
        TextView tipsTv = backView.findViewById(R.id.tips_tv);
        saveBtn.setText("保存");
        noSaveBtn.setText("不保存");
        cancelBtn.setText("取消");
        tipsTv.setText("你设计的方案还没保存,是否放弃保存");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save clears the stored design and then triggers the save button, which still
                // requires at least one element.
                clearPrefs(); //从XML中清除数据
                dialog.dismiss();
                designSave.performClick();
            }
        });
        noSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                clearPrefs(); //从XML中清除数据
                // Discard clears the stored design and the ActivityRefs entry before finishing.
                ActivityRefs.setDesignV2Activity(null);
                finish();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server for a phone-upload QR code and a date token. On error the popup still opens
     * with empty values, and the error is not passed to the base subscriber.
     */
    private void requestTransmitScene() {
        Subscription subscribe = designService.getWxScene()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<SceneResponseMessage>(context) {
                    @Override
                    public void onNext(SceneResponseMessage sceneResponseMessage) {
                        showTransmitPopup(sceneResponseMessage.getQrcode(), sceneResponseMessage.getDate());
                    }

                    @Override
                    public void onError(Throwable e) {
                        showTransmitPopup("", "");
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Shows the phone-upload popup at 60% of the screen size, placed 20% from the left and 22%
     * from the top, and starts polling for uploaded scenes. Its dismiss listener stops the polling
     * and merges the scenes marked in the popup into selectedScenes.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showTransmitPopup(String qrCode, final String date) {
        RelativeLayout backView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_design_transmit_scene_v2, null);

        transmitWindow = new PopupWindow(backView, (int) (0.6 * screenUtils.getWidth()), (int) (0.6 * screenUtils.getHeight()), true);
        transmitWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
        transmitWindow.showAtLocation(designProductAction, Gravity.NO_GRAVITY, (int) (0.2 * screenUtils.getWidth()), (int) (0.22 * screenUtils.getHeight()));

        ImageView qrCodeIv = backView.findViewById(R.id.qr_code_iv);
        RecyclerView recyclerView = backView.findViewById(R.id.select_scene_rv);
        PercentLinearLayout takePhone = backView.findViewById(R.id.take_phone_tv);
        PercentLinearLayout selectPhone = backView.findViewById(R.id.select_phone_tv);

        ImageView closeIv = backView.findViewById(R.id.close_iv);


        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with the icon marks the design as having no product, which the camera
                // return path in onResume reads.
                noProductId = true;
                transmitWindow.dismiss();
            }
        });
        //无pad编码时，显示拍摄和选择图片功能
        if (StringUtils.isBlank(MachineInfo.getMachineBean(this).getPadCode())) {
            //拍摄场景
            takePhone.setVisibility(View.VISIBLE);
            //选择图片
            selectPhone.setVisibility(View.VISIBLE);
            // The camera and gallery options appear only on devices with a blank pad code. Before
            // the camera opens, the design is stored so that onResume can restore it, and the
            // camera screen receives tabMode as its type extra.
            takePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    savePrefs();
                    Intent takePictureIntent = new Intent(context, DesignTakePictureActivity.class);
                    takePictureIntent.putExtra("type", tabMode);
                    startActivity(takePictureIntent);
                }
            });

            selectPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // beforeActivity is set before the gallery opens, so the next onResume takes
                    // the gallery branch. Only the first result is used, and only if its file
                    // exists.
                    designModel.setBeforeActivity("SelectPictureActivity");
                    GalleryFinal.openGallerySingle(3, new FunctionConfig.Builder().build(), new GalleryFinal.OnHanlderResultCallback() {
                                @Override
                                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                    if (resultList != null) {
                                        //看图片是否存在
                                        String imagePath = null;
                                        if (resultList.get(0) != null) {
                                            imagePath = resultList.get(0).getPhotoPath();
                                        }
                                        if (imagePath != null) {
                                            File file = new File(imagePath);
                                            if (file.exists()) {
                                                pickedImagePath = imagePath;
                                                ImageFileUtils.cacheImage(imagePath);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onHanlderFailure(int requestCode, String errorMsg) {
                                }
                            }
                    );
                }
            });
        } else {
            //拍摄场景
            takePhone.setVisibility(View.GONE);
            //选择图片
            selectPhone.setVisibility(View.GONE);
        }
        // resumeRequests restarts Glide loads for this context in case they were paused.
        GlideUtils.loadDefault(qrCode, qrCodeIv);
        Glide.with(context).resumeRequests();
        transmitWindow.setContentView(backView);
        transmitWindow.update();

        // Each show replaces dismissRunnable with one bound to this popup's date token and list.
        if (handler == null) {
            handler = new Handler();
        }
        // Polling: each response or error posts this again after 5 s while the popup shows and the
        // screen lives, and dismissing the popup or destroying the screen removes the pending post.
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                loadScenes(date, recyclerView);
            }
        };
        // On dismiss, scenes marked selected and not yet listed are added, with their imageId
        // copied into sceneId, and unmarked scenes already listed are removed; the poll list is
        // then cleared. If any scenes remain, the strip is rebuilt and the scene tab clicked.
        transmitWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handler.removeCallbacks(dismissRunnable);
                if (sceneSelectList != null) {
                    for (SceneListsBean sceneData : sceneSelectList) {
                        if (sceneData.getSelect() && !selectedScenes.contains(sceneData)) {
                            sceneData.setSceneId(sceneData.getImageId());
                            selectedScenes.add(sceneData);
                        } else if (!sceneData.getSelect() && selectedScenes.contains(sceneData)) {
                            selectedScenes.remove(sceneData);
                        }
                    }
                    sceneSelectList.clear();
                }
                if (selectedScenes.size() > 0) {
                    refreshSceneList();
                    designTabScene.performClick();
                }
            }
        });
        // The first poll runs immediately.
        loadScenes(date, recyclerView);
    }

    // 加载场景列表，每隔5秒刷新一次
    private void loadScenes(String date, RecyclerView recyclerView) {
        // Creates the lists on first use, so the dismiss listener and the callbacks never see
        // null. Each poll sends the date token from showTransmitPopup.
        if (sceneSelectList == null) {
            sceneSelectList = new ArrayList<SceneListsBean>();
        }
        if (pendingScenes == null) {
            pendingScenes = new ArrayList<SceneListsBean>();
        }
        if (selectedScenes == null) {
            selectedScenes = new ArrayList<SceneListsBean>();
        }
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("date", date);

        designService.getWxSceneList(requestBody)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<SceneListsBean>>(context) {
                    @Override
                    public void onNext(List<SceneListsBean> resList) {
                        // The grid is rebuilt only when the server list is non-empty and its size
                        // differs from the current one. A reply of the same size keeps the
                        // existing adapter and the user's marks. A new list is pre-marked from
                        // selectedScenes.
                        if (resList.size() != sceneSelectList.size() && resList.size() > 0) {
                            sceneSelectList = resList;
                            if (sceneSelectList.size() > 0) {
                                for (int i = 0; i < sceneSelectList.size(); i++) {
                                    if (selectedScenes.contains(sceneSelectList.get(i))) {
                                        sceneSelectList.get(i).setSelect(true);
                                    } else {
                                        sceneSelectList.get(i).setSelect(false);
                                    }
                                }
                            }
                            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            sceneGridAdapter = new DesignSceneAdapter2(context, sceneSelectList);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(sceneGridAdapter);
                        }
                        if (sceneGridAdapter != null) {
                        // Listeners are set again on every poll. A tap toggles the scene's mark,
                        // and positions past the end of the list are ignored.
                        sceneGridAdapter.setItemClickListener(new DesignSceneAdapter2.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                if (position >= sceneSelectList.size()) {
                                    return;
                                }
                                if (sceneSelectList.get(position).getSelect()) {
                                    sceneSelectList.get(position).setSelect(false);
                                } else {
                                    sceneSelectList.get(position).setSelect(true);
                                }
                            }
                        });
                        sceneGridAdapter.setItemLongClickListener(new DesignSceneAdapter2.OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View view, int position) {
                                // A long press deletes that scene on the server.
                                deleteScene(sceneGridAdapter.getScenes().get(position).getImageId(), position);

                            }
                        });
                        }
                        // The next poll is posted only while the popup shows and the activity
                        // lives, after a success or an error alike, so closing the popup ends the
                        // chain.
                        if (transmitWindow != null && transmitWindow.isShowing() && !isDestroyed()) {
                            handler.postDelayed(dismissRunnable, 5000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (transmitWindow != null && transmitWindow.isShowing() && !isDestroyed()) {
                            handler.postDelayed(dismissRunnable, 5000);
                        }
                    }
                });
    }

    /**
     * Deletes an uploaded scene. On success the item at the position captured at long press is
     * removed from the grid on the UI thread.
     */
    private void deleteScene(String uuid, int position) {
        Subscription subscription = designService.deleteScene(uuid)
                .doOnSubscribe(lifecycleProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(lifecycleProvider, context) {
                    @Override
                    public void onNext(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<SceneListsBean> scenes = sceneGridAdapter.getScenes();
                                scenes.remove(position);
                                sceneGridAdapter.setScenes(scenes);
                                ToastUtils.showToast("删除成功");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows or hides the element panel and the hide button, with the show button taking the
     * opposite state.
     */
    private void setToolbarVisible(boolean visible) {
        if (visible) {
            designGone.setVisibility(View.VISIBLE);
            allElementLayout.setVisibility(View.VISIBLE);
            designVisible.setVisibility(View.GONE);
        } else {
            designGone.setVisibility(View.GONE);
            allElementLayout.setVisibility(View.GONE);
            designVisible.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查必要权限，并保存图片
     */
    private void checkPermissionAndSave(int mode, int syncType) {
        // Proceeds when any one of the camera, write-storage or read-storage permissions is held.
        // Otherwise it asks for storage, camera and location with request code 100 and saves
        // nothing. mode 0 continues to the upload, and syncType is passed on to uploadAndSave,
        // where 1 saves the scheme.
        if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA) ||
                PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            // Selection state is cleared before the canvas is captured.
            clearSelection();
            loadingDialog = new SpotsDialog(context);
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(true);
            // The producer runs on the main thread, since both schedulers are the main thread, and
            // it emits only onNext or onError. It never calls onCompleted, so on success the
            // loading dialog is dismissed later by the upload chain.
            Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    saveImage((Subscriber) o);
                }

                public void saveImage(Subscriber<? super String> subscriber) {
                    try {

                        // A scene path that is set and is not an https link is replaced by a
                        // snapshot of the copy frame. If writing that snapshot fails, the model's
                        // background path is used instead.
                        if (!TextUtils.isEmpty(designData.getScene()) && !designData.getScene().contains("https")) {
                            try {
                                String copyPath = saveCopyImage();
                                designData.setScene(copyPath);
                            } catch (IOException e) {
                                if (designModel.getBgPath() != null) {
                                    designData.setScene(designModel.getBgPath());
                                }
                            }
                        }

                        // The main canvas snapshot is the image path passed on to onSaved.
                        String imagePath = saveSceneImage();
                        subscriber.onNext(imagePath);

                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            onSaved((String) o);
                        }

                        @Override
                        public void onCompleted() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(context, "图片保存失败，请稍后尝试", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }

                        // For mode 0, the stored preferences are cleared and the design JSON is
                        // kept in designListModel. A local background is uploaded first so that
                        // its server id can be saved; otherwise the snapshot uploads directly.
                        // savePrefs then runs in every mode.
                        public void onSaved(String fullPath) {
                            if (mode == 0) {
                                clearPrefs(); //从XML中清除数据
                                if (designListModel == null) {
                                    designListModel = new DesignListModel();
                                }
                                designListModel.setDataDetail(gsonParser.toJson(designData));
                                if (designModel != null && designModel.getBgPath() != null && !designModel.getBgPath().contains("http")) {
                                    uploadSceneBackground(designModel.getBgPath(), fullPath, syncType);
                                } else {
                                    uploadAndSave(fullPath, loadingDialog, syncType);
                                }
                            }
                            savePrefs(); //用XML存储数据
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(DesignActivityV2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    // 保存配灯方案
    private void uploadDesign(String imagePath) {
        // Joins the ids of product elements into a comma list (entries p1 and p2 give "p1,p2") and
        // sends the title, remark, image path, chosen style and space names, scene id and element
        // JSON. Every element needs a non-null type, and the save popup's fields and choices must
        // exist.
        String productId = "";
        String tempProductId = "";
        for (DesignSubData subData : designData.getDesignModel()) {//遍历设计方案，找到所有的产品
            if (subData.getType().equals("product")) {
                tempProductId += subData.getProductId() + ",";
            }
        }
        if (tempProductId.length() > 0) {
            productId = tempProductId.substring(0, tempProductId.length() - 1); //拼接产品ID
        }
        if (designListModel == null) {
            designListModel = new DesignListModel();
        }
        String dataDetail = gsonParser.toJson(designData.getDesignModel()); //设计方案的元素数据
        if (saveParams == null) {
            saveParams = new HashMap<>();
        }
        saveParams.put("title", titleEditText.getText().toString().trim());
        saveParams.put("remark", remarkEditText.getText().toString().trim());
        saveParams.put("schemeImgPath", imagePath);
        saveParams.put("style", selectedStyle.getName());
        saveParams.put("space", selectedSpace.getName());
        saveParams.put("settingId", settingId);
        saveParams.put("productId", productId);
        saveParams.put("dataDetail", dataDetail);
        // A blank schemeId creates a scheme; otherwise schemeId is added and the scheme is
        // updated. Both paths show the returned QR code in the popup and close the loading dialog.
        if (StringUtils.isBlank(schemeId)) {
            Subscription subscription = designService.saveScheme(saveParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseImageMessage>(context) {
                        @Override
                        public void onNext(ResponseImageMessage responseImageMessage) {
                            loadingDialog.dismiss();
                            savedImage = responseImageMessage;
                            GlideUtils.loadWebpResized(context, savedImage.getSchemeQRcode(), qrCodeView);
                            qrCodeView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadingDialog.dismiss();
                        }
                    });
            subscriptions.add(subscription);
        } else {
            saveParams.put("schemeId", schemeId);
            Subscription subscription = designService.updateScheme(saveParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseImageMessage>(context) {
                        @Override
                        public void onNext(ResponseImageMessage responseImageMessage) {
                            savedImage = responseImageMessage;
                            GlideUtils.loadWebpResized(context, savedImage.getSchemeQRcode(), qrCodeView);
                            qrCodeView.setVisibility(View.VISIBLE);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadingDialog.dismiss();
                        }
                    });
            subscriptions.add(subscription);
        }

    }

    /**
     * Uploads a local background file as the multipart field picture. The returned scene id
     * becomes settingId, and then the canvas snapshot is uploaded with the same syncType. An empty
     * path only shows a toast.
     */
    private void uploadSceneBackground(String imagePath, String qrPath, int syncType) {
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
            Subscription saveSubscription = designService.uploadPhotoScene(body)
                    .doOnSubscribe(lifecycleProvider)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseImageMessage>(lifecycleProvider, context) {

                        @Override
                        public void onNext(ResponseImageMessage responseImageMessage) {
                            settingId = responseImageMessage.getSceneId();
                            uploadAndSave(qrPath, loadingDialog, syncType);
                        }
                    });
        } else {
            ToastUtils.showToast("背景保存失败");
        }
    }

    /**
     * 执行上传和保存
     *
     * @param type 0保存二维码图片，1保存设计方案
     */
    private void uploadAndSave(String imagePath, Dialog dialog, int type) {
        // Uploads the snapshot as the multipart field picture. Only status 200 stores the response
        // and continues: type 1 saves the scheme and type 0 shows a QR code, and both turn the
        // drawing caches off. The save popup then switches to its success panel whatever the
        // status; on error the popup is closed.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
            Subscription saveSubscription = designService.uploadScene(body)
                    .doOnSubscribe(lifecycleProvider)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ResponseImageMessage>(lifecycleProvider, context) {

                        @Override
                        public void onNext(ResponseImageMessage responseImageMessage) {
                            if (responseImageMessage.getStatus() == 200) {
                                savedImage = responseImageMessage;
                                if (type == 1) {
                                    uploadDesign(responseImageMessage.getImgPath());
                                } else if (type == 0) {
                                    saveQrImage(responseImageMessage);
                                }
                                designMain.setDrawingCacheEnabled(false);
                                designMainCopy.setDrawingCacheEnabled(false);
                            }
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveSuccessView.setVisibility(View.VISIBLE);
                                    saveScrollView.setVisibility(View.GONE);
                                    sureTextView.setVisibility(View.GONE);
                                    remakeTextView.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dialog.dismiss();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    savePopup.dismiss();
                                }
                            });

                        }
                    });
        } else {
            ToastUtils.showToast("图片保存失败");
        }
    }

    /**
     * Builds a QR bitmap for the uploaded image path and shows it in a square popup whose sides
     * are 30% of the screen width.
     */
    private void saveQrImage(ResponseImageMessage responseImageMessage) {
        Bitmap bitmap = QrCodeUtils.createScreenQrCode(this, responseImageMessage.getImgPath(), null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show();
                RelativeLayout qrImgView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_design_qr_code_img, null);
                PopupWindow qrImgWindow = new PopupWindow(qrImgView, (int) (0.3 * screenUtils.getWidth()), (int) (0.3 * screenUtils.getWidth()), true);
                qrImgWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
                qrImgWindow.showAtLocation(designProductAction, Gravity.NO_GRAVITY, (int) (0.35 * screenUtils.getWidth()), (int) (0.22 * screenUtils.getHeight()));

                ImageView qrCodeIv = qrImgView.findViewById(R.id.qr_code_iv);
                qrCodeIv.setImageBitmap(bitmap);
                qrImgWindow.setContentView(qrImgView);
                qrImgWindow.update();
            }
        });
    }

    // 编辑文字
    private void editText(final DesignTextView textView) {

        // With null, the dialog creates a new text in currentColor when confirmed with sureCode.
        // With a view, it is prefilled with the current text, and any confirm updates both the
        // view and its DesignSubData. The listener is replaced on each call because the dialog is
        // shared.
        textDialog.show();
        if (textView != null) {
            textDialog.setInitialText(textView.getText().toString());
        }

        textDialog.setSizeListener(new DesignSizeDialog.OnSizeConfirmListener() {
            @Override
            public void onSizeConfirmed(int flag, String text, int size) {
                if (textView == null) {
                    if (flag == DesignSizeDialog.sureCode) {
                        addDesignText(size, currentColor, text, 0);
                    }
                } else {
                    textView.getSubData().setText(text);
                    textView.getSubData().setTextSize(size);
                    textView.setTextSize(size);
                    textView.setText(text);
                }
                textDialog.dismissIfShowing();
            }
        });
    }

    // 编辑Params
    private void editParamsView(final DesignProductParamsViewV2 paramsView) {
        // Same flow as editText, applied to a parameter element's inner TextView; the new text and
        // size are written to the element's own data.
        final TextView textView = paramsView.getDesignTransformElement();

        textDialog.show();
        if (textView != null) {
            textDialog.setInitialText(textView.getText().toString());
        }

        textDialog.setSizeListener(new DesignSizeDialog.OnSizeConfirmListener() {
            @Override
            public void onSizeConfirmed(int flag, String text, int size) {
                if (textView == null) {
                    if (flag == DesignSizeDialog.sureCode) {
                        addDesignText(size, currentColor, text, 0);
                    }
                } else {
                    paramsView.getSubData().setText(text);
                    paramsView.getSubData().setTextSize(size);
                    textView.setTextSize(size);
                    textView.setText(text);
                }
                textDialog.dismissIfShowing();
            }
        });
    }

    // 编辑直线
    private void editLine(final BothWayView lineView) {
        // Opens the size dialog for a line, prefilled with its label. For a line without a label,
        // only sureCode keeps it, with the entered text; anything else removes the line and its
        // data. A labelled line changes only on sureCode.
        sizeDialog.show();

        if (lineView.getDrawText() != null) {
            sizeDialog.setSizeText(lineView.getDrawText());
        }

        sizeDialog.setListener(new DesignSizeDialog.OnSizeConfirmListener() {
            @Override
            public void onSizeConfirmed(int flag, String text, int size) {
                if (lineView.getDrawText() == null) {
                    if (flag == DesignSizeDialog.sureCode) {
                        lineView.setDrawText(text);
                    } else {
                        designMain.removeView(lineView);
                        designData.getDesignModel().remove(lineView.getSubData());
                    }
                } else {
                    if (flag == DesignSizeDialog.sureCode) {
                        lineView.setDrawText(text);
                    }
                }
                sizeDialog.dismissIfShowing();
            }
        });
    }

    // 附加数据
    public static DesignSubData attachSubData(View newElementView, DesignSubData subData) {
        // Records scale, rotation and translation, with translation stored as a fraction of the
        // screen size taken from AppGlobals.context: translationX 192 on a 1920-pixel width saves
        // 0.1. Returns the same object it was given.
        ScreenUtils2 screenUtils = new ScreenUtils2(AppGlobals.context, 1f);
        float screenWidth = screenUtils.getWidth();
        float screenHeight = screenUtils.getHeight();
        subData.setScale(newElementView.getScaleX());
        subData.setRation(newElementView.getRotation());
        subData.setTranslateX(newElementView.getTranslationX() / screenWidth);
        subData.setTranslateY(newElementView.getTranslationY() / screenHeight);
        return subData;
    }

    /**
     * Like attachSubData, but V2 product and parameter views keep the scale and rotation already
     * in their data and only have their translation updated. Every other view also records its
     * scale and rotation.
     */
    public static DesignSubData attachSubDataWithTransform(View newElementView,
                                                           DesignSubData subData) {
        ScreenUtils2 screenUtils = new ScreenUtils2(AppGlobals.context, 1f);
        float screenWidth;
        float screenHeight;
        if (newElementView instanceof DesignProductViewV2) {
            screenWidth = screenUtils.getWidth();
            screenHeight = screenUtils.getHeight();
            subData.setTranslateX(newElementView.getTranslationX() / screenWidth);
            subData.setTranslateY(newElementView.getTranslationY() / screenHeight);
        } else if (newElementView instanceof DesignProductParamsViewV2) {
            screenWidth = screenUtils.getWidth();
            screenHeight = screenUtils.getHeight();
            subData.setTranslateX(newElementView.getTranslationX() / screenWidth);
            subData.setTranslateY(newElementView.getTranslationY() / screenHeight);
        } else {
            screenWidth = screenUtils.getWidth();
            screenHeight = screenUtils.getHeight();
            subData.setScale(newElementView.getScaleX());
            subData.setRation(newElementView.getRotation());
            subData.setTranslateX(newElementView.getTranslationX() / screenWidth);
            subData.setTranslateY(newElementView.getTranslationY() / screenHeight);
        }
        return subData;
    }

    /**
     * 加载初始设计
     */
    private void loadInitialDesign() {

        // Builds a local DesignModel that only collects listData; the background shown comes from
        // the designModel field through showSceneBackground. Each initial element is recreated by
        // its type: product, text, product_params, and anything else becomes a line.
        DesignModel designModel = new DesignModel();
        if (initialScene != null) {
            designModel.setBgPath(initialScene.getPath());
            designModel.setBgId(initialScene.getSceneId());
        }
        designModel.setListData(2);

        showSceneBackground();

        if (initialSubData == null) {
            return;
        }

        for (DesignSubData subData : initialSubData) {
            if (subData.getType().equals("product")) {
                designModel.setListData(1, subData.getProductId(), subData.getPath());
                addProductView(subData);
            } else if (subData.getType().equals("text")) {
                addTextView(subData);
            } else if (subData.getType().equals("product_params")) {
                addParamsView(subData);
            } else {
                addLineView(subData);
            }
        }
    }

    /**
     * Rebuilds designModel from a saved DesignData the same way buildDesignModel does. The
     * background comes from the scene fields, and listData becomes 1 when any product with an id
     * exists, the last such product winning. A null argument leaves designModel as it was.
     */
    private void restoreFromData(DesignData data) {
        if (data == null) {
            return;
        }
        designModel = new DesignModel();
        designModel.setBgId(data.getSceneId());
        designModel.setBgPath(data.getScene());
        designModel.setListData(2);
        for (DesignSubData subData1 : data.getDesignModel()) {
            if (subData1.getType() != null && subData1.getType().equals("product")) {
                if (!TextUtils.isEmpty(subData1.getProductId())) {
                    designModel.setProductId(subData1.getProductId());
                    designModel.setProductPath(subData1.getPath());
                    designModel.setListData(1);
                }
            }
        }
    }

    /**
     * 加载商品产品
     */
    private void addProductDetail(DesignSubData subData) {
        // Recreates a DesignProductView element at half the screen height, with its saved
        // rotation, scale and screen-fraction translation. Unlike the other add methods, it does
        // not append its data to designData.
        if (subData == null) {
            return;
        }
        FrameLayout.LayoutParams newViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenUtils.getHeight() / 2);
        DesignProductView newElementView = new DesignProductView(context);
        newElementView.setAdjustViewBounds(true);
        newElementView.setRotation(subData.getRation());
        newElementView.setScaleX(subData.getScale());
        newElementView.setScaleY(subData.getScale());
        newElementView.setBackgroundResource(R.drawable.shape_design_select_border);
        newViewLayoutParams.gravity = Gravity.CENTER;
        newElementView.setLayoutParams(newViewLayoutParams);
        float moveX = subData.getTranslateX() * screenUtils.getWidth();
        float moveY = subData.getTranslateY() * screenUtils.getHeight();
        newElementView.setTranslationX(moveX);
        newElementView.setTranslationY(moveY);
        GlideUtils.loadSource(subData.getPath(), newElementView);
        newElementView.setSubData(subData);
        designMain.addView(newElementView);
        newElementView.setOnTouchListener(new CollageTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (debugGestureDetector.onTouchEvent(event)) {
                    updateActionBar();
                    return true;
                } else {
                    return super.onTouch(view, event);
                }
            }
        });
    }

    /**
     * 加载产品View
     */
    private void addProductView(DesignSubData subData) {
        // Restores a V2 product element. Saved fractions are turned back into pixels (translateX
        // 0.1 on a 1920-pixel width gives 192), and the image is loaded with the saved scale. The
        // data object is then appended to designData.
        if (subData == null) {
            return;
        }
        FrameLayout.LayoutParams newViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newViewLayoutParams.gravity = Gravity.CENTER;
        DesignProductViewV2 newElementView = new DesignProductViewV2(context);
        newElementView.setRotation(subData.getRation());
        newElementView.setElementImage(subData.getPath(), subData.getScale());
        newElementView.setLayoutParams(newViewLayoutParams);
        float moveX = subData.getTranslateX() * screenUtils.getWidth();
        float moveY = subData.getTranslateY() * screenUtils.getHeight();
        newElementView.setTranslationX(moveX);
        newElementView.setTranslationY(moveY);
        newElementView.setSubData(attachSubDataWithTransform(newElementView, subData));

        designData.getDesignModel().add(newElementView.getSubData());
        designMain.addView(newElementView);

        newElementView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.iv_design_transform_del) {
                    deleteSelected();
                } else {
                    updateActionBar();
                }
            }
        });
    }

    /**
     * 添加画线控件
     */
    private void addLineView(DesignSubData subData) {
        // Type names set shapeType. An unknown or null type keeps the current shapeType, and this
        // call also changes shapeType for later drawing.
        switch (subData.getType() == null ? "" : subData.getType()) {
            case "arrow":
                shapeType = 0;
                break;
            case "ruler_arrow":
                shapeType = 1;
                break;
            case "line":
                shapeType = 2;
                break;
            case "ruler_solid_line":
                shapeType = 4;
                break;
            case "ruler_dashed_line":
                shapeType = 3;
                break;
        }
        // Stored fractions are scaled back to pixels and the line is laid out like in
        // updateLineView: the width is the length, the top-left margin is the start, and the
        // rotation comes from BothWayView.getAngle.
        float startX = subData.getStartX() * screenUtils.getWidth();
        float startY = subData.getStartY() * screenUtils.getHeight();
        float endX = subData.getEndX() * screenUtils.getWidth();
        float endY = subData.getEndY() * screenUtils.getHeight();
        double lengs = Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
        float angle = BothWayView.getAngle(startX, startY, endX, endY);
        BothWayView lineView = new BothWayView(context, shapeType);
        if (subData.getText() != null) {
            lineView.setDrawText(subData.getText());
        }
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams((int) (lengs), ScreenUtils2.dpToPx(context, 35));
        lineParams.leftMargin = (int) startX;
        lineParams.topMargin = (int) startY;
        lineParams.gravity = Gravity.TOP;
        lineView.setPaintColor(subData.getColor());
        lineView.setLayoutParams(lineParams);
        lineView.initPaints();
        lineView.setPivotX(0);
        lineView.setPivotY(lineView.getHeight() / 2);
        lineView.setRotation(angle);
        lineView.setSubData(subData);
        subData.setViewType(shapeType);
        designMain.addView(lineView);
        lineView.setSubData(attachSubDataWithTransform(lineView, subData));
        designData.getDesignModel().add(lineView.getSubData());
        lineView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (debugGestureDetector.onTouchEvent(event)) {
                    updateActionBar();
                    return true;
                } else {
                    return view.onTouchEvent(event);
                }

            }
        });

    }

    /**
     * 添加文字
     */
    private void addTextView(DesignSubData subData) {
        // Restores a text element with fallbacks: a zero text size becomes 13dp in pixels, an
        // empty color becomes #bdff00 and a zero scale becomes 1. The view is inserted at index 1,
        // just above the background.
        if (subData == null) {
            return;
        }
        int width = screenUtils.getWidth() / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DesignTextView text = new DesignTextView(context);
        text.setMaxWidth(width);
        text.setTextSize(subData.getTextSize() == 0 ? ScreenUtils2.dpToPx(context, 13) : subData.getTextSize());
        text.setText(subData.getText());
        text.setTextColor(Color.parseColor(TextUtils.isEmpty(subData.getColor()) ? "#bdff00" : subData.getColor()));
        text.setRotation(subData.getRation());
        text.setScaleX(subData.getScale() == 0 ? 1 : subData.getScale());
        text.setScaleY(subData.getScale() == 0 ? 1 : subData.getScale());
        params.gravity = Gravity.CENTER;
        text.setLayoutParams(params);

        float moveX = subData.getTranslateX() * screenUtils.getWidth();
        float moveY = subData.getTranslateY() * screenUtils.getHeight();
        text.setTranslationX(moveX);
        text.setTranslationY(moveY);
        subData.setViewType(6);

        text.setSubData(attachSubDataWithTransform(text, subData));
        designData.getDesignModel().add(text.getSubData());
        designMain.addView(text, 1);
        text.setOnTouchListener(new CollageTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (debugGestureDetector.onTouchEvent(event)) {
                    updateActionBar();
                    return true;
                } else {
                    return super.onTouch(view, event);
                }
            }
        });
    }

    /**
     * 加载Param
     */
    private void addParamsView(DesignSubData subData) {
        // Restores a parameter element. Its inner text box is a square of half the screen height
        // times the scale, so a height of 1080 at scale 1 gives 540 by 540. The view's length is
        // half the diagonal (about 381.8), and the text size is 540 / 12 / 3 = 15.
        if (subData == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = screenUtils.getWidth() / 2;
        DesignProductParamsViewV2 productParamsViewV2 = new DesignProductParamsViewV2(context);
        productParamsViewV2.setRotation(subData.getRation());
        params.gravity = Gravity.CENTER;
        TextView text = productParamsViewV2.getDesignTransformElement();
        text.setMaxWidth(width);
        text.setText(subData.getText());
        text.setTextColor(Color.parseColor(TextUtils.isEmpty(subData.getColor()) ? "#bdff00" : subData.getColor()));
        float scale = subData.getScale() == 0 ? 1 : subData.getScale();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        layoutParams.width = (int) (screenUtils.getHeight() / 2 * scale);
        layoutParams.height = (int) (screenUtils.getHeight() / 2 * scale);

        productParamsViewV2.setLength((float) (Math.sqrt((layoutParams.height * layoutParams.height + layoutParams.width * layoutParams.width)) / 2f));
        text.setLayoutParams(layoutParams);
        text.setTextSize(screenUtils.getHeight() / 2 * scale / 12f / 3f);
        // Scales strictly between 0.9 and 1 also get a line-spacing multiplier equal to the scale.
        if ((scale * 1) > 0.9f && (scale * 1) < 1f) {
            text.setLineSpacing(0f, scale * 1f);
        }

        float moveX = subData.getTranslateX() * screenUtils.getWidth();
        float moveY = subData.getTranslateY() * screenUtils.getHeight();
        productParamsViewV2.setTranslationX(moveX);
        productParamsViewV2.setTranslationY(moveY);
        params.gravity = Gravity.CENTER;
        productParamsViewV2.setLayoutParams(params);

        designMain.addView(productParamsViewV2);
        subData.setViewType(9);
        productParamsViewV2.setSubData(attachSubDataWithTransform(productParamsViewV2, subData));
        designData.getDesignModel().add(productParamsViewV2.getSubData());
        productParamsViewV2.setOnViewClickListener(new DesignProductParamsViewV2.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.iv_design_transform_del) {
                    deleteSelected();
                } else {
                    updateActionBar();
                }
            }
        });
    }

    // 清理选择框，标注选中的活动框
    private void clearSelection() {
        // V2 product and parameter views are reset through applySelected(true). Every other child
        // gets a transparent background and an empty tag, which the selection loops read as not
        // selected.
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (childView instanceof DesignProductViewV2) {
                ((DesignProductViewV2) (childView)).applySelected(true);
            } else if (childView instanceof DesignProductParamsViewV2) {
                ((DesignProductParamsViewV2) (childView)).applySelected(true);
            } else {
                childView.setBackgroundColor(Color.TRANSPARENT);
                childView.setTag("");
            }

        }
    }

    // 删除所有选中元素
    private void deleteSelected() {
        // Each child with a non-empty tag first has its DesignSubData dropped from designData
        // according to its view type, and then the view itself is removed from the canvas.
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (!TextUtils.isEmpty(childView.getTag() == null ? "" : childView.getTag().toString())) {
                if (childView instanceof BothWayView) {
                    designData.getDesignModel().remove(((BothWayView) childView).getSubData());
                } else if (childView instanceof DesignProductView) {
                    designData.getDesignModel().remove(((DesignProductView) childView).getSubData());
                } else if (childView instanceof DesignTextView) {
                    designData.getDesignModel().remove(((DesignTextView) childView).getSubData());
                } else if (childView instanceof DesignProductViewV2) {
                    designData.getDesignModel().remove(((DesignProductViewV2) childView).getSubData());
                } else if (childView instanceof DesignProductParamsViewV2) {
                    designData.getDesignModel().remove(((DesignProductParamsViewV2) childView).getSubData());
                }
                designMain.removeView(childView);
            }
        }
    }

    // 加入购物车
    private void addSelectedToCart() {
        // Only selected V2 product views are added to the cart, one request each; selected lines,
        // DesignProductView elements and texts are skipped.
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (!TextUtils.isEmpty(childView.getTag() == null ? "" : childView.getTag().toString())) {
                if (childView instanceof BothWayView) {

                } else if (childView instanceof DesignProductView) {

                } else if (childView instanceof DesignTextView) {

                } else if (childView instanceof DesignProductViewV2) {
                    addToCart(((DesignProductViewV2) childView).getSubData().getProductId());
                }
            }
        }
    }

    // 移除边框，标注选中的活动框
    public static void removeDesignViewBackground(View view) {
        // Static form of clearSelection for callers holding any view in the window. It finds the
        // canvas by id from the root view, so the view must be attached to this layout.
        FrameLayout designMain = (FrameLayout) view.getRootView().findViewById(R.id.ll_design_main);
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (childView instanceof DesignProductViewV2) {
                ((DesignProductViewV2) childView).applySelected(true);
            } else if (childView instanceof DesignProductParamsViewV2) {
                ((DesignProductParamsViewV2) childView).applySelected(true);
            } else {
                childView.setBackgroundColor(Color.TRANSPARENT);
                childView.setTag("");
            }
        }
    }

    // 保存图片
    private String saveSceneImage() throws IOException {
        // Captures designMain's drawing cache, copies it with createBitmap and writes it as a
        // quality-90 JPEG into the app files directory, named from the current time to the second;
        // an existing file with that name is deleted first. The media scanner is asked to scan the
        // file, and its absolute path is returned.
        designMainCopy.setDrawingCacheEnabled(true);
        designMain.setDrawingCacheEnabled(true);
        Bitmap drawingCache = designMain.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageName = time + ".jpg";
        File appDir = new File(this.getFilesDir().getAbsolutePath());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, imageName);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        MediaScanner scanner = new MediaScanner(context, file);
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return file.getAbsolutePath();
    }

    /**
     * Same as saveSceneImage but for the copy frame, with a copy_ prefix in the file name.
     */
    private String saveCopyImage() throws IOException {
        designMainCopy.setDrawingCacheEnabled(true);
        Bitmap drawingCache = designMainCopy.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageName = "copy_" + time + ".jpg";
        File appDir = new File(this.getFilesDir().getAbsolutePath());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, imageName);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        MediaScanner scanner = new MediaScanner(context, file);
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return file.getAbsolutePath();
    }

    // 清理
    private void clearPrefs() {
        // Empties the whole shop_design_data file, which removes the noProductId flag as well as
        // the stored model.
        SharedPreferences shared = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear();
        editor.apply();
        editor.commit();
    }

    // 保存设计数据
    private void savePrefs() {
        // Writes designModel as JSON under shop_design_data_info. A null model is written as the
        // JSON null, which onResume parses back to null.
        SharedPreferences shared = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("shop_design_data_info", gsonParser.toJson(designModel));
        editor.apply();
        editor.commit();
    }


    // 复制元素
    private void copySelected() {
        // Duplicates selected elements by re-adding them from their data. A line,
        // DesignProductView or text match stops the scan after the first copy, while V2 product
        // and parameter matches let the loop continue.
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (!TextUtils.isEmpty(childView.getTag() == null ? "" : childView.getTag().toString())) {
                if (childView instanceof BothWayView) {
                    addLineView(((BothWayView) childView).getSubData());
                    return;
                } else if (childView instanceof DesignProductView) {
                    addProductDetail(((DesignProductView) childView).getSubData());
                    return;
                } else if (childView instanceof DesignTextView) {
                    addTextView(((DesignTextView) childView).getSubData());
                    return;
                } else if (childView instanceof DesignProductViewV2) {
                    addProductView(((DesignProductViewV2) childView).getSubData());
                } else if (childView instanceof DesignProductParamsViewV2) {
                    addParamsView(((DesignProductParamsViewV2) childView).getSubData());
                }
            }
        }
    }

    // 镜像翻转
    private void editSelected() {
        // Acts on the selected element by kind: ruler lines open the size dialog, texts and
        // parameter elements open the text dialog, and product images are mirrored. A V2 product
        // is mirrored from its current Glide bitmap when there is one, and otherwise reloaded from
        // its data path.
        ImageView transformElementView = null;
        DesignSubData subData = null;
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (!TextUtils.isEmpty(childView.getTag() == null ? "" : childView.getTag().toString())) {
                if (childView instanceof BothWayView) {
                    String type = ((BothWayView) childView).getSubData().getType();
                    // 只有尺子类直线可编辑标注
                    if (type != null && type.contains("ruler")) {
                        editLine((BothWayView) childView);
                    }
                    return;
                } else if (childView instanceof DesignProductView) {
                    transformElementView = (DesignProductView) childView;
                    break;
                } else if (childView instanceof DesignTextView) {
                    editText(((DesignTextView) childView));
                    return;
                } else if (childView instanceof DesignProductParamsViewV2) {
                    editParamsView(((DesignProductParamsViewV2) childView));
                } else if (childView instanceof DesignProductViewV2) {
                    subData = ((DesignProductViewV2) childView).getSubData();
                    transformElementView = ((DesignProductViewV2) childView).getDesignTransformElement();
                }
            }
        }

        if (transformElementView == null) {
            return;
        }

        // The bitmap is re-encoded as PNG bytes, so Glide loads a new source and applies
        // MirrorBitmapTransformation to it.
        if (transformElementView.getDrawable().getCurrent() instanceof GlideBitmapDrawable) {
            Bitmap bitmap = ((GlideBitmapDrawable) (transformElementView.getDrawable().getCurrent())).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();//将bitmap转byte[]
            Glide.with(context)
                    .load(bytes)
                    .transform(new MirrorBitmapTransformation(context)).into(transformElementView);
        } else if (subData != null) {
            ImageView finalClone = transformElementView;
            GlideUtils.loadBitmap(context, subData.getPath(), new GlideUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();//将bitmap转byte[]
                    Glide.with(context)
                            .load(bytes)
                            .transform(new MirrorBitmapTransformation(context)).into(finalClone);
                }
            });
        }
    }

    // 获取选中商品的ID
    private String getSelectedProductId() {
        // Returns the product id of the first selected product view, skipping V2 views with an
        // empty id; null means none was found.
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (!TextUtils.isEmpty(childView.getTag() == null ? "" : childView.getTag().toString())) {
                if (childView instanceof DesignProductView) {
                    return ((DesignProductView) childView).getSubData().getProductId();
                } else if (childView instanceof DesignProductViewV2) {
                    if (!TextUtils.isEmpty(((DesignProductViewV2) childView).getSubData().getProductId())) {
                        return ((DesignProductViewV2) childView).getSubData().getProductId();
                    }
                }

            }
        }
        return null;
    }

    // 更新底栏
    private void updateActionBar() {
        // Shows the action bar and sets its buttons for each selected child: 7 for product images,
        // 6 for text, 9 for parameters, 2 for lines. V2 product data gets 7 or 8 depending on
        // whether it has a product id. With several elements selected, the last one decides.
        designProductAction.setVisibility(View.VISIBLE);
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            if (!TextUtils.isEmpty(childView.getTag() == null ? "" : childView.getTag().toString())) {
                if (childView instanceof DesignProductView) {
                    updateActionButtons(7);
                } else if (childView instanceof DesignTextView) {
                    updateActionButtons(6);
                } else if (childView instanceof DesignProductParamsViewV2) {
                    updateActionButtons(9);
                } else if (childView instanceof BothWayView) {
                    updateActionButtons(2);
                } else if (childView instanceof DesignProductViewV2) {
                    DesignSubData subData = ((DesignProductViewV2) childView).getSubData();
                    String type = subData.getType();
                    switch (type) {
                        case "product":
                            if (TextUtils.isEmpty(subData.getProductId())) {
                                updateActionButtons(8);
                            } else {
                                updateActionButtons(7);
                            }
                            break;
                    }
                }
            }
        }
    }

    // 删除元素
    private void deleteElement() {
        // Removes the models marked selected from the product list in mode 1 or the scene list in
        // mode 2, using the iterator so removal during the loop is allowed, then refreshes that
        // strip's adapter.
        if (designModel == null) {
            return;
        }
        if (tabMode == 1) {
            List<DesignModel.Model> modelList = designModel.getProductList();
            Iterator iterator = modelList.iterator();
            while (iterator.hasNext()) {
                DesignModel.Model model = (DesignModel.Model) iterator.next();
                if (model.isSelect()) {
                    iterator.remove();
                }
            }
            if (elementProductAdapter != null) {
                elementProductAdapter.notifyDataSetChanged();
            }
        } else if (tabMode == 2) {
            List<DesignModel.Model> modelList = designModel.getSceneList();
            Iterator iterator = modelList.iterator();
            while (iterator.hasNext()) {
                DesignModel.Model model = (DesignModel.Model) iterator.next();
                if (model.isSelect()) {
                    iterator.remove();
                }
            }
            if (elementSceneAdapter != null) {
                elementSceneAdapter.notifyDataSetChanged();
            }
        }
    }

    // 刷新Action按钮
    private void updateActionButtons(int type) {
        // 根据需要动态隐藏一些操作按钮
        switch (type) {
            // Product with an id: shows the mirror and detail labels, and the cart icon unless a
            // brandId is stored.
            case 7:
                designMirror.setVisibility(View.VISIBLE);
                String isTaobao = SpUtils.getString(this, "etaobao_info", "brandId", "");
                Map<String, String> brandInfo = new HashMap<>();
                if (StringUtils.isNotBlank(isTaobao)) {
                    addShoppingCartIv.setVisibility(View.GONE);
                } else {
                    addShoppingCartIv.setVisibility(View.VISIBLE);
                }
                designProductDetail.setText(R.string.design_product_detail);
                designMirror.setText(R.string.design_mirror);
                break;
            // Product without an id: hides the cart icon and the mirror button and labels the
            // first button as mirror. Pressing it then matches neither label check in onClick and
            // reaches the trailing editSelected.
            case 8:
                addShoppingCartIv.setVisibility(View.GONE);
                designMirror.setVisibility(View.GONE);
                designProductDetail.setText(R.string.design_mirror);
                break;
            // Text, parameter and line elements share the edit label and hide the mirror and cart
            // buttons.
            case 6:
                designMirror.setVisibility(View.GONE);
                addShoppingCartIv.setVisibility(View.GONE);
                designProductDetail.setText("编辑");
                break;
            case 9:
                designMirror.setVisibility(View.GONE);
                addShoppingCartIv.setVisibility(View.GONE);
                designProductDetail.setText("编辑");
                break;
            case 2:
                designMirror.setVisibility(View.GONE);
                addShoppingCartIv.setVisibility(View.GONE);
                designProductDetail.setText("编辑");
                break;
            default:
                break;
        }
    }

    // 重置确认
    private void resetDesign() {
        // Asks for confirmation in a dialog sized 35% by 22% of the screen. Confirming removes
        // every canvas child, puts the same background view back at index 0 and empties
        // designData.
        RelativeLayout backView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout((int) (0.35 * screenUtils.getWidth()), (int) (0.22 * screenUtils.getHeight()));
        dialog.show();
        dialog.getWindow().setContentView(backView);
        Button againPayBtn = backView.findViewById(R.id.again_pay);
        Button sureBtn = backView.findViewById(R.id.sure_btn);
        TextView tipsTv = backView.findViewById(R.id.tips_tv);
        againPayBtn.setText("取消");
        sureBtn.setText("确认");
        tipsTv.setText("正在操作中,是否重置全部功能");
        againPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                designMain.removeAllViews();
                designMain.addView(bgImageView, 0);
                designData.getDesignModel().clear();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onErron() {
    }

    @Override
    public void setTouchEnabled(boolean boo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is handled, whatever its request code.
        if (resultCode == RESULT_OK) {
            handleSelectionResult(data);
        }
    }

    /**
     * 接收返回的数据
     */
    private void handleSelectionResult(Intent data) {
        // Type 0 carries the chosen products as JSON and replaces selectedProducts and its strip
        // adapter; type 1 carries scenes and rebuilds the scene strip. The type extra must be
        // present.
        Bundle bundle = data.getExtras();
        String type = bundle.getString("type");
        if (type.equals("0")) {
            String productListStr = bundle.getString("selectProductListStr");
            selectedProducts = new ArrayList<ProductBean>();
            Type gsonType =
                    new TypeToken<List<ProductBean>>() {}.getType();
            selectedProducts = gson.fromJson(productListStr, gsonType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            designElement.setLayoutManager(layoutManager);
            elementProductAdapter = new DesignProductAdapter2(context, selectedProducts);
            designElement.setAdapter(elementProductAdapter);
            elementProductAdapter.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
                @Override
                public void onClick3(View view, int position) {
                    addProductAt(position);
                }
            });
            elementProductAdapter.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
                @Override
                public void onClick2(View view, int position) {
                    selectedProducts.remove(position);
                    elementProductAdapter.notifyItemRemoved(position);
                    elementProductAdapter.notifyDataSetChanged();
                }
            });
        } else if (type.equals("1")) {
            //场景数据
            String sceneListStr = bundle.getString("selectSceneListsStr");
            selectedScenes = new ArrayList<SceneListsBean>();
            Type gsonType =
                    new TypeToken<List<SceneListsBean>>() {}.getType();
            selectedScenes = gson.fromJson(sceneListStr, gsonType);
            refreshSceneList();
        }
    }

    /**
     * Builds a new scene strip adapter over selectedScenes. A tap shows that scene as the
     * background, and the delete button removes it from the list.
     */
    private void refreshSceneList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        designElement.setLayoutManager(layoutManager);
        elementSceneAdapter = new DesignSceneAdapter3(context, selectedScenes);
        designElement.setAdapter(elementSceneAdapter);
        elementSceneAdapter.setItemClickListener(new DesignSceneAdapter3.OnItemClickListener() {
            @Override
            public void onClick5(View view, int position) {
                selectScene(position);
            }
        });
        elementSceneAdapter.setDeleteClickListener(new DesignSceneAdapter3.OnDeleteClickListener() {
            @Override
            public void onClick4(View view, int position) {
                selectedScenes.remove(position);
                elementSceneAdapter.notifyItemRemoved(position);
                elementSceneAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Glide transformation that flips a bitmap horizontally. The matrix scales x by -1, and
     * createBitmap applies it to the whole source without using the requested output size.
     */
    private class MirrorBitmapTransformation extends BitmapTransformation {
        private Matrix matrix;

        public MirrorBitmapTransformation(Context context) {
            super(context);
            matrix = new Matrix();
            matrix.preScale(-1.f, 1.f);
        }

        @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, false);
        }

        /**
         * Cache key for this transformation, which lets Glide tell mirrored results apart from
         * plain ones.
         */
        @Override public String getId() {
            return "MirrorBitmapTransformation";
        }
    }

    /**
     * Returning true from onSingleTapUp makes GestureDetector.onTouchEvent report true on a single
     * tap's up event, which is what the element touch listeners check before showing the action
     * bar. The flag only adds logging of double-tap events.
     */
    class DoubleTapLogListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isLogging = false;

        public DoubleTapLogListener(boolean isLogging) {
            this.isLogging = isLogging;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            if (isLogging) {
                Log.i("DesignActivity", "onDoubleTapEvent: ");
            }
            return super.onDoubleTapEvent(e);
        }

        @Override public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Loads the save categories. Index 0 feeds the style grid and index 1 the space grid, so the
     * list needs at least two entries. Empty replies are ignored, and the grids are filled now
     * only if the save popup has already created its adapters.
     */
    private void loadSaveTypes() {
        Subscription subscription = designService.getSchemeTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<DesignSaveTypeBean>>(context) {
                    @Override
                    public void onNext(List<DesignSaveTypeBean> designSaveTypeBeanList) {
                        if (designSaveTypeBeanList == null || designSaveTypeBeanList.isEmpty()) {
                            return;
                        }
                        saveTypes = designSaveTypeBeanList;

                        if (styleAdapter != null && spaceAdapter != null) {
                            List<DesignSaveTypeBean.ParamsBean> programmeParamList = saveTypes.get(0).getParams();
                            styleAdapter.setParams(programmeParamList);
                            List<DesignSaveTypeBean.ParamsBean> spaceParamList = saveTypes.get(1).getParams();
                            spaceAdapter.setParams(spaceParamList);
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * On a down outside the focused EditText, the keyboard is hidden and normal dispatch follows.
     * Other events go to the window first and reach onTouchEvent only when no view consumed them,
     * so drags on the empty canvas still reach the line drawing.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOnEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * Choices made in the save popup's grids; the confirm button requires both, and uploadDesign
     * sends their names.
     */
    private DesignSaveTypeBean.ParamsBean selectedStyle;
    private DesignSaveTypeBean.ParamsBean selectedSpace;

    private TextView remakeTextView;
    private TextView sureTextView;

    //display save project popup
    private void showSavePopup() {
        // Clears the previous choices' flags, then builds a fresh popup on every call and rebinds
        // the text fields, QR view and panels that uploadDesign and uploadAndSave update later.
        if (selectedStyle != null) {
            selectedStyle.setChoice(false);
        }
        if (selectedSpace != null) {
            selectedSpace.setChoice(false);
        }
        View savePopView = getLayoutInflater().inflate(R.layout.design_save_popupwindow, null);
        savePopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(titleEditText, context);
            }
        });
        programmeGrid = savePopView.findViewById(R.id.gv_programme);
        spaceGrid = savePopView.findViewById(R.id.gv_space);
        remakeTextView = savePopView.findViewById(R.id.remake_tv);
        sureTextView = savePopView.findViewById(R.id.sure_tv);
        titleEditText = savePopView.findViewById(R.id.title_et);
        remarkEditText = savePopView.findViewById(R.id.remake_et);
        qrCodeView = savePopView.findViewById(R.id.qr_code_iv);
        saveSuccessView = savePopView.findViewById(R.id.save_successfully_layout);
        saveScrollView = savePopView.findViewById(R.id.save_scrollview);
        View continueDesignTv = savePopView.findViewById(R.id.continue_design);
        View seeListTv = savePopView.findViewById(R.id.see_list);
        View savePicTv = savePopView.findViewById(R.id.save_pic);
        continueDesignTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savePopup != null && savePopup.isShowing()) {
                    savePopup.dismiss();
                }
            }
        });
        seeListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePopup.dismiss();
                Intent intent = new Intent(context, DesignSaveProjectListActivity.class);
                startActivity(intent);
            }
        });
        savePicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedImage != null) {
                    saveQrImage(savedImage);
                    designMain.setDrawingCacheEnabled(false);
                    designMainCopy.setDrawingCacheEnabled(false);
                } else {
                    ToastUtils.showToast("生成二维码失败，请稍后尝试");
                }
                savePopup.dismiss();
            }
        });
        remakeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedStyle != null) {
                    selectedStyle.setChoice(false);
                    selectedStyle = null;
                }
                if (selectedSpace != null) {
                    selectedSpace.setChoice(false);
                    selectedSpace = null;
                }
                titleEditText.setText("");
                styleAdapter.notifyDataSetChanged();
                spaceAdapter.notifyDataSetChanged();
            }
        });

        // Confirm needs a style, a space and a non-blank title. It then saves with mode 0 and
        // syncType 1, which uploads the snapshot and saves the scheme.
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleEditText.getText().toString().trim();
                if (selectedStyle == null || selectedSpace == null || StringUtils.isBlank(title)) {
                    ToastUtils.showToast(getString(R.string.choice_style_space));
                } else {
                    checkPermissionAndSave(0, 1);
                }
            }
        });
        // The adapters start empty and are filled from saveTypes if those have loaded; otherwise
        // loadSaveTypes fills them when they arrive.
        styleAdapter = new DesignSaveGridViewAdapter(context, new ArrayList<DesignSaveTypeBean.ParamsBean>());
        spaceAdapter = new DesignSaveGridViewAdapter(context, new ArrayList<DesignSaveTypeBean.ParamsBean>());
        programmeGrid.setAdapter(styleAdapter);
        spaceGrid.setAdapter(spaceAdapter);
        // Choosing a grid item clears the previous choice's flag and marks the new one, so each
        // grid holds one choice.
        programmeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(titleEditText, context);
                if (selectedStyle != null) {
                    selectedStyle.setChoice(false);
                }
                selectedStyle = ((DesignSaveGridViewAdapter) programmeGrid.getAdapter()).getParam(position);
                selectedStyle.setChoice(true);
                styleAdapter.notifyDataSetChanged();
            }
        });

        spaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(titleEditText, context);
                if (selectedSpace != null) {
                    selectedSpace.setChoice(false);
                }
                selectedSpace = ((DesignSaveGridViewAdapter) spaceGrid.getAdapter()).getParam(position);
                selectedSpace.setChoice(true);
                spaceAdapter.notifyDataSetChanged();
            }
        });
        ScreenUtils2 screenUtils2 = new ScreenUtils2(context, 1f);
        // The popup is 0.6 × 0.7 = 42% of the screen width by 70% of its height, for example 806
        // by 756 on a 1920 by 1080 screen.
        savePopup = new PopupWindow(savePopView, (int) (0.6 * screenUtils2.getWidth() * 0.7), (int) (screenUtils2.getHeight() * 0.7));
        savePopup.setBackgroundDrawable(new BitmapDrawable());
        savePopup.setFocusable(true);
        savePopup.setOutsideTouchable(true);
        if (saveTypes != null) {
            List<DesignSaveTypeBean.ParamsBean> programmeParamList = saveTypes.get(0).getParams();
            List<DesignSaveTypeBean.ParamsBean> spaceParamList = saveTypes.get(1).getParams();
            styleAdapter.setParams(programmeParamList);
            spaceAdapter.setParams(spaceParamList);
        }
        View rootview = getWindow().getDecorView().findViewById(android.R.id.content);
        savePopup.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * Hides the soft keyboard for the window holding the given EditText; null arguments do
     * nothing.
     */
    public static void hideKeyboard(EditText editText, Context mContent) {
        if (editText != null && mContent != null) {
            InputMethodManager imm = (InputMethodManager) mContent.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its window
     * bounds, which is when dispatchTouchEvent hides the keyboard. A touch inside it, or any other
     * focused view, returns false.
     */
    public boolean isTouchOnEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            //如果触摸位置在指定的EditText对象范围之内，则不是点击事件。
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * Style and space grids of the save popup, bound again each time the popup is built.
     */
    private NRollGridView programmeGrid;
    private NRollGridView spaceGrid;

    @Override
    protected void onPause() {
        super.onPause();
        // The model is stored on every pause, so leaving for the camera, the gallery or a chooser
        // keeps it for onResume; Glide's memory cache is then cleared.
        savePrefs(); //用XML存储数据
        Glide.get(context).clearMemory();
    }

}

/*
 * Runs a full-screen design canvas where a user places a background scene, product pictures, free
 * text, product-parameter blocks and drawn lines or rulers, then saves or shares the result.
 * Elements normally exist twice: as a child view of designMain and as a DesignSubData entry in
 * designDataCurrent, and the add and delete paths keep the two in step. tabMode decides what the
 * bottom RecyclerView lists and whether drags on the canvas draw lines (modes 3 and 4). The loops
 * that copy, delete, edit or add an element to the cart treat any child with a non-empty tag as
 * selected. A small DesignModel draft is written as JSON to the shop_design_data preferences on
 * pause and read back on resume, which is how photos from the camera and gallery reach the canvas.
 * Saving captures prlDesignMain as a JPEG, uploads a local background first if there is one,
 * uploads the image and then either shows a QR code of it or stores the scheme.
 */
package cn.belreren.etb.activity.design;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import cn.belreren.etb.activity.other.H5Activity;
import cn.belreren.etb.adapter.design.DesignDetailPicAdapter;
import cn.belreren.etb.adapter.design.DesignPopupSameProductAdapter;
import cn.belreren.etb.adapter.design.DesignProductAdapter2;
import cn.belreren.etb.adapter.design.DesignSaveGridViewAdapter;
import cn.belreren.etb.adapter.design.DesignSceneAdapter2;
import cn.belreren.etb.adapter.design.DesignSceneAdapter3;
import cn.belreren.etb.adapter.design.DesignToolsAdapter;
import cn.belreren.etb.api.CartApi;
import cn.belreren.etb.api.DesignApi;
import cn.belreren.etb.api.ProductApi;
import cn.belreren.etb.api.CartApi2;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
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
import cn.belreren.etb.collageviews.CollageTouchListener;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.utils.ApkInstaller;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.DesignResources;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.ImageFileUtils;
import cn.belreren.etb.utils.MediaScanner;
import cn.belreren.etb.utils.PermissionUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.IconListUtils;
import cn.belreren.etb.utils.prefs.SpUtils;
import cn.belreren.etb.widget.ActivityRefs;
import cn.belreren.etb.widget.BothWayView;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.design.DesignProductParamsViewV2;
import cn.belreren.etb.widget.design.DesignProductView;
import cn.belreren.etb.widget.design.DesignProductViewV2;
import cn.belreren.etb.widget.design.DesignSizeDialog;
import cn.belreren.etb.widget.design.DesignTextDialog;
import cn.belreren.etb.widget.design.DesignTextView;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.schedulers.Schedulers;

public class PackDesignActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created fresh on each save in checkPermissionsAndSave; uploadDesign and the upload callbacks
	 * dismiss it, so those paths expect a save to have started it.
	 */
	private SpotsDialog loadingDialog;

	@BindView(R.id.tv_design_product_detail) TextView designProductDetail;
	@BindView(R.id.tv_design_copy) TextView designCopy;
	@BindView(R.id.tv_design_del) TextView designDel;
	@BindView(R.id.tv_design_mirror) TextView designMirror;
	@BindView(R.id.add_shopping_cart_iv) ImageView addShoppingCartIv;
	/**
	 * Label of the color toggle button; it changes with each switch between line tools and color
	 * swatches.
	 */
	@BindView(R.id.sda) TextView sda;
	/**
	 * Set to this activity in onCreate; used as the Context for views, dialogs and every
	 * ApiSubscriber.
	 */
	private Context context;
	// line type: 0 arrow, 1 ruler arrow, 2 line, 3 ruler dashed line, 4 ruler solid line
	private int lineType = 0;
	/**
	 * Line under construction in the current drag; initLineView replaces it on each ACTION_DOWN,
	 * so earlier lines stay reachable only as children of designMain.
	 */
	private BothWayView lineView;
	/**
	 * Draft state saved as JSON under shop_design_data_info: background path and id, the product
	 * id and path to restore, and a beforeActivity marker that tells onResume which screen it came
	 * back from.
	 */
	private DesignModel designModel;
	/**
	 * Parsed from the dataDetail of the design_data extra; onResume adds its first element as a
	 * product when returning from the camera screen with a product id.
	 */
	private DesignData designData;
	/**
	 * Canvas point where the current drag began; updateLine uses it as the line's margins and
	 * stores it, divided by the screen size, as the line's start.
	 */
	private float downX;
	private float downY;
	/**
	 * Saved-design record from the design_data extra; on save its dataDetail is overwritten with
	 * the current DesignData JSON.
	 */
	private DesignListModel designListModel;
	/**
	 * Checked at the start of onTouchEvent; while false every canvas touch is swallowed before any
	 * drawing.
	 */
	private boolean touchEnabled = true;
	/**
	 * Shared with the line being drawn; updateLine edits its width and margins in place, while the
	 * 35dp height set in initLineView is kept.
	 */
	private FrameLayout.LayoutParams lineLayoutParams;
	/**
	 * Toggled by the edit/delete button: the first tap arms it, the second runs deleteElement;
	 * switchElementAdapter resets it to false whenever the list is switched.
	 */
	private boolean elementEditMode = false;
	// 编辑模式使用 0 - none, 1 - product, 2 - scene, 3 - lines/tools, 4 - colors
	private int tabMode = 0;
	/**
	 * Color for new lines, text and parameter blocks; replaced when a color tool is picked and
	 * passed to Color.parseColor, so it must stay a parseable color string.
	 */
	private String defaultColor = "#bdff00";
	/**
	 * Scenes shown in the bottom strip in scene mode; filled from the designScene extra, a taken
	 * or picked photo, the transmit popup and the scene picker's result, and indexed by position
	 * in selectScene.
	 */
	private List<SceneListsBean> sceneList;
	/**
	 * Latest list returned by polling in the transmit popup; each item's select flag is flipped by
	 * taps and merged into sceneList when the popup closes.
	 */
	private List<SceneListsBean> selectedScenes;
	/**
	 * Grid adapter inside the transmit popup, rebuilt when a poll returns a different non-empty
	 * count.
	 */
	private DesignSceneAdapter2 sceneAdapter;
	@BindView(R.id.iv_design_gone) ImageView designGone;
	@BindView(R.id.iv_design_element_add) ImageView designElementAdd;
	@BindView(R.id.iv_design_main) ImageView ivDesignMain;
	@BindView(R.id.iv_design_top_right) ImageView ivDesignTopRight;
	@BindView(R.id.iv_design_bottom_left) ImageView ivDesignBottomLeft;
	@BindView(R.id.iv_design_bottom_middle) ImageView ivDesignBottomMiddle;
	@BindView(R.id.iv_design_bottom_right) ImageView ivDesignBottomRight;
	@BindView(R.id.tv_design_element_del) TextView designElementDel;
	@BindView(R.id.tv_design_tab_product) TextView designTabProduct;
	@BindView(R.id.tv_design_tab_scene) TextView designTabScene;
	@BindView(R.id.tv_design_tab_tool) TextView designTabTool;
	@BindView(R.id.iv_design_visible) ImageView designVisible;
	@BindView(R.id.rv_design_element) RecyclerView designElement;
	@BindView(R.id.tv_design_element_test) TextView designElementTest;
	@BindView(R.id.tv_design_element_test_baidu) TextView designElementTestBaidu;
	@BindView(R.id.iv_design_reset) ImageView designReset;
	@BindView(R.id.design_main) FrameLayout designMain;
	@BindView(R.id.design_main_copy)
	FrameLayout designMainCopy;
	@BindView(R.id.iv_design_bg_copy) ImageView designBgCopy;
	@BindView(R.id.prl_design_main) PercentRelativeLayout prlDesignMain;
	@BindView(R.id.iv_design_save) ImageView designSave;
	@BindView(R.id.design_element_layout) LinearLayout allElementLayout;
	@BindView(R.id.iv_design_list) ImageView designList;
	@BindView(R.id.iv_design_back) ImageView designBack;
	@BindView(R.id.tv_design_size_main) TextView tvDesignMianTitle;
	@BindView(R.id.tv_design_size_top) TextView tvDesignTopTitle;
	@BindView(R.id.tv_design_size_left) TextView tvDesignLeftTitle;
	@BindView(R.id.tv_design_size_y_center) TextView tvDesignMiddleTitle;
	@BindView(R.id.tv_design_size_right) TextView tvDesignRightTitle;
	@BindView(R.id.tv_design_size_main3) TextView tvDesignMianSize;
	@BindView(R.id.tv_design_size_top2) TextView tvDesignTopSize;
	@BindView(R.id.tv_design_size_left2) TextView tvDesignLeftSize;
	@BindView(R.id.tv_design_size_y_center2) TextView tvDesignMiddleSize;
	@BindView(R.id.tv_design_size_right2) TextView tvDesignRightSize;
	@BindView(R.id.iv_design_pick_color_action) ImageView designPickColorAction;
	@BindView(R.id.design_add_action) LinearLayout designAddAction;
	@BindView(R.id.design_add_action_tab) LinearLayout designAddActionTab;
	@BindView(R.id.ll_design_color_tab) PercentLinearLayout llDesignColorTab;
	@BindView(R.id.iv_shopping_cart) ImageView ivShoppingCart;
	@BindView(R.id.iv_transmit_scene) ImageView ivTransmitScene;
	@BindView(R.id.shopping_num_tv) TextView shoppingNumTv;
	@BindView(R.id.design_product_action) LinearLayout designProductAction;
	@BindView(R.id.iv_full_screen) ImageView ivFullScreen;
	@BindView(R.id.iv_shrink_screen) ImageView ivShrinkScreen;
	/**
	 * Parses the extras and the draft, and serializes designModel and designDataCurrent.
	 */
	private com.google.gson.Gson gson;
	/**
	 * Loading hook passed to doOnSubscribe and to ApiSubscriber for the delete and upload calls.
	 */
	private LoadingAction lifecycle;
	/**
	 * Second Gson, made when onResume restores extras or when the product or scene picker opens;
	 * handleSelectionResult parses with it, so one of those paths has to run before a picker
	 * result arrives.
	 */
	private com.google.gson.Gson gsonInstance;
	/**
	 * Products in the bottom strip in product mode; adapters and popups address it by position,
	 * and the same-series and same-brand toggles add and remove beans through contains, which
	 * relies on ProductBean equality.
	 */
	private List<ProductBean> productList;
	/**
	 * Popup showing the share QR and the polled scenes; while it is showing, loadSceneList
	 * schedules itself again.
	 */
	private PopupWindow transmitPopup;
	private DesignApi designApi;
	private ProductApi productApi;
	/**
	 * Copies, made with MotionEvent.obtain, of the last down and up on the canvas; isDoubleTap
	 * compares a new down against motionUp.
	 */
	private MotionEvent motionDown;
	private MotionEvent motionUp;
	/**
	 * Latest point of the drag, set on ACTION_MOVE and ACTION_UP; stored, divided by the screen
	 * size, as the line's end.
	 */
	private float upX;
	private float upY;
	/**
	 * Makes onResume rebuild from the designProduct extra only once; later resumes take the draft
	 * path.
	 */
	private boolean firstLoad;
	private ScreenUtils2 screenSize;
	/**
	 * Background image, kept as child 0 of designMain so elements draw above it; resetDesign puts
	 * it back after removing all children.
	 */
	private ImageView sceneImage;
	private List<ProductBean> sameProductList;
	/**
	 * Built with logging on; element touch listeners feed it and open the selection menu when it
	 * reports a handled gesture.
	 */
	private GestureDetector doubleTapDetector;
	/**
	 * Built with logging off; fed every touch that reaches onTouchEvent.
	 */
	private GestureDetector tapDetector;
	/**
	 * Read from the noProductId preference when returning from the camera; when true the screen
	 * opens the scene tab instead of restoring a product. The close button of the transmit popup
	 * sets this field.
	 */
	private boolean noProductId;
	private List<SceneListsBean> sceneCache;
	/**
	 * Path of the photo picked from the gallery in the transmit popup; the next onResume makes it
	 * the background when beforeActivity is SelectPictureActivity.
	 */
	private String selectedPicPath;
	/**
	 * Created on first use in showTransmitPopup; it runs hideRunnable, which reloads the popup's
	 * scene list every 5 seconds, and the popup's dismiss and onDestroy remove that callback.
	 */
	private Handler handler;
	private Runnable hideRunnable;
	private CartApi cartApi;
	/**
	 * Reused across saves: each save overwrites the same keys, and schemeId, once put by an
	 * update, stays in the map.
	 */
	private Map<String, Object> requestParams;
	/**
	 * Dismissed when uploading the screenshot fails.
	 */
	private PopupWindow savePopup;
	/**
	 * Read by uploadDesign: this view shows the saved scheme's QR code, and the two text fields
	 * below give the trimmed title and remark.
	 */
	private ImageView qrCodeView;
	private EditText titleEdit;
	private EditText remarkEdit;
	/**
	 * Option grids for the style and space of a saved scheme; loadSaveTypes fills them from the
	 * first and second save types when both grids exist.
	 */
	private DesignSaveGridViewAdapter styleGridAdapter;
	private DesignSaveGridViewAdapter spaceGridAdapter;
	/**
	 * Shared by line-tool mode (type 2) and color mode (type 1); switchElementAdapter sets the
	 * type from tabMode.
	 */
	private DesignToolsAdapter toolsAdapter;
	/**
	 * Elements that loadDesignSubData rebuilds onto the canvas; filled from the designProduct
	 * extra or from a reopened design.
	 */
	private List<DesignSubData> designSubDataList;
	private ResponseImageMessage responseImage;
	/**
	 * Scene id sent as settingId when the scheme is saved; set by selectScene or, for a local
	 * background, by the id uploadBackground gets back.
	 */
	private String settingId;
	private String designScene;
	private SceneListsBean sceneBean;
	/**
	 * JSON array of DesignSubData from the designProduct extra; when present, the first onResume
	 * rebuilds the canvas from it.
	 */
	private String designProductJson;
	/**
	 * Scheme id from the intent; when blank, uploadDesign creates a scheme, otherwise it updates
	 * this one.
	 */
	private String schemeId;
	/**
	 * Cleared while a product's details load and set again on the response, on an error, on every
	 * resume and when the detail popup closes; while true, the shared tail of onClick runs
	 * editSelected.
	 */
	private boolean detailEnabled;
	/**
	 * Cart count shown in shoppingNumTv; refetched on every resume and raised by one after each
	 * successful add.
	 */
	private long shoppingNum = 0;
	private DesignTextDialog textDialog;
	private DesignSizeDialog sizeDialog;
	private DesignProductAdapter2 productListAdapter;
	private DesignSceneAdapter3 sceneListAdapter;
	/**
	 * List that is saved: add paths append their DesignSubData here and delete paths remove it, so
	 * it has to stay in step with the children of designMain.
	 */
	private DesignData designDataCurrent;
	/**
	 * Scheme type groups from the server; index 0 holds style options and index 1 space options.
	 */
	private List<DesignSaveTypeBean> saveTypes;
	private CartApi2 shoppingApi;
	/**
	 * Chosen style and space options whose names uploadDesign sends.
	 */
	private DesignSaveTypeBean.ParamsBean styleParam;
	private DesignSaveTypeBean.ParamsBean spaceParam;
	/**
	 * Raw design_data extra, kept so onResume can parse it again when no draft exists.
	 */
	private String designDataJson;
	/**
	 * Lets the draft-less branch of onResume run only on the first resume; cleared after the first
	 * pass through either branch.
	 */
	private boolean firstResumeFlag = true;
	/**
	 * Product id of the reopened design, reapplied to each draft read in onResume.
	 */
	private String productIdStr;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//去掉信息栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pack_design);
		// Binding after setContentView lets the @BindView ids resolve and hooks the @OnClick
		// handler to its views.
		ButterKnife.bind(this);
		context = this;
		firstLoad = true;
		gson = new com.google.gson.Gson();
		noProductId = false;
		// Each RetrofitManager call builds its own client; these two serve scheme calls and the
		// cart count.
		designApi = new RetrofitManager().create(DesignApi.class);
		shoppingApi = new RetrofitManager().create(CartApi2.class);
		lifecycle = new LoadingAction(context);
		// design_data holds a DesignListModel whose dataDetail is itself a JSON string of
		// DesignData, hence two parses; without the extra both stay null.
		designDataJson = getIntent().getStringExtra("design_data");
		if (designDataJson != null) {
			designListModel = gson.fromJson(designDataJson, DesignListModel.class);
		}
		if (designListModel != null) {
			designData = gson.fromJson(designListModel.getDataDetail(), DesignData.class);
		}
		// Kept so onResume can stamp this id onto each draft it reads back.
		if (designListModel != null && designListModel.getProductId() != null) {
			productIdStr = designListModel.getProductId();
		}
		// Read later: schemeId by uploadDesign, designProduct and designScene by the first
		// onResume.
		schemeId = getIntent().getStringExtra("schemeId");
		designProductJson = getIntent().getStringExtra("designProduct");
		designScene = getIntent().getStringExtra("designScene");


		// initViews creates sceneImage, the dialogs and the tools adapter that the resume paths
		// below need.
		initViews();
		// Same visibility call the product and scene tab buttons make, so the screen opens in
		// their layout.
		DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A resume ends any pending product-detail wait, letting the shared onClick tail edit
		// again.
		detailEnabled = true;
		// The cart can change on other screens, so the count is refetched on each resume.
		subscribeShoppingNum();
		// Re-highlights the product or scene tab chosen before the pause; modes 3 and 4 keep their
		// current highlight.
		if (tabMode == 1) {
			DesignResources.highlightSelected(context, designTabProduct, designTabScene, designTabTool);
		} else if (tabMode == 2) {
			DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
		}

		// First resume with the designProduct extra: the canvas is built from the extras instead
		// of a draft, and clearing firstLoad stops this branch from adding the elements again.
		if (firstLoad && designProductJson != null) {
			firstLoad = false;
			designSubDataList = new ArrayList<>();
			// An anonymous TypeToken subclass keeps the List<DesignSubData> element type that
			// erasure would drop.
			Type type = new com.google.gson.reflect.TypeToken<List<DesignSubData>>() {
			}.getType();
			gsonInstance = new com.google.gson.GsonBuilder().create();
			designSubDataList = gsonInstance.fromJson(designProductJson, type);
			// With no designScene extra Gson returns null here, and only the elements are
			// restored.
			sceneBean = gsonInstance.fromJson(designScene, SceneListsBean.class);

			if (sceneList == null) {
				sceneList = new ArrayList<>();
			}
			if (sceneBean != null) {
				sceneList.add(sceneBean);
			}
			// buildDesignModel has to run first because loadDesignSubData starts with
			// loadBackground, which reads designModel's background path.
			buildDesignModel(designSubDataList, sceneBean);
			loadDesignSubData();

			// From the save-project screen the same intent also carries a picker result, so it is
			// applied here as onActivityResult would apply it.
			if (getIntent().getBooleanExtra("isDesignSaveProjectActivity", false)) {
				refreshSceneList();
				handleSelectionResult(getIntent());
			}
		} else {
			// Draft path: the transmit popup is closed because a return from the camera or gallery
			// reloads the strips below.
			if (transmitPopup != null && transmitPopup.isShowing()) {
				transmitPopup.dismiss();
			}
			// Written by savePrefs on pause, after saves and before the camera opens, and wiped by
			// clearDraftPrefs; a missing string parses to a null model.
			SharedPreferences sp = getSharedPreferences("shop_design_data", MODE_PRIVATE);
			String designDataInfo = sp.getString("shop_design_data_info", null);
			designModel = gson.fromJson(designDataInfo, DesignModel.class);
			if (designModel != null && productIdStr != null) {
				designModel.setProductId(productIdStr);
			}
			// No draft: only the first resume builds the canvas, either empty or from the saved
			// design.
			if (designModel == null) {
				if (firstResumeFlag) {
					if (designDataJson == null) {
						if (designModel == null) {
							// Fresh design with an empty model; without a background path
							// loadBackground does nothing, and the return skips the adapter switch
							// at the end.
							designModel = new DesignModel();
						}
						loadBackground();
						firstResumeFlag = false;
						return;
					} else {
						// Reopening a saved design: the draft model is derived from its data, then
						// the element list is moved out and cleared, because each builder in
						// loadDesignSubData appends back to designDataCurrent and every element
						// would otherwise be stored twice.
						designListModel = gson.fromJson(designDataJson, DesignListModel.class);
						designDataCurrent = gson.fromJson(designListModel.getDataDetail(), DesignData.class);
						loadDraft(designDataCurrent);
						designSubDataList = new ArrayList<>(designDataCurrent.getDesignModel());
						designDataCurrent.getDesignModel().clear();

						loadDesignSubData();
						switchElementAdapter();
					}
				}
			} else {


				// Back from the camera: the marker is reset first so a later resume does not add
				// the same photo again, then the photo is appended to the scene strip.
				if (designModel != null && designModel.getBeforeActivity() != null && designModel.getBeforeActivity().equals("DesignTakePictureActivity")) {
					designModel.setBeforeActivity("DesignActivityV2");
					if (sceneList == null) {
						sceneList = new ArrayList<>();
					}
					SceneListsBean sceneListsBean = new SceneListsBean();
					sceneListsBean.setPath(designModel.getBgPath());
					sceneList.add(sceneListsBean);

					// The adapter is made once and afterwards only given the grown list.
					if (sceneListAdapter == null) {
						sceneListAdapter = new DesignSceneAdapter3(context, sceneList);
						LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
						designElement.setLayoutManager(layoutManager);
						sceneListAdapter.setItemClickListener(new DesignSceneAdapter3.OnItemClickListener() {
							@Override
							public void onClick5(View view, int position) {
								selectScene(position);
							}
						});
					} else {
						sceneListAdapter.setScenes(sceneList);
					}
					// Read from the draft file rather than the field, so it is false unless that
					// file holds noProductId.
					noProductId = getSharedPreferences("shop_design_data", MODE_PRIVATE)
							.getBoolean("noProductId", false);
					// A non-empty product id in the draft restores that product to the strip and
					// opens the product tab; otherwise the scene tab shows the new photo.
					if (!TextUtils.isEmpty(designModel.getProductId()) && !noProductId) {
						if (productList == null) {
							productList = new ArrayList<>();
						}
						ProductBean productBean = new ProductBean();
						productBean.setProductPicUrl(designModel.getProductPath());
						// Ids joined for several products end with a comma; for example "12,34,"
						// becomes "12,34" before it is stored on the bean.
						if (designModel.getProductId().endsWith(",")) {
							designModel.setProductId(designModel.getProductId().substring(0, designModel.getProductId().length() - 1));
						}
						productBean.setProductId(designModel.getProductId());
						productList.add(productBean);

						if (productListAdapter == null) {
							productListAdapter = new DesignProductAdapter2(context, productList);
							LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
							designElement.setLayoutManager(layoutManager);
							productListAdapter.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
								@Override
								public void onClick3(View view, int position) {
									showProductSpec(position);
								}
							});
							productListAdapter.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
								@Override
								public void onClick2(View view, int position) {
									//点击删除按钮
									productList.remove(position);
									productListAdapter.notifyItemRemoved(position);
									productListAdapter.notifyDataSetChanged();
								}
							});
						} else {
							productListAdapter.setProducts(productList);
						}
						// Simulated tap on the add button; which picker opens depends on the
						// button's text at this moment, since onClick compares it.
						if (getIntent().getBooleanExtra("startSelectProductActivity", false)) {
							designElementAdd.performClick();
						}
						// Puts the first element of the design passed in design_data onto the
						// canvas.
						if (designData != null && designData.getDesignModel() != null) {
							addProductV2FromData(designData.getDesignModel().get(0));
						}
						// Product tab shown; the product id is then cleared in the draft so the
						// next resume does not restore it again.
						tabMode = 1;
						designElementDel.setText(R.string.add_product);
						DesignResources.highlightSelected(context, designTabProduct, designTabScene, designTabTool);
						designElement.setAdapter(productListAdapter);
						//选中产品后 恢复正常设置
						designModel.setProductId("");
					} else {
						tabMode = 2;
						designElementDel.setText(R.string.add_sence);
						DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
						designElement.setAdapter(sceneListAdapter);
					}
					switchElementAdapter();
					loadBackground();
				} else {
					// Back from the gallery: the picked path becomes the background and a new
					// scene strip entry, and the scene tab is shown.
					if (designModel != null && designModel.getBeforeActivity() != null && designModel.getBeforeActivity().equals("SelectPictureActivity")) {
						designModel.setBeforeActivity("DesignActivityV2");
						designModel.setBgPath(selectedPicPath);
						if (sceneList == null) {
							sceneList = new ArrayList<>();
						}
						SceneListsBean sceneListsBean = new SceneListsBean();
						sceneListsBean.setPath(designModel.getBgPath());
						sceneList.add(sceneListsBean);

						tabMode = 2;
						designElementDel.setText(R.string.add_sence);
						DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
						switchElementAdapter();
						if (sceneListAdapter == null) {
							sceneListAdapter = new DesignSceneAdapter3(context, sceneList);
							LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
							designElement.setLayoutManager(layoutManager);
						} else {
							sceneListAdapter.setScenes(sceneList);
						}
						designElement.setAdapter(sceneListAdapter);

						loadBackground();

					}
				}
				// Any draft that was found ends the first-resume phase.
				firstResumeFlag = false;
			}

		}
		// Every branch that does not return ends here, so the list matches tabMode; it also resets
		// elementEditMode.
		switchElementAdapter();
	}

	/**
	 * Derives a fresh draft from a list of elements: the scene gives the background, listData is 2
	 * unless a product with a non-empty id is found, then 1 with the last such product's id and
	 * path. For [text, product id 5, product id ""] the result is productId 5 and listData 1. A
	 * null list leaves the model empty even when a scene is given.
	 */
	private void buildDesignModel(List<DesignSubData> designSubDataList, SceneListsBean sceneBean) {
		designModel = new DesignModel();
		if (designSubDataList == null) {
			return;
		}
		if (sceneBean != null) {
			designModel.setBgId(sceneBean.getSceneId());
			designModel.setBgPath(sceneBean.getPath());
		}
		designModel.setListData(2);
		for (DesignSubData designSubData : designSubDataList) {
			if (designSubData.getType() != null && designSubData.getType().equals("product")) {
				if (TextUtils.isEmpty(designSubData.getProductId())) {
					continue;
				}
				designModel.setProductId(designSubData.getProductId());
				designModel.setProductPath(designSubData.getPath());
				designModel.setListData(1);
			}
		}
	}

	/**
	 * Fetches the cart count and shows it; a null response shows 0 and an error resets the count
	 * to 0. The subscription joins the inherited subscriptions set and is also returned.
	 */
	private rx.Subscription subscribeShoppingNum() {
		rx.Subscription subscribe = shoppingApi.getCartCount()
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(context) {
					@Override
					public void onNext(Object o) {
						handleShoppingCount((RespMsg<Integer>) o);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						setShoppingNum(0);
					}

					public void handleShoppingCount(RespMsg<Integer> shoppingNum) {
						Integer numObject = 0;
						if (shoppingNum != null) {
							numObject = shoppingNum.getData();
						}
						setShoppingNum(numObject);
					}
				});
		subscriptions.add(subscribe);
		return subscribe;
	}

	/**
	 * Stores and shows the count; addToCart later raises this stored value by one.
	 */
	private void setShoppingNum(int i) {
		shoppingNum = i;
		shoppingNumTv.setText(shoppingNum + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The draft is wiped here, so it survives pausing and returning but not the end of this
		// screen.
		clearDraftPrefs();
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		// A popup still open at destroy stops polling here; a late response no longer posts again.
		if (handler != null) handler.removeCallbacks(hideRunnable);
	}

	/**
	 * Starts the save-type request, fetches the product named by the productId extra into the
	 * strip, and creates the background view, dialogs, gesture detectors and tools adapter.
	 * sceneImage must exist before loadBackground or selectScene run.
	 */
	private void initViews() {
		loadSaveTypes();
		productApi = new RetrofitManager().create(ProductApi.class);
		String productId = getIntent().getStringExtra("productId");
		// Only with a productId extra: the fetched product becomes the strip's entry, and a tap on
		// it adds it straight to the canvas instead of filling a size slot.
		if (StringUtils.isNotBlank(productId)) {
			productList = new ArrayList<>();
			productApi.getProductInfo(productId)
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new ApiSubscriber(context) {
						@Override
						public void onNext(Object o) {
							handleProduct((ProductBean) o);
						}

						public void handleProduct(ProductBean productBean) {
							productList.add(productBean);
							LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
							designElement.setLayoutManager(layoutManager);
							productListAdapter = new DesignProductAdapter2(context, productList);
							designElement.setAdapter(productListAdapter);
							productListAdapter.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
								@Override
								public void onClick3(View view, int position) {
									addProductView(position);
								}
							});
							productListAdapter.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
								@Override
								public void onClick2(View view, int position) {
									//point click delete button
									productList.remove(position);
									productListAdapter.notifyItemRemoved(position);
									productListAdapter.notifyDataSetChanged();
								}
							});
						}
					});
		}
		// Product mode is the starting tab.
		tabMode = 1;
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		designElement.setLayoutManager(layoutManager);
		sceneImage = new ImageView(context);
		sceneImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		sceneImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		sceneImage.setBackgroundResource(R.color.white);
		// initViews runs before any resume, so this creates the list every builder appends to; the
		// reopen path in onResume may replace it later.
		if (designDataCurrent == null) {
			designDataCurrent = new DesignData();
		}
		screenSize = new ScreenUtils2(context, 1);
		sizeDialog = new DesignSizeDialog(context);
		textDialog = new DesignTextDialog(context);
		// The boolean only switches logging in GestureListener; the two detectors otherwise behave
		// alike.
		tapDetector = new GestureDetector(this, new GestureListener(false));
		doubleTapDetector = new GestureDetector(this, new GestureListener(true));
		// Index 0 keeps the background under every element added later.
		designMain.addView(sceneImage, 0);
		toolsAdapter = new DesignToolsAdapter(context, 2);
		// Tool picks: flag 1 carries a color string, which becomes defaultColor and switches to
		// color mode 4; any other flag is a line tool, where value 6 opens the new-text dialog and
		// other values become lineType for the next drag, so picking 2 makes the next drag draw a
		// plain line.
		toolsAdapter.setListener(new DesignToolsAdapter.DesignToolSelectListener() {
			@Override
			public void onToolSelected(int position, DesignToolModel toolModel) {
				if (toolModel.getFlag() == 1) {
					DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, false);
					defaultColor = toolModel.getColorOrType().toString();
					tabMode = 4;
				} else {
					tabMode = 3;
					if ((int) toolModel.getColorOrType() != 6) {
						lineType = (int) toolModel.getColorOrType();
					} else {
						showTextDialog(null);
					}
				}
			}
		});
	}

	/**
	 * Set adapter based on current tab.
	 */
	private void switchElementAdapter() {
		// Only tabMode 1 to 4 change the adapter; 0 leaves the list as it was. The product and
		// scene adapters may still be null, which empties the list.
		elementEditMode = false;
		switch (tabMode) {
			case 1:
				designElement.setAdapter(productListAdapter);
				break;
			case 2:
				designElement.setAdapter(sceneListAdapter);
				break;
			case 3:
				designElement.setAdapter(toolsAdapter);
				toolsAdapter.setType(2);
				break;
			case 4:
				designElement.setAdapter(toolsAdapter);
				toolsAdapter.setType(1);
				break;
		}
	}

	/**
	 * Draws designModel's background into sceneImage and records it in designDataCurrent; nothing
	 * happens without a path. Addresses containing http, which also covers https, get a query
	 * asking for a 1920x1080 WebP, while local files load unchanged.
	 */
	private void loadBackground() {
		if (TextUtils.isEmpty(designModel.getBgPath())) {
			return;
		}
		designDataCurrent.setScene(designModel.getBgPath());
		designDataCurrent.setSceneId(designModel.getBgId());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sceneImage.setAdjustViewBounds(false);
		sceneImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layoutParams.gravity = Gravity.CENTER;
		sceneImage.setLayoutParams(layoutParams);
		String bgScene = designModel.getBgPath();
		if (bgScene.contains("http")) {
			bgScene += "?x-oss-process=image/resize,w_1920,h_1080/format,webp";
		}
		// SOURCE caches the downloaded original, so the same remote background is not fetched
		// again.
		Glide
				.with(getApplicationContext())
				.load(bgScene)
				.placeholder(R.drawable.icon_default_lamp)
				.error(R.drawable.icon_load_failure)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(sceneImage);
	}

	/**
	 * Makes the scene at position the background; an entry without a path is ignored. The scene's
	 * id becomes settingId, which is sent when the scheme is saved.
	 */
	private void selectScene(int position) {
		if (TextUtils.isEmpty(sceneList.get(position).getPath())) {
			return;
		}
		if (designModel == null) {
			designModel = new DesignModel();
		}
		designDataCurrent.setScene(sceneList.get(position).getPath());
		designModel.setBgPath(sceneList.get(position).getPath());
		designDataCurrent.setSceneId(sceneList.get(position).getSceneId());
		settingId = sceneList.get(position).getSceneId();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sceneImage.setAdjustViewBounds(false);
		sceneImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layoutParams.gravity = Gravity.CENTER;
		sceneImage.setLayoutParams(layoutParams);
		String path = sceneList.get(position).getPath();
		if (path.contains("http")) {
			path += "?x-oss-process=image/resize,w_1920,h_1080/format,webp";
			GlideUtils.loadDefault(path, sceneImage);
		} else {
			GlideUtils.loadDefault(path, sceneImage);
		}
	}

	/**
	 * Adds productList[position] to the canvas as a movable product view of viewType 7 and appends
	 * its data. fillSubData reads scale, rotation and translation before the view moves, so the
	 * stored transform is the view's starting one, and the zero-length move to 200,200 comes after
	 * it.
	 */
	private void addProductView(int position) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		DesignProductViewV2 mImageView = new DesignProductViewV2(context);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mImageView.setLayoutParams(params);
		DesignSubData model = new DesignSubData();
		model.setProductId(productList.get(position).getProductId());
		model.setPath(productList.get(position).getProductPicUrl());
		model.setType("product");
		model.setViewType(7);
		model.setPics(productList.get(position).getMainDrawingPicPath());
		DesignSubData subData = fillSubData(mImageView, model);
		mImageView.setSubData(subData);
		mImageView.setElementImage(productList.get(position).getProductPicUrl(), -1);
		mImageView.animate().x(200).y(200).setDuration(0).start();
		designMain.addView(mImageView);
		designDataCurrent.getDesignModel().add(mImageView.getSubData());

		mImageView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
			@Override
			public void onViewClick(View v) {
				if (v.getId() == R.id.iv_design_transform_del) {
					deleteSelected();
				} else {
					showSelectionMenu();
				}
			}
		});
		// When the product has main drawing pictures, their addresses go to messageHandler as
		// message 123 to be preloaded into Glide's cache.
		if (productList.get(position).getMainDrawingPicPath() != null) {
			messageHandler.obtainMessage(123, productList.get(position).getMainDrawingPicPath()).sendToTarget();
		}
	}


	/**
	 * Records productList[position] as a product element and shows its thumbnail, model number and
	 * size in one of five fixed slots: 0 the main slot, 1 top right, 2 to 4 the bottom row left to
	 * right. Positions of 5 or more only append the data. The size reads as length*width*height.
	 */
	private void showProductSpec(int position) {
		ProductBean productBean = productList.get(position);
		DesignSubData model = new DesignSubData();
		model.setProductId(productBean.getProductId());
		model.setPath(productBean.getProductPicUrl());
		model.setType("product");
		model.setViewType(7);
		model.setPics(productBean.getMainDrawingPicPath());
		// The data is appended although no canvas view is made for it, so it is saved with the
		// design.
		designDataCurrent.getDesignModel().add(model);
		switch (position) {
			case 0:
				GlideUtils.loadThumbnail(productBean.getProductPicUrl(), ivDesignMain);
				if (!TextUtils.isEmpty(productBean.getProductNum())) {
					tvDesignMianTitle.setVisibility(View.VISIBLE);
					tvDesignMianTitle.setText(productBean.getProductNum());
				}
				tvDesignMianSize.setVisibility(View.VISIBLE);
				tvDesignMianSize.setText("长" + productBean.getProductSpecLength() + "*宽" + productBean.getProductSpecWidth() + "*高" + productBean.getProductSpecHeight());
				break;
			case 1:
				GlideUtils.loadThumbnail(productList.get(position).getProductPicUrl(), ivDesignTopRight);
				if (!TextUtils.isEmpty(productBean.getProductNum())) {
					tvDesignTopTitle.setVisibility(View.VISIBLE);
					tvDesignTopTitle.setText(productBean.getProductNum());
				}
				tvDesignTopSize.setVisibility(View.VISIBLE);
				tvDesignTopSize.setText("长" + productBean.getProductSpecLength() + "*宽" + productBean.getProductSpecWidth() + "*高" + productBean.getProductSpecHeight());
				break;
			case 2:
				GlideUtils.loadThumbnail(productList.get(position).getProductPicUrl(), ivDesignBottomLeft);
				if (!TextUtils.isEmpty(productBean.getProductNum())) {
					tvDesignLeftTitle.setVisibility(View.VISIBLE);
					tvDesignLeftTitle.setText(productBean.getProductNum());
				}
				tvDesignLeftSize.setVisibility(View.VISIBLE);
				tvDesignLeftSize.setText("长" + productBean.getProductSpecLength() + "*宽" + productBean.getProductSpecWidth() + "*高" + productBean.getProductSpecHeight());
				break;
			case 3:
				GlideUtils.loadThumbnail(productList.get(position).getProductPicUrl(), ivDesignBottomMiddle);
				if (!TextUtils.isEmpty(productBean.getProductNum())) {
					tvDesignMiddleTitle.setVisibility(View.VISIBLE);
					tvDesignMiddleTitle.setText(productBean.getProductNum());
				}
				tvDesignMiddleSize.setVisibility(View.VISIBLE);
				tvDesignMiddleSize.setText("长" + productBean.getProductSpecLength() + "*宽" + productBean.getProductSpecWidth() + "*高" + productBean.getProductSpecHeight());
				break;
			case 4:
				GlideUtils.loadThumbnail(productList.get(position).getProductPicUrl(), ivDesignBottomRight);
				if (!TextUtils.isEmpty(productBean.getProductNum())) {
					tvDesignRightTitle.setVisibility(View.VISIBLE);
					tvDesignRightTitle.setText(productBean.getProductNum());
				}
				tvDesignRightSize.setVisibility(View.VISIBLE);
				tvDesignRightSize.setText("长" + productBean.getProductSpecLength() + "*宽" + productBean.getProductSpecWidth() + "*高" + productBean.getProductSpecHeight());
				break;

		}
	}


	/*
	 * 添加商品
	 * */
	private void addProductImage(String path) {
		// Adds a product detail picture as a movable view of viewType 7, with only its path set in
		// the data besides the transform.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		DesignProductViewV2 mImageView = new DesignProductViewV2(context);
		params.gravity = Gravity.CENTER;
		mImageView.setLayoutParams(params);
		mImageView.setElementImage(path, -1);
		designMain.addView(mImageView);
		DesignSubData model = new DesignSubData();
		model.setPath(path);
		model.setViewType(7);
		DesignSubData temp3 = fillSubData(mImageView, model);
		mImageView.setSubData(temp3);
		designDataCurrent.getDesignModel().add(mImageView.getSubData());

		mImageView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
			@Override
			public void onViewClick(View v) {
				if (v.getId() == R.id.iv_design_transform_del) {
					deleteSelected();
				} else {
					showSelectionMenu();
				}
			}
		});
	}

	/**
	 * Loads the product's details and opens the detail popup; detailEnabled is restored on success
	 * and on error so editing works again.
	 */
	private void loadProductDetail(String productId) {
		rx.Subscription subscribe = productApi.getProductDetail(productId)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(context) {
					@Override
					public void onNext(Object o) {
						handleCartItem((ShoppingCartBean) o);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						detailEnabled = true;
					}

					public void handleCartItem(ShoppingCartBean cartItem) {
						showProductDetailPopup(cartItem);
						detailEnabled = true;
					}
				});

		subscriptions.add(subscribe);
	}

	/**
	 * Builds the product detail popup on the left 35% of the screen at full height. Besides
	 * showing prices and specs, its buttons add the product to the cart, drop a parameter block,
	 * the brand logo or a detail picture onto the canvas, and toggle same-series or same-brand
	 * products into productList; closing it rebuilds the strip from productList.
	 */
	private void showProductDetailPopup(ShoppingCartBean cartBean) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 引入窗口配置文件
		View view = layoutInflater.inflate(R.layout.popupwindow_design_product_detail, null);
		TextView designGreateTv = (TextView) view.findViewById(R.id.design_product_action_price_tv);
		ImageView productImage = (ImageView) view.findViewById(R.id.design_product_detail_iv);
		TextView brandNameTv = (TextView) view.findViewById(R.id.design_brand_name_tv);
		TextView productNumTv = (TextView) view.findViewById(R.id.design_product_num_tv);
		TextView productSpecificationsTv = (TextView) view.findViewById(R.id.design_product_specifications_tv);
		TextView productTypeTv = (TextView) view.findViewById(R.id.design_product_type_tv);
		TextView productSpaceTv = (TextView) view.findViewById(R.id.design_product_space_tv);
		TextView productStyleTv = (TextView) view.findViewById(R.id.design_product_style_tv);
		TextView productMadeTv = (TextView) view.findViewById(R.id.design_product_made_tv);
		TextView productLightCountTv = (TextView) view.findViewById(R.id.design_product_light_count_tv);
		TextView originPriceTv = (TextView) view.findViewById(R.id.design_product_origin_price_tv);
		TextView productPriceTv = (TextView) view.findViewById(R.id.design_product_price_tv);
		ImageView dismissIv = (ImageView) view.findViewById(R.id.dismiss_pop_iv);
		ImageView qrCodeIv = (ImageView) view.findViewById(R.id.design_qr_code_iv);
		ImageView parameterIv = (ImageView) view.findViewById(R.id.design_parameter_iv);
		ImageView logoIv = (ImageView) view.findViewById(R.id.design_logo_iv);
		ImageView cardIv = (ImageView) view.findViewById(R.id.design_product_card_iv);
		RecyclerView sameProductRv = (RecyclerView) view.findViewById(R.id.same_product_rv);
		RecyclerView detailProductPicRv = (RecyclerView) view.findViewById(R.id.detail_product_pic_rv);
		ImageView leftIv = (ImageView) view.findViewById(R.id.left_btn);
		ImageView rightIv = (ImageView) view.findViewById(R.id.right_btn);
		ImageView leftRvIv = (ImageView) view.findViewById(R.id.left_rv_btn);
		ImageView rightRvIv = (ImageView) view.findViewById(R.id.right_rv_btn);
		TextView sameProductTv = (TextView) view.findViewById(R.id.design_same_product_tv);
		Button addShoppingCartBtn = (Button) view.findViewById(R.id.add_shopping_cart_btn);
		ImageView actIv = (ImageView) view.findViewById(R.id.act_iv);
		LinearLayout productGreatePriceLayout = (LinearLayout) view.findViewById(R.id.ll_product_double12_discount);
		TextView productDiscountTv = (TextView) view.findViewById(R.id.tv_product_discount);
		ItemDecorationRecyclerView recyclerView = (ItemDecorationRecyclerView) view.findViewById(R.id.rv_icon_list);

		// The activity badge shows only when the product has an icon address.
		if (!TextUtils.isEmpty(cartBean.getIcon())) {
			GlideUtils.loadWebpResized(context, cartBean.getIcon(), actIv);
			actIv.setVisibility(View.VISIBLE);
		} else {
			actIv.setVisibility(View.GONE);
		}

		// The discount row shows only when the discount field is set.
		if (cartBean.discount != null) {
			productGreatePriceLayout.setVisibility(View.VISIBLE);
			productDiscountTv.setText(cartBean.getDiscount());
		} else {
			productGreatePriceLayout.setVisibility(View.GONE);
		}
		addShoppingCartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ClickUtils.hideKeyboard(view, context);
				addToCart(cartBean.getProductId());
			}
		});

		// Same-series products take precedence; same-brand ones are used only when the series list
		// is empty, and then the header text changes.
		List<ProductBean> temp1 = cartBean.sameSeries;
		List<ProductBean> temp2 = cartBean.sameBrands;

		// The arrows scroll the two picture lists by 100 px per tap.
		leftIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				detailProductPicRv.scrollBy(-100, 0);
			}
		});

		rightIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				detailProductPicRv.scrollBy(100, 0);
			}
		});

		leftRvIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sameProductRv.scrollBy(-100, 0);
			}
		});

		rightRvIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sameProductRv.scrollBy(100, 0);
			}
		});

		// Mode 0 strikes through the retail price and puts the discounted price into the parameter
		// text; a mall sale price, when present, is shown and greys out the discounted price.
		int modeStatus = EtaoSettings.getModeStatus(PackDesignActivity.this);
		String GreatePriceStr = null;
		if (TextUtils.isEmpty(cartBean.getMallSalePriceStr())) {
			originPriceTv.setText("零售价:" + "¥" + cartBean.getProductOriginPrice());
			productPriceTv.setText("优惠价:" + "¥" + cartBean.getProductPrice());
			designGreateTv.setVisibility(View.GONE);
		} else {
			designGreateTv.setVisibility(View.VISIBLE);
			designGreateTv.setText(cartBean.getMallSalePriceStr());
			GreatePriceStr = cartBean.getMallSalePriceStr();
			originPriceTv.setText("零售价:" + "¥" + cartBean.getProductOriginPrice());
			productPriceTv.setText("优惠价:" + "¥" + cartBean.getProductPrice());
			productPriceTv.setTextColor(Color.parseColor("#77000000"));
		}
		if (modeStatus == 0) {
			originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		EtaoSettings.hideView(productPriceTv);
		// A non-blank brandId in the etaobao_info preferences means brand mode, where adding to
		// the cart is hidden.
		String productId = SpUtils.getString(PackDesignActivity.this, "etaobao_info", "brandId", "");
		if (StringUtils.isNotBlank(productId)) {
			addShoppingCartBtn.setVisibility(View.GONE);
		} else {
			addShoppingCartBtn.setVisibility(View.VISIBLE);
		}
		IconListUtils.setIcons(recyclerView, cartBean.dailyIcons);
		// Text for the canvas parameter block: brand, model, W/H/D size, type, space, style,
		// material, light count, retail price, the discounted price in mode 0 and the mall sale
		// price when present.
		String detailText = "所属品牌:" + cartBean.getBrandName() + "\n" +
				"型号:" + cartBean.getProductNum() + "\n" +
				"规格:W:" + cartBean.getProductSpecWidth() +
				"   H:" + cartBean.getProductSpecHeight() +
				"   D:" + cartBean.getProductSpecLength() + "\n" +
				"类型:" + cartBean.getProductType() + "\n" +
				"空间:" + cartBean.getProductSpace() + "\n" +
				"风格:" + cartBean.getProductStyle() + "\n" +
				"材质:" + cartBean.getProductMade() + "\n" +
				"光源数量:" + cartBean.getLightSourceCount() + "\n" +
				"零售价:" + "¥" + cartBean.getProductOriginPrice() + "\n" +
				(modeStatus == 0 ? "优惠价:" + "¥" + cartBean.getProductPrice() + "\n" : "") +
				((GreatePriceStr == null) ? "" : GreatePriceStr);


		// The QR and card buttons only show a not-available toast.
		qrCodeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtils.showToast("暂未开放");
			}
		});

		// Drops the text above onto the canvas as a parameter block in the current color with 10
		// px of extra line spacing.
		parameterIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addParamsText(ScreenUtils2.spToPx(context, 14), defaultColor, detailText, 10);
			}
		});

		// Adds the brand picture as a movable image; an empty address adds nothing.
		logoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addImage(7, cartBean.getBrandPicUrl());
			}
		});
		cardIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtils.showToast("暂未开放");
			}
		});
		GlideUtils.loadDefault(cartBean.getProductPicUrl(), productImage);
		brandNameTv.setText("所属品牌:" + cartBean.getBrandName());
		productNumTv.setText("型号:" + cartBean.getProductNum());
		productSpecificationsTv.setText("规格:W:" + cartBean.getProductSpecWidth()
				+ "   " + "H:" + cartBean.getProductSpecHeight()
				+ "   " + "D:" + cartBean.getProductSpecLength());
		productTypeTv.setText("类型:" + cartBean.getProductType());
		productSpaceTv.setText("空间:" + cartBean.getProductSpace());
		productStyleTv.setText("风格:" + cartBean.getProductStyle());
		productMadeTv.setText("材质:" + cartBean.getProductMade());
		productLightCountTv.setText("光源数量:" + cartBean.getLightSourceCount());
		List<String> pics = cartBean.getProductDetailPicUrls();
		DesignDetailPicAdapter designDetailPicAdapter = new DesignDetailPicAdapter(pics, PackDesignActivity.this.context);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		detailProductPicRv.setLayoutManager(layoutManager);
		detailProductPicRv.setAdapter(designDetailPicAdapter);
		// Tapping a detail picture adds it to the canvas as a picture element.
		designDetailPicAdapter.setItemClickListener(new DesignDetailPicAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				addProductImage(cartBean.getProductDetailPicUrls().get(position));
			}
		});
		if (sameProductList == null) {
			sameProductList = new ArrayList<>();
		}
		if (productList == null) {
			productList = new ArrayList<>();
		}
		// Marks each related product selected when productList already contains it, so the toggles
		// start from the strip's state.
		if (temp1.size() > 0) {
			for (int i = 0; i < temp1.size(); i++) {
				if (productList.contains(temp1.get(i))) {
					temp1.get(i).isSelect = true;
				} else {
					temp1.get(i).isSelect = false;
				}
			}
		} else if (temp2.size() > 0) {
			for (int i = 0; i < temp2.size(); i++) {
				if (productList.contains(temp2.get(i))) {
					temp2.get(i).isSelect = true;
				} else {
					temp2.get(i).isSelect = false;
				}
			}
			sameProductTv.setText("同品牌商品");
		}
		DesignPopupSameProductAdapter designPopupSameProductAdapter;
		if (temp1.size() > 0) {
			designPopupSameProductAdapter = new DesignPopupSameProductAdapter(temp1, PackDesignActivity.this.context);
		} else {
			designPopupSameProductAdapter = new DesignPopupSameProductAdapter(temp2, PackDesignActivity.this.context);
		}
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
		layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		sameProductRv.setLayoutManager(layoutManager1);
		sameProductRv.setAdapter(designPopupSameProductAdapter);
		if (temp1.size() > 0) {
			// Each tap flips one product, then syncs the whole related list into productList,
			// adding selected ones not yet present and removing unselected ones.
			designPopupSameProductAdapter.setOnItemClickListener(new DesignPopupSameProductAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					if (temp1.get(position).isSelect) {
						temp1.get(position).isSelect = false;
					} else {
						temp1.get(position).isSelect = true;
					}
					for (ProductBean productBean : temp1) {
						if (productBean.isSelect && !productList.contains(productBean)) {
							productList.add(productBean);
						} else if (!productBean.isSelect && productList.contains(productBean)) {
							productList.remove(productBean);
						}
					}
					productListAdapter.setProducts(productList);
					designElement.setAdapter(productListAdapter);
				}
			});
		} else {
			designPopupSameProductAdapter.setOnItemClickListener(new DesignPopupSameProductAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					if (temp2.get(position).isSelect) {
						temp2.get(position).isSelect = false;
					} else {
						temp2.get(position).isSelect = true;
					}
					for (ProductBean productBean : temp2) {
						if (productBean.isSelect && !productList.contains(productBean)) {
							productList.add(productBean);
						} else if (!productBean.isSelect && productList.contains(productBean)) {
							productList.remove(productBean);
						}
					}
					productListAdapter.setProducts(productList);
					designElement.setAdapter(productListAdapter);
				}
			});
		}

		// 获取窗口宽度
		double ajustWidth = screenSize.getScreenWidth() * 0.35;
		// A 1920 px wide screen gives a 672 px wide popup; the height is the full screen height.
		int width = (int) ajustWidth;
		int height = screenSize.getScreenHeight();
		// Create out PopupWindow
		PopupWindow popWindow = new PopupWindow(view, width, height, true);
		// 设置背景色
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
		// Focusable popup shown at the window's top-left corner; the anchor view only supplies the
		// window token.
		popWindow.showAtLocation(designProductAction, Gravity.NO_GRAVITY, 0, 0);
		popWindow.setContentView(view);
		popWindow.update();


		dismissIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
			}
		});

		// Closing re-syncs the toggles and builds a new strip adapter whose item tap adds the
		// product straight to the canvas, so after this popup a strip tap places a product instead
		// of filling a size slot.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				detailEnabled = true;
				if (temp1.size() > 0) {
					for (ProductBean productBean : temp1) {
						if (productBean.isSelect && !productList.contains(productBean)) {
							productList.add(productBean);
						} else if (!productBean.isSelect && productList.contains(productBean)) {
							productList.remove(productBean);
						}
					}
				} else {
					for (ProductBean productBean : temp2) {
						if (productBean.isSelect && !productList.contains(productBean)) {
							productList.add(productBean);
						} else if (!productBean.isSelect && productList.contains(productBean)) {
							productList.remove(productBean);
						}
					}
				}
				LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
				designElement.setLayoutManager(layoutManager);
				DesignProductAdapter2 productAdapter = new DesignProductAdapter2(context, productList);
				designElement.setAdapter(productAdapter);
				productAdapter.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
					@Override
					public void onClick3(View view, int position) {
						addProductView(position);
					}
				});
				productAdapter.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
					@Override
					public void onClick2(View view, int position) {
						//point click delete button
						productList.remove(position);
						productAdapter.notifyItemRemoved(position);
						productAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	/**
	 * Posts one unit of the product to the cart; on success the shown count goes up by one locally
	 * instead of being refetched. Each call creates a new CartApi client.
	 */
	private void addToCart(String productId) {
		this.cartApi = new RetrofitManager().create(CartApi.class);
		Map<String, Object> map = new HashMap<>();
		map.put("productId", productId);
		map.put("productQty", 1);
		rx.Subscription subscribe = cartApi.postCart(map)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(context) {
					@Override
					public void onNext(Object o) {
						handleAddResult((Map<String, String>) o);
					}

					public void handleAddResult(Map<String, String> result) {
						shoppingNum++;
						shoppingNumTv.setText(shoppingNum + "");
						ToastUtils.showToast("加入购物车成功");
					}
				});
		subscriptions.add(subscribe);
	}

	/**
	 * Makes a hidden line of the current lineType and color on the canvas; updateLine shows it on
	 * the first move and sets its width to the drag length. The 5dp width is replaced at once,
	 * while the 35dp height stays.
	 */
	private void initLineView() {
		lineView = new BothWayView(context, lineType);
		lineView.setPaintColor(defaultColor);
		lineView.initPaint();
		lineView.setVisibility(View.GONE);
		lineLayoutParams = new FrameLayout.LayoutParams(ScreenUtils2.dpToPx(context, 5), ScreenUtils2.dpToPx(context, 35));
		designMain.addView(lineView);
	}

	/**
	 * Adds a parameter block (viewType 9) with the given color and text, up to half the screen
	 * wide. Its font size comes from the screen height: 1080 gives 1080/2/12/3 = 15 in integer
	 * steps. A non-zero align adds that many pixels of line spacing.
	 */
	private void addParamsText(int textSize, String color, String string, int align) {
		DesignSubData model = new DesignSubData();
		int width = screenSize.getScreenWidth() / 2;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		DesignProductParamsViewV2 paramsView = new DesignProductParamsViewV2(context);
		TextView designTransformElement = paramsView.getDesignTransformElement();
		designTransformElement.setTextSize(screenSize.getScreenHeight() / 2 / 12 / 3);
		designTransformElement.setMaxWidth(width);
		if (align != 0) {
			designTransformElement.setLineSpacing(align, 1);
		}
		if (designTransformElement.getBaseline() == 9) {
			designTransformElement.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		designTransformElement.setText(string);
		designTransformElement.setTextColor(Color.parseColor(color));
		paramsView.setLayoutParams(layoutParams);
		// Start and end are read before layout, so they hold the view's initial position.
		model.setText(string);
		model.setColor(color);
		model.setScale(designTransformElement.getScaleX());
		model.setStartX(designTransformElement.getX());
		model.setStartY(designTransformElement.getY());
		model.setEndX(designTransformElement.getX() + width);
		model.setEndY(designTransformElement.getX() + designTransformElement.getHeight());
		model.setViewType(9);
		paramsView.setSubData(model);
		designDataCurrent.getDesignModel().add(model);
		designMain.addView(paramsView);
		paramsView.setOnViewClickListener(new DesignProductParamsViewV2.ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				DebugLog.debug("junetb_data", "onClickListener");
				if (v.getId() == R.id.iv_design_transform_del) {
					DebugLog.debug("junetb_data", "v.getId() == R.id.iv_design_transform_del");
					deleteSelected();
				} else {
					showSelectionMenu();
				}
			}
		});
	}

	/**
	 * Adds a free text element (viewType 6) of the dialog's size in the given color, centered and
	 * at most half the screen wide; its touch listener drags it and opens the selection menu when
	 * the detector reports a tap.
	 */
	private void addTextView(int textSize, String color, String string, int align) {
		DesignSubData model = new DesignSubData();
		int width = screenSize.getScreenWidth() / 2;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		DesignTextView designTextView = new DesignTextView(context);
		designTextView.setTextSize(textSize);
		designTextView.setMaxWidth(width);
		if (align != 0) {
			designTextView.setLineSpacing(align, 1);
		}
		if (designTextView.getBaseline() == 9) {
			designTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		designTextView.setText(string);
		designTextView.setTextColor(Color.parseColor(color));
		designTextView.setLayoutParams(params);
		model.setText(string);
		model.setColor(color);
		model.setScale(designTextView.getScaleX());
		model.setStartX(designTextView.getX());
		model.setStartY(designTextView.getY());
		model.setEndX(designTextView.getX() + width);
		model.setEndY(designTextView.getX() + designTextView.getHeight());
		model.setViewType(6);
		designTextView.setSubData(model);
		designDataCurrent.getDesignModel().add(model);
		designMain.addView(designTextView);
		designTextView.setOnTouchListener(new CollageTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (doubleTapDetector.onTouchEvent(motionEvent)) {
					showSelectionMenu();
					return true;
				}
				return super.onTouch(view, motionEvent);
			}
		});
	}

	/**
	 * Stretches lineView from the drag start to the current point: its width becomes the distance
	 * and it turns by angle about its left middle, so the line starts at the touch point. On
	 * finish, a line under 20dp is removed; a longer one stores its ends as screen fractions and
	 * joins the saved data.
	 */
	private void updateLine(double dp, float angle, boolean isFinish) {
		if (lineView == null) {
			return;
		}
		lineView.setVisibility(View.VISIBLE);
		lineLayoutParams.width = (int) dp;
		lineLayoutParams.leftMargin = 0;
		lineLayoutParams.topMargin = 0;

		lineView.setLayoutParams(lineLayoutParams);
		lineView.setPivotX(0);
		lineView.setPivotY(lineView.getHeight() / 2);
		lineView.setRotation(angle);
		lineLayoutParams.leftMargin = (int) downX;
		lineLayoutParams.topMargin = (int) downY;
		lineView.setLayoutParams(lineLayoutParams);
		lineView.invalidate();
		if (isFinish) {
			if (dp < ScreenUtils2.dpToPx(context, 20)) {
				designMain.removeView(lineView);
			} else {
				DesignSubData model = new DesignSubData();
				// A start at (480, 270) on a 1920x1080 screen is stored as (0.25, 0.25).
				model.setStartX(downX / screenSize.getScreenWidth());
				model.setStartY(downY / screenSize.getScreenHeight());
				model.setEndX(upX / screenSize.getScreenWidth());
				model.setEndY(upY / screenSize.getScreenHeight());
				model.setRation(lineView.getRotation());
				model.setViewType(lineType);
				lineView.setSubData(model);
				designDataCurrent.getDesignModel().add(model);
				// Ruler types 1, 3, 4 and type 5 ask for a length label right away; when the line
				// has no label yet, cancelling removes it again.
				if (lineType == 5 || lineType == 1 || lineType == 4 || lineType == 3) {
					showLineDialog(lineView);
				}
				// Finished lines open the selection menu on a detector-reported tap; otherwise the
				// line handles the touch itself.
				lineView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (doubleTapDetector.onTouchEvent(motionEvent)) {
							showSelectionMenu();
							return true;
						}
						return view.onTouchEvent(motionEvent);
					}
				});
			}
		}
	}

	/**
	 * Adds a picture of the given viewType from an address; an empty address adds nothing.
	 */
	private void addImage(int viewType, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		DesignProductViewV2 mImageView = new DesignProductViewV2(context);
		params.gravity = Gravity.CENTER;
		mImageView.setLayoutParams(params);
		mImageView.setElementImage(url, -1);
		designMain.addView(mImageView);
		DesignSubData model = new DesignSubData();
		model.setPath(url);
		model.setViewType(viewType);
		DesignSubData temp3 = fillSubData(mImageView, model);
		mImageView.setSubData(temp3);
		designDataCurrent.getDesignModel().add(mImageView.getSubData());

		mImageView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
			@Override
			public void onViewClick(View v) {
				if (v.getId() == R.id.iv_design_transform_del) {
					deleteSelected();
				} else {
					showSelectionMenu();
				}
			}
		});
	}

	/**
	 * Draws lines in tool and color modes. Every touch first hides the selection menu and clears
	 * the selection, even when no drawing follows. A down starts a new line, each move redraws it
	 * and the up fixes it; a down that repeats a recent tap hides the tool panels.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity-level detector is fed every touch, drawing or not.
		tapDetector.onTouchEvent(event);
		designProductAction.setVisibility(View.GONE);
		clearSelection();
		boolean handled = false;
		if (!touchEnabled) {
			return true;
		}
		if (!isEditMode()) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (motionUp != null && motionDown != null && isDoubleTap(motionDown, motionUp, event)) {
					setToolsVisible(false);
				} else if (motionUp != null && motionDown != null && isDoubleTap(motionDown, motionUp, event) && designGone.getVisibility() == View.VISIBLE) {
					setToolsVisible(true);
				}
				// A copy is kept because the system recycles event objects after dispatch.
				motionDown = MotionEvent.obtain(event);
				downX = event.getX();
				downY = event.getY();
				// Each down adds another hidden line view to the canvas; a tap without movement
				// ends with a zero-length line, which updateLine removes on the up.
				initLineView();

				break;
			case MotionEvent.ACTION_MOVE: // touch drag
				upX = event.getX();
				upY = event.getY();
				// From (100,100) to (200,200) the line is about 141.4 px long at 45 degrees; atan2
				// works in screen coordinates where y grows downward.
				double ajustDistance = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
				int ajustSlope = (int) (Math.atan2(upY - downY, upX - downX) * 180 / Math.PI);
				updateLine(ajustDistance, ajustSlope, false);
				break;
			case MotionEvent.ACTION_UP: // touch drop
				motionUp = MotionEvent.obtain(event);
				// Up coordinates are cut to whole pixels before the final length and angle.
				upX = (int) event.getX();
				upY = (int) event.getY();
				double distance = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
				int rotateAngle = (int) (Math.atan2(upY - downY, upX - downX) * 180 / Math.PI);
				updateLine(distance, rotateAngle, true);
				break;
			default:
				break;
		}
		return handled;
	}

	/**
	 * Only line-tool and color modes draw on the canvas.
	 */
	private boolean isEditMode() {
		return tabMode == 3 || 4 == tabMode;
	}

	/**
	 * A new down counts as repeating the previous up when it comes at most longPressMs (200 ms)
	 * later and less than 100 px away. Offsets of 60 and 80 px give 3600 + 6400 = 10000, which is
	 * not below 10000, so that down does not count.
	 */
	private boolean isDoubleTap(MotionEvent d, MotionEvent u, MotionEvent d1) {
		if (d1.getEventTime() - u.getEventTime() > longPressMs) return false;
		int dx = (int) u.getX() - (int) d1.getX();
		int dy = (int) u.getY() - (int) d1.getY();
		return (dx * dx + dy * dy) < 10000;
	}

	@Override
	@OnClick({R.id.tv_design_element_del, R.id.tv_design_tab_product, R.id.tv_design_tab_scene, R.id.tv_design_tab_tool,
			R.id.tv_design_element_test, R.id.tv_design_element_test_baidu, R.id.iv_design_element_add, R.id.iv_design_visible,
			R.id.iv_design_gone, R.id.iv_design_reset, R.id.iv_design_save, R.id.iv_design_back, R.id.tv_design_product_detail, R.id.tv_design_copy, R.id.tv_design_del, R.id.tv_design_mirror,
			R.id.iv_design_pick_color_action, R.id.iv_shopping_cart, R.id.add_shopping_cart_iv, R.id.iv_transmit_scene, R.id.iv_full_screen
			, R.id.iv_shrink_screen})
	public void onClick(View v) {
		// Most buttons act and return; only the detail and mirror cases break out to the shared
		// tail at the end.
		switch (v.getId()) {
			case R.id.iv_design_back:
				showBackDialog();
				return;
			case R.id.iv_design_save:
				checkPermissionsAndSave(0, 0);
				return;
			case R.id.iv_design_reset:
				resetDesign();
				return;
			// The first tap arms delete mode and relabels the button; the second deletes the
			// flagged entries of the current tab and restores the label.
			case R.id.tv_design_element_del:
				elementEditMode = !elementEditMode;
				if (elementEditMode) {
					designElementDel.setText(R.string.design_del_element);
					return;
				}
				deleteElement();
				designElementDel.setText(R.string.design_edit_element);
				return;
			case R.id.tv_design_tab_product:
				designElementDel.setText(R.string.add_product);
				tabMode = 1;
				DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, true);
				DesignResources.highlightSelected(context, designTabProduct, designTabScene, designTabTool);
				switchElementAdapter();
				return;
			case R.id.tv_design_tab_scene:
				designElementDel.setText(R.string.add_sence);
				tabMode = 2;
				DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, true);
				DesignResources.highlightSelected(context, designTabScene, designTabProduct, designTabTool);
				switchElementAdapter();
				return;
			case R.id.tv_design_tab_tool:
				tabMode = 3;
				DesignResources.toggleVisibility(designAddActionTab, llDesignColorTab, designAddAction, false, false);
				DesignResources.highlightSelected(context, designTabTool, designTabScene, designTabProduct);
				switchElementAdapter();
				return;
			// Both buttons open H5Activity on a fixed page address passed as imgTypeRemark.
			case R.id.tv_design_element_test:
				Intent intent = new Intent(context, H5Activity.class);
				intent.putExtra("imgTypeRemark", "https://app.3dcat.live/raystreaming/rayvision/player-normal.html?appKey=YOUR_APP_KEY");
				startActivity(intent);
				return;
			case R.id.tv_design_element_test_baidu:
				Intent intentBaidu = new Intent(context, H5Activity.class);
				intentBaidu.putExtra("imgTypeRemark", "https://www.baidu.com");
				startActivity(intentBaidu);
				return;
			// Chooses the picker from the button's current text, so it acts only while that text
			// matches one of these literals. The current product or scene list goes along as JSON,
			// and the result arrives in onActivityResult under request code 0.
			case R.id.iv_design_element_add:
				if (designElementDel.getText().equals("添加商品")) {
					Intent intentDesignProduct = new Intent(this, DesignProductActivity.class);
					Bundle bundle = new Bundle();

					gsonInstance = new com.google.gson.GsonBuilder().create();
					if (productList != null) {
						Type type = new com.google.gson.reflect.TypeToken<List<ProductBean>>() {
						}.getType();
						bundle.putString("selectProductListStr", gsonInstance.toJson(productList, type));
						intentDesignProduct.putExtras(bundle);
					}
					startActivityForResult(intentDesignProduct, 0);
				} else if (designElementDel.getText().equals("添加场景")) {
					Intent intent1 = new Intent(this, DesignSceneActivity.class);
					Bundle bundle = new Bundle();

					gsonInstance = new com.google.gson.GsonBuilder().create();
					if (sceneList != null) {
						Type type = new com.google.gson.reflect.TypeToken<List<ProductBean>>() {
						}.getType();
						bundle.putString("selectSceneListsStr", gsonInstance.toJson(sceneList, type));
						intent1.putExtras(bundle);
					}
					startActivityForResult(intent1, 0);
				}
				return;
			case R.id.iv_design_visible:
				setToolsVisible(true);
				return;
			case R.id.iv_design_gone:
				setToolsVisible(false);
				return;
			case R.id.tv_design_product_detail:
				// The details label fetches the selected product's details and blocks editing
				// until they arrive; the edit label edits the selected element.
				designProductAction.setVisibility(View.GONE);
				if (designProductDetail.getText().equals("详情")) {
					detailEnabled = false;
					String productId = findSelectedProductId();
					if (!TextUtils.isEmpty(productId)) {
						loadProductDetail(productId);
					}
				} else if (designProductDetail.getText().equals("编辑")) {
					detailEnabled = true;
					editSelected();
				}
				break;
			case R.id.tv_design_copy:
				designProductAction.setVisibility(View.GONE);
				copySelected();
				return;
			case R.id.tv_design_del:
				designProductAction.setVisibility(View.GONE);
				deleteSelected();
				return;
			case R.id.tv_design_mirror:
				break;
			// Switches the list between color swatches (mode 4) and line tools (mode 3) and
			// relabels the button.
			case R.id.iv_design_pick_color_action:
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
				switchElementAdapter();
				return;
			// Adds every selected product on the canvas to the cart.
			case R.id.add_shopping_cart_iv:
				addAllToCart();
				designProductAction.setVisibility(View.GONE);
				return;
			case R.id.iv_shopping_cart:
				// Brand mode, as in the detail popup, has no cart.
				String brandId = SpUtils.getString(PackDesignActivity.this, "etaobao_info", "brandId", "");
				if (StringUtils.isNotBlank(brandId)) {
					ToastUtils.showToast("品牌模式无法查看购物车");
					return;
				}
				Intent intentShoppingCart = new Intent(PackDesignActivity.this, DesignShoppingCartActivity.class);
				startActivity(intentShoppingCart);
				return;
			case R.id.iv_transmit_scene:
				transmitScene();
				return;
			// Full screen hides the toolbar and element panel, leaving the canvas, the shrink
			// button and the button that brings the panel back.
			case R.id.iv_full_screen:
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
				return;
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
				return;
			default:
				return;
		}
		// Shared tail for detail and mirror: hides the menu and, unless a detail load is pending,
		// edits or mirrors the selection.
		designProductAction.setVisibility(View.GONE);
		if (detailEnabled) {
			editSelected();
		}
	}

	/**
	 * Show back dialog
	 */
	private void showBackDialog() {
		// Asks before leaving, in a dialog taking 55% of each screen side: save clears the draft
		// and presses the save button; don't save clears the draft, releases the ActivityRefs
		// reference and finishes; cancel just closes.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_design_back, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		double width = screenSize.getScreenWidth() * 0.55f;
		double height = screenSize.getScreenHeight() * 0.55F;
		alertDialog.getWindow().setLayout((int) width, (int) height);
		alertDialog.getWindow().setContentView(view);
		Button yes2Pay = (Button) view.findViewById(R.id.save_btn);
		Button cancelPay = (Button) view.findViewById(R.id.no_save_btn);
		Button back = (Button) view.findViewById(R.id.cancel_btn);
		TextView tips = (TextView) view.findViewById(R.id.tips_tv);
		yes2Pay.setText("保存");
		cancelPay.setText("不保存");
		back.setText("取消");
		tips.setText("你设计的方案还没保存,是否放弃保存");
		yes2Pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clearDraftPrefs();
				alertDialog.dismiss();
				designSave.performClick();
			}
		});
		cancelPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
				clearDraftPrefs();
				ActivityRefs.setDesignActivity(null);
				finish();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Requests a share QR and a date for the transmit popup; on error the popup still opens with
	 * empty values and still polls.
	 */
	private void transmitScene() {
		rx.Subscription subscribe = designApi.getWxScene()
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(context) {
					@Override
					public void onNext(Object o) {
						handleSceneResponse((SceneResponseMessage) o);
					}

					@Override
					public void onError(Throwable e) {
						showTransmitPopup("", "");
					}

					public void handleSceneResponse(SceneResponseMessage response) {
						showTransmitPopup(response.getQrcode(), response.getDate());
					}
				});
		subscriptions.add(subscribe);

	}

	/**
	 * Opens the transmit popup at 60% of the screen, 20% from the left and 22% from the top, shows
	 * the QR and starts polling for scenes sent in. Closing it stops polling and merges the
	 * selected scenes into the scene strip.
	 */
	private void showTransmitPopup(String qrCodeUrl, String date) {
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_design_transmit_scene_v2, null);
		int width = (int) (screenSize.getScreenWidth() * 0.6);
		int height = (int) (screenSize.getScreenHeight() * 0.6);
		transmitPopup = new PopupWindow(view, width, height, true);
		transmitPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
		transmitPopup.showAtLocation(designProductAction, Gravity.NO_GRAVITY, (int) (screenSize.getScreenWidth() * 0.2), (int) (screenSize.getScreenHeight() * 0.22));
		ImageView qrCode = (ImageView) view.findViewById(R.id.qr_code_iv);
		RecyclerView selectScene = (RecyclerView) view.findViewById(R.id.select_scene_rv);
		PercentLinearLayout takePhone = (PercentLinearLayout) view.findViewById(R.id.take_phone_tv);
		PercentLinearLayout selectPhone = (PercentLinearLayout) view.findViewById(R.id.select_phone_tv);
		ImageView close = (ImageView) view.findViewById(R.id.close_iv);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the field only; onResume reads the preference of the same name.
				noProductId = true;
				transmitPopup.dismiss();
			}
		});
		// Camera and gallery options appear only outside TV mode.
		if (!ApkInstaller.getTvMode()) {
			takePhone.setVisibility(View.VISIBLE);
			selectPhone.setVisibility(View.VISIBLE);
			takePhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Without camera and storage permission it only asks, and the user has to tap
					// again once granted; with them, the draft is saved before the camera screen
					// opens.
					if (!PermissionUtils.hasPermissions(PackDesignActivity.this, Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))) {
						PermissionUtils.requestPermissions(PackDesignActivity.this, Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
					} else {
						savePrefs();
						Intent intent = new Intent(context, DesignTakePictureActivity.class);
						intent.putExtra("type", tabMode);
						startActivity(intent);
					}
				}
			});
			selectPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!PermissionUtils.hasPermissions(PackDesignActivity.this, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))) {
						PermissionUtils.requestPermissions(PackDesignActivity.this, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));
					} else {
						// Marker set before the gallery opens, so the next onResume treats the
						// return as a gallery pick and uses selectedPicPath.
						designModel.setBeforeActivity("SelectPictureActivity");
						cn.finalteam.galleryfinal.GalleryFinal.openGallerySingle(3, new cn.finalteam.galleryfinal.FunctionConfig.Builder().build(), new cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback() {

							@Override
							public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
								// Only the first photo is taken, and only when its file exists; it
								// is cached and kept in selectedPicPath.
								if (resultList != null) {
									PhotoInfo photoInfo = null;
									String path = null;
									if (resultList.get(0) != null) {
										photoInfo = resultList.get(0);
										path = photoInfo.getPhotoPath();
									}
									if (path != null && new File(path).exists()) {
										selectedPicPath = path;
										ImageFileUtils.cacheImage(path);
									}
								}
							}

							@Override
							public void onHanlderFailure(int requestCode, String errorMsg) {

							}
						});
					}
				}
			});
		} else {
			takePhone.setVisibility(View.GONE);
			selectPhone.setVisibility(View.GONE);
		}
		GlideUtils.loadDefault(qrCodeUrl, qrCode);
		Glide.with(context).resumeRequests();
		transmitPopup.setContentView(view);
		transmitPopup.update();
		// One handler is kept, while each popup gets a fresh runnable polling with its own date.
		if (handler == null) {
			handler = new Handler();
		}
		hideRunnable = new Runnable() {
			@Override
			public void run() {
				loadSceneList(date, selectScene);
			}
		};

		// Dismissal removes the pending poll, then copies select flags into sceneList: selected
		// items not yet present are added with their imageId as scene id, unselected ones present
		// are removed. If any scene remains, the strip is rebuilt and the scene tab is pressed.
		transmitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				handler.removeCallbacks(hideRunnable);
				if (selectedScenes != null) {
					for (SceneListsBean item : selectedScenes) {
						if (item.getSelect() && !sceneList.contains(item)) {
							item.setSceneId(item.getImageId());
							sceneList.add(item);
						} else if (!item.getSelect() && sceneList.contains(item)) {
							sceneList.remove(item);
						}
					}
					selectedScenes.clear();
				}

				if (sceneList.size() > 0) {
					refreshSceneList();
					designTabScene.performClick();
				}
			}
		});
		// First load now; later loads come from hideRunnable.
		loadSceneList(date, selectScene);
	}

	/**
	 * Load available scenes and poll again after 5 seconds.
	 *
	 * @param date        - date filter
	 * @param selectScene - list that shows the scenes
	 */
	private void loadSceneList(String date, RecyclerView selectScene) {
		if (selectedScenes == null) {
			selectedScenes = new ArrayList<>();
		}
		if (sceneCache == null) {
			sceneCache = new ArrayList<>();
		}
		if (sceneList == null) {
			sceneList = new ArrayList<>();
		}
		Map<String, Object> params = new HashMap<>();
		params.put("date", date);
		designApi.getWxSceneList(params)
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(context) {
					@Override
					public void onNext(Object o) {
						List<SceneListsBean> temp = (List<SceneListsBean>) o;
						handleSceneList(temp);
					}

					@Override
					public void onError(Throwable e) {
						if (transmitPopup != null && transmitPopup.isShowing() && !isDestroyed()) {
							handler.postDelayed(hideRunnable, 5000);
						}
					}

					public void handleSceneList(List<SceneListsBean> sceneListsBeen) {
						// A reply replaces the grid only when it is non-empty and its size differs
						// from the last one: 3 shown and 4 returned rebuilds the grid, while 4 and
						// 4 keeps it along with the user's taps. Each item starts selected if
						// sceneList already holds it.
						if (sceneListsBeen.size() != selectedScenes.size() && sceneListsBeen.size() > 0) {
							selectedScenes = sceneListsBeen;
							if (selectedScenes.size() > 0 && selectedScenes.size() > 0) {
								for (int i = 0; i < selectedScenes.size(); i++) {
									if (sceneList.contains(selectedScenes.get(i))) {
										selectedScenes.get(i).setSelect(true);
									} else {
										selectedScenes.get(i).setSelect(false);
									}
								}
							}
							GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
							layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
							sceneAdapter = new DesignSceneAdapter2(context, selectedScenes);
							selectScene.setLayoutManager(layoutManager);
							selectScene.setAdapter(sceneAdapter);
						}
						// Listeners are set again on every reply; a tap flips the item's flag, a
						// long press deletes it on the server.
						if (sceneAdapter != null) {
						sceneAdapter.setItemClickListener(new DesignSceneAdapter2.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								if (position >= selectedScenes.size()) {
									return;
								}
								if (selectedScenes.get(position).getSelect()) {
									selectedScenes.get(position).setSelect(false);
								} else {
									selectedScenes.get(position).setSelect(true);
								}
							}
						});
						sceneAdapter.setItemLongClickListener(new DesignSceneAdapter2.OnItemLongClickListener() {
							@Override
							public void onItemLongClick(View view, int position) {
								deleteScene(sceneAdapter.getScenes().get(position).getImageId(), position);
							}
						});
						}
						// Next poll in 5 seconds, only while the popup is open and the activity
						// alive; errors reschedule the same way.
						if (transmitPopup != null && transmitPopup.isShowing() && !isDestroyed()) {
							handler.postDelayed(hideRunnable, 5000);
						}
					}

				});
	}

	/**
	 * Deletes a sent scene on the server and, on success, removes the item at position from the
	 * grid's list.
	 */
	private void deleteScene(String imageId, int position) {
		designApi.deleteScene(imageId)
				.doOnSubscribe(lifecycle)
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<Object>(lifecycle, context) {
					@Override
					public void onNext(Object o) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								List<SceneListsBean> copy = sceneAdapter.getScenes();
								copy.remove(position);
								sceneAdapter.setScenes(copy);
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
	 * true shows the element panel and the hide button; false hides them and shows the button that
	 * brings them back.
	 */
	private void setToolsVisible(boolean flag) {
		if (flag) {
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
	 * Takes the canvas screenshot and handles the result on the main
	 * thread. saveType 0 uploads. uploadMode picks what follows the upload: 0 shows a QR code of
	 * the image, 1 saves the scheme through uploadDesign. The loading dialog closes in onCompleted
	 * or onError.
	 */
	private void checkPermissionsAndSave(int saveType, int uploadMode) {
		// Permissions are requested, under code 100, only when camera and both storage permissions
		// are all missing.
		if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)
				&& !PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& !PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
		} else {
			// The capture runs on the main thread, where views may be read, while the loading
			// dialog shows.
			loadingDialog = new SpotsDialog(context);
			loadingDialog.show();
			loadingDialog.setCanceledOnTouchOutside(true);
			rx.Observable.create(new rx.Observable.OnSubscribe() {
				@Override
				public void call(Object o) {
					generateScreenshot((rx.Subscriber) o);
				}

				public void generateScreenshot(rx.Subscriber<? super String> subscriber) {
					try {
						// A background path without https is replaced in the saved data by a copy
						// screenshot of the canvas; if writing it fails, the draft's background
						// path is used.
						if (!TextUtils.isEmpty(designDataCurrent.getScene()) && !designDataCurrent.getScene().contains("https")) {
							try {
								String copyPath = saveCopyScreenshot();
								designDataCurrent.setScene(copyPath);
							} catch (IOException e) {
								if (designModel.getBgPath() != null) {
									designDataCurrent.setScene(designModel.getBgPath());
								}
							}
						}
						// Screenshot of the whole canvas area, the image that gets uploaded.
						String screenshotPath = saveScreenshot();
						subscriber.onNext(screenshotPath);
					} catch (IOException e) {
						subscriber.onError(e);
					}
				}
			})
					.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new rx.Subscriber() {
						@Override
						public void onNext(Object imagePath) {
							onSaved((String) imagePath);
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

						public void onSaved(String imagePath) {
							// Save type 0 clears the draft and stores the design JSON on
							// designListModel. A local background goes up first through
							// uploadBackground so the scheme gets its scene id; a remote one, or
							// none, goes straight to uploadAndSave.
							if (saveType == 0) {
								clearDraftPrefs();
								if (designListModel == null) {
									designListModel = new DesignListModel();
								}
								designListModel.setDataDetail(gson.toJson(designDataCurrent));
								if (designModel == null || designModel.getBgPath() == null || designModel.getBgPath().contains("http")) {
									uploadAndSave(imagePath, loadingDialog, uploadMode);

								} else {
									uploadBackground(designModel.getBgPath(), imagePath, uploadMode);
								}
							}
							// The draft is written back after every save, so the one cleared above
							// is restored.
							savePrefs();
						}
					});
		}
	}

	/**
	 * Sends the scheme: title, remark, image path, style and space names, scene id, comma-joined
	 * product ids and the elements as JSON. It creates a scheme when schemeId is blank and updates
	 * it otherwise, then shows the returned QR code.
	 */
	private void uploadDesign(String imgPath) {
		String productId = "";

		// Products 12 and 34 give "12,34,", and the trailing comma is cut below to "12,34".
		for (DesignSubData designSubData : designDataCurrent.getDesignModel()) {
			if (designSubData.getType().equals("product")) {
				productId += designSubData.getProductId() + ",";
			}
		}

		if (productId.length() > 0) {
			productId = productId.substring(0, productId.length() - 1);
		}

		if (designListModel == null) {
			designListModel = new DesignListModel();
		}
		String dataDetail = gson.toJson(designDataCurrent.getDesignModel());
		if (requestParams == null) {
			requestParams = new HashMap<>();
		}
		requestParams.put("title", titleEdit.getText().toString().trim());
		requestParams.put("remark", remarkEdit.getText().toString().trim());
		requestParams.put("schemeImgPath", imgPath);
		requestParams.put("style", styleParam.getName());
		requestParams.put("space", spaceParam.getName());
		requestParams.put("settingId", settingId);
		requestParams.put("productId", productId);
		requestParams.put("dataDetail", dataDetail);
		if (StringUtils.isBlank(schemeId)) {
			rx.Subscription subscribe = designApi.saveScheme(requestParams)
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new ApiSubscriber(context) {
						@Override
						public void onNext(Object o) {
							handleSaveResult((ResponseImageMessage) o);
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							loadingDialog.dismiss();
						}

						public void handleSaveResult(ResponseImageMessage responseImageMessage) {
							loadingDialog.dismiss();
							responseImage = responseImageMessage;
							GlideUtils.loadWebpResized(context, responseImage.getSchemeQRcode(), qrCodeView);
							qrCodeView.setVisibility(View.VISIBLE);
						}

					});
			subscriptions.add(subscribe);
		} else {
			requestParams.put("schemeId", schemeId);
			rx.Subscription subscribe = designApi.updateScheme(requestParams)
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new ApiSubscriber(context) {
						@Override
						public void onNext(Object o) {
							handleSaveResult((ResponseImageMessage) o);
						}

						@Override
						public void onError(Throwable e) {
							super.onError(e);
							loadingDialog.dismiss();
						}

						public void handleSaveResult(ResponseImageMessage responseImageMessage) {
							responseImage = responseImageMessage;
							GlideUtils.loadWebpResized(context, responseImage.getSchemeQRcode(), qrCodeView);
							qrCodeView.setVisibility(View.VISIBLE);
							loadingDialog.dismiss();
						}

					});
			subscriptions.add(subscribe);
		}
	}

	/**
	 * Uploads the local background file as the multipart field picture; the returned scene id
	 * becomes settingId, then the screenshot is uploaded with the same mode. An empty path only
	 * shows a failure toast.
	 */
	private void uploadBackground(String path, String imgPath, int mode) {
		if (TextUtils.isEmpty(path)) {
			ToastUtils.showToast("背景保存失败");
			return;
		}
		File file = new File(path);
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
		designApi.uploadPhotoScene(body)
				.doOnSubscribe(lifecycle)
				.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(lifecycle, context) {
					@Override
					public void onNext(Object o) {
						handleUpload((ResponseImageMessage) o);
					}

					public void handleUpload(ResponseImageMessage responseMessage) {
						settingId = responseMessage.getSceneId();
						uploadAndSave(imgPath, loadingDialog, mode);
					}
				});
	}

	/**
	 * Uploads the screenshot as the multipart field picture. Status 200 continues by mode: 1 saves
	 * the scheme with the returned image path, 0 shows a QR code of it. Other statuses only close
	 * the loading dialog; an error also closes the save popup.
	 */
	private void uploadAndSave(String imgPath, Dialog loadingDialog, int mode) {
		// prevent invalid screenshot path
		if (TextUtils.isEmpty(imgPath)) {
			ToastUtils.showToast("图片保存失败");
			return;
		}
		File file = new File(imgPath);
		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
		designApi.uploadScene(body)
				.doOnSubscribe(lifecycle).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(lifecycle, context) {
					@Override
					public void onNext(Object o) {
						handleSaveResult((ResponseImageMessage) o);
					}


					@Override
					public void onError(Throwable e) {
						super.onError(e);
						loadingDialog.dismiss();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (savePopup != null) {
									savePopup.dismiss();
								}
							}
						});
					}

					public void handleSaveResult(ResponseImageMessage responseImageMessage) {
						// handle different workflow by mode
						if (responseImageMessage.getStatus() == 200) {
							responseImage = responseImageMessage;
							if (mode == 1) {
								uploadDesign(responseImageMessage.getImgPath());
							} else if (mode == 0) {
								showSavedQr(responseImageMessage);
							}
							// Drawing caches of both frames are turned off once the upload went
							// through.
							designMain.setDrawingCacheEnabled(false);
							designMainCopy.setDrawingCacheEnabled(false);
						}
						loadingDialog.dismiss();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				});
	}

	/**
	 * Encodes the uploaded image's path as a QR bitmap and shows it in a square popup 30% of the
	 * screen width per side, 35% from the left and 22% from the top.
	 */
	private void showSavedQr(ResponseImageMessage responseImageMessage) {
		Bitmap qrCode = QrCodeUtils.createScreenQrCode(PackDesignActivity.this, responseImageMessage.getImgPath(), null);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show();
				RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_design_qr_code_img, null);
				int width = (int) (screenSize.getScreenWidth() * 0.3);
				int height = (int) (screenSize.getScreenWidth() * 0.3);
				PopupWindow transmitPopup = new PopupWindow(view, width, height, true);
				transmitPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
				transmitPopup.showAtLocation(designProductAction, Gravity.NO_GRAVITY, (int) (screenSize.getScreenWidth() * 0.35), (int) (screenSize.getScreenHeight() * 0.22));
				ImageView qrCodeView = (ImageView) view.findViewById(R.id.qr_code_iv);
				qrCodeView.setImageBitmap(qrCode);
				transmitPopup.setContentView(view);
				transmitPopup.update();
			}
		});
	}

	/**
	 * With null, a confirmed dialog adds new text in the current color; with a view, the dialog
	 * starts from its text and the result updates both the view and its saved data.
	 */
	private void showTextDialog(DesignTextView designTextView) {
		textDialog.show();
		if (designTextView != null) {
			textDialog.setInitialText(designTextView.getText().toString());
		}
		textDialog.setSizeListener(new DesignSizeDialog.OnSizeConfirmListener() {
			@Override
			public void onSizeConfirmed(int code, String text, int size) {
				if (designTextView == null) {
					if (code == DesignSizeDialog.sureCode) {
						addTextView(size, defaultColor, text, 0);
					}
				} else {
					designTextView.getSubData().setText(text);
					designTextView.getSubData().setTextSize(size);
					designTextView.setTextSize(size);
					designTextView.setText(text);
				}
				textDialog.dismissIfShowing();
			}
		});
	}

	/**
	 * Edits a parameter block's text and size through the text dialog, updating the block's saved
	 * data as well.
	 */
	private void showParamsDialog(DesignProductParamsViewV2 paramsvView) {
		TextView designTextView = paramsvView.getDesignTransformElement();
		textDialog.show();
		if (designTextView != null) {
			textDialog.setInitialText(designTextView.getText().toString());
		}
		textDialog.setSizeListener(new DesignSizeDialog.OnSizeConfirmListener() {
			@Override
			public void onSizeConfirmed(int code, String text, int size) {
				if (designTextView == null) {
					if (code == DesignSizeDialog.sureCode) {
						addTextView(size, defaultColor, text, 0);
					}
				} else {
					paramsvView.getSubData().setText(text);
					paramsvView.getSubData().setTextSize(size);
					designTextView.setTextSize(size);
					designTextView.setText(text);
				}
				textDialog.dismissIfShowing();
			}
		});
	}

	/**
	 * Label dialog for measured lines. For a line with no label yet, confirm sets it and any other
	 * result removes the line and its data; for a labelled line only confirm changes it.
	 */
	private void showLineDialog(BothWayView view) {
		sizeDialog.show();
		if (view.getDrawText() != null) {
			sizeDialog.setSizeText(view.getDrawText());
		}
		sizeDialog.setListener(new DesignSizeDialog.OnSizeConfirmListener() {
			@Override
			public void onSizeConfirmed(int code, String text, int size) {
				if (view.getDrawText() == null) {
					if (code == DesignSizeDialog.sureCode) {
						view.setDrawText(text);
					} else {
						designMain.removeView(view);
						designDataCurrent.getDesignModel().remove(view.getSubData());
					}
				} else if (code == DesignSizeDialog.sureCode) {
					view.setDrawText(text);
				}
				sizeDialog.dismissIfShowing();
			}
		});
	}

	/**
	 * Copies a view's scale, rotation and translation into the data, storing translation as a
	 * fraction of the screen: translationX 480 on a 1920 px wide screen is stored as 0.25.
	 */
	public static DesignSubData fillSubData(View view, DesignSubData mode) {
		ScreenUtils2 helper = new ScreenUtils2(AppGlobals.context, 1);
		float width = helper.getScreenWidth();
		float height = helper.getScreenHeight();
		mode.setScale(view.getScaleX());
		mode.setRation(view.getRotation());
		mode.setTranslateX(view.getTranslationX() / width);
		mode.setTranslateY(view.getTranslationY() / height);
		return mode;
	}

	/**
	 * Like fillSubData, but for product, parameter and text views only the translation is
	 * refreshed, so their stored scale and rotation stay as given; other views, such as lines,
	 * also take scale and rotation from the view.
	 */
	public static DesignSubData fillSubDataTransform(View view, DesignSubData mode) {
		ScreenUtils2 helper = new ScreenUtils2(AppGlobals.context, 1);
		if (view instanceof DesignProductViewV2 || view instanceof DesignProductParamsViewV2 || view instanceof DesignTextView) {
			float width = helper.getScreenWidth();
			float height = helper.getScreenHeight();
			mode.setTranslateX(view.getTranslationX() / width);
			mode.setTranslateY(view.getTranslationY() / height);
		} else {
			float width = helper.getScreenWidth();
			float height = helper.getScreenHeight();
			mode.setScale(view.getScaleX());
			mode.setRation(view.getRotation());
			mode.setTranslateX(view.getTranslationX() / width);
			mode.setTranslateY(view.getTranslationY() / height);
		}
		return mode;
	}

	/**
	 * Draws the background, then one view per stored element chosen by type. Any type other than
	 * "product", "text" or "product_params", or none at all, is treated as a line. Each builder
	 * appends to designDataCurrent, so running this twice on the same
	 * list doubles the elements.
	 */
	private void loadDesignSubData() {
		// Background first, then the elements in list order, so later ones draw on top.
		loadBackground();
		if (designSubDataList == null) {
			return;
		}
		for (DesignSubData data : designSubDataList) {
			if ("product".equals(data.getType())) {
				addProductV2FromData(data);
			} else if ("text".equals(data.getType())) {
				addTextFromData(data);
			} else if ("product_params".equals(data.getType())) {
				addParamsFromData(data);
			} else {
				addLineFromData(data);
			}
		}
	}

	/**
	 * Older product view, used when copying one: half the screen high, with the stored rotation,
	 * scale and screen-fraction translation. It is added to the canvas but not to
	 * designDataCurrent.
	 */
	private void addProductViewFromData(DesignSubData data) {
		if (data == null) {
			return;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screenSize.getScreenHeight() / 2);
		DesignProductView mImageView = new DesignProductView(context);
		mImageView.setAdjustViewBounds(true);
		mImageView.setRotation(data.getRation());
		mImageView.setScaleX(data.getScale());
		mImageView.setScaleY(data.getScale());
		mImageView.setBackgroundResource(R.drawable.shape_design_select_border);
		params.gravity = Gravity.CENTER;
		mImageView.setLayoutParams(params);
		float translationX = data.getTranslateX() * screenSize.getScreenWidth();
		float translationY = data.getTranslateY() * screenSize.getScreenHeight();
		mImageView.setTranslationX(translationX);
		mImageView.setTranslationY(translationY);
		GlideUtils.loadSource(data.getPath(), mImageView);
		mImageView.setSubData(data);
		designMain.addView(mImageView);

		mImageView.setOnTouchListener(new CollageTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (doubleTapDetector.onTouchEvent(motionEvent)) {
					showSelectionMenu();
					return true;
				}
				return super.onTouch(view, motionEvent);
			}
		});
	}

	/**
	 * Rebuilds a product or picture view from saved data, passing the stored scale to
	 * setElementImage and turning screen fractions back into pixels, so 0.25 on a 1920 px wide
	 * screen gives 480. The same data object becomes the view's and is appended to
	 * designDataCurrent.
	 */
	private void addProductV2FromData(DesignSubData data) {
		if (data == null) {
			return;
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		DesignProductViewV2 mImageView = new DesignProductViewV2(context);
		mImageView.setRotation(data.getRation());
		mImageView.setElementImage(data.getPath(), data.getScale());
		mImageView.setLayoutParams(layoutParams);
		float translationX = data.getTranslateX() * screenSize.getScreenWidth();
		float translationY = data.getTranslateY() * screenSize.getScreenHeight();
		mImageView.setTranslationX(translationX);
		mImageView.setTranslationY(translationY);
		mImageView.setSubData(fillSubDataTransform(mImageView, data));
		designDataCurrent.getDesignModel().add(mImageView.getSubData());
		designMain.addView(mImageView);

		mImageView.setOnViewClickListener(new DesignProductViewV2.OnViewClickListener() {
			@Override
			public void onViewClick(View v) {
				if (v.getId() == R.id.iv_design_transform_del) {
					deleteSelected();
				} else {
					showSelectionMenu();
				}
			}
		});
	}

	private void addLineFromData(DesignSubData data) {
		// Maps the stored type name to lineType; an unknown or missing name keeps whatever
		// lineType was last used.
		switch (data.getType() == null ? "" : data.getType()) {
			case "arrow":
				lineType = 0;
				break;
			case "ruler_arrow":
				lineType = 1;
				break;
			case "line":
				lineType = 2;
				break;
			case "ruler_solid_line":
				lineType = 4;
				break;
			case "ruler_dashed_line":
				lineType = 3;
				break;
			default:
				break;
		}
		// Stored ends are screen fractions; the line is laid out from the start point with the
		// ends' distance as width and the angle from BothWayView.getAngle.
		float startX = data.getStartX() * screenSize.getScreenWidth();
		float startY = data.getStartY() * screenSize.getScreenHeight();
		float endX = data.getEndX() * screenSize.getScreenWidth();
		float endY = data.getEndY() * screenSize.getScreenHeight();

		float xPow = (startX - endX) * (startX - endX);
		float yPow = (startY - endY) * (startY - endY);
		double distance = Math.sqrt(xPow + yPow);
		float rotateAngle = BothWayView.getAngle(startX, startY, endX, endY);
		BothWayView view = new BothWayView(context, lineType);
		if (data.getText() != null) {
			view.setDrawText(data.getText());
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) distance, ScreenUtils2.dpToPx(context, 35));
		layoutParams.leftMargin = (int) startX;
		layoutParams.topMargin = (int) startY;
		layoutParams.gravity = Gravity.TOP;
		view.setPaintColor(data.getColor());
		view.setLayoutParams(layoutParams);
		view.initPaint();
		view.setPivotX(0);
		view.setPivotY(view.getHeight() / 2);
		view.setRotation(rotateAngle);
		view.setSubData(data);
		data.setViewType(lineType);
		designMain.addView(view);
		// The same data object stays with the view and is appended to designDataCurrent.
		view.setSubData(fillSubDataTransform(view, data));
		designDataCurrent.getDesignModel().add(view.getSubData());
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (doubleTapDetector.onTouchEvent(motionEvent)) {
					showSelectionMenu();
					return true;
				}
				return view.onTouchEvent(motionEvent);
			}
		});
	}

	/**
	 * Rebuilds a text element, falling back to 13dp text, the same default color as defaultColor
	 * and scale 1 when those are unset, and inserts it at index 1, just above the background.
	 */
	private void addTextFromData(DesignSubData subData) {
		if (subData == null) {
			return;
		}
		int width = screenSize.getScreenWidth() / 2;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		DesignTextView designTextView = new DesignTextView(context);
		designTextView.setMaxWidth(width);
		designTextView.setTextSize(subData.getTextSize() == 0 ? ScreenUtils2.dpToPx(context, 13) : subData.getTextSize());
		designTextView.setText(subData.getText());
		designTextView.setTextColor(Color.parseColor(TextUtils.isEmpty(subData.getColor()) ? "#bdff00" : subData.getColor()));
		designTextView.setRotation(subData.getRation());
		designTextView.setScaleX(subData.getScale() == 0 ? 1 : subData.getScale());
		designTextView.setScaleY(subData.getScale() == 0 ? 1 : subData.getScale());
		layoutParams.gravity = Gravity.CENTER;
		designTextView.setLayoutParams(layoutParams);
		float translationX = subData.getTranslateX() * screenSize.getScreenWidth();
		float translationY = subData.getTranslateY() * screenSize.getScreenHeight();
		designTextView.setTranslationX(translationX);
		designTextView.setTranslationY(translationY);
		subData.setViewType(6);
		designTextView.setSubData(fillSubDataTransform(designTextView, subData));
		designDataCurrent.getDesignModel().add(designTextView.getSubData());
		designMain.addView(designTextView, 1);
		designTextView.setOnTouchListener(new CollageTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (doubleTapDetector.onTouchEvent(motionEvent)) {
					showSelectionMenu();
					return true;
				}
				return super.onTouch(view, motionEvent);
			}
		});
	}

	/**
	 * Rebuilds a parameter block: its text box is half the screen height times the scale on each
	 * side and its font a 36th of that. Height 1080 and scale 1 give a 540 px box, font 15 and a
	 * setLength of about 381.8, half the box diagonal. Line spacing shrinks only for scales
	 * strictly between 0.9 and 1.
	 */
	private void addParamsFromData(DesignSubData subData) {
		if (subData == null) {
			return;
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int width = screenSize.getScreenWidth() / 2;
		DesignProductParamsViewV2 paramsView = new DesignProductParamsViewV2(context);
		paramsView.setRotation(subData.getRation());
		layoutParams.gravity = Gravity.CENTER;
		TextView designTransformElement = paramsView.getDesignTransformElement();
		designTransformElement.setMaxWidth(width);
		designTransformElement.setText(subData.getText());
		designTransformElement.setTextColor(Color.parseColor(TextUtils.isEmpty(subData.getColor()) ? "#bdff00" : subData.getColor()));
		float scale = subData.getScale() == 0 ? 1.0f : subData.getScale();
		//设置TextView的大小和缩放倍数
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) designTransformElement.getLayoutParams();
		lp.width = (int) (screenSize.getScreenHeight() / 2 * scale);
		lp.height = (int) (screenSize.getScreenHeight() / 2 * scale);
		paramsView.setLength((float) (Math.sqrt(lp.height * lp.height + lp.width * lp.width) / 2.0f));
		designTransformElement.setLayoutParams(lp);
		//设置字体大小和行距
		designTransformElement.setTextSize((screenSize.getScreenHeight() / 2 * scale) / 12.0f / 3.0f);
		float temp = 1.0f * scale;
		if (temp > 0.9f && temp < 1.0f) {
			designTransformElement.setLineSpacing(0, temp);
		}
		//计算paramsView的位置并设置给ParamsView
		float translationX = subData.getTranslateX() * screenSize.getScreenWidth();
		float translationY = subData.getTranslateY() * screenSize.getScreenHeight();
		paramsView.setTranslationX(translationX);
		paramsView.setTranslationY(translationY);
		//设置layoutParams并将paramsView添加到设计画布中
		layoutParams.gravity = Gravity.CENTER;
		paramsView.setLayoutParams(layoutParams);
		designMain.addView(paramsView);
		subData.setViewType(9);
		paramsView.setSubData(fillSubDataTransform(paramsView, subData));
		designDataCurrent.getDesignModel().add(paramsView.getSubData());
		paramsView.setOnViewClickListener(new DesignProductParamsViewV2.ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				if (v.getId() == R.id.iv_design_transform_del) {
					deleteSelected();
				} else {
					showSelectionMenu();
				}
			}
		});
	}

	/**
	 * clear selection highlight.
	 */
	private void clearSelection() {
		// Plain views lose their background and tag, which the tag-based loops read as the
		// selection.
		for (int m = 0; m < designMain.getChildCount(); m++) {
			View temp = designMain.getChildAt(m);
			if (temp instanceof DesignProductViewV2) {
				((DesignProductViewV2) temp).applySelected(true);
			} else if (temp instanceof DesignProductParamsViewV2) {
				((DesignProductParamsViewV2) temp).applySelected(true);
			} else {
				temp.setBackgroundColor(Color.TRANSPARENT);
				temp.setTag("");
			}
		}

	}

	private void deleteSelected() {
		// Removes each tagged child from the canvas together with its data in designDataCurrent.
		for (int m = 0; m < designMain.getChildCount(); m++) {
			View temp = designMain.getChildAt(m);
			String tag = temp.getTag() == null ? "" : temp.getTag().toString();
			if (TextUtils.isEmpty(tag)) {
				continue;
			}
			if (temp instanceof BothWayView) {
				designDataCurrent.getDesignModel().remove(((BothWayView) temp).getSubData());
			} else if (temp instanceof DesignProductView) {
				designDataCurrent.getDesignModel().remove(((DesignProductView) temp).getSubData());
			} else if (temp instanceof DesignTextView) {
				designDataCurrent.getDesignModel().remove(((DesignTextView) temp).getSubData());
			} else if (temp instanceof DesignProductViewV2) {
				designDataCurrent.getDesignModel().remove(((DesignProductViewV2) temp).getSubData());
			} else if (temp instanceof DesignProductParamsViewV2) {
				designDataCurrent.getDesignModel().remove(((DesignProductParamsViewV2) temp).getSubData());
			}
			designMain.removeView(temp);
		}
	}

	/**
	 * Adds the product of each tagged product view to the cart, one request per view.
	 */
	private void addAllToCart() {
		for (int m = 0; m < designMain.getChildCount(); m++) {
			View temp = designMain.getChildAt(m);
			String tag = temp.getTag() == null ? "" : temp.getTag().toString();
			if (TextUtils.isEmpty(tag) || temp instanceof BothWayView || temp instanceof DesignProductView || temp instanceof DesignTextView) {
				continue;
			}
			if (temp instanceof DesignProductViewV2) {
				DesignSubData subData = ((DesignProductViewV2) temp).getSubData();
				addToCart(subData.getProductId());
			}
		}
	}

	/**
	 * Same unselect pass as clearSelection, for code holding any view of this window; it looks up
	 * ll_design_main from the root view.
	 */
	public static void removeDesignViewBackground(View activityView) {

		FrameLayout temp =
				(FrameLayout) activityView.getRootView().findViewById(R.id.ll_design_main);
		for (int m = 0; m < temp.getChildCount(); m++) {
			View tempView = temp.getChildAt(m);
			if (tempView instanceof DesignProductViewV2) {
				((DesignProductViewV2) tempView).applySelected(true);
			} else if (tempView instanceof DesignProductParamsViewV2) {
				((DesignProductParamsViewV2) tempView).applySelected(true);
			} else {
				tempView.setBackgroundColor(Color.TRANSPARENT);
				tempView.setTag("");
			}
		}
	}

	/**
	 * Save screenshot.
	 */
	private String saveScreenshot() throws IOException {
		// Copies the canvas area's drawing cache into a bitmap and writes it as a quality-90 JPEG
		// into the app's files folder, then asks the media scanner to index it. The name is the
		// time to the second, so a second save within the same second replaces the first file.
		prlDesignMain.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(prlDesignMain.getDrawingCache());
		// filename by date
		String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		File screenDir = new File(getFilesDir().getAbsolutePath());
		if (!screenDir.exists()) {
			screenDir.mkdirs();
		}
		File screenshot = new File(screenDir, fileName);
		if (screenshot.exists()) {
			screenshot.delete();
		}

		FileOutputStream out = new FileOutputStream(screenshot);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		new MediaScanner(context, screenshot);
		MediaScannerConnection.scanFile(PackDesignActivity.this, new String[]{screenshot.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {

			}
		});
		return screenshot.getAbsolutePath();
	}

	/**
	 * Save screenshot. for copy
	 */
	private String saveCopyScreenshot() throws IOException {
		// Same capture under a copy_ prefix, so it does not clash with the screenshot taken right
		// after it in the same save.
		prlDesignMain.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(prlDesignMain.getDrawingCache());
		// filename by date
		String fileName = "copy_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		File screenDir = new File(getFilesDir().getAbsolutePath());
		if (!screenDir.exists()) {
			screenDir.mkdirs();
		}
		File screenshot = new File(screenDir, fileName);
		if (screenshot.exists()) {
			screenshot.delete();
		}

		FileOutputStream out = new FileOutputStream(screenshot);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		new MediaScanner(context, screenshot);
		MediaScannerConnection.scanFile(PackDesignActivity.this, new String[]{screenshot.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {

			}
		});
		return screenshot.getAbsolutePath();
	}

	/**
	 * Wipes the whole shop_design_data file, draft and noProductId flag alike.
	 */
	private void clearDraftPrefs() {
		SharedPreferences preferences = getSharedPreferences("shop_design_data", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.apply();
		editor.commit();
	}

	/**
	 * Writes the draft model as JSON; called on pause, after each save and before the camera
	 * opens.
	 */
	private void savePrefs() {
		SharedPreferences preferences = getSharedPreferences("shop_design_data", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("shop_design_data_info", gson.toJson(designModel));
		editor.apply();
		editor.commit();
	}

	/**
	 * Derives a draft from a saved design the way buildDesignModel does from the extras, taking
	 * the background from the design's scene.
	 */
	private void loadDraft(DesignData designData) {
		if (designData == null) {
			return;
		}
		designModel = new DesignModel();
		designModel.setBgId(designData.getSceneId());
		designModel.setBgPath(designData.getScene());
		designModel.setListData(2);
		for (DesignSubData designSubData : designData.getDesignModel()) {
			if (designSubData.getType() != null && designSubData.getType().equals("product")) {
				if (TextUtils.isEmpty(designSubData.getProductId())) {
					continue;
				}
				designModel.setProductId(designSubData.getProductId());
				designModel.setProductPath(designSubData.getPath());
				designModel.setListData(1);
			}
		}
	}

	/**
	 * Duplicates the selected element. Lines, older product views and text stop after the first
	 * tagged one; product and parameter views do not stop the loop. Apart from older product
	 * views, the copy reuses the original's data object, so both views share it and it is listed
	 * twice in designDataCurrent.
	 */
	private void copySelected() {
		for (int m = 0; m < designMain.getChildCount(); m++) {
			View temp = designMain.getChildAt(m);
			String tag = temp.getTag() == null ? "" : temp.getTag().toString();
			if (TextUtils.isEmpty(tag)) {
				continue;
			}
			if (temp instanceof BothWayView) {
				addLineFromData(((BothWayView) temp).getSubData());
				break;
			} else if (temp instanceof DesignProductView) {
				addProductViewFromData(((DesignProductView) temp).getSubData());
				break;
			} else if (temp instanceof DesignTextView) {
				addTextFromData(((DesignTextView) temp).getSubData());
				break;
			} else if (temp instanceof DesignProductViewV2) {
				DesignSubData designSubData = ((DesignProductViewV2) temp).getSubData();
				addProductV2FromData(designSubData);
			} else if (temp instanceof DesignProductParamsViewV2) {
				DesignSubData designSubData = ((DesignProductParamsViewV2) temp).getSubData();
				addParamsFromData(designSubData);
			}
		}
	}

	/**
	 * Acts on the selection: a ruler line opens its label dialog, text its text dialog, a
	 * parameter block the parameter dialog, and a product or picture image is mirrored. Mirroring
	 * changes only the shown bitmap, nothing in the element data, and a second mirror flips it
	 * back.
	 */
	private void editSelected() {
		ImageView selected = null;
		DesignSubData designSubData = null;
		for (int m = 0; m < designMain.getChildCount(); m++) {
			View temp = designMain.getChildAt(m);
			String tag = temp.getTag() == null ? "" : temp.getTag().toString();
			if (TextUtils.isEmpty(tag)) {
				continue;
			}
			if (temp instanceof BothWayView) {
				BothWayView design_gl_line = (BothWayView) temp;
				String type = design_gl_line.getSubData().getType();
				if (type != null && type.contains("ruler")) {
					showLineDialog(design_gl_line);
				}
				return;
			} else if (temp instanceof DesignProductView) {
				selected = (DesignProductView) temp;
				break;
			} else if (temp instanceof DesignTextView) {
				showTextDialog((DesignTextView) temp);
				return;
			} else if (temp instanceof DesignProductParamsViewV2) {
				showParamsDialog((DesignProductParamsViewV2) temp);
			} else if (temp instanceof DesignProductViewV2) {
				selected = ((DesignProductViewV2) temp).getDesignTransformElement();
				designSubData = ((DesignProductViewV2) temp).getSubData();
			}
		}
		if (selected == null) {
			return;
		}
		// mirror the selected image horizontally
		if (selected.getDrawable().getCurrent() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) {
			Bitmap bitmap = ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) selected.getDrawable().getCurrent()).getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			Glide
					.with(context)
					.load(baos.toByteArray())
					.transform(new MirrorTransformation(context)).into(selected);

		} else {
			// Without a Glide bitmap on screen, the source address is loaded first and then
			// mirrored; a view without data stops here.
			if (designSubData == null) {
				return;
			}
			ImageView finalSelected = selected;
			GlideUtils.loadBitmap(context, designSubData.getPath(), new GlideUtils.BitmapCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					Glide.with(context).load(baos.toByteArray()).transform(new MirrorTransformation(context)).into(finalSelected);
				}
			});

		}

	}

	/**
	 * Returns the product id of the first tagged product view that has one, or null.
	 */
	private String findSelectedProductId() {
		for (int m = 0; m < designMain.getChildCount(); m++) {
			View temp = designMain.getChildAt(m);
			String tag = temp.getTag() == null ? "" : temp.getTag().toString();
			if (TextUtils.isEmpty(tag)) {
				continue;
			}
			if (temp instanceof DesignProductView) {
				return ((DesignProductView) temp).getSubData().getProductId();
			}
			if (temp instanceof DesignProductViewV2) {
				DesignProductViewV2 view = (DesignProductViewV2) temp;
				if (!TextUtils.isEmpty(view.getSubData().getProductId())) {
					return view.getSubData().getProductId();
				}
			}
		}
		return null;
	}

	/**
	 * Shows the action menu and sets its buttons from the tagged children; with several, the last
	 * one decides. A product view with an id gets the product menu (7), without one the picture
	 * menu (8).
	 */
	private void showSelectionMenu() {
		designProductAction.setVisibility(View.VISIBLE);
		for (int m = 0; m < designMain.getChildCount(); m++) {
			View temp = designMain.getChildAt(m);
			String tag = temp.getTag() == null ? "" : temp.getTag().toString();
			if (TextUtils.isEmpty(tag)) {
				continue;
			}
			if (temp instanceof DesignProductView) {
				setMenuForType(7);
			} else if (temp instanceof DesignTextView) {
				setMenuForType(6);
			} else if (temp instanceof DesignProductParamsViewV2) {
				setMenuForType(9);
			} else if (temp instanceof BothWayView) {
				setMenuForType(2);
			} else if (temp instanceof DesignProductViewV2) {
				DesignSubData designSubData = ((DesignProductViewV2) temp).getSubData();
				switch (designSubData.getType()) {
					case "product":
						if (TextUtils.isEmpty(designSubData.getProductId())) {
							setMenuForType(8);
						} else {
							setMenuForType(7);
						}
						break;
				}
			}
		}
	}

	/**
	 * Delete selected items according to tab
	 */
	private void deleteElement() {
		// Removes the entries flagged as selected from the draft model's product or scene list, by
		// tab, and refreshes that tab's adapter.
		if (designModel == null) {
			return;
		}
		if (tabMode == 1) {
			Iterator<DesignModel.Model> iterator = designModel.getProductList().iterator();
			while (iterator.hasNext()) {
				DesignModel.Model model = iterator.next();
				if (model.isSelect()) {
					iterator.remove();
				}
			}
			if (productListAdapter != null) {
				productListAdapter.notifyDataSetChanged();
			}
		} else if (tabMode == 2) {
			Iterator<DesignModel.Model> iterator = designModel.getSceneList().iterator();
			while (iterator.hasNext()) {
				DesignModel.Model model = iterator.next();
				if (model.isSelect()) {
					iterator.remove();
				}
			}
			if (sceneListAdapter != null) {
				sceneListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Set visible menu items by type
	 */
	private void setMenuForType(int key) {
		// 7 is a product with mirror, details and the cart unless in brand mode; 2, 6 and 9 give
		// lines, text and parameter blocks an edit label; 8, a plain picture, puts the mirror
		// label on the detail button, so unless that label matches one of onClick's literals the
		// detail case does nothing and the shared tail mirrors.
		switch (key) {
			case 7:
				designMirror.setVisibility(View.VISIBLE);
				String productId = SpUtils.getString(PackDesignActivity.this, "etaobao_info", "brandId", "");
				if (StringUtils.isNotBlank(productId)) {
					addShoppingCartIv.setVisibility(View.GONE);
				} else {
					addShoppingCartIv.setVisibility(View.VISIBLE);
				}
				designProductDetail.setText(R.string.design_product_detail);
				designMirror.setText(R.string.design_mirror);
				break;
			case 2:
				designMirror.setVisibility(View.GONE);
				addShoppingCartIv.setVisibility(View.GONE);
				designProductDetail.setText("编辑");
				break;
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
			case 8:
				addShoppingCartIv.setVisibility(View.GONE);
				designMirror.setVisibility(View.GONE);
				designProductDetail.setText(R.string.design_mirror);
				break;
		}
	}

	/**
	 * show reset dialog
	 */
	private void resetDesign() {
		// Confirmation dialog of 35% by 22% of the screen; confirm removes every canvas child,
		// puts the background back at index 0 and empties the saved elements, leaving the
		// background path in the draft.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.getWindow().setLayout((int) (screenSize.getScreenWidth() * 0.35f), (int) (screenSize.getScreenHeight() * 0.22f));
		alertDialog.show();
		alertDialog.getWindow().setContentView(view);
		Button yes2Pay = (Button) view.findViewById(R.id.again_pay);
		Button cancelPay = (Button) view.findViewById(R.id.sure_btn);
		TextView tips = (TextView) view.findViewById(R.id.tips_tv);
		yes2Pay.setText("取消");
		cancelPay.setText("确认");
		tips.setText("正在操作中,是否重置全部功能");
		yes2Pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		cancelPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				designMain.removeAllViews();
				designMain.addView(sceneImage, 0);
				designDataCurrent.getDesignModel().clear();
				alertDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only accepted results are applied.
		if (resultCode == Activity.RESULT_OK) {
			handleSelectionResult(data);
		}
	}

	/**
	 * update UI with latest selected products and scenes
	 * multiple selection
	 *
	 * @param data - selected products/scenes
	 */
	private void handleSelectionResult(Intent data) {
		// Type "0" replaces productList from selectProductListStr and rebuilds the strip, whose
		// taps fill size slots; type "1" replaces sceneList and rebuilds the scene strip.
		Bundle bundle = data.getExtras();

		String type = bundle.getString("type");
		if (type.equals("0")) {
			String selectProductListStr = bundle.getString("selectProductListStr");
			productList = new ArrayList<>();

			Type type1 = new com.google.gson.reflect.TypeToken<List<ProductBean>>() {
			}.getType();
			productList = gsonInstance.fromJson(selectProductListStr, type1);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
			designElement.setLayoutManager(layoutManager);
			productListAdapter = new DesignProductAdapter2(context, productList);
			designElement.setAdapter(productListAdapter);
			productListAdapter.setItemClickListener(new DesignProductAdapter2.OnItemClickListener() {
				@Override
				public void onClick3(View view, int position) {
					showProductSpec(position);
				}
			});
			productListAdapter.setDeleteClickListener(new DesignProductAdapter2.OnDeleteClickListener() {
				@Override
				public void onClick2(View view, int position) {
					//point click delete button
					productList.remove(position);
					productListAdapter.notifyItemRemoved(position);
					productListAdapter.notifyDataSetChanged();
				}
			});
		} else if (type.equals("1")) {
			String selectSceneListsStr = bundle.getString("selectSceneListsStr");
			sceneList = new ArrayList<>();

			Type type1 = new com.google.gson.reflect.TypeToken<List<SceneListsBean>>() {
			}.getType();
			sceneList = gsonInstance.fromJson(selectSceneListsStr, type1);
			refreshSceneList();
		}
	}

	/**
	 * Set and load  available scenes
	 */
	private void refreshSceneList() {
		// Rebuilds the scene strip from sceneList: a tap shows the scene as background, the delete
		// button removes it from the list.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		designElement.setLayoutManager(layoutManager);
		sceneListAdapter = new DesignSceneAdapter3(context, sceneList);
		designElement.setAdapter(sceneListAdapter);
		sceneListAdapter.setItemClickListener(new DesignSceneAdapter3.OnItemClickListener() {
			@Override
			public void onClick5(View view, int position) {
				selectScene(position);
			}
		});
		sceneListAdapter.setDeleteClickListener(new DesignSceneAdapter3.OnDeleteClickListener() {
			@Override
			public void onClick4(View view, int position) {
				sceneList.remove(position);
				sceneListAdapter.notifyItemRemoved(position);
				sceneListAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Fetches scheme types; a null or empty reply is ignored. The grids are filled only once both
	 * exist, and then the reply needs at least two entries.
	 */
	private void loadSaveTypes() {
		rx.Subscription subscribe = designApi.getSchemeTypes()
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber(context) {
					@Override
					public void onNext(Object o) {
						List<DesignSaveTypeBean> temp = (List<DesignSaveTypeBean>) o;
						handleSaveTypes(temp);
					}

					public void handleSaveTypes(List<DesignSaveTypeBean> saveTypes) {
						if (saveTypes == null) {
							return;
						}
						if (saveTypes.isEmpty()) {
							return;
						}
						PackDesignActivity.this.saveTypes = saveTypes;
						if (styleGridAdapter == null || spaceGridAdapter == null) {
							return;
						}
						List<DesignSaveTypeBean.ParamsBean> styleParams = PackDesignActivity.this.saveTypes.get(0).getParams();
						styleGridAdapter.setParams(styleParams);
						List<DesignSaveTypeBean.ParamsBean> spaceParams = PackDesignActivity.this.saveTypes.get(1).getParams();
						spaceGridAdapter.setParams(spaceParams);
					}
				});
		subscriptions.add(subscribe);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a down outside the focused text field the keyboard is hidden before normal dispatch.
		// Other actions go to the window first and reach onTouchEvent only when no view handled
		// them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
	 * True when a text field has focus and the touch lies outside its bounds in window
	 * coordinates. The bounds are strict, so a touch exactly on an edge, such as x = 100 for a
	 * field starting at 100, counts as outside.
	 */
	public boolean isTouchOutsideEditText(View view, MotionEvent event) {
		if (view != null && view instanceof EditText) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * BaseActivity loading and retry callbacks; this screen does nothing on them.
	 */
	@Override
	public void onLoadingChanged(boolean isShow) {

	}

	@Override
	public void onErron() {
	}

	@Override
	public void onRetry() {
	}

	/**
	 * Tap listener for both detectors. onSingleTapUp returns true, so a quick tap released in
	 * place makes the detector's onTouchEvent return true, which is what opens the selection menu
	 * in the element touch listeners.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private boolean debugLog = false;

		public GestureListener(boolean debugLog) {
			this.debugLog = debugLog;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			if (debugLog) {
				Log.i("DesignActivity", "onDoubleTapEvent: ");
			}
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the draft so the next onResume can read it, then frees Glide's memory cache.
		savePrefs();
		Glide.get(context).clearMemory();
	}


	/**
	 * Glide transform that flips a bitmap left to right.
	 */
	private class MirrorTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
		private Matrix matrix;

		public MirrorTransformation(Context context) {
			super(context);
			matrix = new Matrix();
			// flip horizontally; set up once and reused for every transform
			matrix.preScale(-1f, 1f);
		}

		@Override
		protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// createBitmap applies the flip matrix to a new bitmap; the pool is not used.
			Bitmap result = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, false);
			return result;
		}

		@Override
		public String getId() {
			// Key Glide uses to cache mirrored results apart from plain ones.
			return "MirrorBitmapTransformation";
		}
	}

	/**
	 * Window for isDoubleTap, in milliseconds between the last up and the next down.
	 */
	private final int longPressMs = 200;


	// preloads the product's main drawing images
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 123 carries a list of picture addresses; each is queued on the main thread
			// and downloaded into Glide's disk cache, and failures are only logged.
			if (msg.what == 123) {
				List<String> imagesRemark = (List<String>) msg.obj;
				if (!imagesRemark.isEmpty()) {
					for (int i = 0; i < imagesRemark.size(); i++) {
						int finalI = i;
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								try {
									String urlStr = imagesRemark.get(finalI);
									Glide.with(context).load(urlStr).downloadOnly(new com.bumptech.glide.request.target.SimpleTarget<File>() {
										@Override
										public void onResourceReady(File resource, com.bumptech.glide.request.animation.GlideAnimation<? super File> glideAnimation) {
											DebugLog.debug("etb_data", "preload downloadOnly finish->" + finalI);
										}
									});
								} catch (Exception e) {
									DebugLog.debug("etb_data", "preload exception:" + e.toString());
								}
							}
						};
						PackDesignActivity.this.runOnUiThread(runnable);
					}
				}
			}
		}
	};

}

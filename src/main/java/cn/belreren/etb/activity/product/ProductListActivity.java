package cn.belreren.etb.activity.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.buy.ClassifyLetterAdapter;
import cn.belreren.etb.adapter.buy.ProductListClassifyBrandAdapter;
import cn.belreren.etb.adapter.product.ProductScreenAdapter;
import cn.belreren.etb.adapter.product.ProductScreenTypeAdapter;
import cn.belreren.etb.adapter.product.ShopProductAdapter;
import cn.belreren.etb.adapter.product.ShopProductAdapter2;
import cn.belreren.etb.api.HomeApi;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.api.TvCheckApi;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.buy.CheckChangeMessage;
import cn.belreren.etb.bean.buy.HomeData;
import cn.belreren.etb.bean.buy.PicToPicSearchData;
import cn.belreren.etb.bean.other.SearchBean;
import cn.belreren.etb.bean.product.ClassifyBrandBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductScreenBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.listener.ItemClickListener;
import cn.belreren.etb.sys.Constants;
import cn.belreren.etb.ui.recyclerview.layoutmanager.FocusGridLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.prefs.SpUtils;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.WebSocketHelper;
import cn.belreren.etb.widget.dialog.RefreshDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields store, subscriptions, refreshDialog and scrollHelper are not declared here and come
 * from BaseActivity; subscriptions collects the request subscriptions started by this class.
 */
public class ProductListActivity extends BaseActivity {

    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.tips_btn)
    Button tipsBtn;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.classify_btn)
    ImageView classifyBtn;
    @BindView(R.id.scan_iv)
    ImageView scanImageView;
    @BindView(R.id.relativeView)
    PercentRelativeLayout relativeLayout;
    @BindView(R.id.rv_screen_list)
    RecyclerView screenRecyclerView;
    @BindView(R.id.pb_loading)
    TextView loadTispTv;
    @BindView(R.id.classify_list_rv)
    RecyclerView classifyRv;
    @BindView(R.id.view_bg1)
    PercentRelativeLayout viewBg1;
    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;
    @BindView(R.id.view_type_ll)
    PercentLinearLayout viewTypeLl;
    @BindView(R.id.ll_pic_search)
    LinearLayout searchPictureLayout;
    @BindView(R.id.iv_search_result)
    ImageView searchResultImageView;
    /**
     * Brand picked in the brand popup or passed as the "brandId" extra; loadProducts sends it, but
     * a non-blank brand id saved in preferences is put later and replaces it.
     */
    private String brandId;

    /**
     * Ungrouped brand list from the last brand-filter reply.
     */
    private List<ClassifyBrandBean> classifyBrands;
    /**
     * Index letters for the brand popup, one per group in brandGroups and in the same order, so a
     * letter's position is also its group's position in the brand list.
     */
    private List<String> brandLetters;
    private List<ProductScreenBean> brandScreenBeans;
    /**
     * Brands bucketed by the letter in their params ident, in letter order, with empty letters
     * left out.
     */
    private List<List<ClassifyBrandBean>> brandGroups;
    private Map<String, Object> extraParams;
    ProductScreenAdapter screenAdapter;
    ProductScreenTypeAdapter typeScreenAdapter;
    ProductScreenTypeAdapter styleScreenAdapter;
    private ClassifyLetterAdapter letterAdapter;
    private ProductListClassifyBrandAdapter brandAdapter;
    private LoadingAction loadingTransformer;
    private PopupWindow typePopup;
    private PopupWindow styleTypePopup;
    private PopupWindow brandPopup;
    /**
     * Rows shown by the product grid. Each page is appended, a new query clears it first, and
     * setupProductList passes this same list object to productAdapter when it creates the adapter.
     */
    private List<ProductBean> products;
    private HomeApi homeApi;
    private Context context;
    /**
     * Polling loop state: created in onResume and removed again in onPause and onDestroy.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Set true by handleIntent and cleared by the first grid setup; on the picture path it makes
     * showPicSearchResult add LastRowSpacingDecoration only once.
     */
    private boolean firstLoad;
    private TvCheckApi productApi;
    private ShopProductAdapter2 productAdapter;
    private ShopProductAdapter picSearchAdapter;

    /**
     * Request body reused by each picture-change poll in pollCheckChange.
     */
    private HashMap<String, Object> checkChangeParams;

    /**
     * Request body reused by each text-input poll in pollCheckChange.
     */
    private HashMap<String, Object> tvCheckParams;

    /**
     * The "classifyParms" extra, read again for each query unless the activity was opened from
     * home or the cart.
     */
    private HashMap<String, Object> classifyParams;
    private String productType;
    private String productStyle;
    private String productSpace;
    private String productLabel;
    private String picFid = "";
    /**
     * Rows per page. A reply shorter than this ends paging, and half of it, 24, is how close to
     * the end the grid may scroll before the next page is asked for.
     */
    private int pageSize = 48;
    private boolean hasNextPage = true;
    /**
     * Cleared when a next-page load starts and set again when a page or an error arrives, so
     * scrolling starts at most one load at a time.
     */
    private boolean canLoadMore = true;

    /**
     * Screen entry passed in as "type_left_screen"; the entry with the same id is preselected and
     * its saved cycle position restored.
     */
    private ProductScreenBean initialScreen = null;
    /**
     * False when the intent carried "classifyParms"; reloadByScreen then skips the type, brand and
     * style popups and loads products directly. Tapping a screen entry sets it back to true.
     */
    private boolean useClassifyParams = true;
    /**
     * False while the product grid is being dragged, so onClick and onScreenItemSelected ignore
     * input; load errors also set it back to true.
     */
    private boolean clickEnabled = true;
    /**
     * Column of the focused product taken modulo spanCount after making its index 1-based, so the
     * rightmost column gives 0; it starts at 100 before any product gets focus.
     */
    private int focusIndex = 100;
    /**
     * Page to ask for next: reset to 1 for a new query and raised by setupProductList after each
     * page is shown.
     */
    private int pageNumber;
    private ProductBrandApi screenApi;
    private FocusGridLayoutManager gridLayoutManager;
    /**
     * Chooses the end-of-list message instead of the loading message when the bottom is reached.
     */
    private boolean noMoreData = false;
    private boolean canScrollDown;
    private String searchKeyword = "";
    /**
     * "productIsRebate" extra, sent only when it is non-empty.
     */
    private String rebateFilter;
    /**
     * Number of grid columns, used by both layout managers, the spacing decoration and the focus
     * rules.
     */
    private int spanCount = 4;
    private ProductBean.ParameterBean parameterBean;
    /**
     * Sent as "etaoproducttype"; filled from the int extra of that name or from the view URI.
     */
    private String productTypeCode;
    /**
     * Set false when a screen selection starts a query, and back to true when products or a filter
     * list arrive or fail; while it is false, another selection only shows a toast.
     */
    private boolean canRequest;
    private View decorView;
    /**
     * Left offset for the filter popups, 16% of the width reported by ScreenUtils2.
     */
    private int popupOffsetX = 0;
    /**
     * When either this or fromCart is true, loadProducts and getMap keep the current
     * classifyParams instead of reading them again from the intent.
     */
    private boolean fromHome;
    private boolean fromCart;
    private MainApi favoriteApi;
    private Map<String, Object> favoritesParams;
    private List<SearchBean> searchList;
    /**
     * Screen entry whose para values feed reloadByScreen and loadMoreProducts.
     */
    private ProductScreenBean selectedScreen;
    /**
     * Latest product-page request; it is unsubscribed when a new intent or selection replaces it.
     */
    private rx.Subscription requestSubscription;

    /**
     * Views and popups are built in initScreenViews before handleIntent, because the requests
     * handleIntent starts fill screenAdapter and the popup adapters that initScreenViews creates.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_product_v2);
        ButterKnife.bind(this);
        decorView = getWindow().getDecorView();
        initScreenViews();
        handleIntent(getIntent());
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // Store mode 0 gives the classify button the focus icon; any other mode gives it the
        // search icon.
        if (store.mode == 0){
            classifyBtn.setImageResource(R.drawable.main_btn_focus2);
        }else {
            classifyBtn.setImageResource(R.drawable.main_btn_search);
        }
        // The back and menu buttons get server images only when a header image URL is set; each
        // target replaces its button's background once the bitmap has loaded.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            com.bumptech.glide.request.target.SimpleTarget<Bitmap> backTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }

            };
            // context was set to this inside handleIntent, which has already run, so it is not
            // null here.
            GlideUtils.loadInto(AppConfig.headerImageUrl, backTarget, context);
            com.bumptech.glide.request.target.SimpleTarget<Bitmap> menuTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }

            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
        // The QR code is a square whose side is half the screen height; a 1080-pixel-high display
        // gives 540 by 540.
        int displayHeight = getResources().getDisplayMetrics().heightPixels * 50 / 100;
        String qrCodeUrl = WebSocketHelper.secret;
        // No QR code is drawn while the string held by WebSocketHelper is blank.
        if (StringUtils.isNotBlank(qrCodeUrl)) {
            scanImageView.setImageBitmap(QrCodeUtils.encodeQrCode(qrCodeUrl, displayHeight, displayHeight, null));
        }
        favoriteApi = new RetrofitManager().create(MainApi.class);
    }

    /**
     * Resets paging and the API clients, then picks a mode from the "type" extra. requestHomeUuid
     * calls this again once a uuid arrives, so a branch that needs store.uuid first asks for it
     * and goes no further on this pass.
     */
    private void handleIntent(Intent intent) {
        // A load still on its way from an earlier pass is dropped, so its rows are not added to the new list.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
            loadingTransformer.dismissDialog();
        }
        // In "tv" mode the keyword is replaced below by the "input" extra.
        searchKeyword = intent.getStringExtra("search");
        String type = intent.getStringExtra("type");
        rebateFilter = intent.getStringExtra("productIsRebate");
        initialScreen = (ProductScreenBean) intent.getSerializableExtra("type_left_screen");
        parameterBean = (ProductBean.ParameterBean) intent.getSerializableExtra("etaoproducttypeBean");
        // Allows the forced selection after loadScreenData to issue the first query.
        canRequest = true;
        screenApi = new RetrofitManager().create(ProductBrandApi.class);
        context = this;
        firstLoad = true;
        loadingTransformer = new LoadingAction(context);
        pageNumber = 1;
        homeApi = new RetrofitManager().create(HomeApi.class);
        productApi = new RetrofitManager().create(TvCheckApi.class);
        brandLetters = new ArrayList<>();
        brandScreenBeans = new ArrayList<>();
        brandGroups = new ArrayList<>();
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // Picture mode: without a uuid it only asks for one; with one it fetches the
        // picture-search result for that uuid.
        if (type != null && type.equals("pic")) {
            if (store.uuid == null){
                requestHomeUuid();
            }else {
                // On success the type bar is replaced by the picture-search panel; on error the
                // panel is still shown, and showPicSearchResult(null) only shows the no-result
                // toast.
                rx.Subscription subscription = productApi.queryTvByUuid(store.uuid)
                        .doOnSubscribe(loadingTransformer)
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(loadingTransformer, context) {

                            @Override
                            public void onNext(Object o) {
                                handleResult((PicToPicSearchData) o);
                            }

                            public void handleResult(PicToPicSearchData data) {
                                // fid of the returned result; the error path sets it back to an
                                // empty string.
                                picFid = data.fid;
                                viewTypeLl.setVisibility(View.GONE);
                                searchPictureLayout.setVisibility(View.VISIBLE);
                                showPicSearchResult(data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                picFid = "";
                                viewTypeLl.setVisibility(View.GONE);
                                searchPictureLayout.setVisibility(View.VISIBLE);
                                showPicSearchResult(null);
                            }
                        });
                subscriptions.add(subscription);
            }
        }else if (type != null && type.equals("tv")){
            if (store.uuid == null){
                requestHomeUuid();
            }else {
                setupGridLayout();
                products = new ArrayList();
                searchKeyword = intent.getStringExtra("input");
                loadScreenData();
            }
        }else {
            // Default path: ordinary browsing opened by a tap, an extra or a view URI.
            fromHome = intent.getBooleanExtra("isHomeActivity", false);
            fromCart = intent.getBooleanExtra("isShoppingCartActivity", false);
            // Reads getIntent() rather than the argument; every call shown passes getIntent()
            // itself, so both give the same extras.
            HashMap<String, Object> parm = (HashMap<String, Object>) getIntent().getSerializableExtra("classifyParms");
            // An intent with "classifyParms" turns off the popup filters for the first selection.
            if (parm != null) {
                useClassifyParams = false;
            } else {
                useClassifyParams = true;
            }
            // A view intent carries its filters as URI query parameters; any other intent gives
            // only productType as an extra.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    parseUriParams(uri);
                }
            } else {
                productType = intent.getStringExtra("productType");
            }

            // Clearing in place keeps the same list object that an existing productAdapter was
            // given.
            if (products == null) {
                products = new ArrayList<>();
            } else {
                products.clear();
            }
            classifyRv.setItemAnimator(null);
            // The screen results arrive later on the main thread through observeOn, so
            // setupGridLayout still runs before any result needs the layout manager.
            loadScreenData();

            setupGridLayout();
            brandId = intent.getStringExtra("brandId");
            if (brandId == null && productType == null) {
                List<SearchBean> list = searchList;
                if (list != null) {
                    products = list.get(0).getData().getItems().get(0);
                    setupProductList(classifyRv, products);
                }
            }
        }
        // The extra defaults to -1 when absent; a value of 12, for example, is stored as "12".
        int intExtra = intent.getIntExtra("etaoproducttype", -1);
        if (intExtra != -1) {
            productTypeCode = "" + intExtra;
        }
    }

    /**
     * Builds the left screen list and the type and style popups, each with its adapter and click
     * handling; the popups are 20% of the ScreenUtils2 width wide, full height, and open at
     * popupOffsetX from the left.
     */
    private void initScreenViews() {
        screenAdapter = new ProductScreenAdapter(new ArrayList());
        ((SimpleItemAnimator) screenRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        screenRecyclerView.setAdapter(screenAdapter);
        screenRecyclerView.addItemDecoration(new android.support.v7.widget.RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, android.support.v7.widget.RecyclerView recyclerView, android.support.v7.widget.RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Puts a 10dp gap below each screen entry; the two popup lists below use the same
                // gap.
                rect.bottom = ScreenUtils.dpToPx(view.getContext(), 10.0F);
            }
        });
        // A tap turns the popups back on before selecting, so a list opened with "classifyParms"
        // shows the type, brand and style popups again once the user picks an entry.
        screenAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object tag) {
                useClassifyParams = true;
                onScreenItemSelected(itemView, false);
            }
        });

        typeScreenAdapter = new ProductScreenTypeAdapter(new ArrayList());
        View typePopupView = getLayoutInflater().inflate(R.layout.design_type_popupwindow, null);
        RecyclerView typeScreenRv = (RecyclerView) typePopupView.findViewById(R.id.rv_screen_list_type);
        ((SimpleItemAnimator) typeScreenRv.getItemAnimator()).setSupportsChangeAnimations(false);
        typeScreenRv.setAdapter(typeScreenAdapter);
        typeScreenRv.addItemDecoration(new android.support.v7.widget.RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, android.support.v7.widget.RecyclerView recyclerView, android.support.v7.widget.RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                rect.bottom = ScreenUtils.dpToPx(view.getContext(), 10.0F);
            }
        });
        ScreenUtils2 screenUtils = new ScreenUtils2(this, 1.0f);
        // For a 1920-pixel width the popups are 384 pixels wide and open 307 pixels from the left.
        int width = (int) (screenUtils.getWidth() * 0.2);
        popupOffsetX = (int) (screenUtils.getWidth() * 0.16);
        int height = screenUtils.getHeight();
        typePopup = new PopupWindow(typePopupView, width, height);
        // A background drawable is set so that outside touches dismiss the popup, which
        // PopupWindow needs on older platform versions.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        // Choosing an entry whose name contains the "all" label clears productType and sends no
        // productType key; any other entry's id is both stored and sent. products is cleared first
        // so the first page of the new query replaces the old rows.
        typeScreenAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object tag) {
                ProductScreenBean screenFilterBean = (ProductScreenBean) itemView.getTag(R.id.click_tag);
                Map<String, Object> map = new HashMap<>();
                if (screenFilterBean.getName().contains("全部")) {
                    productType = "";
                } else {
                    map.put("productType", screenFilterBean.getId());
                    productType = screenFilterBean.getId();
                }
                if (products != null) {
                    products.clear();
                }
                loadProducts(map);
                typePopup.dismiss();
            }
        });
        styleScreenAdapter = new ProductScreenTypeAdapter(new ArrayList());
        View styleTypePopupView = getLayoutInflater().inflate(R.layout.design_type_popupwindow, null);
        RecyclerView styleScreenRv = (RecyclerView) styleTypePopupView.findViewById(R.id.rv_screen_list_type);
        ((SimpleItemAnimator) styleScreenRv.getItemAnimator()).setSupportsChangeAnimations(false);
        styleScreenRv.setAdapter(styleScreenAdapter);
        styleScreenRv.addItemDecoration(new android.support.v7.widget.RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, android.support.v7.widget.RecyclerView recyclerView, android.support.v7.widget.RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                rect.bottom = ScreenUtils.dpToPx(view.getContext(), 10.0F);
            }
        });
        styleTypePopup = new PopupWindow(styleTypePopupView, width, height);
        styleTypePopup.setBackgroundDrawable(new BitmapDrawable());
        styleTypePopup.setFocusable(true);
        styleTypePopup.setOutsideTouchable(true);
        // Same as the type popup, except that the style filter is keyed by the entry's name rather
        // than its id.
        styleScreenAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object tag) {
                ProductScreenBean screenFilterBean = (ProductScreenBean) itemView.getTag(R.id.click_tag);
                Map<String, Object> map = new HashMap<>();
                if (screenFilterBean.getName().contains("全部")) {
                    productStyle = "";
                } else {
                    map.put("productStyle", screenFilterBean.getName());
                    productStyle = screenFilterBean.getName();
                }
                if (products != null) {
                    products.clear();
                }
                loadProducts(map);
                styleTypePopup.dismiss();
            }
        });
    }

    /**
     * Fetches the daily init data only for its uuid, saves the uuid on store, then runs
     * handleIntent again so the branch that was waiting for it can go on.
     */
    private void requestHomeUuid(){
        rx.Subscription subscription = homeApi.getDailyInit()
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((HomeData) o);
                    }

                    public void handleResult(HomeData data) {
                        store.uuid = data.getUuid();
                        handleIntent(getIntent());
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Shows a picture-search result: the query image, a grid of matches with favorite toggles, and
     * an end-of-list message. A null result or a null match list only shows a toast and leaves the
     * grid as it was.
     */
    private void showPicSearchResult(PicToPicSearchData picToPicSearchData) {
        if (picToPicSearchData == null || picToPicSearchData.productPics == null) {
            ToastUtils.showToast("暂时搜不到相关结果，请换张图片再试");
            return;
        }
        // The image URL is loaded with a fixed query suffix appended.
        GlideUtils.loadWithSuffix(picToPicSearchData.img, "?x-oss-process=image/format,webp", searchResultImageView);
        // A new layout manager is built on each call, and the scroll listener below reads this
        // field.
        gridLayoutManager = new FocusGridLayoutManager(this, spanCount);
        gridLayoutManager.setOrientation(FocusGridLayoutManager.VERTICAL);
        classifyRv.setLayoutManager(gridLayoutManager);
        // An empty match list shows the empty-state panel (viewBg2) instead of the grid panel.
        if (picToPicSearchData == null || picToPicSearchData.productPics == null || ListUtils.isEmpty(picToPicSearchData.productPics)) {
            viewBg1.setVisibility(View.GONE);
            viewBg2.setVisibility(View.VISIBLE);
        }else {
            viewBg1.setVisibility(View.VISIBLE);
            viewBg2.setVisibility(View.GONE);
        }
        // The adapter is created once and only given new matches afterwards; the spacing
        // decoration is added only while firstLoad is still set.
        if (picSearchAdapter == null) {
            if (firstLoad) {
                classifyRv.addItemDecoration(new LastRowSpacingDecoration(ScreenUtils.dpToPx(this, 2.0F)));
                firstLoad = false;
            }
            picSearchAdapter = new ShopProductAdapter(this,context, picToPicSearchData.productPics);
        }else {
            picSearchAdapter.setProducts(picToPicSearchData.productPics);
        }
        picSearchAdapter.setOnItemClickListener(new ShopProductAdapter2.OnProductActionListener() {

            // Opens the detail page using the match's seqid as the product id.
            @Override
            public void onItemClicked(View itemView, int position) {
                Intent intent = new Intent(context, ProductDetailActivityV3.class);
                intent.putExtra("productId", picToPicSearchData.productPics.get(position).seqid);
                startActivity(intent);
            }

            @Override
            public void onItemLongClicked(View itemView, int position) {

            }

            // A non-empty favoritesId means the match is already a favorite, so the tap removes it
            // by that id; otherwise it adds the match by skuId. On a 200 reply the local
            // favoritesId is cleared or set to the returned data, and only that cell is rebound.
            @Override
            public void onFavoriteClicked(View itemView, final int position) {
                String favoritesId = picToPicSearchData.productPics.get(position).favoritesId;
                if (!TextUtils.isEmpty(favoritesId)) {
                    if (favoritesParams == null) {
                        favoritesParams = new HashMap();
                    }
                    favoritesParams.clear();
                    List<String> ids = new ArrayList<>();
                    ids.add(favoritesId);
                    // The removal endpoint takes the ids as an array under "favoritesIds", here
                    // with one element.
                    favoritesParams.put("favoritesIds", ids.toArray());
                    rx.Subscription subscription = favoriteApi.removeFavorite(favoritesParams)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber(context) {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((RespMsg) o);
                                }

                                public void handleResult(RespMsg<Object> respMsg) {
                                    if (respMsg.getCode() == 200) {
                                        ToastUtils.showToast(respMsg.getMsg());
                                        picToPicSearchData.productPics.get(position).favoritesId = "";
                                        picSearchAdapter.notifyItemChanged(position);
                                    } else {
                                        ToastUtils.showToast(respMsg.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                            });
                    subscriptions.add(subscription);
                } else {
                    if (favoritesParams == null) {
                        favoritesParams = new HashMap();
                    }
                    favoritesParams.clear();
                    favoritesParams.put("skuId", picToPicSearchData.productPics.get(position).skuId);
                    rx.Subscription subscription = favoriteApi.addFavorite(favoritesParams)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber(context) {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((RespMsg) o);
                                }

                                public void handleResult(RespMsg<Object> respMsg) {
                                    if (respMsg.getCode() == 200) {
                                        ToastUtils.showToast(respMsg.getMsg());
                                        // The returned data, as a string, becomes the favoritesId
                                        // that a later tap uses to remove the favorite.
                                        picToPicSearchData.productPics.get(position).favoritesId = respMsg.getData().toString();
                                        picSearchAdapter.notifyItemChanged(position);
                                    } else {
                                        ToastUtils.showToast(respMsg.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                    subscriptions.add(subscription);
                }

            }
        });
        classifyRv.setAdapter(picSearchAdapter);
        // Shows the end-of-list message only when the last match is visible, the user scrolled
        // down and the list cannot scroll further; any other scroll with a visible item hides it.
        classifyRv.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name, isBottom is true while the list can still scroll down.
                Boolean isBottom = ViewCompat.canScrollVertically(recyclerView, 1);
                int lastPos = gridLayoutManager.findLastVisibleItemPosition();
                if (lastPos == picSearchAdapter.getItemCount() - 1 && dy > 0 && !isBottom) {
                    loadTispTv.setVisibility(View.VISIBLE);
                    loadTispTv.setText("已经滑动到底部了!");
                } else if (lastPos != -1) {
                    loadTispTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on each poll tick. Without a uuid it only asks for one; otherwise it sends two checks,
     * one for a new picture and one for new text input, and either reply can replace this
     * activity.
     */
    private void pollCheckChange() {
        if (TextUtils.isEmpty(store.uuid)){
            requestHomeUuid();
        }else {
            if (checkChangeParams == null){
                checkChangeParams = new HashMap<>();
            }
            // The stored random values are sent so the server can tell what has already been seen.
            checkChangeParams.put("uuid",store.uuid);
            checkChangeParams.put("random",store.random);
            rx.Subscription subscription = productApi.checkTv(checkChangeParams)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            handleResult((CheckChangeMessage) o);
                        }

                        // A non-empty random that differs from the stored one means a new picture
                        // has arrived, so a fresh activity opens in picture mode and this one
                        // finishes.
                        public void handleResult(CheckChangeMessage checkChangeMessage) {
                            if (!TextUtils.isEmpty(checkChangeMessage.random)) {
                                if (!store.random.equals(checkChangeMessage.random)) {
                                    Intent intent = new Intent(context, ProductListActivity.class);
                                    intent.putExtra("type", "pic");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            // The stored random is replaced by the reply's value on every reply,
                            // including an empty one.
                            store.random = checkChangeMessage.random;
                        }
                    });
            subscriptions.add(subscription);
            // The text-input check carries tv_random, which is updated only when that check
            // reports new input.
            if (tvCheckParams == null){
                tvCheckParams = new HashMap<>();
            }
                tvCheckParams.put("uuid",store.uuid);
                tvCheckParams.put("random",store.tv_random);
                rx.Subscription subscription2= productApi.checkTvInput(tvCheckParams)
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                handleResult((CheckChangeMessage) o);
                            }

                            public void handleResult(CheckChangeMessage checkChangeMessage) {
                                // Status 200 means new text input: the activity restarts in "tv"
                                // mode with that text as its "input" extra.
                                if (checkChangeMessage != null && checkChangeMessage.status == 200) {
                                    Intent intent = new Intent(context, ProductListActivity.class);
                                    intent.putExtra("type", "tv");
                                    intent.putExtra("input", checkChangeMessage.input);
                                    startActivity(intent);
                                    finish();
                                    store.tv_random = checkChangeMessage.random;
                                }
                            }
                        });
                subscriptions.add(subscription2);
        }
    }

    /**
     * Starts the polling loop: pollCheckChange runs at once and then every 3 seconds, while
     * timeoutMillis counts down from 300000 by 3000 on each run. The count reaches 0 on the 101st
     * run, about five minutes in; that run still polls but shows the tips instead of scheduling
     * another.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The handler is created once and reused on later resumes.
        if (handler == null) {
            handler = new Handler();
        }
        Constants.UrlConstants.timeoutMillis = 300000;
        // A new runnable is made on each resume; onPause has already removed the previous one from
        // the handler.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                pollCheckChange();
                if (Constants.UrlConstants.timeoutMillis > 0) {
                    handler.postDelayed(refreshRunnable, 3 * 1000);
                } else {
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsBtn.setVisibility(View.VISIBLE);
                }
                Constants.UrlConstants.timeoutMillis -= 3 * 1000;
            }
        };
        handler.post(refreshRunnable);
    }

    /**
     * Copies view-URI query parameters into the filter fields. A missing parameter sets its field
     * to null, which loadProducts treats as unset, while "search" replaces the keyword only when
     * it is non-blank; for example "?productType=3&search=" sets productType to "3" and keeps the
     * keyword.
     */
    private void parseUriParams(Uri uri) {
        String type = uri.getQueryParameter("productType");
        String style = uri.getQueryParameter("productStyle");
        String space = uri.getQueryParameter("productSpace");
        String label = uri.getQueryParameter("productLabel");
        String search = uri.getQueryParameter("search");
        String typeCode = uri.getQueryParameter("etaoproducttype");
        productType = type;
        productStyle = style;
        productSpace = space;
        productLabel = label;
        productTypeCode = typeCode;
        if (StringUtils.isNotBlank(search)) {
            searchKeyword = search;
        }
    }

    /**
     * Builds one page request and appends its rows to products. The selection map is applied after
     * the stored filter fields, so its keys win, except "etaoproducttype" and a saved brand id,
     * which are put after it.
     */
    private void loadProducts(Map<String, Object> map) {
        // The retry action in the refresh dialog repeats this same call with the same map.
        if (refreshDialog == null) {
            refreshDialog = new RefreshDialog(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadProducts(map);
                }
            }, context);
        } else {
            refreshDialog.setListener(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadProducts(map);
                }
            });
        }
        Map<String, Object> qm = new HashMap<>();
        // classifyParams is read again from the intent for each query and is null when the extra
        // is absent; opened from home or the cart, the current value is kept.
        if (!fromHome && !fromCart) {
            classifyParams = new HashMap<>();
            classifyParams = (HashMap<String, Object>) getIntent().getSerializableExtra("classifyParms");
        }
        if (classifyParams != null) {
            qm.putAll(classifyParams);
        }
        if (brandId != null) {
            qm.put("brandId", brandId);
        }
        // Page size and the page number, e.g. page 2 asks for rows 49 to 96 when 48 rows fit a
        // page.
        qm.put("rowsPerPage", pageSize);
        qm.put("pageNumber", pageNumber);

        if (!TextUtils.isEmpty(rebateFilter)) {
            qm.put("productIsRebate", rebateFilter);
        } else {
            // Removing the key also drops a "productIsRebate" that came in through classifyParams
            // whenever the field is empty.
            qm.remove("productIsRebate");
        }
        if (StringUtils.isNotBlank(productStyle)) {
            qm.put("productStyle", productStyle);
        }
        if (StringUtils.isNotBlank(searchKeyword)) {
            qm.put("search", searchKeyword);
        }
        if (StringUtils.isNotBlank(productSpace)) {
            qm.put("productSpace", productSpace);
        }
        if (StringUtils.isNotBlank(productLabel)) {
            qm.put("productLabel", productLabel);
        }
        if (StringUtils.isNotBlank(productType)) {
            qm.put("productType", productType);
        }
        if (!ListUtils.isEmpty(map)) {
            qm.putAll(map);
        }
        if (!TextUtils.isEmpty(productTypeCode)) {
            qm.put("etaoproducttype", productTypeCode);
        }
        // A non-blank brand id saved in the preference file replaces both the field and any
        // brandId in the selection map.
        String str = SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(str)) {
            qm.put("brandId", str);
        }
        // The recommend endpoint is used only when the selection map holds "eGoodsIsRecommend"
        // with the value "1"; the rest of the handling is the same for both endpoints.
        if (map.containsKey("eGoodsIsRecommend") && map.get("eGoodsIsRecommend").equals("1")) {

            requestSubscription = screenApi.getRecommendProducts(qm)
                    .doOnSubscribe(loadingTransformer)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(refreshDialog, loadingTransformer, context) {
                        @Override
                        public void onNext(Object o) {
                            handleResult((List<ProductBean>) o);
                        }

                        public void handleResult(List<ProductBean> productBeans) {
                            // An empty first page shows the empty-state panel; any other reply
                            // shows the grid.
                            if (productBeans.size() == 0 && pageNumber == 1) {
                                viewBg1.setVisibility(View.GONE);
                                viewBg2.setVisibility(View.VISIBLE);
                            }else {
                                viewBg1.setVisibility(View.VISIBLE);
                                viewBg2.setVisibility(View.GONE);
                            }
                            // A short page ends paging: for example, 30 rows against a page size
                            // of 48 marks the last page.
                            if (productBeans.size() < pageSize) {
                                hasNextPage = false;
                                noMoreData = true;
                            } else {
                                hasNextPage = true;
                                noMoreData = false;
                            }
                            canRequest = true;
                            canLoadMore = true;
                            if (products == null) {
                                products = new ArrayList<>();
                            }
                            if (productBeans != null) {
                                products.addAll(productBeans);
                            }
                            // setupProductList raises pageNumber, so the next scroll-driven load
                            // asks for the following page.
                            setupProductList(classifyRv, products);
                        }

                        // Failures release every gate so the next selection or scroll can request
                        // again.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            clickEnabled = true;
                            canRequest = true;
                            canLoadMore = true;
                        }
                    });
        } else {
            requestSubscription = screenApi.getProducts(qm)
                    .doOnSubscribe(loadingTransformer)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(refreshDialog, loadingTransformer, context) {
                        @Override
                        public void onNext(Object o) {
                            handleResult((List<ProductBean>) o);
                        }

                        public void handleResult(List<ProductBean> productBeans) {
                            if (productBeans.size() == 0 && pageNumber == 1) {
                                viewBg1.setVisibility(View.GONE);
                                viewBg2.setVisibility(View.VISIBLE);
                            }else {
                                viewBg1.setVisibility(View.VISIBLE);
                                viewBg2.setVisibility(View.GONE);
                            }
                            if (productBeans.size() < pageSize) {
                                hasNextPage = false;
                                noMoreData = true;
                            } else {
                                hasNextPage = true;
                                noMoreData = false;
                            }
                            canRequest = true;
                            canLoadMore = true;
                            if (products == null) {
                                products = new ArrayList<>();
                            }
                            if (productBeans != null) {
                                products.addAll(productBeans);
                            }
                            setupProductList(classifyRv, products);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            clickEnabled = true;
                            canRequest = true;
                            canLoadMore = true;
                        }
                    });
        }
        subscriptions.add(requestSubscription);
    }

    /**
     * Does the same filter merge as loadProducts, but without paging, without a selection map and
     * without an empty brandId. The screen and filter list requests send it so their options match
     * the current filters.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> qm = new HashMap<>();
        if (!fromHome && !fromCart) {
            classifyParams = new HashMap<>();
            classifyParams = (HashMap<String, Object>) getIntent().getSerializableExtra("classifyParms");
        }
        if (classifyParams != null) {
            qm.putAll(classifyParams);
        }
        if (brandId != null && !TextUtils.isEmpty(brandId)) {
            qm.put("brandId", brandId);
        }
        if (!TextUtils.isEmpty(rebateFilter)) {
            qm.put("productIsRebate", rebateFilter);
        } else {
            qm.remove("productIsRebate");
        }
        if (StringUtils.isNotBlank(productStyle)) {
            qm.put("productStyle", productStyle);
        }
        if (StringUtils.isNotBlank(searchKeyword)) {
            qm.put("search", searchKeyword);
        }
        if (StringUtils.isNotBlank(productSpace)) {
            qm.put("productSpace", productSpace);
        }
        if (StringUtils.isNotBlank(productLabel)) {
            qm.put("productLabel", productLabel);
        }
        if (StringUtils.isNotBlank(productType)) {
            qm.put("productType", productType);
        }
        if (!TextUtils.isEmpty(productTypeCode)) {
            qm.put("etaoproducttype", productTypeCode);
        }
        String str = SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(str)) {
            qm.put("brandId", str);
        }
        return qm;
    }

    /**
     * Fetches the left screen entries, numbers them by position and restores the saved cycle
     * position on the entry that matches initialScreen. Then it selects that entry, or the first
     * one, with a forced call.
     */
    private void loadScreenData() {
        screenApi.getScreens(getMap())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((RespMsg<List<ProductScreenBean>>) o);
                    }

                    public void handleResult(RespMsg<List<ProductScreenBean>> respMsg) {
                        int checkSelectedPosition = 0;
                        if (screenAdapter != null) {
                            screenAdapter.dataList.clear();
                            if (respMsg != null && !ListUtils.isEmpty(respMsg.getData())) {
                                List<ProductScreenBean> items = respMsg.getData();
                                for (int i = 0; i < items.size(); i++) {
                                    ProductScreenBean data = items.get(i);
                                    data.setPosition(i);
                                    if (initialScreen != null) {
                                        if (TextUtils.equals(data.getId(), initialScreen.getId())) {
                                            checkSelectedPosition = i;
                                            // One less than the saved position is stored because
                                            // selecting a cycling entry moves it forward by one: a
                                            // saved 2 is stored as 1 and becomes 2 again when the
                                            // forced selection runs, and a saved 0 goes through -1
                                            // back to 0.
                                            data.setSelectedPosition(initialScreen.getSelectedPosition() - 1);
                                        }
                                    }
                                    screenAdapter.dataList.add(data);
                                }

                            }
                            screenAdapter.notifyDataSetChanged();
                        }
                        if (screenRecyclerView != null) {
                            int position = checkSelectedPosition;
                            // The delay lets the RecyclerView lay out its children after
                            // notifyDataSetChanged, so findViewByPosition can return the entry's
                            // view. The list is scrolled to the entry first, and onScreenItemSelected
                            // returns early if the view is null. The call is forced so a reloaded
                            // list always triggers a fetch.
                            screenRecyclerView.scrollToPosition(position);
                            screenRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    android.view.View v = screenRecyclerView.getLayoutManager().findViewByPosition(position);
                                    onScreenItemSelected(v, true);
                                }
                            }, 200);
                        }
                    }

                });
    }

    /**
     * Asks for the type options under the current filters, fills the type popup and shows it;
     * canRequest is released whether the request succeeds or fails.
     */
    private void loadTypeFilter() {
        screenApi.getTypeScreens(getMap())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((RespMsg<List<ProductScreenBean>>) o);
                    }

                    public void handleResult(RespMsg<List<ProductScreenBean>> respMsg) {
                        canRequest = true;
                        if (typeScreenAdapter != null) {
                            typeScreenAdapter.dataList.clear();
                            if (respMsg != null && !ListUtils.isEmpty(respMsg.getData())) {
                                List<ProductScreenBean> items = respMsg.getData();
                                for (int i = 0; i < items.size(); i++) {
                                    ProductScreenBean data = items.get(i);
                                    data.setPosition(i);
                                    if (initialScreen != null) {
                                        if (TextUtils.equals(data.getId(), initialScreen.getId())) {
                                            data.setSelectedPosition(initialScreen.getSelectedPosition() - 1);
                                        }
                                    }
                                    typeScreenAdapter.dataList.add(data);
                                }

                            }
                            typeScreenAdapter.notifyDataSetChanged();
                            typePopup.showAtLocation(viewTypeLl, Gravity.LEFT, popupOffsetX, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canRequest = true;
                    }
                });
    }

    /**
     * Groups the brands by their ident letter, with one pass of the outer loop per letter starting
     * at 'A', builds the matching letter index, then builds and shows the brand popup.
     */
    private void loadBrandFilter() {
        screenApi.getBrandScreens(getMap())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((RespMsg<List<ClassifyBrandBean>>) o);
                    }

                    public void handleResult(RespMsg<List<ClassifyBrandBean>> respMsg) {
                        List<ClassifyBrandBean> items = respMsg.getData();
                        if (items != null) {
                            canRequest = true;
                            brandGroups.clear();
                            // Groups keep letter order, and brands keep their reply order within a
                            // group: idents B, A, B give the groups [A] and [B, B].
                            for (int i = 0; i < 27; i++) {
                                char letter = (char) ('A' + i);
                                List<ClassifyBrandBean> brands = new ArrayList<>();
                                for (int j = 0; j < items.size(); j++) {
                                    ClassifyBrandBean b = items.get(j);
                                    if (b.getParams() != null && b.getParams().getIdent().equals(String.valueOf(letter))) {
                                        brands.add(b);
                                    }
                                }
                                if (!brands.isEmpty()) {
                                    brandGroups.add(brands);
                                }
                            }
                        }
                        // Each group's letter is read from its first brand, so the index matches
                        // brandGroups one for one.
                        brandLetters.clear();
                        brandScreenBeans.clear();
                        for (List<ClassifyBrandBean> item : brandGroups) {
                            ProductScreenBean brand = new ProductScreenBean();
                            brand.setName(item.get(0).getParams().getIdent());
                            brandScreenBeans.add(brand);
                            brandLetters.add(item.get(0).getParams().getIdent());
                        }
                        classifyBrands = items;
                        showBrandPopup();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canRequest = true;
                    }
                });
    }

    /**
     * Builds a new brand popup on each call, 30% of the width and full height, with a letter
     * column and a sectioned brand list next to it.
     */
    private void showBrandPopup() {
        View brandView = getLayoutInflater().inflate(R.layout.design_brand_popupwindow, null);
        RecyclerView rvBrand = (RecyclerView) brandView.findViewById(R.id.rv_screen_list_brand);
        RecyclerView rvLetters = (RecyclerView) brandView.findViewById(R.id.rv_screen_list_letters);
        TextView brandsTv = (TextView) brandView.findViewById(R.id.tv_brand_all);
        ScreenUtils2 screenUtils = new ScreenUtils2(this, 1.0f);
        int width = (int) (screenUtils.getWidth() * 0.3);
        int height = screenUtils.getHeight();
        brandPopup = new PopupWindow(brandView, width, height);
        brandPopup.setBackgroundDrawable(new BitmapDrawable());
        brandPopup.setFocusable(true);
        brandPopup.setOutsideTouchable(true);
        // A letter tap scrolls the brand list to the position with the same index, which is that
        // letter's group.
        letterAdapter = new ClassifyLetterAdapter(brandLetters) {
            @Override
            public void onLetterClick(int position, android.view.View itemView) {
                super.onLetterClick(position, itemView);
                rvBrand.scrollToPosition(position);
            }
        };
        brandAdapter = new ProductListClassifyBrandAdapter(brandGroups);
        brandAdapter.setClickListener(new ProductListClassifyBrandAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(android.view.View view, int sectionPosition, int position) {
                ClickUtils.feedback(view);
                ClassifyBrandBean brand = brandAdapter.getData().get(sectionPosition).get(position);
                if (brand != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("brandId", brand.getId());
                    if (products != null) {
                        products.clear();
                    }
                    loadProducts(map);
                    // The first page already has the id through the map, even though the field is
                    // set after the call; later pages read the field.
                    brandId = brand.getId();
                    brandPopup.dismiss();
                }
            }
        });
        letterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View itemView, int position) {
                letterAdapter.onLetterClick(position, itemView);
            }
        });
        // The "all brands" entry sets brandId to an empty string and loads the first page with an
        // empty selection map.
        brandsTv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Map<String, Object> map = new HashMap<>();
                brandId = "";
                if (products != null) {
                    products.clear();
                }
                loadProducts(map);
                brandPopup.dismiss();
            }
        });
        // Keeps up to 60 off-screen item views in each list, so jumping between letters rebinds
        // less.
        rvLetters.setItemViewCacheSize(60);
        rvLetters.setDrawingCacheEnabled(true);
        rvBrand.setItemViewCacheSize(60);
        rvBrand.setDrawingCacheEnabled(true);
        rvLetters.setAdapter(letterAdapter);
        rvLetters.setLayoutManager(new GridLayoutManager(context, 1));
        rvBrand.setAdapter(brandAdapter);
        rvBrand.setLayoutManager(new LinearLayoutManager(context));
        brandPopup.showAtLocation(viewTypeLl, Gravity.LEFT, popupOffsetX, 0);
    }

    /**
     * Same as loadTypeFilter for the style options and the style popup.
     */
    private void loadStyleFilter() {
        screenApi.getStyleScreens(getMap())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((RespMsg<List<ProductScreenBean>>) o);
                    }

                    public void handleResult(RespMsg<List<ProductScreenBean>> respMsg) {
                        canRequest = true;
                        if (styleScreenAdapter != null) {
                            styleScreenAdapter.dataList.clear();
                            if (respMsg != null && !ListUtils.isEmpty(respMsg.getData())) {
                                List<ProductScreenBean> items = respMsg.getData();
                                for (int i = 0; i < items.size(); i++) {
                                    ProductScreenBean data = items.get(i);
                                    data.setPosition(i);
                                    if (initialScreen != null) {
                                        if (TextUtils.equals(data.getId(), initialScreen.getId())) {
                                            data.setSelectedPosition(initialScreen.getSelectedPosition() - 1);
                                        }
                                    }
                                    styleScreenAdapter.dataList.add(data);
                                }

                            }
                            styleScreenAdapter.notifyDataSetChanged();
                            styleTypePopup.showAtLocation(viewTypeLl, Gravity.LEFT, popupOffsetX, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canRequest = true;
                    }
                });
    }

    /**
     * On the first page it creates productAdapter with the list and adds a paging scroll listener;
     * later pages only refresh the adapter. Both paths raise pageNumber, so after page n is shown
     * the next request asks for n+1, and both bind the item listeners again.
     */
    private void setupProductList(RecyclerView recyclerView, List<ProductBean> products) {
        if (productAdapter == null) {
            productAdapter = new ShopProductAdapter2(this, this, products, SpUtils.getMode(context, "custom_user_etb"));
            // Stable ids let the grid keep focus and item views across notifyDataSetChanged when a
            // page is appended.
            productAdapter.setHasStableIds(true);
            recyclerView.setAdapter(productAdapter);
            pageNumber++;
            if (firstLoad) {
                firstLoad = false;
            }
            recyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Image loading pauses while the user drags and resumes at rest, and taps are
                    // blocked in between through clickEnabled.
                    if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            if (context != null) {
                                Glide.with(context).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clickEnabled = false;
                    } else if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            if (context != null) {
                                Glide.with(context).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clickEnabled = true;
                    }
                }

                @Override
                public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                    int lastPos = gridLayoutManager.findLastVisibleItemPosition();
                    int size = productAdapter.getItemCount() - 1;
                    if (hasNextPage) {
                        if (canLoadMore) {
                            // Look-ahead: with a page size of 48, the next page is asked for once
                            // the last visible position is within 24 of the final item; 96 items
                            // (size 95) trigger at lastPos 71.
                            if (pageSize / 2 + lastPos >= size) {
                                canLoadMore = false;
                                // pageNumber is 1 only after a new selection has reset it and
                                // before its first page has been shown, so no next-page request is
                                // made then.
                                if (pageNumber != 1) {
                                    loadMoreProducts();
                                }
                            }
                        }
                    }
                    // At the very bottom, after a downward scroll, the end-of-list message shows
                    // once paging has ended and the loading message shows otherwise; any other
                    // scroll hides the message.
                    if (noMoreData && lastPos == size && dy > 0 && !canScrollDown) {
                        loadTispTv.setVisibility(android.view.View.VISIBLE);
                        loadTispTv.setText("已经滑动到底部了!");
                    } else if (lastPos == size && dy > 0 && !canScrollDown) {
                        loadTispTv.setVisibility(android.view.View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                    } else {
                        loadTispTv.setVisibility(android.view.View.GONE);
                    }
                    if (scrollHelper != null) {
                        scrollHelper.reset();
                    }
                }
            });
        } else {
            // setupGridLayout adds a listener with the same paging logic, so on those paths both
            // listeners run on each scroll, and canLoadMore, cleared by the first, keeps the
            // second from starting another load.
            recyclerView.setItemAnimator(null);
            pageNumber++;
            productAdapter.notifyDataSetChanged();
        }
        bindProductListeners();
    }

    /**
     * Adds spacing around each grid cell and triple spacing below the last row. The last row holds
     * the item count modulo spanCount, or a full row when that is 0: 10 items in 4 columns give 2,
     * so positions 8 and 9 get 3 times the spacing at the bottom.
     */
    public class LastRowSpacingDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
        private int spacing;
        public LastRowSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, android.view.View view, android.support.v7.widget.RecyclerView parent, android.support.v7.widget.RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            // The total is read from classifyRv's current adapter, the grid this decoration is
            // added to.
            int totalItemCount = classifyRv.getAdapter().getItemCount();
            int lastRowItemCount = totalItemCount % spanCount;
            if (lastRowItemCount == 0) {
                lastRowItemCount = spanCount;
            }

            // 其他情况下给上下左右添加间距
            if (parent.getChildPosition(view) != android.support.v7.widget.RecyclerView.NO_POSITION) {
                outRect.right = spacing;
                outRect.left = spacing;
                outRect.top = spacing;
                outRect.bottom = (position >= (totalItemCount - lastRowItemCount)) ? spacing * 3 : spacing;
            }
        }
    }

    /**
     * Sets a vertical focus grid of spanCount columns on the product list and adds the same paging
     * and image-pause scroll handling as setupProductList.
     */
    private void setupGridLayout() {
        gridLayoutManager = new FocusGridLayoutManager(this, spanCount);
        gridLayoutManager.setOrientation(FocusGridLayoutManager.VERTICAL);
        classifyRv.setLayoutManager(gridLayoutManager);

        if (firstLoad) {
            firstLoad = false;
        }
        classifyRv.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        if (context != null) {
                            Glide.with(context).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clickEnabled = false;
                } else if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (context != null) {
                            Glide.with(context).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clickEnabled = true;
                }
            }

            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                int lastPos = gridLayoutManager.findLastVisibleItemPosition();
                int size = productAdapter.getItemCount() - 1;
                if (hasNextPage) {
                    if (canLoadMore) {
                        if (pageSize / 2 + lastPos >= size) {
                            canLoadMore = false;
                            if (pageNumber != 1) {
                                loadMoreProducts();
                            }
                        }
                    }
                }
                if (noMoreData && lastPos == size && dy > 0 && !canScrollDown) {
                    loadTispTv.setVisibility(android.view.View.VISIBLE);
                    loadTispTv.setText("已经滑动到底部了!");
                } else if (lastPos == size && dy > 0 && !canScrollDown) {
                    loadTispTv.setVisibility(android.view.View.VISIBLE);
                    loadTispTv.setText("正在加载更多!");
                } else {
                    loadTispTv.setVisibility(android.view.View.GONE);
                }
            }
        });
    }

    /**
     * Sets the click, favorite and focus handlers on productAdapter; setupProductList calls it
     * after each page.
     */
    private void bindProductListeners() {
        productAdapter.setOnProductActionListener(new ShopProductAdapter2.OnProductActionListener() {
            @Override
            public void onItemClicked(android.view.View view, int position) {
                ClickUtils.feedback(view, context);
                // Taps beyond the current list size are ignored, which can happen while products
                // has been cleared for a new query.
                if (products != null && position < products.size()) {
                    Intent intent = new Intent(ProductListActivity.this, ProductDetailActivityV3.class);
                    String productId = products.get(position).getProductId();
                    String productName = products.get(position).getProductName();
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName2", productName);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClicked(android.view.View view, int position) {

            }

            // Same favorite toggle as on the picture-search grid, applied to products: remove by
            // favoritesId when one is set, otherwise add by skuId, then rebind only the tapped
            // cell.
            @Override
            public void onFavoriteClicked(android.view.View view, final int position) {
                final String favoritesId = products.get(position).getFavoritesId();
                if (!TextUtils.isEmpty(favoritesId)) {
                    if (favoritesParams == null) {
                        favoritesParams = new HashMap();
                    }
                    favoritesParams.clear();
                    List<String> ids = new ArrayList<>();
                    ids.add(favoritesId);
                    favoritesParams.put("favoritesIds", ids.toArray());
                    rx.Subscription subscription = favoriteApi.removeFavorite(favoritesParams)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber(context) {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((RespMsg) o);
                                }

                                public void handleResult(RespMsg<Object> respMsg) {
                                    if (respMsg.getCode() == 200) {
                                        ToastUtils.showToast(respMsg.getMsg());
                                        products.get(position).setFavoritesId("");
                                        productAdapter.notifyItemChanged(position);
                                    } else {
                                        ToastUtils.showToast(respMsg.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                            });
                    subscriptions.add(subscription);
                } else {
                    if (favoritesParams == null) {
                        favoritesParams = new HashMap();
                    }
                    favoritesParams.clear();
                    favoritesParams.put("skuId", products.get(position).getSkuId());
                    rx.Subscription subscription = favoriteApi.addFavorite(favoritesParams)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber(context) {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((RespMsg) o);
                                }

                                public void handleResult(RespMsg<Object> respMsg) {
                                    if (respMsg.getCode() == 200) {
                                        ToastUtils.showToast(respMsg.getMsg());
                                        products.get(position).setFavoritesId(respMsg.getData().toString());
                                        productAdapter.notifyItemChanged(position);
                                    } else {
                                        ToastUtils.showToast(respMsg.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                    subscriptions.add(subscription);
                }
            }
        });

        // Sets D-pad exits from the grid edges and records the focused column.
        productAdapter.setOnItemFocusListener(new ShopProductAdapter2.OnItemFocusListener() {
            @Override
            public void onItemFocused(android.view.View view, int position) {
                // The index is made 1-based so that modulo spanCount gives the column: index 7
                // becomes 8 and gives 0, the rightmost column, whose right key leads to menu_btn;
                // index 4 becomes 5 and gives 1, the leftmost column, whose left key leads to
                // search_btn.
                position += 1;
                if (position % spanCount == 0) {
                    view.setNextFocusRightId(R.id.menu_btn);
                }
                if (position % spanCount == 1) {
                    view.setNextFocusLeftId(R.id.search_btn);
                }
                focusIndex = position % spanCount;

            }
        });
    }

    /**
     * A left press from the first column sets focusIndex to -1; the key still goes on to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (focusIndex == 1 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            focusIndex = -1;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * All these buttons are ignored while the grid is being dragged.
     */
    @OnClick({R.id.search_btn, R.id.back_btn, R.id.classify_btn, R.id.menu_btn, R.id.tips_tv, R.id.tips_btn})
    public void onClick(View v) {
        if (!clickEnabled) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_btn:
                ClickUtils.feedback(v, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.feedback(menuBtn, context);
                showMenu();
                break;
            case R.id.search_btn:
                ClickUtils.feedback(searchBtn, context);
                showSearchDialog();
                break;
            case R.id.classify_btn:
                ClickUtils.feedback(classifyBtn, context);
                Intent intent = new Intent(this, ProductClassifyActivity.class);
                intent.putExtra("type_parameter", parameterBean);
                // Passes the selected screen entry, or null when none is selected, along with
                // parameterBean.
                intent.putExtra("type_left_screen", getSelectedScreen());
                startActivity(intent);
                break;
            // Tapping the tip starts the five-minute countdown again and restarts polling with the
            // same runnable.
            case R.id.tips_tv:
            case R.id.tips_btn:
                Constants.UrlConstants.timeoutMillis = 5 * 60 * 1000;
                tipsTv.setVisibility(View.GONE);
                tipsBtn.setVisibility(View.GONE);
                handler.post(refreshRunnable);
                break;
        }
    }

    /**
     * Returns the first selected entry in the screen list; onScreenItemSelected keeps at most one
     * selected.
     */
    private ProductScreenBean getSelectedScreen() {
        if (screenAdapter == null) {
            return null;
        }
        List<ProductScreenBean> items = screenAdapter.dataList;
        for (ProductScreenBean item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Makes the view's screen entry the only selected one, moves a cycling entry to its next value
     * and starts a first-page query. A repeat tap on the current non-cycling entry is ignored
     * unless the call is forced or the entry's parameters open a popup.
     */
    private void onScreenItemSelected(android.view.View view, boolean forceTrigger) {
        if (view == null) {
            return;
        }
        if (!clickEnabled) {
            return;
        }
        ProductScreenBean screen = (ProductScreenBean) view.getTag(R.id.click_tag);
        Map<String, Object> params = new HashMap<>();
        // paraSwitch 1 marks an entry that cycles through its para values: only the value at
        // selectedPosition is used. Any other entry uses every key/value pair.
        if (screen != null && !ListUtils.isEmpty(screen.getPara())) {
            for (int i = 0; i < screen.getPara().size(); i++) {
                ProductScreenBean.ParaBean para = screen.para.get(i);
                if (screen.getParaSwitch() == 1) {
                    DebugLog.debug("etb_data", "checkSelectedScreenData---->" + screen.getSelectedPosition());
                    if (screen.getSelectedPosition() == i) {
                        params.put(para.key, para.value);
                        break;
                    }
                } else {
                    params.put(para.key, para.value);
                }
            }
        }
        // These keys make reloadByScreen open a popup instead of loading, so a repeat tap on such
        // an entry must still go through.
        boolean isGotoActivity = params.containsKey("filerMenu")
                || params.containsKey("filerBrand")
                || params.containsKey("filerStyle");
        if (selectedScreen == screen && !forceTrigger && selectedScreen.getParaSwitch() == 0 && !isGotoActivity) {
            return;
        }
        selectedScreen = screen;
        for (int i = 0, size = screenAdapter.dataList.size(); i < size; i++) {
            ProductScreenBean item = screenAdapter.dataList.get(i);
            item.setSelected(false);
        }
        // Moves the cycle on by one and wraps at the end: with 3 values, position 2 becomes 3 and
        // wraps to 0.
        if (selectedScreen.getParaSwitch() == 1) {
            int sel = selectedScreen.getSelectedPosition();
            int cnt = selectedScreen.getPara().size();
            sel = sel + 1;
            sel = sel >= cnt ? 0 : sel;
            selectedScreen.setSelectedPosition(sel);
        }
        ClickUtils.feedback(view, context);

        selectedScreen.setSelected(true);
        screenAdapter.notifyDataSetChanged();
        // A new selection always starts from page 1.
        pageNumber = 1;
        // Only one selection query may be in flight; a tap while one is still in progress only
        // shows a toast.
        if (canRequest) {
            canRequest = false;
            // The older page load and its loading dialog are dropped, and canLoadMore is restored
            // because the dropped request will never reset it.
            if (requestSubscription != null) {
                requestSubscription.unsubscribe();
                loadingTransformer.dismissDialog();
                canLoadMore = true;
            }
            reloadByScreen();
        } else {
            ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
        }

        // The grid returns to the top for the new result.
        classifyRv.scrollToPosition(0);
    }

    /**
     * Builds the parameters from selectedScreen after onScreenItemSelected has moved it on, then
     * opens a filter popup (filerMenu for type, filerBrand for brand, filerStyle for style,
     * checked in that order) or clears products and loads page one. With useClassifyParams false,
     * the popup keys are sent to loadProducts as plain parameters.
     */
    private void reloadByScreen() {
        Map<String, Object> map = new HashMap<>();
        if (selectedScreen != null) {
            if (!ListUtils.isEmpty(selectedScreen.getPara())) {
                for (int i = 0; i < selectedScreen.getPara().size(); i++) {
                    ProductScreenBean.ParaBean para = selectedScreen.para.get(i);
                    if (selectedScreen.getParaSwitch() == 1) {
                        DebugLog.debug("etb_data", "checkSelectedScreenData---->" + selectedScreen.getSelectedPosition());
                        if (selectedScreen.getSelectedPosition() == i) {
                            map.put(para.key, para.value);
                            break;
                        }
                    } else {
                        map.put(para.key, para.value);
                    }
                }
            }
        }
        if (useClassifyParams) {
            if (map.containsKey("filerMenu")) {
                loadTypeFilter();
            } else if (map.containsKey("filerBrand")) {
                loadBrandFilter();
            } else if (map.containsKey("filerStyle")) {
                loadStyleFilter();
            } else {
                if (products != null) {
                    products.clear();
                }
                loadProducts(map);
            }
        } else {
            if (products != null) {
                products.clear();
            }
            loadProducts(map);
        }
    }

    /**
     * Builds the same parameter map without clearing products, so loadProducts appends the next
     * page; setupProductList has already raised pageNumber.
     */
    private void loadMoreProducts() {
        Map<String, Object> map = new HashMap<>();
        if (selectedScreen != null) {
            if (!ListUtils.isEmpty(selectedScreen.getPara())) {
                for (int i = 0; i < selectedScreen.getPara().size(); i++) {
                    ProductScreenBean.ParaBean para = selectedScreen.para.get(i);
                    if (selectedScreen.getParaSwitch() == 1) {
                        DebugLog.debug("etb_data", "checkSelectedScreenData---->" + selectedScreen.getSelectedPosition());
                        if (selectedScreen.getSelectedPosition() == i) {
                            map.put(para.key, para.value);
                            break;
                        }
                    } else {
                        map.put(para.key, para.value);
                    }
                }
            }

        }
        loadProducts(map);
    }


    /**
     * Opens a search dialog half the screen wide and a fifth as tall, filled with the current
     * keyword. Submitting clears productType, takes the trimmed text as the keyword and forces a
     * selection of the screen list's first child view, so the search reuses that entry's
     * parameters; with no child view the call returns at once and nothing is sent.
     */
    private void showSearchDialog() {
        ScreenUtils2 screenUtils2 = new ScreenUtils2(context, 1.0f);
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
        Dialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is sized and given the layout, because AlertDialog
        // puts in its own content when first shown and would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout((int) (screenUtils2.getWidth() * 0.5f), (int) (screenUtils2.getHeight() * 0.2f));
        dialog.getWindow().setContentView(rl);
        Button searchBtn = (Button) rl.findViewById(R.id.search_btn);
        ImageView closeIv = (ImageView) rl.findViewById(R.id.close_iv);
        final EditText searchEdt = (EditText) rl.findViewById(R.id.search_edt);
        searchEdt.setText(searchKeyword);
        searchEdt.requestFocus();
        // AlertDialog windows without an editable view carry FLAG_ALT_FOCUSABLE_IM; clearing it
        // lets the keyboard attach to searchEdt.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        SoftInputUtils.showKeyboard(searchEdt, context);
        if (searchKeyword != null) {
            // Puts the cursor after the existing keyword.
            searchEdt.setSelection(searchKeyword.length());
        }
        searchBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                pageNumber = 1;
                productType = "";
                searchKeyword = searchEdt.getText().toString().trim();
                onScreenItemSelected(screenRecyclerView.getChildAt(0), true);
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only replaces the stored intent and copies the new extras into it; the list is not reloaded
     * here, so the new extras take effect the next time handleIntent or loadProducts reads
     * getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    /**
     * Stops polling while the activity is not in front; onResume starts it again with a fresh
     * countdown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes any pending poll and drops the handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            if (refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            handler = null;
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    /**
     * BaseActivity hook; it only rebinds the grid with the current products and sends no request.
     */
    @Override
    protected void refreshData() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }


}

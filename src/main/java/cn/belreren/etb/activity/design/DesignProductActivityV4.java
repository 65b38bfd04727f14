/*
 * Lets the user pick products from a grid that can be filtered, sorted and paged, and hands the
 * picks back to the caller. On each resume it reads any earlier selection from the launch extras,
 * but only the first time. It then fetches the classifies, regroups the brand classify by first
 * letter and builds the tag, letter and type lists. Checking a type entry, or pressing a sort,
 * size or search control, rebuilds the shared parameter maps and requests page 1. That request
 * goes to the favourites endpoint when the current tab is 商品收藏 and to the product list endpoint
 * otherwise, and scrolling to the bottom requests the next page. Tapping a grid cell toggles its
 * selection, which is kept in selectedProducts, posted over EventBus and returned from finish().
 */
package cn.belreren.etb.activity.design;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.design.DesignProductAdapterV3;
import cn.belreren.etb.adapter.design.DesignTagAdapter;
import cn.belreren.etb.adapter.design.DesignTagGridAdapter;
import cn.belreren.etb.adapter.design.DesignTypeAdapter;
import cn.belreren.etb.adapter.design.LetterAdapter;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.sp.SpUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @description 支持品牌首字母和二级分类、排序放到filterParams中，支持翻页
 */

@Deprecated
public class DesignProductActivityV4 extends BaseActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so they are null until
     * that call.
     */
    @BindView(R.id.close_keybord)
    TextView closeKeybord;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.tag_rv)
    RecyclerView tagRv;
    @BindView(R.id.letter_rv)
    RecyclerView letterRv;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.wide_iv)
    ImageView wideIv;
    @BindView(R.id.wide_tv)
    TextView wideTv;
    @BindView(R.id.wide_layout)
    PercentLinearLayout wideLayout;
    @BindView(R.id.deep_iv)
    ImageView deepIv;
    @BindView(R.id.deep_tv)
    TextView deepTv;
    @BindView(R.id.deep_layout)
    PercentLinearLayout deepLayout;
    @BindView(R.id.high_iv)
    ImageView highIv;
    @BindView(R.id.high_tv)
    TextView highTv;
    @BindView(R.id.high_layout)
    PercentLinearLayout highLayout;
    @BindView(R.id.product_sort_layout)
    PercentLinearLayout productSortLayout;
    @BindView(R.id.sales_iv)
    ImageView salesIv;
    @BindView(R.id.sales_tv)
    TextView salesTv;
    @BindView(R.id.sales_layout)
    PercentLinearLayout salesLayout;
    @BindView(R.id.price_iv)
    ImageView priceIv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.price_layout)
    PercentLinearLayout priceLayout;
    @BindView(R.id.rootview)
    PercentLinearLayout rootview;
    @BindView(R.id.loadTispTv)
    TextView loadTispTv;

    /**
     * Holds the activity itself; adapters, Glide, the loading action and system-service lookups
     * all use it.
     */
    private Context context;
    /**
     * Tab list shown by tagAdapter. After a load, the server's productBrand classify has been
     * replaced by the letter-grouped brandClassify, which sits at the end.
     */
    private List<ClassifyBean> classifies;
    private MainApi productService;
    /**
     * Brand tab named 品牌 whose subsets are the letter groups in brandSubsets; a new one is built
     * on every classify load.
     */
    ClassifyBean brandClassify;
    private DesignTagAdapter tagAdapter;
    /**
     * Letter labels in the same order as brandSubsets, so a tap on letter index i scrolls typeRv
     * to group i.
     */
    private List<String> letters;
    private List<ClassifyBean.SubsetBean> brandSubsets;
    private LetterAdapter letterAdapter;
    private DesignTagGridAdapter tagGridAdapter;
    private DesignTypeAdapter typeAdapter;
    private DesignProductAdapterV3 productAdapter;
    /**
     * Current first-page list for the grid; it is replaced on a first-page load and taken back
     * from the adapter on a cell tap.
     */
    private List<ProductBean> products;
    /**
     * Products picked across every page and tab. Membership is tested with contains, so a product
     * from a newly loaded page counts as picked only if ProductBean equality matches it.
     */
    private List<ProductBean> selectedProducts;
    private com.google.gson.Gson gson;
    private ProductBrandApi productListService;
    /**
     * Query for the product list endpoint: the current condition plus any sales, price or size
     * keys. Page keys are added to a copy in loadFilteredProducts and are not stored here.
     */
    private Map<String, Object> filterParams;
    /**
     * Query for the favourites endpoint. Unlike filterParams it carries pageNumber and rowsPerPage
     * itself, and clearSortParams strips its sort and range keys before new ones are merged in.
     */
    private Map<String, Object> favoriteParams;
    private int searchRowsPerPage = 72;
    private int searchPage = 1;
    /**
     * Page size and 1-based page number for the product list endpoint. filterPage goes back to 1
     * whenever the query changes and goes up by one on each load-more.
     */
    private int filterRowsPerPage = 72;
    private int filterPage = 1;
    private int salesRowsPerPage = 72;
    private int salesPage = 1;
    /**
     * Cleared by a sales or price sort tap and set again when any page response or error arrives.
     * While it is false, further sales or price taps only show a toast.
     */
    private boolean requestIdle = true;
    /**
     * Gates the load-more triggered by scrolling. It is set false when a next-page request starts,
     * so repeated onScroll calls don't fire duplicates, and set true again by responses, errors
     * and new first-page loads.
     */
    private boolean hasMore = true;
    /**
     * 0 means no sort; 1 and 2 mean sales ascending and descending; 3 and 4 mean price ascending
     * and descending; 5, 7 or 9 mean the width, height or depth popup opened last.
     */
    private int sortMode = 0;
    private boolean loadingFlag = false;
    /**
     * Becomes true after the first onResume, so later resumes keep the selection in memory instead
     * of reading the launch extras again.
     */
    private boolean launchSelectionRead = false;
    String typeNameKey = "typeName";
    String styleNameKey = "styleName";
    String spaceNameKey = "spaceName";
    String dateSortKey = "dateSrot";
    String defaultSortValue = "1";
    /**
     * Name of the selected tab. The value 商品收藏 sends requests to the favourites endpoint, and 品牌
     * shows the letter index and turns checked params into a brandId.
     */
    String currentTabName = "";
    private int favoritePage = 1;
    private int favoriteRowsPerPage = 72;
    /**
     * Sort button highlighted last, so that the next sort tap or resetLoadState can restore its
     * colour and arrow.
     */
    private TextView lastSortTv;
    private ImageView lastSortIv;
    /**
     * Passed to doOnSubscribe and to each ApiSubscriber on every request made in this activity.
     */
    private LoadingAction requestTransformer;
    /**
     * Direction picked in the size popup. It holds the popup's sortType for ascending, sortType +
     * 1 for descending, or 0 if neither was tapped, and is reset each time the popup opens.
     */
    int pendingSortCode = 0;
    int popupWidth = 0;
    int popupHeight = 0;
    /**
     * Base condition from the last checked type entry or the last search, with no sort or range
     * keys. Sort and size actions rebuild filterParams on top of it.
     */
    private Map<String, Object> conditionParams;
    private Map<String, Object> pendingParams;
    private PopupWindow popupWindow;
    private Map<String, Object> cachedParams;
    /**
     * The server's productBrand classify, kept so it can be removed from the list after
     * brandClassify is appended.
     */
    private ClassifyBean originalBrandBean;
    /**
     * Static map from classify type to classify name, filled on every classify load. Here entries
     * are only overwritten, never removed, and the map is shared through the class rather than the
     * instance.
     */
    public static Map<String, Object> classifyNames;

    /**
     * Binds the views, creates the empty maps and lists that later callbacks use without null
     * checks, builds the two Retrofit services and sizes the root layout to 80% of the screen in
     * each direction. For example, a 1920 by 1080 screen gives a 1536 by 864 root. Loading starts
     * in onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_classifyv2);

        ButterKnife.bind(this);
        useDefaultBackground = false;

        // A ColorDrawable built with no color argument is transparent, so the window draws no
        // background of its own around the sized root view.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        pendingParams = new HashMap<>();
        cachedParams = new HashMap<>();
        conditionParams = new HashMap<>();
        filterParams = new HashMap<>();
        context = DesignProductActivityV4.this;
        requestTransformer = new LoadingAction(context);
        productService = new RetrofitManager().create(MainApi.class);
        letters = new ArrayList<>();
        brandSubsets = new ArrayList<>();
        classifies = new ArrayList<>();

        products = new ArrayList<>();
        selectedProducts = new ArrayList<>();

        productListService = new RetrofitManager().create(ProductBrandApi.class);
        ViewGroup.LayoutParams params = rootview.getLayoutParams();
        ScreenUtils2 screenUtils = new ScreenUtils2(context, 1.0F);
        double width = screenUtils.getScreenWidth();
        params.width = (int) (width * 0.8);
        double height = screenUtils.getScreenHeight();
        params.height = (int) (height * 0.8);

        rootview.setLayoutParams(params);

        // Pressing Done in the search box only closes the keyboard; searching still needs the
        // search icon.
        bindEnterToHideKeyboard(searchEt);

    }

    /**
     * Also logs each new value. Most changes go through here, though a few sites assign hasMore
     * directly.
     */
    private void setHasMore(boolean flag) {
        hasMore = flag;
        Log.e("isLoadMore", hasMore + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The selection is read from the launch intent only on the first
        // resume, and the classifies are requested again each time.
        Bundle bundle = getIntent().getExtras();
        // A new Gson is made on every resume; this one only parses the selection passed at launch.
        gson = new com.google.gson.Gson();
        String selectProductListStr = null;
        //如果bundle不为空，则采用Bundle的赋值方式
        if (bundle != null) {
            selectProductListStr = bundle.getString("selectProductListStr");
        }

        Type ptype = new com.google.gson.reflect.TypeToken<List<ProductBean>>() {
        }.getType();
        // Only a non-blank string is parsed. When the extra is missing or blank, selectedProducts
        // stays the empty list created in onCreate.
        if (!launchSelectionRead && StringUtils.isNotBlank(selectProductListStr)) {
            selectedProducts = gson.fromJson(selectProductListStr, ptype);
        }
        launchSelectionRead = true;

        //加载分类列表
        loadClassifies();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the classify tree, adding brandId from the etaobao_info preferences only when it is
     * not blank. It then rebuilds the letter index and the tab list and calls setupViews, so every
     * resume recreates all three adapters. The subscription goes into the inherited subscriptions
     * collection.
     */
    private void loadClassifies() {
        String brandId = SpUtils.getString(this, "etaobao_info", "brandId", "");
        Map<String, Object> paramsMap = new HashMap<>();
        if (StringUtils.isNotBlank(brandId)) {
            paramsMap.put("brandId", brandId);
        }
        // Results are observed on the main thread, which the handlers rely on when they update
        // views and adapters.
        Subscription subscription = productService.getClassifyV2(paramsMap)
                .doOnSubscribe(requestTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(requestTransformer, context) {
                    @Override
                    public void onNext(Object object) {
                        // The ApiSubscriber delivers an untyped object; this cast assumes
                        // getClassifyV2 emits a List<ClassifyBean>.
                        List<ClassifyBean> list = (List<ClassifyBean>) object;
                        handleClassifies(list);
                    }

                    public void handleClassifies(List<ClassifyBean> beanList) {
                        if (beanList != null) {
                            // Both lists are cleared first because every resume reloads the
                            // classifies; without this they would collect duplicate letters and
                            // groups.
                            letters.clear();
                            brandSubsets.clear();
                            if (classifyNames == null) {
                                classifyNames = new HashMap<>();
                            }
                            String name = "";
                            String type = "";
                            // Walks every top-level classify, recording its type and name in
                            // classifyNames and stamping both onto each third-level entry, so a
                            // checked entry carries the classify it came from.
                            for (ClassifyBean classifyBean : beanList) {
                                classifyNames.put(classifyBean.getType(), classifyBean.getName());
                                name = classifyBean.getName();
                                type = classifyBean.getType();
                                for (ClassifyBean.SubsetBean subsetBean : classifyBean.getSubset()) {
                                    for (ClassifyBean.SubsetBean sub : subsetBean.getSubset()) {
                                        sub.setClassifyName(name);
                                        sub.setClassifyType(type);

                                    }

                                }
                                // Only the productBrand classify is regrouped; every other
                                // classify is used as delivered.
                                if (classifyBean.getType().equals("productBrand")) {
                                    // i runs from 0 to 26, so 65 + i covers 'A' to 'Z' plus '[' at
                                    // i = 26, which is displayed as 其他. For example, i = 2 gives
                                    // 'C', and the brands whose ident param is "C" form the C
                                    // group, while brands whose ident is "[" form the 其他 group.
                                    for (int i = 0; i < 27; i++) {
                                        List<ClassifyBean.SubsetBean> itemSubsets = new ArrayList<>();
                                        char letter = (char) (65 + i);
                                        String letterStr = String.valueOf(letter);
                                        if (letterStr.equals("[")) {
                                            letterStr = "其他";
                                        }
                                        ClassifyBean.SubsetBean subsetBean = new ClassifyBean.SubsetBean();
                                        subsetBean.setName(letterStr);

                                        // Brands are taken from the first second-level entry of
                                        // the brand classify. Each brand must carry an ident
                                        // param, because ident is compared without a null check.
                                        ClassifyBean.SubsetBean subsetBean1 = classifyBean.getSubset().get(0);

                                        for (ClassifyBean.SubsetBean subsetBean2 : subsetBean1.getSubset()) {
                                            Map<String, Object> params = subsetBean2.getParams();
                                            String ident = (String) params.get("ident");
                                            if (ident.equals(String.valueOf(letter))) {
                                                itemSubsets.add(subsetBean2);
                                            }
                                        }
                                        // A letter with no brands gets neither a label nor a
                                        // group, which keeps letters and brandSubsets the same
                                        // length and in step for the letter index.
                                        if (!itemSubsets.isEmpty()) {
                                            letters.add(letterStr);
                                            subsetBean.setSubset(itemSubsets);
                                            brandSubsets.add(subsetBean);
                                        }
                                    }
                                    brandClassify = new ClassifyBean();
                                    brandClassify.setName("品牌");
                                    brandClassify.setType("productBrand");
                                    brandClassify.setSubset(brandSubsets);
                                    originalBrandBean = classifyBean;
                                }

                            }
                            // The brand tab is appended and the original removed, so the brand tab
                            // ends up last. This changes the list the subscriber received, which
                            // must therefore be modifiable.
                            if (originalBrandBean != null) {
                                beanList.add(brandClassify);
                                beanList.remove(originalBrandBean);
                            }
                            classifies = beanList;
                            setupViews();
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Builds the letter, tag and type adapters over the lists from handleClassifies, wires their
     * callbacks, loads the first favourites page and installs the grid's selection handler. It
     * needs classifies to be non-empty and its first classify's first entry to have at least one
     * child, because it indexes straight into them.
     */
    private void setupViews() {
        letterAdapter = new LetterAdapter(letters);
        letterRv.setAdapter(letterAdapter);
        letterRv.setLayoutManager(new LinearLayoutManager(context));
        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typeRv.scrollToPosition(position);
            }
        });
        // Selecting a tab unchecks the previously checked entry, records the tab name and swaps
        // the type list to that tab's subsets. No products are requested until an entry is
        // checked.
        tagAdapter = new DesignTagAdapter(classifies) {
            @Override
            public void onTagSelected(int position) {
                if (tagGridAdapter.selectedSubset != null) {
                    tagGridAdapter.selectedSubset.setCheck(false);

                }
                ClassifyBean bean = classifies.get(position);
                currentTabName = bean.getName();
                if (bean.getName().equals("品牌")) {
                    letterRv.setVisibility(View.VISIBLE);
                } else {
                    letterRv.setVisibility(View.GONE);
                }
                typeAdapter.setNewData(bean.getSubset());
            }
        };
        // The type list starts on the first tab, which matches the favourites page loaded at the
        // end of this method.
        typeAdapter = new DesignTypeAdapter(classifies.get(0).getSubset()) {
            @Override
            public void onTagChecked(Map<String, Object> params) {
                // Favourites branch: it restarts at page 1, clears filterParams and replaces
                // favoriteParams with the page keys plus the checked entry's params.
                if (currentTabName.equals("商品收藏")) {
                    favoritePage = 1;
                    if (favoriteParams == null) {
                        favoriteParams = new HashMap<>();
                    }
                    if (filterParams != null) {
                        filterParams.clear();
                    }

                    favoriteParams.clear();
                    favoriteParams.put("pageNumber", favoritePage);
                    favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
                    favoriteParams.putAll(params);
                    loadProductPage(favoriteParams, false);
                } else {
                    // A brand entry is sent as a single brandId taken from its productBrandId
                    // param, and its other params are dropped. For example, {productBrandId: "12",
                    // ident: "C"} becomes {brandId: "12"}.
                    if (currentTabName.equals("品牌")) {
                        String productBrandId= (String) params.get("productBrandId");
                        params=new HashMap<>();
                        params.put("brandId",productBrandId);
                    }
                    // The checked entry becomes the new base condition. Paging restarts and
                    // resetLoadState clears the sort buttons, so earlier sort or size choices are
                    // discarded.
                    conditionParams.clear();
                    filterParams.clear();
                    conditionParams.putAll(params);
                    filterParams.putAll(params);
                    filterPage = 1;
                    loadTispTv.setVisibility(View.GONE);
                    resetLoadState();
                    setHasMore(true);
                    hasMore = true;
                    loadFilteredProducts(params, false);

                }
            }
        };
        tagRv.setAdapter(tagAdapter);
        tagRv.setLayoutManager(new LinearLayoutManager(context));

        letterRv.setAdapter(letterAdapter);
        letterRv.setLayoutManager(new LinearLayoutManager(context));

        typeRv.setAdapter(typeAdapter);
        typeRv.setLayoutManager(new LinearLayoutManager(context));

        // First load: page 1 of favourites, filtered by the params of the first tab's first leaf
        // entry, with the tab name set to 商品收藏.
        favoriteParams = new HashMap<>();
        favoriteParams.put("pageNumber", favoritePage);
        favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
        favoriteParams.putAll(classifies.get(0).getSubset().get(0).getSubset().get(0).getParams());
        currentTabName = "商品收藏";
        loadProductPage(favoriteParams, false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (products == null) {
                    return;
                } else {
                    // The list is taken from the adapter so that the tapped position indexes the
                    // same list the grid is showing.
                    products = productAdapter.getProducts();
                }

                if (products.get(position).isSelect) {
                    products.get(position).isSelect = false;
                } else {
                    products.get(position).isSelect = true;
                }
                // Rescans the whole list rather than only the tapped cell. It adds every selected
                // product not yet kept and removes every deselected one that is; picks from other
                // pages are left alone.
                for (ProductBean productBean : products) {
                    if (productBean.isSelect && !selectedProducts.contains(productBean)) {
                        selectedProducts.add(productBean);
                    } else if (!productBean.isSelect && selectedProducts.contains(productBean)) {
                        selectedProducts.remove(productBean);
                    }
                }
                // Shows or hides the tick icon on the tapped cell directly instead of refreshing
                // the whole adapter.
                if (products.get(position).isSelect) {
                    view.findViewById(R.id.product_select_icon_iv).setVisibility(View.VISIBLE);


                } else {
                    view.findViewById(R.id.product_select_icon_iv).setVisibility(View.GONE);
                }

                Type ptype = new com.google.gson.reflect.TypeToken<List<ProductBean>>() {
                }.getType();
                com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                gson = builder.create();
                // The posted event is the string "0" followed by the selection as JSON; for
                // example, it is "0[]" once the last product is deselected.
                String result = "0";
                result += gson.toJson(selectedProducts, ptype);
                org.greenrobot.eventbus.EventBus.getDefault().post(result);
            }
        });
    }


    /**
     * Fetches a favourites page with the given params. A first-page load replaces the grid and
     * creates the adapter the first time, while a load-more appends to it. Selection flags are
     * applied before either.
     */
    private void loadProductPage(Map<String, Object> params, boolean isLoadMore) {
        Subscription subscription = productService.getSchemeList(params)
                .doOnSubscribe(requestTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(requestTransformer, context) {
                    @Override
                    public void onNext(Object object) {
                        // The cast assumes getSchemeList emits a List<ProductBean>.
                        List<ProductBean> list = (List<ProductBean>) object;
                        handleProducts(list);

                    }

                    public void handleProducts(List<ProductBean> productBeanList) {
                        // Flags are set before display, so cells already kept in selectedProducts
                        // render with their tick.
                        markSelectedProducts(productBeanList);
                        if (isLoadMore) {
                            // Because && binds tighter than ||, this is true only for a null or
                            // empty page. In that case it shows 加载完毕! and leaves hasMore false,
                            // which stops further load-more on this query. Any non-empty page is
                            // appended and turns load-more back on.
                            if (productBeanList == null || productBeanList.isEmpty() && productBeanList.size() < 72) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            } else {
                                setHasMore(true);
                                productAdapter.addProducts(productBeanList);
                                loadTispTv.setVisibility(View.GONE);
                            }

                        } else {
                            // A first page that is null, empty or shorter than 12 items shows
                            // 加载完毕!, and the grid is still updated with it. For example, 8 results
                            // show the tip and 40 do not.
                            if ((productBeanList == null || productBeanList.isEmpty() || productBeanList.size() < 12)) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            }
                            products = productBeanList;

                            showProductGrid(productBeanList);
                            setHasMore(true);

                        }
                        // Any response, first page or more, lets sales and price taps through
                        // again.
                        requestIdle = true;

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Re-enables load-more so scrolling to the bottom again can retry the
                        // request, and re-opens the sort buttons.
                        requestIdle = true;
                        setHasMore(true);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The first call creates the adapter and installs the scroll listener, which pauses Glide
     * during flings and drives load-more. Later calls scroll back to the top and swap in the new
     * list.
     */
    private void showProductGrid(List<ProductBean> productList) {
        if (productAdapter == null) {
            productAdapter = new DesignProductAdapterV3(context, productList);
            gridView.setAdapter(productAdapter);
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        // Image loading pauses during a fling and resumes when scrolling stops.
                        // Any exception from Glide is printed rather than allowed to end the
                        // scroll callback.
                        case SCROLL_STATE_FLING:
                            try {
                                if (context != null)
                                    Glide.with(context).pauseRequests();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SCROLL_STATE_IDLE:
                            try {
                                if (context != null)
                                    Glide.with(context).resumeRequests();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Load-more fires only when the last item is visible, hasMore is set, the grid
                    // cannot scroll further down and more than 47 items are loaded. For example,
                    // after a 72-item first page, reaching the bottom requests page 2, while a
                    // 30-item result never triggers load-more.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && hasMore) {
                        if (!gridView.canScrollVertically(1)) {
                            if (totalItemCount != 0 && totalItemCount > 47) {
                                // Clearing hasMore keeps later onScroll callbacks from sending the
                                // same page again until the response or error sets it back.
                                setHasMore(false);
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("正在加载更多!");
                                // Favourites bump favoritePage inside favoriteParams; the list
                                // endpoint bumps filterPage, which loadFilteredProducts copies
                                // into its own request map.
                                if (currentTabName.equals("商品收藏")) {
                                    favoritePage++;
                                    favoriteParams.put("pageNumber", favoritePage);
                                    favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
                                    loadProductPage(favoriteParams, true);
                                } else {
                                    filterPage++;
                                    loadFilteredProducts(filterParams, true);
                                }
                            } else {
                                loadTispTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loadTispTv.setVisibility(View.GONE);
                        }


                    } else {
                        // When no load-more is started, the tip is visible only while the grid is
                        // at the bottom.
                        if (gridView.canScrollVertically(1)) {
                            loadTispTv.setVisibility(View.GONE);
                        } else if (!gridView.canScrollVertically(1)) {
                            loadTispTv.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

        } else {
            // Scrolls to the top so that the new first page is seen from its start.
            gridView.smoothScrollToPosition(0);
            productAdapter.setProducts(productList);
            productAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Fetches a page from the product list endpoint. It copies params and adds filterRowsPerPage
     * and filterPage to the copy, so the caller's map never holds page keys and the page number
     * always comes from filterPage.
     */
    private void loadFilteredProducts(Map<String, Object> params, boolean loadmore) {
        Log.i("DesignProductActivityV4", "getProductData: " + new com.google.gson.Gson().toJson(params));
        Map<String, Object> requestParams = new HashMap<>(params);
        requestParams.put("rowsPerPage", filterRowsPerPage);
        requestParams.put("pageNumber", filterPage);
        Subscription subscription = productListService.getProducts(requestParams)
                .doOnSubscribe(requestTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(requestTransformer, context) {
                    @Override
                    public void onNext(Object object) {
                        List<ProductBean> list = (List<ProductBean>) object;
                        handleProducts(list);
                    }

                    // Follows the same outcome rules as the favourites loader. Here, though,
                    // selection flags are set only on appended pages, because first pages get them
                    // in updateProductGrid.
                    public void handleProducts(List<ProductBean> productBeanList) {
                        if (loadmore) {

                            // As in the favourites loader, precedence makes this true only for a
                            // null or empty page.
                            if (productBeanList == null || productBeanList.isEmpty() && productBeanList.size() < 72) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            } else {
                                setHasMore(true);
                                markSelectedProducts(productBeanList);
                                productAdapter.addProducts(productBeanList);
                                loadTispTv.setVisibility(View.GONE);
                            }

                        } else {
                            if ((productBeanList == null || productBeanList.isEmpty() || productBeanList.size() < 12)) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            }


                            // A first page goes through updateProductGrid, which also stores it in
                            // products and marks selected items.
                            updateProductGrid(productBeanList);
                            setHasMore(true);
                        }
                        requestIdle = true;

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Like the favourites loader's onError, this also re-opens the sort
                        // buttons after a failed request.
                        requestIdle = true;
                        setHasMore(true);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Works like showProductGrid but also stores the list in products, marks selected items before
     * display and, when the adapter already exists, sets hasMore true. Whichever of the two
     * methods runs first creates the adapter and installs its scroll listener; the other only ever
     * swaps data.
     */
    private void updateProductGrid(List<ProductBean> productList) {
        products = productList;
        markSelectedProducts(productList);
        if (productAdapter == null) {
            productAdapter = new DesignProductAdapterV3(context, productList);
            gridView.setAdapter(productAdapter);
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                            try {
                                if (context != null)
                                    Glide.with(context).pauseRequests();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SCROLL_STATE_IDLE:
                            try {
                                if (context != null)
                                    Glide.with(context).resumeRequests();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Uses the same load-more trigger as showProductGrid. Both listeners read the
                    // shared hasMore, currentTabName and page fields, so a change to one should be
                    // matched in the other.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && hasMore) {
                        if (!gridView.canScrollVertically(1)) {
                            if (totalItemCount != 0 && totalItemCount > 47) {
                                setHasMore(false);
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("正在加载更多!");
                                if (currentTabName.equals("商品收藏")) {
                                    favoritePage++;
                                    favoriteParams.put("pageNumber", favoritePage);
                                    favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
                                    loadProductPage(favoriteParams, true);
                                } else {
                                    filterPage++;
                                    loadFilteredProducts(filterParams, true);
                                }
                            } else {
                                loadTispTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loadTispTv.setVisibility(View.GONE);
                        }


                    } else {
                        if (gridView.canScrollVertically(1)) {
                            loadTispTv.setVisibility(View.GONE);
                        } else if (!gridView.canScrollVertically(1)) {
                            loadTispTv.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

        } else {
            gridView.smoothScrollToPosition(0);
            productAdapter.setProducts(productList);
            productAdapter.notifyDataSetChanged();
            hasMore = true;
        }
    }

    /**
     * Sets isSelect on each item of a page according to membership in selectedProducts, so ticks
     * survive reloads and sort changes. A null page is ignored, and with an empty selection
     * nothing is touched, so existing flags stay as they are.
     */
    private void markSelectedProducts(List<ProductBean> beanList) {
        if (beanList != null && selectedProducts.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                if (selectedProducts.contains(beanList.get(i))) {
                    beanList.get(i).isSelect = true;

                } else {
                    beanList.get(i).isSelect = false;
                }
            }
        }
    }

    /**
     * Opens a size popup for width (5), height (7) or depth (9) below the tapped button. Ascending
     * and descending taps only record pendingSortCode. The query button builds filterParams from
     * conditionParams plus the order and any min/max values, resets to page 1, reloads and
     * dismisses the popup.
     */
    private void showSortPopup(View parentView, final int sortType) {
        // Reset so a direction picked in an earlier popup does not carry into this one.
        pendingSortCode = 0;
        // Recorded so a size range with no direction still knows its dimension, and so a later
        // sales or price tap starts at ascending.
        sortMode = sortType;
        final View popupView = getLayoutInflater().inflate(R.layout.popupwindow_design, null);
        EditText fromTv = (EditText) popupView.findViewById(R.id.from_et);
        EditText toTv = (EditText) popupView.findViewById(R.id.to_et);
        bindEnterToHideKeyboard(fromTv);
        bindEnterToHideKeyboard(toTv);
        ScreenUtils2 screenUtils = new ScreenUtils2(context, 1.0F);
        double width = screenUtils.getScreenWidth();
        // For example, a 1920 px screen width gives (int)(1920 × 0.28) = 537 px, and a 1080 px
        // height gives (int)(1080 × 0.384) = 414 px.
        popupWidth = (int) (width * 0.4 * 0.7);
        double height = screenUtils.getScreenHeight();
        popupHeight = (int) (height * 0.48 * 0.8);
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
        View ascLayout = popupView.findViewById(R.id.asc_layout);
        View descLayout = popupView.findViewById(R.id.desc_layout);
        TextView ascTv = (TextView) popupView.findViewById(R.id.asc_tv);
        TextView descTv = (TextView) popupView.findViewById(R.id.desc_tv);
        ImageView ascIv = (ImageView) popupView.findViewById(R.id.asc_iv);
        ImageView descIv = (ImageView) popupView.findViewById(R.id.desc_iv);
        TextView cancelTv = (TextView) popupView.findViewById(R.id.cancel_tv);
        TextView queryTv = (TextView) popupView.findViewById(R.id.query_tv);

        ascLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascTv.setTextColor(getResources().getColor(R.color.theme_orange));
                ascIv.setImageResource(R.drawable.orange_triangle_asc);
                descTv.setTextColor(getResources().getColor(R.color.black_text));
                descIv.setImageResource(R.drawable.black_triangle_desc);
                // Ascending keeps each dimension's own code: 5, 7 or 9.
                switch (sortType) {
                    case 5:
                        pendingSortCode = 5;
                        break;
                    case 7:
                        pendingSortCode = 7;
                        break;
                    case 9:
                        pendingSortCode = 9;
                        break;
                }
            }
        });
        descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascTv.setTextColor(getResources().getColor(R.color.black_text));
                ascIv.setImageResource(R.drawable.black_triangle_desc);
                descTv.setTextColor(getResources().getColor(R.color.theme_orange));
                descIv.setImageResource(R.drawable.orange_triangle_asc);
                // Descending uses the code plus one: 5 becomes 6, 7 becomes 8 and 9 becomes 10.
                switch (sortType) {
                    case 5:
                        pendingSortCode = 6;
                        break;
                    case 7:
                        pendingSortCode = 8;
                        break;
                    case 9:
                        pendingSortCode = 10;
                        break;
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) DesignProductActivityV4.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                popupWindow.dismiss();
            }
        });
        queryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) DesignProductActivityV4.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                String fromText = fromTv.getText().toString().trim();
                String toText = toTv.getText().toString().trim();
                // Sort and range keys are first removed from favoriteParams, then filterParams is
                // rebuilt from conditionParams. Each query therefore replaces the earlier size
                // choice and any sales or price order.
                clearSortParams();
                filterParams.clear();
                filterPage=1;
                filterParams.putAll(conditionParams);
                // With a direction picked, the order key plus any non-blank bounds are sent, as
                // the typed strings. For example, code 8 with from "40" and an empty to field
                // gives productHeightOrder DESC and productHeightMin "40" only.
                if (pendingSortCode!=0){
                    switch (pendingSortCode) {
                        case 5:
                            filterParams.put("productWidthOrder", "ASC");
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productWidthMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productWidthMax", toText);
                            }
                            break;
                        case 6:
                            filterParams.put("productWidthOrder", "DESC");
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productWidthMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productWidthMax", toText);
                            }
                            break;
                        case 7:
                            filterParams.put("productHeightOrder", "ASC");
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productHeightMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productHeightMax", toText);
                            }
                            break;
                        case 8:
                            filterParams.put("productHeightOrder", "DESC");
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productHeightMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productHeightMax", toText);
                            }
                            break;
                        case 9:
                            filterParams.put("productDepthOrder", "ASC");
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productDepthMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productDepthMax", toText);
                            }
                            break;
                        case 10:
                            filterParams.put("productDepthOrder", "DESC");
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productDepthMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productDepthMax", toText);
                            }
                            break;

                    }
                }
                else {
                    // With no direction picked, only the bounds for the popup's dimension are
                    // added. If both fields are blank, the reload uses the bare condition.
                    switch (sortMode) {
                        case 5:
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productWidthMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productWidthMax", toText);
                            }
                            break;
                        case 7:
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productHeightMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productHeightMax", toText);
                            }
                            break;
                        case 9:
                            if (StringUtils.isNotBlank(fromText)) {
                                filterParams.put("productDepthMin", fromText);
                            }
                            if (StringUtils.isNotBlank(toText)) {
                                filterParams.put("productDepthMax", toText);
                            }
                            break;
                    }
                }
                // Favourites go back to page 1 with the rebuilt filter merged into favoriteParams,
                // which keeps its own rowsPerPage and any earlier condition keys.
                if (currentTabName.equals("商品收藏")) {
                    favoritePage = 1;
                    favoriteParams.put("pageNumber", favoritePage);
                    favoriteParams.putAll(filterParams);
                    loadProductPage(favoriteParams, false);
                } else {
                    loadFilteredProducts(filterParams, false);
                }
                popupWindow.dismiss();

            }
        });
        // Focusable so the popup's text fields can take input, and touchable outside so a touch
        // outside dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Hides the keyboard on every way of closing the popup, including a touch outside it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) DesignProductActivityV4.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {

                    imm.hideSoftInputFromWindow(popupView.getWindowToken(), 0);
                }
            }
        });
        // For example, a 537 px wide popup is moved (int) -(537 × 0.8) = -429 px to the left and
        // 40 px down, measured from the button's lower-left corner.
        popupWindow.showAsDropDown(parentView, (int) -(popupWidth * 0.8), 40);
    }

    /**
     * Only the Done action is consumed; other editor actions return false and keep their default
     * handling.
     */
    private void bindEnterToHideKeyboard(final EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(editText, context);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing when either argument is null.
     */
    public static void hideKeyboard(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Overridden so that the close button and any other call to finish return the current
     * selection as JSON under selectProductListStr, the key onResume reads, along with type "0".
     * setResult has to run before super.finish for the caller to receive the result.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        //通过intent对象返回结果，必须要调用一个setResult方法
        Bundle bundle = new Bundle();
        Type ptype = new com.google.gson.reflect.TypeToken<List<ProductBean>>() {
        }.getType();
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        gson = builder.create();

        //将数据放入bundle中
        bundle.putString("selectProductListStr", gson.toJson(selectedProducts, ptype));
        //将类型代码放入Bundle
        bundle.putString("type", 0 + "");

        //将bundle放入intent中，在需要的Activity中取出
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dismisses any open size popup first, so at most one is shown, then dispatches on the view
     * id.
     */
    @OnClick({R.id.close, R.id.wide_layout, R.id.deep_layout, R.id.high_layout, R.id.close_keybord, R.id.sales_layout, R.id.price_layout, R.id.search_iv})
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }


        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.wide_layout:
                showSortPopup(v, 5);
                break;
            case R.id.deep_layout:
                showSortPopup(v, 9);
                break;
            case R.id.high_layout:
                showSortPopup(v, 7);
                break;
            case R.id.close_keybord:
                hideKeyboard(searchEt, context);
                break;
            case R.id.sales_layout:
                // Sales taps alternate: from any other mode the first tap gives ASC (mode 1), the
                // next gives DESC (mode 2) and the one after gives ASC again. While requestIdle is
                // false, a tap only shows a toast.
                String sortType = null;
                ImageView salesIv = this.salesIv;
                TextView salesTv = this.salesTv;
                if (requestIdle) {
                    if (sortMode != 1) {
                        sortType = "ASC";
                        sortMode = 1;
                        salesIv.setImageResource(R.drawable.orange_triangle_asc);
                    } else if (sortMode == 1) {
                        sortType = "DESC";
                        sortMode = 2;
                        salesIv.setImageResource(R.drawable.orange_triangle_desc);
                    }
                    // The previous button's arrow is reset only if it belongs to a different
                    // button; its text colour is reset further down.
                    if (lastSortIv != null && lastSortIv != salesIv) {
                        lastSortIv.setImageResource(R.drawable.black_triangle_desc);
                    }
                    // The sales order replaces any earlier filter. The list endpoint gets
                    // conditionParams added back, while favourites merge only sellOrder into
                    // favoriteParams after its old sort keys are removed.
                    filterParams.clear();
                    filterPage = 1;
                    filterParams.put("sellOrder", sortType);
                    requestIdle = false;
                    if (currentTabName.equals("商品收藏")) {
                        clearSortParams();
                        favoritePage = 1;
                        favoriteParams.put("pageNumber", favoritePage);
                        favoriteParams.putAll(filterParams);
                        loadProductPage(favoriteParams, false);
                    } else {
                        filterParams.putAll(conditionParams);
                        loadFilteredProducts(filterParams, false);
                    }
                    if (lastSortTv != null) {
                        lastSortTv.setTextColor(getResources().getColor(R.color.design_333333));
                    }
                    salesTv.setTextColor(getResources().getColor(R.color.theme_orange));
                    lastSortIv = salesIv;
                    lastSortTv = salesTv;
                } else {
                    ToastUtils.showToast("您太快了!网速跟不上您的手速了!!");
                }

                break;
            case R.id.price_layout:
                String priceSortType = null;
                ImageView priceIv = this.priceIv;
                TextView priceTv = this.priceTv;
                if (requestIdle) {
                    // Price taps alternate the same way, using mode 3 for ASC and mode 4 for DESC.
                    if (sortMode != 3) {
                        priceSortType = "ASC";
                        sortMode = 3;
                        priceIv.setImageResource(R.drawable.orange_triangle_asc);
                    } else if (sortMode == 3) {
                        priceSortType = "DESC";
                        sortMode = 4;
                        priceIv.setImageResource(R.drawable.orange_triangle_desc);
                    }
                    if (lastSortIv != null && lastSortIv != priceIv) {
                        lastSortIv.setImageResource(R.drawable.black_triangle_desc);
                    }
                    // Here conditionParams is merged before the tab check, so a favourites request
                    // also receives the condition keys.
                    filterParams.clear();
                    filterPage = 1;
                    filterParams.put("productPriceOrder", priceSortType);
                    filterParams.putAll(conditionParams);
                    if (currentTabName.equals("商品收藏")) {
                        clearSortParams();
                        favoritePage = 1;
                        favoriteParams.put("pageNumber", favoritePage);
                        favoriteParams.putAll(filterParams);
                        loadProductPage(favoriteParams, false);
                    } else {
                        filterParams.putAll(conditionParams);
                        loadFilteredProducts(filterParams, false);
                    }
                    requestIdle = false;
                    if (lastSortTv != null) {
                        lastSortTv.setTextColor(getResources().getColor(R.color.design_333333));
                    }
                    priceTv.setTextColor(getResources().getColor(R.color.theme_orange));
                    lastSortIv = priceIv;
                    lastSortTv = priceTv;
                } else {
                    ToastUtils.showToast("您太快了!网速跟不上您的手速了!!");
                }
                break;
            case R.id.search_iv:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Search replaces the base condition with a single search key, which drops any
                // checked entry, and both page counters restart at 1.
                String searchKey = searchEt.getText().toString().trim();
                conditionParams.clear();
                conditionParams.put("search", searchKey);
                filterParams.clear();
                filterPage=1;
                favoritePage=1;
                if (currentTabName.equals("商品收藏")) {
                    clearSortParams();
                    favoriteParams.put("pageNumber", favoritePage);
                    favoriteParams.putAll(conditionParams);
                    loadProductPage(favoriteParams, false);

                } else {
                    filterParams.putAll(conditionParams);
                    // conditionParams and filterParams hold the same keys at this point, so either
                    // map produces the same request.
                    loadFilteredProducts(conditionParams, false);
                }
                break;
        }
    }

    /**
     * 切换筛选条件时复位排序按钮
     */
    private void resetLoadState() {
        // Called when a type entry is checked. It restores the highlighted button's arrow and
        // colour and sets sortMode to 0, so the next sales or price tap starts at ascending; no
        // params are touched.
        if (lastSortIv != null) {
            lastSortIv.setImageResource(R.drawable.black_triangle_desc);
        }
        if (lastSortTv != null) {
            lastSortTv.setTextColor(getResources().getColor(R.color.design_333333));
        }
        lastSortIv = null;
        lastSortTv = null;
        sortMode = 0;
    }

    /**
     * Removes every sales, price and size order and range key from favoriteParams, leaving page
     * and condition keys in place; filterParams is never changed here. It is called before a new
     * sort or range is merged, so old ones do not linger.
     */
    private void clearSortParams() {
        if (favoriteParams.get("sellOrder") != null) {
            favoriteParams.remove("sellOrder");
        }
        if (favoriteParams.get("productPriceOrder") != null) {
            favoriteParams.remove("productPriceOrder");
        }
        if (favoriteParams.get("productWidthOrder") != null) {
            favoriteParams.remove("productWidthOrder");
        }
        if (favoriteParams.get("productWidthMin") != null) {
            favoriteParams.remove("productWidthMin");
        }
        if (favoriteParams.get("productWidthMax") != null) {
            favoriteParams.remove("productWidthMax");
        }

        if (favoriteParams.get("productHeightOrder") != null) {
            favoriteParams.remove("productHeightOrder");
        }
        if (favoriteParams.get("productHeightMin") != null) {
            favoriteParams.remove("productHeightMin");
        }
        if (favoriteParams.get("productHeightMax") != null) {
            favoriteParams.remove("productHeightMax");
        }

        if (favoriteParams.get("productDepthOrder") != null) {
            favoriteParams.remove("productDepthOrder");
        }
        if (favoriteParams.get("productDepthMin") != null) {
            favoriteParams.remove("productDepthMin");
        }
        if (favoriteParams.get("productDepthMax") != null) {
            favoriteParams.remove("productDepthMax");
        }
    }

}

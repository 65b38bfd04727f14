/*
 * Runs a product picker. On first resume it reads an already chosen product list from the intent
 * as JSON, then fetches the classify tree and regroups the brand classify into letter buckets. It
 * then binds a top-tag list, a second-level type list, a letter index and a product grid. Checking
 * a type loads either the favorites list through getSchemeList or a product search through
 * getProducts, and both paths fill the grid, restore each product's isSelect from selectedProducts
 * and fetch further pages on scroll. The type check, keyword search, sales and price buttons and
 * size popup each rebuild searchParams, sortParams or favoriteParams and reload from page one.
 * Every grid tap posts the selection over EventBus, and finish returns it to the caller as JSON.
 */
package cn.belreren.etb.activity.design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import cn.belreren.etb.adapter.design.DesignProductAdapterV3;
import cn.belreren.etb.adapter.design.DesignTagAdapter;
import cn.belreren.etb.adapter.design.DesignTypeAdapter;
import cn.belreren.etb.adapter.design.LetterAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.android.percent.support.PercentLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Results are delivered through observeOn on the Android main thread, the same thread that runs
 * the click, scroll and adapter callbacks, so the shared maps, page counters and flags below are
 * read and written from that one thread.
 */
public class DesignProductActivity extends BaseActivity {


    @BindView(R.id.rootview)
    PercentLinearLayout rootview;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.sales_iv)
    ImageView salesIv;
    @BindView(R.id.sopme_iv)
    ImageView priceIv;
    @BindView(R.id.product_sort_layout)
    PercentLinearLayout productSortLayout;
    @BindView(R.id.high_iv)
    ImageView highIv;
    @BindView(R.id.deep_iv)
    ImageView deepIv;
    @BindView(R.id.wide_iv)
    ImageView wideIv;
    @BindView(R.id.sales_layout)
    PercentLinearLayout salesLayout;
    @BindView(R.id.price_layout)
    PercentLinearLayout priceLayout;
    @BindView(R.id.high_layout)
    PercentLinearLayout highLayout;
    @BindView(R.id.deep_layout)
    PercentLinearLayout deepLayout;
    @BindView(R.id.wide_layout)
    PercentLinearLayout wideLayout;
    @BindView(R.id.tag_rv)
    RecyclerView tagRv;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.letter_rv)
    RecyclerView letterRv;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.load_tisp_tv)
    TextView loadTispTv;
    @BindView(R.id.sales_tv)
    TextView salesTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.high_tv)
    TextView highTv;
    @BindView(R.id.deep_tv)
    TextView deepTv;
    @BindView(R.id.wide_tv)
    TextView wideTv;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.close_keybord)
    TextView closeKeybord;

    private DesignTagAdapter tagAdapter;
    private DesignTypeAdapter typeAdapter;
    /**
     * Created by whichever of showProducts or updateProducts runs first. Later loads swap its data
     * instead of building a new adapter, so the scroll listener is attached only once.
     */
    private DesignProductAdapterV3 productAdapter;
    /**
     * Top-level tags after the brand regrouping. onResume treats an empty list as the sign that
     * tags still have to be fetched.
     */
    private List<ClassifyBean> classifies;
    /**
     * Labels of letters that have at least one brand. It grows in step with letterSubsets, so a
     * letter's index here equals its bucket's index there.
     */
    private List<String> letters;
    private List<ProductBean> products;
    /**
     * Products chosen across all loads and tabs. It is seeded from the intent extra and edited by
     * grid taps, and it is matched with contains, so membership follows ProductBean equality.
     */
    private List<ProductBean> selectedProducts;
    private List<ClassifyBean.SubsetBean> letterSubsets;
    private Context context;
    /**
     * Passed both to doOnSubscribe and to the ApiSubscriber of every request below.
     */
    private LoadingAction loader;
    private MainApi classifyService;
    private ProductBrandApi productService;
    private Map<String, Object> brandFilterParams;
    private Map<String, Object> typeFilterParams;
    /**
     * The base filter: either the checked type's params or the keyword search. Sort actions copy
     * it into sortParams so that sorting keeps the filter.
     */
    private Map<String, Object> searchParams;
    /**
     * The base filter plus sort and range keys. Scroll paging for the product search reuses this
     * map, and loadProducts adds the next pageNumber to its own copy.
     */
    private Map<String, Object> sortParams;
    private PopupWindow sortPopup;
    private LetterAdapter letterAdapter;
    /**
     * Replacement brand classify named 品牌, whose subset is letterSubsets with one entry per letter
     * bucket. The name is what onTagSelected checks to show the letter index.
     */
    ClassifyBean brandClassify;
    /**
     * The productBrand classify as received, kept so it can be removed from the list once the
     * regrouped one has been added.
     */
    private ClassifyBean originalBrandClassify;
    /**
     * Cleared when a sales or price sort is sent and set again when any load succeeds or fails.
     * While it is false, those two buttons only show a toast.
     */
    private boolean canSort = true;
    /**
     * Gate for scroll paging. It turns false when a next-page request starts and true again after
     * a non-empty page, any first-page load or an error.
     */
    private boolean canLoadMore = true;
    private ImageView selectedSortIv;
    private TextView selectedSortTv;
    /**
     * The sort control used last: 1 and 2 are sales ascending and descending, 3 and 4 are price
     * ascending and descending, 5, 7 and 9 are the width, height and depth popups, and 0 follows
     * resetView.
     */
    private int sortType = 0;
    private Gson gson;
    /**
     * Name of the selected top tag. The value 商品收藏 routes every load to the favorites API, and 品牌
     * shows the letter index and remaps the brand parameter.
     */
    String currentTab = "";
    /**
     * Favorites page with their own counters, which are stored inside this map, so their paging
     * does not touch pageNumber or sortParams.
     */
    private Map<String, Object> favoriteParams; //收藏夹搜索参数
    private int favoritePageNumber = 1;  //收藏夹页码
    private int favoriteRowsPerPage = 72;  //收藏夹页面显示商品数
    private int rowsPerPage = 72;  //商品搜索页面显示商品数
    private int pageNumber = 1;  //商品搜索页码
    /**
     * 0 means no direction was picked in the popup. Values 5 to 10 encode both field and
     * direction, as set in showSortPopup.
     */
    int sortOrder = 0;   //排序方式
    int popupWidth = 0;  //排序弹框宽度
    int popupHeight = 0;  //排序弹框高度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_classifyv2);
        ButterKnife.bind(this);
        useDefaultStyle = false;
        // A ColorDrawable built without a color is fully transparent, so only the sized root view
        // below is painted.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        // All maps and lists are created before any load, because the handlers below mostly call
        // clear, putAll or contains on them without null checks.
        brandFilterParams = new HashMap<>();
        typeFilterParams = new HashMap<>();
        searchParams = new HashMap<>();
        sortParams = new HashMap<>();
        context = this;
        loader = new LoadingAction(context);
        classifyService = new RetrofitManager().create(MainApi.class);
        letters = new ArrayList<>();
        letterSubsets = new ArrayList<>();
        classifies = new ArrayList<>();
        products = new ArrayList<>();
        selectedProducts = new ArrayList<>();
        productService = new RetrofitManager().create(ProductBrandApi.class);
        //设置弹框的宽度和高度
        ViewGroup.LayoutParams layoutParams = rootview.getLayoutParams();
        ScreenUtils2 screenUtils2 = new ScreenUtils2(context, 1.0f);
        // Example: on a 1920 by 1200 screen the root becomes 1536 by 960.
        layoutParams.width = (int) (0.8 * screenUtils2.getScreenWidth());
        layoutParams.height = (int) (0.8 * screenUtils2.getScreenHeight());
        rootview.setLayoutParams(layoutParams);
        //点击软键盘完成按钮时隐藏键盘
        setSearchEnterListener(searchEt);
    }

    /**
     * Every change is logged at error level under the tag isLoadMore, so paging can be traced in
     * logcat.
     */
    private void setCanLoadMore(boolean canLoad) {
        canLoadMore = canLoad;
        Log.e("isLoadMore", "" + canLoadMore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once tags have loaded, later resumes return here. Without this check, each resume would
        // refetch the tags and run initAdapters again, resetting currentTab and the grid.
        if (!classifies.isEmpty()) return;
        // This runs on each resume until the classifies have loaded. A blank or missing extra keeps
        // the current selection, while a non-blank one replaces it, and the classifies and adapters
        // are then rebuilt.
        Bundle extras = getIntent().getExtras();
        gson = new Gson();
        String selectProductList = null;
        if (extras != null) {
            selectProductList = extras.getString("selectProductListStr");
        }
        TypeToken<List<ProductBean>> listTypeToken = new TypeToken<List<ProductBean>>() {
        };
        Type type = listTypeToken.getType();
        // The TypeToken is needed so that Gson builds ProductBean elements rather than generic
        // maps.
        if (StringUtils.isNotBlank(selectProductList)) {
            selectedProducts = gson.fromJson(selectProductList, type);
        }
        loadClassifies();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the classify tree, filtered by the stored brandId when one is saved.
     * handleClassifies regroups the brands and then calls initAdapters.
     */
    private void loadClassifies() {
        String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
        Map<String, Object> params = new HashMap<>();
        if (StringUtils.isNotBlank(brandId)) {
            params.put("brandId", brandId);
        }
        // The cast in onNext assumes the API emits a List of ClassifyBean. handleClassifies
        // returns without touching the UI when it gets null.
        Subscription disposable = classifyService.getClassifyV2(params)
                .doOnSubscribe(loader)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loader, context) {
                    @Override
                    public void onNext(Object o) {
                        handleClassifies((List<ClassifyBean>) o);
                    }

                    // Each classify is handled in two steps. First its name and type are copied
                    // down to every third-level tag so that a checked tag knows its source. Then,
                    // for productBrand only, the brands are bucketed by letter.
                    public void handleClassifies(List<ClassifyBean> classifyBeans) {
                        if (classifyBeans == null) return;
                        //重新加载时清除之前的字母分组
                        letters.clear();
                        letterSubsets.clear();
                        for (ClassifyBean classifyBean : classifyBeans) {
                            String classifyName = classifyBean.getName();
                            String classifyType = classifyBean.getType();
                            List<ClassifyBean.SubsetBean> subset_second_lvl = classifyBean.getSubset();
                            // Every second-level subset and its third level are iterated directly,
                            // so a null list at either level throws NullPointerException here.
                            for (ClassifyBean.SubsetBean subsetBean : subset_second_lvl) {
                                //将分类名称和类型传给三级标签
                                List<ClassifyBean.SubsetBean> subsetBeans = subsetBean.getSubset();
                                for (ClassifyBean.SubsetBean subsetBean1 : subsetBeans) {
                                    subsetBean1.setClassifyName(classifyName);
                                    subsetBean1.setClassifyType(classifyType);
                                }
                            }
                            //品牌分类按首字母重新分组
                            if (classifyBean.getType().equals("productBrand")) {
                                // Twenty-seven passes: i from 0 to 25 gives A to Z, and i equal to
                                // 26 gives '[', the character after Z. That bucket is labelled 其他,
                                // but brands are still matched to it by ident '['.
                                for (int i = 0; i < 27; i++) {
                                    List<ClassifyBean.SubsetBean> subsetBeansLetter = new ArrayList<>();
                                    char letter = (char) ('A' + i);
                                    String letterStr = String.valueOf(letter);
                                    if (letterStr.equals("[")) {
                                        letterStr = "其他";
                                    }
                                    ClassifyBean.SubsetBean subsetBean = new ClassifyBean.SubsetBean();
                                    subsetBean.setName(letterStr);
                                    // Only the first second-level entry of the brand classify is
                                    // read. Its brands are scanned once per letter, so a brand
                                    // lands only in the bucket equal to its ident, and a brand
                                    // whose ident matches none of the 27 keys is left out.
                                    List<ClassifyBean.SubsetBean> subsetBeans = classifyBean.getSubset().get(0).getSubset();
                                    for (ClassifyBean.SubsetBean bean : subsetBeans) {
                                        Map<String, Object> params = (Map<String, Object>) bean.getParams();
                                        // ident must be a String. If it is missing, the cast gives
                                        // null and calling equals on it throws
                                        // NullPointerException.
                                        if (((String) params.get("ident")).equals(String.valueOf(letter))) {
                                            subsetBeansLetter.add(bean);
                                        }
                                    }
                                    // Empty buckets are skipped, so letters and letterSubsets stay
                                    // index-aligned. For example, brands only under A and C give
                                    // letters [A, C] and two buckets.
                                    if (!subsetBeansLetter.isEmpty()) {
                                        letters.add(letterStr);
                                        subsetBean.setSubset(subsetBeansLetter);
                                        letterSubsets.add(subsetBean);
                                    }
                                }
                                // Built for each productBrand classify seen, and it points at the
                                // shared letterSubsets list rather than a copy of it.
                                brandClassify = new ClassifyBean();
                                brandClassify.setName("品牌");
                                brandClassify.setType("productBrand");
                                brandClassify.setSubset(letterSubsets);
                                //保存原始的品牌分类
                                originalBrandClassify = classifyBean;
                            }
                        }
                        //将品牌按字母排序的分类替换原来的品牌分类
                        if (originalBrandClassify != null) {
                            // The new classify is appended before the original is removed, so the
                            // brand tab ends up last in the list. remove finds the original
                            // through equals.
                            classifyBeans.add(brandClassify);
                            classifyBeans.remove(originalBrandClassify);
                        }
                        //将二级标签绑定到recyclerview
                        classifies = classifyBeans;
                        // Must run after classifies is assigned, because initAdapters reads
                        // classifies.get(0).
                        initAdapters();
                    }
                });
        subscriptions.add(disposable);
    }

    //初始化适配器
    private void initAdapters() {
        // Binds the letter, tag and type lists, builds the starting favorites params from the
        // first third-level tag, picks the start tab from the stored brandId and issues the first
        // load. It needs the first classify, its first subset and that subset's first subset to
        // exist, otherwise get throws IndexOutOfBoundsException.
        letterAdapter = new LetterAdapter(letters);
        letterRv.setAdapter(letterAdapter);
        letterRv.setLayoutManager(new LinearLayoutManager(context));
        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This works because typeRv holds letterSubsets while the brand tab is shown, and
                // each bucket's index matches the tapped letter's index in letters.
                typeRv.scrollToPosition(position);
            }
        });

        tagAdapter = new DesignTagAdapter(classifies) {
            // Only swaps the second-level list and records currentTab. No products load until a
            // type in that list is checked.
            @Override
            public void onTagSelected(int position) {
                //选择了左侧标签  仅品牌标签显示字母索引
                ClassifyBean classifyBean = classifies.get(position);
                currentTab = classifyBean.getName();
                if (classifyBean.getName().equals("品牌")) {
                    letterRv.setVisibility(View.VISIBLE);
                } else {
                    letterRv.setVisibility(View.GONE);
                }
                typeAdapter.setNewData(classifyBean.getSubset());
            }

        };
        // Starts on the first classify's subset, matching the tag list's first entry.
        typeAdapter = new DesignTypeAdapter(classifies.get(0).getSubset()) {
            // Resets paging and sort state and reloads from page one with the checked tag's
            // params. The load uses the favorites API when the favorites tab is current and the
            // product search otherwise.
            @Override
            public void onTagChecked(Map<String, Object> params) {
                //收藏夹特殊 单独处理
                if (currentTab.equals("商品收藏")) {
                    favoritePageNumber = 1;
                    if (favoriteParams == null) {
                        favoriteParams = new HashMap<>();
                    }
                    if (sortParams != null) {
                        sortParams.clear();
                    }
                    // Clearing and refilling keeps only the paging keys and the new tag's params,
                    // so filters from the previous tag, search or sort do not reach the favorites
                    // request.
                    favoriteParams.clear();
                    favoriteParams.put("pageNumber", favoritePageNumber);
                    favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
                    favoriteParams.putAll(params);
                    //搜索商品
                    loadFavoriteProducts(favoriteParams, false);
                } else {
                    if (currentTab.equals("品牌")) {
                        //若当前标签是品牌,需要将品牌的参数名转换字段
                        String productBrandId = (String) params.get("productBrandId");
                        // A new map is used so the map passed in is not changed. Only brandId
                        // survives, so {productBrandId: b7} becomes {brandId: b7}.
                        params = new HashMap<>();
                        // loadProducts later overwrites this brandId with the stored preference
                        // value whenever that value is non-blank.
                        params.put("brandId", productBrandId);
                    }
                    // searchParams and sortParams both start as the tag filter, so a later sort or
                    // next page keeps this tag until a keyword search replaces it.
                    searchParams.clear();
                    sortParams.clear();
                    searchParams.putAll(params);
                    sortParams.putAll(params);
                    pageNumber = 1;
                    //初始化提示
                    loadTispTv.setVisibility(View.GONE);
                    // resetView sets sortType back to 0, so the next sales or price tap starts
                    // ascending.
                    resetView();
                    setCanLoadMore(true);
                    canLoadMore = true;
                    loadProducts(params, false);
                }
            }
        };
        tagRv.setAdapter(tagAdapter);
        tagRv.setLayoutManager(new LinearLayoutManager(context));
        letterRv.setAdapter(letterAdapter);
        letterRv.setLayoutManager(new LinearLayoutManager(context));
        typeRv.setAdapter(typeAdapter);
        typeRv.setLayoutManager(new LinearLayoutManager(context));
        // Built even when the product search is the start tab, because this map is also the
        // starting filter passed to loadProducts below.
        favoriteParams = new HashMap<>();
        favoriteParams.put("pageNumber", favoritePageNumber);
        favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
        //默认使用第一个标签的参数
        ClassifyBean.SubsetBean bean = classifies.get(0).getSubset().get(0).getSubset().get(0);
        favoriteParams.putAll(bean.getParams());
        String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
        // With a stored brandId the screen starts on the product search with an empty currentTab.
        // Without one it starts on favorites.
        if (StringUtils.isNotBlank(brandId)) {
            currentTab = "";
        } else {
            currentTab = "商品收藏";
        }
        if (currentTab.equals("商品收藏")) {
            loadFavoriteProducts(favoriteParams, false);
        } else {
            // Seeding sortParams gives the first scroll-triggered page the same filter. The
            // pageNumber and rowsPerPage keys copied in are overwritten by loadProducts' own
            // counters. searchParams stays empty here, so a sort before any type check sends only
            // the sort keys.
            sortParams.putAll(favoriteParams);
            loadProducts(favoriteParams, false);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //保存当前选择商品的状态
                if (products == null) return;
                // The list is read from the adapter so that position indexes the same data the
                // grid shows, including rows added through addProducts.
                products = productAdapter.getProducts();
                if (products.get(position).isSelect) {
                    products.get(position).isSelect = false;
                } else {
                    products.get(position).isSelect = true;
                }
                //遍历所有商品的状态 选中且未保存的添加进结果容器 未选中且已保存的移除
                for (ProductBean product : products) {
                    // contains and remove rely on ProductBean equality, so a product reloaded as a
                    // new object matches only if equals treats the two as the same.
                    if (product.isSelect && !selectedProducts.contains(product)) {
                        selectedProducts.add(product);
                    } else if (!product.isSelect && selectedProducts.contains(product)) {
                        selectedProducts.remove(product);
                    }
                }
                if (products.get(position).isSelect) {
                    view.findViewById(R.id.product_select_icon_iv).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.product_select_icon_iv).setVisibility(View.GONE);
                }
                TypeToken<List<ProductBean>> listTypeToken = new TypeToken<List<ProductBean>>() {
                };
                Type type = listTypeToken.getType();
                GsonBuilder gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();
                // The payload is the character 0 followed by the JSON array. For example, nothing
                // selected gives 0[].
                String selectProductListStr = "0" + gson.toJson(selectedProducts, type);
                EventBus.getDefault().post(selectProductListStr);
            }
        });
    }

    /**
     * 加载收藏夹商品，并渲染到gridView
     */
    private void loadFavoriteProducts(Map<String, Object> params, boolean isLoadMore) {
        // brandId is put straight into the map passed in, so favoriteParams keeps that key for
        // every later page.
        String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(brandId)) {
            params.put("brandId", brandId);
        }
        Subscription disposable = classifyService.getSchemeList(params).doOnSubscribe(loader).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loader, context) {
                    @Override
                    public void onNext(Object o) {
                        handleProducts((List<ProductBean>) o);
                    }

                    // restoreSelection runs before the empty check and tolerates null, so every
                    // product in a page, first or next, shows its saved choice.
                    public void handleProducts(List<ProductBean> products) {
                        //恢复选中状态及状态更新
                        restoreSelection(products);
                        if (isLoadMore) {
                            // An empty next page leaves canLoadMore false, so scrolling asks for
                            // no more pages until a first-page load sets it again.
                            // favoritePageNumber stays advanced.
                            if (products == null || products.isEmpty()) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            } else {
                                setCanLoadMore(true);
                                productAdapter.addProducts(products);
                                loadTispTv.setVisibility(View.GONE);
                            }
                        } else {
                            // A first page of fewer than 12 items shows the finished tip at once.
                            // For example, 8 results show it and 30 do not, but 30 still never
                            // page, because the scroll listener needs more than 47 items.
                            if (products == null || products.isEmpty() || products.size() < 12) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            }
                            // Qualified with the outer class because the parameter shadows the
                            // field.
                            DesignProductActivity.this.products = products;
                            showProducts(products);
                            setCanLoadMore(true);
                        }
                        // Set on every successful result so that sales and price taps work again.
                        canSort = true;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        canSort = true;
                        setCanLoadMore(true);
                    }
                });
        subscriptions.add(disposable);
    }

    /**
     * 初始化显示商品
     */
    private void showProducts(List<ProductBean> products) {
        // The first call builds the adapter and attaches scroll handling. Later calls reuse it,
        // scroll to the top and swap the data.
        if (productAdapter == null) {
            productAdapter = new DesignProductAdapterV3(context, products);
            gridView.setAdapter(productAdapter);
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Image requests are paused during a fling and resumed once the list is idle.
                    // Touch scrolling leaves them as they are.
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            try {
                                if (context != null) {
                                    Glide.with(context).resumeRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            try {
                                if (context != null) {
                                    Glide.with(context).pauseRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // A next page is requested only when the last item is visible, the grid cannot
                    // scroll further down, no page request is pending and more than 47 items are
                    // loaded. For example, a first page of 72 qualifies, and one of 40 never
                    // pages.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && canLoadMore
                            && !gridView.canScrollVertically(1) && totalItemCount != 0 && totalItemCount > 47) {
                        // Closing the gate before the request stops the repeated onScroll calls of
                        // one gesture from sending duplicate page requests.
                        setCanLoadMore(false);
                        loadTispTv.setVisibility(View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                        // Favorites store their page number inside favoriteParams. The search
                        // increments pageNumber, which loadProducts writes into its own copy of
                        // sortParams.
                        if (currentTab.equals("商品收藏")) {
                            favoritePageNumber++;
                            favoriteParams.put("pageNumber", favoritePageNumber);
                            favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
                            loadFavoriteProducts(favoriteParams, true);
                        } else {
                            pageNumber++;
                            loadProducts(sortParams, true);
                        }
                    } else if (gridView.canScrollVertically(1)) {
                        loadTispTv.setVisibility(View.GONE);
                    } else if (!gridView.canScrollVertically(1)) {
                        loadTispTv.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Scrolling to the top before the swap means a new filter shows its first rows instead
            // of keeping the old scroll offset.
            gridView.smoothScrollToPosition(0);
            productAdapter.setProducts(products);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通过ProductBrandApi接口搜索商品
     */
    private void loadProducts(Map<String, Object> params, boolean isLoadMore) {
        Log.i("DesignProductActivity", "getProductData: " + new Gson().toJson(params));
        // Working on a copy, which shadows the field of the same name inside this method, keeps
        // brandId and paging keys out of sortParams and searchParams. The stored brandId,
        // rowsPerPage and the current pageNumber override whatever the caller passed.
        Map<String, Object> searchParams = new HashMap<>(params);
        String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(brandId)) {
            searchParams.put("brandId", brandId);
        }
        searchParams.put("rowsPerPage", rowsPerPage);
        searchParams.put("pageNumber", pageNumber);
        Subscription disposable = productService.getProducts(searchParams).doOnSubscribe(loader).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loader, context) {
                    @Override
                    public void onNext(Object o) {
                        handleProducts((List<ProductBean>) o);
                    }

                    public void handleProducts(List<ProductBean> products) {
                        // On this path a next page restores selection only when it is non-empty.
                        // First pages have their selection restored inside updateProducts.
                        if (isLoadMore) {
                            if (products == null || products.isEmpty()) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            } else {
                                setCanLoadMore(true);
                                restoreSelection(products);
                                productAdapter.addProducts(products);
                                loadTispTv.setVisibility(View.GONE);
                            }
                        } else {
                            if (products == null || products.isEmpty() || products.size() < 12) {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            }
                            // Replaces the products field, restores selection and refreshes or
                            // creates the grid adapter.
                            updateProducts(products);
                            setCanLoadMore(true);
                        }
                        canSort = true;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        canSort = true;
                        setCanLoadMore(true);
                    }
                });
        subscriptions.add(disposable);
    }

    /**
     * 更新显示商品及其选中状态
     */
    private void updateProducts(List<ProductBean> products) {
        // Uses the same adapter and scroll setup as showProducts. Whichever of the two runs first
        // creates the adapter, and the other then only swaps the data.
        this.products = products;
        restoreSelection(products);
        if (productAdapter == null) {
            productAdapter = new DesignProductAdapterV3(context, products);
            gridView.setAdapter(productAdapter);
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            try {
                                if (context != null) {
                                    Glide.with(context).resumeRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            try {
                                if (context != null) {
                                    Glide.with(context).pauseRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && canLoadMore
                            && !gridView.canScrollVertically(1) && totalItemCount != 0 && totalItemCount > 47) {
                        setCanLoadMore(false);
                        loadTispTv.setVisibility(View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                        if (currentTab.equals("商品收藏")) {
                            favoritePageNumber++;
                            favoriteParams.put("pageNumber", favoritePageNumber);
                            favoriteParams.put("rowsPerPage", favoriteRowsPerPage);
                            loadFavoriteProducts(favoriteParams, true);
                        } else {
                            pageNumber++;
                            loadProducts(sortParams, true);
                        }
                    } else if (gridView.canScrollVertically(1)) {
                        loadTispTv.setVisibility(View.GONE);
                    } else if (!gridView.canScrollVertically(1)) {
                        loadTispTv.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            gridView.smoothScrollToPosition(0);
            productAdapter.setProducts(products);
            productAdapter.notifyDataSetChanged();
            canLoadMore = true;
        }
    }

    /**
     * 恢复被选商品的状态  方便用户查看历史选择
     */
    private void restoreSelection(List<ProductBean> products) {
        // When nothing is selected, the flags are left as delivered. Otherwise each product's flag
        // is set to whether selectedProducts contains it, which also clears flags on products that
        // are no longer chosen.
        if (products != null && selectedProducts.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                if (selectedProducts.contains(products.get(i))) {
                    products.get(i).isSelect = true;
                } else {
                    products.get(i).isSelect = false;
                }
            }
        }
    }


    /**
     * @param v        显示位置
     * @param sortMode 排序字段
     *                 5：宽
     *                 7：高
     *                 9：深
     */
    private void showSortPopup(View v, int sortMode) {
        // Resetting to 0 means pressing query without picking a direction applies only the range.
        sortOrder = 0; //初始化
        sortType = sortMode; //保存排序方式
        LayoutInflater layoutInflater = getLayoutInflater();
        final View popupView = layoutInflater.inflate(R.layout.popupwindow_design, null);
        final EditText fromEt = popupView.findViewById(R.id.from_et);
        final EditText toEt = popupView.findViewById(R.id.to_et);
        setSearchEnterListener(fromEt);
        setSearchEnterListener(toEt);
        ScreenUtils2 screenUtils2 = new ScreenUtils2(context, 1.0f);
        // Example: on a 1920 by 1200 screen the popup is 537 by 460 pixels.
        popupWidth = (int) (screenUtils2.getScreenWidth() * 0.4 * 0.7);
        popupHeight = (int) (screenUtils2.getScreenHeight() * 0.48 * 0.8);
        sortPopup = new PopupWindow(popupView, popupWidth, popupHeight);
        final View ascLayout = popupView.findViewById(R.id.asc_layout);
        final View descLayout = popupView.findViewById(R.id.desc_layout);
        final TextView ascTv = popupView.findViewById(R.id.asc_tv);
        final TextView descTv = popupView.findViewById(R.id.desc_tv);
        final ImageView ascIv = popupView.findViewById(R.id.asc_iv);
        final ImageView descIv = popupView.findViewById(R.id.desc_iv);
        TextView cancelTv = popupView.findViewById(R.id.cancel_tv);
        TextView queryTv = popupView.findViewById(R.id.query_tv);
        ascLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascTv.setTextColor(getResources().getColor(R.color.theme_orange));
                ascIv.setImageResource(R.drawable.orange_triangle_asc);
                descTv.setTextColor(getResources().getColor(R.color.black_text));
                descIv.setImageResource(R.drawable.black_triangle_desc);
                // Ascending uses sortMode itself as sortOrder (5, 7 or 9), and descending below
                // adds one (6, 8 or 10), so query can read both field and direction from a single
                // number.
                switch (sortMode) {
                    case 5:
                        sortOrder = 5;
                        break;
                    case 7:
                        sortOrder = 7;
                        break;
                    case 9:
                        sortOrder = 9;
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
                switch (sortMode) {
                    case 5:
                        sortOrder = 6;
                        break;
                    case 7:
                        sortOrder = 8;
                        break;
                    case 9:
                        sortOrder = 10;
                        break;
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                sortPopup.dismiss();
            }
        });
        queryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Both fields are trimmed and sent as strings. Blank ones are left out, so filling
                // in one bound alone gives an open range.
                String fromWide = fromEt.getText().toString().trim();
                String toWide = toEt.getText().toString().trim();
                // clearSortParams strips old sort and range keys from favoriteParams, and
                // sortParams is rebuilt from searchParams, so a new popup query replaces earlier
                // sorts instead of adding to them.
                clearSortParams();
                sortParams.clear();
                pageNumber = 1;
                //固定搜索栏和tab
                sortParams.putAll(searchParams);
                //根据排序方式设置参数
                switch (sortOrder) {
                    case 0:  //未点击ASC DESC
                        // sortType still holds this popup's sortMode here, so a query with no
                        // direction picked sends that field's range keys. For example, the width
                        // popup with from 60 and an empty to field sends only productWidthMin 60.
                        switch (sortType) {
                            case 5:
                                if (StringUtils.isNotBlank(fromWide)) {
                                    sortParams.put("productWidthMin", fromWide);
                                }
                                if (StringUtils.isNotBlank(toWide)) {
                                    sortParams.put("productWidthMax", toWide);
                                }
                                break;
                            case 7:
                                if (StringUtils.isNotBlank(fromWide)) {
                                    sortParams.put("productHeightMin", fromWide);
                                }
                                if (StringUtils.isNotBlank(toWide)) {
                                    sortParams.put("productHeightMax", toWide);
                                }
                                break;
                            case 9:
                                if (StringUtils.isNotBlank(fromWide)) {
                                    sortParams.put("productDepthMin", fromWide);
                                }
                                if (StringUtils.isNotBlank(toWide)) {
                                    sortParams.put("productDepthMax", toWide);
                                }
                                break;
                        }
                        break;
                    case 5:  //点击了宽ASC
                        sortParams.put("productWidthOrder", "ASC");
                        if (StringUtils.isNotBlank(fromWide)) {
                            sortParams.put("productWidthMin", fromWide);
                        }
                        if (StringUtils.isNotBlank(toWide)) {
                            sortParams.put("productWidthMax", toWide);
                        }
                        break;
                    case 6:   //点击了宽DESC
                        sortParams.put("productWidthOrder", "DESC");
                        if (StringUtils.isNotBlank(fromWide)) {
                            sortParams.put("productWidthMin", fromWide);
                        }
                        if (StringUtils.isNotBlank(toWide)) {
                            sortParams.put("productWidthMax", toWide);
                        }
                        break;
                    case 7:   //点击了高ASC
                        sortParams.put("productHeightOrder", "ASC");
                        if (StringUtils.isNotBlank(fromWide)) {
                            sortParams.put("productHeightMin", fromWide);
                        }
                        if (StringUtils.isNotBlank(toWide)) {
                            sortParams.put("productHeightMax", toWide);
                        }
                        break;
                    case 8:   //点击了高DESC
                        sortParams.put("productHeightOrder", "DESC");
                        if (StringUtils.isNotBlank(fromWide)) {
                            sortParams.put("productHeightMin", fromWide);
                        }
                        if (StringUtils.isNotBlank(toWide)) {
                            sortParams.put("productHeightMax", toWide);
                        }
                        break;
                    case 9:   //点击了深ASC
                        sortParams.put("productDepthOrder", "ASC");
                        if (StringUtils.isNotBlank(fromWide)) {
                            sortParams.put("productDepthMin", fromWide);
                        }
                        if (StringUtils.isNotBlank(toWide)) {
                            sortParams.put("productDepthMax", toWide);
                        }
                        break;
                    case 10:   //点击了深DESC
                        sortParams.put("productDepthOrder", "DESC");
                        if (StringUtils.isNotBlank(fromWide)) {
                            sortParams.put("productDepthMin", fromWide);
                        }
                        if (StringUtils.isNotBlank(toWide)) {
                            sortParams.put("productDepthMax", toWide);
                        }
                        break;
                }
                // For favorites, the sort keys are merged into favoriteParams, which still holds
                // the checked tag's keys, and paging restarts. Otherwise sortParams itself is the
                // request.
                if (currentTab.equals("商品收藏")) {
                    favoriteParams.putAll(sortParams);
                    favoritePageNumber = 1;
                    favoriteParams.put("pageNumber", favoritePageNumber);
                    loadFavoriteProducts(favoriteParams, false);
                } else {
                    loadProducts(sortParams, false);
                }
                sortPopup.dismiss();
            }
        });
        // Being focusable lets the popup's text fields take keyboard input. A touch outside
        // dismisses the popup, and the dismiss listener hides the keyboard.
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(popupView.getWindowToken(), 0);
            }
        });
        // The popup is shifted left by 80 percent of its width and 40 pixels down from the tapped
        // view. For example, a 537 pixel wide popup is offset 429 pixels to the left.
        sortPopup.showAsDropDown(v, (int) -(popupWidth * 0.8), 40);
    }

    /**
     * 当点击软键盘的完成按钮时隐藏键盘
     *
     * @param editText 输入框
     */
    private void setSearchEnterListener(final EditText editText) {
        // Returning true consumes the done action. Any other action returns false and keeps its
        // default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击完成按钮后隐藏键盘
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
        if (editText != null && context != null) {
            ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        // Every close that goes through finish, including the close button, returns the current
        // selection under selectProductListStr, with type 0 and result code -1, the value of
        // Activity.RESULT_OK.
        Intent intent = new Intent();
        Bundle bun = new Bundle();
        TypeToken<List<ProductBean>> listTypeToken = new TypeToken<List<ProductBean>>() {
        };
        Type type = listTypeToken.getType();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        String selectProductListStr = gson.toJson(selectedProducts, type); //集合转json格式
        bun.putString("selectProductListStr", selectProductListStr);
        bun.putString("type", "0");
        intent.putExtras(bun);
        setResult(-1, intent);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Any tap first closes an open size popup. Sales and price toggle their direction and reload
     * from page one, and the size buttons open the popup with their field code. Search reloads
     * with the keyword, and close finishes with the selection.
     */
    @OnClick({R.id.sales_layout, R.id.price_layout, R.id.high_layout, R.id.deep_layout,
            R.id.wide_layout, R.id.search_iv, R.id.close, R.id.close_keybord})
    public void onClick(View v) {

        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        String sellOrder = null;
        switch (v.getId()) {
            case R.id.sales_layout:
                if (canSort) {
                    // Any other sortType starts ascending as 1, and 1 moves to descending as 2.
                    // For example, taps starting from 0 give ASC, DESC, ASC.
                    if (sortType != 1) {
                        sellOrder = "ASC";
                        sortType = 1;
                        salesIv.setImageResource(R.drawable.orange_triangle_asc);
                    } else if (sortType == 1) {
                        sellOrder = "DESC";
                        sortType = 2;
                        salesIv.setImageResource(R.drawable.orange_triangle_desc);
                    }
                    // Only the previously highlighted control gets the neutral arrow back, leaving
                    // this button's new arrow in place.
                    if (selectedSortIv != null && selectedSortIv != salesIv) {
                        selectedSortIv.setImageResource(R.drawable.black_triangle_desc);
                    }
                    // Sales drops any earlier sort and range keys and restarts paging at 1.
                    sortParams.clear();
                    pageNumber = 1;
                    sortParams.put("sellOrder", sellOrder);
                    canSort = false;
                    // Here sortParams holds only sellOrder. Old sort and range keys are removed
                    // from favoriteParams first, then the new order is merged in, keeping the tag
                    // keys, and paging restarts at the first page.
                    if (currentTab.equals("商品收藏")) {
                        clearSortParams();
                        favoritePageNumber = 1;
                        favoriteParams.put("pageNumber", favoritePageNumber);
                        favoriteParams.putAll(sortParams);
                        loadFavoriteProducts(favoriteParams, false);
                    } else {
                        // The base filter is added after sellOrder, so tag or keyword keys travel
                        // with the order.
                        sortParams.putAll(searchParams);
                        loadProducts(sortParams, false);
                    }
                    if (selectedSortTv != null) {
                        selectedSortTv.setTextColor(getResources().getColor(R.color.design_333333));
                    }
                    salesTv.setTextColor(getResources().getColor(R.color.theme_orange));
                    selectedSortIv = salesIv;
                    selectedSortTv = salesTv;
                } else {
                    // Shown while the previous sort request has not yet returned.
                    ToastUtils.showToast("您太快了!网速跟不上您的手速了!!");
                }
                break;
            case R.id.price_layout:
                if (canSort) {
                    // Same toggle using 3 and 4. A sortType of 1 or 2 from sales counts as other,
                    // so switching to price starts ascending.
                    if (sortType != 3) {
                        sellOrder = "ASC";
                        sortType = 3;
                        priceIv.setImageResource(R.drawable.orange_triangle_asc);
                    } else if (sortType == 3) {
                        sellOrder = "DESC";
                        sortType = 4;
                        priceIv.setImageResource(R.drawable.orange_triangle_desc);
                    }
                    if (selectedSortIv != null && selectedSortIv != priceIv) {
                        selectedSortIv.setImageResource(R.drawable.black_triangle_desc);
                    }
                    sortParams.clear();
                    pageNumber = 1;
                    sortParams.put("productPriceOrder", sellOrder);
                    // The base filter is merged before the branch here, so in favorites the tag or
                    // keyword keys from searchParams also go into favoriteParams.
                    sortParams.putAll(searchParams);
                    if (currentTab.equals("商品收藏")) {
                        clearSortParams();
                        favoritePageNumber = 1;
                        favoriteParams.put("pageNumber", favoritePageNumber);
                        favoriteParams.putAll(sortParams);
                        loadFavoriteProducts(favoriteParams, false);
                    } else {
                        sortParams.putAll(searchParams);
                        loadProducts(sortParams, false);
                    }
                    // Cleared after the load is issued, but the result reaches the main-thread
                    // observer only after this handler returns, so the flag is still set back
                    // afterwards.
                    canSort = false;
                    if (selectedSortTv != null) {
                        selectedSortTv.setTextColor(getResources().getColor(R.color.design_333333));
                    }
                    priceTv.setTextColor(getResources().getColor(R.color.theme_orange));
                    selectedSortIv = priceIv;
                    selectedSortTv = priceTv;
                } else {
                    ToastUtils.showToast("您太快了!网速跟不上您的手速了!!");
                }
                break;
            case R.id.high_layout:
                showSortPopup(v, 7);
                break;
            case R.id.deep_layout:
                showSortPopup(v, 9);
                break;
            case R.id.wide_layout:
                showSortPopup(v, 5);
                break;
            case R.id.search_iv:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String keyWord = searchEt.getText().toString().trim(); //搜索框关键字
                //清空搜索参数和排序的防止排序时再次引入
                searchParams.clear();
                // An empty keyword is still sent, as search with an empty value.
                searchParams.put("search", keyWord);
                sortParams.clear();
                //公用的是search参数和rows参数  其他排序的参数为排序逻辑时引入
                pageNumber = 1;
                //收藏夹同理
                favoritePageNumber = 1;
                // Favorites keep the checked tag's keys and add the keyword. The product search
                // sends the keyword alone, which replaces the tag filter.
                if (currentTab.equals("商品收藏")) {
                    clearSortParams();
                    favoriteParams.putAll(searchParams);
                    favoriteParams.put("pageNumber", favoritePageNumber);
                    loadFavoriteProducts(favoriteParams, false);
                } else {
                    //先取一样的搜索条件  后续为排序等扩展操作
                    sortParams.putAll(searchParams);
                    loadProducts(searchParams, false);
                }
                break;
            case R.id.close:
                // finish packs the selection into the result before the screen closes.
                finish();
                break;
            case R.id.close_keybord:
                hideKeyboard(searchEt, context);
                break;
        }

    }

    /**
     * 切换筛选条件时复位排序按钮
     */
    private void resetView() {
        // Called when a type is checked. Clearing the highlight references means no stale control
        // is reset on the next sort tap.
        if (selectedSortIv != null) {
            selectedSortIv.setImageResource(R.drawable.black_triangle_desc);
        }
        if (selectedSortTv != null) {
            selectedSortTv.setTextColor(getResources().getColor(R.color.design_333333));
        }
        selectedSortIv = null;
        selectedSortTv = null;
        sortType = 0;
    }

    /**
     * 在进行其他查找时  清除之前的排序参数
     */
    private void clearSortParams() {
        // Only favoriteParams is cleaned here, because callers clear sortParams themselves. Each
        // of the eleven sort and range keys is removed when it holds a non-null value, and tag,
        // keyword, brandId and paging keys stay.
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

/*
 * Shows one brand's product grid, four columns and 48 products per page, where the user can switch
 * between five sort orders. The brand id comes from the launching Intent. Tapping a sort tab
 * resets to page 1 and calls fetchProductsWithHelper. Scrolling near the end calls fetchProducts
 * for the next page. Both build the same request map and hand each response to setupAdapter, which
 * appends to the shared products list and advances pageNumber. The flags canRequest, isLoading,
 * hasMore and isEnd decide when another request may start and which bottom hint is shown.
 */
package cn.belreren.etb.activity.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.product.InternationalProductAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.other.InternationalBrandDetailBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.ui.recyclerview.layoutmanager.FocusGridLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InternationalBrandDetailActivityV2 extends BaseActivity {

    @BindView(R.id.classify_rv)
    RecyclerView classifyRv;

    @BindView(R.id.brand_iv)
    ImageView brandIv;

    private InternationalProductAdapter productAdapter;
    private int pageNumber;
    /**
     * Sent as rowsPerPage, and also the threshold for "full page": a response with fewer rows than
     * this ends paging.
     */
    private int pageSize = 48;
    /**
     * Cleared when a page returns fewer than pageSize rows; the scroll listener only requests
     * another page while this is true.
     */
    private boolean hasMore = true;
    /**
     * Set together with hasMore = false; it makes the bottom hint read "reached the bottom"
     * instead of "loading more".
     */
    private boolean isEnd = false;
    /**
     * True means a new page request may be started; the scroll listener clears it before
     * requesting, and the response or error handler sets it back.
     */
    private boolean isLoading = true;
    private List<InternationalBrandDetailBean.ProductListBean> products;
    private boolean needsItemDecoration;
    private LoadingAction requestHelper;
    private ProductBrandApi apiService;
    /**
     * Gate for the sort taps: cleared when a first-page request starts and set again when a
     * response with a product list arrives (or, on the tab path, on error); while false, a sort
     * tap only shows a toast.
     */
    public static boolean canRequest;
    private Context context;
    private Map<String, Object> requestParams;
    private Subscription pageSubscription;
    @BindView(R.id.sort_default_tv)
    TextView sortDefaultTv;
    @BindView(R.id.sort_sales_tv)
    TextView sortSalesTv;
    @BindView(R.id.sort_price_rice_tv)
    TextView sortPriceRiceTv;
    @BindView(R.id.sort_price_drop_tv)
    TextView sortPriceDropTv;
    @BindView(R.id.sort_time_tv)
    TextView sortTimeTv;
    /**
     * At most one of these five flags is true; it selects the sort arguments for the next page and
     * the tab drawn as activated.
     */
    boolean sortByDefault = false;
    boolean sortBySales = false;
    boolean sortByPriceRise = false;
    boolean sortByPriceDrop = false;
    boolean sortByTime = false;
    private String brandId;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.relativeLayout)
    PercentRelativeLayout relativeLayout;
    private List<View> views;
    private int initialScrollPosition;
    @BindView(R.id.goto_search_btn)
    Button gotoSearchBtn;
    @BindView(R.id.view_1)
    PercentLinearLayout view1;
    @BindView(R.id.view_2)
    PercentLinearLayout view2;
    /**
     * Tracks whether the list is being dragged; onClick ignores every tap, including back and
     * search, until scrolling returns to idle.
     */
    private boolean isScrollIdle = true;
    private FocusGridLayoutManager layoutManager;
    /**
     * Set in onResume and cleared after the first response that follows, so the brand picture is
     * loaded once per resume.
     */
    private boolean needLoadBrandPic;
    @BindView(R.id.load_tips_tv)
    TextView loadTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_international_product_v2);
        ButterKnife.bind(this);
        views = new ArrayList<>();
        // Middle of the int range, rounded down to a multiple of 3: Integer.MAX_VALUE / 2 is
        // 1073741823, and 1073741823 % 3 is 0, so the value is 1073741823.
        initialScrollPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % 3;

        context = this;

        //背景图
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            // Loads the header and menu images asynchronously and sets each bitmap as the
            // background of the back and menu buttons when it is ready.
            SimpleTarget target;
            target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, target, context);
            target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            // The menu image is loaded under the header URL check, so it is skipped whenever
            // headerImageUrl is null or empty.
            GlideUtils.loadInto(AppConfig.menuImageUrl, target, context);
        }

        // Lets initClassifyRecyclerView add the spacing decoration only on its first run.
        needsItemDecoration = true;
        pageNumber = 1;
        canRequest = true;
        requestHelper = new LoadingAction(context);
        apiService = new RetrofitManager().create(ProductBrandApi.class);
        products = new ArrayList<>();
        readBrandIdFromIntent();
        initSortIcons();
        initClassifyRecyclerView();
        // Starts the first load by running the default-sort branch of onClick. It must come after
        // canRequest, the API service, products and brandId are set, and it relies on isScrollIdle
        // still being true.
        sortDefaultTv.performClick();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Makes the next successful response reload the brand picture.
        needLoadBrandPic = true;
    }

    /**
     * 读取上个页面传过来的brandId
     */
    private void readBrandIdFromIntent() {
        Intent intent = getIntent();
        brandId = intent.getStringExtra("brandId");
    }

    private void initClassifyRecyclerView() {
        layoutManager = new FocusGridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classifyRv.setLayoutManager(layoutManager);
        // Decorations stack, so a second call without this guard would double the gaps.
        if (needsItemDecoration) {
            classifyRv.addItemDecoration(new SpaceItemDecoration(10));
            needsItemDecoration = false;
        }
        // Tracks drag state for onClick, requests further pages, and updates the bottom hint text.
        classifyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean canScrollDown;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrollIdle = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollIdle = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // False once the list cannot move further down, which is one of the conditions for
                // showing a bottom hint.
                canScrollDown = ViewCompat.canScrollVertically(classifyRv, 1);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int lastItemPosition = productAdapter.getItemCount() - 1;
                // 发送分页请求
                if (hasMore && isLoading && (lastVisibleItemPosition + (pageSize / 2) >= lastItemPosition)) {
                    // Fires when the last visible item is within half a page of the end. With 48
                    // items loaded, lastItemPosition is 47 and 47 - 24 = 23, so it fires once item
                    // 23 is visible. Clearing isLoading stops repeated scroll events from sending
                    // the same page again.
                    isLoading = false;
                    // pageNumber is still 1 until the first response reaches setupAdapter, so the
                    // scroll path never asks for page 1 itself; the sort tap does that.
                    if (sortByDefault && pageNumber != 1) {
                        fetchProducts(null, null, null);
                    } else if (sortBySales && pageNumber != 1) {
                        fetchProducts(null, "DESC", null);
                    } else if (sortByPriceRise && pageNumber != 1) {
                        fetchProducts("ASC", null, null);
                    } else if (sortByPriceDrop && pageNumber != 1) {
                        fetchProducts("DESC", null, null);
                    } else if (sortByTime && pageNumber != 1) {
                        fetchProducts(null, null, "DESC");
                    }
                }
                // Shows a hint only when the last item is visible, the user is scrolling down and
                // the list cannot move further: "reached the bottom" if paging has ended,
                // otherwise "loading more".
                if (isEnd && (lastVisibleItemPosition == lastItemPosition) && dy > 0 && !canScrollDown) {
                    loadTipsTv.setVisibility(View.VISIBLE);
                    loadTipsTv.setText("已经滑动到底部了!");
                } else if ((lastVisibleItemPosition == lastItemPosition) && dy > 0 && !canScrollDown) {
                    loadTipsTv.setVisibility(View.VISIBLE);
                    loadTipsTv.setText("正在加载更多!");
                } else {
                    loadTipsTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initSortIcons() {
        Drawable drawable;
        Drawable drawable2;
        Drawable drawable3;
        Drawable drawable4;
        Drawable drawable5;
        drawable = getResources().getDrawable(R.drawable.product_default_icon);
        drawable2 = getResources().getDrawable(R.drawable.product_sales_icon);
        drawable3 = getResources().getDrawable(R.drawable.product_price_rice_icon);
        drawable4 = getResources().getDrawable(R.drawable.product_price_drop_icon);
        drawable5 = getResources().getDrawable(R.drawable.product_time_icon);
        drawable.setBounds(0, 0, 32, 32);
        drawable2.setBounds(0, 0, 32, 32);
        drawable3.setBounds(0, 0, 32, 32);
        drawable4.setBounds(0, 0, 32, 32);
        drawable5.setBounds(0, 0, 32, 32);
        sortDefaultTv.setCompoundDrawables(drawable, null, null, null);
        sortSalesTv.setCompoundDrawables(drawable2, null, null, null);
        sortPriceRiceTv.setCompoundDrawables(drawable3, null, null, null);
        sortPriceDropTv.setCompoundDrawables(drawable4, null, null, null);
        sortTimeTv.setCompoundDrawables(drawable5, null, null, null);
    }

    @OnClick({R.id.back_btn, R.id.menu_btn, R.id.sort_default_tv, R.id.sort_sales_tv, R.id.sort_price_rice_tv, R.id.sort_price_drop_tv, R.id.sort_time_tv, R.id.goto_search_btn})
    public void onClick(View v) {
        // Taps that arrive while the list is dragging or settling are dropped.
        if (isScrollIdle) {
            switch (v.getId()) {
                case R.id.sort_default_tv:
                    // Each sort case follows the same steps: go back to page 1, make its flag the
                    // only true one, empty the list and refresh the adapter, then request the
                    // first page if allowed and scroll to the top.
                    pageNumber = 1;
                    sortByDefault = true;
                    sortBySales = false;
                    sortByPriceRise = false;
                    sortByPriceDrop = false;
                    sortByTime = false;
                    products.clear();
                    if (productAdapter != null) productAdapter.notifyDataSetChanged();
                    // Only one first-page request may run at a time, because canRequest is shared
                    // by all instances of this activity.
                    if (canRequest) {
                        canRequest = false;
                        fetchProductsWithHelper(null, null, null);
                    } else {
                        // The flag is cleared so a refused tap does not leave its sort order
                        // selected, but the list has already been emptied above.
                        sortByDefault = false;
                        ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                    }
                    classifyRv.scrollToPosition(0);
                    break;
                case R.id.sort_sales_tv:
                    pageNumber = 1;
                    sortBySales = true;
                    sortByDefault = false;
                    sortByPriceRise = false;
                    sortByPriceDrop = false;
                    sortByTime = false;
                    products.clear();
                    if (productAdapter != null) productAdapter.notifyDataSetChanged();
                    if (canRequest) {
                        canRequest = false;
                        fetchProductsWithHelper(null, "DESC", null);
                    } else {
                        sortBySales = false;
                        ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                    }
                    classifyRv.scrollToPosition(0);
                    break;
                case R.id.sort_price_rice_tv:
                    pageNumber = 1;
                    sortByPriceRise = true;
                    sortByDefault = false;
                    sortBySales = false;
                    sortByPriceDrop = false;
                    sortByTime = false;
                    products.clear();
                    if (productAdapter != null) productAdapter.notifyDataSetChanged();
                    if (canRequest) {
                        canRequest = false;
                        fetchProductsWithHelper("ASC", null, null);
                    } else {
                        sortByPriceRise = false;
                        ToastUtils.showToast("您太快了!网速跟不上您的手速了!!");
                    }
                    classifyRv.scrollToPosition(0);
                    break;
                case R.id.sort_price_drop_tv:
                    pageNumber = 1;
                    sortByPriceDrop = true;
                    sortByDefault = false;
                    sortBySales = false;
                    sortByPriceRise = false;
                    sortByTime = false;
                    products.clear();
                    if (productAdapter != null) productAdapter.notifyDataSetChanged();
                    if (canRequest) {
                        canRequest = false;
                        fetchProductsWithHelper("DESC", null, null);
                    } else {
                        sortByPriceDrop = false;
                        ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                    }
                    classifyRv.scrollToPosition(0);
                    break;
                case R.id.sort_time_tv:
                    pageNumber = 1;
                    sortByTime = true;
                    sortByDefault = false;
                    sortBySales = false;
                    sortByPriceRise = false;
                    sortByPriceDrop = false;
                    products.clear();
                    if (productAdapter != null) productAdapter.notifyDataSetChanged();
                    if (canRequest) {
                        canRequest = false;
                        fetchProductsWithHelper(null, null, "DESC");
                    } else {
                        sortByTime = false;
                        ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                    }
                    classifyRv.scrollToPosition(0);
                    break;
                case R.id.back_btn:
                    // Back, menu and search share the idle check with the sort tabs but do not
                    // touch paging state.
                    ClickUtils.handleClick(v, context);
                    finish();
                    break;
                case R.id.menu_btn:
                    ClickUtils.handleClick(v, context);
                    openMenu();
                    break;
                case R.id.goto_search_btn:
                    ClickUtils.handleClick(v, context);
                    startActivity(new Intent(this, SearchActivity.class));
                    break;
            }
        }

    }

    /**
     * Requests the next page from the scroll listener, with the arguments chosen there: priceOrder
     * goes to productPriceOrder, sellOrder to sellOrder and shelfTimeOrder to
     * productShelfTimeOrder, and a blank argument removes its key.
     */
    private void fetchProducts(String priceOrder, String sellOrder, String shelfTimeOrder) {

        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.put("rowsPerPage", pageSize);
        requestParams.put("pageNumber", pageNumber);
        // The map is reused across requests, so keys of the previous sort must be removed. For
        // example, after a sales sort, a price-rise request drops sellOrder=DESC and puts
        // productPriceOrder=ASC.
        if (StringUtils.isNotBlank(sellOrder)) {
            requestParams.put("sellOrder", sellOrder);
        } else {
            requestParams.remove("sellOrder");
        }
        if (StringUtils.isNotBlank(priceOrder)) {
            requestParams.put("productPriceOrder", priceOrder);
        } else {
            requestParams.remove("productPriceOrder");
        }
        if (StringUtils.isNotBlank(shelfTimeOrder)) {
            requestParams.put("productShelfTimeOrder", shelfTimeOrder);
        } else {
            requestParams.remove("productShelfTimeOrder");
        }
        requestParams.put("brandId", brandId);
        // Redraws the activated tab from the flags before the request goes out.
        updateSortTabs();
        // New list per call; it holds only this response's rows, so its size tells whether the
        // page was full.
        final List<InternationalBrandDetailBean.ProductListBean> pageItems = new ArrayList<>();
        Subscription subscription = apiService.getBrandDetail(requestParams)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loadingDialog, context) {

                    @Override
                    public void onNext(Object o) {
                        InternationalBrandDetailBean bean = (InternationalBrandDetailBean) o;
                        bindBean(bean);
                    }

                    public void bindBean(InternationalBrandDetailBean bean) {
                        if (bean.getProductList() != null) {
                            LogUtil.logError(bean.getProductList().size() + "");
                        }

                        // An empty first page hides the product list container (view1) and shows
                        // view2. A null list on a later page keeps the list visible.
                        if (bean.getProductList() == null && pageNumber == 1) {
                            view1.setVisibility(View.GONE);
                            view2.setVisibility(View.VISIBLE);
                        } else {
                            view1.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.GONE);
                        }
                        String brandPicUrl = bean.getBrandPicUrl();
                        // Reached before the null-list return below, so the brand picture still
                        // loads when a brand has no products.
                        if (needLoadBrandPic) {
                            loadBrandPic(brandPicUrl);
                            needLoadBrandPic = false;
                        }

                        // A null product list ends here without reaching setupAdapter, so
                        // pageNumber does not advance and canRequest and isLoading keep their
                        // values.
                        if (bean == null || bean.getProductList() == null) {
                            return;
                        }

                        pageItems.addAll(bean.getProductList());
                        // For example, 48 rows keep paging on, while 30 rows (30 < 48) mark the
                        // end and stop later scroll requests.
                        if (pageItems.size() < pageSize) {
                            hasMore = false;
                            isEnd = true;
                        } else {
                            hasMore = true;
                            isEnd = false;
                        }
                        // Appends to the list the adapter was created with, so the refresh in
                        // setupAdapter shows the new rows.
                        products.addAll(pageItems);
                        setupAdapter(classifyRv, products, brandPicUrl);

                        // Reopens both gates: sort taps and the next scroll-triggered page.
                        canRequest = true;
                        isLoading = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logError("error:" + e);
                        super.onError(e);
                        isLoading = true;
                    }

                });
        subscriptions.add(subscription);
        // Kept so that a sort tap can cancel this page request before starting a new first page.
        pageSubscription = subscription;
    }

    /**
     * Loads the first page for a sort tap. It builds the same parameters as fetchProducts, but
     * shows the LoadingAction helper while subscribing and resets canRequest on error.
     */
    private void fetchProductsWithHelper(String priceOrder, String sellOrder, String shelfTimeOrder) {
        // Cancels a page request that is still running, so an old sort's rows are not appended to
        // the new list; isLoading is re-armed because that request will never reset it.
        if (pageSubscription != null && !pageSubscription.isUnsubscribed()) {
            pageSubscription.unsubscribe();
            isLoading = true;
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.put("rowsPerPage", pageSize);
        requestParams.put("pageNumber", pageNumber);
        if (StringUtils.isNotBlank(sellOrder)) {
            requestParams.put("sellOrder", sellOrder);
        } else {
            requestParams.remove("sellOrder");
        }
        if (StringUtils.isNotBlank(priceOrder)) {
            requestParams.put("productPriceOrder", priceOrder);
        } else {
            requestParams.remove("productPriceOrder");
        }
        if (StringUtils.isNotBlank(shelfTimeOrder)) {
            requestParams.put("productShelfTimeOrder", shelfTimeOrder);
        } else {
            requestParams.remove("productShelfTimeOrder");
        }
        requestParams.put("brandId", brandId);
        updateSortTabs();
        final List<InternationalBrandDetailBean.ProductListBean> pageItems = new ArrayList<>();
        // Runs requestHelper when the subscription starts, showing loading feedback that the
        // scroll-triggered path does not use.
        Subscription subscription = apiService.getBrandDetail(requestParams)
                .doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loadingDialog, requestHelper, context) {

                    @Override
                    public void onNext(Object o) {
                        InternationalBrandDetailBean bean = (InternationalBrandDetailBean) o;
                        bindBean(bean);
                    }

                    public void bindBean(InternationalBrandDetailBean bean) {
                        if (bean.getProductList() != null) {
                            LogUtil.logError(bean.getProductList().size() + "");
                        }

                        if (bean.getProductList() == null && pageNumber == 1) {
                            view1.setVisibility(View.GONE);
                            view2.setVisibility(View.VISIBLE);
                        } else {
                            view1.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.GONE);
                        }
                        String brandPicUrl = bean.getBrandPicUrl();
                        if (needLoadBrandPic) {
                            loadBrandPic(brandPicUrl);
                            needLoadBrandPic = false;
                        }

                        if (bean == null || bean.getProductList() == null) {
                            return;
                        }

                        pageItems.addAll(bean.getProductList());
                        if (pageItems.size() < pageSize) {
                            hasMore = false;
                            isEnd = true;
                        } else {
                            hasMore = true;
                            isEnd = false;
                        }
                        products.addAll(pageItems);
                        setupAdapter(classifyRv, products, brandPicUrl);

                        canRequest = true;
                        isLoading = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logError("error:" + e);
                        super.onError(e);
                        // Sets canRequest back to true, so sort taps are allowed again after a
                        // failure.
                        canRequest = true;
                        isLoading = true;
                    }

                });
        subscriptions.add(subscription);
    }

    private void loadBrandPic(String brandPicUrl) {
        GlideUtils.loadThumbnail(brandPicUrl, brandIv);
    }

    /**
     * Shows a page that has just been appended to products and moves pageNumber to the next page.
     * For example, after the first response the next scroll request asks for page 2.
     */
    private void setupAdapter(RecyclerView rv, List<InternationalBrandDetailBean.ProductListBean> products, String brandPicUrl) {
        if (productAdapter == null) {
            // The adapter keeps the passed list and the brand picture URL from the first response;
            // later pages only add rows to that list and refresh it.
            productAdapter = new InternationalProductAdapter(this, products, brandPicUrl);
            productAdapter.setHasStableIds(true);
            rv.setAdapter(productAdapter);
            // Both branches advance the page; this is the only place pageNumber grows, and a sort
            // tap resets it to 1.
            pageNumber++;
        } else {
            // Turning off item animations avoids change animations on every item when the whole
            // set is refreshed.
            rv.setItemAnimator(null);
            pageNumber++;
            productAdapter.notifyDataSetChanged();
        }
        // Runs after every page, replacing the adapter's listeners with new ones that read the
        // current products list.
        setAdapterListeners();
    }

    private void setAdapterListeners() {
        productAdapter.setOnItemClickListener(new InternationalProductAdapter.ProductItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClickUtils.handleClick(view, context);
                // Positions outside the current list, for example after a sort tap has emptied it,
                // open nothing.
                if (products != null && position < products.size()) {
                    Intent i = new Intent(InternationalBrandDetailActivityV2.this, ProductDetailActivityV3.class);
                    i.putExtra("productId", products.get(position).getProductId());
                    startActivity(i);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        });
        productAdapter.setOnFocusListener(new InternationalProductAdapter.ProductFocusListener() {
            @Override
            public void onItemFocused(View view, int position) {
            }
        });
    }

    /**
     * Marks as activated exactly the tab whose sort flag is set. If no flag is set, for example
     * after a refused tap, the tabs keep their previous state.
     */
    private void updateSortTabs() {
        if (sortByDefault) {
            sortDefaultTv.setActivated(true);
            sortSalesTv.setActivated(false);
            sortPriceRiceTv.setActivated(false);
            sortPriceDropTv.setActivated(false);
            sortTimeTv.setActivated(false);
        } else if (sortBySales) {
            sortDefaultTv.setActivated(false);
            sortSalesTv.setActivated(true);
            sortPriceRiceTv.setActivated(false);
            sortPriceDropTv.setActivated(false);
            sortTimeTv.setActivated(false);
        } else if (sortByPriceRise) {
            sortDefaultTv.setActivated(false);
            sortSalesTv.setActivated(false);
            sortPriceRiceTv.setActivated(true);
            sortPriceDropTv.setActivated(false);
            sortTimeTv.setActivated(false);
        } else if (sortByPriceDrop) {
            sortDefaultTv.setActivated(false);
            sortSalesTv.setActivated(false);
            sortPriceRiceTv.setActivated(false);
            sortPriceDropTv.setActivated(true);
            sortTimeTv.setActivated(false);
        } else if (sortByTime) {
            sortDefaultTv.setActivated(false);
            sortSalesTv.setActivated(false);
            sortPriceRiceTv.setActivated(false);
            sortPriceDropTv.setActivated(false);
            sortTimeTv.setActivated(true);
        }
    }

    /**
     * Adds the same padding on all four sides of every laid-out item, so neighbouring items end up
     * 2 × spacing apart. With 10, items are 20 px apart and 10 px from the list edges.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Items without an adapter position get no offset.
            int pos = parent.getChildPosition(view);
            if (pos != RecyclerView.NO_POSITION) {
                outRect.right = spacing;
                outRect.left = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        }
    }

}

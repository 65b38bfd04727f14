/*
 * Shows the products of one brand, taken from the brandId intent extra, in a four-column grid that
 * requests 48 items per page. loadProducts sends the page number, brand and current sort order to
 * the brand API, and handleResult appends each page to the products list before showProducts
 * displays it and advances pageNumber. The scroll listener asks for the next page when the last
 * visible item comes within half a page of the end. The adapter's sort callbacks empty the list
 * and start again at page one. Two flags stop overlapping requests: canLoadMore for scroll loads
 * and canLoad for sort changes, and both are set back to true by handleResult and onError.
 */
package cn.belreren.etb.activity.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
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
import cn.belreren.etb.adapter.product.InternationalBrandProductAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.other.InternationalBrandDetailBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.ui.recyclerview.layoutmanager.FocusGridLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 国际品牌详情
 */

public class InternationalBrandDetailActivity extends BaseActivity {


    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.classify_rv)
    RecyclerView classifyRv;
    private boolean needDecoration;//是否需要调用分割线
    private FocusGridLayoutManager layoutManager;//网格布局管理器
    private InternationalBrandProductAdapter adapter;//适配器
    private Context context; //上下文
    private String brandId; //品牌id
    private List<InternationalBrandDetailBean.ProductListBean> products;
    @BindView(R.id.view_1)
    PercentLinearLayout view1;
    @BindView(R.id.view_2)
    PercentLinearLayout view2;
    @BindView(R.id.goto_search_btn)
    Button gotoSearchBtn;
    /**
     * Holds the next page to request: it starts at 1, showProducts raises it after each shown
     * page, and every sort callback sets it back to 1.
     */
    private int pageNumber;//当前页码
    /**
     * Also used as the load-ahead distance in the scroll listener (half of it, 24 items) and as
     * the end test in handleResult, where a shorter page means there is nothing more to fetch.
     */
    private int rowsPerPage = 48;//每页的显示数量
    private String sellOrder;//销量排序  ASC升序 DESC降序
    private String priceOrder;//价格排序 ASC升序 DESC降序
    /**
     * Created once and updated in place between requests, so each key must be either set or
     * removed on every call.
     */
    private Map<String, Object> params;
    /**
     * Static, so every instance of this activity shares it; only the sort callbacks set it to
     * false, and handleResult and onError set it back.
     */
    public static boolean canLoad;//是否可以加载数据，可以的话就去加载，否则不加载
    private ProductBrandApi brandService;//获取品牌下的产品列表接口
    private int maxPosition;//最大能显示多少个视图
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    private List<View> views;//产品界面View
    private boolean hasMore = true; //默认还有更多数据
    private boolean reachedEnd = false; //是否已经滚动到最底部了,默认为false
    /**
     * Cleared by the scroll listener when it starts a load, so the scroll events that arrive while
     * the request runs do not fire duplicates.
     */
    private boolean canLoadMore = true;//可以加载更多数据
    /**
     * The request last started by loadProducts, kept so the next call can cancel it.
     */
    private Subscription pageSubscription;

    boolean isDefaultOrder = false;//是否是默认排序
    boolean isSalesOrder = false;//是否是销量排序
    boolean isPriceAscOrder = false;//是否是价格升序排列
    boolean isPriceDescOrder = false;//是否是价格降序排列

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_international_product);
        ButterKnife.bind(this);
        views = new ArrayList<>();
        maxPosition = Integer.MAX_VALUE / 2;
        context = this;
        needDecoration = true;//需要调用分割线
        pageNumber = 1;
        // Set again here because the static value may still be false from another instance of this
        // screen.
        canLoad = true;
        brandService = new RetrofitManager().create(ProductBrandApi.class);
        products = new ArrayList<>();
        // The order matters: brandId must be read before loadProducts puts it into params, and the
        // layout manager must be set before showProducts attaches the adapter.
        loadBrandId();    //获取品牌Id
        initRecyclerView();//初始化recyclerview
        loadProducts();   //网络请求产品列表
    }

    /**
     * 获取品牌Id
     */
    private void loadBrandId() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null is then put into
        // params unchanged.
        brandId = intent.getStringExtra("brandId");
    }


    private void initRecyclerView() {
        layoutManager = new FocusGridLayoutManager(this, 4);
        layoutManager.getSpanSizeLookup();
        //根据position添加position对应view的所占用的跨度
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 take all four spans, so each fills a whole row; every later
                // position takes one span, which gives four items per row.
                switch (position) {
                    case 0:
                        return 4;
                    case 1:
                        return 4;
                }
                return 1;
            }
        });
        //设置网格布局管理器为垂直布局
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        classifyRv.setLayoutManager(layoutManager);
        // needDecoration is true only on the first run, so calling this method again would not add
        // a second spacing decoration.
        if (needDecoration) {
            //设置item的间距
            classifyRv.addItemDecoration(new ItemSpacingDecoration(5));
            needDecoration = false;//表示已经调用了分割线
        }

        classifyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean canScrollDown;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //是否还能向下滑动
                canScrollDown = ViewCompat.canScrollVertically(classifyRv, 1);

                int weizhi = layoutManager.findLastVisibleItemPosition();  //最后一个可见item的位置
                // The adapter is created by showProducts once the first page has arrived.
                int itemCount = adapter.getItemCount();

                int totalItemCount = itemCount - 1;    //最后一个Item的位置

                //网络请求的判断
                if (hasMore && canLoadMore && (weizhi + rowsPerPage / 2) >= totalItemCount) {
                    // Loads when the last visible position is within 24 of the final one. For
                    // example, with 50 items the final position is 49, so a load starts once
                    // position 25 is visible. canLoadMore is cleared first so later scroll events
                    // do not start another request.
                    canLoadMore = false;
                    LogUtil.logError("加载更多");
                    loadProducts(); // 网络请求

                } else {
                    LogUtil.logError("不加载更多");
                }

                //设置最下面的TextView的显示和隐藏
                if (reachedEnd && weizhi == totalItemCount && dy > 0 && !canScrollDown) {
                    // The tip appears only when the final item is visible, the scroll is downward
                    // and the list cannot move further; reachedEnd chooses the end message over
                    // the loading message.
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsTv.setText("已经滑动到底部了!");

                    //提示显示
                } else if (weizhi == totalItemCount && dy > 0 && !canScrollDown) {
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsTv.setText("正在加载更多!");
                } else {
                    // Hidden on any scroll that is upward or not at the final item.
                    tipsTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setIconBounds() {
        // The four sort icons are loaded here and each is given a 32 by 32 bound at the origin.
        Drawable defaultIcon = getResources().getDrawable(R.drawable.product_default_icon);
        Drawable salesIcon = getResources().getDrawable(R.drawable.product_sales_icon);
        Drawable priceAscIcon = getResources().getDrawable(R.drawable.product_price_rice_icon);
        Drawable priceDesIcon = getResources().getDrawable(R.drawable.product_price_drop_icon);

        defaultIcon.setBounds(0, 0, 32, 32); //设置边界
        salesIcon.setBounds(0, 0, 32, 32); //设置边界
        priceAscIcon.setBounds(0, 0, 32, 32); //设置边界
        priceDesIcon.setBounds(0, 0, 32, 32); //设置边界

    }

    @OnClick({R.id.back_btn, R.id.menu_btn, R.id.goto_search_btn})
    public void onClick(View view) {
        // Each button plays the click effect before it acts; back closes this screen and search
        // opens SearchActivity on top of it.
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.clickEffect(view, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.clickEffect(view, context);
                showMenu();
                break;
            case R.id.goto_search_btn:
                ClickUtils.clickEffect(view, context);
                startActivity(new Intent(this, SearchActivity.class));
                break;

        }
    }

    /**
     * 网络请求 获取某一品牌下的产品列表
     */
    private void loadProducts() {
        // A page still on its way belongs to the previous sort, so it is dropped.
        if (pageSubscription != null) pageSubscription.unsubscribe();
        // Because the map is reused, the page, brand and sort keys below overwrite or remove
        // whatever the previous request left in it.
        if (params == null) params = new HashMap<>();
        params.put("rowsPerPage", rowsPerPage);
        params.put("pageNumber", pageNumber);

        // A blank sort field removes its key, so after a switch from sales order to price order
        // the old sellOrder is not sent.
        if (StringUtils.isNotBlank(sellOrder)) {
            params.put("sellOrder", sellOrder);
        } else {
            params.remove("sellOrder");
        }

        if (StringUtils.isNotBlank(priceOrder)) {
            params.put("productPriceOrder", priceOrder);
        } else {
            params.remove("productPriceOrder");
        }

        params.put("brandId", brandId);
        final List<InternationalBrandDetailBean.ProductListBean> items = new ArrayList<>(); //使用临时变量接收,通过判断再决定是否要添加到原始的集合
        // Results arrive on the main thread, so the callbacks below can change views and adapter
        // state directly.
        Subscription subscription = brandService.getBrandDetail(params) //请求getBrandDetail方法, 获取某一品牌下的产品列表
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InternationalBrandDetailBean>(context) {

                    @Override
                    public void onNext(InternationalBrandDetailBean brand_detail) {

                        handleResult(brand_detail);
                    }

                    public void handleResult(InternationalBrandDetailBean brand_detail) {

                        String image = brand_detail.getIbpImage();

                        // When the first page has no product list, the second view is shown and
                        // its search button gets focus; any other response shows the product view.
                        if (brand_detail.getProductList() == null && pageNumber == 1) {
                            view1.setVisibility(View.GONE);
                            view2.setVisibility(View.VISIBLE);
                            ClickUtils.requestFocus(gotoSearchBtn);

                        } else {
                            view1.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.GONE);

                        }

                        if (brand_detail != null) {
                            if (brand_detail.getProductList() == null) return;
                            items.addAll(brand_detail.getProductList());
                            if (items.size() < rowsPerPage) {//返回的数据小于默认请求数量,说明已经滚动到底部了,不能再去请求接口了
                                // For example, 30 items against the 48 requested ends paging.
                                // Exactly 48 keeps paging open, and if the next page then comes
                                // back empty, its size of 0 ends it.
                                hasMore = false;
                                reachedEnd = true;

                            } else {

                                hasMore = true;

                                reachedEnd = false;

                            }

                            // The page is added to the accumulated list before showProducts, which
                            // then advances pageNumber.
                            products.addAll(items);

                            showProducts(classifyRv, products, image);  //显示产品数据
                        }

                        // Scroll loading and sorting are enabled again only after the page has
                        // been handled.
                        canLoad = true;
                        canLoadMore = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logError("error:" + e);
                        super.onError(e);
                        // Allows the scroll listener to retry the same page and the sort tabs to
                        // send again.
                        canLoad = true;
                        canLoadMore = true;
                    }
                });
        // Kept in subscriptions and also as pageSubscription, so the next loadProducts call can
        // cancel a response that is still pending.
        subscriptions.add(subscription);
        pageSubscription = subscription;
    }

    /**
     * 显示产品列表数据
     *
     * @param recyclerView
     * @param list
     * @param image
     */
    private void showProducts(final RecyclerView recyclerView, final List<InternationalBrandDetailBean.ProductListBean> list, String image) {
        // The adapter is built once, when the first page arrives; later pages only notify it of
        // the change.
        if (adapter == null) {
            // The sort callbacks override adapter methods and change this activity's paging and
            // sort state directly.
            adapter = new InternationalBrandProductAdapter(this, list, image) {
                @Override
                public void onDefaultSortClick() {
                    // All four sort callbacks follow the same steps: go back to page 1, mark their
                    // own flag, empty the list and refresh it, and only then try to load.
                    pageNumber = 1;
                    isDefaultOrder = true;
                    isSalesOrder = false;
                    isPriceAscOrder = false;
                    isPriceDescOrder = false;
                    products.clear();
                    notifyDataSetChanged();
                    // canLoad gates sort changes while a request is running. It is cleared before
                    // the request and restored in handleResult. When a request is already running,
                    // the sort flag is reverted and the order fields keep the running request's
                    // order, so its later pages follow the page being shown.
                    if (InternationalBrandDetailActivity.canLoad) {
                        InternationalBrandDetailActivity.canLoad = false;
                        sellOrder = null;
                        priceOrder = null;
                        loadProducts();

                    } else {
                        isDefaultOrder = false;
                        ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                    }
                    // Scrolls to the top whether or not a load started, because the list has
                    // already been emptied.
                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void onSalesSortClick() {
                    pageNumber = 1;
                    isSalesOrder = true;
                    isDefaultOrder = false;
                    isPriceAscOrder = false;
                    isPriceDescOrder = false;
                    products.clear();
                    notifyDataSetChanged();
                    if (InternationalBrandDetailActivity.canLoad) {
                        InternationalBrandDetailActivity.canLoad = false;
                        priceOrder = null;
                        // Sales order is sent as DESC with no price order; the two price callbacks
                        // send ASC or DESC with no sales order.
                        sellOrder = "DESC";
                        loadProducts();

                    } else {
                        isSalesOrder = false;
                        ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                    }
                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void onPriceUpSortClick() {
                    pageNumber = 1;
                    isPriceAscOrder = true;
                    isDefaultOrder = false;
                    isSalesOrder = false;
                    isPriceDescOrder = false;
                    products.clear();
                    notifyDataSetChanged();
                    if (InternationalBrandDetailActivity.canLoad) {
                        InternationalBrandDetailActivity.canLoad = false;
                        sellOrder = null;
                        priceOrder = "ASC";
                        loadProducts();

                    } else {
                        isPriceAscOrder = false;
                        ToastUtils.showToast("您太快了!网速跟不上您的手速了!!");
                    }
                    recyclerView.scrollToPosition(0);
                }

                @Override
                public void onPriceDownSortClick() {
                    pageNumber = 1;
                    isPriceDescOrder = true;
                    isDefaultOrder = false;
                    isSalesOrder = false;
                    isPriceAscOrder = false;
                    products.clear();
                    notifyDataSetChanged();
                    if (InternationalBrandDetailActivity.canLoad) {
                        InternationalBrandDetailActivity.canLoad = false;
                        sellOrder = null;
                        priceOrder = "DESC";
                        loadProducts();

                    } else {
                        isPriceDescOrder = false;
                        ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                    }
                    recyclerView.scrollToPosition(0);
                }
            };
            // Stable ids have to be set before setAdapter, because RecyclerView refuses this
            // change once the adapter has observers.
            adapter.setHasStableIds(true);


            recyclerView.setAdapter(adapter);
            setIconBounds(); //设置iconBounds
            // pageNumber moves on only after a page is shown, so a failed request retries the same
            // page; after the first page, 1 becomes 2.
            pageNumber++; //网络请求成功页面+1

        } else {

            // Item animations are turned off once later pages arrive, so the full refresh below
            // redraws the rows without animating them.
            recyclerView.setItemAnimator(null);
            pageNumber++; //网络请求成功页面+1

            adapter.notifyDataSetChanged();
        }
        // Runs after every page, so the click and focus listeners are set again each time.
        setItemListeners();
    }


    /**
     * 给产品列表item加点击事件
     */
    private void setItemListeners() {
        adapter.setOnBrandItemClickListener(new InternationalBrandProductAdapter.OnBrandItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                ClickUtils.clickEffect(view, context);
                // The position is checked against products before it is used as an index, so a
                // click on a position past the end of the list opens nothing.
                if (products != null && position < products.size()) {

                    Intent intent = new Intent(InternationalBrandDetailActivity.this, ProductDetailActivityV3.class);
                    intent.putExtra("productId", products.get(position).getProductId());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClicked(View view, int position) {

            }
        });
        adapter.setOnBrandItemFocusListener(new InternationalBrandProductAdapter.OnBrandItemFocusListener() {
            @Override
            public void onItemFocused(View view, int position) {

            }
        });
    }

    /**
     * 设置item之间的间距
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            int position = parent.getChildPosition(view);

            // Every item except the first gets the spacing on all four sides, so neighbouring
            // items sit two spacings apart, which is 10 with the value 5 used here.
            if (position != 0) {
                outRect.right = spacing;
                outRect.left = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else if (position == 0) {
                // The first item gets negative side offsets of five spacings, which is -25 with
                // spacing 5, so it is widened on both sides beyond its normal bounds; it gets no
                // top offset.
                outRect.right = -spacing * 5;
                outRect.left = -spacing * 5;
                outRect.bottom = spacing;
            }
        }
    }


}

/*
 * Shows a paged three-column grid of clean-up products filtered by a style tab. A tab click resets
 * the page to 1 and calls loadProducts, whose result replaces the grid. Scrolling near the end
 * calls loadNextPage, whose result is appended. Both paths share pageNumber, params and style, and
 * the flags loading, hasMore and reachedEnd decide when the next request may start and which
 * bottom message shows. onCreate must bind the views and set context before initData, because
 * initData's simulated tv1 click makes the first request.
 */
package cn.belreren.etb.activity.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.adapter.double12.CleanUpDouble11AdapterV4;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.double11.CleanUpProductBeanV4;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.BrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.widget.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class CleanUpProductActivityV4 extends BaseActivity {
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.bottom_tip_tv)
    TextView bottomTipTv;

    @BindView(R.id.clean_up_rv)
    RecyclerView cleanUpRv;
    private Context context;
    private BrandApi service;
    private LoadingAction loadingTransformer;

    private CleanUpDouble11AdapterV4 adapter;
    private GridLayoutManager layoutManager;
    private List<CleanUpProductBeanV4> products;
    /**
     * Page size sent to the server and also the end-of-data test: any page shorter than 24 items
     * means no further pages are requested.
     */
    private int rowsPerPage = 24;
    /**
     * One-based page index; it is raised before a next-page request and lowered again if that
     * request fails.
     */
    private int pageNumber = 1;
    /**
     * True means a next-page request may start; it is false only while one is in flight and is set
     * back to true on both result and error.
     */
    private boolean loading = true;
    /**
     * hasMore gates the scroll trigger, while reachedEnd selects the end-of-list message; both are
     * set together from each page's size.
     */
    private boolean hasMore = true;
    private boolean reachedEnd = false;

    /**
     * Reused across requests, so a "style" key stays in it until a tab click clears it.
     */
    private Map<String, Object> params;
    /**
     * The selected tab's style name; it is compared with tv1's text to decide whether to filter,
     * and with fixed names in updateStyleTabs to pick the highlighted tab.
     */
    private String style;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_up_clean);
        // Binding has to happen before initData, since initData uses the bound views and clicks
        // tv1.
        ButterKnife.bind(this);
        context = this;
        style = "";
        initData();
    }

    @OnClick({R.id.goback_btn, R.id.menu_btn, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.handleClick(view, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(view, context);
                showMenu();
                break;
            case R.id.tv1:
                // Each tab uses its label as the style, clears params so the previous tab's style
                // key is not sent again, and restarts at page 1.
                style = tv1.getText().toString();
                if (params != null) {
                    params.clear();
                }
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv2:
                style = tv2.getText().toString();
                if (params != null) {
                    params.clear();
                }
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv3:
                style = tv3.getText().toString();
                if (params != null) {
                    params.clear();
                }
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv4:
                // This tab sends a fixed style string instead of its label; that string matches
                // its case in updateStyleTabs.
                style = "中式风格";
                if (params != null) {
                    params.clear();
                }
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv5:
                style = tv5.getText().toString();
                if (params != null) {
                    params.clear();
                }
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv6:
                style = tv6.getText().toString();
                if (params != null) {
                    params.clear();
                }
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv7:
                style = tv7.getText().toString();
                if (params != null) {
                    params.clear();
                }
                pageNumber = 1;
                loadProducts();
                break;
            default:
                break;
        }

    }

    private void initData() {
        service = new RetrofitManager().create(BrandApi.class);
        loadingTransformer = new LoadingAction(context);

        // Both button images load only when the header URL is set; the menu URL gets no check of
        // its own.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            com.bumptech.glide.request.target.SimpleTarget<Bitmap> headerTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    // Glide calls this once the bitmap is decoded, and it becomes the back
                    // button's background.
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, headerTarget, context);

            com.bumptech.glide.request.target.SimpleTarget<Bitmap> menuTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }


        // The simulated click goes through onViewClicked, so the first load takes tv1's label as
        // the style and therefore sends no style filter.
        tv1.performClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadProducts() {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // The first tab shows every style, so no style filter is sent for it
        if (!tv1.getText().equals(style)) {
            params.put("style", style);
        }
        // For example, a click on tv2 on page 1 sends style set to tv2's label, rowsPerPage 24 and
        // pageNumber 1.
        params.put("rowsPerPage", rowsPerPage);
        params.put("pageNumber", pageNumber);
        // Only this first-page request shows the loading indicator, through doOnSubscribe and the
        // subscriber that is given loadingTransformer.
        service.getCleanUpProductsV4(params)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loadingTransformer, context) {

                    @Override
                    public void onNext(Object data) {
                        handleProducts((List<CleanUpProductBeanV4>) data);
                    }

                    public void handleProducts(List<CleanUpProductBeanV4> list) {
                        // The toast appears only for an empty first page; a null list skips it.
                        if (pageNumber == 1 && list != null && list.size() == 0) {
                            ToastUtils.showToast("暂无该类型商品");

                        }
                        // The tab highlight follows the server response rather than the click
                        // itself.
                        updateStyleTabs();
                        products = list;
                        setupRecyclerView();
                        // A page of 10 items out of 24 ends paging, while exactly 24 items assumes
                        // there is another page.
                        if (list == null || list.size() < rowsPerPage) {
                            hasMore = false;
                            reachedEnd = true;
                        } else {
                            hasMore = true;
                            reachedEnd = false;
                        }
                    }
                });
    }

    /**
     * Clears every tab, then highlights the one whose fixed style name equals style; any other
     * value leaves no tab highlighted.
     */
    private void updateStyleTabs() {
        tv1.setActivated(false);
        tv2.setActivated(false);
        tv3.setActivated(false);
        tv4.setActivated(false);
        tv5.setActivated(false);
        tv6.setActivated(false);
        tv7.setActivated(false);
        switch (style) {
            case "欧式风格":
                tv2.setActivated(true);
                break;
            case "美式风格":
                tv3.setActivated(true);
                break;
            case "中式风格":
                tv4.setActivated(true);
                break;
            case "现代风格":
                tv5.setActivated(true);
                break;
            case "商照电工":
                tv6.setActivated(true);
                break;
            case "儿童护眼":
                tv7.setActivated(true);
                break;
            case "全部风格":
                tv1.setActivated(true);
                break;
            default:
                break;

        }
    }

    private void setupRecyclerView() {

        // The first call builds the adapter, grid and listeners. Later calls only swap the data,
        // so the scroll listener is added only once.
        if (adapter == null) {
            adapter = new CleanUpDouble11AdapterV4(products, context);
            layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            // Items of view type 1 take one column, all others span the full row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) != 1 ? 3 : 1;
                }
            });
            adapter.setOnItemClickListener(new CleanUpDouble11AdapterV4.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(context, ProductListActivity.class);
                    // The position is looked up in the adapter's own list, and that item's brandId
                    // is passed to the product list screen.
                    intent.putExtra("brandId", ((CleanUpProductBeanV4) adapter.getProducts().get(position)).brandId);
                    startActivity(intent);
                }
            });

            cleanUpRv.setLayoutManager(layoutManager);
            cleanUpRv.setAdapter(adapter);
            cleanUpRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // True when the list cannot scroll any further down.
                    boolean isBottom = !ViewCompat.canScrollVertically(recyclerView, 1);

                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    int isLast = adapter.getItemCount() - 1;

                    // Load the next page once the list is within half a page of its end
                    if (hasMore && loading && lastVisible + rowsPerPage / 2 >= isLast) {
                        loading = false;
                        pageNumber++;
                        loadNextPage();
                    }
                    // The end message needs reachedEnd plus a downward scroll at the very bottom.
                    // At the bottom with more pages pending, the loading message shows instead,
                    // and any other scroll hides the tip.
                    if (reachedEnd && lastVisible == isLast && dy > 0 && isBottom) {
                        bottomTipTv.setVisibility(View.VISIBLE);
                        bottomTipTv.setText("已经滑动到底部了!");
                    } else {
                        if (lastVisible == isLast && dy > 0 && isBottom) {
                            bottomTipTv.setVisibility(View.VISIBLE);
                            bottomTipTv.setText("正在加载更多!");
                        } else {
                            bottomTipTv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            adapter.setProducts(products);
        }

    }

    private void loadNextPage() {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // Same filter rule as loadProducts; params still holds the keys from the previous request
        // and only the page number changes.
        if (!tv1.getText().equals(style)) {
            params.put("style", style);
        }
        params.put("rowsPerPage", rowsPerPage);
        params.put("pageNumber", pageNumber);
        // Captured so a response can be recognised as stale if a tab click has reset pageNumber
        // while it was in flight.
        final int requestPage = pageNumber;
        service.getCleanUpProductsV4(params)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleProducts((List<CleanUpProductBeanV4>) data);
                    }

                    public void handleProducts(List<CleanUpProductBeanV4> list) {
                        // The trigger is re-enabled before the stale check, so a dropped response
                        // still allows later loads. For example, if page 3 is pending and tv2 is
                        // tapped, pageNumber becomes 1 and the page 3 result is discarded.
                        loading = true;
                        if (requestPage != pageNumber) return;
                        // Only this page is held here; the adapter accumulates the pages.
                        products = list;
                        updateAdapter(list);
                        // The same end rule as the first page: a short page stops further
                        // scroll-triggered loads.
                        if (list.size() < rowsPerPage) {
                            hasMore = false;
                            reachedEnd = true;
                        } else {
                            hasMore = true;
                            reachedEnd = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If no tab switch happened, a failed page 2 puts pageNumber back to 1, so
                        // the next scroll trigger increments it and asks for page 2 again.
                        super.onError(e);
                        // Re-enables the scroll trigger after a failure so a later scroll can
                        // request the same page again.
                        if (requestPage == pageNumber) pageNumber--;
                        loading = true;
                    }

                });

    }

    private void updateAdapter(List<CleanUpProductBeanV4> list) {

        // Appends to the items already shown instead of replacing them.
        adapter.addProducts(list);
    }

}

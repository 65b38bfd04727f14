/*
 * Shows one brand's detail page as a grid. The brand record fetched for the brandId intent extra
 * becomes the first list entry, and that brand's products, requested fifty per page, follow it,
 * each wrapped in its own BrandDetailBean. Product loading starts only once the brand detail has
 * arrived and the adapter exists, and later pages come from a scroll listener installed after the
 * first page. beanList, pageNumber, params, hasMore and canLoadMore are shared by the first-page
 * and later-page paths, with all callbacks observed on the main thread.
 */
package cn.belreren.etb.activity.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.double12.BrandDetailDouble11Adapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.double11.BrandDetailBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.BrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandDetailDouble11Activity extends BaseActivity {

    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.brand_detail_rv)
    RecyclerView brandDetailRv;
    /**
     * Created together with the adapter in setupAdapter(); the scroll listener reads the last
     * visible position from it.
     */
    private GridLayoutManager layoutManager;

    private BrandDetailDouble11Adapter adapter;
    private Context context;
    private String brandId;
    private BrandApi service;
    private List<BrandDetailBean> beanList;
    private LoadingAction loader;
    private List<ProductBean> products;
    private Map<String, Object> params;
    /**
     * Sent as rowsPerPage. A reply with fewer items than this counts as the last page, and half of
     * this value sets how early the next page is requested.
     */
    private int pageSize = 50;
    /**
     * One-based page index, advanced before each further page is requested and stepped back if
     * that request fails.
     */
    private int pageNumber = 1;
    /**
     * Stops overlapping load-more requests. It is cleared when a request starts and set again when
     * that request delivers data or fails.
     */
    private boolean canLoadMore = true;
    /**
     * True while the latest page came back full; it gates further loading together with
     * canLoadMore, and noMoreData is always set to its inverse.
     */
    private boolean hasMore = true;
    private boolean noMoreData = false;
    private boolean scrollIdle = true;

    /**
     * The layout is bound before initData() because the Glide callbacks set backgrounds on the
     * bound buttons. context is assigned first because LoadingAction and GlideUtils both take it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double11_detail_brand);
        ButterKnife.bind(this);
        context = this;
        initData();
        // Paging state is reset before the first request, so the first product page asked for is
        // page 1.
        pageNumber = 1;
        canLoadMore = true;
        loadBrandDetail();
    }

    private void initData() {
        brandId = getIntent().getStringExtra("brandId");
        loader = new LoadingAction(context);
        service = new RetrofitManager().create(BrandApi.class);
        // The bitmaps arrive asynchronously; each SimpleTarget wraps its bitmap in a
        // BitmapDrawable built from this activity's resources and sets it as the button
        // background.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> goBackTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, goBackTarget, context);
            SimpleTarget<Bitmap> menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until the brand detail response arrives, so resuming before then does
        // nothing.
        if (adapter != null) {
            adapter.currentVideo.onVideoResume();
        }
    }

    /**
     * Fetches the brand record. On success it appends the record to beanList, builds or refreshes
     * the adapter, and only then starts the first product page, which places the products after
     * the brand entry.
     */
    private void loadBrandDetail() {
        // Both subscribeOn and observeOn use the main thread, so the callbacks below can touch
        // views and the shared fields directly.
        service.getBrandDetail(brandId)
                .doOnSubscribe(loader)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loader, context) {
                    @Override
                    public void onNext(Object o) {
                        addBrand((BrandDetailBean) o);
                    }

                    public void addBrand(BrandDetailBean brandDetailBean) {
                        if (beanList == null) {
                            beanList = new ArrayList<>();
                        }
                        beanList.add(brandDetailBean);
                        setupAdapter();
                        loadProducts();
                    }

                });
    }

    /**
     * Requests the first product page. params is reused across requests, so each call overwrites
     * all three keys, and the response handler appends the products and installs the scroll
     * listener that drives later pages.
     */
    private void loadProducts() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("rowsPerPage", pageSize);
        params.put("pageNumber", pageNumber);
        params.put("brandId", brandId);
        service.getHotProducts(params)
                .doOnSubscribe(loader)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loader, context) {
                    @Override
                    public void onNext(Object o) {
                        addProducts((List<ProductBean>) o);
                    }

                    public void addProducts(List<ProductBean> data) {
                        products = data;
                        if (beanList == null) {
                            beanList = new ArrayList<>();
                        }
                        for (int i = 0; i < data.size(); i++) {
                            BrandDetailBean detailBean = new BrandDetailBean();
                            detailBean.productBeans = data.get(i);
                            beanList.add(detailBean);
                        }
                        adapter.setBrands(beanList);
                        // Added inside the first page's success callback, so scroll-driven paging
                        // begins only after that page has loaded.
                        brandDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                    try {
                                        if (context != null) {
                                            Glide.with(context).pauseRequests();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    scrollIdle = false;

                                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    try {
                                        if (context != null) {
                                            Glide.with(context).resumeRequests();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    scrollIdle = true;
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Example: with pageSize 50 the margin is 25. If the adapter
                                // reports 51 items, itemCount is 50, and the next page is
                                // requested once the last visible position reaches 25. pageNumber
                                // is advanced before the call so the request asks for the next
                                // page.
                                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                                int itemCount = adapter.getItemCount() - 1;
                                if (hasMore && canLoadMore && lastVisibleItem + pageSize / 2 >= itemCount) {
                                    canLoadMore = false;
                                    pageNumber++;
                                    loadMoreProducts();
                                }
                            }
                        });
                        // A short page ends paging. Thirty items against pageSize 50 sets hasMore
                        // to false, while exactly 50 leaves it true and asks for one more page,
                        // which may come back empty.
                        if (data.size() < pageSize) {
                            hasMore = false;
                            noMoreData = true;
                        } else {
                            hasMore = true;
                            noMoreData = false;
                        }
                    }
                });

    }

    /**
     * Requests page pageNumber without the loader that loadProducts passes. On failure it restores
     * the paging state so a later scroll retries the same page.
     */
    private void loadMoreProducts() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("rowsPerPage", pageSize);
        params.put("pageNumber", pageNumber);
        params.put("brandId", brandId);
        service.getHotProducts(params)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        addMoreProducts((List<ProductBean>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoing the increment makes the next scroll request this same page
                        // again.
                        super.onError(e);
                        pageNumber--;
                        canLoadMore = true;
                    }

                    public void addMoreProducts(List<ProductBean> data) {
                        // Products are appended to the same beanList, so adapter.setBrands
                        // receives the whole accumulated list, not just this page.
                        products = data;
                        if (beanList == null) {
                            beanList = new ArrayList<>();
                        }
                        for (int i = 0; i < data.size(); i++) {
                            BrandDetailBean detailBean = new BrandDetailBean();
                            detailBean.productBeans = data.get(i);
                            beanList.add(detailBean);
                        }
                        adapter.setBrands(beanList);
                        if (data.size() < pageSize) {
                            hasMore = false;
                            noMoreData = true;
                        } else {
                            hasMore = true;
                            noMoreData = false;
                        }
                        // Re-enabled after hasMore has been updated for this page.
                        canLoadMore = true;
                    }
                });
    }

    /**
     * The first call builds the adapter, the five-column grid and the click handler; later calls
     * only hand the current beanList to the existing adapter.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new BrandDetailDouble11Adapter(beanList, context);
            layoutManager = new GridLayoutManager(context, 5);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 1 take one column, all others span the full row
                    if (adapter.getItemViewType(position) != 1) {
                        return 5;
                    } else {
                        return 1;
                    }
                }
            });
            // Looks up the item by position in the adapter's own list. The product detail page
            // opens only when that item's product has a non-null id, which is passed as the
            // productId extra.
            adapter.setItemClickListener(new BrandDetailDouble11Adapter.ItemClickListener() {
                @Override
                public void onClick6(View view, int position) {
                    if (((BrandDetailBean) adapter.getBrands().get(position)).productBeans.getProductId() != null) {
                        Intent intent = new Intent(context, ProductDetailActivityV3.class);
                        intent.putExtra("productId", ((BrandDetailBean) adapter.getBrands().get(position)).productBeans.getProductId());
                        startActivity(intent);
                    }
                }
            });
            brandDetailRv.setLayoutManager(layoutManager);
            brandDetailRv.setAdapter(adapter);
        } else {
            adapter.setBrands(beanList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same guard as onResume: there is nothing to pause before the adapter exists.
        if (adapter != null) {
            adapter.currentVideo.onVideoPause();
        }
    }

    /**
     * Both buttons pass the click to ClickUtils.handleClick before acting. Back then closes this
     * activity, and menu calls the inherited showMenu().
     */
    @OnClick({R.id.goback_btn, R.id.menu_btn})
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
        }
    }
}

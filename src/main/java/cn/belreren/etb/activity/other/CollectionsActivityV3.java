/*
 * Shows the user's favorites in two tabs: products filtered by a type list, and brands filtered by
 * a brand-type list. On start it fetches the types into typeRv. Picking a type requests the first
 * product page, and later pages arrive through the adapter's load-more callback. The callbacks
 * share pageIndex, hasMore and the two scroll flags, which decide whether a page replaces or
 * extends the list. The brand tab puts a brand-type adapter into the same typeRv, and picking a
 * brand type fetches brands that are split by initial letter into brandListRv. Every response is
 * observed on the main thread.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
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
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.product.FavoriteClassifyBrandAdapter;
import cn.belreren.etb.adapter.product.FavoritesBrandTypeAdapter;
import cn.belreren.etb.adapter.product.FavoritesProductAdapter;
import cn.belreren.etb.adapter.product.FavoritesTypeAdapter;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.bean.product.FavoritesBrandProductBean;
import cn.belreren.etb.bean.product.FavoritesBrandTypeBean;
import cn.belreren.etb.bean.product.FavoritesProductBean;
import cn.belreren.etb.bean.product.FavoritesTypeBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CollectionsActivityV3 extends BaseActivity {

    @BindView(R.id.rootView)
    PercentRelativeLayout rootView;

    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.goto_search_btn)
    Button gotoSearchBtn;

    @BindView(R.id.product_tv)
    TextView productTv;
    @BindView(R.id.brand_tv)
    TextView brandTv;

    @BindView(R.id.productList_rv)
    RecyclerView productListRv;//商品列表
    @BindView(R.id.brandList_rv)
    RecyclerView brandListRv;//品牌列表

    @BindView(R.id.type_rv)
    RecyclerView typeRv;//大类列表
    @BindView(R.id.type_ll)
    PercentLinearLayout typeLl;//大类Linear
    @BindView(R.id.noData_tv)
    TextView noDataTv;//无数据
    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;//无数据
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.load_tip_tv)
    TextView loadTispTv;

    private FavoritesTypeAdapter typeAdapter;//大类adapter
    private List<FavoritesTypeBean> typeList;//大类列表List
    private MainApi apiService;
    private List<FavoritesProductBean> products;//商品列表List
    private FavoritesProductAdapter productAdapter;//商品列表adapter
    /**
     * Starts at 1 and goes up by one for each load-more. A page shorter than pageSize sets it to
     * -1, and -1 makes the load-more listener end the footer instead of sending another request.
     */
    private int pageIndex;// 当前页码
    /**
     * A page of exactly 48 items means more may follow and a shorter page marks the last one. A
     * page of more than 48 items matches neither branch of either response handler, so it is not
     * shown.
     */
    private int pageSize = 48;// 每页条数
    private LoadingAction progressDialog;//加载条
    private Context context;
    /**
     * Sent as the "name" filter. It is empty for the 全部 entry.
     */
    private String selectedType;//选择的相应类型
    private boolean isLoading = false;//加载标记
    /**
     * Holds only the latest load-more request, so that a type change can cancel it.
     */
    private Subscription pageSubscription;

    /**
     * Routes the toolbar and tab taps. Only the search, menu and back buttons play the click
     * animation. Each tab tap refetches its list from the server rather than reusing earlier
     * results.
     */
    @OnClick({R.id.back_btn, R.id.goto_search_btn, R.id.menu_btn,
            R.id.product_tv, R.id.brand_tv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_search_btn:
                ClickUtils.playClickAnimation(view);
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.product_tv:
                loadTypes();
                break;
            case R.id.brand_tv:
                loadBrands();
                break;
            case R.id.menu_btn:
                ClickUtils.playClickAnimation(view);
                showMenu();
                break;
            case R.id.back_btn:
                ClickUtils.playClickAnimation(view);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_v3);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        context = this;
        // The menu image comes from menuImageUrl, but it is requested only inside this
        // headerImageUrl check. Each bitmap arrives asynchronously and replaces the button's
        // background.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget backTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, backTarget, context);
            SimpleTarget menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
        apiService = new RetrofitManager().create(MainApi.class);
        // Paging starts at page 1 in replace mode, so the first product response goes through
        // setupProductList.
        pageIndex = 1;
        hasMore = false;
        progressDialog = new LoadingAction(context);
        loadTypes();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // These fields default to false and type clicks are gated on them. Setting them here lets
        // the first type click work before the product list has ever scrolled.
        isProductListIdle = true;
        isProductListSettled = true;
    }
    /**
     * Fetches the product types and recolors the tabs to mark the product tab. A null reply still
     * recolors the tabs and nulls typeList, but leaves typeRv as it was.
     */
    private void loadTypes() {
        Subscription subscription = apiService.getFavoritesTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object model) {
                        onDataLoaded((List) model);

                    }

                    private void onDataLoaded(List<FavoritesTypeBean> data) {
                        productTv.setBackgroundColor(getResources().getColor(R.color.classify_rv1));
                        brandTv.setBackgroundColor(getResources().getColor(R.color.btn_select_not));
                        typeList = data;
                        if (data != null) {
                            setupTypeList();
                        }
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Builds the type adapter once and refreshes its data on later calls. setAdapter runs on both
     * paths because the brand tab may have put its own adapter into typeRv. The click listener is
     * set again on each call.
     */
    private void setupTypeList() {
        if (typeAdapter == null) {
            typeAdapter = new FavoritesTypeAdapter(typeList);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
            typeRv.setLayoutManager(layoutManager2);
        } else {
            typeAdapter.setNewData(typeList);
        }
        typeRv.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new FavoritesTypeAdapter.FavoritesTypeClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps are dropped while the product list is being dragged.
                if (isProductListSettled && isProductListIdle) {
                    isLoading = true;
                    // Only a load-more request is kept in pageSubscription. Cancelling it keeps a
                    // page of the previous type from being appended, and loadMoreComplete ends the
                    // adapter's pending load-more state.
                    if (pageSubscription != null && !pageSubscription.isUnsubscribed()) {
                        pageSubscription.unsubscribe();
                        productAdapter.loadMoreComplete();
                    }
                    // Clearing matters because hasMore can still be true from the previous type.
                    // In that case the first page below is appended to this emptied list instead
                    // of replacing it.
                    if (productAdapter != null) {
                        // Clears the adapter's backing list before the new page arrives and
                        // notifies the adapter.
                        productAdapter.getData().clear();
                        productAdapter.notifyDataSetChanged();
                    }
                    // A type whose count is zero shows the empty view viewBg2 and sends no
                    // request.
                    if (typeList.get(position).getCount() != 0) {
                        productListRv.setVisibility(View.VISIBLE);
                        brandListRv.setVisibility(View.GONE);
                        viewBg2.setVisibility(View.GONE);

                        // Each type selection restarts paging at page 1.
                        pageIndex = 1;
                        typeAdapter.selectView(v);
                        // The 全部 entry maps to an empty name filter. Every other entry sends its
                        // own name.
                        if (typeList.get(position).getName().equals("全部")) {
                            selectedType = "";
                            loadProducts();
                        } else {
                            selectedType = typeList.get(position).getName();
                            loadProducts();
                        }
                    } else {
                        productListRv.setVisibility(View.GONE);
                        brandListRv.setVisibility(View.GONE);
                        viewBg2.setVisibility(View.VISIBLE);
                        typeAdapter.selectView(v);
                    }

                }
            }
        });
    }

    private GridLayoutManager productLayoutManager;

    /**
     * Requests page pageIndex of selectedType with the progress dialog shown on subscribe, and
     * applies the reply according to hasMore.
     */
    private void loadProducts() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", selectedType);
        params.put("start", pageIndex);
        params.put("size", pageSize);

        Subscription subscription = apiService.getFavoritesByType(params)
                .doOnSubscribe(progressDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object model) {
                        onDataLoaded((List) model);
                    }

                    private void onDataLoaded(List<FavoritesProductBean> data) {
                        isLoading = false;
                        progressDialog.dismissDialog();
                        // Example with hasMore false: a 48-item reply replaces the list through
                        // setupProductList and turns hasMore on, so later pages append. A 30-item
                        // reply also replaces the list, but it sets pageIndex to -1 to mark the
                        // last page.
                        if (data.size() == pageSize) {
                            if (hasMore) {
                                hasMore = true;
                                productAdapter.addData(data);
                                productAdapter.notifyDataSetChanged();
                            } else {
                                hasMore = true;
                                products = data;
                                setupProductList();

                            }
                        } else if (data.size() < pageSize) {
                            pageIndex = -1;
                            if (hasMore) {
                                hasMore = false;
                                productAdapter.addData(data);
                                productAdapter.notifyDataSetChanged();

                            } else {
                                hasMore = false;
                                products = data;
                                setupProductList();

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After an error the next response is appended rather than replacing the
                        // list, once an adapter exists.
                        hasMore = productAdapter != null;
                        progressDialog.dismissDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    private boolean hasMore;//是否有下一分页

    /**
     * Sends the same request as loadProducts but without the progress dialog. Appended pages also
     * tell the adapter whether loading finished (loadMoreComplete) or no data remains
     * (loadMoreEnd).
     */
    private void loadMoreProducts() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", selectedType);
        params.put("start", pageIndex);
        params.put("size", pageSize);

        Subscription subscription = apiService.getFavoritesByType(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object model) {
                        onDataLoaded((List) model);
                    }

                    private void onDataLoaded(List<FavoritesProductBean> data) {
                        isLoading = false;
                        // The load-more listener sets hasMore to true before calling here, so a
                        // full page is appended. For example, a 48-item page 2 leaves pageIndex at
                        // 2, and the next load-more asks for page 3.
                        if (data.size() == pageSize) {
                            if (hasMore) {
                                hasMore = true;
                                productAdapter.addData(data);
                                productAdapter.notifyDataSetChanged();
                                productAdapter.loadMoreComplete();
                            } else {
                                hasMore = true;
                                products = data;
                                setupProductList();

                            }
                        } else if (data.size() < pageSize) {
                            pageIndex = -1;
                            if (hasMore) {
                                hasMore = false;
                                productAdapter.addData(data);
                                productAdapter.notifyDataSetChanged();
                                productAdapter.loadMoreEnd();
                            } else {
                                hasMore = false;
                                products = data;
                                setupProductList();

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Leaves hasMore true so that the next reply is appended to the list.
                        hasMore = true;
                    }
                });
        // Stored so that a type tap can cancel this request before it lands.
        pageSubscription = subscription;
        subscriptions.add(subscription);
    }
    private boolean isProductListSettled;//列表滚动是否停止
    private boolean isProductListIdle;// 状态是否停止
    /**
     * On first use, creates the product adapter and a grid layout. On later calls it swaps in
     * products. Each call then registers the scroll, child-click and load-more listeners.
     */
    private void setupProductList() {
        if (productAdapter == null) {
            productAdapter = new FavoritesProductAdapter(products);
            productListRv.setAdapter(productAdapter);


            // The grid has four columns. Ordinary items take one cell, so four fit in a row.
            productLayoutManager = new GridLayoutManager(context, 4);
            productLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 类型为2的条目独占一整行
                    if (productAdapter.getItemViewType(position) != 2) {
                        return 1;
                    }
                    return 4;
                }
            });
            productListRv.setLayoutManager(productLayoutManager);
        } else {
            productAdapter.setNewData(products);
        }
        // This listener drives isProductListIdle and the second one below drives
        // isProductListSettled. Both follow the dragging and idle states and ignore settling.
        productListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ViewCompat.canScrollVertically(recyclerView, 1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isProductListIdle = false;
                } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    isProductListIdle = true;
                }
            }
        });

        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CollectionsActivityV3.this, ProductDetailActivityV3.class);
                // position indexes the adapter's data list, so the id comes from the item whose
                // child view was tapped.
                intent.putExtra("productId", productAdapter.getData().get(position).getProductId());
                startActivity(intent);
            }
        });
        productAdapter.setEnableLoadMore(true);
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A pageIndex of -1 means the last, short page has already arrived, so the footer
                // is ended with no request. Otherwise hasMore is forced true so the next page is
                // appended, and the page number advances, for example from 1 to 2.
                if (pageIndex != -1) {
                    hasMore = true;
                    pageIndex++;
                    loadMoreProducts();
                } else {
                    productAdapter.loadMoreEnd();
                }
            }
        });
        productListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isProductListSettled = false;
                } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    isProductListSettled = true;
                }
            }
        });


    }

    /**
     * Holds one inner list per initial letter that matched at least one brand, in letter order.
     */
    private List<List<FavoritesBrandProductBean>> groupedBrands;
    private LinearLayoutManager brandLayoutManager;

    private FavoriteClassifyBrandAdapter classifyBrandAdapter;//品牌列表adapter
    private FavoritesBrandTypeAdapter brandTypeAdapter;//品牌类型adapter


    /**
     * Fetches the brand types. A non-null reply fills typeRv with them and marks the brand tab; a
     * null reply changes nothing.
     */
    private void loadBrands() {

        apiService.getFavoritesBrandTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object model) {
                        onDataLoaded((List) model);

                    }

                    private void onDataLoaded(List<FavoritesBrandTypeBean> data) {
                        if (data != null) {
                            setupBrandList(data);
                            productTv.setBackgroundColor(getResources().getColor(R.color.btn_select_not));
                            brandTv.setBackgroundColor(getResources().getColor(R.color.classify_rv1));
                        }
                    }

                });
    }

    private Map<String, Object> brandParams;//品牌列表参数

    /**
     * Reuses typeRv for the brand types. Its layout manager is set only when the brand-type
     * adapter is first built, and setAdapter replaces whichever adapter the product tab left
     * there.
     */
    private void setupBrandList(List<FavoritesBrandTypeBean> data) {
        if (brandTypeAdapter == null) {
            brandTypeAdapter = new FavoritesBrandTypeAdapter(data);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
            typeRv.setLayoutManager(layoutManager2);
        } else {
            brandTypeAdapter.setNewData(data);
        }
        typeRv.setAdapter(brandTypeAdapter);
        // A new manager is made on every call, but brandListRv receives one only when the brand
        // adapter is first created.
        brandLayoutManager = new LinearLayoutManager(context);

        brandTypeAdapter.setSelectListener(new FavoritesBrandTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelect(String selectId) {
            }
        });
        brandTypeAdapter.setItemClickListener(new FavoritesBrandTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(View v, int position) {
                // brandParams is kept across taps, so each tap overwrites only typeId. A null
                // typeId is sent as an empty string.
                if (brandParams == null) {
                    brandParams = new HashMap<>();
                }
                String typeId = brandTypeAdapter.getData().get(position).typeId;
                typeId = typeId == null ? "" : typeId;
                brandParams.put("typeId", typeId);
                Subscription subscription = apiService.getFavoritesBrandList(brandParams)
                        .doOnSubscribe(progressDialog)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(progressDialog, context) {
                            @Override
                            public void onNext(Object model) {
                                onDataLoaded((List) model);
                            }

                            private void onDataLoaded(List<FavoritesBrandProductBean> data) {
                                // The list object is reused and emptied first so that groups from
                                // the previous brand type do not remain.
                                if (groupedBrands == null) {
                                    groupedBrands = new ArrayList<>();
                                } else {
                                    groupedBrands.clear();
                                }

                                // 按首字母分组
                                for (int i = 0; i < 27; i++) {
                                    List<FavoritesBrandProductBean> group = new ArrayList<>();
                                    // i runs from 0 to 26, so c goes from 'A' (65) through 'Z'
                                    // (90) and ends at '[' (91). A brand is grouped only when its
                                    // letter string equals that single character. For example, "B"
                                    // joins the group built at i = 1, and lowercase or other
                                    // letters are left out.
                                    char c = (char) (i + 65);
                                    for (FavoritesBrandProductBean brand : data) {
                                        if (brand.letter.equals(String.valueOf(c))) {
                                            group.add(brand);
                                        }
                                    }
                                    if (!group.isEmpty()) {
                                        groupedBrands.add(group);
                                    }
                                }
                                // When no brand matched any letter, both lists are hidden and the
                                // empty view viewBg2 is shown.
                                if (groupedBrands != null && groupedBrands.size() > 0) {
                                    if (classifyBrandAdapter == null) {
                                        classifyBrandAdapter = new FavoriteClassifyBrandAdapter(groupedBrands, context);
                                        brandListRv.setLayoutManager(brandLayoutManager);
                                    } else {
                                        classifyBrandAdapter.setNewData(groupedBrands);
                                    }
                                    classifyBrandAdapter.setListener(new FavoriteClassifyBrandAdapter.OnBrandClickListener() {
                                        @Override
                                        public void onClick(String brandId) {
                                        }
                                    });
                                    // Showing brandListRv hides the product list, so only one
                                    // result list is visible at a time.
                                    brandListRv.setVisibility(View.VISIBLE);
                                    productListRv.setVisibility(View.GONE);
                                    viewBg2.setVisibility(View.GONE);
                                    brandListRv.setAdapter(classifyBrandAdapter);
                                } else {
                                    brandListRv.setVisibility(View.GONE);
                                    productListRv.setVisibility(View.GONE);
                                    viewBg2.setVisibility(View.VISIBLE);
                                }


                            }
                        });
                subscriptions.add(subscription);
            }
        });
    }
}

/*
 * Lists the products of one brand, named by the brandId intent extra, in a four-column grid. It
 * has five sort tabs, paging on scroll, a favourite toggle per product, and tap to open the
 * product detail. onCreate binds views and reads brandId; initViews builds the APIs and adapter
 * and ends by clicking the default sort tab, whose handler makes the first request. onViewClicked
 * clears requestParams and puts the sort key, while loadProducts adds brand, page and page size on
 * each call, so load-more requests keep the current sort. Each sort tap resets pageNumber and
 * noMoreData; load-more advances pageNumber and the result handler sets noMoreData.
 */
package cn.belreren.etb.activity.brand;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.adapter.product.ShopProductAdapter2;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.product.PlatinumBrand;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.LoadingView;
import cn.belreren.etb.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PlatinumBrandProductActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate, which also wires onViewClicked to the five sort
     * tabs.
     */
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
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

    private GridLayoutManager gridLayoutManager;
    private ShopProductAdapter2 productAdapter;

    private ProductBrandApi productApi;
    private LoadingAction progressAction;
    private ScreenUtils2 screenUtil;

    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String brandId = "";
    /**
     * One-based. Page 1 replaces the product list and runs the progress action; later pages
     * append.
     */
    private int pageNumber = 1;
    private int rowsPerPage = 40;
    private boolean noMoreData = false;

    /**
     * Reused for every product request, so the sort key survives paging until the next sort tap
     * clears it.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platinum_brand_product);
        ButterKnife.bind(this);
        screenUtil = new ScreenUtils2(this, 1f);
        // Read before initViews, because initViews ends by triggering the first load, which sends
        // brandId.
        brandId = getIntent().getStringExtra("brandId");

        initViews();
    }

    /**
     * Created on the first favourite tap and cleared on each one, so each request carries only its
     * own key.
     */
    private Map<String, Object> favoritesParams;
    private MainApi favoritesApi;

    private void initViews() {
        favoritesApi = new RetrofitManager().create(MainApi.class);

        progressAction = new LoadingAction(this);
        productApi = new RetrofitManager().create(ProductBrandApi.class);
        // Four spans with no span lookup, so each item takes one span and a row holds four
        // products.
        gridLayoutManager = new GridLayoutManager(this, 4);
        productAdapter = new ShopProductAdapter2(this, this, new ArrayList<>(),
                PrefsUtils.SpUtils.get(this, "custom_user_etb"));
        productAdapter.setOnProductActionListener(new ShopProductAdapter2.OnProductActionListener() {
            @Override
            public void onItemClicked(View v, int selected) {
                ClickUtils.handleClick(v, PlatinumBrandProductActivity.this);
                Intent intent = new Intent(PlatinumBrandProductActivity.this, ProductDetailActivityV3.class);
                // selected is an index into productAdapter.products; the id and name go to the
                // detail screen as the extras productId and productName2.
                String productId = productAdapter.products.get(selected).getProductId();
                String productName = productAdapter.products.get(selected).getProductName();
                intent.putExtra("productId", productId);
                intent.putExtra("productName2", productName);
                startActivity(intent);
            }

            @Override
            public void onItemLongClicked(View v, int selected) {
            }

            @Override
            public void onFavoriteClicked(View v, final int selected) {
                // An empty favoritesId makes the else branch send addFavorite with the product's
                // skuId. Each branch updates favoritesId on success, so the next tap on the item
                // takes the other branch.
                String favoritesId = productAdapter.products.get(selected).getFavoritesId();
                //如果存在表示已经收藏，点击就是取消收藏
                if (!TextUtils.isEmpty(favoritesId)) {
                    if (favoritesParams == null)
                        favoritesParams = new HashMap<>();
                    favoritesParams.clear();
                    List<String> list = new ArrayList<>();
                    list.add(favoritesId);
                    // The single id is sent as an array under favoritesIds.
                    favoritesParams.put("favoritesIds", list.toArray());

                    Subscription subscription = favoritesApi.removeFavorite(favoritesParams).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<RespMsg<Object>>(getApplicationContext()) {
                                @Override
                                public void onNext(RespMsg<Object> objectHttpResult) {
                                    handleResult(objectHttpResult);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                public void handleResult(RespMsg<Object> result) {
                                    // On code 200 the id is cleared and only that item is redrawn.
                                    // Any other code just shows the response message and leaves
                                    // the item as it was.
                                    if (result.getCode() == 200) {
                                        ToastUtils.showToast(result.getMsg());
                                        productAdapter.products.get(selected).setFavoritesId("");
                                        productAdapter.notifyItemChanged(selected);
                                    } else {
                                        ToastUtils.showToast(result.getMessage());
                                    }
                                }
                            });
                    // Kept in the inherited subscriptions collection, as is the add request below.
                    subscriptions.add(subscription);
                } else {
                    if (favoritesParams == null)
                        favoritesParams = new HashMap<>();
                    favoritesParams.clear();
                    favoritesParams.put("skuId", productAdapter.products.get(selected).getSkuId());

                    Subscription subscription = favoritesApi.addFavorite(favoritesParams).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<RespMsg<Object>>(getApplicationContext()) {
                                @Override
                                public void onNext(RespMsg<Object> objectHttpResult) {
                                    handleResult(objectHttpResult);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                public void handleResult(RespMsg<Object> result) {
                                    if (result.getCode() == 200) {
                                        ToastUtils.showToast(result.getMsg());
                                        // The string form of the returned data becomes the new
                                        // favoritesId, so a later tap on the same item removes it.
                                        productAdapter.products.get(selected).setFavoritesId(result.getData().toString());
                                        productAdapter.notifyItemChanged(selected);
                                    } else {
                                        ToastUtils.showToast(result.getMessage());
                                    }
                                }


                            });
                    subscriptions.add(subscription);
                }

            }
        });
        // Set up before the first load. It does nothing once noMoreData is true; otherwise it
        // moves to the next page and loads it with the current sort.
        productAdapter.setOnLoadMoreListener(new BaseAdapter2.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!noMoreData) {
                    pageNumber++;
                    loadProducts();
                }
            }
        });
        backBtn.setOnClickListener(this);
        menuBtn.setOnClickListener(this);
        rvProduct.setLayoutManager(gridLayoutManager);
        rvProduct.setAdapter(productAdapter);

        applySortIcons();
        // The programmatic click runs onViewClicked, which selects the default sort and loads page
        // 1. It relies on ButterKnife.bind having attached the @OnClick listener.
        sortDefaultTv.performClick();
    }

    private void applySortIcons() {
        Drawable drawable0 = getResources().getDrawable(R.drawable.product_default_icon);
        Drawable drawable1 = getResources().getDrawable(R.drawable.product_sales_icon);
        Drawable drawable2 = getResources().getDrawable(R.drawable.product_price_rice_icon);
        Drawable drawable3 = getResources().getDrawable(R.drawable.product_price_drop_icon);
        Drawable drawable4 = getResources().getDrawable(R.drawable.product_time_icon);
        // Icons are square, 4% of the screen width: on a 1080-pixel-wide screen that is 43.2, cast
        // to 43 pixels. Bounds must be set here because setCompoundDrawables draws with the bounds
        // it is given.
        int minimumWidth = (int) (screenUtil.getScreenWidth() * 0.04);
        drawable0.setBounds(0, 0, minimumWidth, minimumWidth);
        drawable1.setBounds(0, 0, minimumWidth, minimumWidth);
        drawable2.setBounds(0, 0, minimumWidth, minimumWidth);
        drawable3.setBounds(0, 0, minimumWidth, minimumWidth);
        drawable4.setBounds(0, 0, minimumWidth, minimumWidth);
        sortDefaultTv.setCompoundDrawables(drawable0, null, null, null);
        sortSalesTv.setCompoundDrawables(drawable1, null, null, null);
        sortPriceRiceTv.setCompoundDrawables(drawable2, null, null, null);
        sortPriceDropTv.setCompoundDrawables(drawable3, null, null, null);
        sortTimeTv.setCompoundDrawables(drawable4, null, null, null);
    }

    private void loadProducts() {
        // These three keys are overwritten on every call, while any sort key put by onViewClicked
        // stays.
        requestParams.put("brandId", brandId);
        requestParams.put("pageNumber", pageNumber);
        requestParams.put("rowsPerPage", rowsPerPage);
        productApi.getVipBrandProducts(requestParams)
                .doOnSubscribe(pageNumber == 1 ? progressAction : new Action0() {
                    @Override
                    public void call() {
                        loadingView.showMessage("正在加载更多");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PlatinumBrand>(progressAction, this) {
                    @Override
                    public void onNext(PlatinumBrand platinumBrand) {
                        renderBrand(platinumBrand);
                    }

                    public void renderBrand(PlatinumBrand platinumBrand) {
                        if (platinumBrand != null) {
                            if (pageNumber == 1) {
                                // An empty or null first page stops paging and shows the end
                                // marker. Only a non-empty one sets the logo and brand name and
                                // replaces the list.
                                if (platinumBrand.getProducts() == null || platinumBrand.getProducts().size() == 0) {
                                    noMoreData = true;
                                    loadingView.showEnd();
                                } else {
                                    GlideUtils.loadAdaptive(platinumBrand.getBrandLogo(), ivLogo);
                                    tvBrandName.setText(platinumBrand.getBrandName());
                                    productAdapter.products.clear();
                                    productAdapter.products.addAll(platinumBrand.getProducts());
                                    // The loading view is hidden once a page with products
                                    // arrives.
                                    loadingView.setVisibility(View.GONE);
                                }
                            } else {
                                // Later pages append. An empty or null page ends paging, so
                                // onLoadMore stops requesting.
                                if (platinumBrand.getProducts() == null || platinumBrand.getProducts().size() == 0) {
                                    noMoreData = true;
                                    loadingView.showEnd();
                                } else {
                                    productAdapter.products.addAll(platinumBrand.getProducts());
                                    loadingView.setVisibility(View.GONE);
                                }
                            }
                            // Redraws the grid after every non-null response.
                            productAdapter.notifyDataSetChanged();
                        } else {
                            // A null response ends paging the same way as an empty page.
                            noMoreData = true;
                            loadingView.showEnd();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back and menu buttons use the activity as their listener; other ids match no
        // case and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                ClickUtils.handleClick(v, this);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(v, this);
                showMenu();
                break;
        }
    }

    /**
     * Each sort tap resets paging and clears the previous sort key and every tab's activated
     * state. It then activates the tapped tab and puts its order key. Example: tapping
     * sort_price_rice_tv sends productPriceOrder ASC, and loadProducts adds brandId, pageNumber 1
     * and rowsPerPage 40.
     */
    @OnClick({R.id.sort_default_tv, R.id.sort_sales_tv, R.id.sort_price_rice_tv, R.id.sort_price_drop_tv, R.id.sort_time_tv})
    public void onViewClicked(View view) {
        pageNumber = 1;
        noMoreData = false;
        requestParams.clear();
        sortDefaultTv.setActivated(false);
        sortSalesTv.setActivated(false);
        sortPriceRiceTv.setActivated(false);
        sortPriceDropTv.setActivated(false);
        sortTimeTv.setActivated(false);
        switch (view.getId()) {
            // The default tab puts no order key, so its request carries only the brand and paging
            // keys.
            case R.id.sort_default_tv:
                sortDefaultTv.setActivated(true);
                break;
            case R.id.sort_sales_tv:
                sortSalesTv.setActivated(true);
                requestParams.put("sellOrder", "DESC");      //销量降序(DESC)
                break;
            case R.id.sort_price_rice_tv:
                sortPriceRiceTv.setActivated(true);
                requestParams.put("productPriceOrder", "ASC");        //价格降序(DESC)/升序(ASC)
                break;
            case R.id.sort_price_drop_tv:
                sortPriceDropTv.setActivated(true);
                requestParams.put("productPriceOrder", "DESC");        //价格降序(DESC)/升序(ASC)
                break;
            case R.id.sort_time_tv:
                sortTimeTv.setActivated(true);
                requestParams.put("productShelfTimeOrder", "DESC");        //上架时间降序(DESC)
                break;
        }
        loadProducts();
    }
}

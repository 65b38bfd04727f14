/*
 * Shows the user's favorite products split by category: a category list in typeRv and a
 * four-column product grid in productListRv. Each onResume fetches the categories, and tapping one
 * clears the grid and requests its first page through loadProducts; after that, the grid adapter's
 * load-more callback advances pageIndex and calls loadProductsPage. The methods share several
 * fields: categoryName and pageIndex form each request, loadingMore decides whether a response
 * replaces or extends the grid, and pageIndex of -1 stops further paging. Category taps are
 * accepted only while both idle flags are true, and these flags are kept by scroll listeners.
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
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.product.FavoritesProductAdapter;
import cn.belreren.etb.adapter.product.FavoritesTypeAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.FavoritesProductBean;
import cn.belreren.etb.bean.product.FavoritesTypeBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CollectionsActivityV2 extends BaseActivity {
    private Context context;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.goto_search_btn)
    Button gotoSearchBtn;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;
    @BindView(R.id.product_list_rv)
    RecyclerView productListRv;
    @BindView(R.id.root_view)
    PercentRelativeLayout rootView;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.load_tisp_tv)
    TextView loadTispTv;


    /**
     * Created once in onCreate; every request method calls it, so none of them may run before
     * onCreate.
     */
    private MainApi service;

    /**
     * Holds the latest server category list, replaced on each onResume; the click handler reads
     * entries from it by adapter position.
     */
    private List<FavoritesTypeBean> typeList;
    private FavoritesTypeAdapter typeAdapter;

    /**
     * Both flags must be true for a category tap to do anything; onResume sets them true, and the
     * grid's scroll listeners clear and set them again.
     */
    private boolean productListIdle;
    private boolean typeListIdle;

    /**
     * A response of exactly this many items means another page may follow, and a shorter one is
     * taken as the last page.
     */
    private int pageSize = 48;
    /**
     * Page number sent as "start"; it is reset to 1 on each category tap, and -1 marks that the
     * last page has arrived.
     */
    private int pageIndex;
    /**
     * Decides how the next response is used: true appends it to the grid, false replaces the
     * grid's contents.
     */
    private boolean loadingMore;

    private List<FavoritesProductBean> productList;
    private FavoritesProductAdapter productAdapter;

    //无限加载指示 是否正在加载
    private boolean productsLoading = false;

    /**
     * Passed to doOnSubscribe, so it runs only when a first-page request starts; each first-page
     * success or error dismisses it.
     */
    private LoadingAction loadingDialog;

    /**
     * An empty string requests every category, and any other value requests only that category.
     */
    private String categoryName;
    private GridLayoutManager gridLayoutManager;
    /**
     * Latest paging request, kept so that a category tap can cancel it before its items reach a
     * new category's grid.
     */
    private Subscription pageSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_v2);
        ButterKnife.bind(this);
        context = this;
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        String headerImageUrl = AppConfig.headerImageUrl;
        // Both button images are requested only when headerImageUrl is non-empty, and the menu
        // image uses AppConfig.menuImageUrl under the same check.
        if (headerImageUrl != null && !headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Glide calls this asynchronously once the bitmap is decoded, and the bitmap
                    // then becomes the button background.
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(headerImageUrl, target, context);
            SimpleTarget<Bitmap> target1 = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, target1, context);
        }

        service = new RetrofitManager().create(MainApi.class);

        pageIndex = 1;
        loadingMore = false;

        loadingDialog = new LoadingAction(context);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Categories are fetched again every time the screen returns to the foreground, and the
        // idle flags are reset so taps work even if a scroll state was left unfinished.
        loadTypes();
        productListIdle = true;
        typeListIdle = true;
    }

    @Override
    protected void refreshProducts() {
        // Only redraws an existing grid; before the first category tap there is no adapter, so
        // nothing happens.
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    private void loadTypes() {
        // The response is handled on the main thread because it updates views, and the
        // subscription goes into the base class's compositeSubscription.
        Subscription subscription = service.getFavoritesTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object t) {
                        onTypesLoaded((List<FavoritesTypeBean>) t);

                    }

                    public void onTypesLoaded(List<FavoritesTypeBean> t) {
                        typeList = t;
                        // A null response leaves the categories already shown unchanged.
                        if (typeList != null) {
                            showTypes();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void showTypes() {
        // The adapter and layout manager are created once and then reused with new data. The
        // click listener below is set again on every call and replaces the earlier one.
        if (typeAdapter == null) {
            typeAdapter = new FavoritesTypeAdapter(typeList);
            typeRv.setAdapter(typeAdapter);
            typeRv.setLayoutManager(new LinearLayoutManager(context));
        } else {
            typeAdapter.setNewData(typeList);
        }
        typeAdapter.setOnItemClickListener(new FavoritesTypeAdapter.FavoritesTypeClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                /**当productListRv处于滑动状态时，不能点击Type
                 * 即滑动时不能使得productAdapter中的数据为空
                 * 两个变量均处于空闲状态时，才能点击，并在OnScrollListener设置这两个变量的值
                 */
                if (typeListIdle && productListIdle) {


                    productsLoading = true;
                    // A page request still in flight is cancelled so that its items cannot be
                    // appended to the newly chosen category.
                    if (pageSubscription != null && !pageSubscription.isUnsubscribed()) {
                        pageSubscription.unsubscribe();
                        productAdapter.loadMoreComplete();
                    }
                    if (productAdapter != null) {
                        // The grid is emptied at once, before the new request returns.
                        productAdapter.getData().clear();
                        productAdapter.notifyDataSetChanged();
                    }

                    // A category with a count of zero skips the request and shows the viewBg2
                    // placeholder instead of the grid.
                    if (typeList.get(position).getCount() != 0) {
                        productListRv.setVisibility(View.VISIBLE);
                        viewBg2.setVisibility(View.GONE);
                        pageIndex = 1;

                        // Tapping the entry named 全部 sends name "" with start 1, and tapping any
                        // other entry sends its own name with start 1.
                        if (typeList.get(position).getName().equals("全部")) {
                            categoryName = "";
                            loadProducts();
                        } else {
                            categoryName = typeList.get(position).getName();
                            loadProducts();
                        }

                    } else {
                        productListRv.setVisibility(View.GONE);
                        viewBg2.setVisibility(View.VISIBLE);

                    }
                }


            }

        });

    }


    /**
     * Loads the first page for categoryName with the loading dialog shown; for the 全部 entry the
     * request is name "", start 1, size 48.
     */
    private void loadProducts() {
        Map<String, Object> req = new HashMap<>();
        req.put("name", categoryName);
        req.put("start", pageIndex);
        req.put("size", pageSize);

        Subscription subscription = service.getFavoritesByType(req)
                .doOnSubscribe(loadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object t) {
                        onProductsLoaded((List<FavoritesProductBean>) t);
                    }

                    public void onProductsLoaded(List<FavoritesProductBean> t) {
                        productsLoading = false;
                        loadingDialog.dismissDialog();
                        // Example: 48 items set loadingMore to true so the next page is appended,
                        // while 30 items set it to false. A list longer than pageSize matches
                        // neither branch, so it is not shown and loadingMore is not changed.
                        if (t.size() == pageSize) {
                            if (loadingMore) {
                                loadingMore = true;
                                productAdapter.addData(t);
                                productAdapter.notifyDataSetChanged();
                            } else {
                                loadingMore = true;
                                // Replacing productList and calling showProducts creates the grid
                                // on its first use and swaps its data afterwards.
                                productList = t;
                                showProducts();
                            }
                        } else if (t.size() < pageSize) {
                            if (loadingMore) {
                                loadingMore = false;
                                productAdapter.addData(t);
                                productAdapter.notifyDataSetChanged();
                            } else {
                                loadingMore = false;
                                productList = t;
                                showProducts();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failure the next successful response replaces the list.
                        loadingMore = false;
                        loadingDialog.dismissDialog();
                    }
                });
        compositeSubscription.add(subscription);
    }


    //第N页加载数据
    private void loadProductsPage() {
        Map<String, Object> req = new HashMap<>();
        req.put("name", categoryName);
        req.put("start", pageIndex);
        req.put("size", pageSize);


        Subscription subscription = service.getFavoritesByType(req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object t) {
                        onProductsLoaded((List<FavoritesProductBean>) t);
                    }

                    public void onProductsLoaded(List<FavoritesProductBean> t) {
                        productsLoading = false;

                        if (t.size() == pageSize) {
                            if (loadingMore) {
                                loadingMore = true;
                                productAdapter.addData(t);
                                productAdapter.notifyDataSetChanged();
                                // Tells the adapter that this page is finished, so scrolling to
                                // the bottom can request the next one.
                                productAdapter.loadMoreComplete();
                            } else {
                                loadingMore = true;
                                productList = t;
                                showProducts();
                            }
                        } else if (t.size() < pageSize) {
                            if (loadingMore) {
                                loadingMore = false;
                                productAdapter.addData(t);
                                productAdapter.notifyDataSetChanged();
                                // Setting pageIndex to -1 makes the load-more callback do nothing,
                                // and loadMoreEnd shows the adapter that the list has ended.
                                // Example with 100 favorites: pages of 48 and 48 are followed by
                                // 4, and the 4 items end paging.
                                pageIndex = -1;
                                productAdapter.loadMoreEnd();
                            } else {
                                loadingMore = false;
                                productList = t;
                                showProducts();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed page loadingMore stays true, so a later response is
                        // appended, and pageIndex keeps the number that failed.
                        loadingMore = true;
                    }
                });
        pageSubscription = subscription;
        compositeSubscription.add(subscription);
    }

    private void showProducts() {
        // The adapter and grid layout are created once, and later calls only swap the data.
        if (productAdapter == null) {
            productAdapter = new FavoritesProductAdapter(productList);
            productListRv.setAdapter(productAdapter);
            gridLayoutManager = new GridLayoutManager(context, 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 类型为2的条目占满一行
                    switch (productAdapter.getItemViewType(position)) {
                        case 2:
                            return 4;
                        // All other view types take one of the four columns, giving four items per
                        // row.
                        default:
                            return 1;
                    }
                }
            });

            productListRv.setLayoutManager(gridLayoutManager);
        } else {
            productAdapter.setNewData(productList);
        }
        // A new scroll listener is added on every call, along with the one at the end of this
        // method.
        productListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //true,表示可以继续向上滑动，false,表示不能网上滑动，即已经滑到底部
                ViewCompat.canScrollVertically(recyclerView, 1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 当屏幕停止滚动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        productListIdle = true;
                        break;
                    // 当屏幕滚动且用户的手指还在屏幕上
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // SETTLING is not matched, so during a fling the flag keeps the false
                        // value it got while dragging until the grid reaches IDLE.
                        productListIdle = false;
                        break;
                }
            }
        });
        productAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent detailIntent = new Intent(CollectionsActivityV2.this, ProductDetailActivityV3.class);
                // Reads the product at the tapped position from the adapter's current data, so
                // appended pages are covered too.
                detailIntent.putExtra("productId", productAdapter.getData().get(position).getProductId());
                startActivity(detailIntent);
            }
        });
        productAdapter.setEnableLoadMore(true);
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A pageIndex of -1 means the last page has already arrived, so no request is
                // sent.
                if (pageIndex != -1) {
                    loadingMore = true;
                    // Example: after the first page, pageIndex goes from 1 to 2 before the request
                    // is built.
                    pageIndex = pageIndex + 1;
                    loadProductsPage();
                }
            }
        }, productListRv);


        // This listener also watches productListRv, so typeListIdle follows the product grid's
        // scroll state rather than typeRv's.
        productListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 当屏幕停止滚动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        typeListIdle = true;
                        break;
                    // 当屏幕滚动且用户的手指还在屏幕上
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        typeListIdle = false;
                        break;
                }
            }
        });


    }

    @OnClick({R.id.back_btn, R.id.goto_search_btn, R.id.menu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Each button calls ClickUtils.handleClick before its own action.
                ClickUtils.handleClick(view);
                finish();
                break;
            case R.id.goto_search_btn:
                ClickUtils.handleClick(view);
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(view);
                // Calls showMenu, which this class does not declare.
                showMenu();
                break;
        }
    }


}

/*
 * Shows a paged grid of SKUs fetched from mainApi.getEtaoActSkuList, 20 per page. onCreate binds
 * the views and runs handleIntent to set up the context, loading dialog and API clients. It then
 * gives the back and menu buttons images from AppConfig and calls loadData for page 1. Each
 * successful response is merged into skuList, dropping items whose id is already present, and
 * refreshAdapter shows the result. Scrolling past the last item requests the next page only while
 * the server reports hasNextPage, and openDetail starts the product detail screen for a SKU.
 */
package cn.belreren.etb.activity.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.product.HotSkuListAdapter;
import cn.belreren.etb.adapter.product.ShopProductAdapter2;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.favorites.FavoriteSkuListBean;
import cn.belreren.etb.bean.product.ProductScreenBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.HomeApi;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HostProductListActivity extends BaseActivity {

    private HomeApi homeApi;
    private ProductBrandApi classifyService;

    private boolean enableBack = true;
    private boolean enableMenu = true;
    private int keyState = 100;

    private boolean loading = false;


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.load_tips_tv)
    TextView loadTispTv;
    @BindView(R.id.menu_btn)
    View menuBtn;


    @BindView(R.id.classify_rv)
    RecyclerView productListRv;

    private ShopProductAdapter2 productAdapter;
    private HotSkuListAdapter hotSkuAdapter;
    private Context context;
    private View decorView;


    /**
     * One-based page index sent with each request. The scroll listener increments it before
     * calling loadData, and both failure paths step it back (never below 1) so the next attempt
     * asks for the same page.
     */
    private int pageNum;

    private LoadingAction loadingAction;
    private boolean fromHome;
    private MainApi mainApi;
    private GridLayoutManager gridLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_product_hots);
        ButterKnife.bind(this);
        // Reset before loadData so the first request asks for page 1.
        pageNum = 1;
        decorView = getWindow().getDecorView();
        // Must run before the Glide loads and loadData below, because it assigns context and
        // loadingAction; otherwise those calls would receive null.
        handleIntent(getIntent());
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // Both button images load only when headerImageUrl is non-empty; menuImageUrl is not
        // checked on its own.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            GlideUtils.loadInto(AppConfig.headerImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Runs once the bitmap is decoded and replaces the back button's background
                    // with it.
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }, context);

            GlideUtils.loadInto(AppConfig.menuImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }, context);
        }
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 50 / 100;

        // Created after handleIntent and before loadData, which calls it straight away.
        mainApi = new RetrofitManager().create(MainApi.class);
        loadData();
    }


    /**
     * Ignores its intent argument. It only initialises shared state: the context, the loading
     * dialog, both API clients, listType 1 and the two flags.
     */
    private void handleIntent(Intent intent) {
        dataReady = true;
        this.classifyService = new RetrofitManager().create(ProductBrandApi.class);
        context = this;
        fromHome = true;
        loadingAction = new LoadingAction(context);
        listType = 1;
        homeApi = new RetrofitManager().create(HomeApi.class);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One request map reused by every loadData call; it is cleared first, so each request carries
     * only pageNum and pageSize.
     */
    Map<String, Object> params = new HashMap<>();

    private void loadData() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        // loadingAction runs when the request is subscribed, and the handlers below dismiss it.
        // Results are observed on the main thread because handleResult changes skuList and the
        // views.
        Subscription rxSubscription = mainApi.getEtaoActSkuList(params)
                .doOnSubscribe(loadingAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        // Unchecked cast: the stream is expected to emit
                        // RespMsg<FavoriteSkuListBean>.
                        handleResult((RespMsg<FavoriteSkuListBean>) data);
                    }

                    public void handleResult(RespMsg<FavoriteSkuListBean> response) {
                        loadingAction.dismissDialog();
                        if (response.getCode() == 200) {
                            // Taken from every 200 response, even an empty page. The scroll
                            // listener reads it to decide whether to fetch more.
                            hasNextPage = response.getData().isHasNextPage();
                            if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                List<FavoriteSkuListBean.SkuBean> receivedList = response.getData().getList();
                                // Example: a first page of 20 goes into the empty list as-is, so
                                // repeats inside that first batch are kept. If the next page holds
                                // 20 items and 2 share an id with loaded ones, 18 are added. Later
                                // items are checked against the growing list, so repeats within a
                                // later page are dropped too. getId() is called on each new item,
                                // so every received item needs a non-null id.
                                if (skuList.size() == 0) {
                                    skuList.addAll(receivedList);
                                } else {
                                    // skip items whose id is already in the list
                                    for (FavoriteSkuListBean.SkuBean newSkuBean : receivedList) {
                                        boolean hasSameItem = false;
                                        for (FavoriteSkuListBean.SkuBean skuBean : skuList) {
                                            if (newSkuBean.getId().equals(skuBean.getId())) {
                                                hasSameItem = true;
                                                break;
                                            }
                                        }
                                        if (!hasSameItem) {
                                            skuList.add(newSkuBean);
                                        }
                                    }
                                }
                            } else if (pageNum == 1) {
                                // A null or empty first page empties the list; later empty pages
                                // keep what was already loaded.
                                skuList.clear();
                            }
                            // Runs on every 200 response, even when nothing new was added.
                            refreshAdapter();
                        } else {
                            // On a non-200 code the list and hasNextPage are left as they were, and
                            // pageNum steps back so the same page is requested again.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            ToastUtils.show(response.getMessage());
                        }

                    }

                    // Network or parse failures go through ApiSubscriber's handling and then roll
                    // pageNum back. Example: a failed request for page 3 leaves pageNum at 2, so
                    // the next bottom scroll asks for page 3 again.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingAction.dismissDialog();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
        subscriptions.add(rxSubscription);

    }


    /**
     * Starts false, so no further page is requested until the first response says there is one.
     */
    private boolean hasNextPage = false;
    /**
     * The single list instance that HotSkuListAdapter receives, both in its constructor and in
     * setNewData. handleResult changes it in place.
     */
    private List<FavoriteSkuListBean.SkuBean> skuList = new ArrayList<>();
    private String lastQuery = "";

    /**
     * The first call builds the adapter, grid and scroll listener. Later calls only hand the same
     * list back to the adapter, so the listener is never added twice.
     */
    private void refreshAdapter() {
        if (hotSkuAdapter == null) {
            hotSkuAdapter = new HotSkuListAdapter(skuList, this);
            productListRv.setAdapter(hotSkuAdapter);
            // Five-column grid. Items of view type 2 span 4 columns and all others span 1. For
            // example, a type-2 item followed by a normal item fills one row of 5.
            gridLayoutManager = new GridLayoutManager(context, 5);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = hotSkuAdapter.getItemViewType(position);
                    if (type != 2) {
                        return 1;
                    } else {
                        return 4;
                    }

                }
            });

            productListRv.setLayoutManager(gridLayoutManager);
            productListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //滑动过程中 不加载图片
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            if (context != null) {
                                // Image requests pause while the user drags the list.
                                Glide.with(context).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //滑动结束后 加载图片
                        try {
                            // Requests resume only at IDLE, so a fling after a drag (SETTLING)
                            // keeps them paused until scrolling stops.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && context != null) {
                                Glide.with(context).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically with direction 1 is true while more content lies below.
                    // The load check needs it false, meaning the list cannot move further down.
                    Boolean isToBottom = ViewCompat.canScrollVertically(recyclerView, 1);   // 1滚动到最下端，-1滚动到最上端
                    int position = gridLayoutManager.findLastVisibleItemPosition();
                    // A load needs three things together: the last item is visible, the scroll
                    // moved downward (dy > 0), and no more downward scrolling is possible.
                    if (position == hotSkuAdapter.getItemCount() - 1 &&
                            dy > 0 && !isToBottom) {
                        loadTispTv.setVisibility(View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                        if (hasNextPage) {
                            pageNum++;
                            loadData();
                        } else {
                            loadTispTv.setVisibility(View.VISIBLE);
                            loadTispTv.setText("已经滑动到底部了!");
                        }
                    } else if (position != -1) {
                        loadTispTv.setVisibility(View.GONE);
                    }
                    // pageScrollListener, when set, is told about every scroll event, whether or
                    // not a page was requested.
                    if (pageScrollListener != null) {
                        pageScrollListener.onPageScrolled();
                    }
                }
            });
        } else {
            // Passes the same list reference the adapter already holds, after handleResult has
            // changed it.
            hotSkuAdapter.setNewData(skuList);
        }
    }

    /**
     * Starts ProductDetailActivityV3 with the SKU's productId as the "productId" extra. A null or
     * empty id shows a toast instead and opens nothing.
     */
    public void openDetail(FavoriteSkuListBean.SkuBean skuBean) {
        Intent intent = new Intent(this, ProductDetailActivityV3.class);
        String productId = skuBean.getProductId();
        if (!TextUtils.isEmpty(productId)) {
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else {
            ToastUtils.show("参数异常 productId=" + productId);
        }
    }

    private int listType;


    private boolean dataReady;

    /**
     * Changes keyState only when it is 1 and DPAD_LEFT is pressed; the event always goes on to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyState == 1 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            keyState = -1;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ProductScreenBean screenBean = null;

    private int spanCount = 4;

    private int defaultPageSize = 48;


    /**
     * Both buttons play the click effect first. Back then closes the screen and menu calls
     * showMenu.
     */
    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.playClickEffect(view, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.playClickEffect(menuBtn, context);
                showMenu();
                break;
        }
    }


    /**
     * Replaces the stored intent but does not call handleIntent or loadData, so the list on screen
     * stays unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    /**
     * Hook override that refreshes productAdapter when it exists. The SKU grid's hotSkuAdapter is
     * not touched here.
     */
    @Override
    protected void notifyListChanged() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }
}

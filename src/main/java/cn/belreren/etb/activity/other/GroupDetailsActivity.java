/*
 * Shows the products of one favorites group in a five-span grid and pages through them as the user
 * scrolls. onCreate sets the background and button images, builds the MainApi service and
 * loadingHelper, reads groupId from the launching intent and calls loadSkus for page 1. Each
 * response is merged into skuList, and setupSkuList hands that list to the adapter, creating the
 * adapter, grid layout and scroll listener on first use. Reaching the bottom raises page and calls
 * loadSkus again while hasNextPage is true. A failed request steps page back, so the same page is
 * requested next time.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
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
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.favorites.FavoritesGroupSkuAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.favorites.FavoriteSkuListBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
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

public class GroupDetailsActivity extends BaseActivity {
    @BindView(R.id.product_list_rv)
    RecyclerView productListRv;

    @BindView(R.id.no_data_tv)
    TextView noDataTv;

    @BindView(R.id.load_tisp_tv)
    TextView loadTispTv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.menu_btn)
    View menuBtn;

    private Context context;
    /**
     * Sent as pageNum; set to 1 in onCreate, raised by onScrolled and lowered again if that
     * request fails.
     */
    private int page;
    /**
     * Accumulates every page; setupSkuList passes this same list object to the adapter each time.
     */
    private List<FavoriteSkuListBean.SkuBean> skuList = new ArrayList<>();
    private LoadingAction loadingHelper;
    private MainApi service;
    private GridLayoutManager gridLayoutManager;
    /**
     * Taken from each response; while false, reaching the bottom only shows the end tip.
     */
    private boolean hasNextPage;
    private Map<String, Object> params;
    private FavoritesGroupSkuAdapter skuAdapter;
    private String groupId;
    private String placeholder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        context = this;
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // The back and menu images are requested only when headerImageUrl is set; each one
        // replaces its button's background when the bitmap arrives.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget headerTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, headerTarget, context);

            SimpleTarget menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
        service = new RetrofitManager().create(MainApi.class);
        page = 1;
        loadingHelper = new LoadingAction(context);
        groupId = getIntent().getStringExtra("groudId");
        loadSkus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent: groupId was read in onCreate and nothing reloads, so
        // the list keeps showing the earlier group.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initData() {
    }

    private void loadSkus() {
        // Created once and cleared before each request. Example: page 2 sends {pageNum=2,
        // pageSize=25, groupId}.
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("pageNum", page);
        params.put("pageSize", 25);
        params.put("groupId", groupId);
        Subscription subscription = service.getFavoriteSkuList(params)
                .doOnSubscribe(loadingHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<RespMsg<FavoriteSkuListBean>>(context) {
                    @Override
                    public void onNext(RespMsg<FavoriteSkuListBean> respMsg) {
                        handleResponse(respMsg);
                    }

                    public void handleResponse(RespMsg<FavoriteSkuListBean> msg) {
                        loadingHelper.dismissDialog();
                        // Read from every response, including empty ones, and decides whether the
                        // next bottom scroll requests another page.
                        hasNextPage = msg.getData().isHasNextPage();
                        if (msg.getData().getList() != null && msg.getData().getList().size() > 0) {
                            List<FavoriteSkuListBean.SkuBean> netDatas = msg.getData().getList();
                            // An empty local list takes the page as it is; otherwise only items
                            // whose id is not yet present are added. Example: local ids A and B
                            // plus a page with B and C leave A, B, C.
                            if (skuList.size() == 0) {
                                skuList.addAll(netDatas);
                            } else {
                                // 只追加列表中还没有的条目
                                for (FavoriteSkuListBean.SkuBean sku : netDatas) {
                                    boolean flag = false;
                                    for (FavoriteSkuListBean.SkuBean localBean : skuList) {
                                        if (sku.getId().equals(localBean.getId())) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                    if (!flag) {
                                        skuList.add(sku);
                                    }
                                }
                            }
                        } else if (page == 1) {
                            // An empty first page empties the list; an empty later page keeps
                            // the items already shown.
                            skuList.clear();
                        }
                        setupSkuList();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        loadingHelper.dismissDialog();
                        // Stepping back makes the next bottom scroll request the failed page
                        // again; example: a failed page 3 leaves page at 2, and the next increment
                        // asks for 3. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void openProductDetail(FavoriteSkuListBean.SkuBean sku) {
        Intent intent = new Intent(this, ProductDetailActivityV3.class);
        String productId = sku.getProductId();
        // Opens the product only when productId is non-empty; otherwise the toast shows the value
        // it got.
        if (!TextUtils.isEmpty(productId)) {
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else {
            ToastUtils.show("参数异常 productId=" + productId);
        }
    }

    private void setupSkuList() {
        if (skuAdapter == null) {
            skuAdapter = new FavoritesGroupSkuAdapter(skuList, this);
            productListRv.setAdapter(skuAdapter);
            // Five spans per row: view type 2 takes four and any other type takes one, so a type-2
            // item shares its row with at most one ordinary item.
            gridLayoutManager = new GridLayoutManager(context, 5);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (skuAdapter.getItemViewType(position) == 2) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
            });
            productListRv.setLayoutManager(gridLayoutManager);
            productListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                    } else {
                        try {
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
                    Boolean toBottom = ViewCompat.canScrollVertically(recyclerView, 1);
                    int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    // A load needs the last item visible, a downward scroll and a list that cannot
                    // move further; example: 40 items need position 39 visible.
                    if (lastVisibleItemPosition == skuAdapter.getItemCount() - 1 && dy > 0 && !toBottom) {
                        loadTispTv.setVisibility(View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                        if (hasNextPage) {
                            page++;
                            loadSkus();
                        } else {
                            loadTispTv.setVisibility(View.VISIBLE);
                            loadTispTv.setText("已经滑动到底部了!");
                        }
                    } else if (lastVisibleItemPosition != -1) {
                        loadTispTv.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Later calls pass the same skuList, now holding the merged items, to the adapter.
            skuAdapter.setNewData(skuList);
        }
    }

    @OnClick({
            R.id.back_btn,
            R.id.menu_btn
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.trackClick(view);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.trackClick(view);
                showMenu();
                break;
        }
    }

}

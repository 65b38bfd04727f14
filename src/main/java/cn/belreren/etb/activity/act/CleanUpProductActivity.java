/*
 * Shows a paged grid of promotional products filtered by style tabs, opening a product list for a
 * tapped item's brand. initServices creates the API service and loading helper, loads the header
 * button images, then clicks tv1 to start the first query. Each tab click stores its style, clears
 * queryParams, resets pageNumber to 1 and calls loadProducts, whose result replaces the adapter
 * contents. Scrolling near the last item calls loadNextPage, which appends the next page. The
 * flags canRequestMore, hasMore and reachedEnd are shared by both loaders and the scroll listener:
 * they keep one next-page request in flight and choose the bottom tip text.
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
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.adapter.double12.CleanUpDouble11Adapter;
import cn.belreren.etb.api.BrandApi;
import cn.belreren.etb.bean.double11.CleanUpProductBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 促销商品列表
 */
public class CleanUpProductActivity extends BaseActivity {

    private BrandApi apiService;
    private LoadingAction lifecycleProvider;

    private List<CleanUpProductBean> products;
    /**
     * Sent as rowsPerPage. A page shorter than this marks the end of the data, and half of it (12)
     * is the prefetch distance in the scroll listener.
     */
    private int pageSize = 24;
    /**
     * One-based. Tab clicks reset it to 1, the scroll listener increments it before loadNextPage,
     * and a failed next-page load rolls it back.
     */
    private int pageNumber = 1;

    private GridLayoutManager layoutManager;

    @BindView(R.id.clean_up_rv)
    RecyclerView cleanUpRv;
    @BindView(R.id.bottom_tip_tv)
    TextView bottomTipTv;

    /**
     * False while a next-page request is outstanding; both the success and error callbacks of
     * loadNextPage set it back to true.
     */
    private boolean canRequestMore = true;
    /**
     * True when the last page came back full, so another page may exist; it gates prefetching.
     */
    private boolean hasMore = true;
    /**
     * True when the last page was short; it makes the bottom tip show the end text rather than the
     * loading text.
     */
    private boolean reachedEnd = false;

    private Context context;
    /**
     * Reused across requests and created lazily. Tab clicks clear it so a previous style key does
     * not carry over into the new query.
     */
    private Map<String, Object> queryParams;
    private CleanUpDouble11Adapter cleanUpAdapter;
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
    /**
     * Text of the chosen tab. loadProducts compares it with tv1's text, and updateStyleTabs
     * matches it to decide which tab is highlighted.
     */
    private String selectedStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_up_clean);
        ButterKnife.bind(this);

        context = this;

        // Starts empty; the tv1 click at the end of initServices sets the first real value.
        selectedStyle = "";

        // initServices ends with tv1.performClick, so the first page request starts from here.
        initServices();
    }

    @OnClick({R.id.goback_btn, R.id.menu_btn,R.id.tv1,R.id.tv2,R.id.tv3,R.id.tv4,R.id.tv5,R.id.tv6,R.id.tv7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.handleClick(view, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(view, context);
                openMenu();
                break;

            case R.id.tv1:
                // Each tab follows the same steps: store the style, drop the old parameters,
                // restart at page 1, and reload so the grid is replaced rather than appended.
                selectedStyle = tv1.getText().toString();
                if (queryParams != null)
                queryParams.clear();
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv2:
                selectedStyle = tv2.getText().toString();
                if (queryParams != null)
                queryParams.clear();
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv3:
                selectedStyle = tv3.getText().toString();
                if (queryParams != null)
                queryParams.clear();
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv4:
                // tv4 stores a literal string instead of its text; updateStyleTabs maps that
                // string to the fourth tab.
                selectedStyle = "中式风格";
                if (queryParams != null)
                queryParams.clear();
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv5:
                selectedStyle = tv5.getText().toString();
                if (queryParams != null)
                queryParams.clear();
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv6:
                selectedStyle = tv6.getText().toString();
                if (queryParams != null)
                queryParams.clear();
                pageNumber = 1;
                loadProducts();
                break;
            case R.id.tv7:
                selectedStyle = tv7.getText().toString();
                if (queryParams != null)
                queryParams.clear();
                pageNumber = 1;
                loadProducts();
                break;
        }
    }

    private void initServices() {
        apiService = new RetrofitManager().create(BrandApi.class);
        lifecycleProvider = new LoadingAction(context);

        // As in the brand screen, both images load only when the header URL is non-empty.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> backgroundTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, backgroundTarget, context);

            SimpleTarget<Bitmap> menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
        // performClick runs onViewClicked for tv1, which issues the first request; apiService and
        // lifecycleProvider must already be set at this point.
        tv1.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadProducts() {
        // The style key is put only when tv1's text differs from selectedStyle. Because a tab
        // click has just cleared the map, a request for tv1's text carries no style key.
        if (queryParams == null) queryParams = new HashMap<>();


        if (!tv1.getText().equals(selectedStyle)){
            queryParams.put("style", selectedStyle);
        }


        // The paging keys are rewritten on every call, so the shared map always holds the current
        // page.
        queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);
        apiService.getCleanUpProducts(queryParams)
                .doOnSubscribe(lifecycleProvider)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<CleanUpProductBean>>(lifecycleProvider, context) {
                    @Override
                    public void onNext(List<CleanUpProductBean> list) {
                        handleProducts(list);
                    }


                    public void handleProducts(List<CleanUpProductBean> list) {
                        // Only an empty first page triggers the toast; a null list skips it and is
                        // treated as the end below.
                        if (pageNumber == 1 && list != null && list.size() == 0) {
                            ToastUtils.showToast("暂无该类型商品");
                        }

                        // Tabs are highlighted when the response arrives, not when the tab is
                        // clicked.
                        updateStyleTabs();

                        // products is replaced, and setupProductList either builds the adapter or
                        // calls replaceBeans, so page 1 always replaces the grid.
                        products = list;
                        setupProductList();

                        // A full page means more may exist. For example, 24 items gives hasMore
                        // true, while 10 items or null ends paging and marks the end.
                        if (list == null || list.size() < pageSize) {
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
     * Deactivates every tab, then activates the one whose position matches selectedStyle. Text
     * that matches no case yields -1 and leaves all tabs inactive.
     */
    private void updateStyleTabs() {
        tv1.setActivated(false);
        tv2.setActivated(false);
        tv3.setActivated(false);
        tv4.setActivated(false);
        tv5.setActivated(false);
        tv6.setActivated(false);
        tv7.setActivated(false);

        int pos = 0;
        switch (selectedStyle){
            case "全部风格":
                pos = 0;
                break;
            case "欧式风格":
                pos=1;
                break;
            case "美式风格":
                pos=2;
                break;
            case "中式风格":
                pos=3;
                break;
            case "现代风格":
                pos=4;
                break;
            case "商照电工":
                pos=5;
                break;
            case "儿童护眼":
                pos=6;
                break;
            default:
                pos = -1;
                break;
        }
        switch (pos){
            case 0:
                tv1.setActivated(true);
                break;
            case 1:
                tv2.setActivated(true);
                break;
            case 2:
                tv3.setActivated(true);
                break;
            case 3:
                tv4.setActivated(true);
                break;
            case 4:
                tv5.setActivated(true);
                break;
            case 5:
                tv6.setActivated(true);
                break;
            case 6:
                tv7.setActivated(true);
                break;
        }
    }


    private void setupProductList() {
        if (cleanUpAdapter == null) {
            cleanUpAdapter = new CleanUpDouble11Adapter(products, context);
            // Same span rule as the brand grid: view type 1 takes one of three columns, any other
            // type takes the full row.
            layoutManager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = cleanUpAdapter.getItemViewType(position);
                    if (type != 1) {
                        return 3;
                    } else return 1;
                }
            });

            cleanUpAdapter.setOnItemClickListener(new CleanUpDouble11Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, ProductListActivity.class);
                    // Passes the tapped product's brandId to ProductListActivity. It reads the
                    // adapter's list, which also holds any appended pages.
                    intent.putExtra("brandId", cleanUpAdapter.getBeanList().get(position).brandId);
                    startActivity(intent);
                }
            });
            cleanUpRv.setLayoutManager(layoutManager);
            cleanUpRv.setAdapter(cleanUpAdapter);

            // The scroll listener is added only once, when the adapter is created, so repeated tab
            // loads do not stack listeners.
            cleanUpRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A direction of 1 asks whether the list can still scroll further down.
                    boolean canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                    //当前可见 行
                    int lastVisiablePosition = layoutManager.findLastVisibleItemPosition();
                    // This is the index of the last item, not the count.
                    int itemCount = cleanUpAdapter.getItemCount() - 1;
                    // Prefetches when within pageSize/2 positions of the last index. For example,
                    // with 24 items the last index is 23, and last visible 11 gives 12+11=23 >=
                    // 23, so page 2 is requested. The flag is cleared first so that continued
                    // scrolling does not send duplicates.
                    if (hasMore && canRequestMore && (pageSize / 2 + lastVisiablePosition >= itemCount)) {
                        canRequestMore = false;
                        // The increment happens before the call because loadNextPage reads
                        // pageNumber and captures it as requestPage.
                        pageNumber++;
                        loadNextPage();
                    }

                    // The tip shows only when the last item is visible, the user is scrolling down
                    // and the list cannot scroll further; it shows the end text if reachedEnd,
                    // otherwise the loading text, and is hidden in every other case.
                    if (reachedEnd && lastVisiablePosition == itemCount && dy > 0 && canScrollDown == false) {
                        bottomTipTv.setVisibility(View.VISIBLE);
                        bottomTipTv.setText("已经滑动到底部了!");
                    } else if (lastVisiablePosition == itemCount && dy > 0 && canScrollDown == false) {
                        bottomTipTv.setVisibility(View.VISIBLE);
                        bottomTipTv.setText("正在加载更多!");
                    } else {
                        bottomTipTv.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            // Later page-1 loads, such as tab changes, swap the adapter's contents through
            // replaceBeans.
            cleanUpAdapter.replaceBeans(products);
        }
    }


    private void loadNextPage() {
        if (queryParams == null) queryParams = new HashMap<>();


        if (!tv1.getText().equals(selectedStyle)){
            queryParams.put("style", selectedStyle);
        }

        queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);
        // A snapshot of the requested page. If a tab click resets pageNumber while this call is
        // pending, the mismatch discards the stale result.
        final int requestPage = pageNumber;
        apiService.getCleanUpProducts(queryParams)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<CleanUpProductBean>>(context) {
                    @Override
                    public void onNext(List<CleanUpProductBean> list) {
                        handleProducts(list);
                    }


                    public void handleProducts(List<CleanUpProductBean> list) {
                        // Re-enabled before the stale check, so a discarded response does not
                        // block further paging.
                        canRequestMore = true;
                        if (requestPage != pageNumber) return;
                        products = list;
                        updateProducts(list);

                        // Same end rule as the first page: a short page stops prefetching and
                        // switches the tip to the end text.
                        if (list.size() < pageSize) {
                            hasMore = false;
                            reachedEnd = true;
                        } else {
                            hasMore = true;
                            reachedEnd = false;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        canRequestMore = true;
                        // Rolls back the increment so the next scroll retries the same page. For
                        // example, a failed page 3 goes back to 2, and the next prefetch asks for
                        // 3 again. It is skipped if a tab click already reset the page.
                        if (requestPage == pageNumber) pageNumber--;
                    }
                });

    }

    private void updateProducts(List<CleanUpProductBean> list) {
        // Appends to the existing adapter list, which an earlier loadProducts call must have
        // created.
        cleanUpAdapter.addBeans(list);
    }
}

/*
 * Shows the user's browsing history as a four-column product grid for a chosen time range: one
 * day, three days, seven days, one month or three months. Each range button resets paging and
 * requests page one of that date window. The first reply creates the adapter, click listener and
 * scroll listener, and later replies replace the grid's data. The scroll listener fetches further
 * pages with the same request map and uses canLoadMore to hold off more page requests until the
 * pending one answers. onResume enables clicks and simulates a tap on the one-day button, so the
 * list reloads each time the screen returns.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.other.BrowseAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.BrowseProductBean;
import cn.belreren.etb.bean.product.ProductBean;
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrowseActivity extends BaseActivity {


    @BindView(R.id.root_view)
    PercentRelativeLayout rootView;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.load_tisp_tv)
    TextView loadTispTv;
    @BindView(R.id.goto_search_btn)
    Button gotoSearchBtn;

    @BindView(R.id.three_month)
    Button threeMonth;
    @BindView(R.id.one_month)
    Button oneMonth;
    @BindView(R.id.seven_day)
    Button sevenDay;
    @BindView(R.id.three_day)
    Button threeDay;
    @BindView(R.id.one_day)
    Button oneDay;

    private BrowseAdapter adapter;
    private Context context;
    private Map<String, Object> requestParams;
    private MainApi apiService;
    private LoadingAction loadingDialog;
    /**
     * The range button currently shown as activated; null before the first range click.
     */
    private View selectedView;
    /**
     * Gate for onClick: false until onResume and while the grid is being dragged.
     */
    private boolean clickEnabled;
    /**
     * Rows per request. It is also the reply size below which a page counts as the last, and twice
     * the prefetch distance used in the scroll listener.
     */
    private int pageSize = 48;
    /**
     * One-based page index; reset to 1 for each new range and advanced by the scroll listener
     * before loadNextPage reads it.
     */
    private int pageNumber = 1;
    /**
     * Cleared when a next-page request is issued and set again by its reply or error, so fast
     * scrolling does not stack requests.
     */
    private boolean canLoadMore = true;
    /**
     * True when the latest reply held fewer than pageSize rows; chooses which notice appears at
     * the bottom.
     */
    private boolean lastPage;
    private boolean canScrollDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        ButterKnife.bind(this);
        context = this;


        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);


        // Both button backgrounds are replaced only when a header image URL is configured, and the
        // menu image is loaded under this same check. The loads are asynchronous, and each
        // callback sets a background once its bitmap arrives.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget headerTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };

            GlideUtils.loadInto(AppConfig.headerImageUrl, headerTarget, context);


            SimpleTarget menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };

            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }

        requestParams = new HashMap<>();
        apiService = new RetrofitManager().create(MainApi.class);


        loadingDialog = new LoadingAction(context);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; the list itself is reloaded by
        // onResume.
        setIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clicks must be enabled before performClick, otherwise onClick returns early and no range
        // is loaded.
        clickEnabled = true;
        // Runs the one-day branch of onClick, resetting paging and fetching the last day's records
        // each time the screen resumes.
        oneDay.performClick();
    }

    protected void refreshAdapter() {
        // The adapter is null until the first non-empty reply, so nothing happens before then.
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    /**
     * Starts a fresh query for the window from the given number of days ago up to today, as
     * yyyy-MM-dd dates; for 7, the window starts on the date seven days before today. Clearing the
     * map and resetting pageNumber makes loadNextPage continue this range from page 1.
     */
    private void loadBrowseHistory(long days) {

        String startTime = formatDaysAgo(days);
        String endTime = formatDaysAgo(0);

        requestParams.clear();
        pageNumber = 1;

        requestParams.put("startTime", startTime);
        requestParams.put("endTime", endTime);
        requestParams.put("rowsPerPage", pageSize);
        requestParams.put("pageNumber", pageNumber);


        // The loading dialog is started on subscribe and dismissed in both showProducts and
        // onError.
        Subscription subscription =
                apiService.getBrowseRecords(requestParams)
                        .doOnSubscribe(loadingDialog)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                showProducts((List<BrowseProductBean>) o);
                            }

                            public void showProducts(List<BrowseProductBean> products) {
                                loadingDialog.dismissDialog();

                                // A null or empty reply hides the grid and shows the empty
                                // background. The adapter keeps its older rows, and canLoadMore is
                                // left unchanged.
                                if (products == null || products.isEmpty()) {
                                    recyclerview.setVisibility(View.GONE);
                                    viewBg2.setVisibility(View.VISIBLE);

                                    return;
                                }

                                recyclerview.setVisibility(View.VISIBLE);
                                viewBg2.setVisibility(View.GONE);

                                // A short page, for example 30 rows against 48, marks this as the
                                // last page.
                                if (products.size() < pageSize) lastPage = true;
                                else lastPage = false;


                                // The adapter, item listener, layout manager and scroll listener
                                // are created only once; later ranges just swap the data.
                                if (adapter == null) {
                                    adapter = new BrowseAdapter(products);
                                    recyclerview.setAdapter(adapter);

                                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Reads the row from the adapter's current data, which
                                            // includes pages appended by loadNextPage, and opens
                                            // the product detail screen with its product id.
                                            BrowseProductBean clickedObj = (BrowseProductBean) BrowseActivity.this.adapter.getData().get(position);
                                            ProductBean productBean = clickedObj.getProductDetail();
                                            Intent intent = new Intent(context, ProductDetailActivityV3.class);
                                            intent.putExtra("productId", productBean.getProductId());
                                            context.startActivity(intent);
                                        }
                                    });

                                    // Four columns per row.
                                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                                    recyclerview.setLayoutManager(gridLayoutManager);


                                    recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);

                                            // Direction 1 asks whether the grid can still scroll
                                            // further down.
                                            canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);

                                            int lastCompletelyVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                                            int lastPosition = adapter.getItemCount() - 1;


                                            // request the next page once the end is within half a page
                                            if (canLoadMore) {
                                                int offset = pageSize / 2;

                                                // Example with 96 rows loaded: lastPosition is 95
                                                // and offset is 24, so page three is requested once
                                                // item 71 or later is visible. canLoadMore is
                                                // cleared first, so later scroll events skip this
                                                // until the reply or error sets it again.
                                                if (lastCompletelyVisibleItemPosition + offset >= lastPosition) {
                                                    canLoadMore = false;
                                                    pageNumber = pageNumber + 1;
                                                    loadNextPage();
                                                }
                                            }
                                            // A notice shows only when the final item is visible
                                            // and the grid cannot scroll further. On the last page
                                            // it gives the end-of-list text, otherwise the
                                            // loading-more text.
                                            if (lastPage && lastCompletelyVisibleItemPosition == lastPosition && !canScrollDown) {
                                                loadTispTv.setVisibility(View.VISIBLE);
                                                loadTispTv.setText("已经滑动到底部了!");
                                            } else if (!lastPage && lastCompletelyVisibleItemPosition == lastPosition && !canScrollDown) {
                                                loadTispTv.setVisibility(View.VISIBLE);
                                                loadTispTv.setText("正在加载更多!");
                                            } else loadTispTv.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                            // Dragging disables the range and navigation buttons
                                            // until scrolling is idle again; the settling state
                                            // leaves the flag as it is.
                                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                                                clickEnabled = false;
                                            else if (newState == RecyclerView.SCROLL_STATE_IDLE)
                                                clickEnabled = true;
                                        }
                                    });

                                } else {
                                    // Replaces the rows with page one of the newly chosen range.
                                    adapter.setNewData(products);
                                    adapter.notifyDataSetChanged();
                                }

                                // Re-enables paging once page one is shown.
                                canLoadMore = true;
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                loadingDialog.dismissDialog();
                            }
                        });

        subscriptions.add(subscription);
    }


    private void loadNextPage() {

        // Kept as a final local, so the error handler compares against the page this request asked
        // for rather than whatever pageNumber holds when the error arrives.
        final int requestedPage = pageNumber;
        // Only the page number changes; the time window and rowsPerPage stay as loadBrowseHistory
        // set them. No loading dialog is shown for further pages.
        requestParams.put("pageNumber", pageNumber);

        Subscription subscription =
                apiService.getBrowseRecords(requestParams)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                appendProducts((List<BrowseProductBean>) o);
                            }

                            public void appendProducts(List<BrowseProductBean> products) {


                                if (products.size() < pageSize) lastPage = true;
                                else lastPage = false;


                                // An empty page leaves canLoadMore false, which stops further page
                                // requests for this range; a non-empty page is appended and
                                // re-enables them.
                                if (products != null && products.isEmpty()) canLoadMore = false;

                                if (products != null && !products.isEmpty()) {

                                    adapter.addData(products);
                                    canLoadMore = true;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed page is requested again on a later scroll, unless a
                                // new range has been loaded since.
                                if (pageNumber == requestedPage) {
                                    // Stepping back one page means the next scroll trigger, which
                                    // adds one, asks for the same page again.
                                    pageNumber = requestedPage - 1;
                                    canLoadMore = true;
                                }
                            }
                        });

        subscriptions.add(subscription);
    }


    @OnClick({R.id.back_btn, R.id.menu_btn, R.id.goto_search_btn, R.id.three_month, R.id.one_month,
            R.id.seven_day, R.id.three_day, R.id.one_day})
    public void onClick(View view) {

        // Drops taps while the grid is dragged or before onResume.
        if (!clickEnabled) return;

        ClickUtils.preventDoubleClick(view);

        switch (view.getId()) {
            case R.id.back_btn:

                finish();
                break;
            case R.id.menu_btn:
                showMenu();
                break;
            case R.id.goto_search_btn:
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.three_month:
                // Each range case deactivates the previous button, starts the new query, and marks
                // its own button as the selected one.
                if (selectedView != null) selectedView.setActivated(false);
                loadBrowseHistory(90);
                threeMonth.setActivated(true);
                selectedView = threeMonth;
                break;

            case R.id.one_month:
                if (selectedView != null) selectedView.setActivated(false);
                loadBrowseHistory(30);
                oneMonth.setActivated(true);
                selectedView = oneMonth;
                break;
            case R.id.seven_day:
                if (selectedView != null) selectedView.setActivated(false);
                loadBrowseHistory(7);
                sevenDay.setActivated(true);
                selectedView = sevenDay;
                break;
            case R.id.three_day:
                if (selectedView != null) selectedView.setActivated(false);
                loadBrowseHistory(3);
                threeDay.setActivated(true);
                selectedView = threeDay;
                break;
            case R.id.one_day:
                if (selectedView != null) selectedView.setActivated(false);
                loadBrowseHistory(1);
                oneDay.setActivated(true);
                selectedView = oneDay;
                break;
            default:
                break;
        }

    }

    private String formatDaysAgo(long days) {
        // Subtracts whole 24-hour days from now; for example, 3 days is 259,200,000 ms. Because
        // days is a long, the product is computed as a long.
        long ago = System.currentTimeMillis() - 1000 * 3600 * 24 * days;
        // The formatter uses the device's default time zone, so the dates are local calendar days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(ago);
        return date;
    }

}

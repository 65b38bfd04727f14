/*
 * Lists the user's orders page by page in a RecyclerView, filtered by one of five status tabs.
 * onCreate binds the views, builds the OrderApi in initData and clicks the all tab, whose onClick
 * case resets paging and calls loadOrders. Scrolling close to the end calls loadOrders again for
 * the next page. Each non-empty page is appended to orders and shown through showOrders, which
 * builds the adapter once and advances pageNumber. The firstLoad flag gates tab clicks: a click
 * closes it and starts a load, and the reply or a current error opens it again, while
 * loadGeneration makes late replies to superseded first-page requests be ignored.
 */
package cn.belreren.etb.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.adapter.order.OrderListAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.order.OrderBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.OrderApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.ui.recyclerview.layoutmanager.CatchLinearLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.order_details_rv)
    RecyclerView orderDetailsRv;
    @BindView(R.id.order_all_tv)
    TextView orderAllTv;

    @BindView(R.id.order_non_payment_tv)
    TextView orderNonPaymentTv;
    @BindView(R.id.order_non_delive_tv)
    TextView orderNonDeliveTv;

    @BindView(R.id.order_finish_tv)
    TextView orderFinishTv;
    @BindView(R.id.order_cancel_tv)
    TextView orderCancelTv;
    private Context context;
    private OrderApi orderService;
    /**
     * Rows of all pages loaded for the current tab; every tab click clears it, and each non-empty
     * reply is appended to it.
     */
    private List<OrderBean> orders;
    private OrderListAdapter orderAdapter;
    /**
     * Built on the first load and reused afterwards; each load overwrites its rowsPerPage and
     * pageNumber entries.
     */
    private HashMap<String, Object> queryParams;
    /**
     * Page number sent with the next request, starting at 1; tab clicks reset it and showOrders
     * advances it after each non-empty page.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private LoadingAction progressHandler;
    /**
     * Set false once a reply holds fewer than pageSize rows, which stops the scroll listener from
     * asking for more pages of this tab.
     */
    private boolean hasMore = true;
    /**
     * Closed by the scroll listener when it starts a page load and opened again only when a
     * non-empty page arrives, so scrolling cannot queue duplicate requests.
     */
    private boolean canLoadMore = true;
    private CatchLinearLayoutManager layoutManager;

    @BindView(R.id.personal_center_tv)
    TextView personalCenterTv;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.view_bg)
    PercentLinearLayout viewBg;
    /**
     * Follows the same rule as hasMore; the scroll listener uses it to decide whether tipsTv shows
     * at the bottom of the list.
     */
    private boolean noMoreData;
    /**
     * Gate for tab clicks: true lets a click start a load, and the click sets it false until the
     * reply, or an error from the current request, sets it back.
     */
    private boolean firstLoad;
    private String orderStatus;
    private ScreenUtils2 screenHelper;
    /**
     * Tab flags; at most one is true after any tab click, and updateTabStates activates the
     * matching tab view from them.
     */
    private boolean pendingFilter;
    private boolean cancelFilter;
    private boolean finishFilter;
    private boolean nonDeliveFilter;
    private boolean nonPaymentFilter;
    private boolean allFilter;
    private Intent homeIntent;
    /**
     * Read from the isHomeActivity extra on every onStart; when true, back opens HomeActivity
     * before finishing.
     */
    private boolean fromHome;
    /**
     * Raised for each first-page load; replies tagged with an older value are ignored.
     */
    private int loadGeneration;
    @BindView(R.id.goto_search_btn)
    Button gotoSearchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_order);
        // Must run before the performClick below, since the tab click listeners are attached here.
        ButterKnife.bind(this);
        context = this;

        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);

        progressHandler = new LoadingAction(context);
        // Both button backgrounds are replaced only when a header image URL is set; the menu image
        // is loaded under that same check.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget backCallback = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }


            };

            GlideUtils.loadInto(AppConfig.headerImageUrl, backCallback, context);
            SimpleTarget menuCallback = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }


            };

            GlideUtils.loadInto(AppConfig.menuImageUrl, menuCallback, context);
        }
        initData();
        // initData left firstLoad true, so this simulated click passes the gate in onClick and
        // requests page 1; the layout manager and scroll listener are attached on the next line.
        orderAllTv.performClick();
        initRecyclerView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent toHome = getIntent();
        // The default is false when the extra is absent, so back then only finishes this activity.
        fromHome = toHome.getBooleanExtra("isHomeActivity", false);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from showOrders after every page, so each call replaces the three listeners with new
     * ones.
     */
    private void initAdapterListeners() {
        orderAdapter.setOrderClickListener(new OrderListAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(View view, int position) {
                ClickUtils.playClickEffect(view, context);
                Intent gotoOrderDetailIntent = new Intent(OrderListActivity.this, OrderDetailActivity.class);

                // A position past the end of orders, for example after a tab click has cleared it,
                // opens nothing.
                if (position >= orders.size()) {
                    return;
                }
                gotoOrderDetailIntent.putExtra("orderId", orders.get(position).getOrderId());
                startActivity(gotoOrderDetailIntent);
            }
        });

        orderAdapter.setTranslateClickListener(new OrderListAdapter.OnTranslateClickListener() {
            @Override
            public void onTranslateClick(View view, int position) {
                // Checks against the adapter's own list, which is also the list handed to the
                // dialog.
                if (position >= orderAdapter.getOrders().size()) {
                    return;
                }
                showQrCodeDialog(orderAdapter.getOrders(), position);
            }
        });
        // When the list itself takes focus it passes focus to its first attached child, so focus
        // lands on a row rather than on the container.
        orderDetailsRv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (orderDetailsRv.getChildCount() > 0) {
                        orderDetailsRv.getChildAt(0).requestFocus();
                    }
                }
            }
        });
    }

    private void showQrCodeDialog(List<OrderBean> list, int position) {
        // Created on first use and kept for later dialogs.
        if (screenHelper == null) {
            screenHelper = new ScreenUtils2(context, 1.0F);
        }
        double screenWidth = screenHelper.getScreenWidth();
        double screenHeight = screenHelper.getScreenHeight();

        PercentRelativeLayout purchasePopupwindow = (PercentRelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_purchase, null);

        Dialog dialog2 = new AlertDialog.Builder(context).create();

        // The dialog is shown before its window is sized and its content set; the window takes 25%
        // of the screen width and 50% of its height, e.g. 480x540 on a 1920x1080 screen.
        dialog2.show();
        dialog2.getWindow().setLayout((int) (screenWidth * 0.25), (int) (screenHeight * 0.5));
        Window window2 = dialog2.getWindow();
        window2.setContentView(purchasePopupwindow);
        ImageView qrCodeIv = (ImageView) purchasePopupwindow.findViewById(R.id.qr_code_iv);
        if (StringUtils.isNotBlank(list.get(position).getCodePath())) { // 判断二维码图片地址是否为空

            qrCodeIv.setVisibility(View.VISIBLE);
            // 生成带图标的二维码
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_etao);
            String codePath = list.get(position).getCodePath();
            // The code is square, each side 10% of the screen width, e.g. 192 pixels on a
            // 1920-wide screen.
            qrCodeIv.setImageBitmap(QrCodeUtils.encodeQrCode(codePath, (int) (screenHelper.getScreenWidth() * 0.1), (int) (screenHelper.getScreenWidth() * 0.1), logoBitmap));
        } else {
            // With a blank code path the image is hidden and the dialog stays open with the rest
            // of its layout.
            qrCodeIv.setVisibility(View.GONE);
        }


    }


    /***
     * 初始化数据
     */
    private void initData() {
        // True so the first tab click, the one onCreate simulates, is allowed to start a load.
        firstLoad = true;
        orderStatus = "all";
        context = this;
        pageNumber = 1;
        orders = new ArrayList<>();
        RetrofitManager retrofitManager = new RetrofitManager();
        orderService = retrofitManager.create(OrderApi.class);
    }


    /**
     * 加载订单列表
     */
    private void loadOrders() {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }

        // Only these two keys are written here; the status travels as a separate argument.
        queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);

        // Highlights the tab from the filter flags before the request goes out.
        updateTabStates();
        // Only a first-page load starts a new generation, and later pages of the same tab keep it
        // so their replies are accepted. Example: clicking finish while page 3 of all is in flight
        // raises the generation from 1 to 2, and the page 3 reply is then dropped.
        if (pageNumber == 1) {
            loadGeneration++;
        }
        // Copied into finals so the callbacks compare against the values at request time.
        final int generation = loadGeneration;
        final String status = orderStatus;
        rx.Subscription subscription = orderService.getOrdersByStatus(orderStatus, queryParams)
                .doOnSubscribe(progressHandler)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(progressHandler, context) {
                    @Override
                    public void onNext(Object o) {
                        onOrdersLoaded((List<OrderBean>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the current request reopens the tab gate; a failure from a
                        // superseded request leaves the gate as the newer load set it.
                        super.onError(e);
                        if (generation == loadGeneration) {
                            firstLoad = true;
                        }
                    }

                    public void onOrdersLoaded(List<OrderBean> tmpList) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A tab click refused while this request ran changed the status; the
                        // rows shown are this request's, so later pages follow its status.
                        orderStatus = status;
                        // A short page ends paging: with pageSize 20, a reply of 13 rows sets
                        // hasMore false, while exactly 20 keeps it true and the next request may
                        // come back empty.
                        if (tmpList.size() < pageSize) {
                            noMoreData = true;
                            hasMore = false;
                        } else {
                            noMoreData = false;
                            hasMore = true;
                        }

                        // Non-empty replies are appended to the shared rows and reopen scroll
                        // loading.
                        if (tmpList != null && !tmpList.isEmpty()) {
                            orders.addAll(tmpList);
                            showOrders(orders);
                            orderDetailsRv.setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.GONE);
                            canLoadMore = true;
                        }else if (tmpList != null && tmpList.size() == 0 && pageNumber == 1) {
                            orderDetailsRv.setVisibility(View.GONE);
                            viewBg.setVisibility(View.VISIBLE);
                            tipsTv.setVisibility(View.GONE);
                        }
                        // firstLoad is false only while a tab-click load runs, so a tab switch
                        // scrolls back to the top and reopens the gate; scroll-triggered pages
                        // leave the position alone.
                        if (!firstLoad) {
                            orderDetailsRv.scrollToPosition(0);
                            firstLoad = true;
                        }
                    }
                });

        // Kept in the inherited subscriptions collection together with this activity's other
        // requests.
        subscriptions.add(subscription);

    }

    /**
     * Checks the flags in this order and activates only the matching tab; the pendingFilter branch
     * deactivates all five, and with no flag set the tabs keep their current state.
     */
    private void updateTabStates() {
        if (cancelFilter) {
            orderCancelTv.setActivated(true);
            orderFinishTv.setActivated(false);
            orderNonDeliveTv.setActivated(false);
            orderNonPaymentTv.setActivated(false);
            orderAllTv.setActivated(false);
        } else if (finishFilter) {
            orderCancelTv.setActivated(false);
            orderFinishTv.setActivated(true);
            orderNonDeliveTv.setActivated(false);
            orderNonPaymentTv.setActivated(false);
            orderAllTv.setActivated(false);
        } else if (pendingFilter) {
            orderCancelTv.setActivated(false);
            orderFinishTv.setActivated(false);
            orderNonDeliveTv.setActivated(false);
            orderNonPaymentTv.setActivated(false);
            orderAllTv.setActivated(false);
        } else if (nonDeliveFilter) {
            orderCancelTv.setActivated(false);
            orderFinishTv.setActivated(false);
            orderNonDeliveTv.setActivated(true);
            orderNonPaymentTv.setActivated(false);
            orderAllTv.setActivated(false);
        } else if (nonPaymentFilter) {
            orderCancelTv.setActivated(false);
            orderFinishTv.setActivated(false);
            orderNonDeliveTv.setActivated(false);
            orderNonPaymentTv.setActivated(true);
            orderAllTv.setActivated(false);
        } else if (allFilter) {
            orderCancelTv.setActivated(false);
            orderFinishTv.setActivated(false);
            orderNonDeliveTv.setActivated(false);
            orderNonPaymentTv.setActivated(false);
            orderAllTv.setActivated(true);

        }
    }


    /**
     * Called only for non-empty replies. The adapter is built on the first of them with stable
     * ids, and later pages only notify it; pageNumber moves on only here, so after an error or an
     * empty reply the next request asks for the same page again.
     */
    private void showOrders(List<OrderBean> orders) {
        if (orderAdapter == null) {
            orderAdapter = new OrderListAdapter(orders, this);
            orderAdapter.setHasStableIds(true);
            orderDetailsRv.setAdapter(orderAdapter);
        }

        orderDetailsRv.setItemAnimator(null);
        // 翻页
        pageNumber++;

        orderAdapter.notifyDataSetChanged();
        backBtn.setFocusableInTouchMode(false);
        initAdapterListeners();

    }

    private void initRecyclerView() {
        // Kept in a field because the scroll listener reads the last visible row from it.
        layoutManager = new CatchLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderDetailsRv.setLayoutManager(layoutManager);
        orderDetailsRv.addItemDecoration(new SpaceItemDecoration(0));
        orderDetailsRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int shouldScrollPosition = orderAdapter.getItemCount() - 1;
                // Loads the next page once the last visible row is within pageSize/2 of the end
                // while scrolling down: with 40 rows (last index 39) and pageSize 20, a load
                // starts when row 29 or later is visible. canLoadMore is closed first so further
                // scroll events wait for the reply.
                if (hasMore && canLoadMore && (lastPosition + pageSize / 2) >= shouldScrollPosition && dy > 0) {
                    canLoadMore = false;
                    loadOrders();

                }

                // The tip shows only when the list cannot scroll further down and the last page
                // has arrived; otherwise it is hidden but keeps its space.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && noMoreData) {//到达底部
                    tipsTv.setVisibility(View.VISIBLE);
                } else {
                    tipsTv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * One handler for the bound buttons and the five status tabs.
     */
    @OnClick({R.id.order_all_tv,  R.id.menu_btn, R.id.back_btn, R.id.order_non_payment_tv,
            R.id.order_non_delive_tv, R.id.order_finish_tv, R.id.order_cancel_tv, R.id.goto_search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                ClickUtils.playClickEffect(view, context);
                showMenu();
                break;
            case R.id.back_btn:
                // A screen opened from home returns there with flag false instead of only
                // finishing.
                if (fromHome) {
                    ClickUtils.playClickEffect(backBtn, context);
                    homeIntent = new Intent(this, HomeActivity.class);
                    homeIntent.putExtra("flag", false);
                    startActivity(homeIntent);
                    finish();
                    return;
                }
                ClickUtils.playClickEffect(backBtn, context);
                finish();
                break;
            case R.id.goto_search_btn:
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;
            // Each tab case sets its status, resets to page 1, clears the rows and raises only its
            // own flag; it loads only when firstLoad is open, and otherwise it lowers its flag
            // again and shows a toast.
            case R.id.order_cancel_tv:
                orderStatus = "cancel";
                pageNumber = 1;
                orders.clear();
                cancelFilter = true;
                finishFilter = false;
                pendingFilter = false;
                nonDeliveFilter = false;
                nonPaymentFilter = false;
                allFilter = false;
                // Closing the gate before loadOrders makes onOrdersLoaded scroll to the top and
                // reopen it.
                if (firstLoad) {
                    firstLoad = false;
                    loadOrders();
                } else {
                    cancelFilter = false;
                    ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                }
                break;
            case R.id.order_finish_tv:
                orderStatus = "finish";
                pageNumber = 1;
                orders.clear();
                cancelFilter = false;
                finishFilter = true;
                pendingFilter = false;
                nonDeliveFilter = false;
                nonPaymentFilter = false;
                allFilter = false;
                if (firstLoad) {
                    firstLoad = false;
                    loadOrders();
                } else {
                    finishFilter = false;
                    ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                }
                break;

            case R.id.order_non_delive_tv:
                orderStatus = "nonDelive";
                pageNumber = 1;
                orders.clear();
                cancelFilter = false;
                finishFilter = false;
                pendingFilter = false;
                nonDeliveFilter = true;
                nonPaymentFilter = false;
                allFilter = false;
                if (firstLoad) {
                    firstLoad = false;
                    loadOrders();
                } else {
                    nonDeliveFilter = false;
                    ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                }
                break;
            case R.id.order_non_payment_tv:

                orderStatus = "nonPayment";
                pageNumber = 1;
                orders.clear();
                cancelFilter = false;
                finishFilter = false;
                pendingFilter = false;
                nonDeliveFilter = false;
                nonPaymentFilter = true;
                allFilter = false;
                if (firstLoad) {
                    firstLoad = false;
                    loadOrders();
                } else {
                    nonPaymentFilter = false;
                    ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                }
                break;


            // onCreate reaches this case through performClick for the first load.
            case R.id.order_all_tv:
                orderStatus = "all";
                pageNumber = 1;
                orders.clear();
                cancelFilter = false;
                finishFilter = false;
                pendingFilter = false;
                nonDeliveFilter = false;
                nonPaymentFilter = false;
                allFilter = true;
                if (firstLoad) {
                    firstLoad = false;
                    loadOrders();
                } else {
                    allFilter = false;
                    ToastUtils.showToast("您太快了!网速跟不上你的手速了!!");
                }
                break;

            default:
                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key down is handled. The event still goes on to super after
        // HomeActivity is started.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fromHome) {
                homeIntent = new Intent(this, HomeActivity.class);
                homeIntent.putExtra("flag", false);
                startActivity(homeIntent);
                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Gives every attached item equal top and bottom offsets; this screen uses it with a spacing
     * of 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;


        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views without an adapter position (-1) get no offset.
            if (parent.getChildPosition(view) != -1) {
                outRect.bottom = outRect.top = spacing;
            }

        }
    }
}

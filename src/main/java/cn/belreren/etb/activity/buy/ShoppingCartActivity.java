/*
 * Shows the shopping cart as a paged RecyclerView and lets the user change quantities, delete one
 * or several items, select all, and send the selected items to checkout. loadCart fetches one page
 * from CartApi2, and onCartLoaded merges it into cartItems before initAdapter either builds the
 * adapter or redraws it. Two running sums of the selected items are kept. One uses the mode-1
 * price and the other the mode-0 price, and totalPrice copies whichever one
 * EtaoSettings.getModeStatus picks. updateCheckState, updateQuantity, removeCartItem, adjustTotals
 * and the bulk delete each patch these sums and then call updateSummary to redraw the totals. Each
 * cart item's modify flag works as a busy guard: it is cleared before a request for that item is
 * sent and set back when the request finishes.
 */
package cn.belreren.etb.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductClassifyActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.buy.ShoppingCartAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.bean.other.ResponseMessage;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.CartApi2;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DoubleMath;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ActivityRefs;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.dialog.TipsDialog;
import cn.belreren.etb.widget.dialog.TipsDialog2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 进入页面目的加载购物车数据
 */
public class ShoppingCartActivity extends BaseActivity {
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.product_sum_tv)
    TextView productSumTv;
    @BindView(R.id.price_sum_tv)
    TextView priceSumTv;
    @BindView(R.id.settlement_btn)
    Button settlementBtn;
    @BindView(R.id.sc_tv)
    TextView scTv;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.check_all_btn)
    CheckBox checkAllBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.goto_product_btn)
    Button gotoProductBtn;
    @BindView(R.id.bg_no_data)
    PercentLinearLayout bgNoData;
    @BindView(R.id.view_bg1)
    PercentRelativeLayout viewBg1;
    @BindView(R.id.settlement_layout)
    PercentLinearLayout settlementLayout;
    @BindView(R.id.payment_amount)
    TextView paymentAmount;


    private ShoppingCartAdapter cartAdapter;
    private CartApi2 cartService;
    private double totalPrice; // 购物车中被选中的商品总价格
    private int totalQty; // 购物车中被选中的商品总数量
    /**
     * Mirrors the select-all checkbox; updateCheckState reads it to choose between recomputing
     * every total and clearing all selections.
     */
    private boolean allChecked;
    private LinearLayoutManager layoutManager;
    private Context context;
    /**
     * When false, the next uncheck of select-all keeps each item's own selection and the totals
     * already adjusted. adjustTotals sets it to false just before it unchecks the box, and
     * updateCheckState sets it back to true once that uncheck is handled.
     */
    private boolean skipUncheck = true;

    /**
     * Sum of the selected items using the mode-1 price, which is the origin price, or the mall
     * sale price when one exists; it is passed to PrePayActivity at checkout.
     */
    private double switchOnPriceSum;
    /**
     * Sum of the selected items using the mode-0 price, which is the product price, or the mall
     * sale price when one exists; it is passed to PrePayActivity at checkout.
     */
    private double switchOffPriceSum;
    /**
     * Cart ids of the selected items, rebuilt on each settlement tap and sent to addBalance.
     */
    private List<String> selectedCartIds;
    private TipsDialog deleteAllDialog;
    private TipsDialog2 confirmDialog;
    private Gson gson;
    /**
     * One-based page index; loadCart resets it to 1 or advances it, and onCartLoaded checks it to
     * tell a first page from a later one.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * False while a page request is in flight, so the scroll listener cannot start a second
     * request; onCartLoaded sets it back to true.
     */
    private boolean canLoad = true;
    /**
     * True only when the last page came back full (pageSize items), meaning another page may
     * exist.
     */
    private boolean hasMore = false;

    private int startPage;
    /**
     * Either "sub" or "add"; it is sent to the server as the flag field of a quantity update.
     */
    private String opType;
    private Intent intent;

    /**
     * Backing list of loaded cart rows; it is handed to the adapter when the adapter is built and
     * is cleared or appended to as pages arrive.
     */
    private List<ShoppingCartBean> cartItems=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        // initData must run after ButterKnife.bind because it attaches a listener to checkAllBtn.
        // It must also run before the Glide loads below because it assigns context, which those
        // loads take as an argument.
        initData();
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);

        // Custom back and menu button backgrounds are loaded only when a header image URL is
        // configured; the menu image URL is not checked on its own.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget t = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, t, context);

            SimpleTarget t2 = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, t2, context);

        }
        // The menu button is hidden when a non-blank brandId is stored in preferences and shown
        // otherwise.
        if (StringUtils.isNotBlank(PrefsUtils.SpUtils.get(this, "etaobao_info", "brandId", ""))) {
            menuBtn.setVisibility(View.GONE);
        } else {
            menuBtn.setVisibility(View.VISIBLE);
        }
        // Requests the first page; the list and the empty-cart background are shown once
        // onCartLoaded runs.
        loadCart(true);
        ActivityRefs.setShoppingCartActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        context = this;
        gson = new Gson();
        cartService = new RetrofitManager().create(CartApi2.class);
        startPage = 1;
        //全选事件
        checkAllBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(cartItems==null){
                    return;
                }
                ClickUtils.onClick(null, context);

                allChecked = isChecked;
                updateCheckState();

            }
        });
        confirmDialog = new TipsDialog2(context, "您确定删除该商品吗？");
        deleteAllDialog = new TipsDialog(context, "确定删除商品？");
    }

    /**
     * With select-all on, every item is marked selected and the quantity and both sums are rebuilt
     * from zero. For example, an item with origin price "10.0", product price "8.0" and quantity 2
     * adds 20 to the mode-1 sum and 16 to the mode-0 sum. An item with a mall sale price of 5 and
     * quantity 3 adds 15 to both.
     */
    private void updateCheckState() {
        if (allChecked) {
            totalPrice = 0;
            switchOnPriceSum = 0;
            switchOffPriceSum = 0;
            totalQty = 0;
            for (ShoppingCartBean cartItem : cartItems) {
                cartItem.setCheck(allChecked);
                totalQty += cartItem.getProductQty();
                // When an item has a mall sale price, that price counts for both modes, so it is
                // added to both sums.
                if (cartItem.getMallSalePriceStr() != null) {
                    switchOnPriceSum = DoubleMath.add2(switchOnPriceSum, cartItem.getMallSalePrice() * cartItem.getProductQty());
                    switchOffPriceSum = DoubleMath.add2(switchOffPriceSum, cartItem.getMallSalePrice() * cartItem.getProductQty());
                    // totalPrice is chosen again after each item, so after the loop it holds the
                    // full sum for the current mode.
                    totalPrice = EtaoSettings.getModeStatus(this) == 1 ? switchOnPriceSum : switchOffPriceSum;
                } else {
                    int modeStatus = EtaoSettings.getModeStatus(this);
                    switchOnPriceSum = DoubleMath.add2(switchOnPriceSum, Double.parseDouble(getPriceByMode(cartItem, 1)) * cartItem.getProductQty());
                    switchOffPriceSum = DoubleMath.add2(switchOffPriceSum, Double.parseDouble(getPriceByMode(cartItem, 0)) * cartItem.getProductQty());
                    totalPrice = modeStatus == 1 ? switchOnPriceSum : switchOffPriceSum;
                }

                if (cartAdapter != null) {
                    cartAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A plain uncheck clears every item's selection and zeroes the totals. An uncheck
            // started by adjustTotals, because a single item was deselected, leaves the selections
            // and the already adjusted totals alone and only resets the flag.
            if (skipUncheck) {
                totalPrice = 0;
                switchOnPriceSum = 0;
                switchOffPriceSum = 0;
                totalQty = 0;
                for (ShoppingCartBean cartItem : cartItems) {
                    cartItem.setCheck(allChecked);
                }
                if (cartAdapter != null)
                    cartAdapter.notifyDataSetChanged();
            } else {
                skipUncheck = true;
            }

        }

        // Runs on every path, so the summary views always match the totals just computed.
        updateSummary();
    }

    /**
     * Mode 1 returns the origin price string and any other mode returns the product price string.
     * Callers parse the result with Double.parseDouble, which throws on null or non-numeric text.
     */
    public String getPriceByMode(ShoppingCartBean cartItem, int mode) {
        return (mode == 1) ? cartItem.getProductOriginPrice() : cartItem.getProductPrice();
    }

    /**
     * Only writes the current fields to the views and computes nothing; totalPrice is shown both
     * as the price sum and as the payment amount.
     */
    private void updateSummary() {

        productSumTv.setText(totalQty + "");
        priceSumTv.setText("¥  " + totalPrice);
        paymentAmount.setText("¥  " + totalPrice);
    }


    /**
     * A reset goes back to page 1 and a paged load asks for pageNum + 1. Clearing canLoad first
     * keeps the scroll listener from sending an overlapping request.
     */
    private void loadCart(final boolean isReset) {
        if (isReset) {
            pageNum = 1;
        } else {
            pageNum += 1;
        }
        canLoad = false;
        // Results are delivered on the main thread because onCartLoaded changes views and the
        // adapter.
        Subscription subscription = cartService.getCartList(pageNum, pageSize).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ApiSubscriber(context) {

                    @Override
                    public void onNext(Object t) {
                        onLoaded((List<ShoppingCartBean>) t);
                    }

                    public void onLoaded(List<ShoppingCartBean> t) {
                        onCartLoaded(t);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request is handled like an empty page. On page 1 the empty-cart
                        // background appears; on a later page paging simply stops.
                        onCartLoaded(null);
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * A null or empty result on page 1 switches to the empty-cart layout and clears the list. On a
     * later page it only ends paging. Either way canLoad is set back to true.
     */
    private void onCartLoaded(List<ShoppingCartBean> t) {
        if (t == null || t.isEmpty()) {
            if (pageNum == 1) {
                viewBg1.setVisibility(View.GONE);
                bgNoData.setVisibility(View.VISIBLE);
                ClickUtils.onClick(gotoProductBtn, context);
                cartItems.clear();
                initAdapter();
            }
            hasMore = false;
            canLoad = true;
            return;
        }
        // A short page is the last one. With pageSize 20, a page of 13 items stops paging, while a
        // page of exactly 20 allows one more request, and an empty reply to that request then ends
        // paging through the branch above.
        if (t.size() < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // Page 1 replaces the list so a reload does not duplicate rows; later pages are appended.
        if (pageNum == 1) {
            cartItems.clear();
        }
        cartItems.addAll(t);
        initAdapter();

        canLoad = true;
    }


    /**
     * The first call builds the adapter, its header and footer, the layout manager and every
     * listener. Any later call only redraws, so the listeners are attached once.
     */
    private void initAdapter() {
        if (cartAdapter == null) {
            cartAdapter = new ShoppingCartAdapter(cartItems, this);
            // The blank focusable header and footer catch focus at the list edges, for example
            // from key navigation, and pass it on to the add button of the nearest cart row.
            View headerView = new View(context);
            headerView.setFocusable(true);
            View footerView = new View(context);
            footerView.setFocusable(true);

            headerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !cartAdapter.getData().isEmpty()) {

                        // Child 1 is the row laid out just after the header, which is the first
                        // cart row while the list is scrolled to the top.
                        View btn = recyclerview.getChildAt(1).findViewById(R.id.shopping_cart_add_btn);
                        // requestFocus fails in touch mode on a view that is not focusable in
                        // touch mode, so the flag is turned on only for the duration of the
                        // request.
                        btn.setFocusableInTouchMode(true);
                        btn.requestFocus();
                        btn.setFocusableInTouchMode(false);
                    }
                }
            });

            footerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !cartAdapter.getData().isEmpty()) {
                        // The header takes adapter position 0, so data.size() is the position of
                        // the last cart row. With 3 items the rows sit at 1 to 3 and the footer at
                        // 4.
                        View btn = recyclerview.findViewHolderForAdapterPosition(cartAdapter.getData().size()).itemView.findViewById(R.id.shopping_cart_add_btn);
                        btn.setFocusableInTouchMode(true);
                        btn.requestFocus();
                        btn.setFocusableInTouchMode(false);
                    }
                }
            });
            cartAdapter.addHeaderView(headerView);
            cartAdapter.addFooterView(footerView);
            recyclerview.setAdapter(cartAdapter);

            layoutManager = new LinearLayoutManager(context);
            recyclerview.setLayoutManager(layoutManager);


            cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ShoppingCartBean cartItem = cartAdapter.getData().get(position);
                    // Opens the product detail only when the factory, product and brand statuses
                    // are all 1, and not when identity is 2 while the city status is 0; otherwise
                    // a toast says the product is off the shelf.
                    if (cartItem.getFactorystatus() != 1 || cartItem.getProductStatus() != 1 || cartItem.getBrandStatus() != 1 ||
                            (cartItem.getIdentity() == 2 && cartItem.getCitystatus() == 0)) {
                        ToastUtils.showToast("商品已下架");
                        return;
                    }
                    Intent intent = new Intent(context, ProductDetailActivityV3.class);
                    intent.putExtra("productId", cartItem.getProductId());
                    startActivity(intent);
                }
            });

            cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                    // The row is looked up in cartItems here, while the item click above reads
                    // from cartAdapter.getData().
                    final ShoppingCartBean cartItem = cartItems.get(position);

                    switch (view.getId()) {
                        case R.id.shopping_cart_del_iv:
                            ClickUtils.onClick(null, context);
                            // In the dialog, choice 0 confirms the delete and choice 1 only closes
                            // it.
                            confirmDialog.show();
                            confirmDialog.setListener(new TipsDialog2.Listener() {
                                @Override
                                public void onChoice(int id) {
                                    switch (id) {
                                        case 0:
                                            // A false modify flag means a request for this item is
                                            // still pending, so a second one is refused with a
                                            // toast.
                                            if (cartItem.isModify()) {
                                                cartItem.setModify(false);
                                                removeCartItem(adapter, cartItem, position);
                                            } else
                                                ToastUtils.showToast("网速跟不上你的操作了,请慢点操作谢谢");
                                            ClickUtils.onClick(null, context);
                                            confirmDialog.dismiss();
                                            break;
                                        case 1:
                                            ClickUtils.onClick(null, context);
                                            confirmDialog.dismiss();
                                            break;
                                    }
                                }
                            });
                            break;
                        case R.id.shopping_cart_subtract_btn:
                            if (cartItem.isModify()) {
                                //该view右侧的下一个焦点view就是数量TextView
                                ClickUtils.onClick(null, context);
                                cartItem.setModify(false);
                                opType = "sub";
                                // The subtract button's next-focus-right id points at the quantity
                                // TextView, which updateQuantity rewrites once the server accepts
                                // the new count of current minus 1.
                                updateQuantity(adapter, cartItem, cartItem.getProductQty() - 1, view.getRootView().findViewById(view.getNextFocusRightId()), opType);
                            } else
                                ToastUtils.showToast("网速跟不上你的操作了,请慢点操作谢谢");
                            break;
                        case R.id.shopping_cart_add_btn:
                            if (cartItem.isModify()) {
                                //该view左侧的下一个焦点view就是数量TextView
                                ClickUtils.onClick(null, context);
                                cartItem.setModify(false);
                                opType = "add";
                                // Mirrors the subtract case: the quantity TextView is the add
                                // button's next-focus-left view, and the requested count is
                                // current plus 1.
                                updateQuantity(adapter, cartItem, cartItem.getProductQty() + 1, view.getRootView().findViewById(view.getNextFocusLeftId()), opType);
                            } else
                                ToastUtils.showToast("网速跟不上你的操作了,请慢点操作谢谢");
                            break;
                    }
                }
            });


            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Glide requests are paused while the user drags and resumed only when
                    // scrolling is idle; the settling state changes nothing.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动中
                        try {
                            if (null != context) {
                                Glide.with(context).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && null != context) {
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
                    // size is the last adapter position, footer included. With 20 items plus
                    // header and footer the count is 22 and size is 21. Once the last visible
                    // position reaches 11 (11 + 20/2 = 21), the next page is requested, provided
                    // one may exist and none is in flight.
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    int size = cartAdapter.getItemCount() - 1;
                    if (hasMore && canLoad && lastItem + pageSize / 2 >= size) {
                        loadCart(false);
                    }
                }
            });
        } else {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the target quantity with cartId and the add or sub flag. The local count, the TextView
     * and the totals change only after the server responds. The caller has already cleared modify,
     * and both the success and error paths set it back.
     */
    private void updateQuantity(final BaseQuickAdapter adapter, final ShoppingCartBean cartItem, final int quantity, final View view, final String opType) {
        Map<String, Object> validData = new HashMap<>();
        validData.put("cartId", cartItem.getCartId());
        validData.put("productQty", quantity);
        validData.put("flag", opType);
        Subscription subscription = cartService.updateCart(validData).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {

                    @Override
                    public void onNext(Object t) {
                        onResult((ResponseMessage) t);
                    }

                    public void onResult(ResponseMessage result) {
                        // The old quantity is read before it is overwritten, so the totals move by
                        // the difference only. Going from 2 to 3 with origin 10 and product price
                        // 8 adds 10 to the mode-1 sum and 8 to the mode-0 sum.
                        int productQty = cartItem.getProductQty();
                        cartItem.setModify(true);
                        cartItem.setProductQty(quantity);
                        ((TextView) view).setText(cartItem.getProductQty() + "");
                        adapter.notifyDataSetChanged();
                        // Totals hold selected items only, so an unselected item's quantity change
                        // leaves them untouched.
                        if (cartItem.getisCheck()) {

                            if (cartItem.getMallSalePriceStr() != null) {

                                totalQty = totalQty - productQty + quantity;
                                switchOnPriceSum = DoubleMath.add2(cartItem.getMallSalePrice() * (quantity - productQty), switchOnPriceSum);
                                switchOffPriceSum = DoubleMath.add2(cartItem.getMallSalePrice() * (quantity - productQty), switchOffPriceSum);
                                totalPrice = EtaoSettings.getModeStatus(ShoppingCartActivity.this) == 1 ? switchOnPriceSum : switchOffPriceSum;
                            } else {
                                switchOnPriceSum = DoubleMath.add2((quantity - productQty) * Double.parseDouble(getPriceByMode(cartItem, 1)), switchOnPriceSum);
                                switchOffPriceSum = DoubleMath.add2((quantity - productQty) * Double.parseDouble(getPriceByMode(cartItem, 0)), switchOffPriceSum);
                                totalQty = totalQty - productQty + quantity;
                                int modeStatus = EtaoSettings.getModeStatus(ShoppingCartActivity.this);
                                totalPrice = modeStatus == 1 ? switchOnPriceSum : switchOffPriceSum;

                            }
                            updateSummary();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restoring modify lets the user try again; the quantity shown stays
                        // unchanged because the success path never ran.
                        cartItem.setModify(true);
                        super.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    @OnClick({R.id.menu_btn, R.id.goback_btn, R.id.settlement_btn, R.id.delete_all_btn, R.id.goto_product_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                ClickUtils.onClick(view, context);
                openMenu();
                break;
            case R.id.goback_btn:
                ClickUtils.onClick(view, context);
                finish();
                break;
            case R.id.settlement_btn:
                ClickUtils.onClick(view, context);
                List<ShoppingCartBean> products = new ArrayList<>();
                // Settlement needs a non-empty cart and at least one selected item; each failure
                // shows a toast and sends nothing.
                if (cartItems == null || cartItems.isEmpty()) {
                    ToastUtils.showToast("购物车还没有商品哦");
                    return;
                }

                for (ShoppingCartBean cartItem : cartItems) {
                    if (cartItem.getisCheck())
                        products.add(cartItem);
                }
                if (products.isEmpty()) {
                    ToastUtils.showToast("请选择商品进行结算");
                    break;
                }
                selectedCartIds = new ArrayList<>();
                for (ShoppingCartBean cartItem : products) {
                    if (cartItem.getisCheck())
                        selectedCartIds.add(cartItem.getCartId());
                }
                Map<String, Object> params = new HashMap<>();
                params.put("cartIds", selectedCartIds);
                final List<ShoppingCartBean> finalProducts = products;
                // The server is told which cart ids are being settled. Only on success are the
                // selected items serialized to JSON with Gson and passed, with both price sums, to
                // PrePayActivity. The returned map is not read.
                cartService.addBalance(params).subscribeOn(AndroidSchedulers.mainThread())

                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {

                    @Override
                    public void onNext(Object t) {
                        onResult((Map<String, String>) t);
                    }

                    public void onResult(Map<String, String> result) {
                        String productsStr = gson.toJson(finalProducts);
                        Intent intent = new Intent(context, PrePayActivity.class);
                        intent.putExtra("products", productsStr);
                        intent.putExtra("switchOnPriceAllSum", switchOnPriceSum);
                        intent.putExtra("switchOffPriceAllSum", switchOffPriceSum);
                        startActivity(intent);

                    }

                });
                break;

            case R.id.goto_product_btn:
                ClickUtils.onClick(view, context);
                // Opens the product classification screen with a flag marking that it was opened
                // from the cart.
                intent = new Intent(this, ProductClassifyActivity.class);
                intent.putExtra("isShoppingCartActivity", true);
                startActivity(intent);
                break;
            case R.id.delete_all_btn:
                deleteAllDialog.show();
                // Choice 0 deletes every selected item in one request and choice 1 only closes the
                // dialog.
                deleteAllDialog.setListener(new TipsDialog.OnChoiceListener() {
                    @Override
                    public void onChoice(int id) {
                        switch (id) {
                            case 0:
                                ClickUtils.onClick(null, context);
                                deleteAllDialog.dismiss();
                                ClickUtils.onClick(view, context);
                                final List<ShoppingCartBean> products = new ArrayList<>();
                                List<String> productIds = new ArrayList<>();
                                // The same guards as settlement apply: the cart must hold items
                                // and at least one must be selected.
                                if (cartItems == null || cartItems.isEmpty()) {
                                    ToastUtils.showToast("购物车还没有商品哦");
                                    return;
                                }

                                for (ShoppingCartBean cartItem : cartItems) {
                                    if (cartItem.getisCheck())
                                        products.add(cartItem);
                                }
                                if (products.isEmpty()) {
                                    ToastUtils.showToast("请选择商品进行删除");
                                    break;
                                }
                                for (ShoppingCartBean cartItem : products) {
                                    if (cartItem.getisCheck())
                                        productIds.add(cartItem.getCartId());
                                }

                                Map<String, Object> params = new HashMap<>();
                                params.put("cartIds", productIds);
                                Subscription subscription = cartService.deleteCartIds(params).observeOn(AndroidSchedulers.mainThread())

                                        .subscribe(new ApiSubscriber(context) {

                                            @Override
                                            public void onNext(Object t) {
                                                onResult((ResponseMessage) t);
                                            }

                                            public void onResult(ResponseMessage result) {
                                                // Rows are removed locally only when the response
                                                // code is "200". The totals are then zeroed,
                                                // select-all is unchecked, and whatever items are
                                                // still marked selected are summed again.
                                                if (result.getCode().equals("200")) {
                                                    ToastUtils.showToast("删除成功");
                                                    cartItems.removeAll(products);
                                                    if (cartAdapter != null) {
                                                        cartAdapter.notifyDataSetChanged();
                                                    }
                                                    switchOnPriceSum = 0;
                                                    switchOffPriceSum = 0;
                                                    totalPrice = 0;// 总价格清0
                                                    totalQty = 0;// 总数量清0
                                                    // If select-all was on, this uncheck runs
                                                    // updateCheckState with skipUncheck true, which
                                                    // clears all selections before the loop below reads
                                                    // them.
                                                    checkAllBtn.setChecked(false);
                                                    for (ShoppingCartBean cartItem : cartItems) {
                                                        if (cartItem.getisCheck()) {
                                                            totalQty = totalQty + totalQty;
                                                            int modeStatus = EtaoSettings.getModeStatus(context);
                                                            switchOnPriceSum = DoubleMath.add2(switchOnPriceSum,
                                                                    Double.parseDouble(getPriceByMode(cartItem, 1)) * cartItem.getProductQty());
                                                            switchOffPriceSum = DoubleMath.add2(switchOffPriceSum,
                                                                    Double.parseDouble(getPriceByMode(cartItem, 0)) * cartItem.getProductQty());
                                                            totalPrice = modeStatus == 1 ? switchOnPriceSum : switchOffPriceSum;
                                                        }
                                                    }
                                                    updateSummary();
                                                } else {
                                                    ToastUtils.showToast("删除失败");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                ToastUtils.showToast("删除失败");
                                            }
                                        });
                                subscriptions.add(subscription);
                                break;
                            case 1:
                                ClickUtils.onClick(null, context);
                                deleteAllDialog.dismiss();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Applies one item's selection or quantity change to the totals, adding or subtracting number
     * units at the given prices. For example, isAdd with offPrice 8, onPrice 10 and number 2 adds
     * 2 to the quantity, 20 to the mode-1 sum and 16 to the mode-0 sum.
     */
    public void adjustTotals(boolean isAdd, double offPrice, double onPrice, int number) {
        if (isAdd) {
            totalQty += number;
            switchOnPriceSum = DoubleMath.add2(switchOnPriceSum, onPrice * number);
            switchOffPriceSum = DoubleMath.add2(switchOffPriceSum, offPrice * number);
        } else {
            totalQty -= number;
            switchOnPriceSum = DoubleMath.subtract2(switchOnPriceSum, onPrice * number);
            switchOffPriceSum = DoubleMath.subtract2(switchOffPriceSum, offPrice * number);
        }
        int modeStatus = EtaoSettings.getModeStatus(this);
        totalPrice = modeStatus == 1 ? switchOnPriceSum : switchOffPriceSum;
        // If any item is unselected while select-all is on, the box is unchecked with skipUncheck
        // false so the other items keep their selection. If select-all is already off, only the
        // summary is redrawn.
        for (ShoppingCartBean cartItem : cartItems) {
            if (!cartItem.getisCheck()) {
                if (checkAllBtn.isChecked()) {
                    // 取消全选时不清空其他商品的选中状态
                    skipUncheck = false;
                    checkAllBtn.setChecked(false);
                } else {
                    updateSummary();
                }
                return;
            }
        }
        // Reached when every item is selected, including when the list is empty. If this changes
        // the box's state, the listener rebuilds all totals from scratch.
        checkAllBtn.setChecked(true);
    }

    /**
     * Deletes one row by cart id. On success it subtracts the row's share from the totals if the
     * row was selected, removes it from the adapter and checks whether the cart is now empty.
     */
    private void removeCartItem(final BaseQuickAdapter adapter, final ShoppingCartBean cartItem, final int position) {
        Subscription subscription = cartService.deleteCartItem(cartItem.getCartId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {

                    @Override
                    public void onNext(Object t) {
                        onResult((ResponseMessage) t);
                    }

                    public void onResult(ResponseMessage result) {
                        cartItem.setModify(true);
                        if (cartItem.getisCheck()) {
                            // The subtraction mirrors how updateCheckState added the item, so the
                            // sums return to what they would be without it; a mall sale price is
                            // taken off both sums.
                            if (cartItem.getMallSalePriceStr() != null) {
                                totalQty -= cartItem.getProductQty();
                                switchOnPriceSum = DoubleMath.subtract2(switchOnPriceSum, cartItem.getMallSalePrice() * cartItem.getProductQty());
                                switchOffPriceSum = DoubleMath.subtract2(switchOffPriceSum, cartItem.getMallSalePrice() * cartItem.getProductQty());
                                totalPrice = EtaoSettings.getModeStatus(ShoppingCartActivity.this) == 1 ? switchOnPriceSum : switchOffPriceSum;
                            } else {
                                totalQty -= cartItem.getProductQty();
                                switchOnPriceSum = DoubleMath.subtract2(switchOnPriceSum, Double.parseDouble(getPriceByMode(cartItem, 1)) * cartItem.getProductQty());
                                switchOffPriceSum = DoubleMath.subtract2(switchOffPriceSum, Double.parseDouble(getPriceByMode(cartItem, 0)) * cartItem.getProductQty());
                                int modeStatus = EtaoSettings.getModeStatus(ShoppingCartActivity.this);
                                totalPrice = modeStatus == 1 ? switchOnPriceSum : switchOffPriceSum;

                            }
                            updateSummary();
                        }

                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast("删除成功");

                        // A count of 2 means only the header and footer remain, so the empty-cart
                        // background replaces the list.
                        if (adapter.getItemCount() == 2) {
                            viewBg1.setVisibility(View.GONE);
                            bgNoData.setVisibility(View.VISIBLE);
                            ClickUtils.init(gotoProductBtn);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Modify is restored on failure too, so the row is not left locked.
                        cartItem.setModify(true);
                    }
                });

        subscriptions.add(subscription);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Re-runs ClickUtils.init on the settlement and delete buttons each time the window gains or
     * loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ClickUtils.init(settlementBtn);
        ClickUtils.init(deleteBtn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Redraws the rows and reruns updateCheckState. With select-all on, totals are rebuilt at the
     * current mode's prices. With it off and skipUncheck true, all selections are cleared and the
     * totals zeroed.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        if (null != cartAdapter) cartAdapter.notifyDataSetChanged();
        updateCheckState();
    }
}

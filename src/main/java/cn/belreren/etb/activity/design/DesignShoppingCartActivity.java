/*
 * Shows the user's cart as a paged list, lets the user change quantities and delete single or
 * checked items, and keeps a running count and price of checked items in the bottom bar. initView
 * builds the API client and the select-all listener before loadCartPage fetches page 1.
 * showCartList merges each page into cartList, and setupAdapter creates the adapter once and only
 * refreshes it after that. Quantity, delete and check changes adjust checkedCount and totalPrice
 * by deltas instead of recomputing them, and refreshSummary writes both values out. skipCheckFlag
 * coordinates the select-all checkbox listener with updateCheckedTotal.
 */
package cn.belreren.etb.activity.design;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.buy.ShoppingCartActivity;
import cn.belreren.etb.adapter.design.DesignShoppingCartAdapterV2;
import cn.belreren.etb.api.CartApi2;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.bean.other.ResponseMessage;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DoubleMath;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.dialog.TipsDialog2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DesignShoppingCartActivity extends BaseActivity {

    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.delete_checked_btn)
    Button deleteCheckedBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.check_sum)
    TextView checkSum;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.goshoppingcart_btn)
    Button goshoppingcartBtn;
    @BindView(R.id.bg_no_data)
    PercentLinearLayout bgNoData;
    @BindView(R.id.checkedTv)
    TextView checkedTv;
    @BindView(R.id.goto_product_btn)
    Button gotoProductBtn;
    @BindView(R.id.hejiTv)
    TextView hejiTv;
    @BindView(R.id.shoppingCart_selectCb)
    CheckBox shoppingCartSelectCb;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.bottomLayout)
    PercentLinearLayout bottomLayout;


    private LinearLayoutManager layoutManager;
    private DesignShoppingCartAdapterV2 adapter;

    private Context context;
    /**
     * Sum of the product quantities of checked items, not the number of checked rows.
     */
    private int checkedCount;
    /**
     * Running price of checked items, kept by adding and subtracting through DoubleMath.add2 and
     * subtract2 rather than by summing the list again.
     */
    private double totalPrice;

    private CartApi2 cartService;

    private TipsDialog2 deleteDialog;

    private boolean hasChecked;
    /**
     * The adapter receives this same list reference, so it is only changed in place with clear,
     * addAll and remove and is never reassigned.
     */
    private List<ShoppingCartBean> cartList = new ArrayList<>();

    /**
     * When false, the next unchecking of the select-all box keeps item checks and totals.
     * updateCheckedTotal sets it just before it unchecks the box, and the listener sets it back to
     * true.
     */
    private boolean skipCheckFlag = true;

    /**
     * One-based page index; pageSize is also the full-page size that decides hasMore.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    /**
     * True when no page request is pending: loadCartPage clears it and showCartList sets it again,
     * so onScrolled cannot start overlapping requests.
     */
    private boolean loading = true;//上拉加载中的判断
    /**
     * Set by showCartList, and true only when the last page came back full.
     */
    private boolean hasMore = false;
    private Gson gson;
    private int startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_shopping_cart);
        fullScreenMode = false;
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ButterKnife.bind(this);
        initView();
        // Runs after initView because it needs cartService, which initView creates.
        loadCartPage(true);
    }

    private void initView() {
        context = this;
        gson = new Gson();
        cartService = new RetrofitManager().create(CartApi2.class);

        startPage = 1;

        shoppingCartSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cartList == null) return;
                ClickUtils.onViewClick(null, context);
                // Selecting all recomputes both totals from scratch. The price is getItemPrice
                // when the mall sale price string is empty, otherwise getMallSalePrice. Example:
                // qty 2 at 10.0 plus qty 1 at 5.5 gives checkedCount 3 and totalPrice 25.5.
                if (isChecked) {
                    //全选
                    totalPrice = 0;
                    checkedCount = 0;
                    for (ShoppingCartBean bean : cartList) {
                        bean.setCheck(isChecked);
                        checkedCount += bean.getProductQty();
                        if (TextUtils.isEmpty(bean.getMallSalePriceStr())) {
                            totalPrice = DoubleMath.add2(totalPrice, Double.parseDouble(getItemPrice(bean)) * bean.getProductQty());
                        } else {
                            totalPrice = DoubleMath.add2(totalPrice, bean.getMallSalePrice() * bean.getProductQty());
                        }
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                } else {
                    //反选
                    if (skipCheckFlag) {
                        totalPrice = 0;
                        checkedCount = 0;
                        for (ShoppingCartBean bean : cartList) {
                            bean.setCheck(isChecked);
                        }
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else {
                        skipCheckFlag = true;
                    }
                }
                refreshSummary();
            }
        });
        // A single dialog is reused for single-item deletes, and its listener is replaced on each
        // tap.
        deleteDialog = new TipsDialog2(context, "您确定删除商品吗？");
    }


    /**
     * init restarts at page 1; otherwise the page is advanced before the request. An error passes
     * null to showCartList, which treats it like an empty page.
     */
    private void loadCartPage(boolean init) {
        if (init) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // Cleared before subscribing so that scrolling cannot request the next page while this one
        // is pending.
        loading = false;
        Subscription s = cartService.getCartList(currentPage, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResult((List<ShoppingCartBean>) o);
                    }

                    public void onResult(List<ShoppingCartBean> cartList) {
                        showCartList(cartList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Passing null sends the flow into showCartList's empty branch, which
                        // stops paging and clears the pending state.
                        onResult(null);
                    }
                });
        subscriptions.add(s);
    }


    /**
     * An empty page 1 shows the empty background and clears the list. An empty later page only
     * stops paging. A page of 20 sets hasMore and a page of 7 clears it. Page 1 replaces the
     * contents and later pages append.
     */
    private void showCartList(List<ShoppingCartBean> cartList) {
        if (cartList == null || cartList.isEmpty()) {
            if (currentPage == 1) {
                bgNoData.setVisibility(View.VISIBLE);
                this.cartList.clear();
                setupAdapter();
            }
            hasMore = false;
            loading = true;
            return;
        }
        if (cartList.size() < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        if (currentPage == 1) this.cartList.clear();
        this.cartList.addAll(cartList);
        setupAdapter();
        loading = true;
    }

    /**
     * The first call creates the adapter, the layout manager and the listeners. Later calls only
     * refresh the existing adapter.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new DesignShoppingCartAdapterV2(cartList, this);
            recyclerview.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(context);
            recyclerview.setLayoutManager(layoutManager);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter am, final View view, final int position) {
                    // The position indexes cartList directly because the adapter shows that same
                    // list.
                    final ShoppingCartBean item = cartList.get(position);
                    switch (view.getId()) {
                        case R.id.shopping_cart_add_btn:
                            // isModify works as a per-item lock. It is cleared before a request
                            // and set back by that request's success or error handler, and while
                            // it is false further taps only show a slow-down toast.
                            if (item.isModify()) {
                                ClickUtils.onViewClick(null, context);
                                item.setModify(false);
                                // The quantity TextView is looked up from the root by the add
                                // button's nextFocusLeftId. The flag string tells the server which
                                // direction the change goes.
                                updateCartItemQty(am, item, item.getProductQty() + 1, view.getRootView().findViewById(view.getNextFocusLeftId()), "add");
                            } else {
                                ToastUtils.showToast("网速跟不上你的操作了,请慢点操作谢谢");
                            }
                            break;
                        case R.id.shopping_cart_subtract_btn:
                            if (item.isModify()) {
                                ClickUtils.onViewClick(null, context);
                                item.setModify(false);
                                // Mirrors the add case, finding the quantity TextView through the
                                // subtract button's nextFocusRightId.
                                updateCartItemQty(am, item, item.getProductQty() - 1, view.getRootView().findViewById(view.getNextFocusRightId()), "sub");
                            } else {
                                ToastUtils.showToast("网速跟不上你的操作了,请慢点操作谢谢");
                            }
                            break;
                        case R.id.shopping_cart_del_iv:
                            ClickUtils.onViewClick(null, context);
                            deleteDialog.show();
                            deleteDialog.setListener(new TipsDialog2.Listener() {
                                @Override
                                public void onChoice(int which) {
                                    // Choice 0 confirms and choice 1 cancels, and the dialog is
                                    // dismissed in both cases.
                                    switch (which) {
                                        case 0:
                                            if (item.isModify()) {
                                                item.setModify(false);
                                                deleteCartItem(am, item, position);
                                            } else {
                                                ToastUtils.showToast("网速跟不上你的操作了,请慢点操作谢谢");
                                            }
                                            deleteDialog.dismiss();
                                            break;
                                        case 1:
                                            deleteDialog.dismiss();
                                            break;
                                    }
                                }
                            });
                            break;
                    }
                }
            });
            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Image loading is paused while the user drags and resumed only at idle, so
                    // requests stay paused while the list settles.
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
                    // The next page is prefetched when the last visible row is within pageSize / 2
                    // = 10 of the end. With 20 rows, lastIndex is 19, so loading starts once
                    // lastPosition reaches 9.
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int lastIndex = adapter.getItemCount() - 1;
                    if (hasMore && loading && lastPosition + pageSize / 2 >= lastIndex) {
                        loadCartPage(false);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //删除商品
    private void deleteCartItem(final BaseQuickAdapter am, final ShoppingCartBean item, final int position) {
        Subscription s = cartService.deleteCartItem(item.getCartId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResult((ResponseMessage) o);
                    }

                    public void onResult(ResponseMessage result) {
                        item.setModify(true);
                        // Only checked items count toward the totals, so unchecked deletions leave
                        // them alone.
                        if (item.getisCheck()) {
                            checkedCount -= item.getProductQty();
                            if (TextUtils.isEmpty(item.getMallSalePriceStr())) {
                                totalPrice = DoubleMath.subtract2(totalPrice, Double.parseDouble(getItemPrice(item)) * item.getProductQty());
                            } else {
                                totalPrice = DoubleMath.subtract2(totalPrice, item.getMallSalePrice() * item.getProductQty());
                            }
                            refreshSummary();
                        }
                        // BaseQuickAdapter.remove takes the row out of the adapter's data list,
                        // which is cartList itself.
                        am.remove(position);
                        am.notifyDataSetChanged();
                        ToastUtils.showToast("删除成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        item.setModify(true);
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Sends the cart id, the new quantity and the add or sub flag. Only on success does it apply
     * the new quantity locally and change the totals by the difference.
     */
    private void updateCartItemQty(final BaseQuickAdapter am, final ShoppingCartBean item, final int newQty, final View qtyView, final String flag) {
        Map<String, Object> map = new HashMap<>();

        map.put("cartId", item.getCartId());
        map.put("productQty", newQty);
        map.put("flag", flag);
        Subscription s = cartService.updateCart(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResult((ResponseMessage) o);
                    }

                    public void onResult(ResponseMessage result) {
                        // The old quantity is read before setProductQty so that the difference can
                        // be computed. Example: a checked item at 12.5 going from 2 to 3 adds 12.5
                        // to totalPrice and 1 to checkedCount.
                        int oldQty = item.getProductQty();
                        item.setModify(true);
                        item.setProductQty(newQty);
                        ((TextView) qtyView).setText(item.getProductQty() + "");
                        am.notifyDataSetChanged();

                        if (item.getisCheck()) {
                            double increase = TextUtils.isEmpty(item.getMallSalePriceStr()) ? (newQty - oldQty) * Double.parseDouble(getItemPrice(item)) : (newQty - oldQty) * item.getMallSalePrice();
                            checkedCount += newQty - oldQty;
                            totalPrice = DoubleMath.add2(increase, totalPrice);
                            refreshSummary();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The lock is released on failure too; otherwise the item could never be
                        // changed again.
                        item.setModify(true);
                        super.onError(e);
                    }
                });
        subscriptions.add(s);
    }


    //删除选中的商品
    private void deleteCheckedItems() {
        Map<String, List<String>> map = new HashMap<>();
        if (cartList == null || cartList.isEmpty()) {
            ToastUtils.showToast("购物车还没有商品哦");
            return;
        }
        List<String> cartIdList = new ArrayList<>();
        for (ShoppingCartBean bean : cartList) {
            if (bean.getisCheck()) {
                cartIdList.add(bean.getCartId());
            }
        }
        if (cartIdList.isEmpty()) {
            ToastUtils.showToast("请选择商品进行结算");
        }
        map.put("cartIds", cartIdList);
        Subscription s = cartService.deleteCartIdsList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        onResult((ResponseMessage) o);
                    }

                    public void onResult(ResponseMessage result) {
                        ToastUtils.showToast("删除成功");
                        // Every checked item was deleted, so the checked totals start again at zero.
                        checkedCount = 0;
                        totalPrice = 0;
                        refreshSummary();
                        loadCartPage(true);
                    }
                });
        subscriptions.add(s);
    }

    @OnClick({R.id.close_iv, R.id.goshoppingcart_btn, R.id.delete_checked_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.delete_checked_btn:
                // The confirmation dialog opens only when at least one item is checked.
                hasChecked = false;
                for (ShoppingCartBean bean : cartList) {
                    if (bean.getisCheck()) {
                        hasChecked = true;
                        break;
                    }
                }
                if (hasChecked) {
                    final TipsDialog2 dialog = new TipsDialog2(context, "您确定删除全部商品吗？");
                    dialog.show();
                    dialog.setListener(new TipsDialog2.Listener() {
                        @Override
                        public void onChoice(int which) {
                            switch (which) {
                                case 0:
                                    deleteCheckedItems();
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                } else {
                    ToastUtils.showToast("没有选中商品");
                }
                break;
            case R.id.goshoppingcart_btn:
                finish();
                // Closes this screen and opens ShoppingCartActivity.
                startActivity(new Intent(context, ShoppingCartActivity.class));
                break;
        }
    }

    /**
     * 获取商品的价格
     */
    public String getItemPrice(ShoppingCartBean item) {
        if (EtaoSettings.getModeStatus(this) == 1) {
            return item.getProductOriginPrice();
        }
        return item.getProductPrice();
    }


    /**
     * Applies one item's check change as a delta, for example checked, 10.0 and 2 adds 2 and 20.0.
     * It then syncs the select-all box: any unchecked item unchecks a checked box with
     * skipCheckFlag false, or refreshes directly if the box is already unchecked, and all items
     * checked sets the box, whose listener recomputes the totals.
     */
    public void updateCheckedTotal(boolean isCheck, double price, int qty) {
        if (isCheck) {
            checkedCount += qty;
            totalPrice = DoubleMath.add2(totalPrice, price * qty);
        } else {
            checkedCount -= qty;
            totalPrice = DoubleMath.subtract2(totalPrice, price * qty);
        }
        for (ShoppingCartBean bean : cartList) {
            if (!bean.getisCheck()) {
                if (shoppingCartSelectCb.isChecked()) {
                    skipCheckFlag = false;
                    shoppingCartSelectCb.setChecked(false);
                } else {
                    refreshSummary();
                }
                return;
            }
        }
        shoppingCartSelectCb.setChecked(true);
    }

    /**
     * totalPrice is printed with Java's default double formatting, so 25.5 shows as ¥  25.5.
     */
    private void refreshSummary() {
        checkSum.setText(checkedCount + "");
        moneyTv.setText("¥  " + totalPrice);
    }
}

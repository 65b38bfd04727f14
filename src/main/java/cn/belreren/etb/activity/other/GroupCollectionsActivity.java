/*
 * Shows the user's favourite products and favourite groups as two tabbed grids, with a manage mode
 * for selecting, deleting, creating groups and moving products into a group. onCreate fetches the
 * first page of both lists. Each load handler merges new rows into skuList or groupList by id and
 * passes the list to setupSkuList or setupGroupList, which build the adapter and scroll listener
 * once and afterwards only push the list again. Selection is kept in each bean's status (0 after
 * leaving manage mode, 1 unselected, 2 selected), which the click handlers flip and the
 * select-all, delete and move actions read. All requests share the requestParams map, clearing it
 * before filling, and every subscription is added to the inherited subscriptions.
 */
package cn.belreren.etb.activity.other;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.favorites.FavoritesGroupAdapter;
import cn.belreren.etb.adapter.favorites.FavoritesPopGroupAdapter;
import cn.belreren.etb.adapter.favorites.FavoritesSkuAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.favorites.FavoriteSkuListBean;
import cn.belreren.etb.bean.favorites.FavoritesGroupListBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ScreenUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/*分组收藏列表*/
public class GroupCollectionsActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until setContentView and bind
     * have run, so no method below may be called before that point.
     */
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.goto_search_btn)
    Button gotoSearchBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_bottom)
    View titleBottom;
    @BindView(R.id.title_collect_group)
    TextView groupTv;
    @BindView(R.id.group_bottom)
    View groupBottom;
    @BindView(R.id.tv_group_ctrl)
    TextView manage;
    @BindView(R.id.check_all_btn)
    CheckBox checkBox;
    @BindView(R.id.tv_sel_count)
    TextView selCount;
    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;
    @BindView(R.id.rv_product_list)
    RecyclerView productListRv;
    @BindView(R.id.rv_group_list)
    RecyclerView groupListRv;
    @BindView(R.id.rl_root_view)
    PercentRelativeLayout rootView;
    @BindView(R.id.tv_favorites_cancel)
    TextView favoritesCancel;
    @BindView(R.id.tv_favorites_add_group)
    TextView favoritesAddGroup;
    @BindView(R.id.tv_favorites_move)
    TextView favoritesMove;
    @BindView(R.id.tv_group_ctrl_exit)
    TextView manageExit;
    @BindView(R.id.tv_group_del)
    TextView favoritesDel;
    @BindView(R.id.ll_c)
    LinearLayout llCount;
    @BindView(R.id.tv_no_data)
    TextView noDataTv;
    @BindView(R.id.load_tisp_tv)
    TextView loadTispTv;

    /**
     * Created once in onCreate; every list, delete, move and add request in this activity is built
     * from it.
     */
    private MainApi apiService;
    private Context context;
    /**
     * Starts at 1 in onCreate, rises by one on each scroll-to-bottom with a next page, drops back
     * by one when that request fails, and is reset to 1 after groups are deleted.
     */
    private int skuPageNum; //商品查询页码
    /**
     * Same paging rules as skuPageNum but for groups; it is also reset to 1 after a delete or a
     * move.
     */
    private int groupPageNum;//分组查询页码
    /**
     * Sent as "pageSize" with every product page request, so a full page holds 25 rows.
     */
    private int pageSize = 25; //商品查询每页最大个数
    private int groupPageSize = 25; //分组查询每页最大个数
    /**
     * Chooses which list toggleSelectAll and enterManageMode act on first and which action buttons
     * the tab handlers show; only 1 and 2 are ever assigned.
     */
    private int currentTab = 1; //当前tab 1:商品 2:分组
    /**
     * Read by onSkuItemClick and onGroupItemClick to pick between toggling selection and opening a
     * detail screen.
     */
    private boolean manageMode = false; //管理模式和正常查询模式
    /**
     * Flipped by toggleSelectAll on the product tab and cleared by exitManageMode; the tab
     * handlers read it to restore the check icon and count.
     */
    private boolean skuAllSelected = false; //商品全选/撤销全选
    private boolean groupAllSelected = false;//分组全选/撤销全选
    private GridLayoutManager skuLayoutManager;
    private FavoritesSkuAdapter skuAdapter; //商品列表适配器
    private PopupWindow popupWindow; //移动分组弹窗
    /**
     * Copied from the last successful product response; the scroll listener only requests another
     * page while it is true.
     */
    private boolean skuHasNextPage; //是否有下一页
    private boolean groupHasNextPage;
    private FavoriteSkuListBean skuListData;
    private FavoritesGroupAdapter groupAdapter;
    private FavoritesPopGroupAdapter popGroupAdapter;
    /**
     * Set on a good product response and checked when switching to the product tab; deleting
     * groups clears it again.
     */
    private boolean skuLoaded = false;
    /**
     * Checked by the group tab switch and the move button to decide whether groups must be fetched
     * first; most write actions clear it.
     */
    private boolean groupLoaded = false;
    /**
     * Set to 1 in onCreate and increased each time setupSkuList reuses the existing adapter.
     */
    private int skuRefreshCount; //商品列表刷新次数
    /**
     * The merged product list handed to the adapter; loads append to it, and a successful removal
     * replaces it with the filtered list.
     */
    private List<FavoriteSkuListBean.SkuBean> skuList = new ArrayList<>(); //所有商品列表
    /**
     * Shared by the group grid adapter and the move popup adapter, so a merge or clear here is
     * what both show after their next setNewData or notify.
     */
    private List<FavoritesGroupListBean.GroupBean> groupList = new ArrayList<>(); //所有分组列表
    private boolean unusedFlag = false;
    /**
     * Set true on resume and when a scroll settles, false while the user drags either grid.
     */
    private boolean isScrollIdle; //是否处于静止状态
    /**
     * Passed to doOnSubscribe in most requests and dismissed in their result and error handlers.
     */
    private LoadingAction loadingDialog;
    private boolean resumed;
    /**
     * One map reused by every request; each caller clears it first, so keys such as "favoritesIds"
     * from one call never leak into the next.
     */
    private Map<String, Object> requestParams;
    /**
     * Only used to place the cursor in the new-group field; being empty, the cursor goes to
     * position 0.
     */
    private String defaultGroupName = "";
    private GridLayoutManager groupLayoutManager;


    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the bound views would not be
        // found.
        setContentView(R.layout.activity_collections_group);
        ButterKnife.bind(this);
        context = this;
        // The background image is always loaded; the two header images below only when a header
        // URL is configured.
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // menuImageUrl is loaded under the same headerImageUrl check, so a menu image alone is
        // never fetched.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            GlideUtils.loadInto(AppConfig.headerImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Each callback swaps the button background once Glide delivers the bitmap, so
                    // the layout's default background shows until then.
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

        // The API must exist before loadSkuList and loadGroupList run at the end of onCreate.
        apiService = new RetrofitManager().create(MainApi.class);
        skuPageNum = 1;
        groupPageNum = 1;
        loadingDialog = new LoadingAction(context);
        // The initial tab styling (highlighted title, visible underline) matches currentTab = 1,
        // the product tab.
        titleTv.setTextColor(getResources().getColor(R.color.selected));
        groupTv.setTextColor(getResources().getColor(R.color.white));
        titleBottom.setVisibility(View.VISIBLE);
        groupBottom.setVisibility(View.GONE);
        checkBox.setChecked(false);
        skuRefreshCount = 1;
        // Both lists are requested at once, so the group tab usually has data before it is first
        // opened and its switch does not trigger another load.
        loadSkuList();
        loadGroupList();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the one that first
        // started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling is treated as idle again whenever the screen comes back to the front.
        isScrollIdle = true;
        resumed = true;
    }

    /**
     * 收藏的商品列表
     */
    private void loadSkuList() {
        // Builds the request for page skuPageNum and merges the response into skuList; the map is
        // created lazily because any of several methods may be first to need it.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        // Cleared because the map is shared and may still hold "groupIds", "favoritesIds" or
        // "groupName" from another request.
        requestParams.clear();
        requestParams.put("pageNum", skuPageNum);
        requestParams.put("pageSize", pageSize);
        // loadingDialog runs on subscribe and results are observed on the main thread so the
        // handlers can change views directly.
        Subscription s = apiService.getFavoriteSkuList(requestParams)
                .doOnSubscribe(loadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object object) {
                        // ApiSubscriber hands results over as Object, so the response is cast to
                        // the product list type before handling.
                        RespMsg<FavoriteSkuListBean> respMsg = (RespMsg<FavoriteSkuListBean>) object;
                        handleResult(respMsg);
                    }

                    public void handleResult(RespMsg<FavoriteSkuListBean> respMsg) {
                        // Dismissed before the code check, so a non-200 reply also closes the
                        // loading dialog.
                        loadingDialog.dismissDialog();
                        // A non-200 code shows the server message and leaves skuList, skuLoaded
                        // and the grid as they were.
                        if (respMsg.getCode() != 200) {
                            ToastUtils.show(respMsg.getMsg());
                            return;
                        }
                        // This is set on any successful response, so a tab switch does not reload.
                        // An error leaves it false, and the next switch to the product tab tries
                        // again.
                        skuLoaded = true;
                        // Stored for the scroll listener, which asks for the next page only while
                        // this is true.
                        skuHasNextPage = respMsg.getData().isHasNextPage();
                        if (respMsg.getData().getList() != null && respMsg.getData().getList().size() > 0) {
                            List<FavoriteSkuListBean.SkuBean> list = respMsg.getData().getList();
                            // The first rows go in directly; later pages are appended only where
                            // the id is new, so a row repeated across pages appears once. Example:
                            // skuList holds ids a and b, the page returns b and c, and only c is
                            // added, giving a, b, c.
                            if (skuList.size() == 0) {
                                skuList.addAll(list);
                            } else {
                                for (FavoriteSkuListBean.SkuBean b : list) {
                                    boolean exist = false;
                                    for (FavoriteSkuListBean.SkuBean l : skuList) {
                                        if (b.getId().equals(l.getId())) {
                                            exist = true;
                                            break;
                                        }
                                    }
                                    if (!exist) {
                                        skuList.add(b);
                                    }
                                }
                            }
                        } else if (skuPageNum == 1) {
                            skuList.clear();
                        }
                        skuListData = respMsg.getData();
                        // Creates the grid on the first response and refreshes it on later ones.
                        setupSkuList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Hides the loading tip that the scroll listener showed before this
                        // request.
                        loadTispTv.setVisibility(View.GONE);
                        loadingDialog.dismissDialog();
                        if (skuPageNum > 1) {
                            skuPageNum--;
                        }
                    }
                });
        // Kept with the inherited subscriptions alongside every other request of this activity.
        subscriptions.add(s);
    }

    private void setupSkuList() {
        // The adapter, layout manager and scroll listener are only built on the first call; adding
        // the listener on later calls would stack duplicate listeners.
        if (skuAdapter == null) {
            // The adapter is given skuList itself together with this activity.
            skuAdapter = new FavoritesSkuAdapter(skuList, this);
            productListRv.setAdapter(skuAdapter);
            // Five columns per row.
            skuLayoutManager = new GridLayoutManager(context, 5);
            skuLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Items of view type 2 span 4 of the 5 columns and all others 1. Example: a type-2
                // item followed by one normal item fills a row, 4 + 1 = 5.
                @Override
                public int getSpanSize(int position) {
                    int type = skuAdapter.getItemViewType(position);
                    if (type != 2) {
                        return 1;
                    }
                    return 4;
                }
            });
            productListRv.setLayoutManager(skuLayoutManager);
            productListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Glide image loading is paused while the finger drags the list and resumed
                    // when scrolling stops; the try blocks keep a Glide failure to a printed stack
                    // trace.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            if (context != null) {
                                Glide.with(context).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isScrollIdle = false;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            if (context != null) {
                                Glide.with(context).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isScrollIdle = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Direction 1 asks whether the list can still move further down.
                    Boolean canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                    int lastVisibleItem = skuLayoutManager.findLastVisibleItemPosition();
                    // More is loaded only when the final adapter position is visible, the user
                    // scrolled downward and the list cannot scroll further. Example: with 25
                    // items, last visible position 24 and dy > 0 at the bottom, the condition
                    // holds.
                    if (lastVisibleItem == (skuAdapter.getItemCount() - 1) && dy > 0 && !canScrollDown) {
                        loadTispTv.setVisibility(View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                        // With a next page, the page number is raised before the load; without one
                        // the tip changes to the bottom-reached message and no request is made.
                        if (skuHasNextPage) {
                            skuPageNum++;
                            loadSkuList();
                        } else {
                            loadTispTv.setVisibility(View.VISIBLE);
                            loadTispTv.setText("已经滑动到底部了!");
                        }
                    } else if (lastVisibleItem != -1) {
                        loadTispTv.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Later responses only push the merged list into the existing adapter.
            skuRefreshCount++;
            skuAdapter.setNewData(skuList);
        }
    }

    /**
     * 收藏分组列表
     */
    private void setupGroupList() {
        // Works like setupSkuList for groups: the first call builds the adapter, five-column grid,
        // click routing and paging listener, later calls only push groupList again.
        if (groupAdapter == null) {
            groupAdapter = new FavoritesGroupAdapter(groupList);
            groupListRv.setAdapter(groupAdapter);
            groupLayoutManager = new GridLayoutManager(context, 5);
            groupLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Same span rule as the product grid: view type 2 takes 4 of the 5 columns,
                    // everything else 1.
                    int type = groupAdapter.getItemViewType(position);
                    if (type != 2) {
                        return 1;
                    }
                    return 4;
                }
            });
            groupListRv.setLayoutManager(groupLayoutManager);
            // Group taps are routed to onGroupItemClick, which decides between selecting and
            // opening.
            groupAdapter.setClickListener(new FavoritesGroupAdapter.OnGroupClickListener() {
                @Override
                public void onGroupClick(FavoritesGroupListBean.GroupBean item) {
                    onGroupItemClick(item);
                }
            });
            groupListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                        isScrollIdle = false;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            if (context != null) {
                                Glide.with(context).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isScrollIdle = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Boolean canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                    // Same bottom test as the product grid, but paging groupPageNum and calling
                    // loadGroupList.
                    int lastVisibleItem = groupLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem == (groupAdapter.getItemCount() - 1) && dy > 0 && !canScrollDown) {
                        loadTispTv.setVisibility(View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                        if (groupHasNextPage) {
                            groupPageNum++;
                            loadGroupList();
                        } else {
                            loadTispTv.setVisibility(View.VISIBLE);
                            loadTispTv.setText("已经滑动到底部了!");
                        }
                    } else if (lastVisibleItem != -1) {
                        loadTispTv.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Later group responses refresh the existing adapter with the merged groupList.
            groupAdapter.setNewData(groupList);
        }
    }

    /*点击商品: 管理模式下切换选中状态(1:未选 2:已选), 否则查看商品详情*/
    public void onSkuItemClick(FavoriteSkuListBean.SkuBean sku) {
        // Finds the adapter entry with the tapped product's productId. In manage mode the tapped
        // bean's status flips between 1 and 2 and the grid is redrawn; otherwise the product
        // detail screen opens with "productId".
        List<FavoriteSkuListBean.SkuBean> list = skuAdapter.getData();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getProductId().equals(sku.getProductId())) {
                    if (manageMode) {
                        // Any status other than 1 becomes 1, so an item left at 0 by
                        // exitManageMode becomes unselected on the first tap rather than selected.
                        if (sku.getStatus() == 1) {
                            sku.setStatus(2);
                        } else {
                            sku.setStatus(1);
                        }
                        cn.belreren.etb.utils.DebugLog.debug("etb_data", "favoritesCtrl setData(" + i + "=)" + sku.getStatus());
                        // The same list is pushed back so the changed status shows.
                        skuAdapter.setNewData(list);
                    } else {
                        Intent it = new Intent(context, ProductDetailActivityV3.class);
                        it.putExtra("productId", sku.getProductId());
                        startActivity(it);
                    }
                }
            }
        }
    }


    public void onGroupItemClick(FavoritesGroupListBean.GroupBean item) {
        // Same pattern as onSkuItemClick, but matched on groupId within groupList; outside manage
        // mode the group detail screen opens with the id under the key "groudId".
        if (!groupList.isEmpty()) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getGroupId().equals(item.getGroupId())) {
                    if (manageMode) {
                        // Status 1 becomes 2, and any other value becomes 1.
                        if (item.getStatus() == 1) {
                            item.setStatus(2);
                        } else {
                            item.setStatus(1);
                        }
                        groupAdapter.setNewData(groupList);
                    } else {
                        Intent intent = new Intent(this, GroupDetailsActivity.class);
                        intent.putExtra("groudId", item.getGroupId());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @OnClick({R.id.goto_search_btn, R.id.menu_btn,
            R.id.back_btn, R.id.check_all_btn, R.id.title_tv, R.id.title_collect_group,
            R.id.tv_group_ctrl,
            R.id.tv_favorites_cancel, R.id.tv_favorites_add_group, R.id.tv_favorites_move,
            R.id.tv_group_ctrl_exit, R.id.tv_group_del

    })
    public void onViewClicked(View view) {
        // A single handler for every bound button, chosen by view id.
        switch (view.getId()) {
            case R.id.goto_search_btn:
                ClickUtils.preventDoubleClick(view);
                Intent it = new Intent(context, SearchActivity.class);
                startActivity(it);
                break;
            case R.id.menu_btn:
                ClickUtils.preventDoubleClick(view);
                showMenu();
                break;
            case R.id.back_btn:
                ClickUtils.preventDoubleClick(view);
                finish();
                break;
            // Switching to the product tab rebuilds the bottom bar for the current mode: manage
            // mode shows cancel, add group, move and exit, normal mode shows only the manage
            // button.
            case R.id.title_tv: //切换到收藏商品列表
                currentTab = 1;
                if (manageMode) { //管理模式
                    llCount.setVisibility(View.VISIBLE);
                    favoritesCancel.setVisibility(View.VISIBLE); //取消
                    favoritesAddGroup.setVisibility(View.VISIBLE); //添加分组
                    favoritesMove.setVisibility(View.VISIBLE); //移动分组
                    manageExit.setVisibility(View.VISIBLE); //退出管理
                    favoritesDel.setVisibility(View.GONE);
                    manage.setVisibility(View.GONE); //管理
                    // The count shown is the whole adapter size, matching what toggleSelectAll
                    // displayed when it selected every product.
                    if (skuAllSelected) { //如果已经全选
                        List<FavoriteSkuListBean.SkuBean> list = skuAdapter.getData();
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sel);
                        checkBox.setBackground(drawable);
                        selCount.setVisibility(View.VISIBLE);
                        selCount.setText("已选" + list.size() + "个");
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_un_sel);
                        checkBox.setBackground(drawable);
                        selCount.setVisibility(View.GONE);
                    }
                } else { //正常模式
                    llCount.setVisibility(View.GONE);
                    favoritesCancel.setVisibility(View.GONE); //取消
                    favoritesCancel.setVisibility(View.GONE); //取消
                    favoritesAddGroup.setVisibility(View.GONE); //添加分组
                    favoritesMove.setVisibility(View.GONE); //移动分组
                    manageExit.setVisibility(View.GONE); //退出管理
                    favoritesDel.setVisibility(View.GONE);
                    favoritesDel.setVisibility(View.GONE);
                    manage.setVisibility(View.VISIBLE); //管理
                }
                titleBottom.setVisibility(View.VISIBLE);
                groupBottom.setVisibility(View.GONE);
                titleTv.setTextColor(getResources().getColor(R.color.selected));
                groupTv.setTextColor(getResources().getColor(R.color.white));
                productListRv.setVisibility(View.VISIBLE);
                groupListRv.setVisibility(View.GONE);
                // Reloads only if no good product response has arrived since the last reset, for
                // example after deleting groups cleared skuLoaded.
                if (!skuLoaded) {
                    loadSkuList();
                }
                break;
            case R.id.title_collect_group: //切换到收藏分组列表
                currentTab = 2;
                // The move popup is anchored to the move button, which this tab hides, so it is
                // closed here.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // In manage mode the group tab shows only delete and exit; the product actions are
                // hidden.
                if (manageMode) { //管理模式
                    llCount.setVisibility(View.VISIBLE);
                    favoritesDel.setVisibility(View.VISIBLE);
                    manageExit.setVisibility(View.VISIBLE); //退出管理
                    favoritesCancel.setVisibility(View.GONE); //取消
                    favoritesAddGroup.setVisibility(View.GONE); //添加分组
                    favoritesMove.setVisibility(View.GONE); //移动分组
                    manage.setVisibility(View.GONE); //管理
                    if (groupAllSelected) { //如果已经全选
                        List<FavoritesGroupListBean.GroupBean> list = groupAdapter.getData();
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sel);
                        checkBox.setBackground(drawable);
                        selCount.setVisibility(View.VISIBLE);
                        selCount.setText("已选" + list.size() + "个");
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_un_sel);
                        checkBox.setBackground(drawable);
                        selCount.setVisibility(View.GONE);
                    }
                } else { //正常模式
                    llCount.setVisibility(View.GONE);
                    favoritesCancel.setVisibility(View.GONE); //取消
                    favoritesCancel.setVisibility(View.GONE); //取消
                    favoritesAddGroup.setVisibility(View.GONE); //添加分组
                    favoritesMove.setVisibility(View.GONE); //移动分组
                    manageExit.setVisibility(View.GONE); //退出管理
                    favoritesDel.setVisibility(View.GONE);
                    favoritesDel.setVisibility(View.GONE);
                    manage.setVisibility(View.VISIBLE); //管理
                }
                titleBottom.setVisibility(View.GONE);
                groupBottom.setVisibility(View.VISIBLE);
                titleTv.setTextColor(getResources().getColor(R.color.white));
                groupTv.setTextColor(getResources().getColor(R.color.selected));
                productListRv.setVisibility(View.GONE);
                groupListRv.setVisibility(View.VISIBLE);
                // Groups are refetched only when groupLoaded is false, as after a delete, move,
                // removal or new group.
                if (!groupLoaded) {
                    loadGroupList();
                }
                break;
            case R.id.check_all_btn: //全选
                toggleSelectAll();
                break;
            case R.id.tv_group_ctrl: //管理
                enterManageMode();
                break;
            case R.id.tv_favorites_cancel: //取消收藏
                removeSelectedSkus();
                break;
            case R.id.tv_favorites_add_group: //添加分组
                showAddGroupDialog();
                break;
            case R.id.tv_favorites_move: //移动到分组
                // With groups already loaded the popup opens at once with groupList; otherwise
                // page groupPageNum is fetched first and the popup opens from the result.
                if (groupLoaded) {
                    showMoveGroupPopup();
                    break;
                }
                if (requestParams == null) {
                    requestParams = new HashMap<>();
                }
                requestParams.clear();
                requestParams.put("pageNum", groupPageNum);
                requestParams.put("pageSize", groupPageSize);
                // This fetch runs without the loading dialog and opens the popup only when the
                // code is 200.
                Subscription subscription = apiService.getFavoriteGroups(requestParams)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object object) {
                                RespMsg<FavoritesGroupListBean> respMsg = (RespMsg<FavoritesGroupListBean>) object;
                                handleResult(respMsg);
                            }

                            public void handleResult(RespMsg<FavoritesGroupListBean> respMsg) {
                                if (respMsg.getCode() == 200) {
                                    // groupLoaded stays false after this fetch, so the next press
                                    // of move fetches groups again.
                                    groupLoaded = false;
                                    if (respMsg.getData().getList() != null && respMsg.getData().getList().size() > 0) {
                                        List<FavoritesGroupListBean.GroupBean> list = respMsg.getData().getList();
                                        // Merged by groupId in the same way as loadGroupList, but
                                        // an empty reply clears groupList whatever the page
                                        // number.
                                        if (groupList.size() == 0) {
                                            groupList.addAll(list);
                                        } else {
                                            for (FavoritesGroupListBean.GroupBean b : list) {
                                                boolean exist = false;
                                                for (FavoritesGroupListBean.GroupBean l : groupList) {
                                                    if (b.getGroupId().equals(l.getGroupId())) {
                                                        exist = true;
                                                        break;
                                                    }
                                                }
                                                if (!exist) {
                                                    groupList.add(b);
                                                }
                                            }
                                        }
                                    } else {
                                        groupList.clear();
                                    }
                                    // The popup lists the merged groupList.
                                    showMoveGroupPopup();
                                } else {
                                    ToastUtils.show(respMsg.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
                subscriptions.add(subscription);
                break;
            case R.id.tv_group_ctrl_exit: //退出管理
                exitManageMode();
                break;
            case R.id.tv_group_del: //删除分组
                deleteSelectedGroups(); //批量删除收藏分组
                break;
            default:
                break;
        }
    }


    /**
     * Selects or unselects every item of the tab in view: selecting sets each status to 2 and
     * shows a count equal to the list size, unselecting sets each to 1 and hides the count.
     * Example: 7 products shown gives a count of 7.
     */
    private void toggleSelectAll() {
        if (currentTab == 1) { //商品
            // Builds the product adapter first when no product response has arrived yet, so
            // getData has an adapter to read.
            if (skuAdapter == null) {
                setupSkuList();
            }
            List<FavoriteSkuListBean.SkuBean> list = skuAdapter.getData();
            if (!skuAllSelected) {
                skuAllSelected = true;
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sel);
                checkBox.setBackground(drawable);
                for (FavoriteSkuListBean.SkuBean s : list) {
                    s.setStatus(2);
                }
                selCount.setVisibility(View.VISIBLE);
                selCount.setText("已选" + list.size() + "个");
                skuAdapter.setNewData(list);
            } else {
                skuAllSelected = false;
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_un_sel);
                checkBox.setBackground(drawable);
                for (FavoriteSkuListBean.SkuBean s : list) {
                    s.setStatus(1);
                }
                selCount.setVisibility(View.GONE);
                skuAdapter.setNewData(list);
            }
        } else { //分组
            // The group branch reads groupAdapter directly, which exists only after setupGroupList
            // has run.
            List<FavoritesGroupListBean.GroupBean> list = groupAdapter.getData();
            if (!groupAllSelected) {
                groupAllSelected = true;
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sel);
                checkBox.setBackground(drawable);
                for (FavoritesGroupListBean.GroupBean s : list) {
                    s.setStatus(2);
                }
                selCount.setVisibility(View.VISIBLE);
                selCount.setText("已选" + list.size() + "个");
                groupAdapter.setNewData(list);
            } else {
                groupAllSelected = false;
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_un_sel);
                checkBox.setBackground(drawable);
                for (FavoritesGroupListBean.GroupBean s : list) {
                    s.setStatus(1);
                }
                selCount.setVisibility(View.GONE);
                groupAdapter.setNewData(list);
            }
        }
    }

    /**
     * 删除选中的分组
     */
    private void deleteSelectedGroups() {
        // Collects the ids of groups with status 2 and sends them in one request; with none
        // selected a toast appears and nothing is sent.
        List<String> ids = new ArrayList<>();
        for (FavoritesGroupListBean.GroupBean b : groupAdapter.getData()) {
            if (b.getStatus() == 2) {
                ids.add(b.getGroupId());
            }
        }
        if (ids.size() == 0) {
            ToastUtils.show("请先选择分组");
            return;
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.clear();
        // The ids go as an Object array under "groupIds".
        requestParams.put("groupIds", ids.toArray());
        Subscription subscriptione = apiService.removeFavoriteGroup(requestParams)
                .doOnSubscribe(loadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object object) {
                        RespMsg<Object> respMsg = (RespMsg<Object>) object;
                        handleResult(respMsg);
                    }

                    public void handleResult(RespMsg<Object> respMsg) {
                        // Group paging and the loaded flag are reset whether or not the server
                        // accepted the delete.
                        loadingDialog.dismissDialog();
                        groupLoaded = false;
                        groupPageNum = 1;
                        if (respMsg.getCode() == 200) {
                            ToastUtils.show(respMsg.getMsg());
                            // Leaving manage mode first sets every remaining status to 0 before
                            // the list is filtered.
                            exitManageMode();
                            // Keeps only groups whose id is not among the deleted ones. Example:
                            // groups g1, g2, g3 with g2 deleted leaves g1, g3.
                            List<FavoritesGroupListBean.GroupBean> oldList = groupAdapter.getData();
                            List<FavoritesGroupListBean.GroupBean> newList = new ArrayList<>();
                            if (oldList != null && oldList.size() > 0) {
                                for (FavoritesGroupListBean.GroupBean b : oldList) {
                                    boolean exit = false;
                                    for (String id : ids) {
                                        if (id.equals(b.getGroupId())) {
                                            exit = true;
                                            break;
                                        }
                                    }
                                    if (!exit) {
                                        newList.add(b);
                                    }
                                }
                                groupAdapter.setNewData(newList);
                            }
                            groupList = newList;
                            // The product side is reset as well: the next switch to the product
                            // tab reloads from page 1 into an emptied skuList.
                            skuLoaded = false;
                            skuPageNum = 1;
                            skuList.clear();
                        } else {
                            ToastUtils.show(respMsg.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error nothing is reset; the selection and manage mode stay
                        // as they were.
                        loadingDialog.dismissDialog();
                    }
                });
        subscriptions.add(subscriptione);
    }

    /**
     * 进入管理模式
     */
    private void enterManageMode() {
        // Enters manage mode: shows the bottom bar for the current tab, marks every product and
        // every loaded group as unselected (status 1), sets the check icon and count from the
        // all-selected flags and closes the move popup.
        manageMode = true;
        if (currentTab == 1) {
            // The product tab offers cancel, add group, move and exit.
            llCount.setVisibility(View.VISIBLE);
            favoritesCancel.setVisibility(View.VISIBLE); //取消
            favoritesAddGroup.setVisibility(View.VISIBLE); //添加分组
            favoritesMove.setVisibility(View.VISIBLE); //移动分组
            manageExit.setVisibility(View.VISIBLE); //退出管理
            favoritesDel.setVisibility(View.GONE);
            manage.setVisibility(View.GONE); //管理
        } else {
            // The group tab offers only delete and exit.
            llCount.setVisibility(View.VISIBLE);
            favoritesDel.setVisibility(View.VISIBLE);
            manageExit.setVisibility(View.VISIBLE); //退出管理
            favoritesCancel.setVisibility(View.GONE); //取消
            favoritesAddGroup.setVisibility(View.GONE); //添加分组
            favoritesMove.setVisibility(View.GONE); //移动分组
            manage.setVisibility(View.GONE); //管理
        }
        // skuAdapter is created here when no product response has arrived yet.
        if (skuAdapter == null) {
            setupSkuList();
        }
        List<FavoriteSkuListBean.SkuBean> list = skuAdapter.getData();
        // Every product starts unselected, so selections from an earlier manage session do not
        // carry over.
        for (FavoriteSkuListBean.SkuBean s : list) {
            s.setStatus(1);
        }
        skuAdapter.setNewData(list);
        if (skuAllSelected) { //如果已经全选
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sel);
            checkBox.setBackground(drawable);
            selCount.setVisibility(View.VISIBLE);
            selCount.setText("已选" + list.size() + "个");
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_un_sel);
            checkBox.setBackground(drawable);
            selCount.setVisibility(View.GONE);
        }
        // Groups are reset only when the group grid has been built.
        if (groupAdapter != null) {
            List<FavoritesGroupListBean.GroupBean> data = groupAdapter.getData();
            for (FavoritesGroupListBean.GroupBean s : data) {
                s.setStatus(1);
            }
            groupAdapter.setNewData(data);
            if (groupAllSelected) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_sel);
                checkBox.setBackground(drawable);
                selCount.setVisibility(View.VISIBLE);
                selCount.setText("已选" + data.size() + "个");
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_un_sel);
                checkBox.setBackground(drawable);
                selCount.setVisibility(View.GONE);
            }
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 退出管理模式
     */
    private void exitManageMode() {
        // Leaves manage mode: hides the action bar, shows the manage button, clears both
        // all-selected flags, sets every product and group status to 0 and closes the move popup.
        manageMode = false;
        llCount.setVisibility(View.GONE);
        favoritesCancel.setVisibility(View.GONE); //取消
        favoritesCancel.setVisibility(View.GONE); //取消
        favoritesAddGroup.setVisibility(View.GONE); //添加分组
        favoritesMove.setVisibility(View.GONE); //移动分组
        manageExit.setVisibility(View.GONE); //退出管理
        favoritesDel.setVisibility(View.GONE);
        favoritesDel.setVisibility(View.GONE);
        manage.setVisibility(View.VISIBLE); //管理
        // Both flags are cleared so the next manage session starts with the unchecked icon.
        skuAllSelected = false;
        groupAllSelected = false;
        List<FavoriteSkuListBean.SkuBean> listSkus = skuAdapter.getData();
        // Status 0 is the non-manage value; taps in that state open detail screens instead of
        // toggling.
        if (listSkus != null && listSkus.size() > 0) {
            for (FavoriteSkuListBean.SkuBean s : listSkus) {
                s.setStatus(0);
            }
            skuAdapter.setNewData(listSkus);
        }
        if (groupAdapter != null) {
            List<FavoritesGroupListBean.GroupBean> listGroups = groupAdapter.getData();
            if (listGroups != null && listGroups.size() > 0) {
                for (FavoritesGroupListBean.GroupBean s : listGroups) {
                    s.setStatus(0);
                }
                groupAdapter.setNewData(listGroups);
            }
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * 批量删除收藏商品
     */
    private void removeSelectedSkus() {
        // Collects the favourite ids (getId, not productId) of products with status 2 and removes
        // them in one request; with none selected a toast appears and nothing is sent.
        List<String> ids = new ArrayList<>();
        for (FavoriteSkuListBean.SkuBean b : skuAdapter.getData()) {
            if (b.getStatus() == 2) {
                ids.add(b.getId());
            }
        }
        if (ids.size() == 0) {
            ToastUtils.show("请先选择收藏商品");
            return;
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.clear();
        // The ids go as an Object array under "favoritesIds".
        requestParams.put("favoritesIds", ids.toArray());
        Subscription subscriptione = apiService.removeFavoriteItems(requestParams)
                .doOnSubscribe(loadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object object) {
                        RespMsg<Object> respMsg = (RespMsg<Object>) object;
                        handleResult(respMsg);
                    }

                    public void handleResult(RespMsg<Object> respMsg) {
                        loadingDialog.dismissDialog();
                        // Cleared on any reply so the next group tab switch or move press
                        // refetches groups.
                        groupLoaded = false;
                        if (respMsg.getCode() == 200) {
                            ToastUtils.show(respMsg.getMsg());
                            // Manage mode is left before filtering, so the kept products already
                            // carry status 0.
                            exitManageMode();
                            // Drops the removed favourites from the shown list. Example:
                            // favourites f1, f2, f3 with f1 and f3 removed leaves f2.
                            List<FavoriteSkuListBean.SkuBean> oldList = skuAdapter.getData();
                            List<FavoriteSkuListBean.SkuBean> newList = new ArrayList<>();
                            if (oldList != null && oldList.size() > 0) {
                                for (FavoriteSkuListBean.SkuBean b : oldList) {
                                    boolean exit = false;
                                    for (String id : ids) {
                                        if (id.equals(b.getId())) {
                                            exit = true;
                                            break;
                                        }
                                    }
                                    if (!exit) {
                                        newList.add(b);
                                    }
                                }
                                skuAdapter.setNewData(newList);
                                // skuList is replaced only when the adapter had rows; with an
                                // empty list it keeps its old reference.
                                skuList = newList;
                            }
                        } else {
                            ToastUtils.show(respMsg.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismissDialog();
                    }
                });
        subscriptions.add(subscriptione);
    }

    /**
     * 移动到分组的选择分组的PopupWindow
     */
    private void showMoveGroupPopup() {
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.group_listview, null);
        // Builds the move popup's content; its cancel text only closes the popup.
        TextView moveGroupTv = (TextView) contentView.findViewById(R.id.tv_pop_cancel);
        moveGroupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup adapter is created once over groupList and refreshed with it on later calls.
        if (popGroupAdapter == null) {
            popGroupAdapter = new FavoritesPopGroupAdapter(groupList);
        } else {
            popGroupAdapter.setNewData(groupList);
        }
        // The listener is set again on every call; picking a row moves all selected products into
        // the group at that position.
        popGroupAdapter.setClickListener(new FavoritesPopGroupAdapter.OnPositionClickListener() {
            @Override
            public void onPositionSelected(int pos) {
                // The popup closes before the selection check, so with nothing selected the user
                // sees the toast and a closed popup.
                popupWindow.dismiss();

                if (requestParams == null) {
                    requestParams = new HashMap<>();
                }
                List<String> ls = new ArrayList<>();
                // Selected products are identified by favourite id, as in removeSelectedSkus.
                for (FavoriteSkuListBean.SkuBean b : skuAdapter.getData()) {
                    if (b.getStatus() == 2) {
                        ls.add(b.getId());
                    }
                }
                if (ls.size() == 0) {
                    ToastUtils.show("请先选择收藏商品");
                    return;
                }
                requestParams.clear();
                // The target group comes from groupList at the picked position, the same list the
                // popup adapter was given.
                requestParams.put("groupId", groupList.get(pos).getGroupId());
                requestParams.put("favoritesIds", ls.toArray());
                Subscription subscription = apiService.updateFavorite(requestParams)
                        .doOnSubscribe(loadingDialog)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object object) {
                                RespMsg<Object> respMsg = (RespMsg<Object>) object;
                                handleResult(respMsg);
                            }

                            public void handleResult(RespMsg<Object> respMsg) {
                                loadingDialog.dismissDialog();
                                // Whatever the reply, the group side is reset (loaded flag, page
                                // 1, emptied list) and the group grid is notified, so it shows
                                // empty until groups are loaded again.
                                groupLoaded = false;
                                groupPageNum = 1;
                                groupList.clear();
                                if (groupAdapter != null) {
                                    groupAdapter.notifyDataSetChanged();
                                }
                                if (respMsg.getCode() == 200) {
                                    ToastUtils.show(respMsg.getMsg());
                                } else {
                                    ToastUtils.show(respMsg.getMsg());
                                }
                                // Manage mode is left after every reply, success or not.
                                exitManageMode();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A network error leaves the selection and manage mode in place.
                                loadingDialog.dismissDialog();
                            }
                        });
                subscriptions.add(subscription);
            }
        });
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_pop_list);
        // A single column, so the popup lists groups one per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setAdapter(popGroupAdapter);

        new ScreenUtils2(context, 1f);
        // The popup is 170 by 274 dp, converted to pixels.
        int width = (int) ScreenUtils.dpToPxSystem(170);
        int height = (int) ScreenUtils.dpToPxSystem(274);
        // The PopupWindow is created on the first call only and reused afterwards.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, width, height);
        }
        //设置各个属性
        popupWindow.setFocusable(true);
        // Focusable lets the popup take key events, so the back key closes it.
        popupWindow.setOutsideTouchable(false);
        //设置位置
        popupWindow.showAsDropDown(favoritesMove, -20, 0);
    }

    /*获取分组列表*/
    private void loadGroupList() {
        // Requests page groupPageNum of favourite groups and merges it into groupList, following
        // the same steps as loadSkuList.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        // Cleared first because the shared map may still hold keys from a delete, move or add
        // request.
        requestParams.clear();
        requestParams.put("pageNum", groupPageNum);
        requestParams.put("pageSize", groupPageSize);
        Subscription subscription = apiService.getFavoriteGroups(requestParams)
                .doOnSubscribe(loadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object object) {
                        RespMsg<FavoritesGroupListBean> respMsg = (RespMsg<FavoritesGroupListBean>) object;
                        handleResult(respMsg);
                    }

                    public void handleResult(RespMsg<FavoritesGroupListBean> respMsg) {
                        loadingDialog.dismissDialog();
                        if (respMsg.getCode() == 200) {
                            // Set only on a 200 reply; an error code leaves the flag as it was, so
                            // the next group tab switch may try again.
                            groupLoaded = true;
                            // Stored for the group scroll listener, which pages only while this is
                            // true.
                            groupHasNextPage = respMsg.getData().isHasNextPage();
                            if (respMsg.getData().getList() != null && respMsg.getData().getList().size() > 0) {
                                List<FavoritesGroupListBean.GroupBean> list = respMsg.getData().getList();
                                // New groups are appended only when their groupId is not present
                                // yet. Example: groupList holds g1, the reply has g1 and g2, and
                                // only g2 is added.
                                if (groupList.size() == 0) {
                                    groupList.addAll(list);
                                } else {
                                    for (FavoritesGroupListBean.GroupBean b : list) {
                                        boolean exist = false;
                                        for (FavoritesGroupListBean.GroupBean l : groupList) {
                                            if (b.getGroupId().equals(l.getGroupId())) {
                                                exist = true;
                                                break;
                                            }
                                        }
                                        if (!exist) {
                                            groupList.add(b);
                                        }
                                    }
                                }
                            } else if (groupPageNum == 1) {
                                groupList.clear();
                            }
                            setupGroupList();
                        } else {
                            ToastUtils.show(respMsg.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingDialog.dismissDialog();
                        // Steps the page back so the next scroll retries the failed page; page 1
                        // stays at 1.
                        if (groupPageNum > 1) {
                            groupPageNum--;
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * 添加分组
     */
    private void showAddGroupDialog() {
        // Asks for a group name and creates the group; the move popup is closed first so it does
        // not sit over the dialog.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        new ScreenUtils2(context, 1f);
        //设置contentView
        LayoutInflater inflater = LayoutInflater.from(context);
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.dialog_add, null);
        // The dialog is shown before its window content is replaced, so the inflated layout is
        // what appears in place of the default alert content.
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(layout);
        TextView addBtn = (TextView) layout.findViewById(R.id.tv_new_group_add);
        TextView cancelBtn = (TextView) layout.findViewById(R.id.tv_new_group_cancel);
        ImageView closeBtn = (ImageView) layout.findViewById(R.id.icon_close);
        EditText groupNameEt = (EditText) layout.findViewById(R.id.ed_group_name);

        groupNameEt.requestFocus();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the text field inside
        // this dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        SoftInputUtils.showKeyboard(groupNameEt, context);
        // Places the cursor at the end of defaultGroupName; being empty, that is position 0.
        if (defaultGroupName != null) {
            groupNameEt.setSelection(defaultGroupName.length());
        }
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String groupName = groupNameEt.getText().toString();
                // An empty name shows a toast and keeps the dialog open; a name of only spaces is
                // not empty and is sent.
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.show("请输入分组名称");
                } else {
                    dialog.dismiss();
                    ToastUtils.show("分组名称:" + groupName);
                    if (requestParams == null) {
                        requestParams = new HashMap<>();
                    }
                    requestParams.clear();
                    // The name goes to the server under "groupName" as typed.
                    requestParams.put("groupName", groupName);
                    Subscription subscription = apiService.addFavoriteGroup(requestParams)
                            .doOnSubscribe(loadingDialog)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber(context) {
                                @Override
                                public void onNext(Object object) {
                                    RespMsg<Object> respMsg = (RespMsg<Object>) object;
                                    handleResult(respMsg);
                                }

                                public void handleResult(RespMsg<Object> respMsg) {
                                    loadingDialog.dismissDialog();
                                    // The group list is reloaded after any reply, using the
                                    // current groupPageNum; the new group is appended only if its
                                    // groupId is not already in groupList.
                                    groupLoaded = false;
                                    loadGroupList();
                                    if (respMsg.getCode() == 200) {
                                        ToastUtils.show("创建分组成功");
                                    } else {
                                        ToastUtils.show(respMsg.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // On a network error only the loading dialog is closed; the
                                    // name dialog is already gone.
                                    loadingDialog.dismissDialog();
                                }
                            });
                    subscriptions.add(subscription);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel and close only dismiss the dialog; nothing is sent.
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}

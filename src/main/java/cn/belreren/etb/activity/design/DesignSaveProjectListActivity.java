/*
 * Shows a paged, searchable and filterable list of the user's saved design schemes, with a
 * confirm-and-delete action on each entry. loadProjects always restarts at page 1 using the shared
 * queryParams map; its result rebuilds the list through showProjects, switches between the list
 * and the empty placeholder, and fetches the filter categories once. A scroll listener requests
 * the next page near the end of the list, using canLoadMore to hold back further requests until a
 * result arrives and noMoreData to pick the footer text. The search button and the space, style
 * and time filter popups each clear queryParams and set one criterion before reloading. The
 * activity registers itself in ActivityRefs on creation and clears that entry in onDestroy.
 */
package cn.belreren.etb.activity.design;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.design.DesignSaveProjectAdapter;
import cn.belreren.etb.adapter.design.DesignSaveTypeChildAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.design.DesignProjectBean;
import cn.belreren.etb.bean.design.DesignSaveTypeListBean;
import cn.belreren.etb.bean.other.ResponseMessage;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.DesignApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ActivityRefs;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description：保存方案的列表
 */

public class DesignSaveProjectListActivity extends BaseActivity {
    /**
     * The views below are filled in by ButterKnife.bind in onCreate, so they stay null until that
     * call returns, and each id must exist in the activity layout.
     */
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.design_heart_title_tv)
    TextView designHeartTitleTv;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.load_tisp_tv)
    TextView loadTispTv;
    @BindView(R.id.space_ll)
    PercentLinearLayout spaceLl;
    @BindView(R.id.style_ll)
    PercentLinearLayout styleLl;
    @BindView(R.id.time_ll)
    PercentLinearLayout timeLl;
    @BindView(R.id.type_layout)
    PercentRelativeLayout typeLayout;

    @BindView(R.id.view)
    PercentRelativeLayout view;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bg_no_data)
    PercentLinearLayout bgNoData;
    @BindView(R.id.search_ll)
    PercentLinearLayout searchLl;
    @BindView(R.id.goto_design_btn)
    Button gotoDesignBtn;
    @BindView(R.id.search_btn)
    Button searchBtn;
    /**
     * Request parameters shared by the first-page load, the next-page load and every filter.
     * Created by the first loadProjects call. Search and filter clicks clear it, so at most one
     * criterion (name, spaceName, styleName or dateType) is sent next to the paging keys.
     */
    private Map<String, Object> queryParams;
    /**
     * Overwritten to 10 by every loadProjects call. The scroll listener also uses it for the
     * prefetch distance (pageSize / 2 items before the end).
     */
    private int pageSize = 12;
    /**
     * One-based page index. loadProjects resets it, and the scroll listener increments it before
     * loadNextPage copies it into queryParams.
     */
    private int pageNumber = 1;
    /**
     * Gate for next-page requests. The scroll listener clears it before a request, so later scroll
     * events start no second one. It is set again only when a non-empty page arrives.
     */
    private boolean canLoadMore;
    private LoadingAction loadingTransformer;
    DesignSaveProjectAdapter projectAdapter;
    private Context context;
    /**
     * Makes sure the spacing decoration is added once, since showProjects runs on every reload and
     * RecyclerView keeps every decoration it is given.
     */
    private boolean isFirstLoad;
    private Dialog dialog;
    private ScreenUtils2 screenUtils;
    private DesignSaveTypeChildAdapter timeAdapter;
    private DesignSaveTypeChildAdapter spaceAdapter;
    private DesignSaveTypeChildAdapter styleAdapter;
    private PopupWindow popupWindow;
    /**
     * Set when a next page comes back empty and reset in onResume. It selects the footer text
     * shown at the bottom.
     */
    private boolean noMoreData;
    private DesignApi api;
    /**
     * Filter categories from the server. Null until loadTypes gets a non-empty result, and the
     * space and style filters refuse to open while it is null. Index 0 feeds the style popup and
     * index 1 the space popup.
     */
    List<DesignSaveTypeListBean> typeList;
    private HashMap<String, Object> extraParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_project_save_design);
        // Views must be bound before initView and the image loads below touch them.
        ButterKnife.bind(this);
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        api = new RetrofitManager().create(DesignApi.class);
        context = this;
        isFirstLoad = true;
        extraParams = new HashMap<>();
        // initView starts the first request, so api and context must already be assigned at this
        // point.
        initView();

        //顶部区域的导航背景
        String headerUrl = AppConfig.headerImageUrl;
        // With a configured header URL, the image is loaded as a bitmap and set as the back
        // button's background once it is ready.
        if (null != headerUrl && !headerUrl.isEmpty()) {
            SimpleTarget<android.graphics.Bitmap> headerTarget = new SimpleTarget<android.graphics.Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(headerUrl, headerTarget, context);

            SimpleTarget<android.graphics.Bitmap> menuBtnTarget = new SimpleTarget<android.graphics.Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
        }

        // Registers this instance so other screens can reach it. onDestroy sets the entry back to
        // null.
        ActivityRefs.setSaveProjectListActivity(this);
    }

    private void initView() {
        // Created before loadProjects, because the first request uses it both in doOnSubscribe and
        // in its subscriber.
        loadingTransformer = new LoadingAction(context);

        // Supplies the screen size that sizes the delete dialog and the filter popup.
        screenUtils = new ScreenUtils2(context, 1.0F);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard and consumes the event. It does not search,
                // because searching happens only through the search button. Other actions return
                // false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(searchEt, context);
                    return true;
                }
                return false;
            }
        });
        //获取方案
        loadProjects(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        noMoreData = false;
    }

    /**
     * 加载方案列表
     */
    private void loadProjects(final boolean isEdtSearch) {
        // Always resets to page 1 with 10 rows and keeps whatever filter key is already in
        // queryParams. isEdtSearch only decides whether the "search finished" toast appears.
        if (queryParams == null) {
            queryParams = new HashMap<>();

        }
        pageSize = 10;
        pageNumber = 1;
        //添加分页参数
        queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);
        // doOnSubscribe runs the loading action when the request is subscribed. Results are
        // observed on the main thread because the callback changes views. The subscription is kept
        // in the inherited subscriptions collection.
        Subscription loadProjectsSubscription = api.getSchemeList(queryParams).doOnSubscribe(loadingTransformer).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(loadingTransformer, context) {
            @Override
            public void onNext(Object objectList) {
                // The response object is cast unchecked to a list of DesignProjectBean.
                onProjectsLoaded(((List<DesignProjectBean>) (objectList)));
            }

            public void onProjectsLoaded(List<DesignProjectBean> projects) {
                if (isEdtSearch) {
                    ToastUtils.showToast("检索完毕");
                }
                // Closes the filter popup once a filter's results have arrived.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // A non-empty result replaces the list and re-enables paging. Visibility is
                // switched only when the list is currently hidden, so repeated loads leave it
                // alone. An empty result shows the placeholder instead.
                if (projects != null && !projects.isEmpty()) {
                    showProjects(projects);
                    canLoadMore = true;
                    if (recyclerview.getVisibility() == View.GONE) {
                        loadTispTv.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                        bgNoData.setVisibility(View.GONE);
                    }
                } else {
                    if (bgNoData.getVisibility() == View.GONE) {
                        loadTispTv.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                        bgNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Categories are requested after a project load only while typeList is null. An
                // empty types response leaves it null, so the next project load asks again.
                if (typeList == null) {
                    //获取查询类型的信息
                    loadTypes();
                    onDataLoaded();
                }
            }
        });
        subscriptions.add(loadProjectsSubscription);
    }

    /**
     * 获取查询类型的信息
     */
    private void loadTypes() {
        // Unlike the project requests, this one passes no loading action, so no loading indicator
        // is shown for it.
        Subscription loadTypesSubscription = api.getSchemeTypeList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object object) {
                        List<DesignSaveTypeListBean> body = (List<DesignSaveTypeListBean>) object;
                        onTypesLoaded(body);
                    }

                    public void onTypesLoaded(List<DesignSaveTypeListBean> types) {
                        if (types != null && !types.isEmpty()) {
                            typeList = types;
                        }
                    }
                });
        subscriptions.add(loadTypesSubscription);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch event first closes an open filter popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // On ACTION_DOWN, a touch outside the focused EditText hides the soft keyboard before
        // normal dispatch. The other actions go straight to the window and then to onTouchEvent,
        // which is what Activity.dispatchTouchEvent does for them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        } else {
            return this.getWindow().superDispatchTouchEvent(ev) || this.onTouchEvent(ev);
        }
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Compares the touch point with the view's box in window coordinates and returns false for
        // null or for a view that is not an EditText. Example: left 100, top 50, width 200, height
        // 40 gives x 100–300 and y 50–90. A touch at (150, 70) is inside and returns false, and
        // (310, 70) returns true. The comparisons are strict, so x = 100 counts as outside.
        if (v != null && v instanceof EditText) {
            int[] ints = new int[]{0, 0};
            v.getLocationInWindow(ints);
            int left = ints[0];
            int top = ints[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > (float) left) || (!(event.getX() < (float) right) || !(event.getY() > (float) top) || (!(event.getY() < (float) bottom)));
        }
        return false;
    }

    /**
     * 显示查询到的方案
     */
    private void showProjects(List<DesignProjectBean> list) {

        // Each call builds a new layout manager and adapter around the list and replaces whatever
        // was shown, so a new search starts at the top.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        projectAdapter = new DesignSaveProjectAdapter(context, list);//方案列表的显示
        // Tapping a scheme opens a confirm dialog. schemeId and position are captured for the
        // delete request.
        projectAdapter.setOnSchemeClickListener(new DesignSaveProjectAdapter.OnSchemeClickListener() {
            @Override
            public void onSchemeClick(final String schemeId, final int position) {
                // 自定义布局
                RelativeLayout dialog_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, null);
                dialog = new AlertDialog.Builder(context).create();
                // The dialog is 55% of the screen width and 30% of the height. Example: 1920×1080
                // gives 1056×324. The custom layout is set as content after show().
                dialog.getWindow().setLayout((int) (screenUtils.getScreenWidth() * 0.55f), (int) (screenUtils.getScreenHeight() * 0.3f));// 设置弹出框的大小
                dialog.show();
                dialog.getWindow().setContentView(dialog_layout);
                final Button otherPayBtn = (Button) dialog_layout.findViewById(R.id.again_pay);
                final Button sureBtn = (Button) dialog_layout.findViewById(R.id.sure_btn);
                TextView tipsTv = (TextView) dialog_layout.findViewById(R.id.tips_tv);
                // The layout's two buttons are relabelled: again_pay becomes "confirm" and
                // sure_btn becomes "cancel".
                otherPayBtn.setText("确定");
                sureBtn.setText("取消");
                tipsTv.setText("是否删除该方案详情");
                otherPayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the delete request is sent. Nothing changes
                        // locally until the server replies.
                        dialog.dismiss();
                        Subscription subscription = api.deleteScheme(schemeId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber(context) {
                                    @Override
                                    public void onNext(Object object) {
                                        ResponseMessage response = (ResponseMessage) object;
                                        onDeleted(response);
                                    }

                                    public void onDeleted(ResponseMessage response) {
                                        // On a non-null reply, the server's message is shown and
                                        // the item is removed at the position captured when the
                                        // dialog opened. The list or the placeholder is then shown
                                        // depending on whether any items remain.
                                        if (response != null) {
                                            ToastUtils.showToast(response.getMessage());
                                            projectAdapter.getProjects().remove(position);
                                            projectAdapter.notifyDataSetChanged();
                                            if (projectAdapter.getProjects().size() == 0) {
                                                loadTispTv.setVisibility(View.GONE);
                                                recyclerview.setVisibility(View.GONE);
                                                bgNoData.setVisibility(View.VISIBLE);
                                            } else {
                                                loadTispTv.setVisibility(View.VISIBLE);
                                                recyclerview.setVisibility(View.VISIBLE);
                                                bgNoData.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                        subscriptions.add(subscription);
                    }
                });

                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                //窗口消失监听

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        });
        recyclerview.setAdapter(projectAdapter);

        // The decoration is added on the first list build only, so the gaps stay at their set size
        // across reloads.
        if (isFirstLoad) {
            isFirstLoad = false;
            recyclerview.addItemDecoration(new SpaceItemDecoration(10));
        }

        // Prefetch rule: with pageSize 10 and 20 items (itemCount 20), the next page is requested
        // once lastPosition + 5 >= 19, that is, when item index 14 becomes visible. canLoadMore is
        // cleared first so later scroll events do not send the request again.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean noBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = projectAdapter.getItemCount();
                if (canLoadMore && lastPosition + pageSize / 2 >= itemCount - 1) {
                    canLoadMore = false;
                    pageNumber++;
                    loadNextPage();
                }
                //滑到底部了
                if (noMoreData && dy > 0 && noBottom) {
                    loadTispTv.setVisibility(View.VISIBLE);
                    loadTispTv.setText("已经滑动到底部了!");
                } else if (!noMoreData && dy > 0 && noBottom) {
                    loadTispTv.setVisibility(View.VISIBLE);
                    loadTispTv.setText("正在加载更多!");
                } else {
                    loadTispTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 当前数据结束之后,加载下一页
     */
    private void loadNextPage() {
        // Sends the current filter key with the advanced pageNumber. rowsPerPage stays as
        // loadProjects set it.
        queryParams.put("pageNumber", pageNumber);
        Subscription loadNextPageSubscription = api.getSchemeProjects(queryParams).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(loadingTransformer, context) {
            @Override
            public void onNext(Object object) {
                List<DesignProjectBean> body = (List<DesignProjectBean>) object;
                onPageLoaded(body);
            }

            public void onPageLoaded(List<DesignProjectBean> projects) {
                // A non-empty page is appended and reopens the paging gate. An empty page closes
                // the gate and marks the end of the list, and the gate stays closed until
                // loadProjects succeeds again.
                if (projects != null && !projects.isEmpty()) {
                    projectAdapter.addProjects(projects);
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                    noMoreData = true;
                }
            }
        });
        subscriptions.add(loadNextPageSubscription);
    }

    private void onDataLoaded() {
    }

    @OnClick({R.id.back_btn, R.id.goto_design_btn, R.id.menu_btn, R.id.search_btn, R.id.space_ll, R.id.style_ll, R.id.time_ll})
    public void onViewClicked(final View view) {
        ClickUtils.guardClick(view, context);
        switch (view.getId()) {
            // If a DesignActivity is registered in ActivityRefs, this screen just finishes and
            // returns to it. Otherwise it starts one first and then finishes.
            case R.id.menu_btn:
                if (ActivityRefs.getDesignActivity() != null) {
                    finish();
                } else {
                    startActivity(new Intent(context, DesignActivity.class));
                    finish();
                }
                break;
            case R.id.goto_design_btn:
                if (ActivityRefs.getDesignActivity() != null) {
                    finish();
                } else {
                    startActivity(new Intent(context, DesignActivity.class));
                    finish();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                //检索区域
                String key = searchEt.getText().toString().trim();
                // Search drops any active filter. A blank key adds no name, so the reload runs
                // with no criterion.
                queryParams.clear();
                pageNumber = 1;
                if (!StringUtils.isBlank(key)) {
                    queryParams.put("name", key);
                }
                loadProjects(true);
                break;
            case R.id.space_ll:
                //筛选区域
                if (typeList == null) {
                    ToastUtils.showToast("正在加载数据，请稍后");
                    return;
                }
                if (spaceAdapter == null) {
                    // The adapter is built once from category index 1. Picking an item replaces
                    // every criterion with spaceName and reloads from page 1.
                    spaceAdapter = new DesignSaveTypeChildAdapter(typeList.get(1).getParams());
                    spaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                            ClickUtils.guardClick(itemView, context);
                            String space = spaceAdapter.getData().get(position).getName();
                            queryParams.clear();
                            pageNumber = 1;
                            queryParams.put("spaceName", space);
                            loadProjects(true);
                        }
                    });
                }
                showFilterPopup(0.28, spaceAdapter);
                break;
            case R.id.style_ll:
                if (typeList == null) {
                    ToastUtils.showToast("正在加载数据，请稍后");
                    return;
                }
                if (styleAdapter == null) {
                    // The style adapter uses category index 0 and filters by styleName in the same
                    // way.
                    styleAdapter = new DesignSaveTypeChildAdapter(typeList.get(0).getParams());
                    styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                            ClickUtils.guardClick(itemView, context);
                            String style = styleAdapter.getData().get(position).getName();
                            queryParams.clear();
                            pageNumber = 1;
                            queryParams.put("styleName", style);
                            loadProjects(true);
                        }
                    });
                }
                showFilterPopup(0.30, styleAdapter);
                break;
            case R.id.time_ll:
                DesignSaveTypeListBean timeList = new DesignSaveTypeListBean();
                List<DesignSaveTypeListBean.ParamsBean> paramsBeanList = new ArrayList<>();
                // Five fixed time options carry timeParm 0–4. The adapter is built from the first
                // list only and reused on later clicks.
                DesignSaveTypeListBean.ParamsBean all = new DesignSaveTypeListBean.ParamsBean();
                all.setName("全部");
                all.setTimeParm(0);
                DesignSaveTypeListBean.ParamsBean week = new DesignSaveTypeListBean.ParamsBean();
                week.setName("一周内");
                week.setTimeParm(1);
                DesignSaveTypeListBean.ParamsBean month = new DesignSaveTypeListBean.ParamsBean();
                month.setName("一个月内");
                month.setTimeParm(2);
                DesignSaveTypeListBean.ParamsBean three = new DesignSaveTypeListBean.ParamsBean();
                three.setName("三个月内");
                three.setTimeParm(3);
                DesignSaveTypeListBean.ParamsBean before = new DesignSaveTypeListBean.ParamsBean();
                before.setName("三个月前");
                before.setTimeParm(4);
                paramsBeanList.add(all);
                paramsBeanList.add(week);
                paramsBeanList.add(month);
                paramsBeanList.add(three);
                paramsBeanList.add(before);
                timeList.setParams(paramsBeanList);
                if (timeAdapter == null) {
                    timeAdapter = new DesignSaveTypeChildAdapter(paramsBeanList);
                    timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                            ClickUtils.guardClick(itemView, context);
                            int timeParm = timeAdapter.getData().get(position).getTimeParm();
                            queryParams.clear();
                            pageNumber = 1;
                            // Option 0 ("all") sends no dateType, so the reload is unfiltered.
                            if (timeParm != 0) {
                                queryParams.put("dateType", timeParm);
                            }
                            loadProjects(true);
                        }
                    });
                }
                showFilterPopup(0.12, timeAdapter);
                break;
            default:
                break;
        }
    }

    private void showFilterPopup(double scale, DesignSaveTypeChildAdapter mAdapter) {
        // The popup is a 5-column grid, 70% of the screen wide and scale × screen height tall. It
        // is centred under typeLayout by an offset of 0.15 × screen width; for a width of 1920
        // that gives a width of 1344 and an offset of 288. It is kept in a field so that touches
        // and finished loads can close it.
        View contentView = this.getLayoutInflater().inflate(R.layout.popupwindow_design_project, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.info_rv);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        popupWindow = new PopupWindow(contentView, (int) (screenUtils.getScreenWidth() * 0.7), (int) (screenUtils.getScreenHeight() * scale));
        popupWindow.showAsDropDown(typeLayout, (int) ((screenUtils.getScreenWidth() - screenUtils.getScreenWidth() * 0.7) * 0.5), 0);
    }

    /**
     * Puts spacing pixels above and below every attached item, so neighbouring items are 2 ×
     * spacing apart (20 px with the 10 used here).
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Views that have no adapter position get no offsets.
            if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
                outRect.bottom = outRect.top = spacing;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the registration made in onCreate.
        ActivityRefs.setSaveProjectListActivity(null);
    }

    /**
     * 隐藏EditText的键盘
     */
    public static void hideKeyboard(EditText editText, Context context) {
        // Does nothing when either argument is null. Otherwise it hides the keyboard using the
        // EditText's window token.
        if (editText != null && context != null) {
            InputMethodManager inputManage = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManage.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

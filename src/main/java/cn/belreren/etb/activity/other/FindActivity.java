/*
 * Shows buyer-show categories in a horizontal list and, below them, a paged vertical list of buyer
 * shows filtered by the selected category and an optional search keyword. onCreate binds the
 * views, builds the MainApi service, runs initBackground (which also creates loadingHelper) and
 * then loadTypes. Once types arrive, setupTypeList selects the first one and calls loadProjects. A
 * category click, a search tap or a scroll to the bottom changes page, typeId or keyword and calls
 * loadProjects again, which rebuilds the shared params map from those fields. Each response goes
 * to setupProjectList, which creates the adapter and scroll listener on first use, then replaces
 * the adapter's list on page 1 or appends to it on later pages.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.mine.BuyerShowAdapter;
import cn.belreren.etb.adapter.mine.FindTypeAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.mine.BuyerShowBean;
import cn.belreren.etb.bean.mine.BuyerShowTypeBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FindActivity extends BaseActivity {

    @BindView(R.id.rl_root)
    RelativeLayout rlTop;

    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;

    @BindView(R.id.ll_no_data_lottie_layout)
    PercentLinearLayout llNoData;

    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_project)
    RecyclerView rvProject;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_discovery_str)
    TextView tvDiscoveryStr;
    @BindView(R.id.img_search)
    ImageView ivSearchIcon;
    @BindView(R.id.v_div)
    View view;
    /**
     * Created at the end of initBackground, so it is null until then; loadTypes and loadProjects
     * pass it to doOnSubscribe and ApiSubscriber.
     */
    private LoadingAction loadingHelper;
    private MainApi service;
    private Context context;

    private FindTypeAdapter typeAdapter;
    private List<BuyerShowTypeBean> typeList;

    private BuyerShowAdapter projectAdapter;
    /**
     * Holds only the most recent page returned by the server; setupProjectList copies it into, or
     * puts it in place of, the adapter's buyerShows.
     */
    private List<BuyerShowBean> projectList;
    private LinearLayoutManager projectLayoutManager;

    // 分页数据
    private int page = 1;
    /**
     * Sent with page as size and start; page goes back to 1 on every category click or search and
     * rises by one for each bottom-of-list load.
     */
    private int pageSize = 30;
    /**
     * Position of the type highlighted before the latest click, kept so onItemClick can redraw
     * that row as unselected; search taps do not update it.
     */
    private int selectedTypeIndex = 0;

    /**
     * Empty until the type list arrives; afterwards it holds the seqid of the selected type and is
     * sent as typeId.
     */
    private String typeId = "";
    /**
     * Sent as search only when not blank, so clearing the box drops the filter rather than sending
     * an empty value.
     */
    private String keyword = "";

    /**
     * Reused for every request: loadProjects clears it and refills it from typeId, page, pageSize
     * and keyword.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * Set when a later page comes back empty and cleared by any non-empty page; while set,
     * reaching the bottom shows the end tip instead of requesting another page.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        ButterKnife.bind(this);
        service = new RetrofitManager().create(MainApi.class);
        context = this;
        // initBackground has to run before loadTypes because it is where loadingHelper is created;
        // swapping them would hand a null helper to the first request.
        initBackground();
        loadTypes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video the adapter marks as currentVideo when the screen leaves the
        // foreground; the adapter stays null until the first page of projects arrives.
        if (projectAdapter != null) {
            if (projectAdapter.currentVideo != null) {
                projectAdapter.currentVideo.onVideoPause();
            }
        }
    }

    /**
     * 加载所有的分类
     */
    private void loadTypes() {
        Subscription subscription = service.getBuyerShowTypes()
                .doOnSubscribe(loadingHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<BuyerShowTypeBean>>(loadingHelper, context) {
                    @Override
                    public void onNext(List<BuyerShowTypeBean> list) {
                        handleTypes(list);
                    }

                    public void handleTypes(List<BuyerShowTypeBean> list) {
                        typeList = list;
                        // A null or empty type list shows the no-data layout and loads no
                        // projects, since there is no typeId to filter by.
                        if (typeList != null && typeList.size() > 0) {
                            setupTypeList();
                            llNoData.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 填充所有的分类
     */
    private void setupTypeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(layoutManager);
        // The first type starts selected, matching the typeId set below; handleTypes only calls
        // this with a non-empty list, so get(0) has an item.
        typeList.get(0).isSelect = true;
        typeAdapter = new FindTypeAdapter(context, typeList);
        typeAdapter.setOnItemClickListener(new FindTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every flag and then sets only the clicked one, so exactly one type is
                // marked; only the old row (selectedTypeIndex) and the new row are redrawn.
                for (int i = 0; i < typeAdapter.types.size(); i++) {
                    typeAdapter.types.get(i).isSelect = false;
                }
                typeAdapter.types.get(position).isSelect = true;
                typeAdapter.notifyItemChanged(selectedTypeIndex);
                typeAdapter.notifyItemChanged(position);

                typeId = typeList.get(position).seqid;

                // Position 0 also clears the keyword and the search box, so the first type shows
                // unfiltered results; other types keep the current keyword.
                if (position == 0) {
                    keyword = "";
                    etSearch.setText(keyword);
                }

                // A new type always restarts at page 1, so setupProjectList replaces the list
                // instead of appending; selectedTypeIndex changes only after the notify calls
                // above have used the old value.
                page = 1;
                loadProjects();
                selectedTypeIndex = position;
            }
        });
        rvType.setAdapter(typeAdapter);

        // The first type's seqid becomes the filter and its first page loads at once.
        if (typeList != null && typeList.size() > 0) {
            typeId = typeList.get(0).seqid;
            loadProjects();
            llNoData.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载下面项目的数据
     */
    private void loadProjects() {
        if (params != null) {
            params.clear();
        }

        // Example: typeId "7", page 2 and an empty keyword give {typeId=7, start=2, size=30} with
        // no search key.
        params.put("typeId", typeId);
        params.put("start", page);
        params.put("size", pageSize);

        if (StringUtils.isNotBlank(keyword)) {
            params.put("search", keyword);
        }

        Subscription subscription = service.getBuyerShows(params)
                .doOnSubscribe(loadingHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<BuyerShowBean>>(loadingHelper, context) {
                    @Override
                    public void onNext(List<BuyerShowBean> list) {
                        handleProjects(list);
                    }

                    public void handleProjects(List<BuyerShowBean> list) {
                        projectList = list;
                        // An empty first page means nothing matches, so the list is hidden behind
                        // the no-data layout and setupProjectList is skipped.
                        if ((projectList == null ||
                                projectList.size() == 0)
                                && page == 1) {

                            // 显示没有数据布局
                            rvProject.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            // An empty later page marks the end: noMoreData stops further page
                            // requests until a non-empty page arrives, and setupProjectList then
                            // appends nothing.
                            if (projectList == null ||
                                    projectList.size() == 0) {
                                tvBottomTip.setText("已经滑动到底部了!");
                                noMoreData = true;
                            } else {
                                noMoreData = false;
                            }

                            rvProject.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            setupProjectList();
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    private void setupProjectList() {
        // First call only: creates the adapter on the current page's list and installs the layout
        // manager and scroll listener once, so later pages reuse them.
        if (projectAdapter == null) {
            projectAdapter = new BuyerShowAdapter(context, projectList);
            // 保持item的位置
            projectAdapter.setHasStableIds(true);
            rvProject.setAdapter(projectAdapter);
            rvProject.setItemAnimator(null); //去掉item的动画
            projectLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvProject.setLayoutManager(projectLayoutManager);
            rvProject.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Dragging hides the keyboard, pauses Glide image requests and pauses the
                    // playing video; exceptions are only printed, so they do not leave the
                    // listener.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            //隐藏软键盘
                            SoftInputUtils.hideKeyboard(etSearch, context);
                            // 正在滚动
                            if (context != null) {
                                Glide.with(context).pauseRequests();
                            }
                            if (projectAdapter.currentVideo != null) {
                                projectAdapter.currentVideo.onVideoPause();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Glide resumes only when the list comes to rest; the settling state
                            // leaves requests paused.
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
                    //隐藏软键盘
                    SoftInputUtils.hideKeyboard(etSearch, context);
                    // False once the list cannot move any further down (direction 1).
                    boolean toBottom = ViewCompat.canScrollVertically(recyclerView, 1);
                    int lastVisibleItemPosition = projectLayoutManager.findLastVisibleItemPosition();
                    // Index of the last item. Example: 30 items give 29, so a load needs item 29
                    // to be the last one visible, a downward scroll (dy > 0) and a list that
                    // cannot move further.
                    int totalItemCount = projectAdapter.getItemCount() - 1;
                    // With noMoreData set, the bottom condition only shows the end tip; otherwise
                    // it shows the loading tip, raises page by one and requests that page. Any
                    // other scroll hides the tip.
                    if (noMoreData && lastVisibleItemPosition == totalItemCount && dy > 0 && !toBottom) {
                        tvBottomTip.setVisibility(View.VISIBLE);
                        tvBottomTip.setText("已经滑动到底部了!");
                    } else if (lastVisibleItemPosition == totalItemCount && dy > 0 && !toBottom) {
                        tvBottomTip.setVisibility(View.VISIBLE);
                        tvBottomTip.setText("正在加载更多!");
                        page++;
                        loadProjects();
                    } else {
                        tvBottomTip.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Later pages are appended to the adapter's list; on page 1 (a new type or search) the
            // old list is cleared and the new page takes its place. Page 1 only gets here with a
            // non-empty list, because an empty first page goes to the no-data branch.
            if (page != 1) {
                if (projectList != null) {
                    projectAdapter.buyerShows.addAll(projectList);
                }
                projectAdapter.notifyDataSetChanged();
            } else {
                projectAdapter.buyerShows.clear();
                projectAdapter.buyerShows = projectList;
                projectAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initBackground() {
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // The back and menu images are both requested only when headerImageUrl is set; otherwise
        // the two buttons are left as they are.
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

        loadingHelper = new LoadingAction(context);
    }

    @OnClick({
            R.id.back_btn,
            R.id.menu_btn,
            R.id.rl_root,
            R.id.rv_project,
            R.id.tv_search
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.trackClick(backBtn, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.trackClick(view, context);
                showMenu();
                break;
            // Taps on the root layout or the project list only hide the keyboard.
            case R.id.rl_root:
                SoftInputUtils.hideKeyboard(etSearch, context);
                break;
            case R.id.rv_project:
                SoftInputUtils.hideKeyboard(etSearch, context);
                break;
            case R.id.tv_search:
                // A search restarts at page 1 under the first type, reselects that type in the
                // adapter and sends the trimmed text as keyword; notifyDataSetChanged redraws
                // every row rather than just the old and new ones.
                page = 1;
                if (typeList != null && typeList.size() > 0) {
                    typeId = typeList.get(0).seqid;
                }
                keyword = etSearch.getText().toString().trim();
                if (typeAdapter != null) {
                    for (int i = 0; i < typeAdapter.types.size(); i++) {
                        typeAdapter.types.get(i).isSelect = false;
                    }
                    typeAdapter.types.get(0).isSelect = true;
                    typeAdapter.notifyDataSetChanged();
                }

                loadProjects();
                break;
        }
    }
}

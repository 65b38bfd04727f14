/*
 * Shows one brand's plans in either a carousel or a three-column grid, fetched for the brandId
 * kept in local preferences. loadPlans builds the query and subscribes. Its subscriber stores the
 * response in brandBean and then either shows the empty state or calls renderBrand, which rebuilds
 * the adapter and layout manager for the active mode. The active mode is held only in the text of
 * tvSearchStr: the carousel is used when it reads "切换列表", and the grid otherwise. onViewClicked
 * flips that text and reloads, and the search box reloads with the typed query.
 */
package cn.belreren.etb.activity.supplier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.supplier.BrandProject1Adapter;
import cn.belreren.etb.adapter.supplier.BrandProject2Adapter;
import cn.belreren.etb.api.BrandProjectApi;
import cn.belreren.etb.bean.supplier.BrandProjectBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.prefs.SpUtils;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;

import com.leochuan.CarouselLayoutManager;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandProjectActivity extends BaseActivity {
    @BindView(R.id.rv_brand_project2)
    RecyclerView rvBrandProject2;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_project_remark)
    TextView tvProjectRemark;
    @BindView(R.id.rv_brand_project1)
    RecyclerView rvBrandProject1;
    @BindView(R.id.bg)
    PercentRelativeLayout bg;
    @BindView(R.id.iv_brand_logo)
    ImageView ivBrandLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.ll_top)
    PercentRelativeLayout llTop;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.tv_search_str)
    TextView tvSearchStr;
    @BindView(R.id.ll_list_type)
    PercentLinearLayout llListType;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.ll_search)
    PercentLinearLayout llSearch;
    @BindView(R.id.ll_no_data)
    PercentLinearLayout llNoData;
    private Context context;
    /**
     * Latest response, replaced on every load (even by null). The scroll and grid click listeners
     * read this field, so they see the most recent list rather than the one that existed when they
     * were built.
     */
    private BrandProjectBean brandBean;
    private LoadingAction requestHelper;
    private BrandProjectApi apiService;
    private CarouselLayoutManager carouselManager;
    private GridLayoutManager gridManager;
    private BrandProject1Adapter adapter1;
    private BrandProject2Adapter adapter2;
    /**
     * Created once and reused. Each load overwrites both keys, so no value from an earlier query
     * carries over.
     */
    private Map<String, Object> searchParams;
    /**
     * Makes sure the grid's spacing decoration is added only once. RecyclerView decorations stack,
     * so adding one on every render would widen the gaps each time.
     */
    private boolean firstDecoration;
    /**
     * Number of carousel items shown at once. (visibleCount - 1) / 2 = 2 is the offset used below
     * to find the centre item from the first visible position.
     */
    private int visibleCount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_brand);
        ButterKnife.bind(this);
        context = this;
        GlideUtils.loadResourceBackground(R.drawable.bg_brand_project, bgIv);
        apiService = new RetrofitManager().create(BrandProjectApi.class);
        requestHelper = new LoadingAction(context);
        firstDecoration = true;
        // Initial load with an empty search term. The search box only starts loads for non-blank
        // input, so unfiltered loads come only from here and from mode switches.
        loadPlans("");
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. Blank input just hides the
                // keyboard and leaves the current list in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    SoftInputUtils.hideKeyboard(edtSearch, context);
                    String search = edtSearch.getText().toString().trim();
                    if (StringUtils.isNotBlank(search)) {
                        //搜索
                        loadPlans(search);
                    }
                }
                // Returning false leaves the event unconsumed, so the framework's default handling
                // for the action still runs.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the brand's plan query with the given search text and hands the response to showPlans.
     * The brandId is read again from preferences on every call and defaults to an empty string
     * when none is stored.
     */
    private void loadPlans(String search) {
        if (searchParams == null) {
            searchParams = new HashMap<>();
        }
        String brandId = SpUtils.getString(this, "etaobao_info", "brandId", "");
        searchParams.put("brandId", brandId);
        searchParams.put("search", search);
        // requestHelper runs on subscribe and is also handed to the ApiSubscriber. The resulting
        // subscription is kept in the inherited subscriptions collection.
        Subscription subscription = apiService.getBrandProjects(searchParams).doOnSubscribe(requestHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(requestHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        showPlans((BrandProjectBean) o);
                    }

                    public void showPlans(BrandProjectBean brandBean) {
                        BrandProjectActivity.this.brandBean = brandBean;
                        // Any of these counts as empty: a null response, a null or empty planList,
                        // or a count of zero. Because count is checked separately, a zero count
                        // hides a planList that has items.
                        if (BrandProjectActivity.this.brandBean == null || (BrandProjectActivity.this.brandBean.planList == null) || (BrandProjectActivity.this.brandBean.planList.size() == 0) || BrandProjectActivity.this.brandBean.count == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            rvBrandProject1.setVisibility(View.GONE);
                            rvBrandProject2.setVisibility(View.GONE);
                            tvProjectName.setVisibility(View.GONE);
                            tvProjectRemark.setVisibility(View.GONE);
                            // Returning here skips renderBrand, so the logo, name and adapters
                            // from an earlier load are not replaced.
                            return;
                        }
                        llNoData.setVisibility(View.GONE);
                        // The heading texts belong only to carousel mode, so their visibility
                        // follows the mode label.
                        if (tvSearchStr.getText().equals("切换列表")) {
                            tvProjectName.setVisibility(View.VISIBLE);
                            tvProjectRemark.setVisibility(View.VISIBLE);
                        } else {
                            tvProjectName.setVisibility(View.GONE);
                            tvProjectRemark.setVisibility(View.GONE);
                        }
                        renderBrand();
                    }
                });
        this.subscriptions.add(subscription);
    }

    /**
     * Fills the brand header and rebuilds the list for the active mode from brandBean. It is
     * reached only after showPlans has ruled out a null or empty planList.
     */
    private void renderBrand() {
        GlideUtils.loadMedium(brandBean.brand.brandPicUrl, ivBrandLogo);
        tvBrandName.setText(brandBean.brand.brandName);
        if ("切换列表".equals(tvSearchStr.getText())) {
            adapter1 = new BrandProject1Adapter(context, brandBean.planList);
            // A new adapter and manager are made on every render, sized to the current plan count.
            carouselManager = new CarouselLayoutManager(context, brandBean.planList.size());
            carouselManager.setMaxVisibleItemCount(visibleCount);
            carouselManager.setItemSpace(1300);
            carouselManager.setInfinite(true);
            rvBrandProject1.setAdapter(adapter1);
            rvBrandProject1.setLayoutManager(carouselManager);

            // The heading starts at the centre of five visible items, index 2. With two or fewer
            // plans there is no index 2, so the first plan is used instead. Example: 4 plans gives
            // planList.get(2).
            if (brandBean.planList.size() <= 2) {
                tvProjectName.setText(brandBean.planList.get(0).title);
                tvProjectRemark.setText(brandBean.planList.get(0).introduction);
            } else {
                tvProjectName.setText(brandBean.planList.get(2).title);
                tvProjectRemark.setText(brandBean.planList.get(2).introduction);
            }
            // When scrolling stops, the heading is set to the plan in the middle of the visible
            // items, worked out from the first visible position.
            rvBrandProject1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // With at most two plans, the plan at the first visible position itself is
                        // shown.
                        if (brandBean.planList != null && brandBean.planList.size() <= 2) {
                            tvProjectName.setText(brandBean.planList.get(carouselManager.findFirstVisibleItemPosition()).title);
                            tvProjectRemark.setText(brandBean.planList.get(carouselManager.findFirstVisibleItemPosition()).introduction);
                            LogUtil.logError(carouselManager.findFirstVisibleItemPosition() + "");
                            return;
                        }
                        // The carousel is infinite, so the first visible position can be before
                        // the centre offset and must wrap to the end of the list. With 10 plans
                        // and an offset of 2, position 0 maps to index 8 and position 1 maps to
                        // index 9.
                        if (carouselManager.findFirstVisibleItemPosition() == 0) {
                            tvProjectName.setText(brandBean.planList.get(brandBean.planList.size() - (visibleCount - 1) / 2).title);
                            tvProjectRemark.setText(brandBean.planList.get(brandBean.planList.size() - (visibleCount - 1) / 2).introduction);
                        } else if (carouselManager.findFirstVisibleItemPosition() == 1) {
                            tvProjectName.setText(brandBean.planList.get(brandBean.planList.size() - (visibleCount - 1) / 2 + 1).title);
                            tvProjectRemark.setText(brandBean.planList.get(brandBean.planList.size() - (visibleCount - 1) / 2 + 1).introduction);
                        } else {
                            // Otherwise the index steps back by the offset: position 5 maps to
                            // index 3.
                            tvProjectName.setText(brandBean.planList.get(carouselManager.findFirstVisibleItemPosition() - (visibleCount - 1) / 2).title);
                            tvProjectRemark.setText(brandBean.planList.get(carouselManager.findFirstVisibleItemPosition() - (visibleCount - 1) / 2).introduction);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            adapter1.setItemClickListener(new BrandProject1Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    LogUtil.logError(position + "");
                    Intent intent = new Intent(context, BrandProjectDetailActivity.class);
                    // The plan is read from the adapter's own list, so the id matches the item
                    // that was tapped.
                    intent.putExtra("planId", adapter1.getPlans().get(position).planId);
                    startActivity(intent);
                }
            });
        } else {
            adapter2 = new BrandProject2Adapter(context, brandBean.planList);
            // Grid mode uses three columns. The manager is replaced on each render, but the
            // decoration below is added only once.
            gridManager = new GridLayoutManager(context, 3);
            rvBrandProject2.setLayoutManager(gridManager);
            rvBrandProject2.setAdapter(adapter2);
            if (firstDecoration) {
                firstDecoration = false;
                rvBrandProject2.addItemDecoration(new ItemSpaceDecoration(10));
            }
            adapter2.setItemClickListener(new BrandProject2Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, BrandProjectDetailActivity.class);
                    intent.putExtra("planId", brandBean.planList.get(position).planId);
                    startActivity(intent);
                }
            });
        }
    }

    @OnClick({R.id.goback_btn, R.id.ll_search, R.id.ll_list_type, R.id.bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.preventRepeatClick(view);
                finish();
                break;
            case R.id.ll_list_type:
                // Switching to grid mode. The label is flipped first because renderBrand picks the
                // mode by reading it. The reload uses an empty search, so any typed filter is
                // dropped.
                if (tvSearchStr.getText().equals("切换列表")) {
                    tvSearchStr.setText("切换大图");
                    rvBrandProject2.setVisibility(View.VISIBLE);
                    rvBrandProject1.setVisibility(View.GONE);
                    tvProjectName.setVisibility(View.GONE);
                    tvProjectRemark.setVisibility(View.GONE);
                    loadPlans("");
                } else {
                    // Switching back to carousel mode follows the same order: label, then
                    // visibility, then an unfiltered reload.
                    tvSearchStr.setText("切换列表");
                    tvProjectName.setVisibility(View.VISIBLE);
                    tvProjectRemark.setVisibility(View.VISIBLE);
                    rvBrandProject2.setVisibility(View.GONE);
                    rvBrandProject1.setVisibility(View.VISIBLE);
                    loadPlans("");
                }
                break;
            case R.id.ll_search:
                // Swaps the static search label for the editable field. The query itself runs from
                // the keyboard's search action set up in onCreate.
                tvSearch.setVisibility(View.GONE);
                edtSearch.setVisibility(View.VISIBLE);

                break;
            case R.id.bg:
                //隐藏软键盘
                SoftInputUtils.hideKeyboard(edtSearch, context);
                break;
        }
    }

    /**
     * Applies the same spacing to all four sides of each positioned child, so adjacent items end
     * up 2 × spacing apart. For example, 10 gives 20 px between neighbours and 10 px at the edges.
     */
    public class ItemSpaceDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent, android.support.v7.widget.RecyclerView.State state) {
            // getChildPosition returns -1 for a view with no adapter position, such as one being
            // removed, and such views get no offset.
            if (parent.getChildPosition(view) != -1) {
                outRect.right = spacing;
                outRect.left = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        }
    }
}

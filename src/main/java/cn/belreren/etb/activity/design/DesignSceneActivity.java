/*
 * Shows a panel for picking scene pictures from server-side lists and hands the picks back to the
 * caller. At start it reads any earlier picks from the intent as JSON, fetches a classification
 * dictionary, and builds a tag list and a type list from it. Choosing either one sets the filter
 * params and reloads page one of the scene grid. Scrolling to the bottom of a full page asks for
 * the next page with the same params. Tapping a scene toggles it in selectedScenes, which survives
 * filter and page changes, posts the picks on EventBus, and finish returns them as JSON with
 * RESULT_OK.
 */
package cn.belreren.etb.activity.design;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.design.DesignSceneAdapterV3;
import cn.belreren.etb.adapter.design.DesignTagAdapter;
import cn.belreren.etb.adapter.design.DesignTagGridAdapter;
import cn.belreren.etb.adapter.design.DesignTypeAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.android.percent.support.PercentLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 效果图选择
 */

public class DesignSceneActivity extends BaseActivity {

    /**
     * Grid of scene cells: an item click toggles that scene's selection, and the scroll listener
     * set in showScenes asks for the next page at the bottom.
     */
    @BindView(R.id.product_rv)
    GridView productRv;

    private List<ProductBean> productsCopy;

    /**
     * Sent as rowsPerPage and pageNumber with every scene query; the page number goes back to 1 on
     * each new filter and is raised by one for each appended page.
     */
    private int sceneRowsPerPage = 48;
    private int scenePageNumber = 1;

    private List<ProductBean> products;
    private int rowsPerPage = 48;
    private int pageNumber = 1;
    private int productRowsPerPage = 48;
    private int productPageNumber = 1;
    private boolean pageLoaded = true;
    private int initialPosition = 0;

    /**
     * Stops overlapping page requests: the scroll listener clears it before asking for a page, and
     * a non-empty response sets it again, so an empty appended page leaves paging stopped.
     */
    private boolean canLoadMore;
    //排序标志（默认降序）
    private boolean timeDescending = false;

    private Context context;

    private List<ClassifyBean> classifies;
    private DesignTagAdapter tagAdapter;
    private DesignTypeAdapter typeAdapter;

    String typeKey = "typeName";
    String styleKey = "styleName";
    String spaceKey = "spaceName";
    String dateSortKey = "dateSrot";
    String defaultValue = "1";

    @BindView(R.id.tag_rv)
    RecyclerView tagRv;
    @BindView(R.id.type_rv)
    RecyclerView typeRv;

    /**
     * selectedParams holds the params of the chosen subset and currentParams is the copy used for
     * every query, including later pages; both are cleared and refilled together on each new
     * filter.
     */
    private Map<String, Object> selectedParams;
    private Map<String, Object> extraParams;
    private Map<String, Object> currentParams;

    private List<String> tagNames;
    private List<ClassifyBean.SubsetBean> subsets;

    private String selectedType;

    private MainApi sceneService;

    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.time_iv)
    ImageView timeIv;
    @BindView(R.id.scene_sort_layout)
    PercentLinearLayout secenSortLayout;
    @BindView(R.id.rootview)
    PercentLinearLayout rootview;
    @BindView(R.id.load_tisp_tv)
    TextView loadTispTv;

    private DesignSceneAdapterV3 sceneAdapter;

    /**
     * The list whose positions the grid's item clicks index into, so it is replaced whenever the
     * grid gets a new full list or a reversed one.
     */
    private List<SceneListsBean> currentScenes;

    private DesignTagGridAdapter tagGridAdapter;
    private Map<String, Object> filterParams;

    private List<ClassifyBean> classifyList;

    private ProductBrandApi designService;
    /**
     * Scenes picked across all filters and pages. Membership is checked with contains, so the
     * equals of SceneListsBean decides whether a scene from a new page counts as already picked.
     */
    private List<SceneListsBean> selectedScenes;
    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_scene);
        ButterKnife.bind(this);
        isLoading = false;

        // A ColorDrawable with no color set is transparent, so only the resized rootview panel has
        // a visible background.
        getWindow().setBackgroundDrawable(new ColorDrawable());

        selectedParams = new HashMap<>();
        currentParams = new HashMap<>();
        filterParams = new HashMap<>();
        extraParams = new HashMap<>();
        context = this;

        sceneService = new RetrofitManager().create(MainApi.class);

        tagNames = new ArrayList<>();
        subsets = new ArrayList<ClassifyBean.SubsetBean>();
        classifyList = new ArrayList<>();

        products = new ArrayList<>();
        productsCopy = new ArrayList<>();
        selectedScenes = new ArrayList<>();
        designService = new RetrofitManager().create(ProductBrandApi.class);

        // The panel takes 80% of the screen width and 75% of its height; on a 1080 x 1920 screen
        // that is 864 x 1440, with the casts dropping any fraction.
        ViewGroup.LayoutParams layoutParams = this.rootview.getLayoutParams();
        ScreenUtils2 screenUtils2 = new ScreenUtils2(context, 1f);
        layoutParams.width = (int) (screenUtils2.getScreenWidth() * 0.8);
        layoutParams.height = (int) (screenUtils2.getScreenHeight() * 0.75);
        this.rootview.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        gson = new Gson();
        String selectSceneListsStr = null;
        if (bundle != null) {
            selectSceneListsStr = bundle.getString("selectSceneListsStr");
        }
        Type listType = new TypeToken<List<SceneListsBean>>() {
        }.getType();
        // With a missing or blank extra, the empty list created above is kept, so toggling and
        // finish still have a list to work on.
        if (StringUtils.isNotBlank(selectSceneListsStr)) {
            selectedScenes = gson.fromJson(selectSceneListsStr, listType);
        }
        // This runs once, when the screen is created, so the adapters and the first page are
        // built a single time.
        loadClassifies();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The result must be set before super.finish so the caller receives the JSON picks under
        // selectSceneListsStr together with type "1".
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        gson = new GsonBuilder().create();
        Type listType = new TypeToken<List<SceneListsBean>>() {
        }.getType();
        bundle.putString("selectSceneListsStr", gson.toJson(selectedScenes, listType));
        bundle.putString("type", "1");
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fetches the dictionary once; only a non-null, non-empty answer stores it and builds the
     * adapters, so an empty answer leaves both lists and the grid unfilled.
     */
    private void loadClassifies() {
        Subscription subscription = null;
        subscription = sceneService.getDictionary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        // ApiSubscriber delivers an untyped Object, so the cast assumes
                        // getDictionary yields a list of ClassifyBean.
                        List<ClassifyBean> classifies = (List<ClassifyBean>) o;
                        handleClassifies(classifies);
                    }

                    public void handleClassifies(List<ClassifyBean> classifies) {
                        if (classifies != null && !classifies.isEmpty()) {
                            DesignSceneActivity.this.classifies = classifies;
                            setupAdapters();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Builds both side lists and loads the first grid page. The type list starts with the first
     * classification's subsets, and the first nested subset of that first subset supplies the
     * default filter.
     */
    private void setupAdapters() {
        tagAdapter = new DesignTagAdapter(classifies) {
            @Override
            public void onTagSelected(int position) {
                // The checked subset is held in a static field of DesignTagGridAdapter; it is
                // unchecked first so its mark does not carry over to the newly chosen
                // classification.
                if (DesignTagGridAdapter.selectedSubset != null) {
                    DesignTagGridAdapter.selectedSubset.setCheck(false);
                }
                ClassifyBean subsetBeans = classifies.get(position);
                selectedType = subsetBeans.getType();
                // The type list switches to the subsets of the tapped classification before the
                // default filter is taken from its first nested subset.
                typeAdapter.setNewData(subsetBeans.getSubset());
                // This needs at least one subset with one nested subset, or it throws
                // IndexOutOfBoundsException. The params replace those of any earlier selection,
                // and paging restarts at page 1.
                scenePageNumber = 1;
                selectedParams.clear();
                currentParams.clear();
                selectedParams.putAll(classifies.get(position).getSubset().get(0).getSubset().get(0).getParams());
                currentParams.putAll(selectedParams);
                loadScenes(currentParams, false);
            }
        };
        // Choosing a type replaces the whole filter with that subset's params and restarts at page
        // 1. It also resets the sort arrow and flag, because the new list comes in server order,
        // and it turns paging back on.
        typeAdapter = new DesignTypeAdapter(classifies.get(0).getSubset()) {
            @Override
            public void onTagUnchecked(Map<String, Object> params) {
                super.onTagUnchecked(params);
                scenePageNumber = 1;
                selectedParams.clear();
                currentParams.clear();
                selectedParams.putAll(params);
                currentParams.putAll(selectedParams);
                timeIv.setImageResource(R.drawable.black_triangle_desc);
                timeDescending = false;
                loadTispTv.setVisibility(View.GONE);
                DesignSceneActivity.this.showLoading();
                canLoadMore = true;
                loadScenes(currentParams, false);
            }
        };
        tagRv.setAdapter(tagAdapter);
        tagRv.setLayoutManager(new LinearLayoutManager(context));
        typeRv.setAdapter(typeAdapter);
        typeRv.setLayoutManager(new LinearLayoutManager(context));
        // The default filter is applied before any tap, so the grid shows scenes as soon as the
        // dictionary arrives.
        selectedParams.putAll(classifies.get(0).getSubset().get(0).getSubset().get(0).getParams());
        currentParams.putAll(selectedParams);
        loadScenes(currentParams, false);
        productRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped scene, then syncs the whole visible list with selectedScenes.
                // For example, tapping an unpicked scene adds it; tapping it again removes it, and
                // picks from other pages are left alone.
                if (currentScenes.get(position).isSelect) {
                    currentScenes.get(position).isSelect = false;
                } else {
                    currentScenes.get(position).isSelect = true;
                }
                for (SceneListsBean place : currentScenes) {
                    if (place.isSelect && !selectedScenes.contains(place)) {
                        selectedScenes.add(place);
                    } else if (!place.isSelect && selectedScenes.contains(place)) {
                        selectedScenes.remove(place);
                    }
                }
                // Only the tapped cell's two overlay images are changed here; the adapter is not
                // notified.
                if (currentScenes.get(position).isSelect) {
                    view.findViewById(R.id.select_scene_iv).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.select_scene_icon_iv).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.select_scene_iv).setVisibility(View.GONE);
                    view.findViewById(R.id.select_scene_icon_iv).setVisibility(View.GONE);
                }
                GsonBuilder gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();
                Type listType = new TypeToken<List<SceneListsBean>>() {
                }.getType();
                // The payload is "1" followed by the JSON list, posted as a String on the default
                // EventBus after every tap.
                String selectSceneListsStr = "1" + gson.toJson(selectedScenes, listType);
                EventBus.getDefault().post(selectSceneListsStr);
            }
        });
    }


    /**
     * Copies params so the paging keys never enter currentParams. append chooses between adding a
     * page to the adapter and replacing the whole grid.
     */
    private void loadScenes(Map<String, Object> params, final boolean append) {
        Subscription subscription = null;
        Map<String, Object> queryParams = new HashMap<>(params);

        queryParams.put("rowsPerPage", sceneRowsPerPage);
        queryParams.put("pageNumber", scenePageNumber);
        subscription = sceneService.getSceneLists(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        List<SceneListsBean> places = (List<SceneListsBean>) o;
                        handleScenes(places);
                    }

                    public void handleScenes(List<SceneListsBean> places) {
                        if (append) {
                            // Because a size of 48 or more is also non-empty, this test passes for
                            // any non-empty list. An empty page shows the end-of-list tip and
                            // keeps canLoadMore false.
                            if (places != null && (!places.isEmpty() || places.size() >= 48)) {
                                canLoadMore = true;
                                for (SceneListsBean place : places) {
                                    // Appended scenes that were picked earlier come back marked,
                                    // so their overlays show.
                                    place.isSelect = selectedScenes.contains(place);
                                }
                                sceneAdapter.addScenes(places);
                                loadTispTv.setVisibility(View.GONE);
                            } else {
                                loadTispTv.setVisibility(View.VISIBLE);
                                loadTispTv.setText("加载完毕!");
                            }
                        } else {
                            // A full load replaces the grid and turns paging on again.
                            showScenes(places);
                            canLoadMore = true;
                        }
                        pageLoaded = true;
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Marks each scene by membership in selectedScenes. The first call creates the adapter and the
     * scroll listener once; later calls scroll to the top and swap the data in the same adapter.
     */
    private void showScenes(List<SceneListsBean> places) {
        currentScenes = places;
        if (currentScenes.size() > 0) {
            for (int i = 0; i < currentScenes.size(); i++) {
                if (selectedScenes.contains(currentScenes.get(i))) {
                    currentScenes.get(i).isSelect = true;
                } else {
                    currentScenes.get(i).isSelect = false;
                }
            }
        }
        if (sceneAdapter == null) {
            sceneAdapter = new DesignSceneAdapterV3(places, context);
            productRv.setAdapter(sceneAdapter);
            productRv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Glide requests pause while flinging and resume once the grid is idle, so
                    // images are not fetched for cells that only fly past; a touch scroll leaves
                    // them as they are.
                    switch (scrollState) {
                        // 当不滚动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            try {
                                if (context != null) {
                                    Glide.with(context).resumeRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            try {
                                if (context != null) {
                                    Glide.with(context).pauseRequests();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // 判断是否滚到最后一行

                    if (firstVisibleItem + visibleItemCount >= totalItemCount && canLoadMore && !productRv.canScrollVertically(1) && totalItemCount > 47) {
                        // Runs only when the last cell is visible, no request is pending, the grid
                        // cannot scroll further down and it holds at least 48 cells. For example,
                        // 36 + 12 visible of 48 moves to page 2. Clearing the flag first stops the
                        // repeated onScroll calls from sending duplicate requests.
                        canLoadMore = false;
                        scenePageNumber++;
                        loadTispTv.setVisibility(View.VISIBLE);
                        loadTispTv.setText("正在加载更多!");
                        loadScenes(currentParams, true);
                    } else if (productRv.canScrollVertically(1)) {
                        loadTispTv.setVisibility(View.GONE);
                    } else if (!productRv.canScrollVertically(1)) {
                        loadTispTv.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Later full loads keep the existing adapter and listener and only scroll back to the
            // top before swapping the data.
            productRv.smoothScrollToPosition(0);
            sceneAdapter.setScenes(places);
        }
    }

    @OnClick({R.id.close, R.id.time_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.time_tv:
                // 时间排序：倒转当前列表顺序
                if (sceneAdapter != null) {
                    // The time sort reverses a copy of the shown list locally without a new query.
                    // currentScenes follows it so click positions match. The first tap shows the
                    // orange ascending arrow and sets the flag, and the second restores the black
                    // descending one.
                    List<SceneListsBean> scenes = sceneAdapter.getScenes();
                    List<SceneListsBean> list1 = new ArrayList(scenes);
                    Collections.reverse(list1);
                    currentScenes = list1;
                    sceneAdapter.setScenes(list1);
                    if (timeDescending) {
                        timeIv.setImageResource(R.drawable.black_triangle_desc);
                    } else {
                        timeIv.setImageResource(R.drawable.orange_triangle_asc);
                    }
                    timeDescending = !timeDescending;
                }
                break;
        }
    }

}

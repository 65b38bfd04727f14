/*
 * Shows a paged grid of background scenes and lets the user toggle scenes into a DesignModel that
 * is stored as JSON in SharedPreferences. initData starts the first page load and one
 * condition-option request per code, then restores the stored model. loadScenes and loadMineScenes
 * record the query and the mode, so the scroll listener can request the next page with the same
 * filters. A response for page 1 replaces the grid, and a later page appends to it until an empty
 * page sets allLoaded. The model is written back on the back key, on the go button and after a
 * gallery pick, and each of these closes the activity.
 */
package cn.belreren.etb.activity.design;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.design.DesignBackgroundAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.design.DesignBgModel;
import cn.belreren.etb.bean.design.DesignModel;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.DesignApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.SchedulerTransformer;
import cn.belreren.etb.utils.ImageFileUtils;
import cn.belreren.etb.utils.PermissionUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.design.DesignFilterBgDialog;
import cn.belreren.etb.widget.design.DesignPickPictureDialog;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DesignFilterBgActivityV2 extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_design_tab_option_select)
    TextView designTabOption;
    @BindView(R.id.tv_design_pictures)
    TextView designPictures;
    @BindView(R.id.lv_design_tab)
    LinearLayout designTab;
    @BindView(R.id.gv_design_picture)
    GridView designPictureGridView;
    @BindView(R.id.ll_design_bg_none_data)
    LinearLayout designBgNoneData;
    @BindView(R.id.btn_design_bg_query_default)
    Button designBgQueryDefault;
    @BindView(R.id.tv_design_filter_select_bg_count)
    TextView designFilterSelectBgCount;
    @BindView(R.id.rl_design_filter_bg_go)
    RelativeLayout designFilterBgGo;

    /**
     * The activity itself, set in onCreate before initData so the dialogs and API objects can be
     * built with it.
     */
    private Context context;

    /**
     * Lists keyed by condition code. Entries from loadConditionOptions arrive asynchronously, and
     * the fixed "000" entry is added in initData.
     */
    private Map<String, List<ConditionSelectionBean>> conditionMap;

    /**
     * Filled once by the static block. Their order only sets the order in which requests are sent,
     * not the order in which responses are stored.
     */
    private static final List<String> conditionCodes = new ArrayList<>();

    private DesignFilterBgDialog filterDialog;

    /**
     * 1-based page index. A new query resets it to 1 and the scroll listener pre-increments it, so
     * responses use pageNumber == 1 to choose between replacing and appending.
     */
    private int pageNumber = 1;
    /**
     * Page size sent with every list request; loadScenes and loadMineScenes do not use it to
     * detect the last page.
     */
    private int rowsPerPage = 50;
    /**
     * Set by whichever loader ran last; the scroll listener uses it to pick the loader for the
     * next page.
     */
    private boolean mineSceneMode = false;
    /**
     * Query of the current list; the scroll listener reuses it with the next page number.
     */
    private Map<String, Object> currentQuery;
    /**
     * Raised by the scroll listener before a next-page request and cleared in doOnTerminate, so
     * only one scroll-triggered request runs at a time.
     */
    private boolean loadingMore = false;
    /**
     * Set when a page after the first comes back empty. Cleared when a page-1 load starts, so a
     * new query can page again.
     */
    private boolean allLoaded = false;
    private Gson gson;

    static {
        conditionCodes.add("011");
        conditionCodes.add("010");
        conditionCodes.add("009");
    }

    /**
     * Scenes of the stored design, taken from the DesignModel read in loadShopDesign.
     */
    private List<DesignModel.Model> sceneList;
    /**
     * A separate copy of sceneList used up by the matching step in loadScenes; each matched scene
     * is removed from it.
     */
    private List<DesignModel.Model> selectedScenes;
    /**
     * The list the adapter shows. New queries set it to null, so an empty first page shows the
     * placeholder instead of an empty grid.
     */
    private List<DesignBgModel> bgModels;
    private DesignBackgroundAdapter adapter;

    private DesignApi designApi;
    /**
     * Built with the app cache directory and used only for the condition-tab requests; designApi
     * serves lists and counts.
     */
    private DesignApi cachedDesignApi;
    /**
     * The design being edited: read from preferences, changed by grid clicks and written back
     * under the same key.
     */
    private DesignModel designModel;
    private DesignPickPictureDialog pickPictureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_bg_v2);
        // Views must be bound before initData, because loadShopDesign writes to
        // designFilterSelectBgCount.
        ButterKnife.bind(this);
        context = this;

        gson = new Gson();

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        filterDialog = new DesignFilterBgDialog(context);
        pickPictureDialog = new DesignPickPictureDialog(context);
        // RetrofitManager receives the cache directory here, unlike the instance on the next line.
        cachedDesignApi = new RetrofitManager(context.getCacheDir()).create(DesignApi.class);
        designApi = new RetrofitManager().create(DesignApi.class);
        conditionMap = new HashMap<>();

        // The first request carries only the paging keys, so it loads the unfiltered default list.
        Map<String, Object> queryParils = new HashMap<>();
        queryParils.put("rowsPerPage", rowsPerPage);
        queryParils.put("pageNumber", pageNumber);
        loadScenes(queryParils);

        // One asynchronous request per condition code; each result is stored under its code when
        // it arrives.
        loadConditionOptions();

        initExtras();

        // The "000" entry is built locally with two fixed named beans rather than fetched.
        List<ConditionSelectionBean> sceneSource = new ArrayList<>();
        ConditionSelectionBean defaultS = new ConditionSelectionBean();
        defaultS.setName("默认场景");
        sceneSource.add(defaultS);
        ConditionSelectionBean eds = new ConditionSelectionBean();
        eds.setName("方案场景");
        sceneSource.add(eds);

        conditionMap.put("000", sceneSource);

        // Runs after loadScenes has been started, so designModel and selectedScenes are filled in
        // while that request may still be pending.
        loadShopDesign();
    }

    /**
     * 从SharedPreferences中获取当前的Design
     */
    private void loadShopDesign() {
        SharedPreferences sp = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        // With no stored value the string is null, Gson returns null for it, and the else branch
        // creates an empty DesignModel.
        String json = sp.getString("shop_design_data_info", null);
        designModel = gson.fromJson(json, DesignModel.class);
        if (designModel != null) {
            sceneList = designModel.getSceneList();
            selectedScenes = new ArrayList<>();
            // Copied so that the matching loop in loadScenes can remove entries without changing
            // sceneList.
            selectedScenes.addAll(sceneList);
        } else {
            designModel = new DesignModel();
        }
        // Caps the label at two digits: 120 stored scenes show "99+", and 7 show "7".
        designFilterSelectBgCount.setText(designModel.getSceneList().size() > 99 ? "99+" : String.valueOf(designModel.getSceneList().size()));
    }

    /**
     * 重设已选择的场景
     */
    private void resetSelectedScenes() {
        // Refills the working copy so that a page-1 load matches every stored scene again. It does
        // nothing until loadShopDesign has created the list.
        if (selectedScenes != null) {
            selectedScenes.clear();
            selectedScenes.addAll(sceneList);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Writes the model under the key loadShopDesign reads before finishing; the event is still
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            designModel.setBeforeActivity("DesignFilterBgActivity");
            SharedPreferences sp = context.getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("shop_design_data_info", gson.toJson(designModel));
            editor.apply();
            editor.commit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadConditionOptions() {

        for (final String code : conditionCodes) {
            // The loop variable is final so that each callback stores its result under its own
            // code.
            new SchedulerTransformer<List<ConditionSelectionBean>>().applySchedulers(cachedDesignApi.getConditionTabs(code, "0"))
                    .subscribe(new ApiSubscriber<List<ConditionSelectionBean>>(context) {
                        @Override
                        public void onNext(List<ConditionSelectionBean> conditions) {
                            if (conditions == null) return;
                            // Prepends an entry flagged queryAll = 1 that carries the first item's
                            // dictid. An empty response gets no such entry.
                            if (conditions.size() > 0) {
                                ConditionSelectionBean all = new ConditionSelectionBean();
                                all.setName("全部");
                                all.setDictid(conditions.get(0).getDictid());
                                all.setQueryAll(1);
                                conditions.add(0, all);
                            }
                            // Pads the list to an even size with a blank bean. For example, 4
                            // server items become 5 with the prepended entry and then 6 with the
                            // blank one; 0 items stay at 0.
                            if (conditions.size() % 2 != 0) {
                                conditions.add(new ConditionSelectionBean());
                            }
                            // A later response for the same code replaces the earlier list.
                            conditionMap.put(code, conditions);
                        }
                    });
        }
    }

    /**
     * 加载默认场景
     */
    private void loadScenes(Map<String, Object> queryParils) {
        // Records the mode and the query so that onScroll can repeat this query with the next page
        // number.
        mineSceneMode = false;
        currentQuery = queryParils;
        if (pageNumber == 1) allLoaded = false;
        // Only a fresh query restores the full selection; later pages go on with what earlier
        // pages left unmatched.
        if (pageNumber == 1) resetSelectedScenes();
        // flatMap runs before observeOn, so the marking runs on the io thread, ahead of onNext on
        // the main thread.
        designApi.getSceneList(queryParils)
                .flatMap(new Func1<List<DesignBgModel>, rx.Observable<List<DesignBgModel>>>() {
                    @Override
                    public rx.Observable<List<DesignBgModel>> call(List<DesignBgModel> availableScenes) {
                        //根据已选场景组成构造列表
                        if (selectedScenes != null && !selectedScenes.isEmpty()) {
                            List<DesignModel.Model> designModels = selectedScenes;
                            Iterator<DesignModel.Model> it = designModels.iterator();
                            // Marks every available scene whose sceneId equals a stored id, and
                            // removes that stored id so later pages do not match it again. For
                            // example, stored {A, B} and page {B, C} mark B and leave {A}.
                            while (it.hasNext()) {
                                DesignModel.Model temp = it.next();
                                for (DesignBgModel scene : availableScenes) {
                                    if (temp.getId() != null && temp.getId().equals(scene.getSceneId())) {
                                        scene.setSelect(true);
                                        it.remove();
                                    }
                                }
                            }
                        }
                        return rx.Observable.just(availableScenes);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingMore = false;
                    }
                })
                .subscribe(new ApiSubscriber<List<DesignBgModel>>(context) {
                    @Override
                    public void onNext(List<DesignBgModel> bgList) {
                        if (bgList == null) return;
                        // Page 1: an empty result shows the placeholder only when no list is
                        // loaded; otherwise the result replaces bgModels and the grid is rebuilt.
                        if (pageNumber == 1) {
                            if (bgList.size() == 0 && bgModels == null) {
                                designBgNoneData.setVisibility(View.VISIBLE);
                                designPictureGridView.setVisibility(View.GONE);
                            } else {
                                bgModels = bgList;
                                showSceneGrid();
                            }
                        } else {
                            // A later page: an empty result stops further paging, and any other
                            // result is appended to the shown list and the adapter is notified.
                            if (bgList.size() == 0) {
                                allLoaded = true;
                                Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                bgModels.addAll(bgList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * 根据Query查询条件,查询相应的背景总数
     *
     * @param queryParils 查询条件
     * @param countView   显示总数的控件
     */
    private void loadFilteredCount(Map<String, Object> queryParils, final TextView countView) {
        // Sends the dialog's filter map to the count endpoint and writes the formatted total into
        // the dialog's view.
        designApi.getSceneCountByQuery(queryParils)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Integer>(context) {
                    @Override
                    public void onNext(Integer s) {
                        countView.setText(StringUtils.getFormattedString(context, R.string.design_filter_bg_count, s));
                    }
                });
    }

    /***
     * 加载所有背景的总数
     * @param countView 显示总数的控件
     */
    private void loadTotalCount(final TextView countView) {
        // Same as loadFilteredCount, but asks for the total with no filter.
        designApi.getSceneCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Integer>(context) {
                    @Override
                    public void onNext(Integer s) {
                        countView.setText(StringUtils.getFormattedString(context, R.string.design_filter_bg_count, s));
                    }
                });
    }

    /**
     * 加载我的场景
     *
     * @param queryParils 查询条件
     */

    private void loadMineScenes(Map<String, Object> queryParils) {
        // Same paging, replace and append rules as loadScenes, but no matching step runs, so these
        // items keep whatever select flags the server returns.
        mineSceneMode = true;
        currentQuery = queryParils;
        if (pageNumber == 1) allLoaded = false;
        designApi.getSceneListV2(queryParils).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                loadingMore = false;
            }
        }).subscribe(new ApiSubscriber<List<DesignBgModel>>(context) {
            @Override
            public void onNext(List<DesignBgModel> bgList) {
                if (bgList == null) return;
                if (pageNumber == 1) {
                    if (bgList.size() == 0 && bgModels == null) {
                        designBgNoneData.setVisibility(View.VISIBLE);
                        designPictureGridView.setVisibility(View.GONE);
                    } else {
                        bgModels = bgList;
                        showSceneGrid();
                    }
                } else {
                    if (bgList.size() == 0) {
                        allLoaded = true;
                        Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        bgModels.addAll(bgList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * 显示背景图片
     */
    private void showSceneGrid() {
        designBgNoneData.setVisibility(View.GONE);
        designPictureGridView.setVisibility(View.VISIBLE);
        // Each page-1 result gets a new adapter over bgModels; later pages add to that same list
        // and only notify the adapter.
        adapter = new DesignBackgroundAdapter(context, bgModels);
        designPictureGridView.setAdapter(adapter);
        designPictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bgModels is null after a new query is submitted and before its response arrives;
                // a click then sets an empty list and does nothing else.
                if (bgModels == null) {
                    bgModels = new ArrayList<>();
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Selecting stores the scene's id and path in designModel and calls
                // setListData(2). Deselecting calls removeListData(2) with the scene id. The flag
                // on the item drives the toggle.
                if (!bgModels.get(position).isSelect()) {
                    designModel.setBeforeActivity("DesignFilterBgActivity");
                    designModel.setBgId(bgModels.get(position).getSceneId());
                    designModel.setBgPath(bgModels.get(position).getPath());
                    designModel.setListData(2);
                    bgModels.get(position).setSelect(true);
                } else {
                    bgModels.get(position).setSelect(false);
                    designModel.removeListData(2, bgModels.get(position).getSceneId());
                }
                adapter.notifyDataSetChanged();
                // Refreshes the count label with the same cap as loadShopDesign: above 99 it shows
                // "99+".
                designFilterSelectBgCount.setText(designModel.getSceneList().size() > 99 ? "99+" : String.valueOf(designModel.getSceneList().size()));
            }
        });


        designPictureGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ++pageNumber asks for the page after the last one loaded; its response takes the
                // append branch.
                if (!loadingMore && !allLoaded && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Raised before the request so that repeated onScroll calls during the fetch
                    // do nothing.
                    loadingMore = true;
                    if (!mineSceneMode) {
                        // Copies the last query so that its filters carry over; only the paging
                        // keys are replaced.
                        Map<String, Object> queryParils = new HashMap<>(currentQuery);
                        queryParils.put("rowsPerPage", rowsPerPage);
                        queryParils.put("pageNumber", ++pageNumber);
                        loadScenes(queryParils);
                    } else {
                        Map<String, Object> queryParils = new HashMap<>(currentQuery);
                        queryParils.put("rowsPerPage", rowsPerPage);
                        queryParils.put("pageNumber", ++pageNumber);
                        loadMineScenes(queryParils);
                    }
                }
            }
        });
    }


    @OnClick({R.id.tv_design_pictures, R.id.btn_design_bg_query_default, R.id.rl_design_filter_bg_go, R.id.tv_design_tab_option_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_design_tab_option_select:
                // Passes the lists for the three codes as they stand; a code whose request has not
                // returned gives null.
                filterDialog.showFilter(conditionMap.get("011"), conditionMap.get("010"), conditionMap.get("009"), new DesignFilterBgDialog.FilterListener() {
                    @Override
                    public void onCountChanged(Map<String, Object> conditionMap, int dateType, TextView countView) {
                        // dateType 2 asks for the unfiltered total; any other value counts with
                        // the dialog's map.
                        if (dateType == 1) {
                            loadFilteredCount(conditionMap, countView);
                        } else if (2 == dateType) {
                            loadTotalCount(countView);
                        } else {
                            loadFilteredCount(conditionMap, countView);
                        }
                    }

                    @Override
                    public void onFilterSubmit(String furnitureType, String country, String colorSystem, int dateType) {
                        // Clearing the list and resetting the page makes the response take the
                        // page-1 branch, with the placeholder if it is empty.
                        bgModels = null;
                        pageNumber = 1;
                        if (filterDialog.isShowing()) filterDialog.dismiss();

                        // dateType 1 loads filtered scenes and 2 loads the user's scenes without
                        // filters; any other value loads filtered scenes with dateType = 1 added
                        // to the query.
                        if (dateType == 1) {
                            Map<String, Object> queryParils = buildFilterParams(colorSystem, country, furnitureType);
                            queryParils.put("rowsPerPage", rowsPerPage);
                            queryParils.put("pageNumber", pageNumber);
                            loadScenes(queryParils);
                        } else if (2 == dateType) {
                            Map<String, Object> queryParils = new HashMap<>();
                            queryParils.put("rowsPerPage", rowsPerPage);
                            queryParils.put("pageNumber", pageNumber);
                            loadMineScenes(queryParils);
                            designTabOption.setText(R.string.design_filter_bg_mine_scene);
                        } else {
                            Map<String, Object> queryParils = buildFilterParams(colorSystem, country, furnitureType);
                            queryParils.put("dateType", 1);
                            queryParils.put("rowsPerPage", rowsPerPage);
                            queryParils.put("pageNumber", pageNumber);
                            loadScenes(queryParils);
                            designTabOption.setText(R.string.design_filter_bg_eds_scene);
                        }
                    }
                });
                break;
            case R.id.btn_design_bg_query_default:
                // Returns to the unfiltered first page, the same query initData sends.
                Map<String, Object> queryParils = new HashMap<>();
                pageNumber = 1;
                queryParils.put("rowsPerPage", rowsPerPage);
                queryParils.put("pageNumber", pageNumber);
                bgModels = null;
                loadScenes(queryParils);
                break;
            case R.id.tv_design_pictures:
                // The request is made when any of the three permissions is missing; the picker
                // opens only with all three granted.
                if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)
                        || !PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || !PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Asks for all five permissions with request code 100 and opens nothing on
                    // this click.
                    ActivityCompat.requestPermissions(DesignFilterBgActivityV2.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                    }, 100);
                } else {
                    pickPictureDialog.show();
                    // The select type is set after the dialog is shown.
                    pickPictureDialog.setSelectType(6);
                    pickPictureDialog.setPickListener(new DesignPickPictureDialog.PickListener() {
                        @Override
                        public void onSelect(int pos) {
                            // Position 1 opens a single-photo gallery that reports to
                            // photoCallback. Any other position starts DesignTakePictureActivity
                            // and closes this activity.
                            if (1 == pos) {
                                GalleryFinal.openGallerySingle(1, new FunctionConfig.Builder().build(), photoCallback);
                            } else {
                                Intent intent = new Intent(context, DesignTakePictureActivity.class);
                                startActivity(intent);
                                DesignFilterBgActivityV2.this.finish();
                            }
                            pickPictureDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.rl_design_filter_bg_go:
                // Saves with no file, which writes the model and finishes.
                saveBackground(null, false);
                break;
            default:
                break;
        }
    }

    /**
     * Adds each of the three values that is not the literal 无 under its key and appends it to the
     * tab label. For example, colorSystem "X", country 无 and furnitureType "Y" give typeName X and
     * spaceName Y with the label "XY". With no filter, the default-scene label is shown.
     */
    private Map<String, Object> buildFilterParams(String colorSystem, String country, String furnitureType) {
        Map<String, Object> queryParils = new HashMap<>();
        String ops = "";
        if (!colorSystem.equals("无")) {
            queryParils.put("typeName", colorSystem);
            ops += colorSystem;
        }
        if (!country.equals("无")) {
            queryParils.put("styleName", country);
            ops += country;
        }
        if (!furnitureType.equals("无")) {
            queryParils.put("spaceName", furnitureType);
            ops += furnitureType;
        }
        if (TextUtils.isEmpty(ops)) {
            designTabOption.setText(R.string.design_filter_bg_default_scene);
        } else {
            designTabOption.setText(ops);
        }
        return queryParils;
    }


    /**
     * Uses only the first returned photo, and only when its file exists. The path goes through
     * ImageFileUtils.getImageFile, and the absolute path of the result is saved.
     */
    private GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList == null) return;
            String path = resultList.get(0) == null ? null : resultList.get(0).getPhotoPath();
            if (path != null && new File(path).exists()) {
                File file = ImageFileUtils.getImageFile(path);
                saveBackground(file.getAbsolutePath(), false);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };


    /**
     * A non-empty fileName is applied the same way a grid selection is. bgPath and bgId are then
     * blanked before the JSON is written. commit writes synchronously, and with reload false the
     * activity finishes.
     */
    private void saveBackground(String fileName, boolean reload) {
        designModel.setBeforeActivity("DesignFilterBgActivity");
        if (!TextUtils.isEmpty(fileName)) {
            designModel.setBgPath(fileName);
            designModel.setListData(2);
        }

        designModel.setBgPath("");
        designModel.setBgId("");

        SharedPreferences sp = getSharedPreferences("shop_design_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("shop_design_data_info", gson.toJson(designModel));
        editor.commit();

        if (!reload) {
            finish();
        }
    }


    private void initExtras() {

    }

}

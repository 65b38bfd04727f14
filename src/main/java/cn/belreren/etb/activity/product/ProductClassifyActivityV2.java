/*
 * Shows a three-level product category browser (a first-level list, a second-level list and a
 * third-level grid) built from one classify request, plus a brand mode that swaps in a letter
 * index and a brand grid. onCreate binds views and calls initData, which calls loadClassifyData;
 * its result is reshaped and handed to setupAdapters, which builds every adapter and listener, so
 * no adapter exists before the first successful load. Tapping a third-level item either opens
 * ProductListActivity with that item's params or, while the condition panel is expanded, toggles
 * it as a filter chip whose params merge into filterParams. Filter changes schedule loadCount one
 * second later through a shared handler and runnable, and loadCount reads the total from the
 * response's Content-Range header. The class button animates the condition panel open and shut,
 * and conditionExpanded decides which of the two tap modes applies.
 */
package cn.belreren.etb.activity.product;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.other.SearchActivity;
import cn.belreren.etb.adapter.buy.ClassifyBrandAdapterV3;
import cn.belreren.etb.adapter.buy.ClassifyLetterAdapter;
import cn.belreren.etb.adapter.other.CombinationAdapter;
import cn.belreren.etb.adapter.other.FristProductClasssifyAdapter;
import cn.belreren.etb.adapter.other.SecondProductClassifyAdapter;
import cn.belreren.etb.adapter.other.ThirdProductClassifyAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.ToastUtils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.widget.dialog.RefreshDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Deprecated
public class ProductClassifyActivityV2 extends BaseActivity {

    /**
     * Maps each classify type to its display name, filled from every classify response; being
     * static it outlives this activity and is only added to or overwritten per type, never cleared
     * here.
     */
    public static Map<String, Object> classifyNameMap;

    @BindView(R.id.goto_search_iv)
    ImageView gotoSearchIv;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    @BindView(R.id.recyclerview2)
    RecyclerView recyclerview2;
    @BindView(R.id.recyclerview3)
    RecyclerView recyclerview3;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.lookup)
    TextView lookup;
    @BindView(R.id.class_btn)
    TextView classBtn;
    @BindView(R.id.recyclerview4)
    RecyclerView recyclerview4;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.condition_layout)
    LinearLayout conditionLayout;

    @BindView(R.id.recyclerview5)
    RecyclerView recyclerview5;

    /**
     * Adapter for the chips of chosen conditions shown in recyclerview4; it is built over
     * selectedConditions, and the tap code finds an index in selectedConditions and uses it on the
     * chip data, so both must keep the same order.
     */
    private CombinationAdapter combinationAdapter;
    private FristProductClasssifyAdapter firstLevelAdapter;
    private SecondProductClassifyAdapter secondLevelAdapter;
    private ThirdProductClassifyAdapter thirdLevelAdapter;
    private List<ClassifyBean> classifyList;
    /**
     * Becomes true only when the expand animation ends and false only when the collapse ends;
     * while true, third-level taps toggle filters instead of opening the product list.
     */
    private boolean conditionExpanded;
    private ScreenUtils2 displayHelper;
    private Handler handler;
    private List<ClassifyBean.SubsetBean> selectedConditions;   //选中的筛选条件
    /**
     * Query params merged from every chosen condition; a later condition overwrites equal keys
     * from an earlier one, and both the lookup button and loadCount read this map as it stands.
     */
    private Map<String, Object> filterParams;
    /**
     * Created lazily and reused, so removeCallbacks can cancel a count refresh that is still
     * pending.
     */
    private Runnable countRunnable;
    private Context context;
    private MainApi classifyService;

    // 品牌图谱
    private ClassifyLetterAdapter letterAdapter;
    private ClassifyBrandAdapterV3 brandAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Holds only letters that have at least one brand, in order from A upward; position i here
     * pairs with letterGroups.get(i).
     */
    private List<String> letterList;
    private List<List<ClassifyBean.SubsetBean>> letterGroups;
    /**
     * Flat brand-grid data: a header item for every letter tried, even letters with no brands,
     * each followed by that letter's brands; selectLetter relies on this shape to compute scroll
     * targets.
     */
    private List<ClassifyBean.SubsetBean> brandItems;

    private LoadingAction loadingTransformer;
    /**
     * True while recyclerview2 holds the letter index and recyclerview5 the brand grid; it blocks
     * re-entering brand mode and tells the normal path that the three-level adapters must be
     * restored.
     */
    private boolean brandModeShown = false;

    /**
     * Checked first in first-level selection; while false, every first-level selection is ignored.
     */
    private boolean itemClickEnabled = true;
    /**
     * While false, the touch listeners on recyclerview2 and recyclerview3 consume every event, so
     * neither list scrolls or takes taps.
     */
    private boolean recyclerTouchEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productclassify);
        ButterKnife.bind(this);
        // context, loadingTransformer and handler must be set before initData, because the request
        // it starts uses them in its callbacks and in setupAdapters.
        context = this;
        displayHelper = new ScreenUtils2(context, 1.0f);
        loadingTransformer = new LoadingAction(context);

        // Main-thread handler shared by the delayed count refresh and the delayed default
        // selection.
        handler = new Handler();
        initData();

        // Both button images load only when headerImageUrl is non-empty; menuImageUrl is loaded
        // under the same check without being tested itself. Each bitmap becomes its button's
        // background once Glide delivers it.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> gobackListener = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                        glideAnimation) {
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, gobackListener, context);

            SimpleTarget<Bitmap> menuListener = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                        glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuListener, context);
        }
    }

    /**
     * Creates the API client and the brand lists fresh each time, but keeps filterParams,
     * selectedConditions and combinationAdapter if they already exist, then starts the classify
     * load.
     */
    private void initData() {
        classifyService = new RetrofitManager().create(MainApi.class);
        letterList = new ArrayList<>();
        letterGroups = new ArrayList<>();
        brandItems = new ArrayList<>();
        if (filterParams == null) {
            filterParams = new HashMap<>();
        }
        if (selectedConditions == null) {
            selectedConditions = new ArrayList<>();
        }
        if (combinationAdapter == null) {
            combinationAdapter = new CombinationAdapter(selectedConditions);
        }
        loadClassifyData();
    }

    //获取符合筛选条件的产品总数
    private void loadCount() {
        // With no filters the count text is cleared and no request is made. Otherwise a copy of
        // filterParams gets page one with ten rows, so the paging keys never enter the shared map;
        // only the response header is used.
        if (filterParams == null || filterParams.isEmpty()) {
            sum.setText(null);
        } else {
            Map<String, Object> params = new HashMap<>(filterParams);
            params.put("pageNumber", 1);
            params.put("rowsPerPage", 10);
            Subscription subscription = classifyService.getProductRaw(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            handleCount((Response<ResponseBody>) o);
                        }

                        void handleCount(Response<ResponseBody> response) {
                            // The total is the part after the slash: a Content-Range value of
                            // 0-9/135 splits into 0-9 and 135, and 135 is shown. With no header a
                            // login prompt is shown and the count text is left as it was.
                            String header = response.headers().get("Content-Range");
                            if (header == null) {
                                ToastUtils.show("请先进行登录");
                                return;
                            }
                            String value = header.split("/")[1];
                            sum.setText(getString(R.string.classify_num, value));
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * The retry dialog is created once and afterwards re-pointed at this method, so a retry reruns
     * the whole load, including the brandId lookup.
     */
    private void loadClassifyData() {
        if (refreshDialog == null) {
            refreshDialog = new RefreshDialog(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadClassifyData();
                }
            }, context);
        } else {
            refreshDialog.setListener(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadClassifyData();
                }
            });
        }

        Map<String, Object> parmasMap = new HashMap<>();
        // A non-blank brandId stored in the etaobao_info preferences narrows the classify request;
        // when it is empty or blank the request goes out with no params.
        String brandId = PrefsUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(brandId)) {
            parmasMap.put("brandId", brandId);
        }
        Subscription subscription;
        // doOnSubscribe runs loadingTransformer when the request starts, and the same action and
        // the refresh dialog go to ApiSubscriber, which handles the loading and retry display.
        subscription = classifyService.getClassify(parmasMap)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(refreshDialog, loadingTransformer, context) {
                    @Override
                    public void onNext(Object o) {
                        handleClassifyList((List<ClassifyBean>) o);
                    }

                    void handleClassifyList(List<ClassifyBean> classifyBeanList) {
                        // A null list leaves the screen without adapters, since setupAdapters is
                        // only reached below.
                        if (classifyBeanList != null) {
                            if (classifyNameMap == null) {
                                classifyNameMap = new HashMap<>();
                            }
                            // For each top-level category: record its name by type, stamp its name
                            // and type on every third-level item, and, for the productBrand type,
                            // build the brand index.
                            for (ClassifyBean classifyBean : classifyBeanList) {
                                classifyNameMap.put(classifyBean.getType(), classifyBean.getName());

                                //将classifyName和classifyType复制到第三级子项
                                String classifyName = classifyBean.getName();
                                String classifyType = classifyBean.getType();
                                // Third-level items need the category type because choosing a
                                // filter replaces any chosen condition with the same classifyType;
                                // both subset levels are iterated without null checks.
                                List<ClassifyBean.SubsetBean> subsetList = classifyBean.getSubset();
                                for (ClassifyBean.SubsetBean subsetBean : subsetList) {
                                    for (ClassifyBean.SubsetBean item : subsetBean.getSubset()) {
                                        item.setClassifyName(classifyName);
                                        item.setClassifyType(classifyType);
                                    }
                                }

                                // 品牌图谱
                                if (classifyBean.getType().equals("productBrand")) {
                                    // i runs from 0 to 26, so added takes the characters from 65,
                                    // which is 'A', upward; each one becomes a header item in
                                    // brandItems whether or not any brand matches.
                                    for (int i = 0; i < 27; i++) {
                                        List<ClassifyBean.SubsetBean> groupedSubset = new ArrayList<>();
                                        char added = (char) (65 + i);
                                        // 添加首字母
                                        ClassifyBean.SubsetBean letter = new ClassifyBean.SubsetBean();
                                        // The header item carries only the letter as its name.
                                        letter.setName(String.valueOf(added).toUpperCase());
                                        brandItems.add(letter);
                                        // 读取同首字母brand
                                        ClassifyBean.SubsetBean tempo = classifyBean.getSubset().get(0);
                                        // Brands come only from the first second-level entry of
                                        // productBrand; a brand joins a letter when its ident
                                        // param equals that letter exactly, so the match is
                                        // case-sensitive.
                                        for (ClassifyBean.SubsetBean subsetBean : tempo.getSubset()) {
                                            if (subsetBean.getParams().get("ident").equals(String.valueOf(added))) {
                                                groupedSubset.add(subsetBean);
                                                brandItems.add(subsetBean);
                                            }
                                        }
                                        // Letters without brands stay out of the index, which
                                        // keeps letterList and letterGroups aligned by position.
                                        if (!groupedSubset.isEmpty()) {
                                            letterList.add(String.valueOf(added));
                                            letterGroups.add(groupedSubset);
                                        }
                                    }
                                }
                            }

                            // classifyList must be set before setupAdapters, which builds the
                            // second and third levels from classifyList.get(0).
                            classifyList = classifyBeanList;
                            setupAdapters();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds and wires every adapter from classifyList and the brand lists; it runs after each
     * successful classify response, so a retry rebuilds all of them.
     */
    private void setupAdapters() {
        // Returning true consumes the event, so while recyclerTouchEnabled is false this list
        // ignores touches.
        recyclerview3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !recyclerTouchEnabled;
            }
        });

        recyclerview2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !recyclerTouchEnabled;
            }
        });

        // The chosen first-level category decides the mode: the brand category swaps in the letter
        // index and brand grid, and any other category restores the three-level view.
        firstLevelAdapter = new FristProductClasssifyAdapter(classifyList) {
            @Override
            public void selectItem(List<ClassifyBean.SubsetBean> datas, View view) {
                if (!itemClickEnabled) {
                    return;
                }
                super.selectItem(datas, view);
                // super runs before this check, so a null datas, as passed by the default
                // selection, still moves the highlight but changes no data. Past it, brand mode is
                // chosen when the first second-level entry is named 品牌, not by the category type.
                if (datas == null) {
                    return;
                }
                // 品牌图谱
                if (datas.get(0).getName().equals("品牌")) {
                    // Tapping the brand category again while brand mode is shown does nothing.
                    if (brandModeShown) {
                        return;
                    }

                    classBtn.setVisibility(View.GONE);
                    conditionLayout.setVisibility(View.GONE);

                    // Touches are blocked only around the adapter swap, within this same call.
                    recyclerTouchEnabled = false;
                    recyclerview2.setAdapter(letterAdapter);
                    recyclerTouchEnabled = true;

                    recyclerview3.setVisibility(View.GONE);
                    recyclerview5.setVisibility(View.VISIBLE);
                    recyclerview5.setLayoutManager(gridLayoutManager);
                    recyclerview5.setAdapter(brandAdapter);

                    brandModeShown = true;
                } else {
                    classBtn.setVisibility(View.VISIBLE);
                    //展开条件选择时保持不变
                    if (conditionExpanded) {
                        conditionLayout.setVisibility(View.VISIBLE);
                    } else {
                        conditionLayout.setVisibility(View.GONE);
                    }

                    // The second level shows the new category and the third level shows its first
                    // entry's items; if that entry has no subset the third level keeps its old
                    // data and brand mode is not left.
                    secondLevelAdapter.setNewData(datas);

                    if (datas.get(0).getSubset() == null) {
                        return;
                    }
                    thirdLevelAdapter.setNewData(datas.get(0).getSubset());

                    // Leaving brand mode: the adapter and visibility swap runs on the main thread
                    // after a 20 ms timer, while brandModeShown is cleared at once so a second tap
                    // in that gap does not schedule it again.
                    if (brandModeShown) {
                        Observable.timer(20, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        applyDelayed((Long) o);
                                    }

                                    void applyDelayed(Long l) {
                                        recyclerview2.setAdapter(secondLevelAdapter);
                                        // Restores the same three-column grid that setupAdapters
                                        // gives recyclerview3.
                                        recyclerview3.setLayoutManager(new GridLayoutManager
                                                (mContext, 3));
                                        recyclerview3.setAdapter(thirdLevelAdapter);
                                        recyclerTouchEnabled = true;
                                        recyclerview3.setVisibility(View.VISIBLE);
                                        recyclerview5.setVisibility(View.GONE);
                                    }
                                });

                        brandModeShown = false;
                    }


                }
            }
        };
        // Starts with the first category's second level; each second-level selection replaces the
        // third-level grid data, and a null subset only moves the highlight.
        secondLevelAdapter = new SecondProductClassifyAdapter(classifyList.get(0).getSubset()) {
            @Override
            public void selectSubset(List<ClassifyBean.SubsetBean> subset, View view) {
                super.selectSubset(subset, view);
                if (subset == null) {
                    return;
                }
                thirdLevelAdapter.setNewData(subset);
            }
        };

        // Requires the first category to have at least one second-level entry, or this lookup
        // fails.
        thirdLevelAdapter = new ThirdProductClassifyAdapter(classifyList.get(0).getSubset().get(0).getSubset());
        thirdLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any pending count refresh is cancelled first, so several taps within one second
                // lead to a single count request.
                ClickUtils.feedback(view);
                if (countRunnable != null) {
                    handler.removeCallbacks(countRunnable);
                }

                if (conditionExpanded) {
                    // temp.isCheck() still holds the state from before this tap; it is flipped
                    // only after both branches have run.
                    ClassifyBean.SubsetBean temp = (ClassifyBean.SubsetBean) adapter.getData().get(position);
                    if (temp.isCheck()) {
                        // 取消选中 从已选条件中移除同名项
                        for (int i = 0; i < selectedConditions.size(); i++) {
                            // Matching is by name: the first chosen condition with the same name
                            // has its chip removed at that same index in the chip data.
                            if (temp.getName().equals(selectedConditions.get(i).getName())) {
                                combinationAdapter.getData().remove(i);
                                combinationAdapter.notifyItemRemoved(i);
                                combinationAdapter.notifyItemRangeChanged(i, 0);
                                break;
                            }
                        }

                        // 移除该条件的全部参数键
                        Iterator<String> keyIterator = temp.getParams().keySet().iterator();
                        // Every key this condition added is dropped, including keys another chosen
                        // condition also set.
                        while (keyIterator.hasNext()) {
                            filterParams.remove(keyIterator.next());
                        }
                    } else {
                        if (countRunnable == null) {
                            countRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    loadCount();
                                }
                            };
                        }

                        // Only one condition per classifyType is kept: an earlier chip of the same
                        // type is unchecked and removed before this one is added. Its params stay
                        // in filterParams, and keys the new condition shares are overwritten just
                        // below.
                        for (int i = 0; i < selectedConditions.size(); i++) {
                            if (temp.getClassifyType().equals(selectedConditions.get(i).getClassifyType())) {
                                // 替换同类型的已选项
                                ClassifyBean.SubsetBean tempo = combinationAdapter.getData().get(i);
                                // The replaced chip's flag is flipped so it no longer reads as
                                // chosen.
                                tempo.setCheck(!tempo.isCheck());
                                combinationAdapter.getData().remove(i);
                                break;
                            }
                        }

                        for (String getKey : temp.getParams().keySet()) {
                            filterParams.put(getKey, temp.getParams().get(getKey));
                        }

                        // The new chip goes to the end, and notifyDataSetChanged covers both the
                        // removal above, which sent no notify of its own, and this insert.
                        combinationAdapter.getData().add(temp);
                        combinationAdapter.notifyDataSetChanged();
                    }

                    // 延迟刷新产品总数
                    handler.postDelayed(countRunnable, 1000);
                    // Flipping the flag last keeps every check above reading the state from before
                    // this tap.
                    temp.setCheck(!temp.isCheck());
                } else {
                    // Outside condition mode a tap opens the product list with a new HashMap
                    // holding the item's params.
                    ClickUtils.feedback(view, context);
                    ClassifyBean.SubsetBean subsetBean = thirdLevelAdapter.getData().get(position);
                    HashMap<String, Object> parmasMap = new HashMap<>(subsetBean.getParams());

                    LogUtil.logError("");

                    openProductList(parmasMap);
                }
            }
        });

        // First- and second-level taps go through selectItem and selectSubset, so the overridden
        // logic above runs for real taps as well as for the default selection.
        firstLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyBean bean = firstLevelAdapter.getData().get(position);
                firstLevelAdapter.selectItem(bean.getSubset(), view);
            }
        });
        secondLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyBean.SubsetBean bean = secondLevelAdapter.getData().get(position);
                secondLevelAdapter.selectSubset(bean.getSubset(), view);
            }
        });
        combinationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (countRunnable == null) {
                    countRunnable = new Runnable() {
                        @Override
                        public void run() {
                            loadCount();
                        }
                    };
                }

                // Removing a chip undoes its filter: its param keys leave filterParams, its
                // check flag flips back, and the count refreshes after one second.
                ClassifyBean.SubsetBean temp = combinationAdapter.getData().get(position);
                // 移除该条件的全部参数键
                Iterator<String> keyIterator = temp.getParams().keySet().iterator();
                while (keyIterator.hasNext()) {
                    filterParams.remove(keyIterator.next());
                }

                temp.setCheck(!temp.isCheck());
                combinationAdapter.getData().remove(position);
                combinationAdapter.notifyItemRemoved(position);
                combinationAdapter.notifyItemRangeChanged(position, 0);
                handler.postDelayed(countRunnable, 1000);
            }
        });

        //品牌图谱
        letterAdapter = new ClassifyLetterAdapter(letterList) {
            @Override
            public void selectLetter(int position, View view) {
                super.selectLetter(position, view);

                // In the third-level grid the letter position is the scroll target; in the brand
                // grid it is mapped to that letter's header position.
                if (recyclerview3.getVisibility() == View.VISIBLE) {
                    // When the third-level grid is showing, the letter's position is used directly
                    // as the scroll target.
                    recyclerview3.smoothScrollToPosition(position);
                } else {
                    // Each letter from 'A' has one header, so the distance from 'A' counts the
                    // headers before this letter, and the sizes of earlier non-empty groups count
                    // their brands. With A holding 2 brands and C holding 3, tapping C (position
                    // 1) gives 2 + 2 = 4, the index of C's header in A, a1, a2, B, C.
                    int target = letterList.get(position).charAt(0) - 'A';
                    for (int i = 0; i < position; i++) {
                        target += letterGroups.get(i).size();
                    }
                    recyclerview5.smoothScrollToPosition(target);
                }
            }
        };

        // The brand grid is backed by the flat brandItems list.
        brandAdapter = new ClassifyBrandAdapterV3(brandItems, context);

        // Five columns; getSpanSize returns 5, a full row, for view type 1 and a single cell for
        // every other type.
        gridLayoutManager = new GridLayoutManager(context, 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = brandAdapter.getItemViewType(position);
                // 字母标题占满一行
                if (type == 1) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });

        recyclerview5.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while the brand grid moves and resumed once it is
                // idle; any exception from these calls is only printed.
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //Glide 恢复加载
                        if (context != null)
                            Glide.with(context).resumeRequests();
                    } else {
                        //Glide 暂停加载
                        if (context != null)
                            Glide.with(context).pauseRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        brandAdapter.setOnItemViewClickListener(new ClassifyBrandAdapterV3.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View parent, int index) {
            }
        });

        brandAdapter.setOnBrandSelectListener(new ClassifyBrandAdapterV3.OnBrandSelectListener() {
        });

        // Letter taps go through selectLetter so the scroll logic above runs.
        letterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                letterAdapter.selectLetter(position, view);
            }
        });

        //品牌图谱优化
        recyclerview3.setItemViewCacheSize(60);
        recyclerview3.setDrawingCacheEnabled(true);
        // As with recyclerview3, up to 60 off-screen item views are kept so scrolling back reuses
        // them without rebinding.
        recyclerview5.setItemViewCacheSize(60);
        recyclerview5.setDrawingCacheEnabled(true);

        // While the second list is dragged or settling, the first list blocks focus for its
        // children; once idle it lets them take focus again.
        recyclerview2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        recyclerview1.setFocusable(false);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        recyclerview1.setFocusable(true);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        recyclerview1.setFocusable(true);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Scrolling the third grid blocks descendant focus in both lists to its left and releases
        // it when idle.
        recyclerview3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        recyclerview1.setFocusable(false);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        recyclerview2.setFocusable(false);
                        recyclerview2.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        recyclerview2.setFocusable(true);
                        recyclerview2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        recyclerview1.setFocusable(true);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerview5.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Adapters and layout managers are attached only after every adapter and listener above
        // exists.
        recyclerview4.setAdapter(combinationAdapter);
        recyclerview4.setLayoutManager(new LinearLayoutManager(context));

        recyclerview1.setAdapter(firstLevelAdapter);
        recyclerview1.setLayoutManager(new LinearLayoutManager(context));

        recyclerview2.setAdapter(secondLevelAdapter);
        recyclerview3.setAdapter(thirdLevelAdapter);
        recyclerview2.setLayoutManager(new LinearLayoutManager(context));
        recyclerview3.setLayoutManager(new GridLayoutManager(context, 3));

        // 默认选中第一项
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 500 ms the first rows should be laid out; if the first or second list has
                // no holder at position 0 yet, nothing is highlighted. Passing null only
                // highlights, since both overrides return on null after calling super.
                if (recyclerview1.findViewHolderForAdapterPosition(0) == null || recyclerview2.findViewHolderForAdapterPosition(0) == null) {
                    return;
                }
                firstLevelAdapter.selectItem(null, recyclerview1.findViewHolderForAdapterPosition(0).itemView);
                secondLevelAdapter.selectSubset(null, recyclerview2.findViewHolderForAdapterPosition(0).itemView);
                // The first third-level item only gets tap feedback; it is not chosen as a filter.
                if (recyclerview3.findViewHolderForAdapterPosition(0) != null) {
                    ClickUtils.feedback(recyclerview3.findViewHolderForAdapterPosition(0).itemView);
                }

            }
        }, 500);
    }

    /**
     * One handler for the five bound views, picked by view id.
     */
    @OnClick({R.id.goto_search_iv, R.id.goback_btn, R.id.menu_btn, R.id.lookup, R.id.class_btn})
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.feedback(view, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.feedback(view, context);
                openMenu();
                break;
            case R.id.goto_search_iv:
                ClickUtils.feedback(view, context);
                startActivity(new Intent(ProductClassifyActivityV2.this, SearchActivity.class));
                break;
            case R.id.lookup:
                ClickUtils.feedback(view, context);
                // Lookup needs at least one chosen condition; the cast below holds because
                // initData creates filterParams as a HashMap.
                if (filterParams.isEmpty()) {
                    ToastUtils.show("请先选择筛选条件");
                    break;
                }
                // 该对象取自条件选择的数据模型 直接传递
                openProductList((HashMap<String, Object>) filterParams);
                break;
            case R.id.class_btn:
                ClickUtils.feedback(view, context);
                ValueAnimator valueAnimator;
                // The flag is read here but flipped only in onAnimationEnd, so a tap during a
                // running animation starts another animation in the same direction.
                if (conditionExpanded) {
                    //此时在待收起状态
                    valueAnimator = createHeightAnimator(conditionLayout, 450, 0);
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            conditionLayout.setVisibility(View.GONE);
                            conditionExpanded = !conditionExpanded;
                        }
                    });
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                } else {
                    // Expanding makes the panel visible first, so the height change can be seen
                    // from the first frame.
                    conditionLayout.setVisibility(View.VISIBLE);
                    valueAnimator = createHeightAnimator(conditionLayout, 0, 450);
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            conditionExpanded = !conditionExpanded;
                        }
                    });
                    valueAnimator.setDuration(500);
                    valueAnimator.start();
                }
                break;
        }
    }

    //改变view高度的动画
    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        // Each frame writes the animated integer into the view's layout height, in pixels, and
        // re-applies the params so layout updates; the caller adds listeners, sets the duration
        // and starts it.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    //打开产品列表
    private void openProductList(HashMap<String, Object> map) {
        // The params reach ProductListActivity under the extra key classifyParms.
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("classifyParms", map);
        startActivity(intent);
    }
}

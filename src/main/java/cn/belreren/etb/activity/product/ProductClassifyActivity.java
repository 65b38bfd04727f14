/*
 * Shows a three-level product category picker with a brand index and, when the condition panel is
 * open, builds a set of filter parameters whose matching product count is fetched from the server.
 * onCreate binds views and calls initData. initData reads the intent extras and calls
 * loadClassify. Its response fills the category tree and the brand letter groups, and then
 * setupAdapters wires five lists: top categories, second level or letters, a grid of third-level
 * items, the selected-condition strip and the brand list. Selections flow through toggleItem or
 * the brand listener into filterParams and the condition strip, and each change schedules
 * loadResultCount one second later through the shared handler. Tapping an item with the panel
 * closed, or tapping the lookup button, opens ProductListActivity with the chosen parameters.
 */
package cn.belreren.etb.activity.product;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.belreren.etb.adapter.buy.ClassifyBrandAdapter;
import cn.belreren.etb.adapter.buy.ClassifyLetterAdapter;
import cn.belreren.etb.adapter.design.DesignProductAdapter;
import cn.belreren.etb.adapter.other.CombinationAdapter;
import cn.belreren.etb.adapter.other.FristProductClasssifyAdapter;
import cn.belreren.etb.adapter.other.SecondProductClassifyAdapter;
import cn.belreren.etb.adapter.other.ThirdProductClassifyAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductScreenBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.ToastUtils;
import cn.belreren.etb.widget.dialog.RefreshDialog;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 产品分类
 */
public class ProductClassifyActivity extends BaseActivity {
    @BindView(R.id.class_btn)
    TextView classBtn;

    /**
     * Static, so it is shared by every instance of this screen. It is created on the first
     * classify response and maps each loaded top-level category's type to its name.
     */
    public static Map<String, Object> classifyNames;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.lookup)
    TextView lookup;
    @BindView(R.id.condition_layout)
    LinearLayout conditionLayout;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    @BindView(R.id.recyclerview2)
    RecyclerView recyclerview2;
    @BindView(R.id.recyclerview3)
    RecyclerView recyclerview3;
    @BindView(R.id.recyclerview4)
    RecyclerView recyclerview4;
    @BindView(R.id.recyclerview5)
    RecyclerView recyclerview5;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.goto_search_iv)
    ImageView gotoSearchIv;
    /**
     * The three category-level adapters are null until setupAdapters runs after the classify
     * response arrives.
     */
    private FristProductClasssifyAdapter firstAdapter;
    private SecondProductClassifyAdapter secondAdapter;
    private ThirdProductClassifyAdapter thirdAdapter;
    /**
     * Top-level categories from the last classify response. setupAdapters reads element 0, its
     * first subset and that subset's first subset, so none of these may be empty.
     */
    private List<ClassifyBean> classifyList;
    /**
     * True while the letter index and brand list replace the second list and the grid. selectItem
     * uses it to skip re-showing the brand view and to know when to swap back.
     */
    private boolean brandPanelShown = false;
    /**
     * When false, selectItem ignores the tap entirely.
     */
    private boolean itemClickEnabled = true;
    private ClassifyBrandAdapter brandAdapter;
    /**
     * Parallel to brandGroups: brandLetters.get(k) is the letter shared by every brand in
     * brandGroups.get(k). Both are appended together in loadClassify, and only letters that have
     * at least one brand are kept.
     */
    private List<String> brandLetters;
    private List<List<ClassifyBean.SubsetBean>> brandGroups;
    private Context context;
    /**
     * Handler created on the main thread in onCreate. It is used to debounce refreshRunnable and
     * to run the delayed startup selection.
     */
    private Handler handler;
    /**
     * Whether the condition panel is open. It flips only in onAnimationEnd, so during the 500 ms
     * animation it still holds the old state. When true, taps on grid items and brands toggle
     * filter conditions instead of opening the product list.
     */
    private boolean conditionExpanded;
    /**
     * Parameters from the type_parameter intent extra. Its classifyOneId and classifyTwoId pick
     * the third-level item to preselect.
     */
    private ProductBean.ParameterBean parameterBean;
    private ClassifyLetterAdapter letterAdapter;
    private CombinationAdapter combinationAdapter;
    /**
     * Current filter conditions, sent to the count request and to the product list. It is created
     * as a HashMap, which the cast in onClick depends on. Brand selections are stored under
     * brandId; other items contribute their own param keys.
     */
    private Map<String, Object> filterParams;
    private MainApi productApi;
    /**
     * Items shown in the condition strip. Code searches this list for an index and then removes
     * from combinationAdapter.getData() at that same index, so both must hold the same items in
     * the same order.
     */
    private List<ClassifyBean.SubsetBean> selectedItems;
    /**
     * Single task that calls loadResultCount. It is created lazily on the first selection change,
     * removed before each grid or brand tap, and re-posted one second later, so a burst of taps
     * sends one request.
     */
    private Runnable refreshRunnable;
    /**
     * Extra screen conditions from the intent. Their key/value pairs are added to the count
     * request, and the bean itself is forwarded by openProductList.
     */
    private ProductScreenBean leftScreenBean;
    /**
     * Passed to doOnSubscribe and to ApiSubscriber for the classify request.
     */
    private LoadingAction loadingTransformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productclassify);
        ButterKnife.bind(this);
        // context, loadingTransformer and handler must exist before initData, because initData
        // starts the classify request that uses them.
        context = this;
        loadingTransformer = new LoadingAction(context);
        handler = new Handler();
        initData();
        // The back and menu buttons get image backgrounds only when a header URL is set; the menu
        // image is loaded under the same condition.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // Glide delivers the bitmap later, so the button keeps its layout background
                    // until then.
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, target, context);
            SimpleTarget<Bitmap> target2 = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, target2, context);

        }

        // A brandId stored in the etaobao_info prefs hides the menu button. loadClassify sends the
        // same value to scope the categories.
        if (StringUtils.isNotBlank(PrefsUtils.SpUtils.getString(ProductClassifyActivity.this, "etaobao_info", "brandId", ""))) {
            menuBtn.setVisibility(View.GONE);
        } else {
            menuBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the intent extras, creates the API client and the brand lists, and creates the filter
     * state only when it is absent, then starts loading. combinationAdapter is built over
     * selectedItems here, before setupAdapters attaches its listeners.
     */
    private void initData() {
        parameterBean = (ProductBean.ParameterBean) getIntent().getSerializableExtra("type_parameter");
        leftScreenBean = (ProductScreenBean) getIntent().getSerializableExtra("type_left_screen");
        productApi = new RetrofitManager().create(MainApi.class);
        brandLetters = new ArrayList<>();
        brandGroups = new ArrayList<>();
        if (null == filterParams) {
            filterParams = new HashMap<>();
        }
        if (null == selectedItems) {
            selectedItems = new ArrayList<>();
        }
        if (null == combinationAdapter) {
            combinationAdapter = new CombinationAdapter(selectedItems);
        }
        loadClassify();
    }

    /**
     * Requests one page of products matching filterParams only to read the total from the
     * Content-Range response header, then shows that total in sum. With no conditions it clears
     * the text and sends nothing.
     */
    private void loadResultCount() {
        if (null != filterParams && !filterParams.isEmpty()) {
            // Works on a copy so the paging keys never enter filterParams, which is also handed to
            // ProductListActivity.
            HashMap<String, Object> conditions = new HashMap<>(filterParams);
            conditions.put("pageNumber", 1);
            conditions.put("rowsPerPage", 10);
            // Left-screen pairs are put after the filter keys, so a key present in both takes the
            // left-screen value.
            if (null != leftScreenBean && !ListUtils.allNotBlank(leftScreenBean.getPara())) {
                for (ProductScreenBean.ParaBean paraBean : leftScreenBean.getPara()) {
                    conditions.put(paraBean.key, paraBean.value);
                }
            }
            Subscription subscription = productApi.getProductRaw(conditions)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {

                        @Override
                        public void onNext(Object o) {
                            handleResponse((Response<ResponseBody>) o);
                        }

                        public void handleResponse(Response<ResponseBody> response) {
                            // A missing header is handled by showing a toast and leaving the count
                            // unchanged.
                            String count = response.headers().get("Content-Range");
                            if (null == count) {
                                ToastUtils.show("请先进行登录");
                                return;
                            }
                            // The total follows the slash. For a header value of 0-9/128, split
                            // gives [0-9, 128], and the label is formatted with 128.
                            String countString = count.split("/")[1];
                            sum.setText(getString(R.string.classify_num, countString));
                        }
                    });
            subscriptions.add(subscription);
        } else {
            sum.setText(null);
        }
    }

    /**
     * Fetches the category tree, scoped by the stored brandId when there is one. On success it
     * prepares names, the preselected item and brand groups before calling setupAdapters. The
     * refresh dialog's listener calls this method again, so a retry repeats the whole load.
     */
    private void loadClassify() {

        // The dialog is created once; later calls only reattach the retry listener.
        if (refreshDialog == null) {
            refreshDialog = new RefreshDialog(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadClassify();
                }
            }, context);

        } else {
            refreshDialog.setListener(new RefreshDialog.Listener() {
                @Override
                public void onRefresh() {
                    loadClassify();
                }
            });
        }
        Map<String, Object> params = new HashMap<>();
        String brandId = PrefsUtils.SpUtils.getString(this, "etaobao_info", "brandId", "");
        if (StringUtils.isNotBlank(brandId)) {
            params.put("brandId", brandId);
        }
        Subscription subscription = productApi.getClassify(params)
                .doOnSubscribe(loadingTransformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(refreshDialog, loadingTransformer, context) {
                    @Override
                    public void onNext(Object o) {
                        handleClassifyList((List<ClassifyBean>) o);
                    }

                    public void handleClassifyList(List<ClassifyBean> classifies) {
                        // A null list leaves the screen unset, because setupAdapters is not
                        // called.
                        if (classifies != null) {
                            if (null == classifyNames) {
                                classifyNames = new HashMap<>();
                            }
                            ClassifyBean.SubsetBean defaultSet = null;
                            // Walks three levels: the top category, its subsets, and their
                            // subsets, which are the items the grid shows.
                            for (ClassifyBean classify : classifies) {
                                classifyNames.put(classify.getType(), classify.getName());
                                String name = classify.getName();
                                String type = classify.getType();
                                for (ClassifyBean.SubsetBean subsetBean : classify.getSubset()) {
                                    for (ClassifyBean.SubsetBean subsetBeanChild : subsetBean.getSubset()) {
                                        // Each third-level item records its top-level name and
                                        // type. toggleItem and the brand listener compare
                                        // classifyType so that only one item per top-level
                                        // category stays selected.
                                        subsetBeanChild.setClassifyName(name);
                                        subsetBeanChild.setClassifyType(type);
                                        // A match needs both the top-level id and the third-level
                                        // id. If several items match, the last one wins.
                                        if (parameterBean != null && TextUtils.equals(classify.getId(), parameterBean.getClassifyOneId())
                                                && TextUtils.equals(subsetBeanChild.getId(), parameterBean.getClassifyTwoId())) {
                                            defaultSet = subsetBeanChild;
                                        }
                                    }
                                }
                                // Only the productBrand category is grouped, and only the children
                                // of its first subset are scanned. The letter is i plus 65: i = 0
                                // gives A, i = 25 gives Z, and i = 26 gives the character after Z.
                                // A brand joins the group whose letter equals its ident param.
                                if (classify.getType().equals("productBrand")) {
                                    for (int i = 0; i < 27; i++) {
                                        List<ClassifyBean.SubsetBean> brand = new ArrayList<>();
                                        char letter = (char) (i + 65);
                                        //处理品牌map
                                        for (ClassifyBean.SubsetBean brandSubset : classify.getSubset().get(0).getSubset()) {
                                            if (((String) brandSubset.getParams().get("ident")).equals(String.valueOf(letter))) {
                                                brand.add(brandSubset);
                                            }
                                        }
                                        // Empty letters are skipped, which keeps brandLetters and
                                        // brandGroups aligned index for index.
                                        if (!brand.isEmpty()) {
                                            brandLetters.add(String.valueOf(letter));
                                            brandGroups.add(brand);
                                        }
                                    }
                                }
                            }
                            // The list is stored before setupAdapters is called, because
                            // setupAdapters reads it.
                            ProductClassifyActivity.this.classifyList = classifies;
                            setupAdapters(defaultSet);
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
     * When false, the touch listeners set in setupAdapters consume every event on recyclerview2, 3
     * and 5. It is cleared while a list swap is pending and set again when the delayed swap runs,
     * so those lists cannot be scrolled mid-change.
     */
    private boolean touchLocked = true;

    /**
     * Builds all adapters and listeners on the loaded tree and attaches them to the five lists. It
     * then schedules a startup selection after 500 ms, preselects defaultSet and opens the
     * condition panel after 200 ms.
     */
    private void setupAdapters(ClassifyBean.SubsetBean defaultSet) {
        // Returning true from onTouch consumes the event, so these listeners block scrolling only
        // while touchLocked is false.
        recyclerview3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !touchLocked;
            }
        });
        recyclerview2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !touchLocked;
            }
        });
        recyclerview5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !touchLocked;
            }
        });
        // Handles top-level taps. The super call runs first; then the code either switches to the
        // brand view or loads the tapped category's second and third levels.
        firstAdapter = new FristProductClasssifyAdapter(classifyList) {

            @Override
            public void selectItem(List<ClassifyBean.SubsetBean> objects, View view) {
                if (!itemClickEnabled) {
                    return;
                }
                super.selectItem(objects, view);
                // The startup runnable passes null to mark the first row without loading data.
                // Returning here keeps that call from touching the lists.
                if (objects == null) {
                    return;
                }
                // Only the name of the first subset decides whether this is the brand category.
                // The tap does nothing if the brand view is already showing.
                if (objects.get(0).getName().equals("品牌")) {
                    if (brandPanelShown) {
                        return;
                    }
                    classBtn.setVisibility(View.VISIBLE);
                    if (conditionExpanded) {
                        conditionLayout.setVisibility(View.VISIBLE);
                    } else {
                        conditionLayout.setVisibility(View.GONE);
                    }
                    // Touch is locked for the 200 ms before the swap. When the timer fires,
                    // recyclerview2 gets the letter adapter and recyclerview5 takes the grid's
                    // place with the brand list.
                    touchLocked = false;
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    onDelayed(aLong);
                                }

                                public void onDelayed(Long aLong) {
                                    recyclerview2.setAdapter(letterAdapter);
                                    touchLocked = true;
                                    recyclerview3.setVisibility(View.GONE);
                                    recyclerview5.setVisibility(View.VISIBLE);
                                    recyclerview5.setAdapter(brandAdapter);
                                    recyclerview5.setLayoutManager(new LinearLayoutManager(mContext));
                                }
                            });
                    // Set right away rather than when the timer fires, so a second brand tap
                    // within the 200 ms window returns early.
                    brandPanelShown = true;
                    return;
                } else {
                    classBtn.setVisibility(View.VISIBLE);
                    if (conditionExpanded) {
                        conditionLayout.setVisibility(View.VISIBLE);
                    } else {
                        conditionLayout.setVisibility(View.GONE);
                    }
                    // The second list takes the tapped category's subsets directly.
                    secondAdapter.setNewData(objects);
                }
                // When the first subset has no children, the grid keeps its old items.
                if (objects.get(0).getSubset() == null) {
                    return;
                }


                // The grid is filled on a later pass of the main looper, after the second list has
                // taken its new data.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        thirdAdapter.setNewData(objects.get(0).getSubset());
                    }
                });
                // Leaving the brand view: after 200 ms, the second adapter, the grid adapter and
                // its three-column layout are restored and the brand list is hidden. The flag is
                // cleared at once.
                if (brandPanelShown) {
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    onDelayed(aLong);
                                }

                                public void onDelayed(Long aLong) {
                                    recyclerview2.setAdapter(secondAdapter);
                                    recyclerview3.setLayoutManager(new GridLayoutManager(mContext, 3));
                                    recyclerview3.setAdapter(thirdAdapter);
                                    touchLocked = true;
                                    recyclerview3.setVisibility(View.VISIBLE);
                                    recyclerview5.setVisibility(View.GONE);
                                }
                            });

                    brandPanelShown = false;
                }
            }
        };
        // Second-level taps load the tapped subset's children into the grid. A null from the
        // startup runnable only marks the row.
        secondAdapter = new SecondProductClassifyAdapter(classifyList.get(0).getSubset()) {

            @Override
            public void selectSubset(List<ClassifyBean.SubsetBean> objects, View view) {
                super.selectSubset(objects, view);
                if (objects == null) {
                    return;
                }
                thirdAdapter.setNewData(objects);
            }
        };
        // The grid starts with the children of the first subset of the first category, matching
        // the initial second list.
        thirdAdapter = new ThirdProductClassifyAdapter(
                classifyList.get(0).getSubset().get(0).getSubset());
        // Grid taps cancel a pending count refresh. With the panel open they toggle the item as a
        // condition; otherwise they open the product list with that item's params.
        thirdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClickUtils.click(view);
                if (refreshRunnable != null) {
                    handler.removeCallbacks(refreshRunnable);
                }
                if (conditionExpanded) {
                    ClassifyBean.SubsetBean classify = (ClassifyBean.SubsetBean) adapter.getData().get(position);
                    toggleItem(classify);
                } else {
                    ClickUtils.click(view, context);
                    ClassifyBean.SubsetBean classify = thirdAdapter.getData().get(position);
                    HashMap<String, Object> param = new HashMap<>();
                    // The item's params go into a fresh map, so the product list gets this item's
                    // conditions and filterParams is left untouched.
                    if (!ListUtils.allNotBlank(classify.getParams())) {
                        param.putAll(classify.getParams());
                    }
                    openProductList(param);
                }

            }
        });
        // Row taps go through selectItem and selectSubset with the row's subsets, so the overrides
        // above handle them.
        firstAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                firstAdapter.selectItem(firstAdapter.getData().get(position).getSubset(), view);
            }
        });
        secondAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                secondAdapter.selectSubset(secondAdapter.getData().get(position).getSubset(), view);
            }
        });
        // Tapping a selected condition removes it. Its keys leave filterParams, the item is
        // unchecked and taken off the strip, and a count refresh is posted for one second later.
        combinationAdapter.setOnItemClickListener(new DesignProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null == refreshRunnable) {
                    refreshRunnable = new Runnable() {
                        @Override
                        public void run() {
                            loadResultCount();
                        }
                    };
                }
                if (position < 0 || position >= combinationAdapter.getItemCount()) {
                    // Invalid position, return
                    return;
                }
                ClassifyBean.SubsetBean curItem = combinationAdapter.getData().get(position);
                // For a brand item, productBrandId was stored as brandId, so brandId is the key
                // removed; other keys are removed only if present.
                for (Map.Entry<String, Object> entry : curItem.getParams().entrySet()) {
                    if (entry.getKey().equals("productBrandId")) {
                        filterParams.remove("brandId");
                    } else {
                        if (filterParams.containsKey(entry.getKey())) {
                            filterParams.remove(entry.getKey());
                        }
                    }
                }
                curItem.setCheck(!curItem.isCheck());
                combinationAdapter.getData().remove(position);
                combinationAdapter.notifyItemRemoved(position);
                combinationAdapter.notifyItemRangeChanged(position, 0);
                handler.postDelayed(refreshRunnable, 1000);
            }
        });

        // Taps on a child view in the strip do the same removal as row taps.
        combinationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (null == refreshRunnable) {
                    refreshRunnable = new Runnable() {
                        @Override
                        public void run() {
                            loadResultCount();
                        }
                    };
                }
                if (position < 0 || position >= combinationAdapter.getItemCount()) {
                    // Invalid position, return
                    return;
                }
                ClassifyBean.SubsetBean curItem = combinationAdapter.getData().get(position);
                // Every param key is removed. A brand key is translated to "brandId" as above.
                for (String key : curItem.getParams().keySet()) {
                    if ("productBrandId".equals(key)) {
                        key = "brandId";
                    }

                    filterParams.remove(key);
                }
                curItem.setCheck(!curItem.isCheck());
                combinationAdapter.getData().remove(position);
                combinationAdapter.notifyItemRemoved(position);
                combinationAdapter.notifyItemRangeChanged(position, 0);
                handler.postDelayed(refreshRunnable, 1000);
            }
        });
        // Letter taps scroll whichever of recyclerview3 or recyclerview5 is visible to the
        // letter's index. In recyclerview5 that index is the brand group for the letter, because
        // both lists are built in step.
        letterAdapter = new ClassifyLetterAdapter(brandLetters) {
            @Override
            public void selectLetter(int position, View view) {
                super.selectLetter(position, view);
                if (recyclerview3.getVisibility() == View.VISIBLE) {
                    recyclerview3.smoothScrollToPosition(position);
                } else {
                    recyclerview5.smoothScrollToPosition(position);
                }
            }
        };
        brandAdapter = new ClassifyBrandAdapter(brandGroups);
        // Brand taps with the panel open toggle the brand as the single brandId condition,
        // replacing any selected item of the same classifyType. With the panel closed, they open
        // the product list filtered by that brand alone.
        brandAdapter.setOnBrandClickListener(new ClassifyBrandAdapter.OnBrandClickListener() {
            @Override
            public void onBrandClick(View view, int groupPos, int position) {
                ClickUtils.click(view);
                if (refreshRunnable != null) {
                    handler.removeCallbacks(refreshRunnable);
                }
                if (conditionExpanded) {
                    ClickUtils.click(view);
                    ClassifyBean.SubsetBean subsetBean = brandAdapter.getData().get(groupPos).get(position);
                    // Unchecking finds the strip entry by name and removes only brandId from the
                    // filter.
                    if (subsetBean.isCheck()) {
                        for (int j = 0; j < selectedItems.size(); j++) {
                            if (subsetBean.getName().equals(selectedItems.get(j).getName())) {
                                combinationAdapter.getData().remove(j);
                                combinationAdapter.notifyItemRemoved(j);
                                combinationAdapter.notifyItemRangeChanged(j, 0);
                                break;
                            }
                        }
                        filterParams.remove("brandId");
                    } else {
                        if (null == refreshRunnable) {
                            refreshRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    loadResultCount();
                                }
                            };
                        }
                        // Only one condition per top-level category: an existing item with the
                        // same classifyType is unchecked and dropped before the new brand is
                        // added.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (subsetBean.getClassifyType().equals(selectedItems.get(i).getClassifyType())) {
                                ClassifyBean.SubsetBean remove = combinationAdapter.getData().get(i);
                                remove.setCheck(!remove.isCheck());
                                combinationAdapter.getData().remove(i);
                                break;
                            }
                        }

                        // The brand's productBrandId value is stored under brandId, which the
                        // strip listeners undo by mapping productBrandId back to brandId.
                        filterParams.put("brandId", subsetBean.getParams().get("productBrandId"));
                        combinationAdapter.getData().add(subsetBean);
                        combinationAdapter.notifyDataSetChanged();
                    }
                    // The check state flips after the list update, so the isCheck test above saw
                    // the old state.
                    handler.postDelayed(refreshRunnable, 1000);
                    subsetBean.setCheck(!subsetBean.isCheck());

                } else {
                    // This path puts only classifyParms on the intent; leftScreenBean is not
                    // forwarded here, unlike in openProductList.
                    Intent intent = new Intent(context, ProductListActivity.class);
                    HashMap<String, Object> classifyMap = new HashMap<>();
                    classifyMap.put("brandId", brandAdapter.getData().get(groupPos).get(position).getParams().get("productBrandId"));
                    intent.putExtra("classifyParms", classifyMap);
                    context.startActivity(intent);
                }
            }
        });

        letterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                letterAdapter.selectLetter(position, view);
            }
        });
        // Up to 60 off-screen item views are kept per list, so scrolling back through the grid or
        // the brand list reuses views instead of rebinding them.
        recyclerview3.setItemViewCacheSize(60);
        recyclerview3.setDrawingCacheEnabled(true);
        recyclerview5.setItemViewCacheSize(60);
        recyclerview5.setDrawingCacheEnabled(true);
        // While recyclerview2 is dragged or settling, recyclerview1 blocks focus for its children.
        // When scrolling stops, normal focus handling returns.
        recyclerview2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        recyclerview1.setFocusable(true);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        recyclerview1.setFocusable(false);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Scrolling the grid blocks descendant focus in both lists to its left until it goes idle.
        recyclerview3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        recyclerview2.setFocusable(true);
                        recyclerview2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        recyclerview1.setFocusable(true);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        recyclerview1.setFocusable(false);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        recyclerview2.setFocusable(false);
                        recyclerview2.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The brand list follows the same rule as the grid, since it takes the grid's place.
        recyclerview5.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        recyclerview2.setFocusable(true);
                        recyclerview2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        recyclerview1.setFocusable(true);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        recyclerview1.setFocusable(false);
                        recyclerview1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        recyclerview2.setFocusable(false);
                        recyclerview2.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        
        recyclerview4.setAdapter(combinationAdapter);
        recyclerview4.setLayoutManager(new LinearLayoutManager(context));
        recyclerview1.setAdapter(firstAdapter);
        recyclerview1.setLayoutManager(new LinearLayoutManager(context));
        recyclerview2.setAdapter(secondAdapter);
        recyclerview3.setAdapter(thirdAdapter);
        recyclerview2.setLayoutManager(new LinearLayoutManager(context));
        recyclerview3.setLayoutManager(new GridLayoutManager(context, 3));
        // After 500 ms the first top-level and second-level rows are marked through the adapters
        // with null data, and the first grid item view is passed to ClickUtils.click. If either of
        // the first two rows is not yet laid out, nothing is marked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerview1.findViewHolderForAdapterPosition(0) == null
                        || recyclerview2.findViewHolderForAdapterPosition(0) == null) {
                    return;
                }
                firstAdapter.selectItem(null, recyclerview1.findViewHolderForAdapterPosition(0).itemView);
                secondAdapter.selectSubset(null, recyclerview2.findViewHolderForAdapterPosition(0).itemView);

                if (recyclerview3.findViewHolderForAdapterPosition(0) != null) {
                    ClickUtils.click(recyclerview3.findViewHolderForAdapterPosition(0).itemView);

                }
            }
        }, 500);
        // An item preselected from the intent is toggled on. This adds it to filterParams and the
        // strip and schedules a count refresh.
        if (defaultSet != null) {
            toggleItem(defaultSet);
        }
        // The panel opens 200 ms after setup, and conditionExpanded becomes true when its
        // animation ends.
        conditionLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showConditionLayout();
            }
        }, 200);
    }

    /**
     * Adds or removes a grid item as a filter condition, chosen by its isCheck state before the
     * call. Adding first drops any selected item with the same classifyType, so picking a second
     * item of one type removes the first item and its keys before putAll. Either way, a count
     * refresh is posted one second later and the check state flips last.
     */
    private void toggleItem(ClassifyBean.SubsetBean subsetBean) {
        if (subsetBean == null) {
            return;
        }
        if (subsetBean.isCheck()) {
            // Removal matches by name, so the first strip entry with the same name is the one
            // removed.
            for (int j = 0; j < selectedItems.size(); j++) {
                if (subsetBean.getName().equals(selectedItems.get(j).getName())) {
                    combinationAdapter.getData().remove(j);
                    combinationAdapter.notifyItemRemoved(j);
                    combinationAdapter.notifyItemRangeChanged(j, 0);
                    break;
                }
            }
            // Every param key is removed, matching the putAll used when checking.
            for (String key : subsetBean.getParams().keySet()) {
                filterParams.remove(key);
            }
        } else {
            if (null == refreshRunnable) {
                refreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loadResultCount();
                    }
                };
            }
            // The displaced item is unchecked and removed from the data without its own notify,
            // because the notifyDataSetChanged below covers it.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (subsetBean.getClassifyType().equals(selectedItems.get(i).getClassifyType())) {
                    ClassifyBean.SubsetBean remove = combinationAdapter.getData().get(i);
                    remove.setCheck(!remove.isCheck());
                    combinationAdapter.getData().remove(i);
                    break;
                }
            }
            // putAll overwrites keys already present, so the new item's values replace any earlier
            // ones.
            filterParams.putAll(subsetBean.getParams());
            combinationAdapter.getData().add(subsetBean);
            combinationAdapter.notifyDataSetChanged();
        }
        handler.postDelayed(refreshRunnable, 1000);
        subsetBean.setCheck(!subsetBean.isCheck());
    }

    /**
     * Handles the toolbar and panel buttons. Each branch first passes the view to
     * ClickUtils.click.
     */
    @OnClick({R.id.goto_search_iv, R.id.goback_btn, R.id.menu_btn, R.id.lookup, R.id.class_btn})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goto_search_iv:
                ClickUtils.click(view, context);
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.goback_btn:
                ClickUtils.click(view, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.click(view, context);
                showMenu();
                break;
            case R.id.lookup:
                ClickUtils.click(view, context);
                // Lookup needs at least one condition. The cast holds because initData creates
                // filterParams as a HashMap.
                if (filterParams.isEmpty()) {
                    ToastUtils.show("请先选择筛选条件");
                } else {
                    openProductList((HashMap<String, Object>) filterParams);
                }

                break;
            case R.id.class_btn: {
                ClickUtils.click(view, context);
                // Collapsing animates the height from 450 to 0 px over 500 ms, then hides the
                // panel and flips the flag. Opening goes through showConditionLayout.
                if (conditionExpanded) {
                    ValueAnimator animator = createHeightAnimator(conditionLayout, 450, 0);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            conditionLayout.setVisibility(View.GONE);
                            conditionExpanded = !conditionExpanded;
                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                } else {
                    showConditionLayout();

                }
                break;
            }
        }
    }

    /**
     * Makes the panel visible before the height animation runs from 0 to 450 px over 500 ms. The
     * flag is toggled rather than set when the animation ends.
     */
    private void showConditionLayout() {
        conditionLayout.setVisibility(View.VISIBLE);
        ValueAnimator animator = createHeightAnimator(conditionLayout, 0, 450);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                conditionExpanded = !conditionExpanded;
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * On each frame, writes the animated int into the view's layout height in pixels and reapplies
     * the params so the layout updates. The caller sets the duration and listeners and starts the
     * animator.
     */
    private ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }

    /**
     * Opens the product list with the given conditions under classifyParms, and forwards
     * leftScreenBean when it is present.
     */
    private void openProductList(HashMap<String, Object> classifyMap) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("classifyParms", classifyMap);
        if (null != leftScreenBean) {
            intent.putExtra("type_left_screen", leftScreenBean);
        }
        startActivity(intent);
    }
}

/*
 * Shows a promotion screen in one of two modes, swapping which views are visible: ordinary product
 * categories, or a timed flash-sale schedule. Normal mode loads the categories and shows the
 * chosen category's subsets. It then fetches a paged product grid from the selected subset's
 * fields, plus sort and paging keys kept in paramsMap1. Flash-sale mode loads dates and their time
 * slots and picks the first slot whose status is 1 or 2. It fetches that slot's products with the
 * category and paging keys kept in paramsMap, and drives a countdown through equitRunnable on the
 * handler. Both grids page on scroll, each gated by a flag (isDataLoaded or canLoadMore) that its
 * responses reopen.
 */
package cn.belreren.etb.activity.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.double12.ProductFestivalAdapter;
import cn.belreren.etb.adapter.double12.ProductListAdapter2;
import cn.belreren.etb.adapter.double12.ProductTypeAdapter;
import cn.belreren.etb.adapter.double12.ProductTypeAdapter2;
import cn.belreren.etb.adapter.double12.SpikeDateAdapter;
import cn.belreren.etb.adapter.double12.SpikeTimeListAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.other.SpikeBean;
import cn.belreren.etb.bean.product.KillProductBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductTypeBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.PromotionApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.ui.recyclerview.layoutmanager.CatchGridLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DurationFormat;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 活动展示的活动页(显示tab项动态常规类型商品)，以及秒杀活动页
 */
public class FestivalActivityV3 extends BaseActivity {

    /**
     * Retrofit service built in onCreate; every request in this class goes through it.
     */
    private PromotionApi apiService;
    /**
     * 1-based page of the normal product grid, sent as pageNumber. It is reset to 1 when the
     * category, subset or sort changes, and the normal grid's scroll listener raises it before
     * each load-more.
     */
    private int current_page;
    private boolean isLoaded;
    /**
     * Paging gate for the normal grid. The scroll listener requests the next page only while this
     * is true, and sets it false at once so that one load-more is outstanding. subsetLoadPage's
     * successes and every normal loadMore response set it back to true.
     */
    private boolean isDataLoaded;
    /**
     * 1-based page of the flash-sale grid, sent as begin. It is reset to 1 when the slot, date or
     * category changes, and raised by the flash-sale scroll listener.
     */
    private int page_begin;
    /**
     * Page size of the normal grid. The normal loadMore compares the returned list against it to
     * detect the last page.
     */
    private int rows_per_page = 50;
    /**
     * Query of the normal grid. It lives across requests, so keys merged from an earlier subset,
     * and productPriceOrder, stay in it until they are overwritten, removed or cleared.
     */
    private Map<String, Object> paramsMap1;
    /**
     * Passed to doOnSubscribe for first-page requests, and dismissed in their error paths. It is
     * built in initData with the activity as its context.
     */
    private LoadingAction loadingHelper;
    /**
     * True until the first normal-grid response or error arrives. While it is set, subset clicks
     * only move the highlight, and selectType does the loading itself. The flash-sale tab sets it
     * again.
     */
    private boolean isFirstLoad;
    /**
     * Adapter of the flash-sale dates in product_recyclerView1. It is created once and later
     * refilled.
     */
    private SpikeDateAdapter scheduledAdapter;
    /**
     * Adapter of the flash-sale product grid in product_recyclerView5. setProducts creates it on
     * first use.
     */
    private ProductFestivalAdapter productAdapter;
    /**
     * List of flash-sale dates, visible only in flash-sale mode.
     */
    @BindView(R.id.product_recyclerView1)
    RecyclerView productFestivalRecyclerView1;
    /**
     * Subsets of the chosen category, visible only in normal mode.
     */
    @BindView(R.id.product_recyclerView2)
    RecyclerView productFestivalRecyclerView2;
    /**
     * Time slots of the selected flash-sale date.
     */
    @BindView(R.id.product_recyclerView3)
    RecyclerView productFestivalRecyclerView3;
    /**
     * Product grid of normal mode. It is shown whenever product_recyclerView5 is hidden.
     */
    @BindView(R.id.product_recyclerView4)
    RecyclerView productFestivalRecyclerView4;
    /**
     * Product grid of flash-sale mode, toggled opposite to product_recyclerView4.
     */
    @BindView(R.id.product_recyclerView5)
    RecyclerView productFestivalRecyclerView5;

    /**
     * Header visible in normal mode.
     */
    @BindView(R.id.top_view1)
    PercentLinearLayout topView1;
    /**
     * Header visible in flash-sale mode once a non-empty schedule arrives.
     */
    @BindView(R.id.top_view2)
    PercentLinearLayout topView2;
    @BindView(R.id.top_layout)
    PercentLinearLayout topLayout;
    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;
    /**
     * Horizontal category strip, filled by setTypes from loadType's response.
     */
    @BindView(R.id.rvType)
    RecyclerView rvType;
    /**
     * Flash-sale tab. Its selected state marks flash-sale mode, which the countdown checks when it
     * runs out and which a category click clears.
     */
    @BindView(R.id.tv_seckill)
    TextView seckillTextView;
    /**
     * Background behind the schedule, shown with the date and time lists and hidden by selectType.
     */
    @BindView(R.id.kill_bg)
    PercentLinearLayout killBgLl;

    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.goback_btn)
    View goBackBtn;
    @BindView(R.id.logo_iv)
    ImageView logoIv;

    /**
     * Paging gate of the flash-sale grid. It is cleared when a load-more starts and set again by
     * each loadSpike success and each load-more response or error.
     */
    private boolean canLoadMore;
    /**
     * Slot whose products the flash-sale grid shows. The category buttons and the flash-sale
     * load-more reuse it, and it stays null until a slot is loaded.
     */
    private SpikeBean.SkTimeListBean spikeTime;
    /**
     * Whether the default date holds a slot with status 1 or 2. setScheduledGoods recomputes it.
     */
    private boolean hasKillTime;
    /**
     * Countdown value taken from the latest response's downTime. equitRunnable formats it and
     * decrements it.
     */
    private long countTime;
    /**
     * Created together with the activity, on its thread. It runs the equitRunnable ticks, so those
     * ticks update the views on that thread.
     */
    private Handler handler = new Handler();
    private Context context;
    /**
     * -1 means no category is preselected; the flash-sale tab sets it to 2.
     */
    private int tagIndex;//typeAdapter适配器标签
    private ProductTypeAdapter typeAdapter;
    /**
     * Same list object that setScheduledGoods receives. The date click and loadSpike read it to
     * find the default date.
     */
    private List<SpikeBean> spikes;//所有时间
    /**
     * Index of the first slot with status 1 or 2 in the last clicked date. It keeps its previous
     * value when that date has no such slot.
     */
    private int spikesIndex;
    /**
     * Subset adapter. selectType creates it once and afterwards only replaces its subsets.
     */
    private ProductTypeAdapter2 subsetAdapter;
    private SpikeTimeListAdapter timeListAdapter;
    /**
     * Shared by both grids' scroll listeners. It tells the idle state whether Glide requests were
     * paused.
     */
    private boolean isScrolling;
    private ProductListAdapter2 productAdapter2;
    /**
     * Subset whose products the normal grid shows. The sort switches and the normal load-more
     * reload it.
     */
    private ProductTypeBean.SubsetBean selectSubset;
    /**
     * Field map of the subset last loaded by subsetLoadPage, merged into paramsMap1.
     */
    private Map<String, Object> paramsMap2;
    /**
     * Set by a date click when that date has a slot with status 1 or 2 to load.
     */
    private boolean isTimeSelected;

    /**
     * Countdown digits, filled from the colon-separated parts of DurationFormat.formatDuration.
     */
    @BindView(R.id.timeHouse_tv)
    TextView timeHouseTv;
    @BindView(R.id.timeMinute_tv)
    TextView timeMinuteTv;
    @BindView(R.id.time_second_tv)
    TextView timeSecondTv;
    @BindView(R.id.tips_time)
    TextView tipsTimeTv;

    /**
     * Category filters of the flash-sale grid. Buttons 1 to 8 set producType to their own number,
     * and button 9 scrolls the grid back to the top.
     */
    @BindView(R.id.class_btn1)
    Button classBtn1;
    @BindView(R.id.class_btn2)
    Button classBtn2;
    @BindView(R.id.class_btn3)
    Button classBtn3;
    @BindView(R.id.class_btn4)
    Button classBtn4;
    @BindView(R.id.class_btn5)
    Button classBtn5;
    @BindView(R.id.class_btn6)
    Button classBtn6;
    @BindView(R.id.class_btn7)
    Button classBtn7;
    @BindView(R.id.class_btn8)
    Button classBtn8;
    @BindView(R.id.class_btn9)
    Button classBtn9;

    /**
     * Sort switches of the normal grid: 1 is the default order, 2 is ascending price and 3 is
     * descending price. Each handler activates one of them and deactivates the other two.
     */
    @BindView(R.id.festival_tv1)
    ImageView festivalTv1;
    @BindView(R.id.festival_tv2)
    ImageView festivalTv2;
    @BindView(R.id.festival_tv3)
    ImageView festivalTv3;
    @BindView(R.id.seckill_img)
    ImageView seckillImageView;

    /**
     * Scratch values for the scroll-to-end test, shared by both grids' listeners.
     */
    int visibleItemCount = 0;
    int totalItemCount = 0;
    int pastVisibleItems = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival3_v3);
        ButterKnife.bind(this);
        // context must be set before initData runs, because initData builds the LoadingAction from
        // it.
        context = this;
        apiService = new RetrofitManager().create(PromotionApi.class);
        initData();
        // The tag extra arrives as text and is parsed; text that is not a decimal integer makes
        // parseInt throw. Without the extra, tagIndex is -1 and no category is preselected.
        tagIndex = getIntent().hasExtra("tag") ? Integer.parseInt(getIntent().getStringExtra("tag")) : -1;//从上个页面接收适配器标签
        // parseBoolean is true only for the text true in any letter case, so a missing extra gives
        // false.
        boolean killBoolean = Boolean.parseBoolean(getIntent().getStringExtra("seckill"));

        /**
         * 当点击商品秒杀时，跳转到秒杀页面，秒杀按钮为选定状态
         */

        equitRunnable = new Runnable() {
            @Override
            public void run() {
                // formatDuration's text is split on colons. Its first three parts fill the hours,
                // minutes and seconds views; a text with fewer parts leaves the remaining views
                // unchanged.
                String[] split = DurationFormat.formatDuration(countTime).split(":");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        timeHouseTv.setText(split[0] + ":");
                    }
                    if (i == 1) {
                        timeMinuteTv.setText(split[1] + ":");
                    }
                    if (i == 2) {
                        timeSecondTv.setText(split[2]);
                    }
                }

                // The count drops only after the digits are drawn, so the value shown is the one
                // before the tick. Example: countTime 3 shows 3, then 2, then 1; on the tick that
                // shows 1 it reaches 0, and in seckill mode the spike dates are reloaded instead of
                // posting again.
                // Each post is delayed 1000 ms, so one unit of countTime lasts one second.
                countTime--;
                if (countTime > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(equitRunnable);
                    if (seckillTextView.isSelected()) {
                        loadSpikeDate();
                    }
                }
            }
        };

        // Flash-sale entry: the tab, its image and the nine category buttons are shown.
        if (killBoolean) {
            seckillTextView.setVisibility(View.VISIBLE);
            seckillImageView.setVisibility(View.VISIBLE);
            setButtonsVisible(View.VISIBLE);
            // With no category preselected, the click on the tab is queued on the view, so it runs
            // after onCreate returns. It then goes through onViewClicked just as a user tap would.
            if (tagIndex == -1) {
                seckillTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        seckillTextView.performClick();
                    }
                });
            }
        }
        // The logo loads only when a URL is configured.
        if (!TextUtils.isEmpty(AppConfig.logoUrl)) {
            GlideUtils.loadPlain(AppConfig.logoUrl, logoIv);
        }
        /**
         * 加载类型
         */
        loadType();

    }

    /**
     * 获取类型实体类
     */
    private void loadType() {
        // Fetches all categories. The result is cast to a list of ProductTypeBean and handed to
        // setTypes on the main thread.
        apiService.getProductClassify()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object result) {
                        List<ProductTypeBean> types = (List<ProductTypeBean>) result;
                        setTypes(types);
                    }
                });
    }

    /**
     * 通过接收到的types实体类创建类型列表
     *
     * @param types
     */
    private void setTypes(List<ProductTypeBean> types) {
        //创建横向线性布局类
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        //类型recyclerView设置横向线性布局
        rvType.setLayoutManager(linearLayoutManager);
        /**
         * 初始化ProductTypeAdapter(重要，设置标签)
         */
        typeAdapter = new ProductTypeAdapter(types, tagIndex);
        //重要，请勿随意删除
        rvType.setAdapter(typeAdapter);
        //重要，请勿随意删除
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A category click clears every flag, marks only the clicked entry and redraws the
                // strip. It then reloads from page 1 through selectType, and leaves flash-sale
                // mode by deselecting the tab and hiding the category buttons.
                for (int i = 0; i < typeAdapter.getData().size(); i++) {
                    typeAdapter.getData().get(i).isSelect = false;
                }
                //选到哪里，哪里就附上选值
                typeAdapter.getData().get(position).isSelect=true;
                typeAdapter.notifyDataSetChanged();
                current_page=1;
                selectType(typeAdapter, position);
                /**
                 *秒杀活动被选中时，波及的代码
                 */
                seckillTextView.setSelected(false);
                setButtonsVisible(View.GONE);

            }
        });
        // For a preselected category, its first subset is chosen. tagIndex must be a valid
        // position, and that category must have at least one subset, or get throws. The normal
        // grid replaces the date list and the flash-sale buttons are hidden.
        if (tagIndex != -1) {
            selectSubset = typeAdapter.getData().get(tagIndex).subset.get(0);
            selectType(typeAdapter, tagIndex);
            subsetLoadPage(selectSubset);
            productFestivalRecyclerView1.setVisibility(View.GONE);
            productFestivalRecyclerView2.setVisibility(View.VISIBLE);
            productFestivalRecyclerView3.setVisibility(View.GONE);
            setButtonsVisible(View.GONE);
        }
    }

    /**
     * Shows or hides all nine flash-sale category buttons together.
     */
    private void setButtonsVisible(int visibility) {
        classBtn1.setVisibility(visibility);
        classBtn2.setVisibility(visibility);
        classBtn3.setVisibility(visibility);
        classBtn4.setVisibility(visibility);
        classBtn5.setVisibility(visibility);
        classBtn6.setVisibility(visibility);
        classBtn7.setVisibility(visibility);
        classBtn8.setVisibility(visibility);
        classBtn9.setVisibility(visibility);
    }

    private void selectType(ProductTypeAdapter adapter, int position1) {
        // position1 must be a valid index into the adapter's data. The strip is not redrawn in
        // this method.
        adapter.getData().get(position1).isSelect = true;
        // Switches to normal mode: the normal header and subset list are shown, and the flash-sale
        // background, dates and time slots are hidden.
        topView2.setVisibility(View.GONE);
        topView1.setVisibility(View.VISIBLE);
        killBgLl.setVisibility(View.GONE);
        productFestivalRecyclerView1.setVisibility(View.GONE);
        productFestivalRecyclerView2.setVisibility(View.VISIBLE);
        productFestivalRecyclerView3.setVisibility(View.GONE);

        // A new vertical layout manager is attached on every call.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        productFestivalRecyclerView2.setLayoutManager(linearLayoutManager1);
        /**
         * 初始化ProductTypeAdapter2
         */
        //判断是否重复添加
        if (subsetAdapter == null) {
            // On the first call the subset adapter is built from the category's subsets and
            // tagIndex. Nothing is loaded in this branch; the isFirstLoad block below loads the
            // products.
            isLoaded = false;
            subsetAdapter = new ProductTypeAdapter2(context, adapter.getData().get(position1).subset, tagIndex);
            productFestivalRecyclerView2.setAdapter(subsetAdapter);
        } else {
            // On later calls the subsets are swapped and the first one is loaded at once, so the
            // category's subset list must not be empty.
            subsetAdapter.setTypes(adapter.getData().get(position1).subset);
            selectSubset = subsetAdapter.getTypes().get(0);
            subsetLoadPage(selectSubset);
        }


        //子列表条目集成事件
        subsetAdapter.setItemClickListener(new ProductTypeAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position2) {
                // A subset click drops every key of the old query, including the sort order, and
                // restarts at page 1. It does so only when the query map already exists; the sort
                // switches are then reset to the default order to match.
                if (paramsMap1 != null) {
                    paramsMap1.clear();
                    current_page = 1;
                }
                subsetAdapter.selectView(view);
                // While the first load is pending, the click only moves the highlight and sends no
                // request.
                if (!isFirstLoad) {
                    if (productAdapter2 != null && productAdapter2.getProducts() != null) {
                        productAdapter2.clear();
                    }

                    selectSubset = subsetAdapter.getTypes().get(position2);
                    subsetLoadPage(selectSubset);
                }
                /**
                 * 重要,刷新最顶部默认选项
                 */
                festivalTv1.setActivated(true);
                festivalTv2.setActivated(false);
                festivalTv3.setActivated(false);
            }
        });
        // On the first load the query and grid are emptied, and the first subset is fetched in the
        // default order.
        if (isFirstLoad) {
            if (paramsMap1 != null) {
                paramsMap1.clear();
                current_page = 1;
            }
            if (productAdapter2 != null && productAdapter2.getProducts() != null) {
                productAdapter2.clear();
            }
            festivalTv1.setActivated(true);
            festivalTv2.setActivated(false);
            festivalTv3.setActivated(false);
            selectSubset = subsetAdapter.getTypes().get(0);
            subsetLoadPage(selectSubset);

        }

    }

    /**
     * 用来解析subset实体为能够符合产品加载的参数形式
     * 属性名:键
     * 属性值:对应属性名的值
     * @param obj 传递实体
     * @return 返回map
     * @throws Exception 异常
     */
    public static Map<String, Object> beanToMap(Object obj) throws Exception {
        // Returns null for null input. Callers iterate the result inside a try block, so a null
        // map there ends in their catch.
        if (obj == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // getDeclaredFields lists the fields the runtime class itself declares, private and static
        // ones included, but no inherited ones. setAccessible lets the private ones be read. Each
        // field name becomes a key holding its current value, with nulls kept; for example, fields
        // a=7 and b=null give {a=7, b=null}.
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            map.put(field.getName(), field.get(obj));
        }
        return map;
    }

    /**
     * 子列表加载产品
     *
     * @param selectSubset 选定子列表
     */
    private void subsetLoadPage(ProductTypeBean.SubsetBean selectSubset) {
        // The normal grid is shown and the flash-sale grid hidden before the request is sent.
        productFestivalRecyclerView5.setVisibility(View.GONE);
        productFestivalRecyclerView4.setVisibility(View.VISIBLE);
        if (paramsMap1 == null) {
            paramsMap1 = new HashMap<>();
        }
        //将实体属性和属性值转换为请求参数
        try {
            // Subset fields overwrite keys of the same name, while keys this subset lacks stay
            // from before. With a null selectSubset, beanToMap returns null and the loop throws.
            // The catch swallows the exception, and the request then goes out with the previous
            // keys.
            paramsMap2 = beanToMap(selectSubset);
            //遍历
            for (Map.Entry<String, Object> entry : paramsMap2.entrySet()) {
                String mapKey = entry.getKey();
                Object mapValue = entry.getValue();
                //值为空时替换为空字符串
                if (mapValue == null) {
                    // Null values become empty strings, so that no key carries null into the
                    // request.
                    entry.setValue("");
                }
            }
            //放入请求参数
            paramsMap1.putAll(paramsMap2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置每页显示条数与页数
        rows_per_page = 50;
        paramsMap1.put("rowsPerPage", rows_per_page);
        paramsMap1.put("pageNumber", current_page);
        // loadingHelper runs when the request is subscribed, and results are delivered on the main
        // thread.
        Subscription subscription = apiService.getActProductList(paramsMap1)
                .doOnSubscribe(loadingHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loadingHelper, context) {
                    @Override
                    public void onNext(Object result) {
                        List<ProductBean> list = (List<ProductBean>) result;
                        isDataLoaded = true;
                        isLoaded = true;
                        // A non-null list replaces the grid's contents through setProducts2, which
                        // also builds the adapter on first use.
                        if (list != null) {
                            setProducts2(list);
                        } else {
                            // A null list on page 1 empties the grid, if the grid exists.
                            if ((list == null || list.size() == 0) && current_page == 1) {
                                //清空商品列表
                                if (productAdapter2 != null) {
                                    productAdapter2.clear();
                                }
                            }
                        }
                        // A first page of 10 or fewer items blanks the footer text, so no paging
                        // prompt shows under a short list. productAdapter2 exists here, because a
                        // non-null list has just gone through setProducts2.
                        if (list != null && list.size() <= 10 && current_page == 1) {
                            if(productAdapter2.getLoadingTextView()!=null){
                                productAdapter2.getLoadingTextView().setText("");
                            }
                        }
                        // The first response or failure ends the first-load phase, after which
                        // subset clicks load products again.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the loading action. isDataLoaded keeps its current value.
                        loadingHelper.dismissDialog();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void initData() {
        // Both grids start on page 1, and isFirstLoad makes selectType perform the first normal
        // load.
        current_page = 1;
        page_begin = 1;
        isFirstLoad = true;
        isLoaded = true;
        loadingHelper = new LoadingAction(context);
        // Both button images load only when headerImageUrl is set. The headerImageUrl bitmap
        // becomes the back button's background and the menuImageUrl bitmap becomes the menu
        // button's background.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            com.bumptech.glide.request.target.SimpleTarget targetMenu = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    goBackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, targetMenu, context);
            com.bumptech.glide.request.target.SimpleTarget targetBack = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, targetBack, context);
        }
    }

    @OnClick({R.id.goback_btn, R.id.menu_btn, R.id.tv_seckill, R.id.class_btn1, R.id.class_btn2, R.id.class_btn3, R.id.class_btn4, R.id.class_btn5, R.id.class_btn6,
            R.id.class_btn7, R.id.class_btn8, R.id.class_btn9, R.id.festival_tv1, R.id.festival_tv2, R.id.festival_tv3})
    public void onViewClicked(View view) {
        // One handler serves all the bound clicks, dispatched on the view id.
        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.checkClick(view, this);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.checkClick(view, this);
                showMenu();
                break;
            case R.id.tv_seckill:
                /**
                 * 请不要随意刷书下方代码
                 */
                isFirstLoad = true;
                // Entering flash-sale mode sets isFirstLoad again, fetches the schedule and
                // restarts the flash-sale grid at page 1.
                loadSpikeDate();
                page_begin = 1;
                setButtonsVisible(View.VISIBLE);
                // The category strip exists only after loadType's response, so before then this
                // step is skipped. Every category is deselected, and tagIndex becomes 2 and is
                // copied to the adapter's type before the redraw.
                if (null != typeAdapter && typeAdapter.getData() != null) {
                    for (int i = 0; i < typeAdapter.getData().size(); i++) {
                        typeAdapter.getData().get(i).isSelect = false;
                    }
                    tagIndex = 2;
                    typeAdapter.type = tagIndex;
                    typeAdapter.notifyDataSetChanged();
                }
                // The selected tab marks flash-sale mode for the countdown; a category click
                // clears it.
                seckillTextView.setSelected(true);

                break;
            case R.id.class_btn1:
                // Each of buttons 1 to 8 sets producType to its own number and reloads the current
                // slot from the first page. loadSpike returns before sending while spikeTime is
                // still null.
                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "1");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn2:

                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "2");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn3:
                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "3");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn4:
                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "4");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn5:
                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "5");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn6:
                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "6");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn7:
                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "7");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn8:
                if (paramsMap == null) {
                    paramsMap = new HashMap<>();
                }
                page_begin = 1;
                paramsMap.put("producType", "8");
                loadSpike(spikeTime);
                break;
            case R.id.class_btn9:
                // Button 9 sets no filter. It scrolls the flash-sale grid back to the first item,
                // once that grid has an adapter.
                if (productAdapter == null) {
                    return;
                }
                productFestivalRecyclerView5.smoothScrollToPosition(0);
                break;
            case R.id.festival_tv1:
                // Default order: the price sort key is dropped, the grid is emptied, and the same
                // subset is reloaded from page 1.
                if (paramsMap1 == null) {
                    paramsMap1 = new HashMap<>();
                }
                if (StringUtils.isNotBlank((String) paramsMap1.get("productPriceOrder"))) {
                    paramsMap1.remove("productPriceOrder");
                }
                if (productAdapter2 != null && productAdapter2.getProducts() != null) {
                    productAdapter2.clear();
                }
                current_page = 1;
                festivalTv1.setActivated(true);
                festivalTv2.setActivated(false);
                festivalTv3.setActivated(false);
                subsetLoadPage(selectSubset);
                break;
            case R.id.festival_tv2:
                // Ascending price: productPriceOrder becomes ASC, and the emptied grid reloads the
                // same subset from page 1.
                if (paramsMap1 == null) {
                    paramsMap1 = new HashMap<>();
                }
                if (productAdapter2 != null && productAdapter2.getProducts() != null) {
                    productAdapter2.clear();
                }
                current_page = 1;
                paramsMap1.put("productPriceOrder", "ASC");
                festivalTv1.setActivated(false);
                festivalTv2.setActivated(true);
                festivalTv3.setActivated(false);
                subsetLoadPage(selectSubset);
                break;
            case R.id.festival_tv3:
                // Descending price: productPriceOrder becomes DESC, and the emptied grid reloads
                // the same subset from page 1.
                if (paramsMap1 == null) {
                    paramsMap1 = new HashMap<>();
                }
                if (productAdapter2 != null && productAdapter2.getProducts() != null) {
                    productAdapter2.clear();
                }
                current_page = 1;
                paramsMap1.put("productPriceOrder", "DESC");
                festivalTv1.setActivated(false);
                festivalTv2.setActivated(false);
                festivalTv3.setActivated(true);
                subsetLoadPage(selectSubset);
                break;
        }
    }


    /**
     * 加载秒杀日期、时间
     */
    private void loadSpikeDate() {
        // The flash-sale grid is shown and the normal grid hidden before the schedule arrives.
        productFestivalRecyclerView5.setVisibility(View.VISIBLE);
        productFestivalRecyclerView4.setVisibility(View.GONE);
        Subscription subscribe = apiService.getSpikeListV3()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<SpikeBean>>(context) {
                    @Override
                    public void onNext(List<SpikeBean> result) {

                    // A null result is treated as empty. An empty schedule changes nothing else,
                    // so the headers and lists stay as they were.
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    if (result.size() > 0) {
                        //设置挑到的时间为选中
                        boolean isSelectType = false;
                        // Flags at most one slot: the first slot with status 1 or 2 inside the
                        // first date whose own status is 1. Example: dates with statuses 2 then 1,
                        // where the second date's slots have statuses 0, 2, 1, flag that second
                        // date's second slot.
                        for (SpikeBean spikeBean : result) {
                            if (spikeBean.getKillStatus() != null && spikeBean.getKillStatus() == 1) {
                                List<SpikeBean.SkTimeListBean> skTimeList = spikeBean.getSkTimeList();
                                for (SpikeBean.SkTimeListBean bean : skTimeList) {
                                    if (bean.getKillStatus() == 1 || bean.getKillStatus() == 2) {
                                        bean.setSelect(true);
                                        isSelectType = true;
                                        break;
                                    }
                                }
                            }
                            if (isSelectType) {
                                break;
                            }
                        }
                        // The flash-sale header replaces the normal one. The list is stored in
                        // spikes before setScheduledGoods runs, because that method reads spikes
                        // to find the default date.
                        topView2.setVisibility(View.VISIBLE);
                        topView1.setVisibility(View.GONE);
                        spikes = result;
                        setScheduledGoods(result);
                    }
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * 加载秒杀
     */
    private void setScheduledGoods(List<SpikeBean> spikeList) {
        // Shows the schedule: the background, the date list and the time list appear, and the
        // subset list is hidden.
        killBgLl.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        productFestivalRecyclerView1.setVisibility(View.VISIBLE);
        productFestivalRecyclerView2.setVisibility(View.GONE);
        productFestivalRecyclerView3.setVisibility(View.VISIBLE);
        productFestivalRecyclerView1.setLayoutManager(linearLayoutManager);
        // The date adapter is created once; later schedules clear it and refill it.
        if (scheduledAdapter == null) {
            scheduledAdapter = new SpikeDateAdapter(context, spikeList);
            productFestivalRecyclerView1.setAdapter(scheduledAdapter);
        } else {
            scheduledAdapter.clearSpikes();
            scheduledAdapter.setSpikes(spikeList);
        }
        //监听scheduledAdapter
        scheduledAdapter.setItemClickListener(new SpikeDateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dates with status 0 ignore clicks.
                if (spikes.get(position).getKillStatus() != null && spikes.get(position).getKillStatus() == 0) {
                    return;
                }
                // Selecting a date clears its slots' flags and looks for its first slot with
                // status 1 or 2. If there is none, spikesIndex keeps its earlier value and nothing
                // is loaded, but the time list still switches to this date.
                scheduledAdapter.selectItem(position);
                List<SpikeBean.SkTimeListBean> skTimeList = scheduledAdapter.getSpikes().get(position).getSkTimeList();
                isTimeSelected = false;
                //重置所有的item为未选中
                for (SpikeBean.SkTimeListBean bean : skTimeList) {
                    bean.setSelect(false);
                }
                for (int i = 0; i < skTimeList.size(); i++) {
                    if (skTimeList.get(i).getKillStatus() == 1 || skTimeList.get(i).getKillStatus() == 2) {
                        spikesIndex = i;
                        isTimeSelected = true;
                        break;
                    }
                }
                // The category filter is removed without nulling the map. loadSpike therefore
                // keeps the map, sends no producType, and its response activates button 1.
                if (paramsMap != null && (String) paramsMap.get("producType") != null) {
                    paramsMap.remove("producType");
                }
                // The found slot is loaded from page 1 and remembered in spikeTime for the
                // category buttons and load-more.
                if (isTimeSelected) {
                    page_begin = 1;
                    loadSpike(skTimeList.get(spikesIndex));
                    spikeTime = skTimeList.get(spikesIndex);
                    skTimeList.get(spikesIndex).setSelect(true);
                }
                // The time list shows this date's slots and scrolls to spikesIndex.
                timeListAdapter.setTimeList(skTimeList);
                productFestivalRecyclerView3.smoothScrollToPosition(spikesIndex);
                timeListAdapter.notifyDataSetChanged();
            }
        });
        //设置默认选中的时间
        int indexScheduled = 0;
        // Default date: the first date with status 1 or 2, or index 0 if none. Example: statuses
        // 0, 2, 1 give index 1. spikes is the same non-empty list as spikeList here, because
        // loadSpikeDate set it just before calling.
        for (int i = 0; i < spikes.size(); i++) {
            if (spikes.get(i).getKillStatus() != null && (spikes.get(i).getKillStatus() == 1 || spikes.get(i).getKillStatus() == 2)) {
                indexScheduled = i;
                break;
            }
        }
        spikeList.get(indexScheduled).isSelect = true;
        scheduledAdapter.notifyDataSetChanged();
        List<SpikeBean.SkTimeListBean> timeList = spikeList.get(indexScheduled).getSkTimeList();
        // The default date's first slot with status 1 or 2 is flagged for display.
        for (SpikeBean.SkTimeListBean bean : timeList) {
            if (bean.getKillStatus() == 1 || bean.getKillStatus() == 2) {
                bean.setSelect(true);
                break;
            }
        }
        //根据选中的选项加载产品
        List<SpikeBean.SkTimeListBean> skTimeList = spikes.get(indexScheduled).getSkTimeList();
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        productFestivalRecyclerView3.setLayoutManager(linearLayoutManager1);
        // The time adapter is created once; later it is cleared and refilled with the default
        // date's slots.
        if (timeListAdapter == null) {
            timeListAdapter = new SpikeTimeListAdapter(context, skTimeList);
            productFestivalRecyclerView3.setAdapter(timeListAdapter);
        } else {
            timeListAdapter.clearTimeList();
            timeListAdapter.updateTimeList(skTimeList);

        }
        timeListAdapter.setItemClickListener(new SpikeTimeListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Slots with status 0 ignore clicks.
                if (timeListAdapter.getTimeList().get(position).getKillStatus() == 0) {
                    return;
                }
                // Nulling paramsMap makes loadSpike rebuild it with category 1, so changing the
                // slot resets the category filter.
                if (paramsMap != null) {
                    paramsMap = null;
                }
                SpikeBean.SkTimeListBean skTimeListBean = timeListAdapter.getTimeList().get(position);
                spikeTime = skTimeListBean;
                loadSpike(skTimeListBean);
                // The grid is emptied while the request is in flight, and the response refills it.
                if (productAdapter != null && productAdapter.getProducts() != null) {
                    productAdapter.clearProducts();
                }
                for (SpikeBean.SkTimeListBean bean : timeListAdapter.getTimeList()) {
                    bean.setSelect(false);
                }
                timeListAdapter.getTimeList().get(position).setSelect(true);
                timeListAdapter.notifyDataSetChanged();
            }
        });
        //判断是否存在秒杀进行的场次
        hasKillTime = false;
        int skTimeIndex = 0;
        for (int i = 0; i < skTimeList.size(); i++) {
            if (skTimeList.get(i).getKillStatus() == 1 || skTimeList.get(i).getKillStatus() == 2) {
                hasKillTime = true;
                skTimeIndex = i;
                break;
            }
        }
        if (hasKillTime) {
            page_begin = 1;
            loadSpike(skTimeList.get(skTimeIndex));
            spikeTime = skTimeList.get(skTimeIndex);
        }

    }

    private void loadSpike(SpikeBean.SkTimeListBean skTimeListBean) {
        // A null map means no category has been chosen. It is rebuilt with category 1 and page 1,
        // and only button 1 is marked.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
            page_begin = 1;
            paramsMap.put("producType", "1");
            classBtn1.setActivated(true);
            classBtn2.setActivated(false);
            classBtn3.setActivated(false);
            classBtn4.setActivated(false);
            classBtn5.setActivated(false);
            classBtn6.setActivated(false);
            classBtn7.setActivated(false);
            classBtn8.setActivated(false);
            classBtn9.setActivated(false);
        }
        // With no slot nothing is requested, even though the map may just have been created.
        if(skTimeListBean==null){
            return;
        }
        // The slot keys and the page overwrite the previous ones, while producType stays as it was
        // set.
        paramsMap.put("killStatus", skTimeListBean.getKillStatus());
        paramsMap.put("sktimeId", skTimeListBean.getSktimeId());
        paramsMap.put("begin", page_begin);
        paramsMap.put("size", 50);//页面默认50条数据
        paramsMap.put("timeStampStart", skTimeListBean.getTimeStampStart());//获取时间戳
        paramsMap.put("timeStampEnd", skTimeListBean.getTimeStampEnd());
        Subscription subscription = apiService.getSpikeProductV3(paramsMap)
                .doOnSubscribe(loadingHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<KillProductBean>(loadingHelper, context) {
                    @Override
                    public void onNext(KillProductBean result) {
                        // The buttons mirror producType: all are cleared, then the one numbered 1
                        // to 8 that matches is marked. A missing producType marks button 1.
                        Object producType = paramsMap.get("producType");
                        if (null != producType) {
                            classBtn1.setActivated(false);
                            classBtn2.setActivated(false);
                            classBtn3.setActivated(false);
                            classBtn4.setActivated(false);
                            classBtn5.setActivated(false);
                            classBtn6.setActivated(false);
                            classBtn7.setActivated(false);
                            classBtn8.setActivated(false);
                            classBtn9.setActivated(false);
                            if (paramsMap.get("producType").equals("1")) {
                                classBtn1.setActivated(true);
                            } else if (paramsMap.get("producType").equals("2")) {
                                classBtn2.setActivated(true);
                            } else if (paramsMap.get("producType").equals("3")) {
                                classBtn3.setActivated(true);
                            } else if (paramsMap.get("producType").equals("4")) {
                                classBtn4.setActivated(true);
                            } else if (paramsMap.get("producType").equals("5")) {
                                classBtn5.setActivated(true);
                            } else if (paramsMap.get("producType").equals("6")) {
                                classBtn6.setActivated(true);
                            } else if (paramsMap.get("producType").equals("7")) {
                                classBtn7.setActivated(true);
                            } else if (paramsMap.get("producType").equals("8")) {
                                classBtn8.setActivated(true);
                            }
                        } else {
                            classBtn1.setActivated(true);
                            classBtn2.setActivated(false);
                            classBtn3.setActivated(false);
                            classBtn4.setActivated(false);
                            classBtn5.setActivated(false);
                            classBtn6.setActivated(false);
                            classBtn7.setActivated(false);
                            classBtn8.setActivated(false);
                            classBtn9.setActivated(false);
                        }
                        // A successful response reopens flash-sale paging.
                        canLoadMore = true;
                        // hasKillTime is recomputed from the default date. This block only ever
                        // raises it; setScheduledGoods resets it.
                        int indexScheduled = 0;
                        for (int i = 0; i < spikes.size(); i++) {
                            if (spikes.get(i).getKillStatus() != null && (spikes.get(i).getKillStatus() == 1 || spikes.get(i).getKillStatus() == 2)) {
                                indexScheduled = i;
                                break;
                            }
                        }
                        List<SpikeBean.SkTimeListBean> skTimeList = spikes.get(indexScheduled).getSkTimeList();
                        for (int i = 0; i < skTimeList.size(); i++) {
                            if (skTimeList.get(i).getKillStatus() == 1 || skTimeList.get(i).getKillStatus() == 2) {
                                hasKillTime = true;
                                break;
                            }
                        }
                        boolean hasKillTime1 = hasKillTime;
                        // Status 1 counts down to the slot's end and status 2 to its start; any
                        // other status leaves the countdown alone. A pending tick is removed
                        // before posting, so only one chain of ticks runs. A null result gives a
                        // count of 0.
                        if (skTimeListBean.getKillStatus() == 1) {
                            tipsTimeTv.setText("距离本轮秒杀结束还剩:");
                            handler.removeCallbacks(equitRunnable);

                            countTime = result != null ? result.getDownTime() : 0;
                            //将runnable添加到线程队列
                            handler.post(equitRunnable);
                        } else if (skTimeListBean.getKillStatus() == 2) {
                            tipsTimeTv.setText("距离本轮秒杀开始还剩:");
                            handler.removeCallbacks(equitRunnable);
                            countTime = result != null ? result.getDownTime() : 0;

                            handler.post(equitRunnable);
                        }
                        // An empty list on the first page shows a toast.
                        if ((page_begin == 1 && result != null) && (result.getList() != null && result.getList().size() == 0)) {
                            ToastUtils.showToast("暂无该类型商品");
                        }
                        // The list replaces the grid's contents through setProducts, which builds
                        // the adapter on first use. The footer checks below need that adapter and
                        // run only for a non-null list.
                        if (result != null && result.getList() != null) {
                            setProducts(result.getList(), skTimeListBean);
                        }
                        // A list of 10 or fewer while current_page is 1 blanks the footer. An
                        // empty list while current_page is not 1 shows the end-of-list message.
                        if (result != null && result.getList() != null && result.getList().size() <= 10 && current_page == 1) {
                            if (productAdapter.getLoadingText() != null) productAdapter.getLoadingText().setText("");
                        }
                        if (result != null && result.getList() != null && result.getList().size() == 0 && current_page != 1) {
                            if (productAdapter.getLoadingText() != null)
                                productAdapter.getLoadingText().setText("已经滑动到底部!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the loading action after the base handling. canLoadMore keeps its
                        // current value.
                        super.onError(e);
                        loadingHelper.dismissDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Countdown tick, assigned in onCreate before any request can post it.
     */
    Runnable equitRunnable;
    /**
     * Query of the flash-sale grid, shared by loadSpike, loadMore and the category buttons. Null
     * means it must be rebuilt with category 1.
     */
    private Map<String, Object> paramsMap;
    private void setProducts(List<ProductBean> result, SpikeBean.SkTimeListBean skTimeListBean) {
        // Five columns: items of view type 2 span the whole row, and every other item takes one
        // cell. Example: a type-2 item at position 0 fills a row, and the next five products share
        // the row after it.
        CatchGridLayoutManager gridLayoutManager2 = new CatchGridLayoutManager(context, 5);//一行显示5个item
        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            public int getSpanSize(int position) {
                return productAdapter.getItemViewType(position) != 2 ? 1 : 5;
            }
        });
        // On first use the adapter gets stable ids, and change animations are set to zero duration
        // so item updates are drawn at once. Later results clear and replace its items.
        if (productAdapter == null) {
            productFestivalRecyclerView5.setLayoutManager(gridLayoutManager2);
            productAdapter = new ProductFestivalAdapter(context, result, "");
            productFestivalRecyclerView5.getItemAnimator().setChangeDuration(0);
            productAdapter.setHasStableIds(true);
            productFestivalRecyclerView5.setAdapter(productAdapter);

        } else {
            productAdapter.clearProducts();
            productAdapter.setProducts(result);
        }
        //gridAdapter的item的监听
        productAdapter.setItemClickListener(new ProductFestivalAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the product detail screen with the tapped item's productId.
                Intent intent = new Intent(context, ProductDetailActivityV3.class);
                intent.putExtra("productId", productAdapter.getProducts().get(position).getProductId());
                startActivity(intent);
            }
        });
        productFestivalRecyclerView5.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide pauses image requests while the grid is dragged or settling, and resumes
                // them when it goes idle after scrolling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Glide.with(context).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isScrolling) {
                            Glide.with(context).resumeRequests();
                        }
                        isScrolling = false;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls test for the end. When the first visible position plus the
                // visible count reaches the item count, the next page is requested. Example: 10
                // items visible from position 40 of 50 gives 50 >= 50.
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager2.getChildCount();
                    totalItemCount = gridLayoutManager2.getItemCount();
                    pastVisibleItems = gridLayoutManager2.findFirstVisibleItemPosition();

                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // canLoadMore is cleared before page_begin advances, so later scroll
                        // events wait for the response.
                        if (canLoadMore) {
                            canLoadMore = false;
                            page_begin++;
                            if (productAdapter.getLoadingText() != null) {
                                productAdapter.getLoadingText().setText("正在加载更多!!");
                            }
                            // Loads the next page of the slot held in spikeTime.
                            loadMore(spikeTime);
                        }
                    }
                }
            }
        });
    }

    /**
     * 秒杀商品加载更多
     */
    private void loadMore(SpikeBean.SkTimeListBean skTimeListBean) {

        // Keeps the flash-sale grid visible and sends the same keys as loadSpike with the advanced
        // page. producType stays as it was.
        productFestivalRecyclerView5.setVisibility(View.VISIBLE);
        productFestivalRecyclerView4.setVisibility(View.GONE);
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("killStatus", skTimeListBean.getKillStatus());
        paramsMap.put("sktimeId", skTimeListBean.getSktimeId());
        paramsMap.put("begin", page_begin);
        paramsMap.put("size", 50);//页面默认50条数据
        paramsMap.put("timeStampStart", skTimeListBean.getTimeStampStart());//获取时间戳
        paramsMap.put("timeStampEnd", skTimeListBean.getTimeStampEnd());
        // The page sent is kept, so the error path steps back only if page_begin has not been
        // reset since, for example to 1 by a category button.
        final int requestPage = page_begin;
        Subscription subscribe = apiService.getSpikeProductV3(paramsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<KillProductBean>(context) {
                    @Override
                    public void onNext(KillProductBean result) {
                        // Each page refreshes the countdown in the same way as loadSpike,
                        // restarting the tick chain.
                        if (skTimeListBean.getKillStatus() == 1) {
                            tipsTimeTv.setText("距离本轮秒杀结束还剩:");
                            handler.removeCallbacks(equitRunnable);
                            countTime = result.getDownTime();
                            handler.post(equitRunnable);
                        } else if (skTimeListBean.getKillStatus() == 2) {
                            tipsTimeTv.setText("距离本轮秒杀开始还剩:");
                            handler.removeCallbacks(equitRunnable);
                            countTime = result.getDownTime();
                            handler.post(equitRunnable);
                        }

                        // Reopens paging before the items are appended.
                        canLoadMore = true;
                        // Items are appended to the grid. For an empty page the footer is first
                        // blanked and then set to the end-of-list message, so the end-of-list
                        // message is what remains.
                        if (result.getList() != null) {
                            appendProducts(result.getList());
                            if (result.getList() != null && result.getList().size() <= 0 && productAdapter.getLoadingText() != null) {
                                productAdapter.getLoadingText().setText("");
                            }
                        }
                        if ((result.getList() != null && result.getList().size() == 0)) {
                            if (productAdapter.getLoadingText() != null)
                                productAdapter.getLoadingText().setText("已经滑动到底部!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reopens paging so a later scroll can send a request again. page_begin
                        // steps back so the failed page is requested again.
                        if (page_begin == requestPage) page_begin--;
                        canLoadMore = true;
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * productAdapter exists here, because load-more is triggered only from the listener that
     * setProducts attaches.
     */
    private void appendProducts(List<ProductBean> products) {
        productAdapter.addProducts(products);
    }
    /**
     * 普通list加载更多
     */
    private void loadMore(ProductTypeBean.SubsetBean subset) {
        // Merges the subset's fields into paramsMap1 in the same way as subsetLoadPage, but
        // through a local map, so paramsMap2 is left unchanged.
        if (paramsMap1 == null) {
            paramsMap1 = new HashMap<>();
        }
        try {
            Map<String, Object> bean = beanToMap(subset);
            for (Map.Entry<String, Object> entry : bean.entrySet()) {
                String mapKey = entry.getKey();
                Object mapValue = entry.getValue();
                if (mapValue == null) {
                    entry.setValue("");
                }
            }
            paramsMap1.putAll(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the page that the scroll listener has just advanced.
        paramsMap1.put("rowsPerPage", rows_per_page);
        paramsMap1.put("pageNumber", current_page);
        // Kept so that the error path steps back only if current_page has not moved since.
        final int requestPage = current_page;
        // No loading action is shown, and the subscription is not added to subscriptions.
        apiService.getActProductList(paramsMap1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object result) {
                        List<ProductBean> list = (List<ProductBean>) result;
                        // Reopens normal paging on any response.
                        isDataLoaded = true;
                        if (list != null) {
                            appendProducts2(list);
                        }

                        // A page shorter than rows_per_page marks the end. Example: 30 items with
                        // rows_per_page 50 show the end-of-list message, while a full page of 50
                        // leaves room for another request.
                        if ((list == null || list.size() < rows_per_page)) {
                            if (productAdapter2.getLoadingTextView() != null) {
                                productAdapter2.getLoadingTextView().setText("已经滑动到底部!!");
                            }
                        }
                        // A short page while current_page is 1 blanks the footer instead.
                        if (list != null && list.size() <= 10 && current_page == 1) {
                            if (productAdapter2.getLoadingTextView() != null) {
                                productAdapter2.getLoadingTextView().setText("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reopens paging after a failure, and current_page steps back to retry it.
                        if (current_page == requestPage) current_page--;
                        isDataLoaded = true;
                    }
                });
    }
    private void setProducts2(List<ProductBean> result) {
        // Same five-column layout as the flash-sale grid: view type 2 spans the full row, and
        // every other item takes one cell.
        CatchGridLayoutManager gridLayoutManager2 = new CatchGridLayoutManager(context, 5);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager2.getSpanSizeLookup();
        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return productAdapter2.getItemViewType(position) != 2 ? 1 : 5;
            }
        });
        // The adapter, its stable ids, the zero-duration change animation and the detail click
        // listener are all set only on first use. Later results clear and replace its items.
        if (productAdapter2 == null) {

            productFestivalRecyclerView4.setLayoutManager(gridLayoutManager2);
            productAdapter2 = new ProductListAdapter2(context, result);
            productAdapter2.setHasStableIds(true);
            productFestivalRecyclerView4.getItemAnimator().setChangeDuration(0);

            productFestivalRecyclerView4.setAdapter(productAdapter2);
            //gridAdapter的item的监听
            productAdapter2.setItemClickListener(new ProductListAdapter2.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, ProductDetailActivityV3.class);
                    // Opens the product detail screen with the tapped item's productId.
                    intent.putExtra("productId", productAdapter2.getProducts().get(position).getProductId());
                    startActivity(intent);
                }
            });
        } else {
            productAdapter2.clear();
            productAdapter2.setProducts(result);
        }
        productFestivalRecyclerView4.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide requests are paused while scrolling and resumed on idle, with the same
                // shared isScrolling flag as the flash-sale grid.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Glide.with(context).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isScrolling) {
                            Glide.with(context).resumeRequests();
                        }
                        isScrolling = false;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Check for scroll down
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager2.getChildCount();
                    totalItemCount = gridLayoutManager2.getItemCount();
                    pastVisibleItems = gridLayoutManager2.findFirstVisibleItemPosition();
                    // Same end test as the flash-sale grid. isDataLoaded is cleared and
                    // current_page advanced before the request, so further scrolls wait for the
                    // response.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (isDataLoaded) {
                            productAdapter2.getLoadingTextView().setText("正在加载更多!!");
                            isDataLoaded = false;
                            current_page++;
                            loadMore(selectSubset);
                        }
                    }
                }
            }
        });
    }

    /**
     * productAdapter2 exists here, because the normal load-more is triggered only from the
     * listener that setProducts2 attaches.
     */
    private void appendProducts2(List<ProductBean> list) {
        productAdapter2.addProducts(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown tick, so no tick updates this activity's views after it is
        // destroyed.
        if (equitRunnable != null) {
            handler.removeCallbacks(equitRunnable);
        }
    }


}

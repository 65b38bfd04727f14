/*
 * Runs a festival promotion screen with two modes chosen by the top tabs: a flash-sale ("spike")
 * mode and a conference-hall product mode. Spike mode fetches a list of days, each holding time
 * slots. It picks the first day and slot whose kill status is 1 or 2, loads that slot's products
 * into a five-column grid and starts a one-second countdown from the response's down time. Hall
 * mode fetches the halls for a tag string, selects the first hall and loads its products, with an
 * optional price order, into a second grid. Both grids page on downward scroll: killPage with
 * canLoadMore, and pageNumber with requestDone, gate the next request. killParams and filterParams
 * are reused across calls, so a key set by one request stays for the next until it is removed or
 * the map is cleared.
 */
package cn.belreren.etb.activity.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.adapter.double12.FestivalFilterV2Adapter;
import cn.belreren.etb.adapter.double12.ProductFestivalAdapter;
import cn.belreren.etb.adapter.double12.ProductListAdapter2;
import cn.belreren.etb.adapter.double12.SpikeDateAdapter;
import cn.belreren.etb.adapter.double12.SpikeTimeListAdapter;
import cn.belreren.etb.api.PromotionApi;
import cn.belreren.etb.bean.other.SpikeBean;
import cn.belreren.etb.bean.product.ConferenceHallBean;
import cn.belreren.etb.bean.product.KillProductBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.ui.recyclerview.layoutmanager.CatchGridLayoutManager;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.Glide;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FestivalActivityV2 extends BaseActivity {
    /**
     * Set to the activity itself in onCreate; used as the Context for adapters, Intents, Glide and
     * the API subscribers.
     */
    private Context context;
    /**
     * view1 to view9 are the top tabs. view1 switches to spike mode, view2 and view3 open other
     * screens, and view4 to view9 each fetch a hall list for their own tag string;
     * highlightViewTab marks exactly one of them as activated.
     */
    @BindView(R.id.view1)
    TextView view1;
    @BindView(R.id.view2)
    TextView view2;
    @BindView(R.id.view3)
    TextView view3;
    @BindView(R.id.view4)
    TextView view4;
    @BindView(R.id.view5)
    TextView view5;
    @BindView(R.id.view6)
    TextView view6;
    @BindView(R.id.view7)
    TextView view7;
    @BindView(R.id.view8)
    TextView view8;
    @BindView(R.id.view9)
    TextView view9;


    /**
     * Countdown display: tipsTimeTv carries the label chosen by kill status, and the three fields
     * below receive the zero-padded hours, minutes and seconds that countdownRunnable writes once
     * per second.
     */
    @BindView(R.id.time_tips_tv)
    TextView tipsTimeTv;
    @BindView(R.id.time_houre_tv)
    TextView timeHouseTv;
    @BindView(R.id.time_minute_tv)
    TextView timeMinuteTv;
    @BindView(R.id.time_second_tv)
    TextView timeSecondTv;
    /**
     * Back and menu buttons; initData may replace their backgrounds with remotely loaded images.
     */
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;

    /**
     * Category buttons for spike mode. Buttons 1 to 8 put producType "1" to "8" into killParams
     * and reload page 1, while button 9 only scrolls the spike grid to the top. Their activated
     * state is set in the response handler of loadSpikeProducts, not on click, and handleHallList
     * hides all nine.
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
     * Sort tabs for hall mode: festival_tv1 removes productPriceOrder, festival_tv2 sets it to ASC
     * and festival_tv3 to DESC; each click activates exactly one of the three.
     */
    @BindView(R.id.festival_tv2)
    ImageView festivalTv2;
    @BindView(R.id.festival_tv3)
    ImageView festivalTv3;
    @BindView(R.id.festival_tv1)
    ImageView festivalTv1;

    @BindView(R.id.top_bar)
    PercentLinearLayout topLayout;

    /**
     * topView1 is shown in hall mode and topView2 in spike mode; the two list handlers swap them.
     */
    @BindView(R.id.top_view1)
    PercentLinearLayout topView1;

    @BindView(R.id.top_view2)
    PercentLinearLayout topView2;

    @BindView(R.id.view_bg2)
    PercentLinearLayout viewBg2;

    /**
     * Container behind the spike date and time lists, made visible by showSpikeList and hidden by
     * showHallList.
     */
    @BindView(R.id.kill_bg_ll)
    PercentLinearLayout killBgLl;

    @BindView(R.id.logo_iv)
    ImageView logoIv;

    /**
     * recyclerview1 lists spike days, recyclerview2 lists halls, recyclerview3 lists the time
     * slots of the chosen day, recyclerview4 is the hall product grid and recyclerview5 the spike
     * product grid. The show and load methods toggle their visibility so one mode's lists appear
     * at a time.
     */
    @BindView(R.id.recyclerview1)
    RecyclerView productFestivalRecyclerview1;

    @BindView(R.id.recyclerview2)
    RecyclerView productFestivalRecyclerview2;

    @BindView(R.id.recyclerview3)
    RecyclerView productFestivalRecyclerview3;

    @BindView(R.id.recyclerview4)
    RecyclerView productFestivalRecyclerview4;
    @BindView(R.id.recyclerview5)
    RecyclerView productFestivalRecyclerview5;
    /**
     * 1-based page of hall products sent as pageNumber; reset to 1 by the sort tabs and by hall
     * changes, and raised by the hall grid's scroll listener.
     */
    private int pageNumber;
    private PromotionApi apiService;
    /**
     * Shared by both grids' scroll listeners so that Glide is resumed on idle only after a drag or
     * settle paused it.
     */
    private boolean isScrolling;
    private boolean atBottom;
    /**
     * Scratch values copied from the grid's layout manager for the load-more test in onScrolled.
     */
    int visibleItemCount = 0;
    int totalItemCount = 0;
    int firstVisibleItem = 0;
    /**
     * True when the last hall page came back with exactly pageSize rows.
     */
    private boolean hasMorePages;
    private FestivalFilterV2Adapter hallAdapter;
    private ProductListAdapter2 productGridAdapter;
    /**
     * Rows per hall page, sent as rowsPerPage and compared with response sizes; loadHallProducts
     * sets it to 50 again on each call.
     */
    private int pageSize = 50;
    /**
     * Load-more gate for the hall grid: the scroll listener sets it false before asking for the
     * next page, and the page's response or error sets it true again, so a further bottom reach is
     * ignored until that request ends.
     */
    private boolean requestDone;
    /**
     * Last fetched day list, the same list handed to showSpikeList; its click handlers and
     * handleKillProducts index into this field by position, so it must be set before showSpikeList
     * runs.
     */
    private List<SpikeBean> spikeList;
    /**
     * Set when the chosen day has a slot with kill status 1 or 2; showSpikeList loads that slot's
     * products only when it is true.
     */
    private boolean hasActiveSpike;
    /**
     * Load-more gate for the spike grid, mirroring requestDone: cleared when a next page is
     * requested and set again by each successful spike product response and by a failed next-page
     * request.
     */
    private boolean canLoadMore;
    private SpikeTimeListAdapter spikeTimeAdapter;
    private ProductFestivalAdapter killProductAdapter;
    /**
     * Request map for spike products, kept across calls. Each request overwrites the slot and
     * paging keys, but producType stays until a day or slot click removes it, so a chosen category
     * carries over into paging.
     */
    private Map<String, Object> killParams;
    /**
     * Time slot whose products are shown; category buttons and paging reuse it. It stays null
     * until a selectable slot is found, and loadSpikeProducts returns early on null.
     */
    private SpikeBean.SkTimeListBean selectedSpikeTime;
    private SpikeDateAdapter spikeAdapter;
    /**
     * Index of the first selectable slot found by the day click handler; when that day has none it
     * keeps its earlier value and is still used for the scroll position.
     */
    private int selectedTimeIndex;
    /**
     * Spike product page sent as begin; starts at 1, is reset to 1 by the spike tab, a category
     * button or a day or slot click that starts a new load, and is raised by the spike grid's
     * scroll listener.
     */
    private int killPage;
    private boolean hasSelectableTime;
    /**
     * True from a tab click until the first hall product response or error. While it is true,
     * showHallList may replace the hall data and auto-loads the first hall, and a hall click only
     * selects the item without loading.
     */
    private boolean isFirstLoad;
    /**
     * Hall whose products are shown; set by showHallList or a hall click and read by the sort tabs
     * and hall paging.
     */
    private ConferenceHallBean selectedHall;
    /**
     * Request map for hall products, kept across calls. It holds the hall's own key, the paging
     * keys and productPriceOrder; a hall click or a new first load clears it so keys from another
     * hall do not carry over.
     */
    private Map<String, Object> filterParams;
    /**
     * False only between building hallAdapter with the first hall list and the first hall product
     * response or error. That stops showHallList from clearing and refilling an adapter that was
     * just built with the same list.
     */
    private boolean adapterReady;
    private ScreenUtils2 viewAlphaHelper;
    /**
     * Passed to doOnSubscribe and to the subscriber of the two first-page requests;
     * loadHallProducts also dismisses its dialog on error. The next-page requests do not use it.
     */
    private LoadingAction loadingHelper;
    /**
     * 1 while spike mode is chosen and 4 to 9 for the hall tabs. handleProducts highlights the tab
     * with this number, and countdownRunnable reloads spike data at zero only when it is 1.
     */
    private int selectedTab;
    /**
     * Seconds left on the countdown; set from the response's down time plus 2 and lowered by one
     * per tick.
     */
    private long countdownSeconds;
    /**
     * Created with no arguments on the thread that builds the activity, so it posts to the main
     * looper; countdownRunnable is the only thing posted to it.
     */
    private Handler countdownHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival3_v2);
        ButterKnife.bind(this);
        context = this;
        // The API service has to exist before the tab click below, because that click starts a
        // request.
        apiService = new RetrofitManager().create(PromotionApi.class);
        initData();
        // The optional tag extra is read as a String and parsed: a missing extra gives 0, and a
        // non-numeric or non-String value makes Integer.parseInt throw NumberFormatException. Tag
        // 3 and unknown values open spike mode through view1, 5 opens view5's hall list, and 2 and
        // 4 start other screens through view2 and view3 while this one loads no content.
        int tag= getIntent().hasExtra("tag") ? Integer.parseInt(getIntent().getStringExtra("tag")) : 0;
        if(tag==2){
            // performClick goes through the ButterKnife binding into onViewClicked, so the same
            // path as a user tap runs.
            view2.performClick();
        }else if(tag==3){
            view1.performClick();
        }else if(tag==4){
            view3.performClick();
        }else if(tag==5){
            view5.performClick();
        }else{
            view1.performClick();
        }
    }

    /**
     * Resets both page counters and the load flags before the first tab click, then builds the
     * loading dialog helper.
     */
    private void initData() {
        pageNumber = 1;
        killPage=1;
        isFirstLoad = true;
        adapterReady = true;
        loadingHelper = new LoadingAction(context);
        viewAlphaHelper = new ScreenUtils2(context, 1.0f);
        // Both image loads sit inside this check, so the menu image is fetched only when
        // headerImageUrl is non-empty, whatever menuImageUrl holds.
        if (AppConfig.headerImageUrl != null && !(AppConfig.headerImageUrl.isEmpty())) {
            // The target receives the decoded bitmap and sets it as the back button's background,
            // wrapped with the activity's resources so the screen density is applied.
            com.bumptech.glide.request.target.SimpleTarget<Bitmap> value = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, value, context);

            com.bumptech.glide.request.target.SimpleTarget<Bitmap> menuValue = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuValue, context);
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds without padding; countdownRunnable
     * pads each part. Example: 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so
     * "1:2:5". Values below 60 skip both steps, so 45 gives "0:0:45".
     */
    public String formatTime(Long second) {
        int min = 0;
        int hour = 0;
        // intValue keeps only the low 32 bits of the long, so counts beyond int range do not keep
        // their value.
        int sec = second.intValue();
        if (sec >= 60) {
            min = sec / 60;
            sec = sec % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        return hour + ":" + min + ":" + sec;
    }

    /**
     * One handler for the tabs, sort tabs, category buttons and the back and menu buttons,
     * dispatched by view id.
     */
    @OnClick({
            R.id.festival_tv1, R.id.festival_tv2, R.id.festival_tv3,
            R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7, R.id.view8, R.id.view9,
            R.id.class_btn9, R.id.class_btn1, R.id.class_btn2, R.id.class_btn3, R.id.class_btn4, R.id.class_btn5, R.id.class_btn6, R.id.class_btn7, R.id.class_btn8,R.id.goback_btn,R.id.menu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
            case R.id.goback_btn:
            // Back and menu share the double-click guard. Back closes the screen, and menu calls
            // showMenu.
            ClickUtils.preventDoubleClick(view,this);
                if(view.getId()==R.id.goback_btn) {
                    finish();
                }else{
                    showMenu();
                }
                break;
            // Spike mode restarts spike paging at page 1 and shows all category buttons, which
            // handleHallList hides. loadSpikeData only starts the request, so selectedTab is
            // already 1 by the time the response arrives.
            case R.id.view1:
                isFirstLoad = true;
                loadSpikeData();
                selectedTab = 1;
                killPage=1;
                classBtn1.setVisibility(View.VISIBLE);
                classBtn2.setVisibility(View.VISIBLE);
                classBtn3.setVisibility(View.VISIBLE);
                classBtn4.setVisibility(View.VISIBLE);
                classBtn5.setVisibility(View.VISIBLE);
                classBtn6.setVisibility(View.VISIBLE);
                classBtn7.setVisibility(View.VISIBLE);
                classBtn8.setVisibility(View.VISIBLE);
                classBtn9.setVisibility(View.VISIBLE);
                break;
            // view2 and view3 only open other screens; the current mode, tab highlight and data
            // stay as they are.
            case R.id.view2:
                startActivity(new Intent(context, CleanUpProductActivityV4.class));
                break;
            case R.id.view3:
                startActivity(new Intent(context, BrandDouble11Activity.class));
                break;
            // The hall tabs share one pattern: mark a first load, record the tab number, colour
            // the hall list and fetch halls for a tag. Only the numbers differ, for example view4
            // is tab 4 with tag "3" and view9 is tab 9 with tag "1".
            case R.id.view4:
                isFirstLoad = true;
                selectedTab = 4;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallList("3");
                break;
            case R.id.view5:
                isFirstLoad = true;
                selectedTab = 5;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallList("4");
                break;
            case R.id.view6:
                isFirstLoad = true;
                selectedTab = 6;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallList("5");
                break;
            case R.id.view7:
                isFirstLoad = true;
                selectedTab = 7;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallList("7");
                break;
            case R.id.view8:
                isFirstLoad = true;
                selectedTab = 8;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallList("8");
                break;
            case R.id.view9:
                isFirstLoad = true;
                selectedTab = 9;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallList("1");
                break;
            // Default order: removing productPriceOrder leaves the ordering to the server. The
            // grid is emptied and paging restarts at 1 before the reload; selectedHall must
            // already have been set by showHallList, since loadHallProducts reads its fields.
            case R.id.festival_tv1:
                if (filterParams == null) {
                    filterParams = new HashMap<>();
                }
                if (StringUtils.isNotBlank((String) filterParams.get("productPriceOrder"))) {
                    filterParams.remove("productPriceOrder");
                }
                if (productGridAdapter != null && productGridAdapter.getProducts() != null) {
                    productGridAdapter.clear();
                }
                pageNumber = 1;
                festivalTv1.setActivated(true);
                festivalTv2.setActivated(false);
                festivalTv3.setActivated(false);
                loadHallProducts(selectedHall);
                break;
            // Same reset as the default order, but productPriceOrder ASC stays in filterParams
            // until another sort tab or a hall change replaces or clears it.
            case R.id.festival_tv2:
                if (filterParams == null) {
                    filterParams = new HashMap<>();
                }
                if (productGridAdapter != null && productGridAdapter.getProducts() != null) {
                    productGridAdapter.clear();
                }
                pageNumber = 1;
                filterParams.put("productPriceOrder", "ASC");
                festivalTv1.setActivated(false);
                festivalTv2.setActivated(true);
                festivalTv3.setActivated(false);
                loadHallProducts(selectedHall);
                break;
            // Descending price order; otherwise identical to the ascending case.
            case R.id.festival_tv3:
                if (filterParams == null) {
                    filterParams = new HashMap<>();
                }
                if (productGridAdapter != null && productGridAdapter.getProducts() != null) {
                    productGridAdapter.clear();
                }
                pageNumber = 1;
                filterParams.put("productPriceOrder", "DESC");
                festivalTv1.setActivated(false);
                festivalTv2.setActivated(false);
                festivalTv3.setActivated(true);
                loadHallProducts(selectedHall);
                break;
            // Each of buttons 1 to 8 stores its own producType, restarts spike paging and reloads
            // the current slot. With no slot chosen yet, loadSpikeProducts returns without a
            // request.
            case R.id.class_btn1:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "1");
                loadSpikeProducts(selectedSpikeTime);
                break;
            case R.id.class_btn2:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "2");
                loadSpikeProducts(selectedSpikeTime);
                break;
            case R.id.class_btn3:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "3");
                loadSpikeProducts(selectedSpikeTime);
                break;
            case R.id.class_btn4:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "4");
                loadSpikeProducts(selectedSpikeTime);
                break;
            case R.id.class_btn5:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "5");
                loadSpikeProducts(selectedSpikeTime);
                break;
            case R.id.class_btn6:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "6");
                loadSpikeProducts(selectedSpikeTime);
                break;
            case R.id.class_btn7:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "7");
                loadSpikeProducts(selectedSpikeTime);
                break;
            case R.id.class_btn8:
                if (killParams == null) {
                    killParams = new HashMap();
                }
                killPage=1;
                killParams.put("producType", "8");
                loadSpikeProducts(selectedSpikeTime);
                break;
            // Scrolls the spike grid back to the first item; before that grid's adapter exists the
            // click does nothing.
            case R.id.class_btn9:
                if (killProductAdapter == null) {
                    return;
                }
                productFestivalRecyclerview5.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Switches to the spike grid at once, then fetches the day list; the rest of spike mode is
     * drawn only after a non-empty list arrives.
     */
    private void loadSpikeData() {
        productFestivalRecyclerview5.setVisibility(View.VISIBLE);
        productFestivalRecyclerview4.setVisibility(View.GONE);
        rx.Subscription sub = apiService.getSpikeList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        List<SpikeBean> list = (List<SpikeBean>) o;
                        handleSpikeList(list);
                    }

                    public void handleSpikeList(List<SpikeBean> list) {
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // Marks only the first time slot with status 1 or 2 inside the first day
                        // whose status is 1. The labelled break stops the search across all days
                        // after one match. A null or empty list leaves the screen unchanged.
                        outer:
                        for (SpikeBean spikeBean : list) {
                            if (spikeBean.getKillStatus() != null && spikeBean.getKillStatus() == 1) {
                                for (SpikeBean.SkTimeListBean sctb : spikeBean.getSkTimeList()) {
                                    if (sctb.getKillStatus() == 1 || sctb.getKillStatus() == 2) {
                                        sctb.setSelect(true);
                                        break outer;
                                    }
                                }
                            }
                        }
                        // Only after a non-empty list are the top bars swapped, the list stored,
                        // the lists drawn and view1 highlighted.
                        topView2.setVisibility(View.VISIBLE);
                        topView1.setVisibility(View.GONE);
                        spikeList = list;
                        // spikeList is stored first because showSpikeList and its click handlers
                        // read the field as well as the argument.
                        showSpikeList(list);
                        highlightViewTab("1");
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Draws the day list and the chosen day's time slots, reusing the adapters when they already
     * exist, and starts the first product load.
     */
    private void showSpikeList(List<SpikeBean> list) {
        killBgLl.setVisibility(View.VISIBLE);
        LinearLayoutManager spikeDateManager = new LinearLayoutManager(context);
        productFestivalRecyclerview1.setVisibility(View.VISIBLE);
        productFestivalRecyclerview2.setVisibility(View.GONE);
        productFestivalRecyclerview3.setVisibility(View.VISIBLE);
        productFestivalRecyclerview1.setLayoutManager(spikeDateManager);
        if (spikeAdapter == null) {
            spikeAdapter = new SpikeDateAdapter(context, list);
            productFestivalRecyclerview1.setAdapter(spikeAdapter);
        } else {
            spikeAdapter.clearSpikes();
            spikeAdapter.setSpikes(list);
        }
        spikeAdapter.setItemClickListener(new SpikeDateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /**
                 *
                 *
                 * 先查找被选中的时间菜单中是否有开启秒杀活动的时间
                 * 如果有就根据开启修改列表
                 * 没有就不变
                 * */
                Integer killStatus = spikeList.get(position).getKillStatus();
                // A day is clickable unless its kill status is 0; a null status counts as
                // clickable.
                if (killStatus == null || killStatus != 0) {
                    spikeAdapter.selectItem(position);
                    List<SpikeBean.SkTimeListBean> skTimeList = spikeAdapter.getSpikes().get(position).getSkTimeList();
                    // Clearing every slot's flag first leaves at most one slot selected: the first
                    // with status 1 or 2.
                    hasSelectableTime = false;
                    for (SpikeBean.SkTimeListBean sktb : skTimeList) {
                        sktb.setSelect(false);
                    }
                    for (int i = 0; i < skTimeList.size(); i++) {
                        if (skTimeList.get(i).getKillStatus() == 1 || skTimeList.get(i).getKillStatus() == 2) {
                            selectedTimeIndex = i;
                            hasSelectableTime = true;
                            break;
                        }
                    }
                    // Removing producType resets the category filter, so the response handler
                    // activates category button 1 as the default.
                    if(killParams!=null){
                        if(((String)killParams.get("producType"))!=null){
                            killParams.remove("producType");
                        }
                    }
                    // On a day with no selectable slot no request runs, and the previous products
                    // and selectedSpikeTime stay.
                    if (hasSelectableTime) {
                        killPage=1;
                        loadSpikeProducts(skTimeList.get(selectedTimeIndex));
                        selectedSpikeTime = skTimeList.get(selectedTimeIndex);
                        skTimeList.get(selectedTimeIndex).setSelect(true);
                    }
                    spikeTimeAdapter.setTimeList(skTimeList);
                    productFestivalRecyclerview3.smoothScrollToPosition(selectedTimeIndex);
                    spikeTimeAdapter.notifyDataSetChanged();
                    if (!hasSelectableTime) {
                        // nothing more to do when no time slot is selectable
                    }
                }
            }
        });
        //选中第一个符合条件的时间
        int selectedPosition = 0;
        // Example: day statuses [0, 0, 2, 1] give position 2; a null status is skipped, and with
        // no match the position stays 0.
        for (int i = 0; i < spikeList.size(); i++) {
            if (spikeList.get(i).getKillStatus() != null) {
                if (spikeList.get(i).getKillStatus() == 1 || spikeList.get(i).getKillStatus() == 2) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        //这里也防止真的都没有 默认选择为0
        list.get(selectedPosition).isSelect = true;
        spikeAdapter.notifyDataSetChanged();
        // Marks the first slot with status 1 or 2 in the chosen day so the slot list opens with it
        // selected.
        for (SpikeBean.SkTimeListBean sktb : list.get(selectedPosition).getSkTimeList()) {
            if (sktb.getKillStatus() == 1 || sktb.getKillStatus() == 2) {
                sktb.setSelect(true);
                break;
            }
        }
        List<SpikeBean.SkTimeListBean> skTimeList = spikeList.get(selectedPosition).getSkTimeList();
        LinearLayoutManager spikeTimeLayoutManager = new LinearLayoutManager(context);
        productFestivalRecyclerview3.setLayoutManager(spikeTimeLayoutManager);
        if (spikeTimeAdapter == null) {
            spikeTimeAdapter = new SpikeTimeListAdapter(context, skTimeList);
            productFestivalRecyclerview3.setAdapter(spikeTimeAdapter);
        } else {
            spikeTimeAdapter.clearTimeList();
            spikeTimeAdapter.updateTimeList(skTimeList);
        }
        // Slot click: slots with status 0 are ignored. Others drop the category filter, restart at
        // page 1 and load, and the grid is cleared at once so the old slot's items disappear
        // before the response.
        spikeTimeAdapter.setItemClickListener(new SpikeTimeListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (spikeTimeAdapter.getTimeList().get(position).getKillStatus() != 0) {
                    if(killParams!=null){
                        if(((String)killParams.get("producType"))!=null){
                            killParams.remove("producType");
                        }
                    }
                    killPage=1;
                    SpikeBean.SkTimeListBean sktb = spikeTimeAdapter.getTimeList().get(position);
                    selectedSpikeTime = sktb;
                    loadSpikeProducts(sktb);
                    if (killProductAdapter != null) {
                        killProductAdapter.clearProducts();
                    }
                    for (SpikeBean.SkTimeListBean sl : spikeTimeAdapter.getTimeList()) {
                        sl.setSelect(false);
                    }
                    spikeTimeAdapter.getTimeList().get(position).setSelect(true);
                    spikeTimeAdapter.notifyDataSetChanged();
                }
            }
        });
        //加载完时间按钮列表 判断有没有处于秒杀/未开始的秒杀活动，如果有就选中
        hasActiveSpike = false;
        int killSelectedPosition = 0;
        for (int i = 0; i < skTimeList.size(); i++) {
            if (skTimeList.get(i).getKillStatus() == 1 || skTimeList.get(i).getKillStatus() == 2) {
                hasActiveSpike = true;
                killSelectedPosition = i;
                break;
            }
        }
        // With no slot in status 1 or 2 no product request starts, and selectedSpikeTime keeps
        // whatever it held.
        if (hasActiveSpike) {
            loadSpikeProducts(skTimeList.get(killSelectedPosition));
            selectedSpikeTime = skTimeList.get(killSelectedPosition);
        }
    }


    /**
     * Loads the first page of a slot's products with the loading dialog and replaces the spike
     * grid with them; it returns without a request when sktb is null.
     */
    private void loadSpikeProducts(SpikeBean.SkTimeListBean sktb) {
        if (killParams == null) {
            killParams = new HashMap();
        }
        if (sktb == null) {
            return;
        }
        // The slot fields and paging keys overwrite the previous request's values; begin carries
        // the page number and size is fixed at 50.
        killParams.put("killStatus", sktb.getKillStatus());
        killParams.put("sktimeId", sktb.getSktimeId());
        killParams.put("begin",killPage );
        killParams.put("size", 50);
        killParams.put("timeStampStart", sktb.getTimeStampStart());
        killParams.put("timeStampEnd", sktb.getTimeStampEnd());
        rx.Subscription sub = apiService.getSpikeProduct(killParams)
                .doOnSubscribe(loadingHelper)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loadingHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        KillProductBean ktb = (KillProductBean) o;
                        handleKillProducts(ktb);
                    }

                    public void handleKillProducts(KillProductBean ktb) {
                        // Button state follows the request map: a producType from "1" to "8"
                        // activates just its own button, and no producType activates button 1 as
                        // the default.
                        if (killParams.get("producType") != null) {
                            classBtn1.setActivated(false);
                            classBtn2.setActivated(false);
                            classBtn3.setActivated(false);
                            classBtn4.setActivated(false);
                            classBtn5.setActivated(false);
                            classBtn6.setActivated(false);
                            classBtn7.setActivated(false);
                            classBtn8.setActivated(false);
                            classBtn9.setActivated(false);
                            if (killParams.get("producType").equals("1")) {
                                classBtn1.setActivated(true);
                            } else if (killParams.get("producType").equals("2")) {
                                classBtn2.setActivated(true);
                            } else if (killParams.get("producType").equals("3")) {
                                classBtn3.setActivated(true);
                            } else if (killParams.get("producType").equals("4")) {
                                classBtn4.setActivated(true);
                            } else if (killParams.get("producType").equals("5")) {
                                classBtn5.setActivated(true);
                            } else if (killParams.get("producType").equals("6")) {
                                classBtn6.setActivated(true);
                            } else if (killParams.get("producType").equals("7")) {
                                classBtn7.setActivated(true);
                            } else if (killParams.get("producType").equals("8")) {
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
                        // Re-enables spike paging now that page 1 is in.
                        canLoadMore = true;
                        // Finds the same first day with status 1 or 2 as showSpikeList and sets
                        // hasActiveSpike when that day has a selectable slot; this handler never
                        // clears it.
                        int selectedPosition = 0;
                        for (int i = 0; i < spikeList.size(); i++) {
                            if (spikeList.get(i).getKillStatus() != null) {
                                if (spikeList.get(i).getKillStatus() == 1 || spikeList.get(i).getKillStatus() == 2) {
                                    selectedPosition = i;
                                    break;
                                }
                            }
                        }
                        List<SpikeBean.SkTimeListBean> skTimeList = spikeList.get(selectedPosition).getSkTimeList();

                        for (int i = 0; i < skTimeList.size(); i++) {
                            if (skTimeList.get(i).getKillStatus() == 1 || skTimeList.get(i).getKillStatus() == 2) {
                                hasActiveSpike = true;
                                break;
                            }
                        }
                        // Status 1 shows the time to the end of the round and 2 the time to its
                        // start; other statuses leave the countdown as it is. Removing pending
                        // ticks before posting keeps a single tick chain. Example: a down time of
                        // 58 gives 60, so the first tick shows 00:01:00.
                        if (sktb.getKillStatus() == 1) {
                            tipsTimeTv.setText("距离本轮秒杀结束还剩:");
                            countdownHandler.removeCallbacks(countdownRunnable);
                            countdownSeconds = ktb.getDownTime() + 2;
                            countdownHandler.post(countdownRunnable);
                        } else if (sktb.getKillStatus() == 2) {
                            tipsTimeTv.setText("距离本轮秒杀开始还剩:");
                            countdownHandler.removeCallbacks(countdownRunnable);
                            countdownSeconds = ktb.getDownTime() + 2;
                            countdownHandler.post(countdownRunnable);
                        }
                        // A toast appears when page 1 of the chosen category is empty.
                        if(killPage==1 && ktb!=null && ktb.getList()!=null && ktb.getList().size()==0){
                            ToastUtils.showToast("暂无该类型商品");
                        }
                        // showSpikeProductGrid creates killProductAdapter on its first call, and
                        // the checks below read the adapter only when getList() is non-null, so it
                        // exists there.
                        if (ktb.getList() != null) {
                            showSpikeProductGrid(ktb.getList(), sktb);
                        }

                        // The loading text is blanked for a list of ten or fewer items while
                        // pageNumber is 1, and an empty list with pageNumber above 1 shows the end
                        // text instead.
                        if(ktb.getList()!=null && ktb.getList().size()<=10 && pageNumber==1){
                            if(killProductAdapter.getLoadingText()!=null){
                                killProductAdapter.getLoadingText().setText("");
                            }
                        }
                        if(ktb.getList()!=null && ktb.getList().size()==0 && pageNumber!=1){
                            if(killProductAdapter.getLoadingText()!=null){
                                killProductAdapter.getLoadingText().setText("已经滑动到底部!!");
                            }
                        }
                    }
                });
        subscriptions.add(sub);
    }
    /**
     * Shows a spike page in a five-column grid, building the adapter on the first call and
     * replacing its data later, and sets up item clicks and scroll-based paging.
     */
    private void showSpikeProductGrid(List<ProductBean> list, SpikeBean.SkTimeListBean sktb) {
        CatchGridLayoutManager layoutManager = new CatchGridLayoutManager(context, 5);
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the footer view type spans the whole row
                        switch (killProductAdapter.getItemViewType(position)) {
                            case 2:
                                return 5;
                            default:
                                return 1;
                        }
                    }
                }
        );
        if (killProductAdapter == null) {
            productFestivalRecyclerview5.setLayoutManager(layoutManager);
            killProductAdapter = new ProductFestivalAdapter(context, list, "");
            // A zero change duration makes item changes redraw without the default cross-fade;
            // stable ids are set before the adapter is attached, as RecyclerView requires.
            productFestivalRecyclerview5.getItemAnimator().setChangeDuration(0);
            killProductAdapter.setHasStableIds(true);
            productFestivalRecyclerview5.setAdapter(killProductAdapter);
        } else {
            killProductAdapter.clearProducts();
            killProductAdapter.setProducts(list);
        }
        // The listener reads the adapter's current products at click time, so it stays correct
        // after the data is replaced or extended.
        killProductAdapter.setItemClickListener(new ProductFestivalAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ProductDetailActivityV3.class);
                intent.putExtra("productId", killProductAdapter.getProducts().get(position).getProductId());
                startActivity(intent);
            }
        });
        productFestivalRecyclerview5.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests are paused while the list is dragged or settling and resumed on
                // idle; isScrolling prevents a resume with no earlier pause.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Glide.with(context).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                    {
                        if(isScrolling){
                            Glide.with(context).resumeRequests();
                        }
                        isScrolling = false;
                    }
                    break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
                // Only downward scrolls test for paging. Example: with 10 children visible, first
                // visible position 40 and 50 items, 10 + 40 >= 50, so when canLoadMore is true it
                // is cleared, killPage goes up and the next page of selectedSpikeTime is fetched.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount+firstVisibleItem>=totalItemCount && canLoadMore) {
                        canLoadMore=false;
                        killPage++;
                        if(killProductAdapter.getLoadingText()!=null){
                            killProductAdapter.getLoadingText().setText("正在加载更多!!");
                        }
                        loadSpikeTimeProducts(selectedSpikeTime);
                    }
                }
            }
        });
    }

    /**
     * Fetches the halls for a tag. The handler hides all category buttons even when the list is
     * null; a null list stops there, and an empty list swaps the top bars but leaves the hall list
     * and grid as they were.
     */
    private void loadHallList(String str) {
        rx.Subscription sub = apiService.getActivityByTag(str)
                            .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        List<ConferenceHallBean> list = (List<ConferenceHallBean>) o;
                        handleHallList(list);
                    }

                    public void handleHallList(List<ConferenceHallBean> list) {
                        classBtn1.setVisibility(View.GONE);
                        classBtn2.setVisibility(View.GONE);
                        classBtn3.setVisibility(View.GONE);
                        classBtn4.setVisibility(View.GONE);
                        classBtn5.setVisibility(View.GONE);
                        classBtn6.setVisibility(View.GONE);
                        classBtn7.setVisibility(View.GONE);
                        classBtn8.setVisibility(View.GONE);
                        classBtn9.setVisibility(View.GONE);
                        if (list == null) {
                            return;
                        }
                        topView2.setVisibility(View.GONE);
                        topView1.setVisibility(View.VISIBLE);
                        if (list != null && !list.isEmpty()) {
                            showHallList(list, str);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Activates exactly one of the nine tabs for "1" to "9"; any other string changes nothing.
     */
    private void highlightViewTab(String tag) {
        switch (tag) {
            case "1":
                view1.setActivated(true);
                view2.setActivated(false);
                view3.setActivated(false);
                view4.setActivated(false);
                view5.setActivated(false);
                view6.setActivated(false);
                view7.setActivated(false);
                view8.setActivated(false);
                view9.setActivated(false);
                break;
            case "2":
                view1.setActivated(false);
                view2.setActivated(true);
                view3.setActivated(false);
                view4.setActivated(false);
                view5.setActivated(false);
                view6.setActivated(false);
                view7.setActivated(false);
                view8.setActivated(false);
                view9.setActivated(false);
                break;
            case "3":
                view1.setActivated(false);
                view2.setActivated(false);
                view3.setActivated(true);
                view4.setActivated(false);
                view5.setActivated(false);
                view6.setActivated(false);
                view7.setActivated(false);
                view8.setActivated(false);
                view9.setActivated(false);
                break;
            case "4":
                view1.setActivated(false);
                view2.setActivated(false);
                view3.setActivated(false);
                view4.setActivated(true);
                view5.setActivated(false);
                view6.setActivated(false);
                view7.setActivated(false);
                view8.setActivated(false);
                view9.setActivated(false);
                break;
            case "5":
                view1.setActivated(false);
                view2.setActivated(false);
                view3.setActivated(false);
                view4.setActivated(false);
                view5.setActivated(true);
                view6.setActivated(false);
                view7.setActivated(false);
                view8.setActivated(false);
                view9.setActivated(false);
                break;
            case "6":
                view1.setActivated(false);
                view2.setActivated(false);
                view3.setActivated(false);
                view4.setActivated(false);
                view5.setActivated(false);
                view6.setActivated(true);
                view7.setActivated(false);
                view8.setActivated(false);
                view9.setActivated(false);
                break;
            case "7":
                view1.setActivated(false);
                view2.setActivated(false);
                view3.setActivated(false);
                view4.setActivated(false);
                view5.setActivated(false);
                view6.setActivated(false);
                view7.setActivated(true);
                view8.setActivated(false);
                view9.setActivated(false);
                break;
            case "8":
                view1.setActivated(false);
                view2.setActivated(false);
                view3.setActivated(false);
                view4.setActivated(false);
                view5.setActivated(false);
                view6.setActivated(false);
                view7.setActivated(false);
                view8.setActivated(true);
                view9.setActivated(false);
                break;
            case "9":
                view1.setActivated(false);
                view2.setActivated(false);
                view3.setActivated(false);
                view4.setActivated(false);
                view5.setActivated(false);
                view6.setActivated(false);
                view7.setActivated(false);
                view8.setActivated(false);
                view9.setActivated(true);
                break;
        }
    }

    /**
     * Draws the hall list, selects the first hall on a first load and sets up hall clicks.
     */
    private void showHallList(List<ConferenceHallBean> list, String tag) {
        killBgLl.setVisibility(View.GONE);
        productFestivalRecyclerview1.setVisibility(View.GONE);
        productFestivalRecyclerview2.setVisibility(View.VISIBLE);
        productFestivalRecyclerview3.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        productFestivalRecyclerview2.setLayoutManager(layoutManager);
        // Example: on the first hall tab the adapter is built with the list and adapterReady turns
        // false, so the clear-and-set step below is skipped. After products load adapterReady is
        // true, and the next hall tab replaces the data through clear and setHalls.
        if (hallAdapter == null) {
            adapterReady = false;
            hallAdapter = new FestivalFilterV2Adapter(context, list, tag);
            productFestivalRecyclerview2.setAdapter(hallAdapter);
        }
        if (isFirstLoad && adapterReady) {
            hallAdapter.clear();
            hallAdapter.setHalls(list);
        }
        // Hall click: clearing filterParams drops the previous hall's key and the sort, and
        // pageNumber returns to 1. During a first load the click only selects; once isFirstLoad is
        // false the grid is emptied and the hall's products load. The sort tabs go back to the
        // default.
        hallAdapter.setItemClickListener(new FestivalFilterV2Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (filterParams != null) {
                    filterParams.clear();
                    pageNumber = 1;
                }
                hallAdapter.selectView(view);
                selectedHall = hallAdapter.getHalls().get(position);
                if (!isFirstLoad) {
                    if (productGridAdapter != null && productGridAdapter.getProducts() != null) {
                        productGridAdapter.clear();
                    }
                    loadHallProducts(selectedHall);
                }
                festivalTv1.setActivated(true);
                festivalTv2.setActivated(false);
                festivalTv3.setActivated(false);
            }
        });
        // The list is non-empty here because handleHallList calls this method only for a non-empty
        // list; the first hall is loaded with the default order from page 1.
        if (isFirstLoad) {
            if (filterParams != null) {
                filterParams.clear();
                pageNumber = 1;
            }
            if (productGridAdapter != null && productGridAdapter.getProducts() != null) {
                productGridAdapter.clear();
            }
            festivalTv1.setActivated(true);
            festivalTv2.setActivated(false);
            festivalTv3.setActivated(false);
            selectedHall = hallAdapter.getHalls().get(0);
            loadHallProducts(list.get(0));
        }
    }

    /**
     * Loads the first page of a hall's products with the loading dialog and switches to the hall
     * grid. The hall supplies both the key and the value of its filter, so different halls add
     * different keys, and hall changes clear the map before calling here.
     */
    private void loadHallProducts(ConferenceHallBean con) {
        productFestivalRecyclerview5.setVisibility(View.GONE);
        productFestivalRecyclerview4.setVisibility(View.VISIBLE);
        if (filterParams == null) {
            filterParams = new HashMap<>();
        }
        // con must be non-null; its param and param name are read directly.
        filterParams.put(con.getParam(), con.getParamName());
        pageSize = 50;
        filterParams.put("rowsPerPage", pageSize);
        filterParams.put("pageNumber", pageNumber);
        rx.Subscription sub = apiService.getActProducts(filterParams)
                .doOnSubscribe(loadingHelper)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(loadingHelper, context) {
                    @Override
                    public void onNext(Object o) {
                        List<ProductBean> list = (List<ProductBean>) o;
                        handleProducts(list);
                    }

                    public void handleProducts(List<ProductBean> list) {
                        // The tab highlight follows the response rather than the click.
                        highlightViewTab(selectedTab + "");
                        // requestDone and adapterReady go true so that paging and hall-list
                        // replacement can proceed; isFirstLoad ends below so later hall clicks
                        // load at once.
                        requestDone = true;
                        adapterReady = true;
                        if (list != null) {
                            showProductGrid(list, con.getActMeetName());
                        }
                        // A full page of 50 rows sets hasMorePages; a shorter page or null clears
                        // it.
                        if (list != null && list.size() == pageSize) {
                            hasMorePages = true;
                        } else {
                            hasMorePages = false;
                        }
                        if(list != null && list.size()<=10 && pageNumber==1){
                            if(productGridAdapter.getLoadingTextView()!=null){
                                productGridAdapter.getLoadingTextView().setText("");
                            }
                        }
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }

                    // On error the dialog is dismissed and the first-load flags are released, so
                    // later hall clicks still load and a later hall list still replaces the
                    // adapter data.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        loadingHelper.dismissDialog();
                        adapterReady = true;
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                    }
                });
        subscriptions.add(sub);
    }
    /**
     * Fetches the next spike page and appends it. Unlike loadSpikeProducts it shows no loading
     * dialog and puts the spike grid back in view; it reads sktb directly, so selectedSpikeTime
     * must be set once paging begins.
     */
    private void loadSpikeTimeProducts(SpikeBean.SkTimeListBean sktb) {
        productFestivalRecyclerview5.setVisibility(View.VISIBLE);
        productFestivalRecyclerview4.setVisibility(View.GONE);
        if (killParams == null) {
            killParams = new HashMap();
        }
        killParams.put("killStatus", sktb.getKillStatus());
        killParams.put("sktimeId", sktb.getSktimeId());
        killParams.put("begin",killPage );
        killParams.put("size", 50);
        killParams.put("timeStampStart", sktb.getTimeStampStart());
        killParams.put("timeStampEnd", sktb.getTimeStampEnd());
        // requestPage records the page this request asked for. If a new slot or category resets
        // killPage to 1 in the meantime, the two differ and the error handler leaves killPage
        // alone.
        final int requestPage = killPage;
        rx.Subscription sub = apiService.getSpikeProduct(killParams)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        KillProductBean ktb = (KillProductBean) o;
                        handleKillProducts(ktb);
                    }

                    public void handleKillProducts(KillProductBean ktb) {
                        // Each next page also restarts the countdown from the fresh down time.
                        if (sktb.getKillStatus() == 1) {
                            tipsTimeTv.setText("距离本轮秒杀结束还剩:");
                            countdownHandler.removeCallbacks(countdownRunnable);
                            countdownSeconds = ktb.getDownTime() + 2;
                            countdownHandler.post(countdownRunnable);
                        } else if (sktb.getKillStatus() == 2) {
                            tipsTimeTv.setText("距离本轮秒杀开始还剩:");
                            countdownHandler.removeCallbacks(countdownRunnable);
                            countdownSeconds = ktb.getDownTime() + 2;
                            countdownHandler.post(countdownRunnable);
                        }
                        canLoadMore = true;
                        // An empty page first blanks the loading text, and the check below then
                        // shows the end text, so the end text is what remains; a non-empty page
                        // keeps the text set when the request started.
                        if (ktb.getList() != null) {
                            appendSpikeProducts(ktb.getList());
                            if (ktb.getList() != null && ktb.getList().size() <= 0) {
                                if(killProductAdapter.getLoadingText()!=null){
                                    killProductAdapter.getLoadingText().setText("");
                                }
                            }
                        }
                        if (ktb.getList() != null && ktb.getList().size() == 0) {
                            if(killProductAdapter.getLoadingText()!=null){
                                killProductAdapter.getLoadingText().setText("已经滑动到底部!!");
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Restoring the flag and the page on failure lets the next scroll to the
                        // bottom try the same page again.
                        if (killPage == requestPage) killPage--;
                        canLoadMore = true;
                    }
                });
        subscriptions.add(sub);
    }
    /**
     * Adds a page below the rows already in the spike grid; killProductAdapter exists because
     * paging starts only from that grid's own scroll listener.
     */
    private void appendSpikeProducts(List<ProductBean> list) {
        killProductAdapter.addProducts(list);
    }
    /**
     * Fetches the next hall page and appends it, without a loading dialog and without changing
     * which lists are visible.
     */
    private void loadHallProductPage(ConferenceHallBean con) {
        if (filterParams == null) {
            filterParams = new HashMap<>();
        }
        if (con != null) {
            filterParams.put(con.getParam(), con.getParamName());
        }
        filterParams.put("rowsPerPage", pageSize);
        filterParams.put("pageNumber", pageNumber);
        // Same guard as spike paging: if a sort tab or hall click resets pageNumber to 1 in the
        // meantime, it no longer equals requestPage and is not lowered.
        final int requestPage = pageNumber;
        apiService.getActProducts(filterParams)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        List<ProductBean> list = (List<ProductBean>) o;
                        handleProducts(list);
                    }

                    public void handleProducts(List<ProductBean> list) {
                        requestDone = true;
                        if (list != null) {
                            appendHallProducts(list, con.getActMeetName(), con);
                        }
                        if (list != null && list.size() == pageSize) {
                            hasMorePages = true;
                        } else {
                            hasMorePages = false;
                        }
                        if(list != null && list.size()<=10 && pageNumber==1){
                            if(productGridAdapter.getLoadingTextView()!=null){
                                productGridAdapter.getLoadingTextView().setText("");
                            }
                        }
                        // An empty page shows the end text; a non-empty page keeps the text set
                        // when the request started.
                        if (list != null && list.size() == 0) {
                            if(productGridAdapter.getLoadingTextView()!=null){
                                productGridAdapter.getLoadingTextView().setText("已经滑动到底部!!");
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // requestDone and the page are restored on failure so paging is not
                        // blocked for good and the failed page is asked for again.
                        if (pageNumber == requestPage) pageNumber--;
                        requestDone = true;
                    }
                });
    }

    /**
     * Shows the first hall page in a five-column grid; as with the spike grid, the adapter is
     * built once and later calls replace its data.
     */
    private void showProductGrid(List<ProductBean> list, String title) {
        final CatchGridLayoutManager layoutManager = new CatchGridLayoutManager(context, 5);
        layoutManager.getSpanSizeLookup();
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the footer view type spans the whole row
                        switch (productGridAdapter.getItemViewType(position)) {
                            case 2:
                                return 5;
                            default:
                                return 1;
                        }
                    }
                }
        );
        if (productGridAdapter == null) {
            productFestivalRecyclerview4.setLayoutManager(layoutManager);
            // The hall title reaches the adapter only when it is not blank and only when the
            // adapter is first built.
            if (StringUtils.isNotBlank(title)) {
                productGridAdapter = new ProductListAdapter2(context, list, title) {
                };
            } else {
                productGridAdapter = new ProductListAdapter2(context, list);
            }
            productGridAdapter.setHasStableIds(true);
            productFestivalRecyclerview4.getItemAnimator().setChangeDuration(0);
            productFestivalRecyclerview4.setAdapter(productGridAdapter);
            // The click listener is set once, at creation, and reads the adapter's current
            // products at click time.
            productGridAdapter.setItemClickListener(new ProductListAdapter2.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, ProductDetailActivityV3.class);
                    intent.putExtra("productId", productGridAdapter.getProducts().get(position).getProductId());
                    startActivity(intent);
                }
            });
        } else {
            productGridAdapter.clear();
            productGridAdapter.setProducts(list);
        }
        productFestivalRecyclerview4.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Glide.with(context).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                    {
                        if(isScrolling){
                            Glide.with(context).resumeRequests();
                        }
                        isScrolling = false;
                    }
                    break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
                // Example: with pages of 50, two pages give 100 items; 12 visible children
                // starting at position 88 give 100 >= 100, so when requestDone is true the loading
                // text is shown, pageNumber becomes 3 and loadHallProductPage runs.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount+firstVisibleItem>=totalItemCount && requestDone) {
                        productGridAdapter.getLoadingTextView().setText("正在加载更多!!");
                        requestDone = false;
                        pageNumber++;
                        loadHallProductPage(selectedHall);
                    }

                }
            }
        });
    }

    /**
     * Appends a page below the current hall grid rows.
     */
    private void appendHallProducts(List<ProductBean> list, String title, ConferenceHallBean con) {
        productGridAdapter.addProducts(list);
    }
    /**
     * Removing pending ticks stops the countdown from running and writing to views after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countdownRunnable!=null){
            countdownHandler.removeCallbacks(countdownRunnable);
        }
    }
    /**
     * One tick: shows countdownSeconds as padded h:m:s, subtracts one and reposts itself a second
     * later while time remains.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            String[] times = formatTime(countdownSeconds).split(":");
            // Parts below 10 get a leading zero. Example: 3725 gives "1:2:5", shown as 01:, 02:
            // and 05; hours of 100 or more are shown in full.
            for (int i = 0; i < times.length; i++) {
                if (i == 0) {
                    if (Integer.parseInt(times[0]) < 10) {
                        timeHouseTv.setText("0" + times[0] + ":");
                    } else {
                        timeHouseTv.setText(times[0] + ":");
                    }
                }
                if (i == 1) {
                    if (Integer.parseInt(times[1]) < 10) {
                        timeMinuteTv.setText("0" + times[1] + ":");
                    } else {
                        timeMinuteTv.setText(times[1] + ":");
                    }
                }
                if (i == 2) {
                    if (Integer.parseInt(times[2]) < 10) {
                        timeSecondTv.setText("0" + times[2]);
                    } else {
                        timeSecondTv.setText(times[2]);
                    }
                }
            }
            // The value is shown before it is lowered, so the last display is 00:00:01; once it
            // reaches 0 no further tick runs to show 00:00:00.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                countdownHandler.postDelayed(this, 1000);
            } else {
                // At zero the chain stops and, while the spike tab is selected, the spike list is
                // fetched again. That re-selects the first slot with status 1 or 2 and, through
                // handleKillProducts, starts a fresh countdown for it.
                countdownHandler.removeCallbacks(countdownRunnable);
                if (selectedTab == 1) {
                    loadSpikeData();
                }
            }
        }
    };

}

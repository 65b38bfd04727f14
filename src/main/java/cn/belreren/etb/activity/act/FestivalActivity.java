/*
 * Shows a festival promotion page: nine tab images switch between a spike list (tab 1) and
 * conference-hall lists fetched by tag (tabs 2 to 9), and picking a spike filter or a hall fills a
 * four-column product grid with sort tabs and scroll paging. Each tab click sets firstLoad and
 * starts a request. Its response highlights the tab, swaps which of the three upper lists is
 * visible and, for halls, loads the first hall's products. All product requests share queryParams,
 * which carries the hall filter, the sort keys and the rowsPerPage and pageNumber paging keys. The
 * flags firstLoad, dataReady, canLoadMore and noMoreData carry state between the responses and the
 * grid's scroll listener.
 */
package cn.belreren.etb.activity.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.double12.FestivalFilterAdapter;
import cn.belreren.etb.adapter.double12.FestivalProductAdapter;
import cn.belreren.etb.adapter.double12.SpikeAdapter;
import cn.belreren.etb.adapter.double12.SpikeFilterAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.other.SpikeBean;
import cn.belreren.etb.bean.product.ConferenceHallBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.PromotionApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FestivalActivity extends BaseActivity {

    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.product_festival_recyclerview1)
    RecyclerView productFestivalRecyclerview1;
    @BindView(R.id.product_festival_recyclerview2)
    RecyclerView productFestivalRecyclerview2;
    @BindView(R.id.product_festival_recyclerview3)
    RecyclerView productFestivalRecyclerview3;
    @BindView(R.id.product_festival_recyclerview4)
    RecyclerView productFestivalRecyclerview4;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.topLayout)
    PercentLinearLayout topLayout;
    @BindView(R.id.class_btn)
    TextView classBtn;
    @BindView(R.id.lookup)
    TextView lookup;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.conditionLayout)
    LinearLayout conditionLayout;
    @BindView(R.id.view1)
    ImageView view1;
    @BindView(R.id.view2)
    ImageView view2;
    @BindView(R.id.view3)
    ImageView view3;
    @BindView(R.id.view4)
    ImageView view4;
    @BindView(R.id.view5)
    ImageView view5;
    @BindView(R.id.view6)
    ImageView view6;
    @BindView(R.id.view7)
    ImageView view7;
    @BindView(R.id.view8)
    ImageView view8;
    @BindView(R.id.view9)
    ImageView view9;
    @BindView(R.id.recyclerview4)
    RecyclerView recyclerview4;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    /**
     * Request body shared by every product request: the selected hall's filter key, the sort keys
     * and the paging keys. It is created lazily by the first product load and cleared when a hall
     * is chosen.
     */
    private Map<String, Object> queryParams;
    private Context context;
    private PromotionApi productService;

    private TextView defaultSortView;
    private TextView sellDescView;
    private TextView priceAscView;
    private TextView priceDescView;
    private LoadingAction loadingHelper;
    /**
     * Page sent as pageNumber. Sort tab clicks and hall clicks reset it to 1, the scroll listener
     * raises it by one, and it is lowered again if that page's request fails.
     */
    private int pageNumber;
    /**
     * True while a tab's first response is pending. While it is set, showHallList replaces the
     * hall list and auto-loads the first hall; the first product response clears it.
     */
    private boolean firstLoad;
    /**
     * Rows per request. A response of exactly this size counts as a full page, and half of it (24)
     * is how far from the end the scroll listener may be when it starts the next page.
     */
    private int pageSize =48;

    private SpikeFilterAdapter rightAdapter;
    private FestivalFilterAdapter conferenceAdapter;

    private FestivalProductAdapter productGridAdapter;


    private ScreenUtils2 spacingDecoration;

    private GridLayoutManager gridLayoutManager;
    /**
     * Guards the hall-list replace in showHallList. It is false just after the hall adapter is
     * created, so the list that adapter was built with is not cleared again, and true once
     * products have arrived.
     */
    private boolean dataReady;
    /**
     * True when the last response held exactly pageSize items, false for a shorter or null list;
     * it picks the text of the bottom tip.
     */
    private boolean noMoreData;
    private boolean canScrollDown;
    /**
     * Gate for scroll paging, so only one page request is in flight at a time. Each product
     * response opens it, the scroll listener closes it when it requests a page, and that page's
     * response or error opens it again.
     */
    private boolean canLoadMore;
    /**
     * Hall whose products the grid shows. When it is set, sort tabs reload this hall; when it is
     * null, they reload through loadProducts instead.
     */
    private ConferenceHallBean selectedHall;
    private SpikeAdapter spikeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival3);
        // Views must be bound before performClick below, which runs the @OnClick handler on a
        // bound tab view.
        ButterKnife.bind(this);
        context=this;
        // One PromotionApi instance serves every request made by this page.
        productService = new RetrofitManager().create(PromotionApi.class);
        // initState has to run before the tab click below, because every load passes
        // loadingHelper.
        initState();
        // A missing tag extra gives 0, and a non-numeric one makes parseInt throw. Tags 6, 3 and 4
        // open their own tab; any other value, for example 2 or 9, opens tab 1.
        int tag = getIntent().hasExtra("tag") ? Integer.parseInt(getIntent().getStringExtra("tag")) : 0;
        if (tag==1){
            view1.performClick();
        }else if (tag==6){
            view6.performClick();
        }else if (tag==3){
            view3.performClick();
        } else if (tag==4){
            view4.performClick();
        }else {
            view1.performClick();
        }
        // Both button backgrounds are replaced only when headerImageUrl is non-empty, and
        // menuImageUrl is loaded under that same check; otherwise the layout's own backgrounds
        // stay.
        if (AppConfig.headerImageUrl!=null&&!AppConfig.headerImageUrl.isEmpty()){
            // Once Glide delivers the decoded bitmap, this target sets it as the back button's
            // background.
            SimpleTarget<Bitmap> gobackTarget = new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadBitmap(AppConfig.headerImageUrl,gobackTarget,context);
            SimpleTarget<Bitmap> menuTarget = new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadBitmap(AppConfig.menuImageUrl,menuTarget,context);
        }
    }




    /**
     * Sets paging and flags to their starting values and creates the loading helper that every
     * request passes to doOnSubscribe and to its subscriber.
     */
    private void initState() {
        pageNumber = 1;
        firstLoad = true;
        dataReady = true;
        loadingHelper = new LoadingAction(context);
        spacingDecoration = new ScreenUtils2(context, 1.0F);
    }

    /**
     * The back and menu buttons go through ClickUtils.handleClick first. Each tab click sets
     * firstLoad so that the next response rebuilds the upper list. Tab 1 loads spikes, and tabs 2
     * to 9 load halls by their number as a string. Tab 6 gives the hall list the rv2_bg
     * background, the others rv1_bg.
     */
    @OnClick({R.id.goback_btn, R.id.menu_btn,R.id.view1,R.id.view2,R.id.view3,R.id.view4,R.id.view5,R.id.view6,R.id.view7,R.id.view8,R.id.view9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.handleClick(view,this);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(view,this);
                showMenu();
                break;
            case R.id.view1:
                firstLoad = true;
                loadSpikeList();
                break;
            case R.id.view2:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallCategory("2");
                break;
            case R.id.view3:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallCategory("3");
                break;
            case R.id.view4:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallCategory("4");
                break;
            case R.id.view5:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallCategory("5");
                break;
            case R.id.view6:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv2_bg);
                loadHallCategory("6");
                break;
            case R.id.view7:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallCategory("7");
                break;
            case R.id.view8:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallCategory("8");
                break;
            case R.id.view9:
                firstLoad = true;
                productFestivalRecyclerview2.setBackgroundResource(R.color.rv1_bg);
                loadHallCategory("9");
                break;
        }
    }



    /**
     * Requests the spike list. loadingHelper runs on subscribe and results are handled on the main
     * thread; the response fills the spike lists and then highlights tab 1.
     */
    private void loadSpikeList() {
        productService.getSpikeList()
                .doOnSubscribe(loadingHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<SpikeBean>>(loadingHelper,context) {
                    @Override
                    public void onNext(List<SpikeBean> spikeBeen) {
                        onDataLoaded(spikeBeen);
                    }

                    public void onDataLoaded(List<SpikeBean> spikeBeen) {
                        showSpikeList(spikeBeen);
                        highlightTab("1");
                    }

                });

    }

    /**
     * Shows lists 1 and 3 and hides the hall list. The adapters are built only on the first call,
     * so later calls keep the list they were first built with, while the filter click listener is
     * set again on every call.
     */
    private void showSpikeList(List<SpikeBean> spikeBeen) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);

        productFestivalRecyclerview1.setVisibility(View.VISIBLE);
        productFestivalRecyclerview2.setVisibility(View.GONE);
        productFestivalRecyclerview3.setVisibility(View.VISIBLE);
        productFestivalRecyclerview1.setLayoutManager(linearLayoutManager);
        productFestivalRecyclerview3.setLayoutManager(linearLayoutManager2);
        if (spikeAdapter == null) {
            spikeAdapter = new SpikeAdapter(context,spikeBeen);
            rightAdapter = new SpikeFilterAdapter(context,spikeBeen);
            productFestivalRecyclerview1.setAdapter(spikeAdapter);
            productFestivalRecyclerview3.setAdapter(rightAdapter);
        }

        // Any filter item click reloads products; the clicked position is not read.
        rightAdapter.setItemClickListener(new SpikeFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                loadProducts(rightAdapter.getSpikes());
            }
        });
    }

    /**
     * 加载商品列表
     */
    private void loadProducts(List<SpikeBean> spikes) {
        // The request carries whatever keys queryParams already holds, plus rowsPerPage and
        // pageNumber. The response replaces the grid contents and uses an empty title.
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);
        productService.getActProducts(queryParams)
                .doOnSubscribe(loadingHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ProductBean>>(loadingHelper, context) {
                    @Override
                    public void onNext(List<ProductBean> productBeen) {
                        onDataLoaded(productBeen);
                    }

                    public void onDataLoaded(List<ProductBean> productBeen) {
                        // Setting dataReady here lets the next hall tab's showHallList replace its
                        // hall list.
                        dataReady = true;
                        showProductGrid(productBeen, "");
                        if (firstLoad) {
                            firstLoad = false;
                        }
                        // Example: a 48-item response sets noMoreData, while a 30-item or null
                        // response clears it.
                        if (productBeen!=null&&productBeen.size() == pageSize) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                    }
                });
    }

    private void loadHallCategory(final String tag) {
        // Fetches the halls for a tab tag and records the subscription in subscriptions.
        Subscription subscription = productService.getActivityByTag(tag)
                .doOnSubscribe(loadingHelper)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ConferenceHallBean>>(loadingHelper, context) {
                    @Override
                    public void onNext(List<ConferenceHallBean> conferenceHalls) {
                        onDataLoaded(conferenceHalls);
                    }

                    public void onDataLoaded(List<ConferenceHallBean> conferenceHalls) {
                        // The tab is highlighted and the spike filter list is hidden even when the
                        // hall list comes back empty.
                        highlightTab(tag);
                        if (!tag.equals("1")){
                            productFestivalRecyclerview3.setVisibility(View.GONE);
                        }else {
                            productFestivalRecyclerview3.setVisibility(View.VISIBLE);
                        }
                        // An empty or null list stops here and leaves the lists shown by the
                        // previous tab in place. This check also guarantees that showHallList can
                        // read element 0.
                        if (conferenceHalls == null || conferenceHalls.isEmpty()) {
                            return;
                        }
                        showHallList(conferenceHalls,tag);
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Marks exactly the view for the given tag as activated and clears the other eight; a tag
     * outside "1" to "9" changes nothing.
     */
    private void highlightTab(String tag) {
         switch (tag){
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
     * Shows only the hall list. Trace: on the first hall tab the adapter is created with mainHall
     * and dataReady is set false, so the replace block is skipped; because firstLoad is set, the
     * first hall loads, and its product response sets dataReady true and firstLoad false. On a
     * later tab, firstLoad and dataReady are both true, so the adapter's halls are replaced and
     * the first hall loads again. The title reaches the adapter only when the adapter is created.
     */
    private void showHallList(List<ConferenceHallBean> mainHall, final String title) {
        productFestivalRecyclerview1.setVisibility(View.GONE);
        productFestivalRecyclerview2.setVisibility(View.VISIBLE);
        productFestivalRecyclerview3.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        productFestivalRecyclerview2.setLayoutManager(linearLayoutManager);
        if (conferenceAdapter == null) {
            dataReady = false;
            conferenceAdapter = new FestivalFilterAdapter(context,mainHall,title);
            productFestivalRecyclerview2.setAdapter(conferenceAdapter);
        }

        if (firstLoad && dataReady) {
            conferenceAdapter.clear();
            conferenceAdapter.setHalls(mainHall);
        }


        // A hall click drops all earlier filter and sort keys, restarts at page 1, loads that hall
        // and marks the first sort tab as active. It relies on productGridAdapter, which exists
        // only after a product response has reached showProductGrid.
        conferenceAdapter.setItemClickListener(new FestivalFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(queryParams!=null){
                    queryParams.clear();
                    pageNumber = 1;
                }
                conferenceAdapter.selectView(view);
                selectedHall = conferenceAdapter.getHalls().get(position);
                loadHallProducts(selectedHall);
                productGridAdapter.getFirstTabView().setActivated(true);
                productGridAdapter.getSecondTabView().setActivated(false);
                productGridAdapter.getThirdTabView().setActivated(false);
                productGridAdapter.getFourthTabView().setActivated(false);
            }
        });
        // mainHall has at least one element here, because loadHallCategory returns on an empty
        // list. selectedHall is set so that later sort tabs and scroll pages use this hall.
        if (firstLoad) {
            if (queryParams != null)
                queryParams.clear();
            selectedHall = conferenceAdapter.getHalls().get(0);
            loadHallProducts(mainHall.get(0));
        }
    }

    /**
     * Adds the hall's own filter key (getParam mapped to getParamName) to queryParams, resets
     * pageSize to 48, and replaces the grid with the response under the hall's getActMeetName
     * title. The response opens canLoadMore, which enables scroll paging.
     */
    private void loadHallProducts(final ConferenceHallBean hall) {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        queryParams.put(hall.getParam(), hall.getParamName());
        pageSize = 48;
        queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);
        Subscription subscription = productService.getActProducts(queryParams)
                .doOnSubscribe(loadingHelper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ProductBean>>(loadingHelper, context) {
                    @Override
                    public void onNext(List<ProductBean> productBeen) {
                        onDataLoaded(productBeen);
                    }

                    public void onDataLoaded(List<ProductBean> productBeen) {
                        canLoadMore = true;
                        showProductGrid(productBeen, hall.getActMeetName());
                        dataReady = true;
                        if (firstLoad) {
                            firstLoad = false;
                        }
                        if (productBeen!=null&&productBeen.size() == pageSize) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Requests the page held in pageNumber and appends it to the grid. No loadingHelper is given
     * here, so this request does not run the helper that the other loads use. A null hall adds no
     * filter key.
     */
    private void loadProductPage(final ConferenceHallBean hall) {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        if (hall != null){
            queryParams.put(hall.getParam(), hall.getParamName());
        }
      queryParams.put("rowsPerPage", pageSize);
        queryParams.put("pageNumber", pageNumber);
        // Captured so the error path rolls back only if no other request has changed pageNumber in
        // the meantime. Example: page 3 fails while pageNumber is still 3, so it drops to 2 and
        // the next scroll asks for page 3 again.
        final int requestPage = pageNumber;
        productService.getActProducts(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<ProductBean>>(context) {
                    @Override
                    public void onNext(List<ProductBean> productBeen) {
                        onDataLoaded(productBeen);
                    }

                    public void onDataLoaded(List<ProductBean> productBeen) {
                        canLoadMore = true;
                        // A null list is not appended, but it still clears noMoreData below.
                        if (productBeen != null) {
                            updateProductGrid(productBeen, hall.getActMeetName(), hall);
                        }
                        if (productBeen!=null&&productBeen.size() == pageSize) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // canLoadMore and the page are restored after an error so that scrolling
                        // can request the same page again.
                        super.onError(throwable);
                        if (pageNumber == requestPage) pageNumber--;
                        canLoadMore = true;
                    }
                });
    }

    /**
     * 显示商品列表
     */
    private void showProductGrid(List<ProductBean> products, final String title) {
        // One grid layout manager with four columns is reused. Position 0 spans all four columns
        // and every other position takes one, so each later row holds four products.
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(context, 4);
        }

        gridLayoutManager.getSpanSizeLookup();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (position != 0) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        // On the first call the adapter is created and the four sort tab listeners are registered
        // once; later calls only replace the title and the products.
        if (productGridAdapter == null) {
            productFestivalRecyclerview4.setLayoutManager(gridLayoutManager);
            productGridAdapter = new FestivalProductAdapter(context,products,title) {
            };
            productFestivalRecyclerview4.setAdapter(productGridAdapter);
            // Sort tabs: the first removes both sort keys, the second sets sellOrder DESC, the
            // third sets productPriceOrder ASC and the fourth sets productPriceOrder DESC. Each
            // tab removes the other key, so at most one sort key is sent. All four assume
            // queryParams exists, which holds once a product request has run.
            productGridAdapter.setFirstTabListener(new FestivalProductAdapter.FirstTabListener() {
                @Override
                public void onTabClick(TextView tabView, int position) {
                    defaultSortView = tabView;
                    // These casts hold because only the strings "ASC" and "DESC" are stored under
                    // the two sort keys.
                    if (StringUtils.isNotBlank((String) queryParams.get("sellOrder"))) {
                        queryParams.remove("sellOrder");
                    }
                    if (StringUtils.isNotBlank((String) queryParams.get("productPriceOrder"))) {
                        queryParams.remove("productPriceOrder");
                    }
                    // Every sort change restarts from page 1 and reloads the selected hall, or the
                    // spike products when no hall is selected.
                    pageNumber = 1;
                    if (selectedHall != null) {
                        loadHallProducts(selectedHall);
                    } else {
                        loadProducts(rightAdapter.getSpikes());
                    }
                }
            });
            productGridAdapter.setSecondTabListener(new FestivalProductAdapter.SecondTabListener() {
                @Override
                public void onTabClick(TextView tabView, int position) {
                    sellDescView = tabView;
                    if (StringUtils.isNotBlank((String) queryParams.get("productPriceOrder"))) {
                        queryParams.remove("productPriceOrder");
                    }
                    pageNumber = 1;
                    queryParams.put("sellOrder", "DESC");
                    if (selectedHall != null) {
                        loadHallProducts(selectedHall);
                    } else {
                        loadProducts(rightAdapter.getSpikes());
                    }
                }
            });
            productGridAdapter.setThirdTabListener(new FestivalProductAdapter.ThirdTabListener() {
                @Override
                public void onTabClick(TextView tabView, int position) {
                    priceAscView = tabView;
                    if (StringUtils.isNotBlank((String) queryParams.get("sellOrder"))) {
                        queryParams.remove("sellOrder");
                    }
                    pageNumber = 1;
                    queryParams.put("productPriceOrder", "ASC");
                    if (selectedHall != null) {
                        loadHallProducts(selectedHall);
                    } else {
                        loadProducts(rightAdapter.getSpikes());
                    }
                }
            });
            productGridAdapter.setFourthTabListener(new FestivalProductAdapter.FourthTabListener() {
                @Override
                public void onTabClick(TextView tabView, int position) {
                    priceDescView = tabView;
                    if (StringUtils.isNotBlank((String) queryParams.get("sellOrder"))) {
                        queryParams.remove("sellOrder");
                    }
                    pageNumber = 1;
                    queryParams.put("productPriceOrder", "DESC");
                    if (selectedHall != null) {
                        loadHallProducts(selectedHall);
                    } else {
                        loadProducts(rightAdapter.getSpikes());
                    }
                }
            });
        } else {
            productGridAdapter.setTitle(title);
            productGridAdapter.clear();
            productGridAdapter.setProducts(products);
        }
        // Each call adds another scroll listener; listeners added by earlier calls are not removed
        // here.
        productFestivalRecyclerview4.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                // Last adapter position, compared against the last visible position.
                int itemCount = productGridAdapter.getItemCount() - 1;
                // 接近底部时加载下一页
                if (canLoadMore && !canScrollDown && (lastVisibleItemPosition + pageSize / 2) >= itemCount) {
                    // Reached only when paging is open, the list cannot scroll further down, and
                    // the last visible position is within pageSize / 2 of the end. Example: with
                    // 49 items the last position is 48, so once the bottom is reached any last
                    // visible position from 24 on qualifies. Closing canLoadMore first stops
                    // further scroll events from requesting the same page.
                    canLoadMore = false;
                    pageNumber += 1;
                    loadProductPage(selectedHall);
                }
                // At the bottom of the list, the tip shows the bottom-reached text when the last
                // response was short and the loading text when it was a full page; elsewhere the
                // tip is hidden.
                if(!noMoreData&&!canScrollDown&&lastVisibleItemPosition==lastVisibleItemPosition){
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsTv.setText("已经滑动到底部!!");
                }else if(noMoreData&&!canScrollDown&&lastVisibleItemPosition==lastVisibleItemPosition){
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsTv.setText("正在加载更多!!");
                }else {
                    tipsTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 滚动时追加商品
     */
    private void updateProductGrid(List<ProductBean> products, String title, ConferenceHallBean conferenceHall) {
        // Used for scroll pages: the span rule is set again as in showProductGrid, and the
        // products are appended instead of replacing the list. It needs productGridAdapter, which
        // exists once showProductGrid has run.
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(context, 4);
        }

        gridLayoutManager.getSpanSizeLookup();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (position != 0) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });

        productGridAdapter.setTitle(title);
        productGridAdapter.addProducts(products);
    }
}

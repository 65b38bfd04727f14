/*
 * Shows a product list in a RecyclerView, fetching 50-item pages from PromotionApi, and opens
 * DrawingActivity with an item's path when one of the item's child views is clicked. onCreateView
 * resets the shared query map, builds the adapters and requests the first page. fetchProducts
 * serves two modes: paged loading (sort 0, driven by the adapters' load-more callbacks and
 * appended to the list) and one-shot price-sorted lists (sorts 1 to 3), which are cached per sort
 * and shown again without a request while the cache is non-empty. The page counter doubles as an
 * end flag: markLoadEnd sets it to -1, which blocks further page requests and adds an end footer.
 * Each request's Subscription is kept so onDestroyView can cancel it.
 */
package cn.belreren.etb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.buy.ProductFilterAdapter;
import cn.belreren.etb.adapter.buy.ProductFilterGAdapter;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.BrandApi;
import cn.belreren.etb.api.PromotionApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.randomheart.DrawingActivity;
import cn.belreren.etb.utils.ScreenUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class RandomBrowseFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String argParam;
    private Context context;
    private PromotionApi productService;
    /**
     * Query map sent with every product request. It is static, so all instances share one map;
     * onCreateView replaces it with begin 1 and size 50, and sorts 2 and 3 add a pricesort key to
     * it.
     */
    private static HashMap<String, Object> params;
    private BrandApi filterService;
    private LoadingAction loadingTransformer;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ProductFilterAdapter filterAdapter;
    private ProductFilterGAdapter gridAdapter;
    private static int firstPage = 1;
    /**
     * Last requested page for sort 0: 0 before the first request, incremented before each one, and
     * -1 once markLoadEnd has run.
     */
    private int page = 0;
    private int pendingCount = 0;
    //缓存数据, 若缓存中已存现则直接切换为从缓存加载
    private List<BuyProduct> defaultProducts;
    private List<BuyProduct> ascProducts;
    private List<BuyProduct> descProducts;
    private List<Subscription> subscriptions;
    private boolean setupDone = false;
    /**
     * Nothing in this class assigns it, so it stays 0 and onCreateView always starts with paged
     * loading.
     */
    private static int sortType = 0;
    @BindView(R.id.f_buy_products_rv)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the optional "param1" argument; it stays null when the fragment was created
            // without arguments.
            argParam = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_random_browse, container,false);
        ButterKnife.bind(this, view);
        // The map, the services, the loading action and the subscription list must exist before
        // initialize and fetchProducts, because the adapter receives the subscription list and the
        // first fetch writes into params.
        params = new HashMap<>();
        params.put("begin", "1");
        params.put("size", "50");
        productService = new RetrofitManager().create(PromotionApi.class);
        filterService = new RetrofitManager().create(BrandApi.class);
        loadingTransformer = new LoadingAction(context);
        subscriptions = new ArrayList<>();
        initialize();
        // With sortType 0 and page 0, this first call sends begin "1".
        fetchProducts(sortType);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops pending responses from reaching handlers that update the adapters
        // after the view is gone.
        for (Subscription s : subscriptions) {
            s.unsubscribe();
        }
        subscriptions.clear();
    }

    // 加载产品数据
    private void fetchProducts(final int sort) {
        switch (sort) {
            case 0:
                // -1 means markLoadEnd already ran, so no further page is requested.
                if(page == -1){
                    return;
                }
                // Pre-increment: page starts at 0, so the first sort-0 request sends begin "1",
                // and the next one sends "2".
                params.put("begin", "" + ++page);
                break;
            case 1:
                // A non-empty cached list is shown directly and no request is made; a null or
                // empty cache falls through to a network request.
                if (defaultProducts != null && !defaultProducts.isEmpty()) {
                    showProducts(defaultProducts);
                    return;
                }
                break;
            case 2:
                if (ascProducts != null && !ascProducts.isEmpty()) {
                    showProducts(ascProducts);
                    return;
                }
                // The key stays in the shared map after this request, so later requests that use
                // the same map also carry it.
                params.put("pricesort", "asc");
                break;
            case 3:
                if (descProducts != null && !descProducts.isEmpty()) {
                    showProducts(descProducts);
                    return;
                }
                params.put("pricesort", "desc");
                break;
        }
        Subscription subscription;
        // Sort 0 runs without the loading indicator so paging stays quiet; the other sorts attach
        // loadingTransformer to the subscription and to the subscriber.
        if (sort == 0) {
            subscription = productService.getProductList(params)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<BuyProduct>>(context) {
                        @Override
                        public void onNext(List<BuyProduct> buyProducts) {
                            handleProducts(buyProducts);
                        }

                        @Override
                        public void dismissLoading() {
                            super.dismissLoading();
                            // Whenever ApiSubscriber calls dismissLoading, markLoadEnd also runs,
                            // which sets page to -1 and adds footers.
                            markLoadEnd();
                        }

                        public void handleProducts(List<BuyProduct> buyProducts) {
                            // An empty or null page means the server has nothing more, so loading
                            // is marked as ended.
                            if (buyProducts == null || buyProducts.isEmpty()) {
                                markLoadEnd();
                            } else {
                                if (sort == 0) {
                                    appendProducts(buyProducts);
                                } else {
                                    switch (sort) {
                                        case 1:
                                            defaultProducts = buyProducts;
                                            break;
                                        case 2:
                                            ascProducts = buyProducts;
                                            break;
                                        case 3:
                                            descProducts = buyProducts;
                                            break;
                                    }
                                    showProducts(buyProducts);
                                }
                            }
                        }
                    });
        } else {
            subscription = productService.getProductList(params)
                    .doOnSubscribe(loadingTransformer)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<List<BuyProduct>>(loadingTransformer, context) {
                        @Override
                        public void onNext(List<BuyProduct> buyProducts) {
                            handleProducts(buyProducts);
                        }

                        @Override
                        public void dismissLoading() {
                            super.dismissLoading();
                            markLoadEnd();
                        }

                        public void handleProducts(List<BuyProduct> buyProducts) {
                            if (buyProducts == null || buyProducts.isEmpty()) {
                                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The tip view is
                                // inflated with a 50 dp top margin, centred, and given the
                                // no-products prompt text.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                                params.setMargins(0, ScreenUtils2.dpToPx(RandomBrowseFragment.this.context, 50.0F), 0, 0);
                                params.gravity = Gravity.CENTER;
                                View view = LayoutInflater.from(RandomBrowseFragment.this.context)
                                        .inflate(R.layout.layout_no_order_tips, null);
                                Button btFindOther = (Button) view.findViewById(R.id.btn_orderno_other);
                                btFindOther.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                TextView tvPrompt = (TextView) view.findViewById(R.id.tv_order_no_tip1);
                                tvPrompt.setText("暂无相关产品");
                                view.setLayoutParams(params);
                            } else {
                                // A non-empty result is stored in the cache slot for its sort, so
                                // the next request for that sort is answered from memory.
                                if (sort == 0) {
                                    appendProducts(buyProducts);
                                } else {
                                    switch (sort) {
                                        case 1:
                                            defaultProducts = buyProducts;
                                            break;
                                        case 2:
                                            ascProducts = buyProducts;
                                            break;
                                        case 3:
                                            descProducts = buyProducts;
                                            break;
                                    }
                                    showProducts(buyProducts);
                                    // 50 matches the size sent in params, so a shorter list is the
                                    // last one; for example, 37 items shows the list and then ends
                                    // loading.
                                    if (buyProducts.size() < 50) {
                                        markLoadEnd();
                                    }
                                }
                            }
                        }
                    });
        }
        // Only network requests reach this point, because every cache hit returned earlier.
        subscriptions.add(subscription);
    }

    private void showProducts(List<BuyProduct> products) {
        // Both adapters get the same list instance and replace their contents with it.
        filterAdapter.setNewData(products);
        gridAdapter.setNewData(products);
    }

    /**
     * 仅应用于sort=0, 即加载更多
     */
    private void appendProducts(List<BuyProduct> products) {
        // Only the list adapter receives appended rows. loadMoreComplete re-arms its load-more
        // callback for the next page.
        filterAdapter.addData(products);
        filterAdapter.notifyDataSetChanged();
        filterAdapter.loadMoreComplete();
    }

    private void markLoadEnd() {
        page = -1; //结束标志
        // Ensures the adapters exist before loadMoreEnd and addFooterView are called on them.
        if (!setupDone) {
            initAdapters();
        }
        filterAdapter.loadMoreEnd();
        // Each call inflates a fresh end view and adds it as a footer to both adapters.
        filterAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.activity_buy_productfilter_emptyview, null));
        gridAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.activity_buy_productfilter_emptyview, null));
    }

    private void initialize() {
        initAdapters();
    }

    private void initAdapters() {
        // Setting the flag first means markLoadEnd will not rebuild the adapters again.
        setupDone = true;
        // The list adapter is given the fragment's subscription list, the same list that
        // onDestroyView unsubscribes and clears.
        filterAdapter = new ProductFilterAdapter(new ArrayList<BuyProduct>(), subscriptions);
        gridAdapter = new ProductFilterGAdapter(new ArrayList<BuyProduct>());
        filterAdapter.setEnableLoadMore(true);
        gridAdapter.setEnableLoadMore(true);
        // For the list adapter, this listener is replaced by the path-opening listener set at the
        // end of this method.
        filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                filterAdapter.getData().get(position).getProductId();
            }
        });
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                gridAdapter.getData().get(position).getProductId();
            }
        });
        filterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the request once page is -1; fetchProducts also rejects -1 itself.
                if (page != -1)
                    fetchProducts(0);
            }
        });

        gridAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(page != -1)
                    fetchProducts(0);
            }
        });
        linearLayoutManager = new LinearLayoutManager(context);
        gridLayoutManager = new GridLayoutManager(context, 2);
        // Only the linear layout with the list adapter is attached; the two-column grid manager
        // and the grid adapter are built but not set on the view.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(filterAdapter);
        linearLayoutManager = new LinearLayoutManager(context);
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(filterAdapter);

        filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's path is handed to DrawingActivity as the "path" extra.
                String path = filterAdapter.getData().get(position).getPath();
                Intent intent=new Intent(RandomBrowseFragment.this.getActivity(), DrawingActivity.class);
                intent.putExtra("path",path);
                startActivity(intent);
            }
        });
    }


}

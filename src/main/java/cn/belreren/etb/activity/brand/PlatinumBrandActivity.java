/*
 * Shows platinum brands as a paged two-column grid below a header image, with a side list of first
 * letters that filters the grid. initViews builds both lists and starts the brand and letter
 * requests; tapping a letter stores it, resets to page 1 and reloads. The letter click, the
 * load-more callback and the brand result handler share the fields letter, page and noMoreData.
 * Page 1 replaces the list, later pages append, and an empty or null result stops further paging.
 */
package cn.belreren.etb.activity.brand;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.adapter.design.LetterStateAdapter;
import cn.belreren.etb.adapter.product.PlatinumBrandAdapter;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.bean.product.LetterState;
import cn.belreren.etb.bean.product.PlatinumBrand;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.widget.LoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 白金品牌分类
 */
public class PlatinumBrandActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    @BindView(R.id.rv_letter)
    RecyclerView rvLetter;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private LoadingView loadingView;
    private LoadingAction progressAction;

    private PlatinumBrandAdapter brandAdapter;
    private LetterStateAdapter letterAdapter;

    private ProductBrandApi brandApi;

    /**
     * One-based. Page 1 means the list is replaced and the progress action runs on subscribe.
     */
    private int page = 1;
    private int pageSize = 20;
    private String letter = "";
    /**
     * Set once a page comes back empty or null. After that, onLoadMore does nothing until a letter
     * tap resets it.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        setContentView(R.layout.activity_platinum_brand);
        // Binding must come before initViews, which uses backBtn, rvBrand and rvLetter.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatinumBrandActivity.this.finish();
            }
        });

        loadingView = new LoadingView(this);
        progressAction = new LoadingAction(this);
        brandApi = new RetrofitManager().create(ProductBrandApi.class);
        gridLayoutManager = new GridLayoutManager(this, 2);
        // The grid has two spans. Items of view type 100003 take one span each, so two sit side by
        // side; type 100004 and every other type take the full row. The lookup reads brandAdapter,
        // which is assigned below before the RecyclerView gets this layout manager.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(brandAdapter.getItemViewType(position) == 100003) {
                    return 1;
                }
                if (brandAdapter.getItemViewType(position) == 100004) {
                    return 2;
                }
                return 2;
            }
        });

        // Full-width header; adjustViewBounds with wrap-content height lets the image keep its
        // aspect ratio.
        ImageView headView = new ImageView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setAdjustViewBounds(true);
        headView.setLayoutParams(layoutParams);
        headView.setImageResource(R.drawable.ic_platinum_bg);

        brandAdapter = new PlatinumBrandAdapter(this, new ArrayList<>());
        // renderBrands later calls showEnd on this same LoadingView when paging stops.
        brandAdapter.setLoadingView(loadingView);
        brandAdapter.setHeaderView(headView);
        rvBrand.setLayoutManager(gridLayoutManager);
        rvBrand.setAdapter(brandAdapter);

        letterAdapter = new LetterStateAdapter( new ArrayList<>());
        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped letter as selected, then restarts paging from page 1 with
                // the new letter so the next result replaces the list.
                letter=letterAdapter.getItem(position).getLetter();
                for (LetterState letterState : letterAdapter.getData()) {
                    letterState.setSelect(false);
                }
                letterAdapter.getItem(position).setSelect(true);
                letterAdapter.notifyDataSetChanged();
                page = 1;
                noMoreData = false;
                loadBrands();
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        rvLetter.setLayoutManager(linearLayoutManager);
        rvLetter.setAdapter(letterAdapter);
        // Both requests start at once; the first brand request goes out with letter still at its
        // initial value.
        loadBrands();
        loadLetters();
    }

    private void loadBrands() {
        // Only page 1 runs progressAction on subscribe; later pages run a no-op action instead.
        brandApi.getVipBrands(letter,page,pageSize)
                .doOnSubscribe(page == 1 ? progressAction : new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<PlatinumBrand>>(progressAction, this) {
                    @Override
                    public void onNext(List<PlatinumBrand> platinumBrands) {
                        renderBrands(platinumBrands);
                    }

                    public void renderBrands(List<PlatinumBrand> platinumBrands) {
                        // A null list is handled in the else branch below: paging stops and the
                        // end marker shows.
                        if (platinumBrands != null) {
                            if (page == 1) {
                                // An empty first page clears the list and marks the end of the
                                // data. A non-empty one replaces the current list.
                                if (platinumBrands.size() == 0) {
                                    brandAdapter.brands.clear();
                                    noMoreData = true;
                                    loadingView.showEnd();
                                } else {
                                    brandAdapter.brands.clear();
                                    brandAdapter.brands.addAll(platinumBrands);
                                }
                                // The load-more listener is set only once, after the first page-1
                                // response, so scrolling cannot ask for page 2 before page 1 has
                                // answered. Example: page 1 returns 20 brands, scrolling calls
                                // onLoadMore, page becomes 2 and loadBrands appends. If page 2
                                // returns none, noMoreData becomes true and further calls are
                                // ignored.
                                if (brandAdapter.loadMoreListener == null) {
                                    brandAdapter.setOnLoadMoreListener(new BaseAdapter2.LoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            if (!noMoreData) {
                                                page++;
                                                loadBrands();
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (platinumBrands.size() == 0) {
                                    noMoreData = true;
                                    loadingView.showEnd();
                                } else {
                                    brandAdapter.brands.addAll(platinumBrands);
                                }
                            }
                            // Refreshes the whole grid after any non-null result, including the
                            // case where the list was cleared to empty.
                            brandAdapter.notifyDataSetChanged();
                        } else {
                            noMoreData = true;
                            loadingView.showEnd();
                        }
                    }

                });
    }

    private void loadLetters() {
        // Letters are fetched once with no progress action; the brand grid does not wait for them.
        brandApi.getBrandFirstLetters().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<String>>(this) {
                    @Override
                    public void onNext(List<String> letters) {
                        renderLetters(letters);
                    }

                    public void renderLetters(List<String> letters) {
                        // Each letter is wrapped as unselected and appended with addData, so the
                        // list starts with nothing selected.
                        List<LetterState> letterState=new ArrayList<>();
                        for (String letter1 : letters) {
                            LetterState l=new LetterState();
                            l.setLetter(letter1);
                            l.setSelect(false);
                            letterState.add(l);
                        }
                        letterAdapter.addData(letterState);
                        letterAdapter.notifyDataSetChanged();
                    }
                });
    }
}

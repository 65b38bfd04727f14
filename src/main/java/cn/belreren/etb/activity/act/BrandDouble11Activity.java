/*
 * Shows a grid of brands fetched from the server and opens a brand's detail screen when one is
 * tapped. onCreate binds the views, builds the API service and loading helper, swaps in the header
 * button images, then requests the brand list once. The result is kept in beanList; setupBrandList
 * builds the adapter and grid the first time and later only hands the adapter the new list. A null
 * result shows a toast and closes the screen instead.
 */
package cn.belreren.etb.activity.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.api.BrandApi;
import cn.belreren.etb.adapter.double12.BrandDouble11Adapter;
import cn.belreren.etb.bean.double11.BrandBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

/**
 * 品牌
 */
public class BrandDouble11Activity extends BaseActivity {


    /**
     * Both apiService and lifecycleProvider are created in initBackgrounds, so that call must come
     * before loadBrands.
     */
    private BrandApi apiService;
    private LoadingAction lifecycleProvider;
    /**
     * Set to the activity itself in onCreate; used for Glide loads, the API subscriber and
     * intents.
     */
    private Context context;

    @BindView(R.id.brand_rv)
    RecyclerView brandRv;
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;

    private BrandDouble11Adapter adapter;
    /**
     * Latest list from the server; setupBrandList reads it rather than taking a parameter.
     */
    private List<BrandBean> beanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double11_brand);
        // Binding must happen before initBackgrounds, whose Glide callbacks write to gobackBtn and
        // menuBtn.
        ButterKnife.bind(this);
        context = this;

        // Order matters: loadBrands subscribes through apiService and lifecycleProvider, which are
        // still null until initBackgrounds runs.
        initBackgrounds();

        loadBrands();
    }

    private void initBackgrounds() {
        apiService = new RetrofitManager().create(BrandApi.class);
        lifecycleProvider = new LoadingAction(context);

        // Both images are loaded only when the header URL is non-empty; the menu URL itself is not
        // checked here.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> backgroundTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // Wraps the bitmap with the activity's resources so it is scaled for screen
                    // density, replacing the button background once Glide delivers it.
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, backgroundTarget, context);

            SimpleTarget<Bitmap> menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }
    }

    /**
     * Both buttons pass the view to ClickUtils.handleClick first, then either close the screen or
     * call openMenu from BaseActivity.
     */
    @OnClick({R.id.goback_btn, R.id.menu_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.goback_btn) {
            ClickUtils.handleClick(view, context);
            finish();
        } else if (id == R.id.menu_btn) {
            ClickUtils.handleClick(view, context);
            openMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadBrands() {
        // lifecycleProvider is called on subscribe and passed to the subscriber; results are
        // delivered on the main thread, so onNext may touch views.
        apiService.getBrandList()
                .doOnSubscribe(lifecycleProvider)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<BrandBean>>(lifecycleProvider, context) {
                    @Override
                    public void onNext(List<BrandBean> list) {
                        handleBrands(list);
                    }

                    public void handleBrands(List<BrandBean> list) {
                        // Only a null list closes the screen; an empty list still reaches
                        // setupBrandList and shows an empty grid.
                        if (list == null) {
                            ToastUtils.showToast("暂无数据");
                            finish();
                            return;
                        }
                        beanList = list;
                        setupBrandList();
                    }
                });
    }

    private void setupBrandList() {
        // The adapter, layout manager and click listener are built only on the first result; later
        // results just replace the adapter's list.
        if (adapter == null) {
            adapter = new BrandDouble11Adapter(beanList, context);
            // Three columns: items of view type 1 take one span (three per row), any other type
            // takes all three spans and fills its row.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    if (type != 1) {
                        return 3;
                    } else return 1;
                }
            });

            adapter.setOnItemClickListener(new BrandDouble11Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, BrandDetailDouble11Activity.class);
                    // Reads the brand from the adapter's own list, so the id matches the item
                    // shown at the tapped position.
                    intent.putExtra("brandId", adapter.getBrandList().get(position).brandId);
                    startActivity(intent);
                }
            });
            brandRv.setLayoutManager(layoutManager);
            brandRv.setAdapter(adapter);
        } else {
            adapter.setBrandList(beanList);
        }
    }


}

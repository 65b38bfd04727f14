/*
 * Shows international brands in a two-column grid, with data from getBrandsV2. onCreate binds the
 * views and, when AppConfig.headerImageUrl is non-empty, loads images into the back and menu
 * button backgrounds. It then creates the loading action, the API service and a RefreshDialog
 * whose refresh callback re-runs loadBrands, and calls loadBrands once. Each non-null result goes
 * to renderBrands, which builds the adapter and grid only on the first call. A scroll listener
 * shows tipsTv whenever the list can scroll no further down.
 */
package cn.belreren.etb.activity.brand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.other.InternationalAdapterV2;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.bean.other.InternationalBrandBeanV2;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.widget.dialog.RefreshDialog;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InternationalBrandActivityV2 extends BaseActivity {

    private static String pageTag = "International";

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ProductBrandApi brandService;
    private Context context;
    private InternationalAdapterV2 adapter;

    @BindView(R.id.tips_tv)
    TextView tipsTv;

    /**
     * Holds the last downward-scroll check, written by the scroll listener in renderBrands.
     */
    private boolean canScrollDown;

    private Handler handler;

    private LoadingAction transformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_brandv2);
        ButterKnife.bind(this);

        handler = new Handler();
        context = this;

        // The menu image is also loaded only inside this check, so both buttons keep their default
        // backgrounds when headerImageUrl is null or empty.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget<Bitmap> backTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Glide delivers a Bitmap, which is wrapped in a BitmapDrawable with the
                    // activity's resources so it can serve as a background.
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };

            GlideUtils.loadInto(AppConfig.headerImageUrl, backTarget, context);

            SimpleTarget<Bitmap> menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };

            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }

        // Created before loadBrands because the request chain passes it to doOnSubscribe and to
        // the ApiSubscriber.
        transformer = new LoadingAction(context);

        brandService = new RetrofitManager().create(ProductBrandApi.class);

        // The dialog's refresh callback simply repeats the same request; the dialog is also passed
        // to each request's ApiSubscriber.
        refreshDialog = new RefreshDialog(new RefreshDialog.Listener() {
            @Override
            public void onRefresh() {
                loadBrands();
            }
        }, context);

        loadBrands();
    }

    private void loadBrands() {
        Map<String, Object> map = new HashMap<>();
        // Only the first page is requested, with 3 rows per page.
        map.put("rowsPerPage", 3);
        map.put("pageNumber", 1);

        Subscription s = brandService
                .getBrandsV2(map)
                .doOnSubscribe(transformer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<InternationalBrandBeanV2>>(refreshDialog, transformer, context) {
                    @Override
                    public void onNext(List<InternationalBrandBeanV2> internationalBrandBeanV2s) {
                        onBrandsLoaded(internationalBrandBeanV2s);
                    }

                    public void onBrandsLoaded(List<InternationalBrandBeanV2> list) {
                        // A null list is ignored, but an empty list still reaches renderBrands and
                        // sets up the grid.
                        if (list != null) {
                            renderBrands(list);
                        }
                    }

                });

        subscriptions.add(s);
    }

    private void renderBrands(List<InternationalBrandBeanV2> list) {
        // The adapter, grid manager and decoration are created only on the first result. Later
        // results, for example after a refresh, skip this block, and the new list is not passed to
        // the existing adapter.
        if (adapter == null) {
            adapter = new InternationalAdapterV2(list, context);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2);
            recyclerview.setLayoutManager(mGridLayoutManager);
            recyclerview.addItemDecoration(new GridSpacingItemDecoration(120));
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 根据不同的情况，返回 position 的 Item 所占的列数

                    int type = adapter.getItemViewType(position);
                    // Items of view type 1 take one of the two columns, so two of them share a
                    // row; any other type spans both columns.
                    if (type != 1) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerview.setAdapter(adapter);
        }

        // Each call registers a further listener, outside the first-time block; every listener
        // applies the same check.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Direction 1 tests downward scrolling, so at the bottom the check is false and
                // tipsTv shows; anywhere else it is gone.
                canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                if (!canScrollDown) {
                    tipsTv.setVisibility(View.VISIBLE);
                } else {
                    tipsTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onClick(View view) {
        // handleClick runs for both buttons before the switch picks finish or showMenu.
        ClickUtils.handleClick(view, context);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.menu_btn:
                showMenu();
                break;
        }
    }
}

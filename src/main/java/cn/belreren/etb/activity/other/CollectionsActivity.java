/*
 * Shows the user's favourite products in a vertical list. onCreate sets up the header buttons,
 * creates the API service and requests the favourites at once. The reply is stored in the products
 * field and passed to setupAdapter, which builds the adapter and a linear layout manager. Back
 * closes the screen, and the menu button opens the inherited menu.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.product.BrowseCollectionsAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.CollectionsProductBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CollectionsActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private BrowseCollectionsAdapter adapter;
    private Context context;
    private MainApi apiService;
    /**
     * Latest favourites reply; the adapter is built from this list.
     */
    List<CollectionsProductBean> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections);
        ButterKnife.bind(this);
        context = this;

        // The header and menu images replace the button backgrounds only when a header image URL
        // is configured; each Glide callback applies its bitmap when it arrives.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget headerTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));

                }
            };

            GlideUtils.loadInto(AppConfig.headerImageUrl, headerTarget, context);


            SimpleTarget menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };

            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);
        }

        apiService = new RetrofitManager().create(MainApi.class);

        // Called after apiService is created, since loadCollections uses it.
        loadCollections();
    }

    private void loadCollections() {

        Subscription subscription =
                apiService.getFavorites()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                showCollections((List<CollectionsProductBean>) o);
                            }

                            public void showCollections(List<CollectionsProductBean> productBeens) {
                                products = productBeens;
                                setupAdapter();
                            }
                        });
        // Registered with the inherited subscriptions collection.
        subscriptions.add(subscription);
    }

    private void setupAdapter() {

        // Only the first reply builds the adapter. A later call finds it non-null and leaves the
        // shown list unchanged, even though products was reassigned.
        if (adapter == null) {
            adapter = new BrowseCollectionsAdapter(products);
            recyclerview.setAdapter(adapter);
            recyclerview.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onClick(View view) {
        // Back finishes this activity; the menu button calls showMenu, which is inherited rather
        // than defined here.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.menu_btn:
                showMenu();
                break;
            default:
                break;
        }
    }
}

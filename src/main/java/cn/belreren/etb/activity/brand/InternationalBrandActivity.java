/*
 * Shows international brands in a horizontal list, with a large image for the selected brand.
 * onCreate binds the views, creates the brand API service and inflates five pager pages, then
 * calls loadBrands. A non-empty result is stored in brandList, setupViews wires the adapters and
 * the first brand's image is shown. The selected index lives in position, which the adapter's
 * onPositionChanged callback, the left and right arrows (through switchPage) and a tap on the
 * display image all read and write. Tapping the display image or a pager page opens
 * InternationalBrandDetailActivityV2 with that brand's id.
 */
package cn.belreren.etb.activity.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.adapter.buy.InternationalBrandRvAdapter;
import cn.belreren.etb.adapter.other.BannerPagerAdapter;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.bean.other.InternationalBrandDetailBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InternationalBrandActivity extends BaseActivity {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.right_btn)
    View rightBtn;
    @BindView(R.id.left_btn)
    View leftBtn;
    @BindView(R.id.ib_tv)
    TextView ibTv;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.display_imageView)
    ImageView displayImageView;
    @BindView(R.id.menu_btn)
    View menuBtn;

    /**
     * Index into brandList of the selected brand. It starts at 0 to match the image shown first
     * after loading, and both the adapter callback and switchPage change it.
     */
    private int position;
    /**
     * Stays null until a non-empty list arrives, which is why the display-image tap checks it
     * first.
     */
    private List<InternationalBrandDetailBean> brandList;
    private InternationalBrandRvAdapter brandAdapter;
    private ProductBrandApi brandService;
    private LinearLayoutManager layoutManager;
    private BannerPagerAdapter pagerAdapter;
    private Context context;
    private List<View> pageViews;
    private View pageView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_brand);
        ButterKnife.bind(this);
        brandService = new RetrofitManager().create(ProductBrandApi.class);
        context = this;
        // The pager always gets five pages, inflated here before any data exists, however many
        // brands later arrive.
        pageViews = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            pageView = getLayoutInflater().inflate(R.layout.international_brand_viewpager_view, null);
            pageViews.add(pageView);
        }
        // Runs last because the request needs brandService and context, which are set above.
        loadBrands();
    }

    private void loadBrands() {
        Subscription s = brandService
                .getBrandList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<InternationalBrandDetailBean>>(context) {
                    @Override
                    public void onNext(List<InternationalBrandDetailBean> internationalBrandBeen) {
                        onBrandsLoaded(internationalBrandBeen);
                    }

                    public void onBrandsLoaded(List<InternationalBrandDetailBean> brands) {
                        // A null or empty result leaves the screen untouched: no adapter is set
                        // and brandList stays null.
                        if (brands != null && !brands.isEmpty()) {
                            brandList = brands;
                            setupViews();
                            GlideUtils.loadWebpSlow(brandList.get(0).getIbpImage(), displayImageView);
                        }
                    }
                });

        subscriptions.add(s);
    }

    private void setupViews() {
        brandAdapter = new InternationalBrandRvAdapter(brandList) {
            @Override
            public void onPositionChanged(int position) {
                // With a single brand there is nothing to step to, so position stays 0 and the
                // arrows and image are left as they are.
                if (brandList.size() <= 1) {
                    return;
                }
                InternationalBrandActivity.this.position = position;
                // Example with three brands: position 0 hides left and shows right; position 2
                // gives 2 + 1 >= 3, so right is hidden; position 1 shows both arrows.
                if (InternationalBrandActivity.this.position == 0) {
                    leftBtn.setVisibility(View.INVISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                } else if (InternationalBrandActivity.this.position + 1 >= brandList.size()) {
                    rightBtn.setVisibility(View.INVISIBLE);
                    leftBtn.setVisibility(View.VISIBLE);
                } else {
                    rightBtn.setVisibility(View.VISIBLE);
                    leftBtn.setVisibility(View.VISIBLE);
                }
                GlideUtils.loadWebpSlow(brandList.get(InternationalBrandActivity.this.position).getIbpImage(), displayImageView);
            }
        };
        brandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClickUtils.clickView(view);
            }
        });
        rv.setAdapter(brandAdapter);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        // The pager adapter gets the brand list and the five pre-inflated pages, and a page click
        // opens the detail screen for the brand at the clicked position.
        pagerAdapter = new BannerPagerAdapter(brandList, context, pageViews);
        pagerAdapter.setListener(new BannerPagerAdapter.PagerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(InternationalBrandActivity.this, InternationalBrandDetailActivityV2.class);
                intent.putExtra("brandId", brandList.get(position).getBrandId());
                startActivity(intent);
            }
        });
        brandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClickUtils.handleClick(view, context);
            }
        });
        // The right arrow is shown only when a second brand exists; the left arrow is not changed
        // here because position starts at 0.
        if (brandList.size() >= 2) {
            rightBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.display_imageView, R.id.back_btn,
            R.id.left_btn, R.id.right_btn, R.id.menu_btn})
    public void onClick(View view) {
        // handleClick runs for every bound view before the switch picks the action.
        ClickUtils.handleClick(view, context);
        switch (view.getId()) {
            case R.id.display_imageView:
                if (brandList == null || brandList.isEmpty()) {
                    return;
                }
                // Opens the detail screen for the selected brand, passing its id under the key
                // "brandId".
                Intent intent = new Intent(this, InternationalBrandDetailActivityV2.class);
                intent.putExtra("brandId", brandList.get(position).getBrandId());
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.left_btn:
                // 0 steps back one brand and 1 steps forward, as switchPage expects.
                switchPage(0);
                break;
            case R.id.menu_btn:
                showMenu();
                break;
            case R.id.right_btn:
                switchPage(1);
                break;
            default:
                break;

        }
    }

    // 0 moves to the previous brand, 1 to the next one
    private void switchPage(int i) {
        // A position at or past the end of the list returns without any change.
        if (position >= brandList.size()) {
            return;
        }

        if (i == 0) {
            // At the first brand, stepping back does nothing.
            if (position == 0) {
                return;
            }
            position--;
            // The list is scrolled to the new index before its item view is looked up and passed
            // to ClickUtils.clickView.
            rv.scrollToPosition(position);
            ClickUtils.clickView(rv.getLayoutManager().findViewByPosition(position));
        } else if (i == 1) {
            if (position - 1 == brandList.size()) {
                return;
            }
            position++;
            rv.scrollToPosition(position);
            ClickUtils.clickView(rv.getLayoutManager().findViewByPosition(position));
        }


        // Same visibility rule as onPositionChanged, so a change to the arrow logic must be made
        // in both places.
        if (position == 0) {
            leftBtn.setVisibility(View.INVISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
        } else if (position + 1 >= brandList.size()) {
            rightBtn.setVisibility(View.INVISIBLE);
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            leftBtn.setVisibility(View.VISIBLE);
        }
        // The display image always follows the updated position.
        GlideUtils.loadWebpSlow(brandList.get(position).getIbpImage(), displayImageView);
    }

}

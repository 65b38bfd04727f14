/*
 * Hosts a two-page ViewPager under a toolbar whose navigation arrow closes the screen. onCreate
 * inflates the layout, binds the annotated views through ButterKnife, creates two Retrofit
 * services, gives the RecyclerView a vertical LinearLayoutManager and builds a LoadingAction. It
 * then fills the pager in initData and configures the toolbar in setupToolbar. The pager adapter
 * reads straight from the fragments list, so that list must be filled before the adapter first
 * asks for pages.
 */
package cn.belreren.etb.activity.random;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.api.FilterApi;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.fragment.RandomBrowseFragment;
import cn.belreren.etb.fragment.Randomfragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class ProductActivity extends AppCompatActivity {
    //返回画面
    @BindView(R.id.product_toolbar)
    Toolbar toolbar;
    //标签布局
    @BindView(R.id.product_tablayout)
    TabLayout tabLayout;
    //ViewPager布局
    @BindView(R.id.product_viewpager)
    ViewPager viewPager;
    //filter checkBox
    @BindView(R.id.tv_toolbar_bs_productfilter)
    CheckBox mTvToolbarBsProductfilter;
    //filter imageView
    @BindView(R.id.iv_productfilter)
    ImageView mIvProductfilter;
    //搜索名称
    @BindView(R.id.edt_toolbar_bs_productfilter)
    TextView mEdtToolbarBsProductfilter;
    //搜索布局
    @BindView(R.id.rl_toolbar_bs_productfilter)
    RelativeLayout mRlToolbarBsProductfilter;
    @BindView(R.id.product_RecyclerView)
    RecyclerView productRecyclerView;
    //ViewPager数据
    private List<Fragment> fragments = new ArrayList<>();
    //网络API类
    private FilterApi filterService;
    private ProductBrandApi productService;
    //上下文
    private Context context;
    //页面加载对象
    private LoadingAction productAdapter;

    private HashMap<String, Object> params = new HashMap<>();
    private List<Subscription> subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it
        // and fails if one is missing.
        setContentView(R.layout.activity_product);

        ButterKnife.bind(this);
        context = this;
        //初始化
        subscriptions = new ArrayList<>();
        // Each call builds a fresh RetrofitManager to create its service proxy.
        productService = new RetrofitManager().create(ProductBrandApi.class);
        filterService = new RetrofitManager().create(FilterApi.class);
        // Without a layout manager the RecyclerView lays out no items; this one stacks rows top to
        // bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerView.setLayoutManager(layoutManager);
        //加载页面加载对象
        productAdapter = new LoadingAction(context);

        // initData runs after bind because it needs viewPager to be set.
        initData();
        //配置头部toolbar
        setupToolbar();
    }

    private void setupToolbar() {
        // After setSupportActionBar the action bar is this toolbar, so the getSupportActionBar
        // calls below do not return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow only finishes the activity, returning to the screen that started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The pager holds the collage's two fragments: product browse, then the background home.
        fragments.add(new RandomBrowseFragment());
        fragments.add(new Randomfragment());
        // getCount is the list size, 2 here, so pages 0 and 1 exist; FragmentPagerAdapter keeps
        // created fragments in the fragment manager and calls getItem only for a position it has
        // not made yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }
}

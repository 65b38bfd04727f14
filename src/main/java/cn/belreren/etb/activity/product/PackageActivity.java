/*
 * Shows up to eight zone tiles from homeApi.getZoneScene. onCreate binds the views, creates the
 * API clients, gives the zone container a white ShapeDrawables background and calls loadZone. Each
 * returned element is drawn into one of eight fixed ImageViews with Glide, stored as that tile's
 * tag and wired to onClick. onClick ignores clicks until onResume has run once. It then handles
 * back, menu and tile clicks, and a tile click fires an ACTION_VIEW intent for the element's
 * appLink.
 */
package cn.belreren.etb.activity.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.mine.ZoneAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.buy.ZoneScene;
import cn.belreren.etb.bean.mine.ElementsBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.HomeApi;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.ShapeDrawables;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import rx.android.schedulers.AndroidSchedulers;

public class PackageActivity extends BaseActivity {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.load_tips_tv)
    TextView loadTispTv;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.menu_btn)
    View menuBtn;

    private HomeApi homeApi;
    private MainApi mainApi;
    private Map<String, Object> params;
    private LoadingAction loadingAction;
    /**
     * Set true in onResume and never reset, so it blocks clicks only before the first resume.
     */
    private boolean resumed;
    private Context context;
    private ZoneAdapter zoneAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private int pageSize = 48;
    private int pageNum = 1;
    private boolean hasMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        // Binding must come before the llZone call below, which uses a bound view.
        ButterKnife.bind(this);
        context = this;
        GlideUtils.loadResource(R.drawable.bg_mainv2, bgIv);

        homeApi = new RetrofitManager().create(HomeApi.class);
        params = new HashMap<>();
        mainApi = new RetrofitManager().create(MainApi.class);
        loadingAction = new LoadingAction(context);
        llZone.setBackground(ShapeDrawables.createSolid(this, "#FFFFFF", 10));
        loadZone();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    protected void notifyListChanged() {
        if (zoneAdapter != null) {
            zoneAdapter.notifyDataSetChanged();
        }
    }

    private void loadZone() {
        // Observed on the main thread because handleZone looks up and changes views.
        homeApi.getZoneScene().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        handleZone((ZoneScene) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleZone(ZoneScene zoneScene) {
                        DebugLog.debug("etb_data", "getBdZoneList");
                        List<ElementsBean> elementsBeans = zoneScene.getElements();
                        // A null element list leaves every tile untouched and skips the focus
                        // request. With 5 elements, tiles 1_1 to 1_4 and 2_1 are filled, and the
                        // other three get no image, tag or listener from here.
                        if (elementsBeans != null) {
                            ImageView img_zone_1_1 = (ImageView) findViewById(R.id.img_zone_1_1);
                            ImageView img_zone_1_2 = (ImageView) findViewById(R.id.img_zone_1_2);
                            ImageView img_zone_1_3 = (ImageView) findViewById(R.id.img_zone_1_3);
                            ImageView img_zone_1_4 = (ImageView) findViewById(R.id.img_zone_1_4);
                            ImageView img_zone_2_1 = (ImageView) findViewById(R.id.img_zone_2_1);
                            ImageView img_zone_2_2 = (ImageView) findViewById(R.id.img_zone_2_2);
                            ImageView img_zone_2_3 = (ImageView) findViewById(R.id.img_zone_2_3);
                            ImageView img_zone_2_4 = (ImageView) findViewById(R.id.img_zone_2_4);
                            List<ImageView> imglist = new ArrayList<>();
                            imglist.add(img_zone_1_1);
                            imglist.add(img_zone_1_2);
                            imglist.add(img_zone_1_3);
                            imglist.add(img_zone_1_4);
                            imglist.add(img_zone_2_1);
                            imglist.add(img_zone_2_2);
                            imglist.add(img_zone_2_3);
                            imglist.add(img_zone_2_4);
                            // Element i goes to tile i: indexes 0-3 fill row one and 4-7 fill row
                            // two. Elements beyond the eighth are not shown.
                            for (int i = 0; i < Math.min(elementsBeans.size(), imglist.size()); i++) {
                                bindElement(elementsBeans.get(i), imglist.get(i));
                            }
                            // 列表显示完成，获得焦点
                            img_zone_1_1.setFocusableInTouchMode(true);
                            img_zone_1_1.requestFocus();
                            img_zone_1_1.setFocusableInTouchMode(false);
                        }
                    }
                });
    }

    @BindView(R.id.ll_zone)
    LinearLayout llZone;

    /**
     * Loads picUrl as an ARGB_8888 bitmap at its original size, with corners rounded to radius 5
     * and margin 0. The nodata drawable shows while loading and on error, and the source image is
     * kept in the disk cache. The element is then stored as the tile's tag for onClick.
     */
    private void bindElement(ElementsBean zone, ImageView zoneImg) {
        Glide.with(context)
                .load(zone.getPicUrl())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)// 缓存源
                .transform(new RoundedCornersTransformation(context, 5, 0))
                .into(zoneImg);
        // Tiles are not in the @OnClick list, so their listener is set here. The tag set next is
        // what onClick casts back to ElementsBean.
        zoneImg.setOnClickListener(this::onClick);
        zoneImg.setTag(zone);
    }

    @OnClick({R.id.menu_btn, R.id.back_btn})
    public void onClick(View view) {
        // Clicks that arrive before the first onResume are dropped.
        if (!resumed) {
            return;
        }
        ClickUtils.animateClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.menu_btn:
                showMenu();
                break;
            case R.id.img_zone_1_1:
            case R.id.img_zone_1_2:
            case R.id.img_zone_1_3:
            case R.id.img_zone_1_4:
            case R.id.img_zone_2_1:
            case R.id.img_zone_2_2:
            case R.id.img_zone_2_3:
            case R.id.img_zone_2_4:
                ElementsBean elementsBean = (ElementsBean) view.getTag();
                // The appLink's scheme decides which activity handles the intent. The
                // ParameterBean extra passes the element's id and subId to it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(elementsBean.getAppLink()));
                intent.putExtra("etaoproducttypeBean", new ProductBean.ParameterBean(elementsBean.getId(), elementsBean.getSubId()));
                context.startActivity(intent);
                break;
        }
    }
}

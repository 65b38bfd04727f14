/*
 * Shows the brand search screen as a panel sized to 80% of the screen and fetches the user's
 * brands through MainApi each time the activity resumes. A search builds a one-entry params map
 * and runs the request with a loading indicator driven by progressTransformer. It then passes the
 * resulting list to showBrands. Each request's subscription is added to the subscriptions
 * collection inherited from BaseActivity.
 */
package cn.belreren.etb.activity.supplier;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.bean.supplier.BrandBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.utils.ScreenUtils2;

import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class BrandActivity extends BaseActivity {
    private Context context;
    private MainApi brandService;
    /**
     * 刷新转换器
     */
    private LoadingAction progressTransformer;
    private Map<String, Object> params;
    @BindView(R.id.tvShowAllBrand)
    TextView tvShowAllBrand;
    @BindView(R.id.rootView)
    PercentRelativeLayout rootView;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.rlView)
    PercentRelativeLayout rlView;
    @BindView(R.id.rlTop)
    PercentRelativeLayout rlTop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        ButterKnife.bind(this);
        // A ColorDrawable built with no color is transparent, so only the sized panel is drawn
        // over whatever lies behind the window.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        context = this;
        //以下是使用java代码动态设置宽高的方法
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();// 取控件当前的布局参数
        ScreenUtils2 screenUtils = new ScreenUtils2(context, 1.0F);
        // For example, a 1080 by 1920 screen gives the root view 864 by 1536, and the int cast
        // drops any fraction.
        layoutParams.width = (int) (0.8 * screenUtils.getScreenWidth());// 控件的宽强制设成屏幕宽度的80%
        layoutParams.height = (int) (0.8 * screenUtils.getScreenHeight());// 控件的高强制设成屏幕高度的80%
        rootView.setLayoutParams(layoutParams);

        brandService = new RetrofitManager().create(MainApi.class);
        // This one LoadingAction is given to both doOnSubscribe and ApiSubscriber on every search.
        progressTransformer = new LoadingAction(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty name is sent on every resume, so returning to this screen always reissues the
        // brand request.
        searchBrands("");
    }

    /**
     * 按名称查询品牌
     *
     * @param brandName 品牌名称
     */
    private void searchBrands(String brandName) {
        // The map is created once and cleared on each call, so each request carries only the
        // brandName key.
        if (params == null) {
            params = new HashMap();
        }
        params.clear();
        params.put("brandName", brandName);
        Subscription subscription = brandService.getUserBrands(params)
                //添加刷新转换器
                .doOnSubscribe(progressTransformer)
                //用来执行subscribe操作
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                //回调callback接口的方法
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(progressTransformer, context) {
                    @Override
                    public void onNext(Object o) {
                        // The emitted value is cast unchecked to List<BrandBean>, so a payload of
                        // another type throws ClassCastException here.
                        showBrands((List<BrandBean>) o);
                    }
                });
        subscriptions.add(subscription);
    }

    private void showBrands(List<BrandBean> brandBeans) {

    }
}

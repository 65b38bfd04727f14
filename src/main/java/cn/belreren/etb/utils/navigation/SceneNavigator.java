/*
 * Maps a ListBean's scene string to an activity and copies one matching key from its para list
 * into the intent as an extra. It then starts the activity and reports the outcome through an
 * optional callback. Null data and "noScene" quietly report false, while an empty scene also shows
 * a toast.
 */
package cn.belreren.etb.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.belreren.etb.activity.brand.PlatinumBrandProductActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.bean.product.ListBean;
import cn.belreren.etb.widget.ToastUtils;

/**
 * 详情页面跳转管理
 */
public class SceneNavigator {

    /**
     * When autoFinish is true, context must be an Activity, because it is cast and finished after
     * the start. When autoFinish is false, a started activity never invokes the callback.
     */
    public static final void navigate(Context context, ListBean data,boolean autoFinish,ResultCallback callback){
        if(data==null){
            if(callback!=null){
                callback.onResult(false);
            }
            return;
        }
        if(TextUtils.isEmpty(data.scene)){
            ToastUtils.showToast("正在开发中，敬请期待");
            if(callback!=null){
                callback.onResult(false);
            }
            return;
        }else if(TextUtils.equals(data.scene,"noScene")){
            if(callback!=null){
                callback.onResult(false);
            }
            return;
        }else {
            Intent intent = null;
            // Each known scene scans para for its one key and stops at the first match. A missing
            // key or a null para sends an empty string; para [{productId, 42}] gives the extra
            // productId="42".
            switch (data.scene) {
                case "ProductList":
                    intent = new Intent(context, ProductListActivity.class);
                    String search = "";
                    if (data.para != null) {
                        for (ListBean.ParaBean bean : data.para) {
                            if (TextUtils.equals(bean.getKey(), "search")) {
                                search=bean.getValue();
                                break;
                            }
                        }
                    }
                    intent.putExtra("search",search);
                    break;

                case "ProductDetail":
                    intent = new Intent(context, ProductDetailActivityV3.class);
                    String productId = "";
                    if (data.para != null) {
                        for (ListBean.ParaBean bean : data.para) {
                            if (TextUtils.equals(bean.getKey(), "productId")) {
                                productId=bean.getValue();
                                break;
                            }
                        }
                    }
                    intent.putExtra("productId",productId);
                    break;

                case "BrandStore":
                    intent = new Intent(context, PlatinumBrandProductActivity.class);
                    String brandId = "";
                    if (data.para != null) {
                        for (ListBean.ParaBean bean : data.para) {
                            if (TextUtils.equals(bean.getKey(), "brandId")) {
                                brandId=bean.getValue();
                                break;
                            }
                        }
                    }
                    intent.putExtra("brandId",brandId);
                    break;
            }
            // An unrecognised scene leaves intent null, so nothing starts, yet the autoFinish
            // branch below still runs.
            if(intent!=null) {
                context.startActivity(intent);
            }
            // The callback receives true before finish is called, so it runs while the activity is
            // still alive.
            if(autoFinish){
                if(callback!=null) {
                    callback.onResult(true);
                }
                Activity activity = (Activity) context;
                activity.finish();
            }
        }
    }

    /**
     * Receives false for null data or an empty or "noScene" scene, and true only on the autoFinish
     * path.
     */
    public interface ResultCallback{
        void onResult(boolean jumpSuccess);
    }
}

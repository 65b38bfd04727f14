/*
 * Declares promotion endpoints for spike lists and details, activities by tag, product lists,
 * activity products and their categories. Several appear in both v2 and v3 forms that use the same
 * bean types. Parameters pass as query maps, so the caller sets the required keys.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.bean.other.SpikeBean;
import cn.belreren.etb.bean.product.ConferenceHallBean;
import cn.belreren.etb.bean.product.KillProductBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductTypeBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PromotionApi {

    /**
     * 秒杀列表
     */
    @GET("/v2/act/spike")
    Observable<List<SpikeBean>> getSpikeList();

    /**
     * 秒杀列表
     */
    @GET("/v3/act/spike")
    Observable<List<SpikeBean>> getSpikeListV3();

    /**
     * 按标签获取活动
     */
    @GET("/v2/activity/{tag}")
    Observable<List<ConferenceHallBean>> getActivityByTag(@Path("tag") String tag);

    /**
     * 商品列表
     */
    @GET("/v1/product/list")
    Observable<List<BuyProduct>> getProductList(@QueryMap Map<String, Object> params);

    /**
     * Returns v3 activity products as ProductBean items, the same type getActProducts reads from
     * the v2 path.
     */
    @GET("/v3/act/product")
    Observable<List<ProductBean>> getActProductList(@QueryMap Map<String, Object> params);

    /**
     * Returns the categories of the v3 activity products as ProductTypeBean items.
     */
    @GET("/v3/act/product/classify")
    Observable<List<ProductTypeBean>> getProductClassify();

    /**
     * 活动商品
     */
    @GET("/v2/act/actProduct")
    Observable<List<ProductBean>> getActProducts(@QueryMap Map<String, Object> params);

    /**
     * 秒杀详情
     */
    @GET("/v2/act/spike/product")
    Observable<KillProductBean> getSpikeProduct(@QueryMap Map<String, Object> params);

    /**
     * 秒杀详情
     */
    @GET("/v3/act/spike/product")
    Observable<KillProductBean> getSpikeProductV3(@QueryMap Map<String, Object> params);

}

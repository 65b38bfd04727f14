/*
 * Declares Retrofit endpoints for brand lists and details, hot products and two versions of the
 * clean-up product list, each returned as an RxJava Observable. Query parameters arrive as maps,
 * so the caller sets every key and value.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.double11.BrandBean;
import cn.belreren.etb.bean.double11.BrandDetailBean;
import cn.belreren.etb.bean.double11.CleanUpProductBean;
import cn.belreren.etb.bean.double11.CleanUpProductBeanV4;
import cn.belreren.etb.bean.product.ProductBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface BrandApi {

    /**
     * 品牌列表
     */
    @GET("/v2/act/brandlist")
    Observable<List<BrandBean>> getBrandList();

    /**
     * 品牌详情
     */
    @GET("/v2/act/brand/{brandId}")
    Observable<BrandDetailBean> getBrandDetail(@Path("brandId") String brandId);

    /**
     * 热推商品
     */
    @GET("/2/act/brand/hot/product")
    Observable<List<ProductBean>> getHotProducts(@QueryMap Map<String, Object> params);

    /**
     * 大扫除列表
     */
    @GET("/v2/act/swe")
    Observable<List<CleanUpProductBean>> getCleanUpProducts(@QueryMap Map<String, Object> params);


    /**
     * Reads the same clean-up list from the v4 path and decodes it into CleanUpProductBeanV4
     * instead of CleanUpProductBean.
     */
    @GET("/v4/act/swe")
    Observable<List<CleanUpProductBeanV4>> getCleanUpProductsV4(@QueryMap Map<String, Object> map);

}

/*
 * Declares Retrofit endpoints for a brand's home logo, its plans, its introduction and the goods
 * of one plan. Each call returns a cold RxJava Observable that sends its request only when
 * subscribed.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.supplier.BrandHomeLogoBean;
import cn.belreren.etb.bean.supplier.BrandIntroductionInfoBean;
import cn.belreren.etb.bean.supplier.BrandProjectBean;
import cn.belreren.etb.bean.supplier.BrandProjectDetailBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface BrandProjectApi {

    /**
     * brandId is URL-encoded into the path, so a slash inside it is sent as %2F and does not split
     * the path.
     */
    @GET("/v1/brand/detail/{brandId}")
    Observable<BrandHomeLogoBean> getBrandHomeLogo(@Path("brandId") String brandId);

    /**
     * Every entry of the query map becomes a query parameter.
     */
    @GET("/v1/brand/plan")
    Observable<BrandProjectBean> getBrandProjects(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/brand/info/{brandId}")
    Observable<BrandIntroductionInfoBean> getBrandIntroduction(@Path("brandId") String brandId);

    @GET("/v1/brand/plan/goods/{planId}")
    Observable<BrandProjectDetailBean> getBrandProjectDetail(@Path("planId") String planId);

}

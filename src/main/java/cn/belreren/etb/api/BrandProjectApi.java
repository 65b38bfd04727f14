package cn.belreren.etb.api;

import cn.belreren.etb.bean.supplier.BrandHomeLogoBean;
import cn.belreren.etb.bean.supplier.BrandIntroductionInfoBean;
import cn.belreren.etb.bean.supplier.BrandProjectBean;
import cn.belreren.etb.bean.supplier.BrandProjectDetailBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.b_2;

public interface BrandProjectApi {

    /**
     * brandId fills one URL-encoded path segment. The path shares its /v1/brand/detail prefix with
     * the query-based detail call in ProductBrandApi.
     */
    @GET("/v1/brand/detail/{brandId}")
    b_2<BrandHomeLogoBean> getBrandHomeLogo(@Path("brandId") String brandId);

    @GET("/v1/brand/plan")
    b_2<BrandProjectBean> getBrandProjects(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/brand/info/{brandId}")
    b_2<BrandIntroductionInfoBean> getBrandIntroduction(@Path("brandId") String brandId);

    @GET("/v1/brand/plan/goods/{planId}")
    b_2<BrandProjectDetailBean> getBrandProjectDetail(@Path("planId") String planId);

}

/*
 * Declares Retrofit endpoints for brand listings, VIP brands, product searches and the filter
 * panels shown beside product lists. Most methods take a query map of filters that Retrofit turns
 * into query parameters. The screen lookups come back wrapped in RespMsg, while the product and
 * brand lists arrive bare, so callers unwrap them differently.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.other.InternationalBrandBeanV2;
import cn.belreren.etb.bean.other.InternationalBrandDetailBean;
import cn.belreren.etb.bean.product.ClassifyBrandBean;
import cn.belreren.etb.bean.product.PlatinumBrand;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductScreenBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ProductBrandApi {

    @GET("/v1/brand")
    Observable<List<InternationalBrandDetailBean>> getBrandList();

    /**
     * A null firstLetter is left out of the query string; the two ints are always sent, for
     * example firstLetter=A, pageNumber=1 and rowsPerPage=20.
     */
    @GET("/v1/brand/isvip")
    Observable<List<PlatinumBrand>> getVipBrands(@Query("firstLetter") String firstLetter, @Query("pageNumber") int pageNumber, @Query("rowsPerPage") int rowsPerPage);

    /**
     * Same path as MainApi.getProductRaw, but here the converter parses the body into products,
     * and a non-2xx reply ends the stream with an error instead of being emitted.
     */
    @GET("/v2/product")
    Observable<List<ProductBean>> getProducts(@QueryMap Map<String, Object> filters);

    @GET("/v1/brand/firstLetter")
    Observable<List<String>> getBrandFirstLetters();

    @GET("/v2/getRecommendProduct")
    Observable<List<ProductBean>> getRecommendProducts(@QueryMap Map<String, Object> filters);

    /**
     * getTypeScreens and getStyleScreens share this result type; getBrandScreens differs only in
     * its element type.
     */
    @GET("/v1/screen")
    Observable<RespMsg<List<ProductScreenBean>>> getScreens(@QueryMap Map<String, Object> filters);

    @GET("/v1/productListToLeft/type")
    Observable<RespMsg<List<ProductScreenBean>>> getTypeScreens(@QueryMap Map<String, Object> filters);

    @GET("/v1/productListToLeft/brand")
    Observable<RespMsg<List<ClassifyBrandBean>>> getBrandScreens(@QueryMap Map<String, Object> filters);

    @GET("/v1/productListToLeft/style")
    Observable<RespMsg<List<ProductScreenBean>>> getStyleScreens(@QueryMap Map<String, Object> filters);

    /**
     * Same result type as each element of getBrandList, selected by the filters rather than by a
     * path segment.
     */
    @GET("/v1/brand/detail")
    Observable<InternationalBrandDetailBean> getBrandDetail(@QueryMap Map<String, Object> filters);

    @GET("/v2/brand")
    Observable<List<InternationalBrandBeanV2>> getBrandsV2(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/brand/isvip/products")
    Observable<PlatinumBrand> getVipBrandProducts(@QueryMap Map<String, Object> filters);
}

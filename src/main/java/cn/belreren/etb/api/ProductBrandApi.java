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

import rx.b_2;

/**
 * Every path begins with a slash, so Retrofit resolves it from the host root and drops any path
 * segment in the base URL.
 */
public interface ProductBrandApi {

    @GET("/v1/brand")
    b_2<List<InternationalBrandDetailBean>> getBrandList();

    /**
     * Both page ints are always sent. A null firstLetter leaves out only that parameter.
     */
    @GET("/v1/brand/isvip")
    b_2<List<PlatinumBrand>> getVipBrands(@Query("firstLetter") String firstLetter, @Query("pageNumber") int pageNumber, @Query("rowsPerPage") int rowsPerPage);

    /**
     * Each map entry becomes one query parameter. A null key or value in the map makes Retrofit
     * throw when the call is built.
     */
    @GET("/v2/product")
    b_2<List<ProductBean>> getProducts(@QueryMap Map<String, Object> filters);

    @GET("/v1/brand/firstLetter")
    b_2<List<String>> getBrandFirstLetters();

    @GET("/v2/getRecommendProduct")
    b_2<List<ProductBean>> getRecommendProducts(@QueryMap Map<String, Object> filters);

    @GET("/v1/screen")
    b_2<RespMsg<List<ProductScreenBean>>> getScreens(@QueryMap Map<String, Object> filters);

    @GET("/v1/productListToLeft/type")
    b_2<RespMsg<List<ProductScreenBean>>> getTypeScreens(@QueryMap Map<String, Object> filters);

    @GET("/v1/productListToLeft/brand")
    b_2<RespMsg<List<ClassifyBrandBean>>> getBrandScreens(@QueryMap Map<String, Object> filters);

    @GET("/v1/productListToLeft/style")
    b_2<RespMsg<List<ProductScreenBean>>> getStyleScreens(@QueryMap Map<String, Object> filters);

    @GET("/v1/brand/detail")
    b_2<InternationalBrandDetailBean> getBrandDetail(@QueryMap Map<String, Object> filters);

    @GET("/v2/brand")
    b_2<List<InternationalBrandBeanV2>> getBrandsV2(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/brand/isvip/products")
    b_2<PlatinumBrand> getVipBrandProducts(@QueryMap Map<String, Object> filters);
}

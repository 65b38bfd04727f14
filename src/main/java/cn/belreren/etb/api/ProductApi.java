/*
 * Declares product endpoints: details in v1, v2 and v4 forms, series and brand lists posted with
 * map bodies, image-similarity search, product QR codes and v4 scheme series.
 * /v1/product/{productId} is declared twice, once read as ShoppingCartBean and once as
 * ProductBean, so the caller picks the decoding by the method it calls.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.buy.PicToPicSearchData;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.bean.buy.ShoppingCartBeanV4;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.product.ProductQrCodeBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ProductApi {

    /**
     * 获取产品详情
     */
    @GET("/v1/product/{productId}")
    Observable<ShoppingCartBean> getProductDetail(@Path("productId") String productId);

    /**
     * 获取产品详情 v2
     */
    @GET("/v2/product/{productId}")
    Observable<ShoppingCartBean> getProductDetailV2(@Path("productId") String productId);

    /**
     * The path variable is goodsId while the Java parameter is productId; Retrofit substitutes by
     * the annotation's name.
     */
    @GET("/v4/product/{goodsId}")
    Observable<ShoppingCartBeanV4> getProductDetailV4(@Path("goodsId") String productId);

    /**
     * 获取产品信息
     */
    @GET("/v1/product/{productId}")
    Observable<ProductBean> getProductInfo(@Path("productId") String productId);

    /**
     * 系列详情
     */
    @POST("/v1/series")
    Observable<List<ProductBean>> getSeries(@Body Map<String, Object> productId);

    @POST("/v1/brands")
    Observable<List<ProductBean>> getBrands(@Body Map<String, Object> productId);

    /**
     * The productId map is sent as GET query parameters, not as a body.
     */
    @GET("/v1/productImgSimilar")
    Observable<PicToPicSearchData> getSimilarProducts(@QueryMap Map<String, Object> productId);

    /**
     * 生成商品二维码
     */
    @GET("/v1/code/product/{productId}")
    Observable<ProductQrCodeBean> getProductQrCode(@Path("productId") String productId);

    /**
     * 方案系列列表
     */
    @POST("/v4/scheme/series")
    Observable<List<ProductBean>> getSeriesV4(@Body Map<String, Object> productId);

}

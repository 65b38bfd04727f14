/*
 * Declares Retrofit endpoints for the shopping cart and its checkout: count, paged list, edit,
 * delete, address sources, order creation and balance top-up. Every call is a cold RxJava
 * Observable that runs on subscription. Map bodies are serialized by whatever converter the
 * Retrofit instance is built with.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.bean.other.AddressSSZBean;
import cn.belreren.etb.bean.other.ResponseMessage;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CartApi2 {

    @GET("/v1/cart/count")
    Observable<RespMsg<Integer>> getCartCount();

    /**
     * The int arguments are always sent, as the query parameters pageNumber and rowsPerPage.
     */
    @GET("/v2/cart/list")
    Observable<List<ShoppingCartBean>> getCartList(@Query("pageNumber") int page, @Query("rowsPerPage") int rawsPerPage);

    @DELETE("/v1/cart/{cartId}")
    Observable<ResponseMessage> deleteCartItem(@Path("cartId") String cartId);

    @PUT("/v2/cart")
    Observable<ResponseMessage> updateCart(@Body Map<String, Object> editCartMap);

    @GET("/v1/addr/source")
    Observable<List<AddressSSZBean>> getAddressSources();

    /**
     * Posts to the same path as deleteCartIdsList; the two differ only in the declared body map
     * type, so a caller picks the one that matches how it built the payload.
     */
    @POST("/v1/cart/deleteCartIds")
    Observable<ResponseMessage> deleteCartIds(@Body Map<String, Object> payOrderObj);

    /**
     * The reply is read as a flat string-to-string map rather than a typed bean.
     */
    @POST("/v2/order")
    Observable<Map<String, String>> createOrder(@Body Map<String, Object> order2);

    @POST("/v1/addBalance")
    Observable<Map<String, String>> addBalance(@Body Map<String, Object> balance);

    @POST("/v1/cart/deleteCartIds")
    Observable<ResponseMessage> deleteCartIdsList(@Body Map<String, List<String>> payOrderObj);
}

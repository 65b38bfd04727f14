package cn.belreren.etb.data.api;

import cn.belreren.etb.bean.RespMsg;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Shopping cart endpoints used by the design screen.
 */
public interface ShoppingApi {

    /**
     * data is the number of cart lines.
     */
    @GET("/v1/cart/count")
    Observable<RespMsg<Integer>> getCartCount();
}

/*
 * Posts a map body to the cart path and returns a string map.
 */
package cn.belreren.etb.api;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CartApi {

    @POST("/v2/cart")
    Observable<Map<String, String>> postCart(@Body Map<String, Object> body);

}

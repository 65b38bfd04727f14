/*
 * Declares Retrofit endpoints that poll TV status: a general check, a lookup by uuid, and three
 * checks driven by query maps.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.buy.CheckChangeMessage;
import cn.belreren.etb.bean.buy.PicToPicSearchData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TvCheckApi {

    @GET("/v1/check")
    Observable<Object> checkStatus();

    /**
     * The uuid is URL-encoded into the path segment.
     */
    @GET("/v1/tv/query/{uuid}")
    Observable<PicToPicSearchData> queryTvByUuid(@Path("uuid") String uuid);

    /**
     * checkTv, checkTvInput and checkTvPay all parse into CheckChangeMessage, so one handler can
     * serve all three.
     */
    @GET("/v1/tv/check")
    Observable<CheckChangeMessage> checkTv(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/tv/checkInput")
    Observable<CheckChangeMessage> checkTvInput(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/tv/checkPay")
    Observable<CheckChangeMessage> checkTvPay(@QueryMap Map<String, Object> queryMap);

}

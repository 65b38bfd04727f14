package cn.belreren.etb.api;

import cn.belreren.etb.bean.buy.CheckChangeMessage;
import cn.belreren.etb.bean.buy.PicToPicSearchData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.b_2;

public interface TvCheckApi {

    @GET("/v1/check")
    b_2<Object> checkStatus();

    /**
     * The uuid fills a single URL-encoded path segment, so a slash inside it is sent as %2F rather
     * than starting a new segment.
     */
    @GET("/v1/tv/query/{uuid}")
    b_2<PicToPicSearchData> queryTvByUuid(@Path("uuid") String uuid);

    @GET("/v1/tv/check")
    b_2<CheckChangeMessage> checkTv(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/tv/checkInput")
    b_2<CheckChangeMessage> checkTvInput(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/tv/checkPay")
    b_2<CheckChangeMessage> checkTvPay(@QueryMap Map<String, Object> queryMap);

}

/*
 * Declares Retrofit endpoints used by the screensaver: message, carousel and video content, the
 * background, and two POSTs that save advert records. The carousel and save calls wrap their
 * results in RespMsg, while the videos and the background arrive unwrapped.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.other.SceneWxMessage;
import cn.belreren.etb.bean.other.ScreensaverVideoBean;
import cn.belreren.etb.bean.product.ListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ScreensaverApi {

    @GET("/v1/saver/wxHK")
    Observable<SceneWxMessage> getWxHkMessage();

    /**
     * identType is an int, so it is always present in the query string.
     */
    @GET("/v1/saver/belowCarousel")
    Observable<RespMsg<List<ListBean>>> getBelowCarousel(@Query("identType") int identType);

    /**
     * Takes a concrete HashMap, so callers cannot pass any other Map implementation; saveAdvertSr
     * has the same body type.
     */
    @POST("/api/adv/save")
    Observable<RespMsg<Object>> saveAdvert(@Body HashMap<String, Object> params);

    @GET("/v1/saver/video")
    Observable<List<ScreensaverVideoBean>> getScreensaverVideos(@QueryMap Map<String, Object> queryMap);

    /**
     * Declared as Object, so the reply has no typed shape here.
     */
    @GET("/v1/background/android")
    Observable<Object> getBackground();

    @POST("/api/adv/saveSR")
    Observable<RespMsg<Object>> saveAdvertSr(@Body HashMap<String, Object> params);
}

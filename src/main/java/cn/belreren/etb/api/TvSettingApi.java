/*
 * Declares one Retrofit POST that sends a PowerBean body and returns a RespMsg-wrapped result.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.statistics.PowerBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TvSettingApi {

    @POST("/v1/set/tv")
    Observable<RespMsg<Object>> setTvPower(@Body PowerBean body);
}

package cn.belreren.etb.api;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.statistics.PowerBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.b_2;

public interface TvSettingApi {

    /**
     * The PowerBean is serialized as the request body by the configured converter.
     */
    @POST("/v1/set/tv")
    b_2<RespMsg<Object>> setTvPower(@Body PowerBean body);
}

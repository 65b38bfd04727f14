/*
 * Posts a heartbeat map; the NoBodyEntity return type makes RetrofitManager's converter skip the
 * reply body.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.other.NoBodyEntity;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface HeartbeatApi {

    /**
     * 发送心跳
     */
    @POST("/v1/heartbeat")
    Observable<NoBodyEntity> sendHeartbeat(@Body Map<String, Object> body);

}

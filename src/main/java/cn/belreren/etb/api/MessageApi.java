/*
 * Declares notice endpoints whose replies come wrapped in RespMsg: the home notice, a paged notice
 * list and a read-status update.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.message.MessageBean;
import cn.belreren.etb.bean.message.MessageListBean;
import cn.belreren.etb.bean.message.MessageReadBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MessageApi {

    /**
     * 获取首页消息
     */
    @GET("/api/notice/homeInfo")
    Observable<RespMsg<MessageBean>> getHomeInfo();

    /**
     * 获取消息列表
     */
    @GET("/api/notice/list")
    Observable<RespMsg<MessageListBean>> getNoticeList(@Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize);

    /**
     * Posts the MessageReadBean as the request body and leaves the RespMsg payload type as Object.
     */
    @POST("/api/notice/updateRead")
    Observable<RespMsg<Object>> updateReadStatus(@Body MessageReadBean bean);
}

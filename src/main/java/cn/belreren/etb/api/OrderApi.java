/*
 * Declares order endpoints for listing by status, two detail paths, a status update and the order
 * QR code, plus scene tabs and background lists, each returned as an RxJava Observable.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.order.OrderBean;
import cn.belreren.etb.bean.order.OrderDetailBean;
import cn.belreren.etb.bean.product.ProductQrCodeBean;
import cn.belreren.etb.bean.randomheart.BackgroundBean;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface OrderApi {

    /**
     * 获取订单列表
     */
    @GET("/v1/order/{orderStatus}")
    Observable<List<OrderBean>> getOrdersByStatus(@Path("orderStatus") String status, @QueryMap Map<String, Object> params);

    /**
     * Fills orderId into the path; getOrdersDetail below uses a different path but decodes into
     * the same OrderDetailBean.
     */
    @GET("/v1/order/detail/{orderId}")
    Observable<OrderDetailBean> getOrderDetail(@Path("orderId") String orderId);

    @GET("/v1/order/ordersDetail/{orderId}")
    Observable<OrderDetailBean> getOrdersDetail(@Path("orderId") String orderId);

    /**
     * Here the tab ids 010, 011 and 009 are fixed in the paths, whereas DesignApi.getConditionTabs
     * takes the id as a parameter.
     */
    @GET("/v1/scene/tab/010")
    Observable<List<ConditionSelectionBean>> getSceneTab010();

    @GET("/v1/scene/tab/011")
    Observable<List<ConditionSelectionBean>> getSceneTab011();


    /**
     * The PUT carries no body, only the order id in the path, and the reply is decoded as Object.
     */
    @PUT("/v1/order/{orderId}")
    Observable<Object> updateOrder(@Path("orderId") String orderId);

    @GET("/v1/code/order/{orderId}")
    Observable<ProductQrCodeBean> getOrderQrCode(@Path("orderId") String orderId);

    /**
     * 背景图列表
     */
    @GET("/v1/scene/list")
    Observable<List<BackgroundBean>> getBackgroundList(@QueryMap Map<String, Object> body);


    /**
     * scene 标签
     */
    @GET("/v1/scene/tab/009")
    Observable<List<ConditionSelectionBean>> getSceneTab009();

}

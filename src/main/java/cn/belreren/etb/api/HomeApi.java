/*
 * Declares Retrofit GET endpoints for home start-up: three init calls decoded into HomeData,
 * store-name and location-save calls returning raw maps, the activity switch, a lottery bonus and
 * zone scenes.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.buy.HomeData;
import cn.belreren.etb.bean.buy.ZoneScene;
import cn.belreren.etb.bean.double11.ActBean;
import cn.belreren.etb.bean.other.LotteryBonusBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HomeApi {

    /**
     * 主页
     */
    @GET("/v10/init")
    Observable<HomeData> getHomeInit();

    /**
     * 定制
     */
    @GET("/v11/customizedInit")
    Observable<HomeData> getCustomizedInit();

    /**
     * 日用百货
     */
    @GET("/v11/dailyInit")
    Observable<HomeData> getDailyInit();

    /**
     * saveAddrByJW
     */
    @GET("/v1/saveAddrByJW")
    Observable<Map<String, Object>> saveAddressByJw(@QueryMap Map<String, Object> map);

    /**
     * 店铺名称
     */
    @GET("/v1/initStoreName")
    Observable<Map<String, Object>> getStoreName();

    /**
     * 活动开关
     */
    @GET("/v3/act/switch")
    Observable<ActBean> getActSwitch();

    /**
     * This path starts with /api rather than a version segment, and the reply is decoded as
     * LotteryBonusBean.
     */
    @GET("/api/lottery/bonusFor101")
    Observable<LotteryBonusBean> getLotteryBonus();

    /**
     * 分区场景
     */
    @GET("/initBdZn")
    Observable<ZoneScene> getZoneScene();

}

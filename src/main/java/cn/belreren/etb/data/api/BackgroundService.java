/*
 * Retrofit interface returning RxJava 1 Observables, so nothing is requested until a caller
 * subscribes. Each path starts with a slash, so it resolves from the root of the base URL.
 */
package cn.belreren.etb.data.api;

import cn.belreren.etb.bean.randomheart.BackgroundBean;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Backgrounds (scenes) of the random-heart screen and the conditions that filter them; the
 * dictionaries are 011 space, 010 style and 009 type.
 */
public interface BackgroundService {

    /**
     * rowsPerPage, pageNumber and at most one of spaceName, styleName, typeName.
     */
    @GET("/v1/scene/list")
    Observable<List<BackgroundBean>> getBackgrounds(@QueryMap Map<String, Object> params);

    /**
     * The three tab calls differ only in the dictionary code in the path and all return the same
     * condition type. In getBackgrounds, Retrofit rejects a null value in the query map, so absent
     * filters should be left out of the map.
     */
    @GET("/v1/scene/tab/011")
    Observable<List<ConditionSelectionBean>> getSpaceConditions();

    @GET("/v1/scene/tab/010")
    Observable<List<ConditionSelectionBean>> getStyleConditions();

    @GET("/v1/scene/tab/009")
    Observable<List<ConditionSelectionBean>> getTypeConditions();
}

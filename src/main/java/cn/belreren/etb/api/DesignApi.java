/*
 * Declares Retrofit endpoints for design schemes and scenes: listing, saving, modifying and
 * deleting schemes, multipart uploads of scene and scheme files, scheme types, scene tabs, and
 * scene counts and deletion. The GET paths /v1/scheme/list and /v1/scheme/type are each declared
 * twice, so the same reply is decoded into whichever bean the called method names. The scene-tab
 * request sends Cache-Control max-age=2592000, which is 30 × 86400 seconds, or 30 days, so a
 * cached reply up to that age may be used when the client has a cache.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.design.DesignBgModel;
import cn.belreren.etb.bean.design.DesignListModel;
import cn.belreren.etb.bean.design.DesignMessage;
import cn.belreren.etb.bean.design.DesignProjectBean;
import cn.belreren.etb.bean.design.DesignSaveTypeBean;
import cn.belreren.etb.bean.design.DesignSaveTypeListBean;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.bean.other.ResponseImageMessage;
import cn.belreren.etb.bean.other.ResponseMessage;
import cn.belreren.etb.bean.other.SceneResponseMessage;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface DesignApi {

    /**
     * 微信推荐方案
     */
    @GET("/v1/wxScene")
    Observable<SceneResponseMessage> getWxScene();


    /**
     * 微信推荐方案列表
     */
    @GET("/v1/wxScene/list")
    Observable<List<SceneListsBean>> getWxSceneList(@QueryMap Map<String, Object> body);


    /**
     * 方案列表
     */
    @GET("/v1/scheme/list")
    Observable<List<DesignProjectBean>> getSchemeProjects(@QueryMap Map<String, Object> body);


    /**
     * 获取方案列表
     */
    @GET("/v1/scheme/list")
    Observable<List<DesignProjectBean>> getSchemeList(@QueryMap Map<String, Object> body);

    /**
     * 删除方案
     */
    @DELETE("/v1/scheme/del/{schemeId}")
    Observable<ResponseMessage> deleteScheme(@Path("schemeId") String schemeId);

    /**
     * 修改方案
     */
    @POST("/v1/scheme/modify")
    Observable<ResponseMessage> modifyScheme(@Body DesignListModel msg);

    /**
     * 更新方案
     */
    @PUT("/v1/scheme/modify")
    Observable<ResponseImageMessage> updateScheme(@Body Map<String, Object> msg);

    /**
     * 保存方案
     */
    @POST("/v1/scheme/save")
    Observable<ResponseImageMessage> saveScheme(@Body Map<String, Object> msg);

    /**
     * 添加方案
     */
    @POST("/v1/scheme/add")
    Observable<ResponseMessage> addScheme(@Body DesignListModel msg);

    /**
     * Sends one multipart part, built by the caller, to the photo-scene path and reads the reply
     * as ResponseImageMessage.
     */
    @Multipart
    @POST("/v1/scene/photoScene")
    Observable<ResponseImageMessage> uploadPhotoScene(@Part MultipartBody.Part part);

    /**
     * Decodes scheme types as DesignSaveTypeListBean items, while getSchemeTypes below reads the
     * same path as DesignSaveTypeBean.
     */
    @GET("/v1/scheme/type")
    Observable<List<DesignSaveTypeListBean>> getSchemeTypeList();

    @GET("/v1/scheme/type")
    Observable<List<DesignSaveTypeBean>> getSchemeTypes();

    /**
     * scene 标签
     */
    @GET("/v1/scene/tab/{dictId}")
    @Headers("Cache-Control: max-age=2592000")
    Observable<List<ConditionSelectionBean>> getConditionTabs(@Path("dictId") String dictId, @Query("flag") String flag);

    /**
     * The part's name and content both come from the caller's MultipartBody.Part.
     */
    @Multipart
    @POST("/v1/scene/upload")
    Observable<ResponseImageMessage> uploadScene(@Part MultipartBody.Part part);

    /**
     * The sessionId argument is sent as the upload's only multipart part, and the reply is decoded
     * as DesignMessage.
     */
    @Multipart
    @POST("/v1/scheme/upload")
    Observable<DesignMessage> uploadSchemeFile(@Part MultipartBody.Part sessionId);

    @GET("/v1/scene/list")
    Observable<List<DesignBgModel>> getSceneList(@QueryMap Map<String, Object> body);

    /**
     * Version 2 of the scene upload, which unlike uploadScene decodes the reply as DesignMessage.
     */
    @Multipart
    @POST("/v2/scene/upload")
    Observable<DesignMessage> uploadSceneV2(@Part MultipartBody.Part bytes);


    @GET("/v2/scene/list")
    Observable<List<DesignBgModel>> getSceneListV2(@QueryMap Map<String, Object> body);

    /**
     * Returns the count of scenes that match the query map, decoded directly as an Integer; the v2
     * count below takes no parameters.
     */
    @GET("/v1/scene/count")
    Observable<Integer> getSceneCountByQuery(@QueryMap Map<String, Object> body);

    @GET("/v2/scene/count")
    Observable<Integer> getSceneCount();

    /**
     * Deletion is sent as a GET with the image id in the path, and the reply is decoded as a plain
     * Object.
     */
    @GET("/v1/scene/del/{imageId}")
    Observable<Object> deleteScene(@Path("imageId") String imageId);

}

/*
 * Declares the app's general Retrofit endpoints: version manifests, TV and pad login and binding,
 * addresses, classification, favorites and groups, buyer shows, brands, downloads and SMS
 * registration. Paths that start with a slash resolve from the base URL's host root. Annotations
 * holding a full URL bypass the base URL. Each method returns a cold RxJava Observable, so nothing
 * is sent until a subscriber attaches. Results come back in three forms: typed beans,
 * RespMsg-wrapped beans, or loose Object and Map values, and callers must unwrap each one
 * accordingly.
 */
package cn.belreren.etb.api;

import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.bean.favorites.FavoriteSkuListBean;
import cn.belreren.etb.bean.favorites.FavoritesGroupListBean;
import cn.belreren.etb.bean.login.AgreementBean;
import cn.belreren.etb.bean.login.BindResponse;
import cn.belreren.etb.bean.login.LoginAuthRequest;
import cn.belreren.etb.bean.login.LoginAuthResponse;
import cn.belreren.etb.bean.login.LoginTokenRequest;
import cn.belreren.etb.bean.login.LoginTokenResponse;
import cn.belreren.etb.bean.login.PathPadMessage;
import cn.belreren.etb.bean.mine.BuyerShowBean;
import cn.belreren.etb.bean.mine.BuyerShowTypeBean;
import cn.belreren.etb.bean.mine.VerificationBean;
import cn.belreren.etb.bean.order.MachineBean;
import cn.belreren.etb.bean.other.AddressBean;
import cn.belreren.etb.bean.other.AppVersion;
import cn.belreren.etb.bean.other.CustomerServiceBean;
import cn.belreren.etb.bean.other.IpMessage;
import cn.belreren.etb.bean.product.BrowseProductBean;
import cn.belreren.etb.bean.product.ClassifyBean;
import cn.belreren.etb.bean.product.CollectionsProductBean;
import cn.belreren.etb.bean.product.FavoritesBrandProductBean;
import cn.belreren.etb.bean.product.FavoritesBrandTypeBean;
import cn.belreren.etb.bean.product.FavoritesProductBean;
import cn.belreren.etb.bean.product.FavoritesTypeBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.bean.supplier.BrandBean;
import cn.belreren.etb.bean.supplier.BrandSearchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface MainApi {

    /**
     * The full URL in the annotation overrides the base URL, so this manifest always comes from
     * one fixed host whatever server the instance targets; getPadAppVersion and getTestAppVersion
     * work the same way.
     */
    @GET("https://app.shop.example/etb/etb_android.json")
    Observable<AppVersion> getAndroidAppVersion();

    @POST("/v1/tvLogin")
    Observable<LoginAuthResponse> tvLogin(@Body LoginAuthRequest loginAuthRequest);

    /**
     * Exchanges the token request body for a token response; the leading slash drops any path
     * segment that the base URL carries.
     */
    @POST("/v1/oauth2/token")
    Observable<LoginTokenResponse> requestLoginToken(@Body LoginTokenRequest tokenRequest);

    @POST("/v1/check/pad")
    Observable<PathPadMessage> checkPad(@Body MachineBean machine);

    /**
     * Updating and adding an address (addAddress) send the same bean type, differing only in HTTP
     * method.
     */
    @PUT("/v1/addr")
    Observable<Map<String ,String>> updateAddress(@Body AddressBean addressBean);

    /**
     * Declared as Object, so no typed shape is given to the reply; callers can rely only on
     * success or error.
     */
    @DELETE("/v1/addr/{addrId}")
    Observable<Object> deleteAddress(@Path("addrId") String addrId);

    @POST("/v1/setmode")
    Observable<Object> setMode(@Body HashMap<String, Object> params);

    /**
     * Retrofit turns each map entry into a query parameter and rejects a null key or value with an
     * IllegalArgumentException when the request is built.
     */
    @GET("/v1/addr")
    Observable<List<AddressBean>> getAddresses(@QueryMap Map<String, Object> queryMap);

    @GET("https://app.shop.example/etb/etb_pad_android.json")
    Observable<AppVersion> getPadAppVersion();

    @POST("/v2/tvBind")
    Observable<BindResponse> tvBind(@Body LoginAuthRequest loginAuthRequest);

    @POST("/v1/dist/terminal")
    Observable<RespMsg<Integer>> distributeTerminal(@Body MachineBean machine);

    @POST("/v1/addr")
    Observable<Map<String, String>> addAddress(@Body AddressBean addressBean);

    @Streaming
    @GET
    Observable<ResponseBody> downloadStreamingFile(@Url String fileUrl);

    @GET("/v1/classify")
    Observable<List<ClassifyBean>> getClassify(@QueryMap Map<String, Object> queryMap);

    @GET("https://app.shop-test.example/etb/etb_android_test.json")
    Observable<AppVersion> getTestAppVersion();

    /**
     * Declared exactly like downloadStreamingFile, so the same duty to read and close the body
     * applies.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadStreamingResource(@Url String fileUrl);

    /**
     * Same result type as getClassify, but served from the v2 path.
     */
    @GET("/v2/classify")
    Observable<List<ClassifyBean>> getClassifyV2(@QueryMap Map<String, Object> params);

    @GET("/v1/userEctra")
    Observable<CustomerServiceBean> getCustomerService();

    /**
     * Also identical to downloadStreamingFile; it streams from whatever URL is passed.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadStreamingAsset(@Url String fileUrl);

    @GET("/v1/scene/lists")
    Observable<List<SceneListsBean>> getSceneLists(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/dict")
    Observable<List<ClassifyBean>> getDictionary();

    /**
     * A null uuid is left out of the query string rather than sent empty.
     */
    @GET("/v1/tv/outlogin")
    Observable<Object> tvLogout(@Query("uuid") String uuid);

    /**
     * Wrapping the body in Response keeps the status code and headers and leaves the body
     * unparsed; with the RxJava adapter a non-2xx reply is emitted as a value instead of an error,
     * so callers must check isSuccessful themselves.
     */
    @GET("/v2/product")
    Observable<Response<ResponseBody>> getProductRaw(@QueryMap Map<String, Object> filters);

    @GET("/v1/favorites")
    Observable<List<CollectionsProductBean>> getFavorites();

    @GET("/v1/record")
    Observable<List<BrowseProductBean>> getBrowseRecords(@QueryMap Map<String, Object> params);

    @GET("/v1/saveAddr")
    Observable<IpMessage> getSaveAddressIp();

    /**
     * The body map and the reply are both untyped maps, so the key names are agreed with the
     * server by convention only.
     */
    @POST("/v1/bindEtaoMall")
    Observable<Map<String, Object>> bindEtaoMall(@Body Map<String, Object> etaoUserId);

    @GET("/v1/init/list")
    Observable<List<FavoritesTypeBean>> getFavoritesTypes();

    @POST("/v1/tvLoginVerify")
    Observable<VerificationBean> verifyTvLogin(@Body Map<String, Object> contrastCode);

    /**
     * Emits a bare Integer parsed directly from the response body.
     */
    @GET("/test/lottery")
    Observable<Integer> getLotteryResult();

    @POST("/v1/listByTypeId")
    Observable<List<FavoritesProductBean>> getFavoritesByType(@Body Map<String, Object> requestMap);

    @GET("/v1/favorites/type")
    Observable<List<FavoritesBrandTypeBean>> getFavoritesBrandTypes();

    @GET("/v1/type/scheme/list")
    Observable<List<ProductBean>> getSchemeList(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/buyershow/types")
    Observable<List<BuyerShowTypeBean>> getBuyerShowTypes();

    @GET("/v1/favorites/brand/list")
    Observable<List<FavoritesBrandProductBean>> getFavoritesBrandList(@QueryMap Map<String, Object> queryMap);

    /**
     * Unlike most methods here, the bean arrives inside RespMsg and must be unwrapped.
     */
    @GET("/api/web/agreementInfo")
    Observable<RespMsg<AgreementBean>> getAgreementInfo();

    @POST("/v1/auth/pad")
    Observable<PathPadMessage> authPad(@Body Map<String, Object> checkMap);

    /**
     * Posts to the same path as getUserBrands; the declared element type decides how the converter
     * parses the list, so it must match what the server returns for the given map.
     */
    @POST("/v1/user/brand")
    Observable<List<BrandSearchBean>> searchUserBrands(@Body Map<String, Object> queryMap);

    @POST("/v1/user/brand")
    Observable<List<BrandBean>> getUserBrands(@Body Map<String, Object> briefMap);

    @POST("/v1/buyershow")
    Observable<List<BuyerShowBean>> getBuyerShows(@Body Map<String, Object> requestMap);

    /**
     * The favorites endpoints under /api all wrap their payload in RespMsg, with Object where no
     * data is read back.
     */
    @POST("/api/favorites/skuList")
    Observable<RespMsg<FavoriteSkuListBean>> getFavoriteSkuList(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/addFavorites")
    Observable<RespMsg<Object>> addFavorite(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/delFavorites")
    Observable<RespMsg<Object>> removeFavorite(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/addGroup")
    Observable<RespMsg<Object>> addFavoriteGroup(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/delGroup")
    Observable<RespMsg<Object>> removeFavoriteGroup(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/groupList")
    Observable<RespMsg<FavoritesGroupListBean>> getFavoriteGroups(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/updateFavorites")
    Observable<RespMsg<Object>> updateFavorite(@Body Map<String, Object> queryMap);

    /**
     * Same path and body type as removeFavorite, so the two send identical requests for the same
     * map.
     */
    @POST("/api/favorites/delFavorites")
    Observable<RespMsg<Object>> removeFavoriteItems(@Body Map<String, Object> queryMap);

    /**
     * Shares the result type of getFavoriteSkuList, so one parser serves both lists.
     */
    @POST("/api/etaoAct/skuList")
    Observable<RespMsg<FavoriteSkuListBean>> getEtaoActSkuList(@Body Map<String, Object> queryMap);

    @POST("/v1/sendSms")
    Observable<RespMsg<Object>> sendSms(@Body Map<String, Object> queryMap);

    @POST("/v1/registerSuc")
    Observable<RespMsg<Object>> registerSuccess(@Body Map<String, Object> queryMap);

}

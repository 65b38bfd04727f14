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

import rx.b_2;

/**
 * Slash-led paths resolve from the host root. The three version checks use absolute URLs instead
 * and ignore the base URL entirely.
 */
public interface MainApi {

    @GET("https://app.shop.example/etb/etb_android.json")
    b_2<AppVersion> getAndroidAppVersion();

    @POST("/v1/tvLogin")
    b_2<LoginAuthResponse> tvLogin(@Body LoginAuthRequest loginAuthRequest);

    @POST("/v1/oauth2/token")
    b_2<LoginTokenResponse> requestLoginToken(@Body LoginTokenRequest tokenRequest);

    @POST("/v1/check/pad")
    b_2<PathPadMessage> checkPad(@Body MachineBean machine);

    /**
     * PUT and POST on /v1/addr share one path. Only the HTTP method separates updating an address
     * from adding one.
     */
    @PUT("/v1/addr")
    b_2<Map<String ,String>> updateAddress(@Body AddressBean addressBean);

    @DELETE("/v1/addr/{addrId}")
    b_2<Object> deleteAddress(@Path("addrId") String addrId);

    @POST("/v1/setmode")
    b_2<Object> setMode(@Body HashMap<String, Object> params);

    @GET("/v1/addr")
    b_2<List<AddressBean>> getAddresses(@QueryMap Map<String, Object> queryMap);

    @GET("https://app.shop.example/etb/etb_pad_android.json")
    b_2<AppVersion> getPadAppVersion();

    @POST("/v2/tvBind")
    b_2<BindResponse> tvBind(@Body LoginAuthRequest loginAuthRequest);

    @POST("/v1/dist/terminal")
    b_2<RespMsg<Integer>> distributeTerminal(@Body MachineBean machine);

    @POST("/v1/addr")
    b_2<Map<String, String>> addAddress(@Body AddressBean addressBean);

    @Streaming
    @GET
    b_2<ResponseBody> downloadStreamingFile(@Url String fileUrl);

    @GET("/v1/classify")
    b_2<List<ClassifyBean>> getClassify(@QueryMap Map<String, Object> queryMap);

    /**
     * This is an absolute URL like the other version checks, but it points at a different host
     * from getAndroidAppVersion and getPadAppVersion.
     */
    @GET("https://app.shop-test.example/etb/etb_android_test.json")
    b_2<AppVersion> getTestAppVersion();

    /**
     * The contract is the same as downloadStreamingFile: the caller reads and closes the body.
     */
    @Streaming
    @GET
    b_2<ResponseBody> downloadStreamingResource(@Url String fileUrl);

    @GET("/v2/classify")
    b_2<List<ClassifyBean>> getClassifyV2(@QueryMap Map<String, Object> params);

    @GET("/v1/userEctra")
    b_2<CustomerServiceBean> getCustomerService();

    @Streaming
    @GET
    b_2<ResponseBody> downloadStreamingAsset(@Url String fileUrl);

    @GET("/v1/scene/lists")
    b_2<List<SceneListsBean>> getSceneLists(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/dict")
    b_2<List<ClassifyBean>> getDictionary();

    /**
     * A null uuid leaves the parameter out rather than sending it empty.
     */
    @GET("/v1/tv/outlogin")
    b_2<Object> tvLogout(@Query("uuid") String uuid);

    /**
     * This is the same endpoint as ProductBrandApi.getProducts. Wrapping it in Response exposes
     * the status code and headers and leaves the body unconverted. On a non-2xx status body() is
     * null and the payload is in errorBody().
     */
    @GET("/v2/product")
    b_2<Response<ResponseBody>> getProductRaw(@QueryMap Map<String, Object> filters);

    @GET("/v1/favorites")
    b_2<List<CollectionsProductBean>> getFavorites();

    @GET("/v1/record")
    b_2<List<BrowseProductBean>> getBrowseRecords(@QueryMap Map<String, Object> params);

    @GET("/v1/saveAddr")
    b_2<IpMessage> getSaveAddressIp();

    @POST("/v1/bindEtaoMall")
    b_2<Map<String, Object>> bindEtaoMall(@Body Map<String, Object> etaoUserId);

    @GET("/v1/init/list")
    b_2<List<FavoritesTypeBean>> getFavoritesTypes();

    @POST("/v1/tvLoginVerify")
    b_2<VerificationBean> verifyTvLogin(@Body Map<String, Object> contrastCode);

    @GET("/test/lottery")
    b_2<Integer> getLotteryResult();

    @POST("/v1/listByTypeId")
    b_2<List<FavoritesProductBean>> getFavoritesByType(@Body Map<String, Object> requestMap);

    @GET("/v1/favorites/type")
    b_2<List<FavoritesBrandTypeBean>> getFavoritesBrandTypes();

    @GET("/v1/type/scheme/list")
    b_2<List<ProductBean>> getSchemeList(@QueryMap Map<String, Object> queryMap);

    @GET("/v1/buyershow/types")
    b_2<List<BuyerShowTypeBean>> getBuyerShowTypes();

    @GET("/v1/favorites/brand/list")
    b_2<List<FavoritesBrandProductBean>> getFavoritesBrandList(@QueryMap Map<String, Object> queryMap);

    @GET("/api/web/agreementInfo")
    b_2<RespMsg<AgreementBean>> getAgreementInfo();

    @POST("/v1/auth/pad")
    b_2<PathPadMessage> authPad(@Body Map<String, Object> checkMap);

    /**
     * This posts to the same path as getUserBrands and differs only in the bean list the reply is
     * deserialized into. The server's reply must fit whichever one the caller picked.
     */
    @POST("/v1/user/brand")
    b_2<List<BrandSearchBean>> searchUserBrands(@Body Map<String, Object> queryMap);

    @POST("/v1/user/brand")
    b_2<List<BrandBean>> getUserBrands(@Body Map<String, Object> briefMap);

    @POST("/v1/buyershow")
    b_2<List<BuyerShowBean>> getBuyerShows(@Body Map<String, Object> requestMap);

    @POST("/api/favorites/skuList")
    b_2<RespMsg<FavoriteSkuListBean>> getFavoriteSkuList(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/addFavorites")
    b_2<RespMsg<Object>> addFavorite(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/delFavorites")
    b_2<RespMsg<Object>> removeFavorite(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/addGroup")
    b_2<RespMsg<Object>> addFavoriteGroup(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/delGroup")
    b_2<RespMsg<Object>> removeFavoriteGroup(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/groupList")
    b_2<RespMsg<FavoritesGroupListBean>> getFavoriteGroups(@Body Map<String, Object> queryMap);

    @POST("/api/favorites/updateFavorites")
    b_2<RespMsg<Object>> updateFavorite(@Body Map<String, Object> queryMap);

    /**
     * Same endpoint and types as removeFavorite, so the two produce identical requests.
     */
    @POST("/api/favorites/delFavorites")
    b_2<RespMsg<Object>> removeFavoriteItems(@Body Map<String, Object> queryMap);

    @POST("/api/etaoAct/skuList")
    b_2<RespMsg<FavoriteSkuListBean>> getEtaoActSkuList(@Body Map<String, Object> queryMap);

    @POST("/v1/sendSms")
    b_2<RespMsg<Object>> sendSms(@Body Map<String, Object> queryMap);

    @POST("/v1/registerSuc")
    b_2<RespMsg<Object>> registerSuccess(@Body Map<String, Object> queryMap);

}

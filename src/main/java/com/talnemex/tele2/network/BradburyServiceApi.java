/*
 * Declares the main backend's HTTP endpoints for Retrofit, which generates the implementation;
 * each method returns an unexecuted Call that the caller runs with execute or enqueue. The
 * converter decodes replies into ApiResponse or ItemResponse wrappers around model classes, with
 * three exceptions: requestMenu returns the raw body, getDeviceStatuses reads a bare list, and
 * tryToConnect discards the body. Relative paths resolve against the base URL of the Retrofit
 * instance, while the three paths that start with a slash resolve from the host root. The caller
 * is identified by an appKey or iid header, a deviceId path segment or a token query.
 */
package com.talnemex.tele2.network;

import com.galbero.tv.base.model.app.ApiResponse;
import com.galbero.tv.base.model.app.CancelPopup;
import com.galbero.tv.base.model.app.ChannelItem;
import com.galbero.tv.base.model.app.DeviceList;
import com.galbero.tv.base.model.app.Epg;
import com.galbero.tv.base.model.app.Indent;
import com.galbero.tv.base.model.app.ItemResponse;
import com.galbero.tv.base.model.app.ServiceList;
import com.galbero.tv.base.model.app.UserInfo;
import com.talnemex.tele2.models.app.BannerInfoBradbury;
import com.talnemex.tele2.models.app.LanviTec;
import com.talnemex.tele2.models.app.DeviceRegistrationModel;
import com.talnemex.tele2.models.app.DeviceStatus;
import com.talnemex.tele2.models.app.ServiceContent;
import com.talnemex.tele2.models.app.WelcomeScreen;
import com.talnemex.tele2.models.bradbury.ConfigParam;
import com.talnemex.tele2.models.bradbury.DeviceConfig;
import com.talnemex.tele2.models.bradbury.Message;
import com.talnemex.tele2.models.bradbury.Msisdn;
import com.talnemex.tele2.models.bradbury.PageScreen;
import com.talnemex.tele2.models.bradbury.RequiredAppVersion;
import com.talnemex.tele2.models.bradbury.ServiceCode;
import com.talnemex.tele2.smarttv.data.IpAddress;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface BradburyServiceApi {

    /**
     * appKey is substituted into the path and URL-encoded, so a key containing a slash becomes %2F
     * instead of adding a segment. A null appKey makes Retrofit throw when it builds the request.
     */
    @GET("v2/app/version/{appKey}.json")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<RequiredAppVersion>> requestRequiredAppVersion(@Path("appKey") String appKey);


    /**
     * Here the key goes in a header, unlike requestRequiredAppVersion; a null header value is left
     * out of the request rather than sent empty.
     */
    @Headers("Content-Type: application/json")
    @GET("v1/user/info.json")
    Call<ApiResponse<UserInfo>> getUserInfo(@Header("appKey") String applicationKey);

    /**
     * Form-encoded PUT. A null email, push flag or token is skipped, so passing null for one sends
     * only the others. The Boolean is written as the text true or false.
     */
    @FormUrlEncoded
    @PUT("v1/user/info.json")
    Call<ApiResponse<UserInfo>> updateUserInfo(@Field("email") String email, @Field("push") Boolean isPushEnable,
                                               @Field("push_token") String pushToken);

    @GET("v1/popup/{deviceId}.json")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<CancelPopup>> getConnectServiceCancelPopup(@Path("deviceId") String deviceId);

    @FormUrlEncoded
    @PUT("v1/user/app/rate.json")
    Call<ApiResponse<Boolean>> sentUserRating(@Field("rate") int rate, @Field("player") String player);

    @FormUrlEncoded
    @POST("v1/feedback.json")
    Call<ApiResponse<Boolean>> sendFeedback(@Field("email") String email, @Field("message") String message);

    @GET("v1/user/msisdn.json")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<Msisdn>> requestMsisdn();

    /**
     * The key travels as a header and the Msisdn object is serialized by the converter as the
     * request body.
     */
    @POST("v1/user/request-password.json")
    Call<ApiResponse<Boolean>> requestPassword(@Header("appKey") String applicationKey, @Body Msisdn msisdn);

    @POST("v1/user/register-device.json")
    Call<ApiResponse<UserInfo>> requestUserInfo(@Header("appKey") String applicationKey,
                                                @Body DeviceRegistrationModel deviceRegistrationModel);

    /**
     * Takes the same header and body as requestUserInfo and differs only in the path and the
     * explicit JSON content type.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/user/register-device/msisdn.json")
    Call<ApiResponse<UserInfo>> requestUserInfoByMsisdn(@Header("appKey") String applicationKey,
                                                        @Body DeviceRegistrationModel deviceRegistrationModel);

    @GET("v1/service/cross-promo")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<LanviTec>> getLanviTec();

    /**
     * Shares its path with requestDeviceConfig: this POST sends a ConfigParam body and the GET
     * reads a DeviceConfig. Both identify the device by the iid header.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/app/device-info.json")
    Call<ApiResponse<Boolean>> enableLogging(@Header("iid") String instanceId,
                                             @Body ConfigParam configParam);

    /**
     * Each query value is URL-encoded and a null value drops that parameter, so passing null for
     * appRenderName sends only device_model and os_version.
     */
    @GET("v1/app/device-info.json")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<DeviceConfig>> requestDeviceConfig(@Header("iid") String instanceId,
                                                         @Query("device_model") String appDeviceType,
                                                         @Query("os_version") String appOsVersion,
                                                         @Query("gpu_render") String appRenderName);

    @GET("v1/banners/{deviceId}.json")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<BannerInfoBradbury>> requestBanners(@Path("deviceId") String deviceUuid);

    /**
     * channelId travels as the live query parameter, and the two longs are written as decimal
     * text.
     */
    @GET("v2/epg.json?")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<List<Epg>>> requestEpgByChannel(@Query("live") String channelId,
                                                     @Query("provider") String provider,
                                                     @Query("from") long dateFrom,
                                                     @Query("to") long dateTo,
                                                     @Query("tz") String timezoneOffset);

    /**
     * This overload and the one below share the screen path, and this one adds liveId. requestEpg
     * uses the same path with only liveId, provider and tz and decodes into an ItemResponse.
     */
    @GET("v2/epg/screen.json?")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<Map<String, List<Epg>>>> requestCurrentEpg(@Query("liveId") String liveId,
                                                                @Query("provider") String provider,
                                                                @Query("from") long dateFrom,
                                                                @Query("past") int past,
                                                                @Query("future") int future,
                                                                @Query("tz") String timezoneOffset);

    @GET("v2/epg/screen.json?")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<Epg>> requestEpg(@Query("liveId") String liveId,
                                       @Query("provider") String provider,
                                       @Query("tz") String timezoneOffset);

    /**
     * Java selects this overload by its five-argument signature; no liveId parameter appears in
     * the URL.
     */
    @GET("v2/epg/screen.json?")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<Map<String, List<Epg>>>> requestCurrentEpg(@Query("provider") String provider,
                                                                @Query("from") long dateFrom,
                                                                @Query("past") int past,
                                                                @Query("future") int future,
                                                                @Query("tz") String timezoneOffset);

    @GET("v3/live.json")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<ChannelItem>> requestLive(@Query("provider") String provider, @Query("tz") String timezoneOffset);

    @GET("v3/start/{deviceId}.json?")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<WelcomeScreen>> requestWelcomeBanners(@Path("deviceId") String deviceId);

    /**
     * uid is a path segment, so the same id addresses one message both for this GET and for the
     * PUT in makeReadMessage.
     */
    @GET("v2/message/{uid}.json")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<Message>> requestMessage(@Header("appKey") String applicationKey, @Path("uid") String id);

    @Headers("Content-Type: application/json")
    @PUT("v2/message/{uid}.json")
    Call<ApiResponse<Boolean>> makeReadMessage(@Header("appKey") String applicationKey, @Path("uid") String id);

    @GET("v2/messages.json")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<Message>> requestMessages(@Header("appKey") String applicationKey);

    /**
     * The body is decoded as a bare JSON array of DeviceStatus with no wrapper, and the instance
     * id goes as the token query.
     */
    @GET("v1/stvs/{uid}")
    @Headers("Content-Type: application/json")
    Call<List<DeviceStatus>> getDeviceStatuses(@Path("uid") String deviceId, @Query("token") String instanceId);

    /**
     * Call<Void> discards the response body, so success can only be judged from the HTTP status.
     * The IpAddress is serialized as the PUT body.
     */
    @PUT("v1/try-to-connect/{deviceIid}")
    @Headers("Content-Type: application/json")
    Call<Void> tryToConnect(@Path("deviceIid") String deviceIid, @Query("token") String token, @Body IpAddress ip);

    @GET("v1/indent/{id}.json")
    Call<ApiResponse<Indent>> requestIndentById(@Path("id") int id);

    /**
     * requestAllIndents and requestIndents call the same URL; the latter only adds the subscribe
     * query.
     */
    @GET("v3/indents.json")
    Call<ItemResponse<Indent>> requestAllIndents();

    @GET("v3/indents.json")
    Call<ItemResponse<Indent>> requestIndents(@Query("subscribe") int subscribe);

    @FormUrlEncoded
    @POST("v1/purchase/service.json")
    Call<ApiResponse<Indent>> requestActivateService(@Field("serviceId") int id);

    /**
     * The leading slash resolves this path from the host root, so any path segment of the base URL
     * is dropped. The body carries the code under the serviceCode key.
     */
    @POST("/api/v1/purchase/onboarding.json")
    Call<ApiResponse<Boolean>> requestActivateServiceByCode(@Body ServiceCode serviceCode);

    /**
     * The form-encoded serviceId needs a request body, and Retrofit's DELETE annotation allows
     * none, so the generic HTTP annotation with hasBody set sends it. The path also starts from
     * the host root.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v1/purchase/service.json", hasBody = true)
    Call<ApiResponse<Indent>> requestDeactivateService(@Field("serviceId") int id);

    @FormUrlEncoded
    @POST("v1/purchase/refresh.json")
    Call<ApiResponse<Indent>> requestRefreshPurchase(@Field("serviceId") int id);

    /**
     * Sends five form fields in one POST, with the ints as decimal text; for example, a price of
     * 199 sends price=199.
     */
    @FormUrlEncoded
    @POST("v1/purchase/ivi.json")
    Call<ApiResponse<Indent>> requestBuyIviContent(@Field("appVersion") int iviAppVersion,
                                                   @Field("price") int amount,
                                                   @Field("quality") String quality,
                                                   @Field("iviContentId") int contentId,
                                                   @Field("paidType") String contentPaidType);

    @GET("v1/cas/token.json")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<String>> requestCasToken(@Header("iid") String instanceId);

    /**
     * JSON object keys are always strings, so the converter has to turn them into the Integer keys
     * of this map.
     */
    @GET("v1/ratings/{UID}")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<Map<Integer, Double>>> requestLiveRating(@Path("UID") String uid);

    @GET("v1/user/devices.json")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<DeviceList>> requestDevices();

    /**
     * The install id goes in the path and the new name in the form body; deleteDevice targets the
     * same path with DELETE.
     */
    @FormUrlEncoded
    @PUT("v1/user/device/{installId}.json")
    Call<ApiResponse<Void>> updateDeviceName(@Path("installId") String instanceId, @Field("deviceName") String deviceName);

    @DELETE("v1/user/device/{installId}.json")
    Call<ApiResponse<Boolean>> deleteDevice(@Path("installId") String instanceId);

    /**
     * Returns the raw body so the caller parses the menu itself, and the caller must close that
     * ResponseBody after reading to release the connection.
     */
    @GET("v8/menu/{deviceId}.json")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> requestMenu(@Path("deviceId") String deviceId);

    @GET("v8/services.json")
    Call<ItemResponse<ServiceList>> requestServices();

    /**
     * Both ids are separate path segments, so neither may be null when the request is built.
     */
    @GET("v8/screens/{deviceId}/{screenId}.json")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<PageScreen>> requestPageScreen(@Path("deviceId") String deviceId, @Path("screenId") String screenId);

    /**
     * cohort fills the path even though it is declared between the two query parameters; the query
     * string keeps provider before tz.
     */
    @GET("v2/recommend/epg/{cohort}.json")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<Epg>> requestRecommendedLive(@Query("provider") String provider,
                                                        @Path("cohort") int cohort,
                                                        @Query("tz") String timezoneOffset);

    @GET("v1/service/contents.json")
    Call<ItemResponse<ServiceContent>> requestServiceContents();

    /**
     * Sends an empty POST with no parameters, resolved from the host root like the other
     * slash-prefixed routes.
     */
    @POST("/api/v1/user/age-confirm")
    Call<ApiResponse<Boolean>> confirmAge();
}

package com.galbero.tv.base.data.network;

import com.galbero.tv.base.data.model.app.BannerInfoBradbury;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.DeviceStatus;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.ScreensConfigItem;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.block.CentralPromoBlockContent;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.bradbury.ConfigParam;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.bradbury.Pincode;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;
import com.galbero.tv.base.data.model.bradbury.ServiceCode;
import com.galbero.tv.base.smarttv.data.IpAddress;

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
import retrofit2.http.QueryMap;

/**
 * Base Service Api.
 */
@Deprecated
public interface BradburyServiceApi {
    String CONTENT_TYPE_JSON = "Content-Type: application/json";

    /**
     * Request service config by deviceId.
     * @param deviceId screen info is requested for this id.
     * @return receiver call.
     */
    @GET("v1/config/{deviceId}")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<ScreensConfigItem>> requestConfig(@Path("deviceId") String deviceId);

    /**
     * Request services.
     * @return receiver call
     */
    @GET("v8/services.json")
    Call<ResponseArrayApp<ServiceItem>> requestServices();

    /**
     * Initiate activation service by service id.
     * @param serviceId service id of selected service
     * @return receiver call
     */
    @FormUrlEncoded
    @POST("v1/purchase/service.json")
    Call<ResponseApp<Indent>> requestActivateService(@Field("serviceId") int serviceId);

    /**
     * Initiate activation service by promo code.
     * @param onboardingRequest onboarding model request
     * @return receiver call
     */
    @POST("/api/v2/purchase/onboarding.json")
    Call<ResponseApp<Indent>> requestActivateServiceByCode(@Body ServiceCode onboardingRequest);

    /**
     * Initiate check refresh purchase.
     * @param serviceId purchase for this serviceId
     * @return receiver call
     */
    @FormUrlEncoded
    @POST("v1/purchase/refresh.json")
    Call<ResponseApp<Indent>> requestRefreshPurchase(@Field("serviceId") int serviceId);

    /**
     * Initiate deactivation service.
     * @param serviceId service id of selected service
     * @return receiver call
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v1/purchase/service.json", hasBody = true)
    Call<ResponseApp<Indent>> requestDeactivateService(@Field("serviceId") int serviceId);

    /**
     * Request indent by id.
     * @param id indent id
     * @return receiver call
     */
    @GET("v1/indent/{id}.json")
    Call<ResponseApp<Indent>> requestIndentById(@Path("id") int id);

    /**
     * Request subscription indents.
     * @return receiver call
     */
    @GET("v3/indents.json?subscribe=1")
    Call<ResponseArrayApp<Indent>> requestSubscribeIndents();

    /**
     * Request all indents.
     * @return receiver call
     */
    @GET("v3/indents.json")
    Call<ResponseArrayApp<Indent>> requestAllIndents();

    /**
     * Start authorization using msisdn.
     * @param appKey An appKey to idetify application.
     * @param msisdnModel Msisdn request model contains msisdn and other information parts.
     * @return receiver call
     */
    @POST("v1/user/request-password.json")
    Call<ResponseApp<Boolean>> requestPassword(@Header("appKey") String appKey, @Body Msisdn msisdnModel);

    /**
     * Register device and request user info.
     * @param appKey An appKey to identify application.
     * @param deviceRegistrationModel Device registration model.
     * @return receiver call
     */
    @POST("v3/user/register-device.json")
    Call<ResponseApp<UserInfo>> requestUserInfo(@Header("appKey") String appKey, @Body DeviceRegistrationModel deviceRegistrationModel);

    /**
     * Request user info.
     * @param appKey An appKey to identify application.
     * @return receiver call
     */
    @GET("v3/user/info.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<UserInfo>> getUserInfo(@Header("appKey") String appKey);

    /**
     * Update user info model.
     *
     * @param email a user email.
     * @param push a state indicate if user setup notifications.
     * @param pushToken a push token of an application.
     * @return receiver call.
     */
    @FormUrlEncoded
    @PUT("v3/user/info.json")
    Call<ResponseApp<UserInfo>> updateUserInfo(@Field("email") String email, @Field("push") Boolean push, @Field("push_token") String pushToken);

    /**
     * Same PUT as updateUserInfo, but sends only push_token and push. push is an int and is always
     * present, while a null pushToken is left out.
     */
    @FormUrlEncoded
    @PUT("v3/user/info.json")
    Call<ResponseApp<UserInfo>> updatePushToken(@Field("push_token") String pushToken, @Field("push") int push);


    /**
     * Sent user rating and return true if success.
     * @param rate - integer value.
     * @param service - player type.
     * @return true/false
     */
    @FormUrlEncoded
    @PUT("v1/user/app/rate.json")
    Call<ResponseApp<Boolean>> sentUserRating(@Field("rate") int rate, @Field("player") String service);

    /**
     * Sent user Feedback.
     * @param email - user email
     * @param message - user message
     * @return sent true successfully
     */
    @FormUrlEncoded
    @POST("v1/feedback.json")
    Call<ResponseApp<Boolean>> sendFeedback(@Field("email") String email, @Field("message") String message);

    /**
     * Activate adult pincode.
     * @param pincodeModel - pincode purposed model
     * @return nothing.
     */
    @POST("v1/user/adult-pincode.json")
    Call<Void> setupPincode(@Body Pincode pincodeModel);

    /**
     * Send age confirm request.
     * @return true if confirm passed.
     */
    @POST("/api/v1/user/age-confirm")
    Call<ResponseApp<Boolean>> confirmAge();
    /**
     * Request state of service - wink.
     * @return true - if service is available.
     */
    @GET("v1/user/wink")
    Call<ResponseApp<Boolean>> getServiceWinkAvailable();

    /**
     * Request wink banners.
     * @param deviceId device id.
     * @return receiver call.
     */
    @GET("v1/wink_banner/{deviceId}.json")
    Call<ResponseApp<WinkBanner>> getWinkBanners(@Path("deviceId") String deviceId);

    /**
     * Initiate device config receive.
     * @param iid iid get it in appInfo app.
     * @param deviceModel device model, use Build.MODEL is ok.
     * @param osVersion os version, use Build.VERSION.RELEASE is ok.
     * @param gpuRender gpu info get from GLES20.GL_RENDERER (necessary call from GL Thread)
     * @return Call received.
     */
    @GET("v1/app/device-info.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<DeviceConfig>> requestDeviceConfig(@Header("iid") String iid,
                                                             @Query("device_model") String deviceModel,
                                                             @Query("os_version") String osVersion,
                                                             @Query("gpu_render") String gpuRender);

    /**
     * Initiate cas token receive.
     * @param iid iid get it in appInfo app.
     * @return Call received.
     */
    @GET("v1/cas/token.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<String>> requestCasToken(@Header("iid") String iid);

    /**
     * Enable logging method.
     * @param iid iid get it in app info.
     * @param configParam config parameter.
     * @return Call received.
     */
    @POST("v1/app/device-info.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Boolean>> enableLogging(@Header("iid") String iid, @Body ConfigParam configParam);

    /**
     * Delete device by install id.
     * @param iid install id.
     * @return receiver call.
     */
    @DELETE("v1/user/device/{installId}.json")
    Call<ResponseApp<Boolean>> deleteDevice(@Path("installId") String iid);

    /**
     * Request purchase of ivi content.
     * @param appVersion version code of app
     * @param price content price
     * @param quality content quality
     * @param iviContentId ivi content id
     * @param paidType paid type
     * @return receiver call
     */
    @FormUrlEncoded
    @POST("v1/purchase/ivi.json")
    Call<ResponseApp<Indent>> requestBuyIviContent(@Field("appVersion") int appVersion, @Field("price") int price,
                                                   @Field("quality") String quality, @Field("iviContentId") int iviContentId,
                                                   @Field("paidType") String paidType);

    /**
     * Request popup screens.
     * @param deviceModel device id
     * @return list of items
     */
    @GET("v1/popup/{deviceId}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<PopupScreen>> getConnectServiceCancelPopup(@Path("deviceId") String deviceModel);

    /**
     * Request Dialog Texts update.
     * @param deviceModel device
     * @return list of items
     */
    @GET("v1/text/{device}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<DialogTexts>> requestDialogTexts(@Path("device") String deviceModel);

    /**
     * Request update for list of devices.
     * @return list of items
     */
    @GET("v1/user/devices.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<Device>> requestDevices();

    /**
     * Update device name by install id.
     * @param installId install id
     * @param name new device name
     * @return receiver call
     */
    @FormUrlEncoded
    @PUT("v1/user/device/{installId}.json")
    Call<ResponseApp<Void>> updateDeviceName(@Path("installId") String installId, @Field("deviceName") String name);
    /**
     * Request update for required app version.
     * @param appName application key.
     * @return required app version
     */
    @GET("v2/app/version/{appKey}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<RequiredAppVersion>> requestRequiredAppVersion(@Path("appKey") String appName);

    /**
     * Request current EPG.
     * @param from from date (unix timestamp)
     * @return map of items
     */
    @GET("v2/epg/screen.json?")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Map<String, List<EpgItem>>>> requestCurrentEpg(@Query("provider") String providerId, @Query("from") long from,
                                                                    @Query("past") int past, @Query("future") int future,
                                                                    @Query("tz") String timezone);

    /**
     * Request current EPG of channel.
     * @param from from date (unix timestamp)
     * @return map of items
     */
    @GET("v2/epg/screen.json?")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Map<String, List<EpgItem>>>> requestCurrentEpg(@Query("liveId") String liveId, @Query("provider") String providerId,
                                                                    @Query("from") long from,
                                                                    @Query("past") int past, @Query("future") int future,
                                                                    @Query("tz") String timezone);

    /**
     * Request special services update.
     * @return list of items
     */
    @GET("v1/service/contents.json")
    Call<ResponseArrayApp<ServiceContent>> requestServiceContents();

    /**
     * Request recommended EPG by cohort.
     * @param providerId provider id
     * @param cohort cohort id
     * @return list of items
     */
    @GET("v2/recommend/epg/{cohort}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<EpgItem>> requestRecommendedLive(@Path("cohort") int cohort, @Query("provider") String providerId,
                                                           @Query("tz") String timezone);

    /**
     * Request EPG of channel.
     * @param liveId id of channel
     * @param providerId provider id
     * @return list of items
     */
    @GET("v2/epg/screen.json?")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<EpgItem>> requestEpg(@Query("liveId") String liveId,
                                                               @Query("provider") String providerId,
                                               @Query("tz") String tz);

    /**
     * Request EPG of channel for period.
     * @param liveId id of channel
     * @param ownerId provider id
     * @return list of items
     */
    @GET("v2/epg.json?")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<List<EpgItem>>> requestEpgByChannel(@Query("live") String liveId,
                                               @Query("provider") String ownerId,
                                               @Query("from") long from,
                                               @Query("to") long to,
                                               @Query("tz") String timezone);

    /**
     * Request channels by provider.
     * @param provider provider id
     * @param timezone timezone
     * @return list of items
     */
    @GET("v6/live.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<ChannelItem>> requestLive(@Query("provider") String provider, @Query("tz") String timezone);

    /**
     * Request channels by params.
     * @param params params
     * @return list of items
     */
    @GET("v6/live.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<ChannelItem>> requestLive(@QueryMap Map<String, String> params, @Query("tz") String timezone);

    /**
     * Request cross promo data.
     * @return list of items
     */
    @GET("v1/service/cross-promo")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<LanviTec>> getLanviTec();

    /**
     * Request banners update.
     * @return banners content
     */
    @GET("v3/banners/{deviceId}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<CentralPromoBlockContent>> requestV2Banners(@Path("deviceId") String deviceId);

    /**
     * Request banners update.
     * @return list of items
     */
    @GET("v1/banners/{deviceId}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<BannerInfoBradbury>> requestBanners(@Path("deviceId") String deviceId);

    /**
     * Request welcome banners update.
     * @return list of items
     */
    @GET("v3/start/{deviceId}.json?")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<WelcomeScreen>> requestWelcomeBanners(@Path("deviceId") String deviceId);

    /**
     * Request overlay update.
     * @return list of items
     */
    @GET("v1/overlay/{device}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<ApiImage>> requestImages(@Path("device") String device);

    /**
     * Request messages.
     * @return messages
     */
    @GET("v2/messages.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Message>> requestMessages(@Header("appKey") String appKey);
    /**
     * Request message.
     * @return message
     */
    @GET("v2/message/{uid}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Message>> requestMessage(@Header("appKey") String appKey, @Path("uid") String messageId);

    /**
     * Mark message as read.
     * @return sent successful.
     */
    @PUT("v2/message/{uid}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Boolean>> makeReadMessage(@Header("appKey") String appKey, @Path("uid") String messageId);

    /**
     * Request ratings.
     * @return map.
     */
    @GET("v1/ratings/{UID}")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Map<Integer, Double>>> requestLiveRating(@Path("UID") String uid);

    /**
     * Request connection to device.
     * @return nothing.
     */
    @Headers(CONTENT_TYPE_JSON)
    @PUT("v1/try-to-connect/{deviceIid}")
    Call<Void> tryToConnect(@Path("deviceIid") String deviceId,
                            @Query("token") String token, @Body IpAddress ipAddress);

    /**
     * Request status of devices.
     * @return list of devices.
     */
    @GET("v1/stvs/{uid}")
    @Headers(CONTENT_TYPE_JSON)
    Call<List<DeviceStatus>> getDeviceStatuses(@Path("uid") String uid, @Query("token") String token);

    /**
     * Request page screen.
     * @return page screen
     */
    @GET("v13/screens/{deviceId}/{screenId}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<PageScreen>> requestPageScreen(@Path("deviceId") String deviceId, @Path("screenId") String screenId);

    /**
     * Request menu.
     * @return raw response body
     */
    @GET("v10/menu/{deviceId}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseBody> requestMenu(@Path("deviceId") String deviceId);
}

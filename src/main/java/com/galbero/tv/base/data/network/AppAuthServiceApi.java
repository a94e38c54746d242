package com.galbero.tv.base.data.network;

import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Msisdn;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths here have no leading slash, so they resolve under the path of the base URL.
 */
public interface AppAuthServiceApi {
    String CONTENT_TYPE_JSON = "Content-Type: application/json";

    /**
     * Request Msisdn.
     * @return receiver call
     */
    @GET("v1/user/msisdn.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Msisdn>> requestMsisdn();

    /**
     * Request user info by msisdn.
     *
     * @param appKey              An appKey to identify application.
     * @param registrationInfo Device registration model.
     * @return receiver call
     */
    @Headers(CONTENT_TYPE_JSON)
    @POST("v3/user/register-device/msisdn.json")
    Call<ResponseApp<UserInfo>> requestUserInfoByMsisdn(@Header("appKey") String appKey, @Body DeviceRegistrationModel registrationInfo);
    
}

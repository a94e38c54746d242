/*
 * Declares account and device operations: session and authorization checks, user info in
 * synchronous, cached and reactive forms, likes, messages, feedback, and device listing,
 * registration, renaming and deletion. It also covers login, CAS tokens, MSISDN lookup and
 * adult-content access. Calls that return ResponseApp or ResponseArrayApp carry either a result or
 * an exception, which callers tell apart with isSuccessful. Reactive methods use RxJava types, and
 * Guava Optional stands for a user that may be absent.
 */
package com.galbero.tv.base.data;

import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.CasToken;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.DeviceStatus;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.smarttv.data.IpAddress;
import com.google.common.base.Optional;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface UserRepository {
    boolean hasSession();
    boolean isAuthorized();

    Single<UserInfo> getUserInfoSingle();

    UserInfo getCachedUserInfo();

    /**
     * A Maybe emits at most one UserInfo and can complete with none, unlike observeOptionalUser,
     * which signals absence as an Optional value.
     */
    Maybe<UserInfo> observeUserInfo();

    Observable<Optional<UserInfo>> observeOptionalUser();

    Single<Boolean> changePassword(String token, String accessToken);

    Single<LikeInfo> sendLike(String id, String action, Parcelable bookmarkInfo);

    Message getMessage();

    Message getMessageById(String id);

    List<DeviceStatus> getDeviceStatuses(String deviceId);

    boolean sendFeedback(String feedback, String userId);

    DeviceConfig getDeviceConfig(String profileId);

    /**
     * Takes a remoteLookup flag, as getDevices and getCasToken do, which getDeviceConfig lacks.
     */
    DeviceConfig getDeviceConfigForced(String profileId, boolean remoteLookup);

    List<Device> getDevices(boolean remoteLookup);

    List<Device> getAllDevices();

    Flowable<List<Device>> observeDevices();

    ResponseApp<Boolean> validateDevice(String serial);

    ResponseApp<UserInfo> registerDevice(DeviceRegistrationModel regModel);

    /**
     * Takes the same DeviceRegistrationModel as registerDevice and also answers with the user
     * info.
     */
    ResponseApp<UserInfo> reRegisterDevice(DeviceRegistrationModel regModel);

    ResponseApp<UserInfo> login(String machine_name, boolean remember);

    ResponseApp<UserInfo> updateUserInfo(String msisdn, Boolean revol, String domain);

    ResponseApp<UserInfo> refreshUserInfo();

    ResponseApp<Device> deleteDevice(String deviceId);

    ResponseApp<Boolean> updateDeviceName(String deviceId, String name);

    boolean isIpAllowed(String deviceId, IpAddress deviceIp);

    CasToken getCasToken(boolean remoteLookup);

    boolean isDeviceRegistered(String username);

    boolean hasAllPermissions(List<String> perms);

    ResponseArrayApp<WelcomeScreen> getWelcomeScreens();

    Msisdn requestMsisdn();

    /** Adult content stays open until the user's adult PIN is the locked value. */
    boolean isAdultAccessOpen();

    /**
     * Counterpart of isAdultAccessOpen, taking no arguments and returning nothing.
     */
    void lockAdultAccess();
}

package com.galbero.tv.base.data;

import android.os.Build;
import android.os.Parcelable;

import com.galbero.tv.base.data.db.LocalMainMediaDataSource;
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
import com.galbero.tv.base.data.model.bradbury.Pincode;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.smarttv.data.IpAddress;
import com.galbero.tv.base.util.AppPreferences;
import com.google.common.base.Optional;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * UserRepository over the main API (BradburyDataProvider) with the user, devices and tokens kept
 * in the LocalDataStore. Written from the callers of UserRepository and DefaultRepositoryFactory.
 */
public class BradburyRepository implements UserRepository {
    private final BradburyDataProvider provider;
    private final LocalMainMediaDataSource mediaDataSource;
    private final LocalDataStore localStore;

    public BradburyRepository(BradburyDataProvider provider, LocalMainMediaDataSource mediaDataSource,
                              LocalDataStore localStore) {
        this.provider = provider;
        this.mediaDataSource = mediaDataSource;
        this.localStore = localStore;
    }

    @Override
    public boolean hasSession() {
        return localStore.getUserInfo() != null;
    }

    @Override
    public boolean isAuthorized() {
        return AppPreferences.isLoggedIn();
    }

    @Override
    public Single<UserInfo> getUserInfoSingle() {
        return Single.fromCallable(() -> {
            ResponseApp<UserInfo> response = refreshUserInfo();
            if (!response.isSuccessful()) {
                throw response.getException() != null ? response.getException()
                        : new IllegalStateException(response.getErrorString());
            }
            return response.getResult();
        });
    }

    @Override
    public UserInfo getCachedUserInfo() {
        return localStore.getUserInfo();
    }

    @Override
    public Maybe<UserInfo> observeUserInfo() {
        return Maybe.fromCallable(this::getCachedUserInfo);
    }

    @Override
    public Observable<Optional<UserInfo>> observeOptionalUser() {
        return localStore.observeUserInfoOptional();
    }

    @Override
    public Single<Boolean> changePassword(String token, String accessToken) {
        // Removes a favourite: the provider's hasAccess is DELETE v2/favorite/{uid}/{type}/{id}.json
        // (token = item id, accessToken = its type); the local copy goes with it.
        return Single.fromCallable(() -> {
            if (!provider.hasAccess(userUid(), token, accessToken)) {
                throw new java.io.IOException("favourite not removed: " + token);
            }
            List<LikeInfo> kept = new java.util.ArrayList<>();
            for (LikeInfo like : localStore.getLikes(accessToken)) {
                if (!token.equals(like.getEntityId())) {
                    kept.add(like);
                }
            }
            localStore.saveLikesFor(accessToken, kept);
            return true;
        });
    }

    /** The favourites calls go under the user's UID, as VodDataRepository.getLikes reads them. */
    private String userUid() {
        UserInfo user = localStore.getUserInfo();
        return user != null ? user.getUID() : null;
    }

    @Override
    public Single<LikeInfo> sendLike(String id, String action, Parcelable bookmarkInfo) {
        return Single.fromCallable(() -> {
            LikeInfo like = provider.getLikeInfo(userUid(), id, action, bookmarkInfo);
            localStore.saveLike(like);
            return like;
        });
    }

    @Override
    public Message getMessage() {
        return provider.getDefaultMessage();
    }

    @Override
    public Message getMessageById(String id) {
        return provider.getMessage(id);
    }

    @Override
    public List<DeviceStatus> getDeviceStatuses(String deviceId) {
        return provider.getDeviceStatuses(deviceId, AppPreferences.getInstallId(provider.getContext()));
    }

    @Override
    public boolean sendFeedback(String feedback, String userId) {
        // The provider's feedback call (v1/feedback.json) takes the caller's (email, message) in that order.
        return provider.isValid(feedback, userId);
    }

    @Override
    public DeviceConfig getDeviceConfig(String profileId) {
        // The provider takes the device model, its SDK level and the GPU render name (as RestApiService asks).
        return provider.getDeviceConfig(Build.MODEL, String.valueOf(Build.VERSION.SDK_INT), profileId);
    }

    /** The logging screen's switch: the send-log setting is sent (POST v1/app/device-info.json), then the config read back. */
    @Override
    public DeviceConfig getDeviceConfigForced(String profileId, boolean sendLog) {
        provider.updateSetting("sendlog", null, profileId, sendLog);
        return getDeviceConfig(profileId);
    }

    @Override
    public List<Device> getDevices(boolean remoteLookup) {
        if (!remoteLookup) {
            List<Device> cached = localStore.getDevices();
            if (cached != null && !cached.isEmpty()) {
                return cached;
            }
        }
        List<Device> devices = provider.getDevices();
        if (devices != null) {
            localStore.saveDevices(devices);
        }
        return devices;
    }

    @Override
    public List<Device> getAllDevices() {
        return getDevices(true);
    }

    @Override
    public Flowable<List<Device>> observeDevices() {
        return localStore.observeDevices();
    }

    @Override
    public ResponseApp<Boolean> validateDevice(String serial) {
        // The SMS screens pass the phone number: the provider's checkFlag is POST v1/user/request-password.json.
        return provider.checkFlag(serial);
    }

    /** The detected-number sign-in (AuthStartPresenterImpl, no code): v3/user/register-device/msisdn.json. */
    @Override
    public ResponseApp<UserInfo> registerDevice(DeviceRegistrationModel regModel) {
        return store(provider.updateDevice(regModel));
    }

    /** The SMS-code sign-in (SmsKeyPresenterImpl): v3/user/register-device.json with the number and code. */
    @Override
    public ResponseApp<UserInfo> reRegisterDevice(DeviceRegistrationModel regModel) {
        return store(provider.registerDevice(regModel));
    }

    @Override
    public ResponseApp<UserInfo> login(String machine_name, boolean remember) {
        ResponseApp<UserInfo> response = provider.getUserInfoFor(machine_name, remember);
        return remember ? store(response) : response;
    }

    @Override
    public ResponseApp<UserInfo> updateUserInfo(String msisdn, Boolean revol, String domain) {
        return store(provider.updateUserInfo(msisdn, revol, domain));
    }

    @Override
    public ResponseApp<UserInfo> refreshUserInfo() {
        return store(provider.getUserInfo());
    }

    @Override
    public ResponseApp<Device> deleteDevice(String deviceId) {
        // The provider's delete call (DELETE v1/user/device/{installId}.json) answers a flag, not the device:
        // once the server has deleted it, the stored device is the result and leaves the store.
        ResponseApp<Boolean> reply = provider.checkStatus(deviceId);
        ResponseApp<Device> result = new ResponseApp<>();
        if (reply != null && reply.isSuccessful()) {
            result.setResult(localStore.getDevice(deviceId));
            localStore.deleteDevice(deviceId);
        } else if (reply != null) {
            result.setError(reply.getError());
            result.setStatusCode(reply.getStatusCode());
        }
        return result;
    }

    /** The new name is stored once the server keeps it (PUT v1/user/device/{installId}.json). */
    @Override
    public ResponseApp<Boolean> updateDeviceName(String deviceId, String name) {
        if (!provider.updateDeviceName(deviceId, name)) {
            return new ResponseApp<>();
        }
        localStore.updateDeviceName(deviceId, name);
        return new ResponseApp<>(true);
    }

    @Override
    public boolean isIpAllowed(String deviceId, IpAddress deviceIp) {
        return provider.registerIpAddress(deviceId, AppPreferences.getInstallId(provider.getContext()), deviceIp)
                .isSuccessful();
    }

    /**
     * remoteLookup asks the server (v1/cas/token.json) for a new token; without it the stored one
     * serves while it lasts. A new token is stored with the expiry of its Expires header; when none
     * can be had, the stored one if it has not expired, else null.
     */
    @Override
    public CasToken getCasToken(boolean remoteLookup) {
        CasToken stored = localStore.getCasToken();
        if (!remoteLookup && stored != null && !stored.isExpired()) {
            return stored;
        }
        ResponseApp<String> response = provider.getToken(AppPreferences.getInstallId(provider.getContext()));
        if (response == null || !response.isSuccessful()) {
            return stored != null && !stored.isExpired() ? stored : null;
        }
        localStore.saveTokenExpiry(response.getResult(),
                response.getHeaders() == null ? null : response.getHeaders().getDate("Expires"));
        return localStore.getCasToken();
    }

    @Override
    public boolean isDeviceRegistered(String pincode) {
        // PIN setup confirms the new adult PIN with the account: POST v1/user/adult-pincode.json
        retrofit2.Response<Void> reply = provider.verifyPincode(new Pincode(pincode));
        return reply != null && reply.isSuccessful();
    }

    @Override
    public boolean hasAllPermissions(List<String> perms) {
        // DeviceListPresenterImpl passes device iids: are they all stored already?
        return localStore.containsAllDevices(perms);
    }

    @Override
    public ResponseArrayApp<WelcomeScreen> getWelcomeScreens() {
        return provider.getWelcomeScreens();
    }

    @Override
    public Msisdn requestMsisdn() {
        Msisdn msisdn = provider.getMsisdn();
        if (msisdn != null && msisdn.getMsisdn() != null) {
            localStore.saveMsisdn(msisdn.getMsisdn(), AppPreferences.getInstallId(provider.getContext()));
        }
        return msisdn;
    }

    @Override
    public boolean isAdultAccessOpen() {
        UserInfo user = localStore.getUserInfo();
        return user != null && !Pincode.LOCKED.equals(user.getPincode());
    }

    @Override
    public void lockAdultAccess() {
        // POST v1/user/adult-pincode.json with the locked PIN, then the stored user is brought up to date.
        retrofit2.Response<Void> reply = provider.verifyPincode(new Pincode(Pincode.LOCKED));
        if (reply != null && reply.isSuccessful()) {
            refreshUserInfo();
        }
    }

    /** A successful answer carries the user: keep it in the local store and the preferences. */
    private ResponseApp<UserInfo> store(ResponseApp<UserInfo> response) {
        if (response != null && response.isSuccessful() && response.getResult() != null) {
            localStore.saveUserInfo(response.getResult());
            AppPreferences.saveUserInfo(provider.getContext(), response.getResult());
        }
        return response;
    }
}

/*
 * Abstract base for the app's backend data source: it holds the app key and device id that
 * implementations need and declares the content, EPG, device, user and playback operations a
 * concrete subclass must supply. The constructor rejects a missing key or id, so any instance that
 * exists has both set. Subclasses read the credentials through the protected getters and the
 * application context captured at creation. The install id is read from AppPreferences on each
 * getDeviceInfo call rather than stored. Return shapes differ by method: some wrap results in
 * ResponseApp or ResponseArrayApp, others return bare lists, maps, booleans or raw Retrofit
 * responses.
 */
package com.galbero.tv.base.data.network;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.AppMenuItem;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.DeviceStatus;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ScreensConfigItem;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.block.CentralPromoBlockContent;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.bradbury.Pincode;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;
import com.galbero.tv.base.data.model.bradbury.WatchPositionBody;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.data.network.appversions.AppVersionsResponse;
import com.galbero.tv.base.smarttv.data.IpAddress;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;

import app.di.AppContainer;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

public abstract class BradburyDataProvider {
    private String appKey;
    private String deviceId;
    
    /**
     * Taken from AppContainer when the instance is created; field initializers run before the
     * constructor body, so it is already set by the time any subclass constructor code runs.
     */
    private Context context = AppContainer.getContext();

    protected BradburyDataProvider(String appKey, String deviceId) {
        this.appKey = appKey;
        this.deviceId = deviceId;
        // TextUtils.isEmpty treats null and "" as empty but not whitespace, so a device id of " "
        // passes; the check runs after both fields are assigned, but a throw here means the object
        // is never handed out.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(this.deviceId)) {
            throw new IllegalArgumentException(" App key or deviceId empty ");
        } else {
            // the app key is a credential and is kept out of the log
            BradburyLogger.logDebug("BradburyDataProviderAbs", " Created with params mAppKey: <hidden>; mDeviceId: " + this.deviceId);
        }
    }

    protected String getAppKey() {
        return this.appKey;
    }

    public Context getContext() {
        return context;
    }

    protected String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Returns the install id stored in AppPreferences for the captured context, which is a
     * separate value from the device id passed to the constructor.
     */
    protected String getDeviceInfo() {
        return AppPreferences.getInstallId(context);
    }

    public abstract Boolean getFlag(int flagId, String status);

    public abstract CentralPromoBlockContent getCentralPromoBlock();

    public abstract LanviTec getLanviTec();

    public abstract List<Device> getDevices();

    /**
     * getIndentById, loadIndent, getIndentByCode, getIndentForService and getIndentPage return a
     * ResponseApp wrapper, while getIndent and getIndentList return the bare Indent or list, so
     * only the wrapped forms need unwrapping.
     */
    public abstract ResponseApp<Indent> getIndentById(int indentId);

    public abstract ResponseApp<Indent> loadIndent(int indentId);

    public abstract ResponseApp<Indent> getIndentByCode(String code);

    public abstract List<EpgItem> getEpgItemsLimited(String channelId, int limit);

    public abstract List<ServiceContent> getServiceContents();

    public abstract ResponseArrayApp<ServiceContent> getServiceContentArray();

    public abstract List<ChannelItem> getChannels(String type);

    public abstract List<ChannelItem> getChannelsByQuery(Map<String, String> queryParams);

    public abstract Map<Integer, Double> getRatings(String uid);

    public abstract List<ServiceItem> getServiceItems();

    public abstract List<Indent> getIndents();

    public abstract ResponseArrayApp<Indent> getIndentArray();

    public abstract ResponseApp<Indent> getIndentForService(ServiceItem item);

    public abstract ResponseApp<UserInfo> getUserInfo();

    public abstract ResponseApp<UserInfo> registerDevice(DeviceRegistrationModel devInfo);

    public abstract ResponseApp<UserInfo> updateDevice(DeviceRegistrationModel devInfo);

    public abstract PageScreen getPageScreen(String path);

    public abstract ResponseApp<Boolean> checkFlag(String flagKey);

    /**
     * The EPG queries differ in how they bound the result: by count, by a start and end timestamp
     * pair, by page and page size, or not at all; getEpgItemsByChannel returns a map from String
     * to lists of items instead of a flat list.
     */
    public abstract List<EpgItem> getEpgItemsInRange(String channelId, String startTime, long startTimestamp, long endTimestamp);

    public abstract List<EpgItem> getEpgItemsPaged(String channelId, String isBlocked, long timestamp, int page, int pageSize);

    public abstract List<EpgItem> getEpgItems(String channelId, String isBlocked);

    public abstract Map<String, List<EpgItem>> getEpgItemsByChannel(String blockedMark, long dateInSec, int page, int pageSize);

    public abstract Indent getIndent(int indentId);

    public abstract ResponseApp<Indent> getIndentPage(int indentId, int limit, String queryItems, int index, String categoryId);

    public abstract List<Indent> getIndentList();

    public abstract List<ScreensConfigItem> getScreensConfig();

    public abstract List<PopupScreen> getPopupScreens();

    public abstract ResponseArrayApp<WelcomeScreen> getWelcomeScreens();

    public abstract ResponseArrayApp<AppMenuItem> getAppMenu();

    public abstract ResponseArrayApp<DialogTexts> getDialogTexts();

    public abstract ResponseArrayApp<ApiImage> getImages();

    public abstract Msisdn getMsisdn();

    public abstract Message getDefaultMessage();

    public abstract Message getMessage(String code);

    public abstract ResponseArrayApp<LikeInfo> getLikes(String uid, String itemId);

    /**
     * The deviceId parameter here, and in getToken, updateSetting, getUserInfoFor,
     * getDeviceConfig, updateUserInfo, registerIpAddress and getDeviceStatuses, is passed in by
     * the caller and not read from getDeviceId(), so the two values need not match.
     */
    public abstract String saveVodPosition(String deviceId, SavedVodPositionHolder vodPositionHolder);

    public abstract String sendWatchPosition(String videoId, String videoId2, WatchPositionBody watchPositionBody);

    public abstract LikeInfo getLikeInfo(String uid, String itemId, String providerId, Object extraInfo);

    public abstract WinkBanner getWinkBanner();

    public abstract ResponseArrayApp<SavedVodPositionHolder> getSavedPositions(String uid, Map<String, String> map);

    public abstract boolean isConnected();

    public abstract boolean hasAccess(String uid, String channelId, String userMsisdn);

    public abstract ResponseApp<Boolean> checkStatus(String uid);

    public abstract boolean updateDeviceName(String installId, String name);

    public abstract boolean isAvailable();

    /**
     * The only operation declared to throw a checked exception, so every caller must catch or
     * rethrow Exception.
     */
    public abstract RequiredAppVersion getRequiredAppVersion() throws Exception;

    public abstract AppVersionsResponse getVersionInfo(int deviceVersion);

    public abstract boolean isAllowed(String channelId);

    public abstract ResponseApp<String> getToken(String deviceId);

    public abstract boolean isValid(String pincode, String uid);

    public abstract List<SearchItem> searchItems(String query, String type);

    public abstract boolean updateSetting(String deviceId, String settingKey, String volume, boolean mainValue);

    public abstract ResponseApp<UserInfo> getUserInfoFor(String deviceId, boolean appBuild);

    /**
     * getDeviceConfig, registerIpAddress and getDeviceStatuses take an appKey argument of their
     * own, separate from the one stored by the constructor.
     */
    public abstract DeviceConfig getDeviceConfig(String deviceId, String appKey, String version);

    /**
     * verifyPincode and registerIpAddress return the raw Retrofit Response, leaving status
     * inspection to the caller; such a response can be passed to LegalReasonsHandler to detect a
     * 451 reply.
     */
    public abstract Response<Void> verifyPincode(Pincode pincodeBody);

    public abstract ResponseApp<UserInfo> updateUserInfo(String deviceId, Boolean notificationsEnabled, String token);

    public abstract Response<Void> registerIpAddress(String deviceId, String appKey, IpAddress ipAddress);

    public abstract List<DeviceStatus> getDeviceStatuses(String deviceId, String appKey);
}

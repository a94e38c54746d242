/*
 * Implements the data-provider calls over HTTP: each public method runs one synchronous Retrofit
 * request and turns the reply into a model, a wrapper or a plain value. Most requests go through
 * the shared NetworkServiceManager, which hands out API interfaces per base URL, with the URLs
 * read from ServerUrls on every call. A group of indent, service and registration calls use
 * createApi instead, which builds a fresh client with a custom Gson adapter and an install-id
 * interceptor. A reply is used only when isValidResponse holds, and caught JSON or I/O failures
 * are reported to CrashReporter as non-fatal. Depending on the method, failures come back as null
 * or false, or as a wrapper holding a parsed error or the caught exception, while updateSetting
 * and getRequiredAppVersion can throw instead.
 */
package com.galbero.tv.base.data.network;

import com.galbero.logger.Logger;
import com.galbero.logger.LogManager;
import com.galbero.logger.LogUtil;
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
import com.galbero.tv.base.data.model.bradbury.ConfigParam;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.bradbury.Pincode;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;
import com.galbero.tv.base.data.model.bradbury.ServiceCode;
import com.galbero.tv.base.data.model.bradbury.WatchPositionBody;
import com.galbero.tv.base.data.model.bradbury.WatchSessionHolder;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.data.network.appversions.AppVersionsResponse;
import com.galbero.tv.base.data.store.AppSettings;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.smarttv.data.IpAddress;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.NoMoneyException;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.json.ServiceContentsDeserializer;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.http.InstallIdInterceptor;
import com.galbero.tv.base.util.network.http.RetrofitUtils;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;

import app.di.AppContainer;
import app.di.AppConstants;

/**
 * Each method blocks on Retrofit's execute(), so callers must invoke them off any thread that must
 * not wait on the network. The class keeps no per-request state; its fields are set once in the
 * constructor.
 */
public class BradburyNetworkService extends BradburyDataProvider {

    /**
     * Used only by the BradburyLogger call in isConnected and the LogUtil call in
     * getRequiredAppVersion.
     */
    private static final String logTag = LogUtil.tagFor(BradburyNetworkService.class);

    /**
     * ServerUrls singleton; its URL getters are called on every request rather than cached here,
     * so each call uses whatever base URL the store holds at that moment.
     */
    private final AppSettings settings;
    /**
     * Handed to the one-off clients built by createApi, getToken and getRequiredAppVersion.
     */
    private final Logger httpLogger;
    /**
     * Shared source of API interfaces per base URL, of the separate favorite, views, search, auth
     * and sharing APIs, and of the Retrofit instances used to parse error bodies.
     */
    private final NetworkServiceManager serviceFactory;

    /**
     * The service factory is taken from the registry and cast. If the registry returns a different
     * Cleanable under "libmainold", construction fails with ClassCastException.
     */
    BradburyNetworkService(String appKey, String deviceId) {
        super(appKey, deviceId);
        settings = ServerUrls.getInstance();
        httpLogger = LogManager.from(AppContainer.getContext());
        serviceFactory = (NetworkServiceManager) AppContainer.getRegistry().lookup(Cleanable.class, "libmainold");
    }

    /**
     * Builds a new Retrofit interface on every call, so no client or Gson instance is shared
     * between requests made through it. Unlike the factory's interfaces, its Gson knows the
     * ServiceContent.Contents adapter and its client adds InstallIdInterceptor built from the
     * provider's context.
     */
    private BradburyServiceApi createApi() {
        String endpoint = settings.getApiUrl();
        GsonBuilder builder = new GsonBuilder();
        // Without this adapter Gson would fall back to reflective mapping for
        // ServiceContent.Contents, which requestServiceContents replies depend on.
        builder.registerTypeAdapter(ServiceContent.Contents.class, new ServiceContentsDeserializer());
        Gson gson = builder.create();
        // The two values of 20 and the debug flag go to DeviceUtils.createHttpClient unchanged;
        // newBuilder() copies that client's settings so the interceptor below can be added without
        // changing the client it came from.
        OkHttpClient.Builder clientBuilder = DeviceUtils.createHttpClient(20, 20, httpLogger, BradburyLogger.isDebugGradleBuildEnable()).newBuilder();
        clientBuilder.addInterceptor(new InstallIdInterceptor(getContext()));
        retrofit2.Retrofit retrofit = RetrofitUtils.buildRetrofit(endpoint, gson, clientBuilder.build());
        return retrofit.create(BradburyServiceApi.class);
    }

    /**
     * A reply counts as usable only when it exists, has a 2xx status and Gson produced a non-null
     * body; for example a 204 with no body and a 500 both fail.
     */
    private <T> boolean isValidResponse(Response<T> response) {
        return response != null && response.isSuccessful() && response.body() != null;
    }

    @Override
    public List<Device> getDevices() {
        try {
            // Reads the device list from the API base URL; NullPointerException is caught along
            // with JSON and I/O errors and reported the same way.
            Response<ResponseArrayApp<Device>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).requestDevices().execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException | NullPointerException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseArrayApp<DialogTexts> getDialogTexts() {
        try {
            // Returns the whole wrapper from the config base URL rather than only its result;
            // NumberFormatException is caught too and gives null.
            Response<ResponseArrayApp<DialogTexts>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).requestDialogTexts(getDeviceId()).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<EpgItem> getEpgItems(String channelId, String epgType) {
        try {
            // Each EPG request carries the label from TimeUtils.currentUtcOffsetLabel, computed at
            // call time, so a change of the device's offset applies from the next request.
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            Response<ResponseArrayApp<EpgItem>> response = serviceFactory.getBradburyServiceApi(settings.getEpgUrl()).requestEpg(channelId, epgType, currentUtcOffsetLabel).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<EpgItem> getEpgItemsInRange(String channelId, String epgType, long afterMillis, long beforeMillis) {
        try {
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            // Asks for the channel's items between afterMillis and beforeMillis; the two bounds
            // are passed through without checking their order.
            Response<ResponseApp<List<EpgItem>>> response = serviceFactory.getBradburyServiceApi(settings.getEpgUrl()).requestEpgByChannel(channelId, epgType, afterMillis, beforeMillis, currentUtcOffsetLabel).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<EpgItem> getEpgItemsPaged(String channelId, String epgType, long timeMillis, int offset, int limit) {
        try {
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            // The server answers a map keyed by channel id, and only the list under channelId is
            // kept.
            Response<ResponseApp<Map<String, List<EpgItem>>>> response = serviceFactory.getBradburyServiceApi(settings.getEpgUrl()).requestCurrentEpg(channelId, epgType, timeMillis, offset, limit, currentUtcOffsetLabel).execute();
            if (isValidResponse(response)) {
                Map<String, List<EpgItem>> result = response.body().getResult();
                // For example, with channelId "7" and a result of {"7": [a, b]} the list [a, b]
                // comes back, while a null map, an empty map or a map without key "7" gives null.
                return result != null && !result.isEmpty() ? result.get(channelId) : null;
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Map<String, List<EpgItem>> getEpgItemsByChannel(String channelId, long timeMillis, int offset, int limit) {
        try {
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            // Same request family as getEpgItemsPaged but without epgType, and the whole map is
            // returned without filtering by channelId.
            Response<ResponseApp<Map<String, List<EpgItem>>>> response = serviceFactory.getBradburyServiceApi(settings.getEpgUrl()).requestCurrentEpg(channelId, timeMillis, offset, limit, currentUtcOffsetLabel).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseArrayApp<LikeInfo> getLikes(String code, String service) {
        // Created before the request, so the wrapper is returned in every handled case: with
        // result and headers on success, empty on an unusable reply, and with the exception set on
        // a caught failure.
        ResponseArrayApp<LikeInfo> list = new ResponseArrayApp<>();
        try {
            Response<ResponseArrayApp<LikeInfo>> response = serviceFactory.getFavoriteServiceApi().requestLikedItems(code, service).execute();
            if (isValidResponse(response)) {
                // Headers are copied along with the liked items so callers can read header values
                // from the same wrapper.
                list.setHeaders(response.headers());
                list.setResult(response.body().getResult());
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            list.setException(e);
        }
        return list;
    }

    @Override
    public ResponseArrayApp<ApiImage> getImages() {
        try {
            // Images for this device id come from the config base URL; as with dialog texts, the
            // wrapper itself is returned and NumberFormatException also gives null.
            Response<ResponseArrayApp<ApiImage>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).requestImages(getDeviceId()).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Indent getIndent(int controlNumber) {
        try {
            // Goes through createApi rather than the shared factory; an unusable reply is passed
            // with the context to LegalReasonsHandler, and null is still returned afterwards.
            Response<ResponseApp<Indent>> response = createApi().requestIndentById(controlNumber).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }

            else {
                LegalReasonsHandler.handleLegalReasons(getContext(), response);
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseApp<Indent> getIndentPage(int offset, int page, String sort, int serviceId, String status) {
        try {
            ResponseApp<Indent> result = new ResponseApp<>();
            // Offset, page, sort, service id and status go straight to requestBuyIviContent on the
            // API base URL.
            Response<ResponseApp<Indent>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).requestBuyIviContent(offset, page, sort, serviceId, status).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    // A non-2xx reply still yields a wrapper, with its error parsed from the body
                    // by the factory's Retrofit for the API URL; caught failures return a wrapper
                    // holding the exception.
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public List<ChannelItem> getChannels(String epgType) {
        try {
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            Response<ResponseArrayApp<ChannelItem>> response = serviceFactory.getBradburyServiceApi(settings.getEpgUrl()).requestLive(epgType, currentUtcOffsetLabel).execute();
            if (isValidResponse(response)) {
                List<ChannelItem> list = response.body().getResult();
                // Sorts the returned list in place by ascending channel number; for numbers 12, 3
                // and 7 the order becomes 3, 7, 12.
                Collections.sort(list, (o1, o2) -> o1.getNumber() - o2.getNumber());
                return list;
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<ChannelItem> getChannelsByQuery(Map<String, String> queryMap) {
        try {
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            // Same as getChannels but with caller-supplied query parameters in place of epgType,
            // followed by the same ascending sort by number.
            Response<ResponseArrayApp<ChannelItem>> response = serviceFactory.getBradburyServiceApi(settings.getEpgUrl()).requestLive(queryMap, currentUtcOffsetLabel).execute();
            if (isValidResponse(response)) {
                List<ChannelItem> list = response.body().getResult();
                Collections.sort(list, (o1, o2) -> o1.getNumber() - o2.getNumber());
                return list;
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Map<Integer, Double> getRatings(String epgType) {
        try {
            // Ratings come from the separate rating base URL as a map from integer keys to Double
            // values.
            Response<ResponseApp<Map<Integer, Double>>> response = serviceFactory.getBradburyServiceApi(settings.getRatingUrl()).requestLiveRating(epgType).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseArrayApp<AppMenuItem> getAppMenu() {
        // Declared outside the try so the catch block can still inspect the text that failed to
        // parse.
        String jsonString = "";
        try {
            Response<ResponseBody> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).requestMenu(getDeviceId()).execute();
            if (isValidResponse(response)) {
                // The body is read as raw text and parsed here with a plain Gson, which keeps the
                // text available when parsing fails; a null string is turned into an empty one
                // first.
                jsonString = Strings.nullToEmpty(response.body().string());
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds AppMenuItem objects for the result items.
                Type type = new TypeToken<ResponseArrayApp<AppMenuItem>>(){}.getType();
                return gson.fromJson(jsonString, type);
            }
            else {
                // After the handler runs, control falls through to the empty wrapper at the end,
                // not to null.
                LegalReasonsHandler.handleLegalReasons(getContext(), response);
            }
        } catch (JsonSyntaxException | IOException e) {

            // The balance top-up HTML page came back instead of JSON
            if (e instanceof JsonSyntaxException && jsonString.contains("<title>Пополнение счета без комиссии</title>")) {
                // This page is reported as a NoMoneyException and returned inside the wrapper, so
                // callers can tell it apart from other failures, which come back wrapping the
                // original exception.
                NoMoneyException noMoneyException = new NoMoneyException();
                CrashReporter.recordNonFatal(noMoneyException);
                return new ResponseArrayApp<>(noMoneyException);
            }

            CrashReporter.recordNonFatal(e);
            return new ResponseArrayApp<>(e);
        }
        return new ResponseArrayApp<>();
    }

    @Override
    public Message getMessage(String deviceId) {
        try {
            String appKey = getAppKey();
            // Sends the provider's app key with the caller's deviceId argument, which is not taken
            // from getDeviceId().
            Response<ResponseApp<Message>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).requestMessage(appKey, deviceId).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Message getDefaultMessage() {
        try {
            String appKey = getAppKey();
            // Requests messages using only the app key, with no device id.
            Response<ResponseApp<Message>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).requestMessages(appKey).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Msisdn getMsisdn() {
        try {
            // Uses the auth API rather than a base URL from the settings; an unusable reply goes
            // to LegalReasonsHandler before null is returned.
            Response<ResponseApp<Msisdn>> response = serviceFactory.getAppAuthServiceApi().requestMsisdn().execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
            else {
                LegalReasonsHandler.handleLegalReasons(getContext(), response);
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public PageScreen getPageScreen(String name) {
        try {
            // The page is selected by name together with this provider's device id on the config
            // base URL.
            Response<ResponseApp<PageScreen>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).requestPageScreen(getDeviceId(), name).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<EpgItem> getEpgItemsLimited(String channelId, int limit) {
        try {
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            // Passes limit first and then channelId to requestRecommendedLive, following that
            // interface method's order rather than this method's.
            Response<ResponseArrayApp<EpgItem>> response = serviceFactory.getBradburyServiceApi(settings.getEpgUrl()).requestRecommendedLive(limit, channelId, currentUtcOffsetLabel).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
            else  {
                LegalReasonsHandler.handleLegalReasons(getContext(), response);
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<SearchItem> searchItems(String epgType, String query) {
        try {
            String currentUtcOffsetLabel = TimeUtils.currentUtcOffsetLabel();
            // Search goes to the separate search API with epgType, the offset label and the query
            // text.
            Response<ResponseArrayApp<SearchItem>> response = serviceFactory.getSearchServiceApi().search(epgType, currentUtcOffsetLabel, query).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<ServiceContent> getServiceContents() {
        // Unwraps getServiceContentArray: only a non-null wrapper that reports isSuccessful yields
        // its result, so parsed errors and caught exceptions both become null here.
        ResponseArrayApp<ServiceContent> serviceContentApp = getServiceContentArray();
        if (serviceContentApp != null && serviceContentApp.isSuccessful()) {
            return serviceContentApp.getResult();
        }
        return null;
    }

    @Override
    public ResponseArrayApp<ServiceContent> getServiceContentArray() {
        try {
            ResponseArrayApp<ServiceContent> result = new ResponseArrayApp<>();
            // Uses createApi so the ServiceContent.Contents adapter registered there applies to
            // this reply.
            Response<ResponseArrayApp<ServiceContent>> response = createApi().requestServiceContents().execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }

                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseArrayApp<>(e);
        }
    }

    /**
     * The reply is checked with isValidResponse before reading the body, and failures give null.
     */
    @Override
    public List<ServiceItem> getServiceItems() {
        try {
            // Built through createApi, so this request runs on a fresh client with the install-id
            // interceptor.
            Response<ResponseArrayApp<ServiceItem>> response = createApi().requestServices().execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<Indent> getIndents() {
        // Same unwrapping as getServiceContents: the list is returned only when the wrapper
        // reports success.
        ResponseArrayApp<Indent>  response = getIndentArray();
        if (response != null && response.isSuccessful()) {
             return response.getResult();
        }
        return null;
    }

    @Override
    public ResponseArrayApp<Indent> getIndentArray() {
        try {
            ResponseArrayApp<Indent> result = new ResponseArrayApp<>();
            Response<ResponseArrayApp<Indent>> response = createApi().requestSubscribeIndents().execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    // The error is parsed first and only then is the reply passed to
                    // LegalReasonsHandler.
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                    LegalReasonsHandler.handleLegalReasons(getContext(), response);
                }

                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            // Unlike most wrapper methods, caught failures here are only reported, with no stack
            // trace printed, before being wrapped.
            CrashReporter.recordNonFatal(e);
            return new ResponseArrayApp<>(e);
        }
    }

    @Override
    public ResponseApp<UserInfo> getUserInfo() {
        ResponseApp<UserInfo> result = new ResponseApp<>();
        try {
            // Requests user info for the app key; outcomes match getIndentPage: result on success,
            // parsed error on a non-2xx reply, wrapped exception on a caught failure.
            Response<ResponseApp<UserInfo>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).getUserInfo(getAppKey()).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {

            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public ResponseApp<Indent> getIndentById(int controlNumber) {
        try {
            ResponseApp<Indent> result = new ResponseApp<>();
            // Sends controlNumber to requestActivateService through createApi.
            Response<ResponseApp<Indent>> response = createApi().requestActivateService(controlNumber).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    // The error body can only be read once
                    String errorBody = response.errorBody().string();
                    // The same text is parsed twice: once for a readable message stored with
                    // setErrorString and once, with the status code, for the structured error.
                    result.setErrorString(RetrofitUtils.parseErrorMessage(errorBody));
                    result.setError(RetrofitUtils.parseError(errorBody, response.code()));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public CentralPromoBlockContent getCentralPromoBlock() {
        try {
            // Promo content comes from requestV2Banners on the config base URL for this device id.
            Response<ResponseApp<CentralPromoBlockContent>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).requestV2Banners(getDeviceId()).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseApp<Indent> getIndentByCode(String serviceCode) {
        try {

            // The code is wrapped in a ServiceCode object before being sent through createApi.
            Response<ResponseApp<Indent>> response = createApi().requestActivateServiceByCode(new ServiceCode(serviceCode)).execute();
            if (response != null) {
                ResponseApp<Indent> serviceResponse;
                if (isValidResponse(response)) {
                    serviceResponse = response.body();
                    // On success the server's own wrapper is returned with the HTTP status added,
                    // so callers can branch on the code.
                    serviceResponse.setStatusCode(response.code());

                } else {
                    // On failure no error body is parsed; the new wrapper carries only the status
                    // code, for example 403.
                    serviceResponse = new ResponseApp<>();
                    serviceResponse.setStatusCode(response.code());

                }
                return serviceResponse;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public ResponseArrayApp<WelcomeScreen> getWelcomeScreens() {
        try {
            // Welcome screens come from the config base URL; results, parsed errors and caught
            // exceptions are wrapped the same way as in getIndentPage.
            Response<ResponseArrayApp<WelcomeScreen>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).requestWelcomeBanners(getDeviceId()).execute();
            if (response != null) {

                ResponseArrayApp<WelcomeScreen> result = new ResponseArrayApp<>();

                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }

                return result;

            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseArrayApp<>(e);
        }
    }

    @Override
    public LikeInfo getLikeInfo(String value, String type, String token, Object likeInfo) {
        try {
            // A null likeInfo is replaced with an empty Object so addLike never receives null as
            // its last argument.
            if (likeInfo == null)
                likeInfo = new Object();
            // Passes value, token and type to addLike in that order, which differs from this
            // method's parameter order of type before token.
            Response<ResponseApp<LikeInfo>> response = serviceFactory.getFavoriteServiceApi().addLike(value, token, type, likeInfo).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public WinkBanner getWinkBanner() {
        try {
            // Banner data comes from the config base URL for this device id; NullPointerException
            // is caught as well and gives null.
            Response<ResponseApp<WinkBanner>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).getWinkBanners(getDeviceId()).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException | NullPointerException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        try {
            // Calls confirmAge on the API base URL.
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).confirmAge().execute();
            if (isValidResponse(response) && response.body().getResult() != null) {
                // A missing body or null result gives false, as does any failure that is
                // caught.
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return false;
    }

    @Override
    public boolean isValid(String subject, String message) {
        try {
            // Posts subject and message through sendFeedback and returns the server's Boolean;
            // caught failures give false.
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).sendFeedback(subject, message).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return false;
    }

    @Override
    public ResponseApp<Indent> getIndentForService(ServiceItem service) {
        try {
            ResponseApp<Indent> result = new ResponseApp<>();
            // Sends the service's id to requestDeactivateService through createApi; getId() is
            // called on the argument, and a NullPointerException is not among the caught types.
            Response<ResponseApp<Indent>> response = createApi().requestDeactivateService(service.getId()).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public ResponseApp<Boolean> checkFlag(String phoneNumber) {
        try {
            ResponseApp<Boolean> result = new ResponseApp<>();
            // The phone number is wrapped in a Msisdn body and sent with the app key to
            // requestPassword.
            Msisdn msisdn = new Msisdn(phoneNumber);
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).requestPassword(getAppKey(), msisdn).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    // LegalReasonsHandler sees the reply before its error body is parsed into the
                    // wrapper.
                    LegalReasonsHandler.handleLegalReasons(getContext(), response);
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public ResponseApp<Boolean> checkStatus(String token) {
        try {
            // Sends the token to deleteDevice and returns the server's whole wrapper on success,
            // null otherwise.
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).deleteDevice(token).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    /** PUT v1/user/device/{installId}.json answers no result: a 2xx reply means the server keeps the name. */
    @Override
    public boolean updateDeviceName(String installId, String name) {
        try {
            return serviceFactory.getBradburyServiceApi(settings.getApiUrl()).updateDeviceName(installId, name).execute().isSuccessful();
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return false;
    }

    @Override
    public String sendWatchPosition(String itemId, String token, WatchPositionBody watchPositionBody) {
        try {
            // Posts the watch position body for itemId with the token to the views API and returns
            // the result string as sent back.
            Response<ResponseApp<String>> response = serviceFactory.getViewsServiceApi().sendWatchTime(itemId, token, watchPositionBody).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public boolean hasAccess(String itemId, String type, String token) {
        try {
            // Calls removeLike on the favorite API with itemId, token and type and returns its
            // Boolean result; caught failures give false.
            Response<ResponseApp<Boolean>> response = serviceFactory.getFavoriteServiceApi().removeLike(itemId, token, type).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return false;
    }

    @Override
    public Boolean getFlag(int number, String title) {
        try {
            // Sends number and title to sentUserRating; because the return type is Boolean rather
            // than boolean, failures give null instead of false.
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).sentUserRating(number, title).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public boolean updateSetting(String key, String value, String source, boolean enabled) {
        try {
            // Sends getDeviceInfo() with a ConfigParam named sendlog set to 1 when enabled is true
            // and 0 otherwise.
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).enableLogging(getDeviceInfo(), new ConfigParam("sendlog", (enabled ? 1 : 0))).execute();
            // A non-2xx reply throws IllegalStateException, so callers see that failure as an
            // exception rather than false.
            if (!response.isSuccessful()) {
                throw new IllegalStateException();
            }
            // A 2xx reply with no body or a null result gives false.
            if (response.body() != null && response.body().getResult() != null) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            // Caught JSON and I/O errors are reported and then rethrown as IllegalStateException
            // as well.
            throw new IllegalStateException();
        }
        return false;
    }

    @Override
    public Response<Void> verifyPincode(Pincode pincode) {
        try {
            // Returns the raw Retrofit reply so callers read the status themselves; only caught
            // failures give null.
            return serviceFactory.getBradburyServiceApi(settings.getApiUrl()).setupPincode(pincode).execute();
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public String saveVodPosition(String itemId, SavedVodPositionHolder savedVodPositionHolder) {
        try {
            Response<ResponseApp<WatchSessionHolder>> response = serviceFactory.getViewsServiceApi().startWatchSession(itemId, savedVodPositionHolder).execute();
            if (isValidResponse(response)) {
                // Starts a watch session on the views API and returns only the session string from
                // the result holder.
                return response.body().getResult().getSession();
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<DeviceStatus> getDeviceStatuses(String id, String tag) {
        try {
            // The smart-TV base URL answers a bare list, not a wrapper, so the body itself is
            // returned.
            Response<List<DeviceStatus>> response = serviceFactory.getBradburyServiceApi(settings.getSmartTvUrl()).getDeviceStatuses(id, tag).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Response<Void> registerIpAddress(String title, String id, IpAddress ipAddress) {
        try {
            // Returns the raw reply of tryToConnect on the smart-TV base URL; callers check its
            // status.
            return serviceFactory.getBradburyServiceApi(settings.getSmartTvUrl()).tryToConnect(title, id, ipAddress).execute();
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseApp<UserInfo> getUserInfoFor(String pushToken, boolean enabled) {
        try {
            // The enabled flag is sent as 1 or 0 with the push token. A valid reply returns the
            // server's wrapper, any other reply a new wrapper with the parsed error, and caught
            // failures give null.
            Response<ResponseApp<UserInfo>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).updatePushToken(pushToken, (enabled ? 1 : 0)).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
            ResponseApp<UserInfo> responseApp = new ResponseApp<>();
            responseApp.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
            return responseApp;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseArrayApp<SavedVodPositionHolder> getSavedPositions(String itemId, Map<String, String> requestParams) {
        try {
            Response<ResponseArrayApp<SavedVodPositionHolder>> response = serviceFactory.getViewsServiceApi().getContents(itemId, requestParams).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseApp<UserInfo> updateUserInfo(String name, Boolean enabled, String value) {
        try {
            // Handled like getUserInfoFor: the server's wrapper on success, a parsed error
            // otherwise, null on a caught failure.
            Response<ResponseApp<UserInfo>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).updateUserInfo(name, enabled, value).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
            ResponseApp<UserInfo> responseApp = new ResponseApp<>();
            responseApp.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
            return responseApp;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public boolean isConnected() {
        try {
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).getServiceWinkAvailable().execute();
            if (isValidResponse(response)) {
                // isValidResponse accepts any 2xx, but only an exact 200 returns the result; a 201
                // or 204, for example, falls through to false.
                if (response.code() == 200) {
                    return response.body().getResult();
                }
            }
        } catch (Exception e) {
            // Every exception, including a NullPointerException from unboxing a null result, is
            // logged under logTag and reported, and the method returns false.
            BradburyLogger.logError(logTag, e);
            CrashReporter.recordNonFatal(e);
        }
        return false;
    }

    @Override
    public boolean isAllowed(String messageId) {
        try {
            String appKey = getAppKey();
            // Marks messageId as read for the app key through makeReadMessage and returns the
            // Boolean result.
            Response<ResponseApp<Boolean>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).makeReadMessage(appKey, messageId).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return false;
    }

    @Override
    public ResponseApp<Indent> loadIndent(int indent) {
        try {
            ResponseApp<Indent> result = new ResponseApp<>();
            // Sends the indent id to requestRefreshPurchase through createApi; on failure the
            // error body is read as text and parsed with the status code, not through a Retrofit
            // converter.
            Response<ResponseApp<Indent>> response = createApi().requestRefreshPurchase(indent).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    result.setError(RetrofitUtils.parseError(response.errorBody().string(), response.code()));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public ResponseApp<UserInfo> registerDevice(DeviceRegistrationModel model) {
        try {
            ResponseApp<UserInfo> result = new ResponseApp<>();
            // Registers the model under the app key through createApi.
            Response<ResponseApp<UserInfo>> response = createApi().requestUserInfo(getAppKey(), model).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public ResponseApp<UserInfo> updateDevice(DeviceRegistrationModel model) {
        try {
            ResponseApp<UserInfo> result = new ResponseApp<>();
            // Uses the auth API's requestUserInfoByMsisdn instead of createApi, while errors are
            // still parsed with the API-URL Retrofit.
            Response<ResponseApp<UserInfo>> response = serviceFactory.getAppAuthServiceApi().requestUserInfoByMsisdn(getAppKey(), model).execute();
            if (response != null) {
                if (isValidResponse(response)) {
                    result.setResult(response.body().getResult());
                } else {
                    result.setError(RetrofitUtils.parseErrorBody(response, response.code(), serviceFactory.getRetrofit(settings.getApiUrl())));
                }
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public List<Indent> getIndentList() {
        try {
            // Fetches all indents as a plain list; unlike getIndentArray there is no wrapper or
            // error detail.
            Response<ResponseArrayApp<Indent>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).requestAllIndents().execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public AppVersionsResponse getVersionInfo(int appId) {
        try {
            // App versions for appId come from the sharing API, which answers a bare
            // AppVersionsResponse.
            Response<AppVersionsResponse> response = serviceFactory.getSharingServiceApi().requestAppVersions(appId).execute();
            if (isValidResponse(response)) {
                return response.body();
            }
        } catch (NumberFormatException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public ResponseApp<String> getToken(String itemId) {
        try {
            ResponseApp<String> result = new ResponseApp<>();
            // Builds a one-off Retrofit with RetrofitUtils.createRetrofit for the API base URL
            // instead of using the factory or createApi.
            Response<ResponseApp<String>> response = RetrofitUtils.createRetrofit(settings.getApiUrl(), httpLogger).create(BradburyServiceApi.class).requestCasToken(itemId).execute();
            if (isValidResponse(response)) {
                result.setResult(response.body().getResult());
                // A valid reply returns the token together with the reply headers; any other reply
                // returns null, while caught failures return a wrapper holding the exception.
                result.setHeaders(response.headers());
                return result;
            }
            return null;
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
            return new ResponseApp<>(e);
        }
    }

    @Override
    public List<ScreensConfigItem> getScreensConfig() {
        try {
            // Screen configuration comes from requestConfig on the config base URL for this device
            // id.
            Response<ResponseArrayApp<ScreensConfigItem>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).requestConfig(getDeviceId()).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<PopupScreen> getPopupScreens() {
        try {
            // Popup screens come from getConnectServiceCancelPopup on the config base URL;
            // NullPointerException is caught as well.
            Response<ResponseArrayApp<PopupScreen>> response = serviceFactory.getBradburyServiceApi(settings.getConfigUrl()).getConnectServiceCancelPopup(getDeviceId()).execute();
            if (isValidResponse(response)) {
                return response.body().getResult();
            }
        } catch (JsonSyntaxException | IOException | NullPointerException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public LanviTec getLanviTec() {
        try {
            Response<ResponseArrayApp<LanviTec>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).getLanviTec().execute();
            if (isValidResponse(response)) {
                // Returns the first element; a null or empty result list throws, and the broad
                // catch turns that into null after reporting it.
                return response.body().getResult().get(0);
            }
        } catch (Exception e) {
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public RequiredAppVersion getRequiredAppVersion() throws Exception {
        try {
            // Uses a one-off client for AppConstants.VERSION_CHECK_URL rather than the stored API
            // base URL, so this check does not read ServerUrls.
            Response<ResponseApp<RequiredAppVersion>> response = RetrofitUtils.createRetrofit(AppConstants.VERSION_CHECK_URL, httpLogger)
                    .create(BradburyServiceApi.class)
                    .requestRequiredAppVersion(getAppKey())
                    .execute();
            if (isValidResponse(response)) {
                ResponseApp<RequiredAppVersion> result = response.body();
                if (result != null)
                    return result.getResult();
            } else {
                // A failing reply that LegalReasonsHandler recognises raises
                // UnavailableForLegalReasonsException instead of returning; other failing replies
                // give null.
                if (LegalReasonsHandler.isLegalReasonsResponse(response)) {
                    throw new UnavailableForLegalReasonsException();
                }
            }
        } catch (JsonSyntaxException | IOException e) {
            // Caught errors are logged through LogUtil under logTag rather than printed.
            LogUtil.logException(logTag, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public DeviceConfig getDeviceConfig(String token, String name, String version) {
        try {
            Response<ResponseArrayApp<DeviceConfig>> response = serviceFactory.getBradburyServiceApi(settings.getApiUrl()).requestDeviceConfig(getDeviceInfo(), token, name, version).execute();
            if (isValidResponse(response)) {
                List<DeviceConfig> result = response.body().getResult();
                // Only the first config is returned: for a result of [a, b] that is a, and a null
                // or empty list gives null.
                return !ListUtils.isNullOrEmpty(result) ? result.get(0) : null;
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }
}

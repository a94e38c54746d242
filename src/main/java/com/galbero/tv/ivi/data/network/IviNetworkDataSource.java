/*
 * Implements the ivi data source over a Retrofit service built by ServiceFactory, running each
 * call synchronously with execute() on the calling thread. Most public methods follow one pattern:
 * build the request arguments, execute, and return the body's result on success. They return null
 * (or 0) on an unsuccessful response or on a caught JsonSyntaxException or IOException, which is
 * reported through CrashReporter. Requests that need a session go through obtainSession, which
 * reuses the token cached in AppPreferences until it is within two days of expiry and otherwise
 * logs in again with a stored or newly fetched Verimatrix id. The session, its expiry and the user
 * id are shared state in AppPreferences; handleErrorCode clears the session and
 * fetchSessionByToken updates the expiry and user id.
 */
package com.galbero.tv.ivi.data.network;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.logger.Logger;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.identity.IdentityMap;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentInfo;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.CategoryIvi;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.IviVideoInfo;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.LoginIvi;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.util.VerimatrixController;
import com.galbero.tv.ivi.util.service.ServiceFactory;
import com.google.common.collect.ObjectArrays;
import com.google.common.base.Preconditions;
import com.google.gson.JsonSyntaxException;

import app.resources.IntegerValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class IviNetworkDataSource extends BaseIviDataSource {

    private static final String LOG_TAG = BradburyLogger.makeLogTag(IviNetworkDataSource.class);
    /**
     * Created once from VerimatrixController.getInstance with the same service and app version;
     * obtainSession asks it for a Verimatrix id only when none is stored in preferences.
     */
    private final VerimatrixController sessionStore;
    /**
     * Retrofit API built in the constructor from the base URL; every request in this class goes
     * through it.
     */
    private IviServiceApi service;
    /**
     * Application context, used for every AppPreferences read and write and for resource lookups.
     */
    private final Context appContext;

    /**
     * Fields requested for a full item, joined into one comma-separated string by
     * ListUtils.joinCommaSeparated before each call; VOD_FIELDS and SERIAL_FIELDS extend it.
     */
    private static final String[] BASE_FIELDS = new String[]{"id", "title", "kind",
            "poster_originals", "thumb_originals", "year", "country", "duration",
            "genres", "content_paid_types", "hd_available", "additional_data",
            "description", "imdb_rating", "ivi_rating_10", "kp_rating", "restrict",
            "drm_only", "fake", "allow_download"};

    /**
     * ObjectArrays.concat builds a new array, so BASE_FIELDS stays unchanged and shared by both
     * derived lists.
     */
    private static final String[] VOD_FIELDS =
            ObjectArrays.concat(BASE_FIELDS, new String[]{"credits_begin_time"}, String.class);

    /**
     * Serial requests add season and episode data to the base fields; fetchSerial receives this
     * list through getSerialEpisode and getSerialById.
     */
    private static final String[] SERIAL_FIELDS =
            ObjectArrays.concat(BASE_FIELDS, new String[]{"seasons_count", "seasons", "episodes", "years"}, String.class);

    /**
     * Short field list for the episode rows returned by getEpisodes.
     */
    private static final String[] EPISODE_FIELDS = new String[]{"id", "episode", "thumb_originals",
            "title", "credits_begin_time"};

    /**
     * Fields for getVideoInfo, covering the item's compilation, season and episode placement.
     */
    private static final String[] VIDEO_INFO_FIELDS = new String[]{"id", "compilation", "compilation_title", "title",
            "season", "episode", "duration", "thumb_originals"};

    /**
     * Public, unlike the other field lists, so code outside this class can use the same title
     * fields.
     */
    public static final String[] TITLE_FIELDS = new String[]{"title", "object_id", "type",
            "images"};


    /**
     * Throws NullPointerException on a null context or logger. Keeping the application context
     * rather than the one passed in avoids holding a shorter-lived context such as an Activity.
     * The service is built before the controller because the controller is given that service. The
     * app version is stored through setAppVersion in the base class.
     */
    public IviNetworkDataSource(Context context, int appVersion, String url, Logger logger) {
        this.appContext = Preconditions.checkNotNull(context, "context must be not null").getApplicationContext();
        Logger log = Preconditions.checkNotNull(logger, "logger must be not null");
        this.service = ServiceFactory.createApi(url, logger);
        this.sessionStore = VerimatrixController.getInstance(service, appVersion);
        setAppVersion(appVersion);
    }


    /**
     * Reacts to API error codes found in a response body; only 118 is handled and any other code
     * is ignored. Clearing both the session and its expiry makes getValidCachedSession return null
     * on the next obtainSession call, so that call logs in again.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            // Error 118 clears the cached session
            case 118:
                AppPreferences.setIviSession(null, appContext);
                AppPreferences.setIviSessionExpiry(appContext, null);
                break;
        }
    }

    /**
     * Turns request parameters into the query map. A parameter flagged isAddSession contributes
     * the current session, fetched through obtainSession and possibly a network login, in place of
     * its own name and value. An IOException from that login propagates to the caller.
     */
    private Map<String, String> buildParamMap(List<HttpParam> params) throws IOException {
        // Keys are compared by identity, so each name gets its own String instance
        Map<String, String> paramsMap = new IdentityMap<>();
        for (HttpParam param : params) {
            if (param.isAddSession()) {
                String session = obtainSession();
                // Under identity keys the interned literal "session" is the same object every
                // time, so several session-flagged parameters collapse into one entry.
                paramsMap.put("session", session);
            } else {
                // Copying the name gives each parameter a distinct key, so two parameters both
                // named genre stay as two entries.
                paramsMap.put(new String(param.getName()), param.getValue());
            }
        }
        return paramsMap;
    }

    /**
     * Loads one video by id with the given field list and app version. Returns the body's result
     * on a successful response, or null on failure or on a caught parse or I/O error, which is
     * also reported as non-fatal.
     */
    private VodItem fetchVideo(int id, int appVersion, String[] fields) {
        Response<ResponseApp<VodItem>> response;
        try {
            String fieldsJoin = ListUtils.joinCommaSeparated(fields);
            response = service.getVideoById(appVersion, id, fieldsJoin).execute();
            if (response != null && response.isSuccessful()) {
                ResponseApp<VodItem> responseApp = response.body();
                return responseApp.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    /**
     * Same as fetchVideo, using the version from getAppVersion.
     */
    private VodItem fetchVideoDefault(int id, String[] fields) {
        return fetchVideo(id, getAppVersion(), fields);
    }

    /**
     * Mirror of fetchVideo against the serial endpoint, with the same null-on-failure contract.
     */
    private VodItem fetchSerial(int id, int appVersion, String[] fields) {
        Response<ResponseApp<VodItem>> response;
        try {
            String fieldsJoin = ListUtils.joinCommaSeparated(fields);
            response = service.getSerialById(appVersion, id, fieldsJoin).execute();
            if (response != null && response.isSuccessful()) {
                ResponseApp<VodItem> r = response.body();
                return r.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    /**
     * Serial lookup at the version from getAppVersion; getTags uses it.
     */
    private VodItem fetchSerialDefault(int id, String[] fields) {
        return fetchSerial(id, getAppVersion(), fields);
    }

    /**
     * Returns a session token, logging in only when needed. A cached token with at least two whole
     * days left is returned at once. Otherwise a Verimatrix id is read from preferences or, if
     * that is empty, fetched from sessionStore and saved so later logins skip that step, and then
     * requestSession runs. On success the new token, its parsed expiry and the user id are saved.
     * The value is read back from preferences, so after a failed login it is the previously stored
     * token or null. An IOException from the login propagates.
     */
    private String obtainSession() throws JsonSyntaxException, IOException {
        String token = getValidCachedSession();
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        String verimatrixId = AppPreferences.getIviVerimatrix(appContext);
        if (TextUtils.isEmpty(verimatrixId)) {
            VerimatrixController.VerimatrixSession sessionObj = sessionStore.getVerimatrixId2();
            if (sessionObj != null) {
                verimatrixId = sessionObj.verimatrixId;
                AppPreferences.setIviVerimatrix(verimatrixId, appContext);
            }
        }
        if (TextUtils.isEmpty(verimatrixId)) {
            BradburyLogger.logError(LOG_TAG, " Verimatrix id is empty. Abort.");
        }
        Response<ResponseApp<LoginIvi>> response = service.requestSession(getAppVersion(),
                verimatrixId).execute();
        // The body is checked for null before getResult, so a response without a body yields null
        // here instead of throwing.
        LoginIvi loginIvi = response.body() != null ? response.body().getResult() : null;
        if (isResponseOk(response) && loginIvi != null) {
            String newSessionToken = loginIvi.getSession();
            Date expiry = AppPreferences.parseDate(loginIvi.getExpiration());
            BradburyLogger.logDebug(LOG_TAG, " Get session successful!");
            saveSession(newSessionToken, expiry);
            saveUserId(loginIvi.getUserId());
        }
        return AppPreferences.getIviSession(appContext);
    }

    /**
     * True only for a non-null, successful response that also has a body.
     */
    private <T> boolean isResponseOk(Response<T> response) {
        return response != null && response.isSuccessful() && response.body() != null;
    }

    /**
     * Checks an existing session token with the server. On success it stores the returned expiry
     * and user id but leaves the stored token unchanged. Returns the raw body, which is null when
     * there is none, or a ResponseApp wrapping the IOException, so callers get a value instead of
     * an exception.
     */
    private ResponseApp<LoginIvi> fetchSessionByToken(String sessionId) {
        try {
            Response<ResponseApp<LoginIvi>> response = service.requestSession(sessionId).execute();
            ResponseApp<LoginIvi> app = response.body();
            LoginIvi login = app != null ? app.getResult() : null;
            if (isResponseOk(response) && login != null) {

                Date expiryDate = AppPreferences.parseDate(login.getExpiration());
                AppPreferences.setIviSessionExpiry(appContext, expiryDate);
                saveUserId(login.getUserId());
            }
            return response.body();
        } catch (IOException e) {
            return new ResponseApp<>(e);
        }
    }

    /**
     * Token and expiry are written together so that getValidCachedSession reads a matching pair.
     */
    private void saveSession(String session, Date expiryDate) {
        AppPreferences.setIviSession(session, appContext);
        AppPreferences.setIviSessionExpiry(appContext, expiryDate);
    }

    private void saveUserId(String userId) {
        AppPreferences.setIviUserId(userId, appContext);
    }

    @Override
    public List<SerialEpisode> getEpisodes(long serialId, int season, int offset, int limit) {
        Response<ResponseArrayApp<SerialEpisode>> responseApp;
        try {
            String fieldsJoin = ListUtils.joinCommaSeparated(EPISODE_FIELDS);
            Call<ResponseArrayApp<SerialEpisode>> call =
                    service.requestEpisodes(getAppVersion(), serialId, season, offset, limit, fieldsJoin);
            responseApp = call.execute();
            if (responseApp != null && responseApp.isSuccessful()) {
                ResponseArrayApp<SerialEpisode> responseArrayApp = responseApp.body();
                return responseArrayApp.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public VodItem getVodItemById(long itemId) {
        return fetchVideoDefault((int) itemId, VOD_FIELDS);
    }

    /**
     * Returns the stored token only while at least two whole days remain before its expiry.
     * Integer division drops fractions: an expiry 36 hours ahead gives 129600000 / 86400000 = 1
     * day and null, and 50 hours ahead gives 2 and the token. A past expiry gives a negative count
     * and also null. With no stored expiry it returns null even if a token is stored.
     */
    public String getValidCachedSession() {
        String token = AppPreferences.getIviSession(appContext);
        Date expiry = AppPreferences.getIviSessionExpiry(appContext);
        if (expiry == null)
            return null;
        Date today = new Date();
        long diff = expiry.getTime() - today.getTime();
        long daysLeft = diff / (24 * 60 * 60 * 1000);
        if (daysLeft < 2) {
            token = null;
        }
        return token;
    }

    @Override
    public BratafenCurrentInfo getBratafenCurrentInfo(int channelNumber) {
        Response<ResponseApp<BratafenCurrentInfo>> responseApp;
        try {
            String session = obtainSession();
            Call<ResponseApp<BratafenCurrentInfo>> call =
                    service.requestBratafenCurrentInfo(getAppVersion(), session, channelNumber);
            responseApp = call.execute();
            if (responseApp != null && responseApp.isSuccessful()) {
                ResponseApp<BratafenCurrentInfo> r = responseApp.body();
                return r.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public VodItem fetchCollectionItem(List<HttpParam> params) {
        Response<ResponseApp<VodItem>> response;
        try {
            Map<String, String> paramsMap = buildParamMap(params);
            response = service.getVideoWithParams(paramsMap).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    ResponseApp<VodItem> r = response.body();
                    return r.getResult();
                }
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public VodItem fetchVodItemWithParams(List<HttpParam> params) {
        Response<ResponseApp<VodItem>> response;
        try {
            Map<String, String> paramsMap = buildParamMap(params);
            response = service.requestCollectionInfo(paramsMap).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    ResponseApp<VodItem> r = response.body();
                    return r.getResult();
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public String getSession() {
        String session = null;
        try {
            session = obtainSession();
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return session;
    }

    @Override
    public BratafenCurrentInfo fetchBratafenCurrentInfo(List<HttpParam> params, boolean forvard) {
        Response<ResponseApp<BratafenCurrentInfo>> response;
        try {
            String session = obtainSession();
            String forwardParam = forvard ? "fwd" : "rwd";
            Map<String, String> parmsMap = buildParamMap(params);
            response = service.triggerNewBratafenContent(session, forwardParam, parmsMap)
                    .execute();
            if (response != null && response.isSuccessful()) {
                ResponseApp<BratafenCurrentInfo> r = response.body();
                return r.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<CountryIvi> getCountries() {
        Response<ResponseApp<Map<String, String>>> response;
        try {
            String session = obtainSession();
            Call<ResponseApp<Map<String, String>>>
                    countryDictionaryCall = service.getCountryDictionary(session);
            response = countryDictionaryCall.execute();
            if (response != null && response.isSuccessful()) {
                if (response.body().getError() != null) {
                    handleErrorCode(response.body().getError().getCode());
                }
                ResponseApp<Map<String, String>> responseApp = response.body();
                Map<String, String> countryDictionary = responseApp.getResult();
                // The dictionary size is an upper bound for the capacity, since skipped keys add
                // nothing.
                List<CountryIvi> countries = new ArrayList<>(countryDictionary.size());
                for (Map.Entry<String, String> e : countryDictionary.entrySet()) {
                    if (TextUtils.isDigitsOnly(e.getKey())) {
                        int id = Integer.parseInt(e.getKey());
                        String title = e.getValue();
                        CountryIvi countryIvi = new CountryIvi();
                        countryIvi.setId(id);
                        countryIvi.setTitle(title);
                        countries.add(countryIvi);
                    }
                }
                return countries;
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<Integer> getSerialRatings(long serialId) {
        Response<ResponseApp<VodItem>> response;
        try {
            Call<ResponseApp<VodItem>> call =
                    service.getSeasonsBySerialId(getAppVersion(), serialId, "seasons");
            response = call.execute();
            if (response != null && response.isSuccessful()) {
                ResponseApp<VodItem> r = response.body();
                VodItem vodItem = r.getResult();
                return vodItem.getSeasons();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<VodItem> fetchVodBlocks(List<HttpParam> params) {
        Response<ResponseArrayApp<VodItem>> response;
        try {
            params.add(new HttpParam("add_session", null));
            Map<String, String> mapOfParams = buildParamMap(params);
            response = service.requestV7VodBlockWithParams(mapOfParams).execute();
            if (response != null && response.isSuccessful()) {
                ResponseArrayApp<VodItem> vodItems = response.body();
                return vodItems.getResult();
            }
        } catch (IOException | JsonSyntaxException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public String getStreamUrl(int id, int type, int ratings) {
        Response<ResponseApp<String>> response;
        try {
            String session = obtainSession();
            // type 2 is a serial, anything else a movie
            if (type == 2) {
                Call<ResponseApp<String>> call = service.setRatingForSerial(id, ratings, session);
                response = call.execute();
            } else {
                Call<ResponseApp<String>> call = service.setRatingForMovie(id, ratings, session);
                response = call.execute();
            }
            if (isResponseOk(response)) {
                ResponseApp<String> responseApp = response.body();
                return responseApp.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public int getRating(int id, int type) {
        Response<ResponseApp<Integer>> response;
        try {
            if (type == 2) {
                Call<ResponseApp<Integer>> call = service.requestRatingsForSerial(id, obtainSession());
                response = call.execute();
            } else {
                Call<ResponseApp<Integer>> call = service.requestRatingsForMovie(id, obtainSession());
                response = call.execute();
            }
            if (isResponseOk(response)) {
                ResponseApp<Integer> responseApp = response.body();
                return responseApp.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return 0;
    }

    @Override
    public VodItem getSerialById(long serialId) {
        return getSerialEpisode(serialId, getAppVersion());
    }

    @Override
    public BillingInfoIvi getBillingInfo(int contentId) {
        Response<ResponseApp<BillingInfoIvi>> response;
        try {
            Call<ResponseApp<BillingInfoIvi>> call =
                    service.requestBilling(contentId, obtainSession(), getAppVersion());
            response = call.execute();
            if (response != null && response.isSuccessful()) {
                if (response.body().getError() != null) {
                    handleErrorCode(response.body().getError().getCode());
                }
                ResponseApp<BillingInfoIvi> responseApp = response.body();
                return responseApp.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<BannerInfoIvi> getBanners(List<HttpParam> params) {
        Response<ResponseArrayApp<BannerInfoIvi>> responseArrayAppCall;
        try {
            Map<String, String> paramsMap = buildParamMap(params);
            responseArrayAppCall = service.getPromoBanners(paramsMap).execute();

            if (responseArrayAppCall.isSuccessful()) {
                ResponseArrayApp<BannerInfoIvi> bannersApp =
                        responseArrayAppCall.body();
                return bannersApp.getResult();
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public VodItem getSeasonBySerialId(long id, int version) {
        return fetchVideo((int) id, version, VOD_FIELDS);
    }

    @Override
    public IviVideoInfo getVideoInfo(long contentId) {
        Response<ResponseApp<IviVideoInfo>> response;

        try {
            Call<ResponseApp<IviVideoInfo>> call =
                    service.getVideoInfo(getAppVersion(), contentId,
                            ListUtils.joinCommaSeparated(VIDEO_INFO_FIELDS));
            response = call.execute();
            if (response.isSuccessful()) {
                ResponseApp<IviVideoInfo> responseApp = response.body();
                IviVideoInfo videoInfo = responseApp.getResult();
                if (videoInfo != null) {
                    videoInfo.setAppVersion(getAppVersion());
                    return videoInfo;
                }
            }
        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<VodItem> getRecommendations(long contentId) {
        Response<ResponseArrayApp<VodItem>> response;
        try {
            final Resources resources = appContext.getResources();
            int VOD_RECOMMENDED_NUMBER_ITEMS = resources.getInteger(IntegerValues.vod_recommended_number_items);
            Call<ResponseArrayApp<VodItem>> call =
                    service.getRecommended(getAppVersion(), contentId, "ITEM_PAGE",
                            1, VOD_RECOMMENDED_NUMBER_ITEMS);
            response = call.execute();
            if (response != null && response.isSuccessful()) {
                ResponseArrayApp<VodItem> responseApp = response.body();
                return responseApp.getResult();
            }

        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public void setSessionId(String sessionId) {
        fetchSessionByToken(sessionId);
    }

    @Override
    public List<VodItem> searchVodItems(List<HttpParam> params) {
        Response<ResponseArrayApp<VodItem>> response;
        try {
            params.add(new HttpParam("add_session", null));
            Map<String, String> mapOfParams = buildParamMap(params);
            response = service.requestVodBlockWithParams(mapOfParams).execute();
            if (response != null && response.isSuccessful()) {
                ResponseArrayApp<VodItem> vodItems = response.body();
                return vodItems.getResult();
            }
        } catch (IOException | JsonSyntaxException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<VodItem> fetchCollectionItems(List<HttpParam> params) {
        Response<ResponseArrayApp<VodItem>> response;
        try {
            Map<String, String> mapOfParams = buildParamMap(params);
            response = service.requestCollectionParams(mapOfParams).execute();
            if (response != null) {

                if (response.isSuccessful()) {
                    ResponseArrayApp<VodItem> responseArrayApp = response.body();
                    return responseArrayApp.getResult();
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<String> getTags(int id, int paidType) {
        // 1 is a movie, 2 a serial
        if (paidType == 1) {
            VodItem item = fetchVideoDefault(id, new String[]{"content_paid_types"});
            return item != null ? item.getPaidTypes() : null;
        } else if (paidType == 2) {
            VodItem item = fetchSerialDefault(id, new String[]{"content_paid_types"});
            return item != null ? item.getPaidTypes() : null;
        }
        return null;
    }

    @Override
    public List<BratafenItem> fetchBratafenItems(List<HttpParam> params) {
        Response<ResponseArrayApp<BratafenItem>> response;
        try {
            Map<String, String> paramsMap = buildParamMap(params);
            response = service.requestBratafenItems(paramsMap).execute();
            if (response != null && response.isSuccessful()) {
                return response.body().getResult();
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public VodItem getSerialEpisode(long episodeId, int version) {
        return fetchSerial((int) episodeId, version, SERIAL_FIELDS);
    }

    @Override
    public List<VodItem> fetchCatalogueItems(List<HttpParam> params) {
        Response<ResponseArrayApp<VodItem>> response;
        try {
            Map<String, String> mapOfParams = buildParamMap(params);
            response = service.requestCollectionBlockWithParams(mapOfParams).execute();
            if (response != null && response.isSuccessful()) {
                ResponseArrayApp<VodItem> vodItems = response.body();
                return vodItems.getResult();
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<GenreIvi> getGenres() {
        Response<ResponseArrayApp<CategoryIvi>> response;
        try {
            Call<ResponseArrayApp<CategoryIvi>> call =
                    service.getGenresDictionary(obtainSession(), getAppVersion(), "genres");
            response = call.execute();
            if (response.isSuccessful()) {
                if (response.body().getError() != null) {
                    handleErrorCode(response.body().getError().getCode());
                }
                List<CategoryIvi> categories = response.body().getResult();
                List<GenreIvi> genres = new ArrayList<>();
                for (CategoryIvi category : categories) {
                    List<GenreIvi> genreList = category.getGenreList();
                    if (genreList != null) {
                        genres.addAll(genreList);
                    }
                }
                return genres;
            }
        } catch (JsonSyntaxException | IOException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<CollectionIvi> fetchCollections(List<HttpParam> params) {
        Response<ResponseArrayApp<CollectionIvi>> responseApp;
        try {
            Map<String, String> paramsMap = buildParamMap(params);
            responseApp = service.requestCollectionsBlockWithParams(paramsMap).execute();
            if (responseApp != null && responseApp.isSuccessful()) {
                ResponseArrayApp<CollectionIvi> r = responseApp.body();
                return r.getResult();
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

}

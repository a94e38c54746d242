/*
 * Builds and sends the API requests for account checks, video descriptors, ratings, watch history
 * and season lists. Each method creates a RequestBuilder for one endpoint URL, adds parameters and
 * passes the builder to the HTTP requester for a GET or POST and for parsing. Most methods use the
 * shared setters from createParamSetter, which add app version, session token, AB bucket and
 * partner id. The static providers are shared global state: userSessionProvider must be assigned
 * before any request that uses the session setter, and getWhoAmI reads platformProvider.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.AdditionalVideoDescriptor;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class Requester {

    public interface RequestsHandler {
        void onStart();
        void onFinish();
    }

    /**
     * Read by the session setter on every request that uses it. Being volatile, an assignment made
     * on one thread is visible to the threads that build requests.
     */
    public static volatile UserSessionProvider userSessionProvider;
    public static volatile AgeRestrictionProvider ageRestrictionProvider;

    /**
     * Adds the provider's session token as the session param. A missing provider, or a null or
     * empty token, leaves the request without any session param.
     */
    private static final RequestBuilder.RequestParamSetter sessionParamSetter = builder -> {
        Assert.assertNotNullWithMessage("session provider is empty!, please apply provider before doing requests", userSessionProvider);
        if (userSessionProvider != null) {
            final String session = userSessionProvider.getSessionToken();
            if (!TextUtils.isEmpty(session)) {
                builder.addParam("session", session);
            }
        }
    };

    /**
     * Adds partner_id from the build label, and only when that label is non-empty.
     */
    public static final RequestBuilder.RequestParamSetter partnerIdParamSetter = builder -> addParamIfNotEmpty(builder, "partner_id", GeneralConstants.buildLabel);

    public static PlatformProvider platformProvider;

    static {
        final RequestBuilder.RequestParamSetter sessionKeyParamSetter = builder -> {
            Assert.assertNotNull(userSessionProvider);
            if (userSessionProvider != null) {
                final String sessionKey = userSessionProvider.getSessionKey();
                if (!TextUtils.isEmpty(sessionKey)) {
                    builder.addParam("session", sessionKey);
                }
            }
        };
        // age_restriction_id is added only for ids above zero, so an id of 0 or below sends
        // nothing.
        final RequestBuilder.RequestParamSetter ageRestrictionParamSetter = builder -> {
            Assert.assertNotNull(ageRestrictionProvider);
            if (ageRestrictionProvider != null) {
                final int ageRestrictionId = ageRestrictionProvider.getAgeRestrictionId();
                if (ageRestrictionId > 0) {
                    builder.addParam("age_restriction_id", ageRestrictionId);
                }
            }
        };
    }

    public interface UserSessionProvider {
        String getSessionToken();

        String getSessionKey();
    }

    public interface BlacklistProvider {
        Observable<String> getBlacklist();
    }

    public interface AgeRestrictionProvider {
        int getAgeRestrictionId();
    }

    public static void reportError(final ErrorObject errorObject, final String message) {
        IviHttpRequester.notifyErrorChecker(errorObject, message, null);
    }

    /**
     * Null and empty values are both skipped, so the builder is left unchanged for them.
     */
    public static void addParamIfNotEmpty(RequestBuilder builder, final String key, final CharSequence value) {
        if (!TextUtils.isEmpty(value)) {
            builder.addParam(key, value);
        }
    }

    /**
     * Adds app_version to each request it is applied to. The constructor is package-private, so
     * only classes in this package can create one.
     */
    public static class AppVersionSetter implements RequestBuilder.RequestParamSetter {
        private final int appVersion;

        AppVersionSetter(int appVersion) {
            this.appVersion = appVersion;
        }

        @Override
        public void apply(RequestBuilder builder) {
            builder.addParam("app_version", appVersion);
        }
    }

    /**
     * Uses the app version, AB bucket and partner id setters but not the session setter. It may
     * add the platform and one extra key/value param, and then parses the GET response into
     * WhoAmI. errorListener is passed to both the request and the parse.
     */
    public static WhoAmI getWhoAmI(final int appVersion, String offlinePurchaseProps, RequestRetrier.ErrorListener errorListener) throws IOException {
        final RequestBuilder builder = new RequestBuilder(MapiUrls.geocheckWhoamiUrl, new AppVersionSetter(appVersion), ParamNames.abBucketSetter,
                partnerIdParamSetter);

        Assert.assertNotNull(platformProvider);
        final String partnerId = (platformProvider == null ? null : platformProvider.getPlatform());
        if (!TextUtils.isEmpty(partnerId)) {
            builder.addParam("platform", partnerId);
        }
        // optional extra parameter given as "key=value"
        if (offlinePurchaseProps != null) {
            // Example: "a=b" splits into two parts and adds a=b. "a=b=c" gives three parts and "a"
            // gives one, so both are dropped. "a=" yields only "a" because split drops trailing
            // empty parts, so it is dropped too.
            final String[] purchaseProps = offlinePurchaseProps.split("=");
            if (purchaseProps.length == 2) {
                builder.addParam(purchaseProps[0], purchaseProps[1]);
            }
        }

        return IviHttpRequester.parse(IviHttpRequester.doGet(builder, errorListener), WhoAmI.class, errorListener);
    }

    /**
     * Returns the parsed descriptor and any API error read from the same response, so callers must
     * check both parts of the Pair.
     */
    public static Pair<VideoDescriptor, ErrorObject> getAdditionalVideoDescriptor(final int contentId, final String sourceParams, final String sign, final int appVersion,
                                                                                 final String blockId) {
        final RequestBuilder builder = buildAdditionalDescriptorRequest(contentId, sourceParams, appVersion, blockId);
        // sign is added after buildAdditionalDescriptorRequest has already called sortParams on
        // the other params.
        builder.addParam("sign", sign);
        final ResponseData responseData = IviHttpRequester.get(builder);

        final ErrorObject apiResponseError = IviHttpRequester.parseError(responseData);
        final VideoDescriptor descriptor = IviHttpRequester.parse(responseData, AdditionalVideoDescriptor.class, null);

        return new Pair<>(descriptor, apiResponseError);
    }

    /**
     * contentId is sent as id, sourceParams as uid and blockId as ts. Params are sorted before the
     * builder is returned, so anything a caller adds afterwards comes after that sort.
     */
    public static RequestBuilder buildAdditionalDescriptorRequest(int contentId, String sourceParams, int appVersion, String blockId) {
        final RequestBuilder builder = new RequestBuilder(MapiUrls.additionalVideoGetUrl, createParamSetter(appVersion));
        builder.addParam("id", contentId);
        builder.addParam("uid", sourceParams);
        builder.addParam("ts", blockId);
        builder.sortParams();
        return builder;
    }

    /**
     * Loads one video or compilation by id, with a fields list derived from cl so that the
     * response carries the fields that class maps. fake is sent only when it is non-null, and
     * mark_as_purchased is always true.
     */
    @Deprecated
    public static <T> T fetchWithFields(final int appVersion, final int videoId, final boolean isVideo, final Boolean fake, final Class<T> cl)
            throws IOException {
        final String url = isVideo ? MapiUrls.videoInfoUrl : MapiUrls.compilationInfoUrl;
        final RequestBuilder builder = new RequestBuilder(url, createParamSetter(appVersion));
        builder.addParam("id", videoId);
        builder.addParam("fields", FieldsParameterBuilder.getFieldsForClass(cl));
        if (fake != null) builder.addParam("fake", fake.booleanValue());
        builder.addParam("mark_as_purchased", Boolean.TRUE);
        return IviHttpRequester.parse(IviHttpRequester.doGet(builder, null), cl, null);
    }

    /**
     * Combines four setters into one: app version, session token, AB bucket and partner id. Most
     * endpoints in this class build on it.
     */
    public static RequestBuilder.RequestParamSetter createParamSetter(final int appVersion) {
        return new ComboRequestParamSetter(new AppVersionSetter(appVersion), sessionParamSetter, ParamNames.abBucketSetter, partnerIdParamSetter);
    }

    /**
     * Same shape as buildAdditionalDescriptorRequest, but for the video endpoint and with the
     * extra repeat flag, sorted before it is returned.
     */
    public static RequestBuilder buildRepeatRequest(int videoId, String sourceParams, int appVersion, boolean repeatWatchRed, String blockId) {
        final RequestBuilder builder = new RequestBuilder(MapiUrls.videoGetUrl, createParamSetter(appVersion));
        builder.addParam("id", videoId);
        builder.addParam("uid", sourceParams);
        builder.addParam("repeat", repeatWatchRed);
        builder.addParam("ts", blockId);
        builder.sortParams();
        return builder;
    }

    /**
     * A plain GET of the timestamp endpoint with no param setters, so no session, version or
     * partner id is sent. The body is parsed as a String.
     */
    public static String fetchStringValue() {
        final ResponseData responseData = IviHttpRequester.get(new RequestBuilder(MapiUrls.timestampUrl));
        return IviHttpRequester.parse(responseData, String.class, null);
    }

    /**
     * Mirrors getAdditionalVideoDescriptor against the video endpoint and parses into
     * VideoDescriptor. The API error comes from the same response.
     */
    public static Pair<VideoDescriptor, ErrorObject> getVideoDescriptorWithRepeat(final int videoId, final String sourceParams, final String sign, final int appVersion,
                                                                                 final boolean repeatWatchRed, final String blockId) {
        final RequestBuilder builder = buildRepeatRequest(videoId, sourceParams, appVersion, repeatWatchRed, blockId);
        builder.addParam("sign", sign);
        final ResponseData responseData = IviHttpRequester.get(builder);

        final ErrorObject serverError = IviHttpRequester.parseError(responseData);
        final VideoDescriptor descriptor = IviHttpRequester.parse(responseData, VideoDescriptor.class, null);
        return new Pair<>(descriptor, serverError);
    }

    /**
     * Posts the histories as a JSON body. The URL query carries the app version, the partner id
     * and the given sessionId in place of the provider's token. Returns true only when the
     * response has no error message.
     */
    public static boolean saveWatchHistory(final int appVersion, String sessionId, WatchHistoryOffline[] histories) throws IOException {
        // A null or empty array counts as a caller error. The assert runs before any request is
        // built.
        Assert.assertFalse(ArrayUtils.isEmptyArray(histories));
        final RequestBuilder builder = new RequestBuilder(MapiUrls.watchHistoryUrl, new AppVersionSetter(appVersion), partnerIdParamSetter);
        builder.addParam("session", sessionId);
        final ResponseData responseData = IviHttpRequester.postParams(builder.getUrlWithQuery(), Jsoner.toJson(histories, false).toString(), "application/json");
        return responseData.getErrorMessage() == null;
    }

    public static boolean rateVideo(final int appVersion, int contentId, int criterionId, int rate, boolean isVideo) {
        boolean isRated = false;
        String url = isVideo ? MapiUrls.videoUserRateV5Url : MapiUrls.compilationUserRateV5Url;
        final RequestBuilder builder = new RequestBuilder(url, createParamSetter(appVersion));
        builder.addParam("id", contentId);
        builder.addParam("rate", rate);
        // criterion_id is sent only for positive ids, so 0 rates the content without a criterion.
        if (criterionId > 0) {
            builder.addParam("criterion_id", criterionId);
        }
        // Two checks decide the result: the parsed API error and the transport error text. For
        // example, an API error with code 500 makes the method return false.
        ResponseData responseData = IviHttpRequester.post(builder);
        final ErrorObject apiResponseError = IviHttpRequester.parseError(responseData);
        final String errorText = responseData.getErrorMessage();

        // error code 904 is treated as a successful rating
        if ((apiResponseError == null && TextUtils.isEmpty(errorText)) ||
                (apiResponseError != null && apiResponseError.code == 904)) {
            isRated = true;
        }

        return isRated;
    }

    @Deprecated
    public static Video[] getSeasonVideos(final int appVersion, int seasonContentId, int seasonNumber, int from, int to, boolean isActiveContent) throws IOException {
        final RequestBuilder builder = new RequestBuilder(MapiUrls.videoFromCompilationUrl, createParamSetter(appVersion));
        builder.addParam("id", seasonContentId);
        builder.addParam("from", from);
        builder.addParam("to", to);
        builder.addParam("fake", isActiveContent);
        builder.addParam("fields", FieldsParameterBuilder.getFieldsForClass(Video.class));
        // A seasonNumber of -1 leaves out the season param, while from, to and fake are always
        // sent.
        if (seasonNumber != -1) builder.addParam("season", seasonNumber);
        return IviHttpRequester.getArray(builder, Video.class);
    }
}

/*
 * Builds form-encoded statistics payloads for content loading, watch time, downloads, bandwidth,
 * server or playback errors and advert errors, and POSTs each one to its own endpoint under a
 * single logger base URL. The payloads are built in two ways. Some senders concatenate a
 * StringBuilder through buildWatchQuery, buildContentQuery, appendSiteAndUid and appendPartnerId.
 * The error, advert and download senders fill a RequestBuilder and post its getQuery(). Every
 * public send method ends in post, which calls sendRequest, so all of them share its URL
 * rewriting, headers and response handling. Calls are synchronous, and network failures reach the
 * caller as IOException.
 */
package ru.valvonex.statistics;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.ClusterUrlUtils;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.StringUtils;

public class ExtStatisticMethods {

    /**
     * Empty nested interface; no code in this class implements or refers to it.
     */
    public interface StatSender {
    }

    /**
     * When the mapi module's BuildConfig.DEBUG is set, the base comes from
     * ClusterUrlUtils.getLoggerUrl(); otherwise a fixed logger address is used.
     */
    private static final String baseUrl = ru.valvonex.mapi.BuildConfig.DEBUG ? ClusterUrlUtils.getLoggerUrl() :
            "http://logger.example/logger/";

    /**
     * Each endpoint URL is fixed once at class initialization by appending a path segment to
     * baseUrl, so baseUrl must end with a slash.
     */
    private static final String contentLoadUrl = baseUrl + "content/load/";
    private static final String contentTimeUrl = baseUrl + "content/time/";
    private static final String contentDownloadUrl = baseUrl + "content/download/";

    private static final String serversProblemsUrl = baseUrl + "servers/problems/";
    private static final String advProblemsUrl = baseUrl + "adv/problems/";
    private static final String bandwidthSpeedUrl = baseUrl + "bandwidth/speed/";

    /**
     * Writes site and uid, both URL-encoded, and then an optional partner_id. It adds no leading
     * '&', so the caller must leave the builder empty or ending in '&'. Because nothing ends in
     * '&' afterwards, any later parameter must start with '&'.
     */
    private static void appendSiteAndUid(StringBuilder parameters, String site, String uid) {
        parameters.append("site").append("=").append(urlEncode(site));
        parameters.append("&");
        parameters.append("uid").append("=").append(urlEncode(uid));
        appendPartnerId(parameters);
    }

    /**
     * partner_id is added only when buildLabel is non-empty, and it is appended without URL
     * encoding. The leading '&' assumes at least one parameter is already in the builder.
     */
    private static void appendPartnerId(StringBuilder parameters) {
        if (!TextUtils.isEmpty(GeneralConstants.buildLabel)) {
            parameters.append("&");
            parameters.append("partner_id").append("=").append(GeneralConstants.buildLabel);
        }
    }

    /**
     * Null or empty text is returned unchanged. Because StringBuilder.append writes a null String
     * as "null", a null value reaches the query as that literal.
     */
    public static String urlEncode(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                // URLEncoder leaves '_' and '.' as they are and turns spaces into '+'. The two
                // replace calls then escape '_' and '.' as well, so "a_b.c d" becomes
                // "a%5Fb%2Ec+d". The UnsupportedEncodingException cannot occur, because every Java
                // platform must support UTF-8.
                text = URLEncoder.encode(text, "UTF-8").replace("_", "%5F").replace(".", "%2E");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return text;
    }

    /**
     * Each parameter is written followed by '&', so the builder is ready for appendSiteAndUid.
     * Example: content_id 5, watch_id "w", from_start 0, seconds 30, app_version 7 and an empty
     * ivi_uid give "contentid=5&watchid=w&fromstart=0&seconds=30&app_version=7&site=…&uid=…". The
     * result never ends in '&'.
     */
    private static StringBuilder buildWatchQuery(final int content_id, final String watch_id, final int from_start,
                                                final int seconds, final String site, final String uid,
                                                final String ivi_uid, final int app_version) {
        final StringBuilder parameters = new StringBuilder();
        // -1 means there is no content id, so the contentid parameter is left out.
        if (content_id != -1) {
            parameters.append("contentid").append("=").append(content_id).append("&");
        }
        parameters.append("watchid").append("=").append(urlEncode(watch_id));
        parameters.append("&");
        parameters.append("fromstart").append("=").append(from_start);
        parameters.append("&");
        parameters.append("seconds").append("=").append(seconds);
        parameters.append("&");
        parameters.append("app_version").append("=").append(app_version);
        parameters.append("&");
        L.logLevel3("from_start:", from_start, "SECONDS:", seconds);
        // ivi_uid is appended without urlEncode, unlike watch_id and uid.
        if (!TextUtils.isEmpty(ivi_uid)) {
            parameters.append("iviuid").append("=").append(ivi_uid).append("&");
        }
        appendSiteAndUid(parameters, site, uid);
        return parameters;
    }

    /**
     * Writes the parameters in a fixed order, beginning with type_id, and ends with
     * appendSiteAndUid like buildWatchQuery does. Of the string values, only format, watch_id and
     * device are passed through urlEncode.
     */
    private static StringBuilder buildContentQuery(final String watch_id, final int from_start,
                                                   final int seconds, final int duration, final String format,
                                                   final int content_id, final String site, final String device,
                                                   final String uid, final int type_id, final int app_version) {
        final StringBuilder parameters = new StringBuilder();
        parameters.append("type_id").append("=").append(type_id).append("&");
        parameters.append("fromstart").append("=").append(from_start).append("&");
        parameters.append("duration").append("=").append(duration).append("&");
        parameters.append("seconds").append("=").append(seconds).append("&");
        parameters.append("content_format").append("=").append(urlEncode(format)).append("&");
        parameters.append("watchid").append("=").append(urlEncode(watch_id)).append("&");
        // As in buildWatchQuery, -1 means the content id is left out.
        if (content_id != -1) {
            parameters.append("contentid").append("=").append(content_id).append("&");
        }
        parameters.append("device").append("=").append(urlEncode(device)).append("&");
        parameters.append("app_version").append("=").append(app_version).append("&");
        appendSiteAndUid(parameters, site, uid);
        return parameters;
    }

    /**
     * Reports a server-side problem to servers/problems/. It uses the common error fields from
     * createErrorRequest plus an optional object type and id.
     */
    public static void sendServerProblem(final int content_id, final String content_url, final String error_type,
                                         final int app_version, final String ivi_uid, final int error_id,
                                         final String site, final String objectType, final int objectId) throws IOException {
        RequestBuilder parameters = createErrorRequest(content_id, content_url, error_type, app_version,
                ivi_uid, error_id, site);
        // object_type is sent only when non-empty, and object_id only when it is positive, so 0
        // and negative ids are left out.
        if (!StringUtils.isEmpty(objectType)) {
            parameters.addParam("object_type", objectType);
        }
        if (objectId > 0) {
            parameters.addParam("object_id", objectId);
        }
        final String query = parameters.getQuery();
        L.printInfoUnknown("parameters: " + query);
        post(serversProblemsUrl, query);
    }


    /**
     * Fills a RequestBuilder with the fields shared by sendServerProblem and sendPlaybackError.
     * Optional ones are added only when present, and device and platform details are always added.
     */
    private static RequestBuilder createErrorRequest(final int content_id, final String content_url,
                                                     final String error_type, final int app_version,
                                                     final String ivi_uid, final int error_id,
                                                     final String site) {
        // No URL is given here, because callers take only getQuery() and pass their own endpoint
        // to post.
        final RequestBuilder builder = new RequestBuilder(null, Requester.partnerIdParamSetter);
        if (error_id != 0) {
            builder.addParam("errorId", error_id);
        }
        // Both 0 and -1 count as no content id.
        if (content_id != 0 && content_id != -1) {
            builder.addParam("contentid", content_id);
        }
        if (!TextUtils.isEmpty(error_type)) {
            builder.addParam("error_type", error_type);
        }
        if (!TextUtils.isEmpty(content_url)) {
            builder.addParam("content_url", content_url);
            // The session id is read from content_url's own query string. A content_url whose
            // query holds sessionID=abc adds sessionid=abc; without that key, nothing is added.
            final Uri uri = Uri.parse(content_url);
            final String sessionId = uri.getQueryParameter("sessionID");
            if (sessionId != null) {
                builder.addParam("sessionid", sessionId);
            }
        }
        if (!TextUtils.isEmpty(ivi_uid)) {
            builder.addParam("iviuid", ivi_uid);
        }
        // These fields are added even when site is null or empty, unlike the optional fields
        // above.
        builder.addParam("app_version", app_version);
        builder.addParam("site", site);
        builder.addParam("platform", "Android");
        builder.addParam("platform_version", Build.VERSION.RELEASE);
        builder.addParam("manufacturer", BrandModelProvider.getManufacturer());
        builder.addParam("cpu_arc", Build.CPU_ABI);
        return builder;
    }

    /**
     * Reports a playback failure to the same servers/problems/ endpoint as sendServerProblem. It
     * takes the common error fields and adds stream details; each detail is sent only when it
     * carries a value.
     */
    public static void sendPlaybackError(final int content_id, final String content_url,
                                         final String error_type, final int app_version,
                                         final String ivi_uid, final int error_id,
                                         final String site, final int current_video_bitrate,
                                         final int current_audio_bitrate,
                                         final String video_segment_url,
                                         final String audio_segment_url,
                                         final String error_message,
                                         final long errorTimeSec,
                                         final String format,
                                         final String objectType,
                                         final int objectId) throws IOException {
        RequestBuilder parameters = createErrorRequest(content_id, content_url, error_type, app_version,
                ivi_uid, error_id, site);
        // error_time_sec is always sent, even when it is 0. A bitrate of 0 means unknown, and that
        // bitrate is left out.
        parameters.addParam("error_time_sec", errorTimeSec);
        if (current_video_bitrate != 0) {
            parameters.addParam("current_video_bitrate", current_video_bitrate);
        }
        if (current_audio_bitrate != 0) {
            parameters.addParam("current_audio_bitrate", current_audio_bitrate);
        }
        if (!TextUtils.isEmpty(video_segment_url)) {
            parameters.addParam("video_segment_url", video_segment_url);
        }
        if (!TextUtils.isEmpty(audio_segment_url)) {
            parameters.addParam("audio_segment_url", audio_segment_url);
        }
        if (!TextUtils.isEmpty(error_message)) {
            parameters.addParam("error_message", error_message);
        }
        if (!TextUtils.isEmpty(format)) {
            parameters.addParam("content_format", format);
        }
        if (!TextUtils.isEmpty(objectType)) {
            parameters.addParam("object_type", objectType);
        }
        if (objectId > 0) {
            parameters.addParam("object_id", objectId);
        }
        final String query = parameters.getQuery();
        L.printInfoUnknown("parameters: " + query);
        post(serversProblemsUrl, query);
    }

    /**
     * Maps fields of AdvProblemContext onto the adv/problems/ parameters, adds device, platform
     * and user identity, and posts the query. The builder also receives advProblemsUrl, but only
     * getQuery() is used; the URL is passed to post separately.
     */
    public static void sendAdvProblem(final AdvProblemContext context) throws IOException {
        final RequestBuilder builder = new RequestBuilder(advProblemsUrl, Requester.partnerIdParamSetter);
        builder.addParam("adv_video_id", context.playbackPosition);
        builder.addParam("order_id", context.networkCode);
        final String errorMessage = context.errorText;
        if (!TextUtils.isEmpty(errorMessage)) {
            // The error text is sent under the "link" key, and only when it is non-empty.
            builder.addParam("link", errorMessage);
        }
        builder.addParam("adv_error_type", context.description);
        builder.addParam("adv_error_id", context.errorType);
        final String creativeId = context.extraDetails;
        if (!TextUtils.isEmpty(creativeId)) {
            builder.addParam("creative_id", creativeId);
        }
        builder.addParam("watchid", context.requestUrl);
        builder.addParam("contentid", context.lineNumber);

        // Device identity comes from DeviceUtils and BrandModelProvider, and OS details come from
        // android.os.Build. These values are the same for every call on a given device.
        builder.addParam("device", DeviceUtils.getBrandModel());
        builder.addParam("app_version", context.errorCode);
        builder.addParam("subsite", context.retryCount);
        builder.addParam("platform", "Android");
        builder.addParam("platform_version", Build.VERSION.RELEASE);
        builder.addParam("manufacturer", BrandModelProvider.getManufacturer());
        builder.addParam("os_version", Build.VERSION.SDK_INT);
        builder.addParam("cpu_arc", Build.CPU_ABI);
        // uid is read from the stored preferences, not passed in, and is sent only when non-empty.
        final String userId = PreferencesManager.getUid();
        if (!TextUtils.isEmpty(userId)) {
            builder.addParam("uid", userId);
        }
        // iviuid comes from StatisticsLayer.loginId in text form, and sessionid from
        // StatisticsLayer.currentUserSession.
        final String iviUid = String.valueOf(StatisticsLayer.loginId);
        if (!TextUtils.isEmpty(iviUid)) {
            builder.addParam("iviuid", iviUid);
        }
        // sessionid is skipped only for null, so an empty session string is still sent as an empty
        // value.
        final String sessionId = StatisticsLayer.currentUserSession;
        if (sessionId != null) {
            builder.addParam("sessionid", sessionId);
        }
        final String parameters = builder.getQuery();
        L.printInfoUnknown("parameters: " + parameters);
        post(advProblemsUrl, parameters);
    }

    /**
     * Builds its query by hand and posts it to bandwidth/speed/. contentid is always written, even
     * as -1. uid is optional here, unlike in appendSiteAndUid.
     */
    public static void sendBandwidthSpeed(final String watch_id, final int content_id,
                                          final String site, final int app_version, final String uid,
                                          final int speed, final String ivi_uid, final String objectType,
                                          final int objectId) throws IOException {
        final StringBuilder parameters = new StringBuilder();
        // Only watch_id and uid go through urlEncode. site, ivi_uid and objectType are appended as
        // given.
        parameters.append("watchid").append("=").append(urlEncode(watch_id));
        parameters.append("&").append("contentid").append("=").append(content_id);
        parameters.append("&").append("site").append("=").append(site);
        parameters.append("&").append("app_version").append("=").append(app_version);
        if (!TextUtils.isEmpty(uid)) {
            parameters.append("&").append("uid").append("=").append(urlEncode(uid));
        }
        parameters.append("&").append("speed").append("=").append(speed);
        if (!TextUtils.isEmpty(ivi_uid)) {
            parameters.append("&").append("iviuid").append("=").append(ivi_uid);
        }
        if (!StringUtils.isEmpty(objectType)) {
            parameters.append("&").append("object_type").append("=").append(objectType);
        }
        if (objectId > 0) {
            parameters.append("&").append("object_id").append("=").append(objectId);
        }
        // partner_id comes last, after the optional object fields, so it is added with its own
        // leading '&'.
        appendPartnerId(parameters);
        post(bandwidthSpeedUrl, parameters.toString());
    }

    /**
     * Reports watched time to content/time/, using buildWatchQuery as the base and appending
     * optional history, collection and object fields.
     */
    public static void sendContentTime(final int content_id, final String watch_id,
                                       final int from_start, final int seconds,
                                       final String site, final String uid, final String ivi_uid,
                                       final int app_version, final String historyType,
                                       final int collectionId, final int categoryId,
                                       final String objectType, final int objectId) throws IOException {
        StringBuilder parameters = buildWatchQuery(content_id, watch_id, from_start, seconds, site, uid, ivi_uid, app_version);
        // buildWatchQuery's result does not end in '&', so each optional field writes its own '&'
        // first.
        if (!TextUtils.isEmpty(historyType)) {
            parameters.append("&");
            parameters.append("history_type").append("=").append(historyType);
        }
        // A collection id or category id of 0 means none, and that parameter is left out.
        if (collectionId != 0) {
            parameters.append("&");
            parameters.append("collection_id").append("=").append(collectionId);
        }
        if (categoryId != 0) {
            parameters.append("&");
            parameters.append("collection_category_id").append("=").append(categoryId);
        }
        if (StringUtils.isNotEmpty(objectType)) {
            parameters.append("&");
            parameters.append("object_type").append("=").append(objectType);
        }
        if (objectId > 0) {
            parameters.append("&");
            parameters.append("object_id").append("=").append(objectId);
        }
        post(contentTimeUrl, parameters.toString());
    }

    /**
     * Shared body of the four public sendContentLoadType methods. They differ only in the type_id
     * they pass: 1, 2, 3 or 4.
     */
    private static void sendContentLoad(final String watch_id, final int from_start, final int seconds,
                                        final int duration, final String format, final int content_id,
                                        final String site, final String device, final String uid,
                                        final int type_id, final int app_version, final String objectType,
                                        final int objectId) throws IOException {
        final StringBuilder parameters = buildContentQuery(watch_id, from_start, seconds, duration,
                format, content_id, site, device, uid, type_id, app_version);
        // object_type is sent when non-empty, and object_id only when positive, each with a
        // leading '&' after buildContentQuery's result.
        if (StringUtils.isNotEmpty(objectType)) {
            parameters.append("&");
            parameters.append("object_type").append("=").append(objectType);
        }
        if (objectId > 0) {
            parameters.append("&");
            parameters.append("object_id").append("=").append(objectId);
        }
        post(contentLoadUrl, parameters.toString());
    }

    /**
     * Its signature takes duration before seconds, unlike Types 2 to 4. The call still passes both
     * in sendContentLoad's order (seconds, then duration), so each value reaches the matching
     * query key.
     */
    public static void sendContentLoadType1(final String watch_id, final int from_start, final int duration,
                                            final int seconds, final String format, final int content_id,
                                            final String site, final String device, final String uid,
                                            final int app_version, String objectType, int objectId) throws IOException {
        sendContentLoad(watch_id, from_start, seconds, duration, format, content_id,
                site, device, uid, 1, app_version, objectType, objectId);
    }

    /**
     * Same as Type 1 apart from the signature order, but sends type_id 2.
     */
    public static void sendContentLoadType2(final String watch_id, final int from_start, final int seconds,
                                            final int duration, final String format, final int content_id,
                                            final String site, final String device, final String uid,
                                            final int app_version, String objectType, int objectId) throws IOException {
        sendContentLoad(watch_id, from_start, seconds, duration, format, content_id,
                site, device, uid, 2, app_version, objectType, objectId);
    }

    /**
     * Sends type_id 3, with the same parameters as Type 2.
     */
    public static void sendContentLoadType3(final String watch_id, final int from_start, final int seconds,
                                            final int duration, final String format, final int content_id,
                                            final String site, final String device, final String uid,
                                            final int app_version, String objectType, int objectId) throws IOException {
        sendContentLoad(watch_id, from_start, seconds, duration, format, content_id,
                site, device, uid, 3, app_version, objectType, objectId);
    }

    /**
     * Sends type_id 4, with the same parameters as Type 2.
     */
    public static void sendContentLoadType4(final String watch_id, final int from_start, final int seconds,
                                            final int duration, final String format, final int content_id,
                                            final String site, final String device, final String uid,
                                            final int app_version, String objectType, int objectId) throws IOException {
        sendContentLoad(watch_id, from_start, seconds, duration, format, content_id,
                site, device, uid, 4, app_version, objectType, objectId);
    }

    /**
     * Reports a download to content/download/. quality is sent as content_format and validity as
     * duration. uid and site are always added, and iviuid only when non-empty.
     */
    public static void sendDownloadStat(int contentId, String site, String uid, String iviUid,
                                        String quality, int validity) throws IOException {
        final RequestBuilder builder = new RequestBuilder(contentDownloadUrl, Requester.partnerIdParamSetter);

        builder.addParam("contentid", contentId);
        builder.addParam("site", site);
        builder.addParam("uid", uid);
        if (!TextUtils.isEmpty(iviUid)) {
            builder.addParam("iviuid", iviUid);
        }
        builder.addParam("content_format", quality);
        builder.addParam("duration", validity);
        final String parameters = builder.getQuery();
        L.printInfoUnknown("parameters: " + parameters);
        post(contentDownloadUrl, parameters);
    }

    /**
     * Every send method in this class goes through here as a form-encoded POST.
     */
    private static void post(final String url, final String parameters) throws IOException {
        sendRequest(url, parameters, "POST", false);
    }

    /**
     * Opens a single HTTP connection, writes parameters as the request body when they are
     * non-null, and reads the response code. A response other than 200 does not raise an error;
     * the method simply returns.
     */
    public static void sendRequest(String url, String parameters, String method, boolean isPostJSON) throws IOException {
        // The URL first passes through DevelopOptions.applyReplacements, so the logged and
        // requested URL is the rewritten one.
        url = GeneralConstants.DevelopOptions.applyReplacements(url);
        L.logInfo("Url: ", url, parameters);
        final URL newUrl = new URL(url);
        final HttpURLConnection connection = (HttpURLConnection) newUrl.openConnection();
        connection.setRequestProperty("User-Agent", AndroidConstants.USER_AGENT);
        connection.setRequestProperty("Content-Type", isPostJSON ? "application/json" : "application/x-www-form-urlencoded");
        // Any method string other than "POST" is sent as GET, and output is enabled only for POST.
        connection.setRequestMethod(method.equals("POST") ? "POST" : "GET");
        connection.setDoOutput(method.equals("POST") ? true : false);
        connection.setDoInput(true);
        connection.connect();
        // With a non-POST method, parameters must be null. Otherwise getOutputStream on a
        // connection without output enabled throws ProtocolException.
        if (parameters != null) {
            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            try {
                // writeBytes keeps only the low byte of each char, so the body must already be
                // ASCII, as URL-encoded text is.
                dataOutputStream.writeBytes(parameters);
                dataOutputStream.flush();
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            } finally {
                dataOutputStream.close();
            }
        }
        // getResponseCode waits for the server's reply and can itself throw IOException.
        final int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // The response body is read only for HTTP 200, and it is passed to IoUtils.consume.
            IoUtils.consume(connection.getInputStream(), true);
        }
    }
}

/*
 * Performs synchronous HTTP requests to the video service's mobile API for product options,
 * version info, user info and content cards, and maps each JSON reply to a model. Each public
 * method builds its URL with RequestBuilder, adds the partner tag pair, app_version and its own
 * parameters, then calls requestJson. requestJson passes the request to executeRequest, which
 * fetches the body, and wraps the result in a JSONObject. executeRequest also writes a timed
 * AppLog entry with the session masked. The "result" object of each reply is mapped with
 * JacksonJsoner, and a missing result gives null.
 */
package ru.valvonex.sdk.player.tools;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.FilmSerialCardContent;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.user.User;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.utils.IoUtils;

public class IviPlayerRequester {
    /**
     * Read only by the parameter setter below, and left out when it is zero or less. The static
     * request methods take their own appVersion argument instead and ignore this field.
     */
    public static int appVersion;

    private final RequestBuilder.RequestParamSetter paramSetter = new RequestBuilder.RequestParamSetter() {

        @Override
        public void apply(RequestBuilder requestBuilder) {

            if (appVersion > 0) {
                requestBuilder.addParam("app_version", appVersion);
            }
            if (IviPlayerRequester.this.paramSetter != null) {
                addSdkParams(requestBuilder);
            }
        }
    };

    /**
     * The partner tag must be a single name=value pair: "partner=abc" adds parameter partner with
     * value abc. A tag with no "=" adds nothing, and so does one with several, such as "a=b=c",
     * which splits into three parts.
     */
    private static void addSdkParams(RequestBuilder requestBuilder) {
        String partnerTag = IviSdk.getPartnerTag();
        if (partnerTag != null) {
            String[] nameValue = partnerTag.split("=");
            if (nameValue.length == 2) {
                requestBuilder.addParam(nameValue[0], nameValue[1]);
            }
        }
    }

    /**
     * The URL passes through DevelopOptions.applyReplacements before opening, so the address
     * actually contacted is whatever that call returns.
     */
    private static HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(GeneralConstants.DevelopOptions.applyReplacements(url)).openConnection();
    }

    /**
     * Returns null when the reply has a non-null "error" field or has no "result" object. A failed
     * or non-200 request also ends in null, because requestJson turns it into an empty object.
     */
    public static ProductOptions requestProductOptions(int appVersion, String session, int id)
            throws IOException, JSONException {
        RequestBuilder requestBuilder = new RequestBuilder(
                "https://api.video-service.example/mobileapi/billing/v1/purchase/content/options/");
        addSdkParams(requestBuilder);
        requestBuilder.addParam("app_version", appVersion);
        requestBuilder.addParam("session", session);
        requestBuilder.addParam("id", id);

        JSONObject result = requestJson(requestBuilder);
        if (!result.has("error") || result.isNull("error")) {
            JSONObject resultJson = result.optJSONObject("result");
            return resultJson != null ? JacksonJsoner.fromJson(resultJson.toString(), ProductOptions.class) : null;
        }
        return null;
    }

    public static VersionInfo requestVersionInfo(int appVersion, String device, String uid) throws IOException, JSONException {
        RequestBuilder requestBuilder = new RequestBuilder(
                "https://api.video-service.example/mobileapi/appversioninfo/v5/");

        addSdkParams(requestBuilder);
        requestBuilder.addParam("app_version", appVersion);
        requestBuilder.addParam("device", device);
        requestBuilder.addParam("uid", uid);

        JSONObject result = requestJson(requestBuilder);
        // requestJson never returns null. A missing "result" object, including the empty object
        // built for a failed request, therefore gives a null VersionInfo.
        JSONObject resultJson = result == null ? null : result.optJSONObject("result");
        return resultJson != null ? JacksonJsoner.fromJson(resultJson.toString(), VersionInfo.class) : null;
    }

    public static <T extends User> T requestUser(int appVersion, String session, Class<T> clazz) throws IOException, JSONException {

        // A null or empty session returns null at once, without any network call.
        if (!TextUtils.isEmpty(session)) {
            RequestBuilder requestBuilder = new RequestBuilder(
                    "https://api.video-service.example/mobileapi/user/info/v5/");

            addSdkParams(requestBuilder);
            requestBuilder.addParam("app_version", appVersion);
            requestBuilder.addParam("session", session);

            JSONObject result = requestJson(requestBuilder);
            final JSONObject resultJson = result == null ? null : result.optJSONObject("result");
            final T user = resultJson == null ? null : JacksonJsoner.fromJson(resultJson.toString(), clazz);
            if (user != null) {
                // The session passed in is attached to the mapped user before it is returned.
                user.setSession(session);
                return user;
            }
        }
        return null;
    }

    /**
     * The result is mapped to FilmSerialCardContent for any id. The method gives null when the
     * reply has no "result" object.
     */
    public static IContent requestContent(int appVersion, String session, int contentId) throws IOException, JSONException {
        RequestBuilder requestBuilder = new RequestBuilder(
                "https://api.video-service.example/mobileapi/videoinfo/v7/");

        addSdkParams(requestBuilder);
        requestBuilder.addParam("app_version", appVersion);
        requestBuilder.addParam("session", session);
        requestBuilder.addParam("id", contentId);

        JSONObject result = requestJson(requestBuilder);
        JSONObject resultJson = result.optJSONObject("result");
        return resultJson == null ? null :  JacksonJsoner.fromJson(resultJson.toString(), FilmSerialCardContent.class);
    }

    /**
     * Запрос по API
     */
    private static String executeRequest(RequestBuilder requestBuilder) throws IOException {
        // The full URL, session included, is used only to connect. The logs get the base URL or a
        // masked query.
        String urlWithQuery = requestBuilder.getUrlWithQuery();

        // в лог идёт только адрес без параметров, чтобы не раскрывать сессию
        L.logDebug("Url: ", requestBuilder.getBaseUrl());

        // Timing starts before the connection is opened, so the logged duration covers connecting,
        // waiting and reading the body.
        long startTime = System.currentTimeMillis();
        final HttpURLConnection urlConnection = openConnection(urlWithQuery);
        urlConnection.setRequestProperty("User-Agent", AndroidConstants.USER_AGENT);
        // The ten-second limits for connecting and for reading apply separately.
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);

        // The finally block disconnects on every exit: a normal return, the early return on a
        // non-200 code, or an IOException.
        try {
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            // Any code other than 200, including other 2xx codes such as 204, yields null rather
            // than an exception. Callers then see an empty JSON object.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            InputStream inputStream = urlConnection.getInputStream();
            // The body is decoded with the platform default charset.
            String response = new String(IoUtils.readBytes(inputStream, true));
            AppLog appLog = new AppLog();
            appLog.setTimestamp(startTime);
            appLog.setEvent("mapi");
            appLog.setCategory(urlConnection.getRequestMethod());
            appLog.setLabel(requestBuilder.getBaseUrl());
            // Masks each session value in the query, so "id=5&session=abc&x=1" becomes
            // "id=5&session=*****&x=1". Because the group requires the start of the string or "&"
            // before "session=", a parameter such as usersession is left untouched.
            appLog.setAction(requestBuilder.getQuery().replaceAll("(^|&)session=[^&]*", "$1session=*****"));

            long duration = System.currentTimeMillis() - startTime;
            L.logDebug("Response: ", response, " time: " + duration);

            // The count field carries the response code, which can only be 200 at this point.
            appLog.setCount(responseCode);
            appLog.setValue(response);
            appLog.setDuration(duration);
            AppLogger.getInstance().write(appLog);
            return response;
        } finally {
            urlConnection.disconnect();
        }
    }

    private static JSONObject requestJson(RequestBuilder requestBuilder) throws IOException, JSONException {
        // A null response, or one made only of digits, becomes an empty JSONObject: a body of "42"
        // gives {}. Any other body must be valid JSON, or a JSONException is thrown.
        String response = executeRequest(requestBuilder);
        // пустой объект, если ответа нет или в нём только цифры
        return response == null || TextUtils.isDigitsOnly(response) ? new JSONObject() : new JSONObject(response);
    }
}

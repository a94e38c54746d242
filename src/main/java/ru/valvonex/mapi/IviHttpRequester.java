/*
 * Sends the app's HTTP requests to the API and wraps them in RxJava streams. GET and POST calls
 * run on a shared request executor, and the caller waits up to five minutes for each one. Each
 * call fills an AppLog event, which a single-thread log executor writes afterwards. The parse
 * methods turn ResponseData into objects or arrays through JacksonJsoner and pass any ErrorObject
 * to the registered MapiErrorChecker. loadRequestWithOptions chains the memory cache, the stored
 * cache and the server, and the server path retries after a CaptchaException once a token is
 * stored for addCaptcha.
 */
package ru.valvonex.mapi;

import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapi.exception.CaptchaException;
import ru.valvonex.mapi.request.Request;
import ru.valvonex.mapi.result.NotModifiedResult;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.mapi.result.SuccessResult;
import ru.valvonex.mapi.result.cache.CachedResult;
import ru.valvonex.mapi.result.cache.MemCachedResult;
import ru.valvonex.mapi.result.error.NotInCacheError;
import ru.valvonex.mapi.result.error.ServerAnswerError;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NoTraceError;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.Tracer;
import ru.valvonex.utils.translator.TranslatorUtils;

public class IviHttpRequester {

    /**
     * Made once per process and sent as the guid cookie by pingUrl: the 36-character UUID becomes
     * 32 upper-case hex characters without dashes, and the first 27 of them are kept.
     */
    private static final String guid = UUID.randomUUID().toString().toUpperCase().replace("-", "").substring(0, 27);
    /**
     * Runs the blocking connection work of doGetRequest and doPostRequest, while the calling
     * thread waits on the Future.
     */
    private static final ExecutorService requestExecutor = ThreadUtils.getSlowExecutor();
    /**
     * Holds AppLog writes and debug logging, so that building log text never delays the request
     * that produced it.
     */
    private static final ExecutorService logExecutor = ThreadUtils.getSlowSingleExecutor();

    /**
     * Read on the request thread: onStart runs before a GET or POST connection opens, and onFinish
     * runs in a finally block, so the two stay paired even when the request fails.
     */
    public static volatile Requester.RequestsHandler requestsHandler = null;

    /**
     * Supplies captcha tokens to retryOnCaptcha; while it is null, a CaptchaException ends the
     * stream with an error instead of a retry.
     */
    public static volatile Requester.BlacklistProvider blacklistProvider = null;

    /**
     * Read only through notifyErrorChecker; when it is null, parsed API errors reach no checker at
     * all.
     */
    private static MapiErrorChecker errorChecker = null;

    /**
     * Built lazily by mapiErrorByCode under lock; volatile so that other threads see the finished
     * array after the null check.
     */
    private static volatile SparseArray<RequestRetrier.MapiError> mapiErrorsByCode = null;
    private static final Object lock = new Object();
    /**
     * Written by retryOnCaptcha and read by addCaptcha. It is never cleared here, so once set,
     * every later GET or POST sends it until a new token replaces it. An empty token is stored
     * too, but addCaptcha then skips it.
     */
    public static String captchaToken;


    /**
     * Makes a single GET to check that a URL can be reached, and reads none of the body. Connect
     * and read failures reach the caller as IOException, and the connection is closed in every
     * case.
     */
    public static void pingUrl(final String url) throws IOException {
        String testUrl = GeneralConstants.DevelopOptions.applyReplacements(url);
        // applyReplacements may map the URL to an empty value, and that case is a silent no-op.
        if (TextUtils.isEmpty(testUrl)) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(testUrl).openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Cookie", "guid=" + guid);
        conn.setRequestProperty("User-Agent", AndroidConstants.USER_AGENT);
        conn.setRequestProperty("Accept-Encoding", "gzip");
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        L.logDebug("tns", "url:", testUrl);
        try {
            conn.connect();
            // getContent starts the response read; closing it when it is an InputStream releases
            // the body that is never used.
            final Object content = conn.getContent();
            if (content instanceof InputStream) {
                ((InputStream) content).close();
            }
        } finally {
            conn.disconnect();
        }
        L.logDebug("tns", "success ", testUrl);
    }

    /**
     * Called with the parsed error, the request URL and the caller's listener, so that an
     * implementation can map API errors onto the listener.
     */
    public interface MapiErrorChecker {
        void check(ErrorObject errorObject, String url, RequestRetrier.ErrorListener resultCode);
    }

    public static ResponseData get(final RequestBuilder builder) {
        return doGet(builder, null);
    }

    /**
     * Runs the request through doGetRequest and queues a log event only when a response arrived. A
     * null result means a non-200 status or a failure, and the reason was already passed to
     * receivedStatusCode when one was given.
     */
    public static ResponseData doGet(RequestBuilder builder, final RequestRetrier.ErrorListener receivedStatusCode) {
        final String url = builder.getFullUrl();
        L.logDebug("GET url: ", builder.getUserAgent(), url);
        final AppLog event = new AppLog();
        final ResponseData result = doGetRequest(builder, receivedStatusCode, event);
        if (result != null) {
            logExecutor.submit(() -> {
                event.setEvent("mapi");
                event.setCategory("GET");
                event.setLabel(builder.getBaseUrl());
                event.setAction(url);
                // The body is logged as text only for URLs that shouldLogBody accepts: billing
                // endpoints, or any URL while debug logging is on.
                if (shouldLogBody(builder.getBaseUrl()) && result.getBody() != null) {
                    final String body = new String(result.getBody());
                    event.setValue(body);
                    if (L.enabled) {
                        L.logDebug("GET Result: ", url, "\n", body);
                    }
                }
                AppLogger.getInstance().write(event);
            });
        }
        return result;
    }

    /**
     * params goes to setContentTypeOverride and contentType goes to setMimeType; doPostRequest
     * writes the builder's getContentType value as the request body and sends getMimeType as the
     * Content-Type header.
     */
    public static ResponseData postParams(final String url, final String params, final String contentType) {
        final RequestBuilder requestBuilder = new RequestBuilder(url);
        requestBuilder.setContentTypeOverride(params);
        requestBuilder.setMimeType(contentType);
        return doPost(requestBuilder, null);
    }

    public static ResponseData post(final RequestBuilder builder) {
        return doPost(builder, null);
    }

    /**
     * Never returns null. When doPostRequest gives nothing back, a ResponseData with the text
     * "null,  time=" and the elapsed milliseconds is returned, so parsers see an unparsable body
     * rather than null.
     */
    public static ResponseData doPost(final RequestBuilder builder, final RequestRetrier.ErrorListener errorListener) {
        // Defaults the MIME type before the request, so the Content-Type header is never null; a
        // type set by the caller is kept.
        if (builder.getMimeType() == null) {
            builder.setMimeType("application/x-www-form-urlencoded");
        }

        final String baseUrl = builder.getFullUrl();
        final String contentType = builder.getContentType();

        final AppLog event = new AppLog();
        final long startPost = System.currentTimeMillis();
        final ResponseData result = doPostRequest(builder, errorListener, event);
        // The log event is queued for every POST, failed or not. The query text passes through
        // maskSensitiveParams before it is logged or stored.
        logExecutor.submit(() -> {
            final String fullUrl = RequesterQueryHider.maskSensitiveParams(baseUrl, contentType);
            L.logDebug("POST url: ", baseUrl, TranslatorUtils.translate(fullUrl));
            event.setEvent("mapi");
            event.setCategory("POST");
            event.setLabel(baseUrl);
            event.setAction(fullUrl);
            AppLogger.getInstance().write(event);
        });
        return result == null ? new ResponseData("null,  time=" + (System.currentTimeMillis() - startPost), baseUrl) : result;
    }

    /**
     * doPost gets no listener, so errorListener sees only what isOk finds in the body, and not the
     * HTTP status errors that doPostRequest reports.
     */
    public static boolean postAndCheckOk(final RequestBuilder builder, final RequestRetrier.ErrorListener errorListener) {
        final ResponseData responseData = doPost(builder, null);
        return isOk(responseData, builder.getBaseUrl(), errorListener);
    }

    public static void setErrorChecker(MapiErrorChecker errorChecker) {
        IviHttpRequester.errorChecker = errorChecker;
    }

    /**
     * Attaches the current captcha token as the grecaptcha parameter. It runs before getFullUrl in
     * both request paths, so the token is part of the URL or body that is sent.
     */
    private static void addCaptcha(RequestBuilder builder) {
        if (!TextUtils.isEmpty(captchaToken)) {
            builder.addParam("grecaptcha", captchaToken);
        }
    }

    static void notifyErrorChecker(final ErrorObject error, final String url, final RequestRetrier.ErrorListener errorListener) {
        // Reads the field once into a local, so that the null check and the call use the same
        // checker even if setErrorChecker runs at the same time.
        final MapiErrorChecker errorChecker = IviHttpRequester.errorChecker;
        if (errorChecker != null) {
            errorChecker.check(error, url, errorListener);
        }
    }

    /**
     * All API requests open their connection here, after the develop-option URL replacements and
     * the sslEnabler hook have been applied.
     */
    private static HttpURLConnection openConnection(final String originalUrl) throws IOException {
        final String url = GeneralConstants.DevelopOptions.applyReplacements(originalUrl);
        // This compares references, so the log line appears whenever applyReplacements returns a
        // different String object.
        if (url != originalUrl) {
            L.logDebug("MapiUrls replaced: ", url);
        }
        final URL _url = new URL(url);
        final TrustAllCertSslEnabler sslEnabler = IviHttpRequester.sslEnabler;
        if (sslEnabler != null) {
            sslEnabler.prepareConnection(_url);
        }
        return (HttpURLConnection) _url.openConnection();
    }

    /**
     * Emits exactly one item. It is a CachedResult when the request has a stored value, and a
     * NotInCacheError when it has none or the lookup throws; errors are traced and then turned
     * into NotInCacheError.
     */
    public static <Result> Observable<RequestResult<Result>> fromCache(final Request<Result> request) {
        return Observable.<RequestResult<Result>>fromCallable(() -> {
                    // The lookup must not run on the main looper; subscribeOn moves the callable
                    // onto the IO scheduler, so this holds unless another scheduler is imposed.
                    Assert.assertFalse(Looper.myLooper() == ThreadUtils.getMainLooper());
                    final Object cachedResult = request.getCachedResult();
                    if (cachedResult == null) {
                        return new NotInCacheError<>();
                    }
                    return new CachedResult<>((Result) cachedResult);
                }).doOnError(throwable -> Tracer.trace("error inside fromCache"))
                .onErrorReturn(throwable -> new NotInCacheError<>())
                .subscribeOn(RxUtils.getIoScheduler());
    }

    /**
     * Same as requestFromServer with session-error user dropping turned on, and each successful
     * result is also saved through request.cacheResult.
     */
    public static <Result> Observable<RequestResult<Result>> fromServer(final Request<Result> request) {
        return requestFromServer(request, true).doOnNext(result -> {
            if (result.isSuccess()) request.cacheResult(result.get()); }).doOnError(throwable -> Tracer.trace("error inside fromServer"));
    }

    /**
     * The callable maps the outcome of request.execute to a result type. retryWhen resubscribes
     * after a captcha token is obtained, and that runs request.execute again. The filter drops
     * NotModifiedResult, so a 304 response completes the stream with no item.
     */
    private static <Result> Observable<RequestResult<Result>> requestFromServer(final Request<Result> request, final boolean dropUserOnSessionError) {
        return Observable.<RequestResult<Result>>fromCallable(() -> {
                    Assert.assertFalse(ThreadUtils.isMainThread());
                    // A new container is made for every execution, including retries, so a retried
                    // attempt starts without the error left by the previous one.
                    final RequestRetrier.MapiErrorContainer errorContainer = new RequestRetrier.MapiErrorContainer();
                    errorContainer.setDropUserOnSessionError(dropUserOnSessionError);
                    final Result result = request.execute(errorContainer);
                    // The checks run in order, so NOT_MODIFIED and CAPTCHA take priority over an
                    // attached errorObject; a null result with no error also counts as a server
                    // error.
                    if (errorContainer.getError() == RequestRetrier.MapiError.NOT_MODIFIED) {
                        return new NotModifiedResult<>();
                    } else if (errorContainer.getError() == RequestRetrier.MapiError.CAPTCHA) {
                        // Thrown rather than returned, so that retryWhen can see it and
                        // retryOnCaptcha can decide whether to retry.
                        throw new CaptchaException(errorContainer);
                    } else if (errorContainer.errorObject != null || result == null) {
                        return new ServerAnswerError<>(errorContainer);
                    } else {
                        return new SuccessResult<>(result);
                    }
                })
                .retryWhen(IviHttpRequester::retryOnCaptcha)
                .subscribeOn(RxUtils.getIoScheduler())
                .filter((RequestResult<Result> Result) -> !(Result instanceof NotModifiedResult))
                .doOnError(throwable -> Tracer.trace("error inside fromServer"));
    }

    /**
     * Error streams are always read raw, even when Content-Encoding says gzip; success streams are
     * unzipped only when the encoding is exactly "gzip".
     */
    private static byte[] readBody(InputStream inStream, String contentEncoding, final boolean isError) throws IOException {
        byte[] body;
        if (isError || !"gzip".equals(contentEncoding)) {
            body = IoUtils.readBytes(inStream, true);
        } else {
            final GZIPInputStream gzipStream = new GZIPInputStream(inStream);
            body = IoUtils.readBytes(gzipStream, true);
        }
        return body;
    }

    /**
     * Parses the body as a result container with String as the value type and returns only the
     * error part. Any parse failure is reported and gives null.
     */
    static ErrorObject parseError(final ResponseData responseData) {
        try {
            final Pair result = JacksonJsoner.parseResult(responseData, String.class, ErrorObject.class);
            return (ErrorObject) result.second;
        } catch (Throwable e) {
            Assert.report(e);
        }
        return null;
    }

    /**
     * Maps an API error code to its MapiError constant with double-checked locking, so the array
     * is built only once. A code with no constant gives ERROR_UNKNOWN.
     */
    public static RequestRetrier.MapiError mapiErrorByCode(int errorCode) {
        if (mapiErrorsByCode == null) {
            synchronized (lock) {
                if (mapiErrorsByCode == null) {
                    final SparseArray<RequestRetrier.MapiError> errors = new SparseArray<>();
                    // When two constants share a code, SparseArray.put keeps the later one in the
                    // enum's declaration order.
                    for (RequestRetrier.MapiError error : RequestRetrier.MapiError.values()) {
                        errors.put(error.code, error);
                    }
                    mapiErrorsByCode = errors;
                }
            }
        }
        return mapiErrorsByCode.get(errorCode, RequestRetrier.MapiError.ERROR_UNKNOWN);
    }

    /**
     * Runs a GET and then parses the body as a result-container array, with no error listener.
     */
    @Deprecated
    public static <T> T[] getArray(final RequestBuilder builder, final Class<T> clazz) {
        return getArrayWithListener(builder, clazz, null);
    }

    @Deprecated
    private static <T> T[] getArrayWithListener(final RequestBuilder builder, final Class<T> clazz, final RequestRetrier.ErrorListener errorListener) {
        final ResponseData responseData = get(builder);
        return parseArray(responseData, clazz, errorListener);
    }

    @Deprecated
    private static <T> T[] parseArray(ResponseData responseData, Class<T> clazz, RequestRetrier.ErrorListener errorListener) {
        return parseArrayOrError(responseData, clazz, errorListener, true);
    }

    /**
     * With isResultContainer set, the array is read from a result wrapper; otherwise the body is
     * parsed either as the array or as an error. Any exception is reported and gives null.
     */
    public static <T> T[] parseArrayOrError(final ResponseData responseData, final Class<T> clazz,
                                            final RequestRetrier.ErrorListener errorListener,
                                            boolean isResultContainer) {
        try {
            final Pair result = isResultContainer ? JacksonJsoner.parseResultArray(responseData, clazz, ErrorObject.class) : JacksonJsoner.parseArrayOrError(responseData, clazz, ErrorObject.class);
            final ErrorObject errorObject = (ErrorObject) result.second;
            // An error object goes to the checker, and result.first is still returned; it may be
            // null when only an error was parsed.
            if (result.second != null) {
                notifyErrorChecker(errorObject, responseData.getUrl(), errorListener);
            }
            return (T[]) result.first;
        } catch (Throwable e) {
            Assert.report(e);
        }
        return null;
    }

    /**
     * Blocks the calling thread until the executor task finishes or five minutes pass. It returns
     * data only for HTTP 200; 304 and other statuses return null after the listener, if any, is
     * told the reason.
     */
    private static ResponseData doGetRequest(final RequestBuilder builder,
                                             final RequestRetrier.ErrorListener errorListener, final AppLog event) {
        // Must come before getFullUrl, so that the captcha parameter is part of the URL that is
        // opened.
        addCaptcha(builder);
        final String url = builder.getFullUrl();
        try {

            final Future<ResponseData> responseDataFuture = requestExecutor.submit(() -> {
                if (requestsHandler != null) {
                    requestsHandler.onStart();
                }
                HttpURLConnection conn = null;
                try {
                    conn = openConnection(url);
                    conn.setRequestProperty("User-Agent", AndroidConstants.USER_AGENT);
                    conn.setRequestProperty("Accept-Encoding", "gzip");
                    conn.setConnectTimeout(builder.getConnectTimeout());
                    conn.setReadTimeout(builder.getReadTimeout());
                    // The builder's getUserAgent value is sent as If-None-Match; a 304 answer is
                    // reported as NOT_MODIFIED further down.
                    conn.setRequestProperty("If-None-Match", builder.getUserAgent());
                    final long startRequestMs = System.currentTimeMillis();
                    // The timestamp, the status code and the duration are set on the shared event
                    // object, which doGet fills in and writes later on the log executor.
                    event.setTimestamp(startRequestMs);
                    final String path = conn.getURL().getPath();
                    conn.connect();
                    final int responseCode = conn.getResponseCode();
                    event.setCount(responseCode);
                    ResponseData result = null;
                    // The ETag and Cache-Control headers are kept in the ResponseData, together
                    // with the URL path and not the full URL.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        final String cacheControl = conn.getHeaderField("Cache-Control");
                        final String etag = conn.getHeaderField("ETag");
                        final byte[] body = readBody(conn.getInputStream(), conn.getContentEncoding(), false);
                        result = new ResponseData(body, path, etag, cacheControl);
                    } else {
                        L.logDebugLevel(responseCode, path);
                        if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            if (errorListener != null) {
                                errorListener.setError(RequestRetrier.MapiError.NOT_MODIFIED, new ErrorObject(String.valueOf(HttpURLConnection.HTTP_NOT_MODIFIED), responseCode));
                            }
                        } else {
                            if (errorListener != null) {
                                errorListener.setError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR, new ErrorObject(String.valueOf(responseCode), responseCode));
                            }
                        }
                    }
                    event.setDuration(System.currentTimeMillis() - startRequestMs);
                    return result;
                } catch (Exception e) {
                    // Exceptions inside the task are logged with an empty stack trace and give
                    // null, so the Future completes normally instead of failing.
                    L.logWarningThrowable(new NoTraceError(url, e, new StackTraceElement[0]));
                } finally {
                    if (requestsHandler != null) {
                        requestsHandler.onFinish();
                    }
                }
                return null;
            });
            // A timeout throws TimeoutException, which the generic catch logs, and the method then
            // returns null.
            return responseDataFuture.get(5, TimeUnit.MINUTES);

        } catch (InterruptedException e) {
            L.logErrorText("request interrupted " + url + ' ' + e + ' ' + url);
        } catch (Exception e) {
            L.logWarningThrowable(new NoTraceError(url, e, new StackTraceElement[0]));
        }
        return null;
    }

    /**
     * Like doGetRequest, but it writes a body, uses fixed 60-second timeouts and reads the error
     * stream. Any received status gives a ResponseData: on non-200 it holds the error text, "
     * respCode=" and the elapsed time. Null comes back only on an exception or a timeout.
     */
    private static ResponseData doPostRequest(final RequestBuilder builder,
                                              final RequestRetrier.ErrorListener errorListener, final AppLog event) {
        addCaptcha(builder);
        final String url = builder.getFullUrl();
        final String contentType = builder.getContentType();
        try {
            final Future<ResponseData> responseDataFuture = requestExecutor.submit(() -> {
                if (requestsHandler != null) {
                    requestsHandler.onStart();
                }
                ResponseData result = null;
                HttpURLConnection conn = null;
                String errorString = null;
                try {
                    conn = openConnection(url);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("User-Agent", AndroidConstants.USER_AGENT);
                    conn.setRequestProperty("Accept-Encoding", "gzip");
                    conn.setRequestProperty("Content-Language", "ru-RU");
                    conn.setRequestProperty("Content-Type", builder.getMimeType());
                    // Both flags are needed: doOutput allows the body to be written, and doInput
                    // allows the response to be read.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setConnectTimeout(60000);
                    conn.setReadTimeout(60000);

                    final long startRequestMs = System.currentTimeMillis();
                    conn.connect();
                    // The body is written only when the builder has non-empty content; otherwise
                    // the POST goes out without a body.
                    if (!TextUtils.isEmpty(contentType)) {
                        final OutputStream os = conn.getOutputStream();
                        os.write(contentType.getBytes());
                        os.flush();
                        os.close();
                    }

                    final int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // On success the body text is also kept in errorString, so the log event
                        // stores the response text for every status.
                        result = new ResponseData(readBody(conn.getInputStream(), conn.getContentEncoding(), false), url);
                        if (result.getBody() != null) {
                            errorString = new String(result.getBody());
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.setError(RequestRetrier.MapiError.SERVER_RESPONSE_ERROR, new ErrorObject(String.valueOf(responseCode), responseCode));
                        }
                        // If the server sends no error body, the text "Server does not respond" is
                        // logged and returned in place of the body.
                        final ResponseData errorData = new ResponseData(readBody(conn.getErrorStream(), conn.getContentEncoding(), true), url);
                        errorString = errorData.getBody() != null ? new String(errorData.getBody()) : "Server does not respond";
                    }
                    event.setTimestamp(startRequestMs);
                    event.setCount(responseCode);
                    event.setValue(errorString);
                    final long now = System.currentTimeMillis();
                    event.setDuration(now - startRequestMs);

                    // The log lambda copies errorString into a final local, because the variable
                    // itself is reassigned and cannot be captured.
                    if (L.enabled) {
                        final String str = errorString;
                        logExecutor.submit(() -> {
                            if (responseCode != HttpURLConnection.HTTP_OK) {
                                L.logDebug("post code ", url, responseCode);
                            }
                            L.logDebug("POST Result: ", url, "\n", str);
                        });
                    }
                    // Example: a 500 reply with body "fail" that took 120 ms gives the body "fail
                    // respCode=500 time=120".
                    if (result == null)
                        result = new ResponseData(errorString + " respCode=" + responseCode + " time=" + (now - startRequestMs), url);
                    return result;
                } catch (IOException e) {
                    // Connection errors are passed to the listener with NO_ERROR and then
                    // rethrown. The Future then fails, the outer catch logs the error, and null is
                    // returned.
                    if (errorListener != null) {
                        errorListener.setError(RequestRetrier.MapiError.NO_ERROR, new ErrorObject(e.getMessage(), "Ошибка соединения"));
                    }
                    throw e;
                } finally {
                    if (requestsHandler != null) {
                        requestsHandler.onFinish();
                    }
                }
            });
            return responseDataFuture.get(5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            L.logDebug("request interrupted ", e, url);
        } catch (Exception e) {
            L.logWarningThrowable(e);
        }
        return null;
    }

    /**
     * Parses a single object from a result container and sends any API error to the error checker.
     */
    public static <T> T parse(final ResponseData responseData, final Class<T> clazz, final RequestRetrier.ErrorListener errorListener) {
        return parseObject(responseData, clazz, errorListener, true);
    }

    public static <T> T parseObject(final ResponseData responseData, final Class<T> clazz,
                                    final RequestRetrier.ErrorListener errorListener,
                                    boolean isResultContainer) {
        try {
            // The Pair holds the parsed value first and the ErrorObject second; exceptions are
            // reported and give null.
            final Pair result = isResultContainer ? JacksonJsoner.parseResult(responseData, clazz, ErrorObject.class) : JacksonJsoner.parseResponse(responseData, clazz, ErrorObject.class);
            final ErrorObject errorObject = (ErrorObject) result.second;
            if (result.second != null) {
                final String url = responseData.getUrl();
                notifyErrorChecker(errorObject, url, errorListener);
            }
            return (T) result.first;
        } catch (Throwable e) {
            Assert.report(e);
        }
        return null;
    }

    /**
     * Uses the caches and then the server; the stream is never limited to the cache only.
     */
    public static <Result> Observable<RequestResult<Result>> loadRequest(final Request<Result> request) {
        return loadRequestWithOptions(request, false);

    }

    /**
     * The memory cache is tried first, then the stored cache through fromCache. Unless
     * forceCacheOnly is set, the server part follows, passed to Observable.concat after load.
     */
    public static <Result> Observable<RequestResult<Result>> loadRequestWithOptions(final Request<Result> request, boolean forceCacheOnly) {
        // A value held in memory skips the stored-cache lookup and is emitted right away as a
        // MemCachedResult.
        final Result memCachedValue = request.getCachedValue();
        Observable<RequestResult<Result>> load = memCachedValue == null
                ? fromCache(request)
                : Observable.just(new MemCachedResult<>(memCachedValue));
        if (!forceCacheOnly) {
            // When the request reports isCached, no server call is made and a NotModifiedResult
            // follows the cache item. That item does not pass through the server path's filter, so
            // subscribers receive it.
            final Observable<RequestResult<Result>> back = request.isCached() && load != null
                    ? Observable.just(new NotModifiedResult<>())
                    : fromServer(request);
            // concat subscribes to the server part only after the cache part completes, so a
            // cached item always comes before fresh data.
            load = Observable.concat(load, back);
        }
        return load.doOnError(Throwable::printStackTrace);
    }

    public static <Result> Observable<RequestResult<Result>> loadFromServer(final Request<Result> request) {
        return loadFromServerAsync(request, true);
    }

    /**
     * Goes straight to the server with no cache lookup and no cacheResult step; results are
     * delivered on the computation scheduler.
     */
    static <Result> Observable<RequestResult<Result>> loadFromServerAsync(final Request<Result> request, boolean dropUserOnSessionError) {
        return requestFromServer(request, dropUserOnSessionError)
                .doOnError(Throwable::printStackTrace)
                .observeOn(RxUtils.getComputationScheduler());
    }


    // On a captcha error, obtains a captcha token and retries; other errors are not retried
    private static Observable<Object> retryOnCaptcha(final Observable<Throwable> errors) {
        // Each captcha error asks the provider for tokens, and every token emitted triggers one
        // resubscription of the request.
        return errors.flatMap(throwable -> {
            if (throwable instanceof CaptchaException) {
                CaptchaException exception = (CaptchaException) throwable;
                if (blacklistProvider != null) {
                    return blacklistProvider.getBlacklist().flatMap(s -> {
                        // The token is stored before the emptiness check, so an empty token also
                        // replaces the previous one.
                        captchaToken = s;
                        if (TextUtils.isEmpty(s)) {
                            // An empty token ends retrying with the original CaptchaException,
                            // which the subscriber then receives.
                            throw exception;
                        } else {
                            return Observable.just(s);
                        }
                    });
                } else {
                    return Observable.error(throwable);
                }
            } else {
                return Observable.error(throwable);
            }
        });
    }

    /**
     * Any baseUrl starting with "billing/v" is logged even when debug logging is off.
     */
    private static boolean shouldLogBody(final String baseUrl) {
        return baseUrl.startsWith("billing/v") || L.enabled;
    }

    /**
     * Returns true only when the parsed result value is the exact string "ok". An API error goes
     * to the checker; a missing result with no error is reported to the listener as "result is
     * null" with a null MapiError.
     */
    static boolean isOk(ResponseData responseData, String baseUrl, RequestRetrier.ErrorListener errorListener) {
        try {
            final Pair result = JacksonJsoner.parseResult(responseData, String.class, ErrorObject.class);
            if (result.second != null) {
                notifyErrorChecker((ErrorObject) result.second, baseUrl, errorListener);
            } else if (result.first == null && errorListener != null) {
                errorListener.setError(null, new ErrorObject("result is null"));
            }
            return "ok".equals(result.first);
        } catch (Throwable e) {
            Assert.report(e);
        }
        return false;
    }

    /**
     * Applied by openConnection to each URL before the connection is opened; left null, no hook
     * runs.
     */
    public static TrustAllCertSslEnabler sslEnabler = null;

    public interface TrustAllCertSslEnabler {
        void prepareConnection(URL url);
    }
}

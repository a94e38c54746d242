/*
 * Collects request parameters for a base URL and turns them into a form-encoded query, a full URL
 * and a cache key. Setters passed to the constructor run once, on the first call that needs the
 * parameters, and are then dropped. The query and the key are cached in volatile fields. For the
 * form-urlencoded mime type, the query leaves the URL and is returned by getContentType instead.
 */
package ru.valvonex.model.api;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ru.valvonex.utils.Assert;

public class RequestBuilder {
    private final String baseUrl;
    private String mimeType;
    private final LinkedList<Pair<String, String>> paramList = new LinkedList<>();
    /**
     * Блокировка для применения сеттеров параметров и кэширования строки запроса
     */
    private final Object lock = new Object();
    private volatile String cachedQuery = null;
    private volatile String cachedSignature = null;
    private String contentTypeOverride;
    /**
     * Both timeouts start at 30000, and this class has no setters for them.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private String userAgent = null;

    private RequestParamSetter[] setters;

    public RequestBuilder(String url, RequestParamSetter... setter) {
        this.baseUrl = url;
        setters = setter;
    }

    public RequestBuilder(String url) {
        this.baseUrl = url;
        setters = null;
    }

    /**
     * Runs under the lock and nulls the setters afterwards, so each one applies only once even
     * with concurrent callers; a setter that calls addParam also clears the cached query.
     */
    private void applySetters() {
        synchronized (lock) {
            if (setters != null) {
                for (RequestParamSetter setter : setters) {
                    setter.apply(this);
                }
            }
            setters = null;
        }
    }

    private String encodeBody() {
        // Null here makes getFullUrl return the bare base URL.
        if ("application/x-www-form-urlencoded".equals(mimeType)) {
            return null;
        }
        return getQuery();
    }

    private void clearCachedQuery() {
        cachedQuery = null;
    }

    /**
     * Получение URL в виде BaseURL?param1=val1&param2=val2
     */
    @Deprecated
    public String getUrlWithQuery() {
        return baseUrl + '?' + getQuery();
    }

    public String buildQuery() {
        applySetters();
        return encodeParams(paramList);
    }

    /**
     * Получение параметров в виде param1=val1&param2=val2
     */
    @Deprecated
    public String getQuery() {
        if (cachedQuery == null) {
            synchronized (lock) {
                if (cachedQuery == null) {
                    cachedQuery = buildQuery();
                    paramList.size();
                }
            }
        }
        return cachedQuery;
    }

    /**
     * Энкодинг параметров в формате param1=val1&param2=val2
     *
     * @param params params
     * @return the parameters as a query string
     */
    protected String encodeParams(List<Pair<String, String>> params) {
        StringBuilder sb = new StringBuilder();
        // Example: pairs (q, "a b") and (page, "2") give q=a+b&page=2, because URLEncoder turns a
        // space into +.
        for (Pair<String, String> pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                String param = URLEncoder.encode(pair.first, "UTF-8");
                String value = URLEncoder.encode(pair.second, "UTF-8");
                sb.append(param).append("=").append(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getContentType() {
        // The override wins. Otherwise, for form-urlencoded, the encoded query text itself is
        // returned.
        if (contentTypeOverride != null) {
            return contentTypeOverride;
        }

        if ("application/x-www-form-urlencoded".equals(mimeType)) {
            return getQuery();
        }
        return null;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    protected List<Pair<String, String>> getParams() {
        return paramList;
    }

    /**
     * Url с параметрами (без них, если параметры передаются формой в теле запроса)
     */
    public String getFullUrl() {
        String query = encodeBody();
        if (query != null) {
            return baseUrl + "?" + query;
        }
        return baseUrl;
    }

    public String getCacheKey() {
        // Built once and never cleared, so parameters added after the first call are not part of
        // the key. Pairs are joined with no separators, and client_time and session are skipped:
        // base /x with a=1 and session=s gives /xa1.
        if (cachedSignature == null) {
            applySetters();
            StringBuilder sb = new StringBuilder();
            sb.append(baseUrl);
            for (Pair<String, String> pair : paramList) {
                String key = pair.first;
                String value = pair.second;
                if ("client_time".equals(key) || "session".equals(key)) {
                    continue;
                }
                sb.append(key);
                sb.append(value);
            }
            cachedSignature = sb.toString();
        }
        return cachedSignature;
    }

    public RequestBuilder addParam(String param, Object value) {
        // The name must not be null or empty; the query cache is cleared before the pair is added.
        Assert.assertFalse(TextUtils.isEmpty(param));
        clearCachedQuery();
        // String.valueOf turns a null value into the text "null".
        paramList.add(new Pair<>(param, String.valueOf(value)));
        return this;
    }

    public RequestBuilder setContentTypeOverride(String value) {
        contentTypeOverride = value;
        return this;
    }

    public RequestBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public RequestBuilder sortParams() {
        applySetters();
        // Sorts by name only; Collections.sort is stable, so equal names keep the order they were
        // added in. The cached query is not cleared here.
        Collections.sort(paramList, (lhs, rhs) -> lhs.first.compareTo(rhs.first));
        return this;
    }

    public interface RequestParamSetter {
        void apply(RequestBuilder builder);
    }
}

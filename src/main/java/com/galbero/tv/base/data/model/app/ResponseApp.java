/*
 * Generic envelope for an API reply parsed by Gson: a typed result, an error object, an error
 * string and a stub picture, plus an exception, the HTTP headers and a status code. The is-methods
 * read these fields independently, so a reply can report an error and still hold a result.
 */
package com.galbero.tv.base.data.model.app;

import com.google.gson.annotations.SerializedName;

import okhttp3.Headers;

public class ResponseApp<T> {

    public static final int STATUS_CODE_OK = 200;
    public static final int STATUS_CODE_CREATED = 201;
    public static final int STATUS_CODE_ACCEPTED = 202;
    public static final int STATUS_CODE_GATEWAY_TIMEOUT = 504;
    public static final int STATUS_CODE_BANDWIDTH_LIMIT_EXCEEDED = 509;

    @SerializedName("error")
    private Error mError;

    /**
     * Both lower- and upper-case keys are accepted; this string does not affect isError or
     * isSuccessful.
     */
    @SerializedName(
            value = "errors",
            alternate = "Errors"
    )
    private String mErrorString;

    private transient Exception mException; // never in JSON; transient keeps Gson out of Throwable

    private Headers mHeaders;

    @SerializedName(
            value = "result",
            alternate = "Result"
    )
    private T mResult;

    @SerializedName("StubPicture")
    private String mStubPicture;

    private int mStatusCode;

    public ResponseApp() {
        // Do nothing.
    }

    public ResponseApp(T result) {
        mResult = result;
    }

    public ResponseApp(Exception exception) {
        mException = exception;
    }

    public Error getError() {
        return mError;
    }

    public String getErrorString() {
        return mErrorString;
    }

    public Exception getException() {
        return mException;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public T getResult() {
        return mResult;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStubPicture() {
        return mStubPicture;
    }

    public boolean isError() {
        return mError != null;
    }

    public boolean isException() {
        return mException != null;
    }

    /**
     * Success needs a non-null result and neither an error nor an exception; a reply with no
     * result is not successful even when no error is set.
     */
    public boolean isSuccessful() {
        return mResult != null && mError == null && mException == null;
    }

    /**
     * Only the status code inside the error object counts; mStatusCode is not consulted, so a 401
     * recorded there alone gives false.
     */
    public boolean isUnauthorized() {
        return mError != null && mError.getStatusCode() == 401;
    }

    public void setError(Error error) {
        mError = error;
    }

    public void setErrorString(String errorString) {
        mErrorString = errorString;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    public void setHeaders(Headers headers) {
        mHeaders = headers;
    }

    public void setResult(T result) {
        mResult = result;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setStubPicture(String url) {
        this.mStubPicture = url;
    }

    @Override
    public String toString() {
        // Shows only the result, leaving out errors, exception and headers.
        return "ResponseApp { result=" + mResult + " }";
    }
}

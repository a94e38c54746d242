/*
 * Fits a generic retry helper to mobile API requests by fixing its error type to MapiError and its
 * error holder to MapiErrorContainer. getErrorDetails turns a socket timeout into details carrying
 * SERVER_RESPONSE_ERROR and gives no details for any other exception. Failures are recorded in
 * containers from createErrorContainer, each pairing a MapiError code with the server's
 * ErrorObject and exposing its message, user message and controls with null checks. MapiError maps
 * each named error to its numeric code.
 */
package ru.valvonex.mapi;

import java.net.SocketTimeoutException;

import ru.valvonex.models.Controls;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.tools.retrier.Retrier;
import ru.valvonex.tools.retrier.RetrierErrorDetails;

/**
 * Stays abstract, so each request type needs a concrete subclass; that subclass inherits the
 * exception mapping and the container factory below.
 */
public abstract class RequestRetrier<RequestResult> extends Retrier<RequestResult, RequestRetrier.MapiError, RequestRetrier.MapiErrorContainer> {
    @Override
    protected RetrierErrorDetails getErrorDetails(Exception exception) {
        if (exception instanceof SocketTimeoutException) {
            return new RetrierErrorDetails<>(true, MapiError.SERVER_RESPONSE_ERROR, false);
        }
        return null;
    }

    @Override
    protected MapiErrorContainer createErrorContainer() {
        return new MapiErrorContainer();
    }

    /**
     * Implements ErrorListener, so code that knows only that interface can record a failure. The
     * inherited errorCode is written only by the two setters here.
     */
    public static class MapiErrorContainer extends BaseErrorContainer<RequestRetrier.MapiError> implements RequestRetrier.ErrorListener {
        /**
         * Stays null until a setter runs; in that case every getter below returns null instead of
         * throwing.
         */
        protected ErrorObject errorObject;
        /**
         * Defaults to true; only setDropUserOnSessionError changes it.
         */
        private boolean dropUserOnSessionError = true;
        @Override
        public void setErrorMessage(final String message) {
            errorCode = getErrorForMessage();
            errorObject = new ErrorObject(message);
        }

        @Override
        public void setError(final MapiError error, final ErrorObject errorObject) {
            errorCode = error;
            this.errorObject = errorObject;
        }

        public Controls getControls() {
            return errorObject == null ? null : errorObject.controls;
        }

        @Override
        public MapiError getDefaultError() {
            return MapiError.NO_ERROR;
        }

        public ErrorObject getErrorObject() {
            return errorObject;
        }

        public String getMessage() {
            return errorObject == null ? null : errorObject.message;
        }

        /**
         * Returns the object's userMessage field, while getMessage returns its message field.
         */
        public String getDescription() {
            return errorObject == null ? null : errorObject.userMessage;
        }

        /**
         * Returns this, so the call can be chained when a container is set up.
         */
        public MapiErrorContainer setDropUserOnSessionError(boolean dropUserOnSessionError) {
            this.dropUserOnSessionError = dropUserOnSessionError;
            return this;
        }

        @Override
        public MapiError getErrorForMessage() {
            return MapiError.ERROR_UNKNOWN;
        }
        @Override
        public String toString() {
            return "{mErrorObject=" + errorObject + ", mError=" + String.valueOf(errorCode) + ", mDropUserOnSessionError=" + dropUserOnSessionError + '}';
        }
    }
    /**
     * Narrow callback for recording a code together with its ErrorObject; MapiErrorContainer is
     * its implementation in this file.
     */
    public interface ErrorListener {
        void setError(final MapiError error, final ErrorObject errorObject);
    }

    /**
     * Declaration order is not code order (NOT_MODIFIED 304 comes after ALREADY_IN_QUEUE 308), so
     * ordinal() can't stand in for code; all the listed codes are distinct.
     */
    public enum MapiError {
        NO_ERROR,

        /**
         * These negative values, with NO_ERROR's -1, are the ones this file uses for the timeout
         * mapping and the message-only fallback.
         */
        SERVER_RESPONSE_ERROR(-3),
        ERROR_UNKNOWN(-2),

        BASE_BILLING_EXCEPTION(1),
        APP_STORE_ERROR(2),
        JSON_DECODE_ERROR(6),
        INVALID_DATA(7),
        AUTH_UNHANDLED_ERROR(100),
        MERGE_USER_INTO_HIMSELF(101),
        USER_ALREADY_EXISTS(105),
        USER_NOT_FOUND(107),
        TOO_MANY_REQUESTS(109),
        ERROR_CODE_EMAIL_EXIST(110),
        PASSWORD_TOO_LONG(111),
        INCORRECT_LOGIN_OR_PASSWORD(112),
        VERIMATRIX_AUTH_FAILED(113),
        SOCIAL_AUTH_FAILED(114),
        FORBIDDEN_MERGE_ITSELF(115),
        PASSWORD_TOO_SHORT(116),
        PASSWORDS_NOT_MATCH(117),
        SESSION_ERROR(118),
        SMS_LIFETIME_EXCEEDED(119),
        INVALID_PHONE_BAD_FORM(120),
        INVALID_FORM(121),
        SMS_RATE_LIMIT_EXCEEDED(122),
        EXTERNAL_ID_NOT_FOUND(123),
        MAIN_ACCOUNT_CAN_NOT_UNBIND(124),
        PROHIBITED_MERGE_CONFLICTING_CURRENCY(125),
        MERGE_FAIL_STORAGELESS_CANT_BE_PARENT(126),
        MERGE_FAIL_SAME_TOKEN(127),
        CALLS_RATE_LIMIT_EXCEEDED(128),
        UNABLE_SEND_SMS(130),
        SMS_REGISTER_NOT_AVAILABLE_IN_VERSION(131),
        INVALID_VALUE(132),
        AUTH_BY_CODE_IS_RESTRICTED(133),
        AUTH_CANT_CREATE_UNIQ_CODE(134),
        STORAGELESS_NOT_ALLOWED(135),
        LOGIN_CODE_NOT_FOUND(136),
        CAN_NOT_CONFIRM_SELF_CODE(137),
        LOGIN_CODE_EXPIRED(138),
        AUTH_CODE_FROM_ANOTHER_USER(139),
        LOGIN_CODE_NOT_CONFIRMED(140),
        AUTH_BY_CODE_RESTRICTED(141),
        VALUE_INVALID(142),
        BAD_SIGNATURE(143),
        PARTNER_NOT_FOUND(144),
        INVALID_LINK(145),
        EMAIL_ALREADY_CONFIRMED(146),
        EMAIL_CONFIRM_FAILED(147),
        BIND_NOT_ALLOWED(148),
        BIND_NOT_POSSIBLE(149),
        VERIMATRIX_BLACKLISTED(150),
        EMAIL_INVALID(151),
        PHONE_INVALID(152),

        PROFILE_COUNT_EXCEED(160),
        ADULT_PROFILE_COUNT_EXCEED(161),
        CHILD_PROFILE_COUNT_EXCEED(162),

        CAPTCHA(170),

        BASE_BILLING_EXCEPTON(203),
        BILLING_VERIFY_ERROR(204),
        BILLING_GOT_ANDROID_RESPONSE_EXCEPTION(208),

        EMPTY_ANSWER(301),
        ALREADY_IN_QUEUE(308),
        NOT_MODIFIED(304),
        ALREADY_REMOVED_FROM_QUEUE(309),
        INVALID_ANSWER(320),
        UNKNOWN_PROVIDER(330),
        APP_UNAVAILABLE_FOR_THIS_REGION(333),
        APP_REGION_NOT_FOUND(334),
        ERROR_CONNECT_LICENSE_SERVER(340),

        ARG_IS_INVALID(400),
        PRODUCT_ID_INVALID(401),

        TOKEN_NOT_FOUND(404),

        CAPTAIN_AMERICA_HAS_FOUND_US(500),
        HYDRAY_TIMEOUT_ERROR(501),

        HTTP_REQUEST_ERROR(800),
        HTTP_REQUEST_NON_200(801),

        UGC_UNHANDLED_ERROR(900),
        NOT_IN_FAVORITES(901),
        ALREADY_IN_FAVORITES(902),
        ALREADY_HIDDEN(903),
        ITEM_DOES_NOT_EXIST(904),
        ITEM_ALREADY_DELETED(905),
        ITEM_WAS_NOT_DELETED_YET(906),
        CAN_NOT_RESTORE(907),
        REMOVED_BY_MODS(908),
        TEXT_VALIDATION_ERROR(910),
        VALUE_VALIDATION_ERROR(911),
        ALREADY_LIKED(912),
        CAN_NOT_LIKE(913),
        COMMEND_VALIDATION_ERROR(914),
        COMMEND_MAX_DEPTH_EXCEED(915),
        CANNOT_EDIT(916),
        OBJECT_ALREADY_EXIST(920),
        PIN_ARGS_WRONG(930),
        PIN_ALREADY_EXIST(931),

        EXTERNAL_API_ERROR(1100),

        DATA_NOT_FOUND(1101),
        ACCESS_DENIED(1102),

        NOT_IMPLEMENTED(1103),

        TV_UNAVAILABLE(1104),

        TV_NOT_PAID(1105),

        SIMULTANEOUS_VIEWS_RESTRICTION(1111),

        PROFIT_ERROR_1200(1200),
        PROFIT_PAGE_NOT_FOUND(1204),
        OBJECT_FOR_ID_NOT_FOUND(1220),

        PROFIT_ERROR_1208(1208),

        BILLING_INCORRECT_REQUEST(1209),

        NEED_MORE_MONEY(1210),

        PROFIT_HTTP_ERROR_CODE(1212),

        CONTENT_PURCHASE_BLOCKED(1216),

        OBJECT_NOT_AVAILABLE_FOR_PURCHASE(1218),

        OPERATION_REQUIRES_BANK_CARD(1221),

        UNABLE_TO_ACTIVATE_CERTIFICATE(1222),

        USER_NOT_OWN_PURCHASE(1225),
        PURCHASE_STATUS_NOT_OK(1226),
        PURCHASE_NOT_PREORDER(1227),
        ALREADY_WATCHED_PREORDER_CANNOT_CANCEL(1228),
        GET_STATEMENT_ALREADY_IN_QUEUE(1230),

        PROFIT_ERROR_1300(1300),
        COLLECTION_NO_CONTENT(1301),

        SESSION_PARAMETER_ERROR_1331(1331),
        SIGN_INVALID(1332),
        EMAIL_NOT_EXIST(1333),

        STRANGE_BILLING_ERROR(1400),

        TRY_LATER(1405),

        ETERNAL_ERROR(1410),

        CERTIFICATE_IS_ALREADY_USED(1411),

        CERTIFICATE_IS_EXPIRED(1412),

        DISCOUNT_SEPARATE_FROM_PURCHASE(1413),

        USER_ALREADY_OWNS(1414),

        CERTIFICATE_CANNOT_BE_ACTIVATED(1415),

        USER_ALREADY_OWNS_DISCOUNT(1416),

        DISCOUNT_NOT_STATED_YET(1417),

        ALREADY_DENIED(1418),

        CERTIFICATE_EXCEED(1419),

        CERTIFICATE_ONLY_F_TOKEN(1420),

        CERTIFICATE_REQUIRE_SUBSCRIPTION(1430),
        CERTIFICATE_REQUIRE_PAID_SUBSCRIPTION(1431),

        NO_CURRENCY(1432),

        DIFF_CURRENCY(1433),

        NO_CURRENCY2(1434),

        CERTIFICATE_CAN_NOT_PROLONG_SUBSCRIPTOIN(1440),
        CERTIFICATE_COUNTRY_ERR(1441),
        CERTIFICATE_TOO_SOON(1442),
        CAN_NOT_REMOVE_ACCOUNT_WITH_SUBSCRIPTION(1443),

        NOT_ALLOWED_ERROR(4500),
        NOT_ALLOWED_FOR_LOCATION_ERROR(4501),
        NO_REDIS_VALID_DATA(4506),
        NO_CONTENT_ADDITIONAL_DATA(4511),
        WRONG_VERSION(4512),
        NOT_ALLOWED_FOR_DOWNLOAD(4513),
        CONTENT_NOT_PURCHASED(4514),
        CONTENT_NOT_PAID(4516),
        CONTENT_UNAVAILABLE_ON_SITE(4520),
        NOT_ALLOWED_FOR_ANONYMOUS(4530);
        /**
         * The numeric code, fixed for each constant; TOO_MANY_REQUESTS.code is 109.
         */
        public final int code;

        MapiError(final int mapiCode) {
            code = mapiCode;
        }

        /**
         * Delegates with -1, the code NO_ERROR gets.
         */
        MapiError() {
            this(-1);
        }
    }
}

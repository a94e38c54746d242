/*
 * Lists the HTTP request parameters. Each constant pairs a wire name with a handler. StringHandler
 * serves "fields" and "sort", ArrayEnumHandler serves the two paid-type lists, and
 * PrimitivesHandlerImpl serves the remaining twelve.
 */
package ru.valvonex.mapi;

import ru.valvonex.mapi.handler.ParameterHandler;
import ru.valvonex.mapi.handler.primitives.PrimitivesHandlerImpl;
import ru.valvonex.mapi.handler.reference.ArrayEnumHandler;
import ru.valvonex.mapi.handler.reference.StringHandler;

public enum IviHttpParams {

    FIELDS("fields", new StringHandler()),

    CATEGORY("category", new PrimitivesHandlerImpl()),

    /**
     * This and EXCLUDE_PAID_TYPE use the array-of-enum handler, so one parameter can carry several
     * values.
     */
    PAID_TYPE("paid_type", new ArrayEnumHandler()),

    EXCLUDE_PAID_TYPE("exclude_paid_type", new ArrayEnumHandler()),

    GENDER("gender", new PrimitivesHandlerImpl()),

    /**
     * The wire name is "localization", without an "_id" suffix.
     */
    LOCALIZATION_ID("localization", new PrimitivesHandlerImpl()),

    SORT("sort", new StringHandler()),

    COUNTRY("country", new PrimitivesHandlerImpl()),

    GENRE("genre", new PrimitivesHandlerImpl()),

    YEAR_FROM("year_from", new PrimitivesHandlerImpl()),

    YEAR_TO("year_to", new PrimitivesHandlerImpl()),

    ALLOW_DOWNLOAD("allow_download", new PrimitivesHandlerImpl()),

    /**
     * The constant names differ from the wire names here: EXTEND_LOCALIZATION sends
     * "has_localization" and ALLOW_SUBTITLES sends "has_subtitles".
     */
    EXTEND_LOCALIZATION("has_localization", new PrimitivesHandlerImpl()),

    ALLOW_SUBTITLES("has_subtitles", new PrimitivesHandlerImpl()),

    LANGUAGE("language", new PrimitivesHandlerImpl()),

    /**
     * Sent in plural form, as "show_filters".
     */
    SHOW_FILTER("show_filters", new PrimitivesHandlerImpl()),
    ;

    IviHttpParams(String name, ParameterHandler handler) {
    }

}

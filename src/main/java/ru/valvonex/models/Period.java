/*
 * Time ranges from the last day up to the last year, plus always, each declared with a string
 * token.
 */
package ru.valvonex.models;

public enum Period {
    LAST_DAY("last_day"),
    LAST_WEEK("last_week"),
    LAST_MONTH("last_month"),
    LAST_THREE_MONTH("last_3_month"),
    LAST_YEAR("last_year"),
    ALWAYS("always")
    ;

    Period(String token) {
    }
}

/*
 * Maps certificate kinds to tokens. svod, content, collection, season and compilation each come in
 * plain and "_discount" forms, beside svod_and_funds, funds and all_discount. UNKNOWN, with an
 * empty token, is the default value.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum SuccessCertificateType implements TokenizedEnum<SuccessCertificateType>{
    SVOD("svod"),
    SVOD_DISCOUNT("svod_discount"),
    CONTENT("content"),
    CONTENT_DISCOUNT("content_discount"),
    COLLECTION("collection"),
    COLLECTION_DISCOUNT("collection_discount"),
    SVOD_AND_FUNDS("svod_and_funds"),
    FUNDS("funds"),
    ALL_DISCOUNT("all_discount"),
    SEASON("season"),
    SEASON_DISCOUNT("season_discount"),
    COMPILATION("compilation"),
    COMPILATION_DISCOUNT("compilation_discount"),
    UNKNOWN("");

    public final String token;

    SuccessCertificateType(String token) {
        this.token = token;
    }

    @Override
    public SuccessCertificateType getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }
}

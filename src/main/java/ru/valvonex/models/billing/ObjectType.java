/*
 * Types of purchasable objects, each matched to its JSON token through TokenizedEnum. UNKNOWN,
 * with an empty token, is the default value. IviPurchase tests CONTENT, SEASON, COLLECTION and
 * SUBSCRIPTION in its checks.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ObjectType implements TokenizedEnum<ObjectType> {
    CONTENT("content"),
    VIDEO("video"),
    COMPILATION("compilation"),
    SEASON("season"),
    COLLECTION("collection"),
    SUBSCRIPTION("subscription"),
    PRODUCT("product"),
    GIFT("gift"),
    MANUAL_DEBIT("manual_debit"),        // списание средств на личном счете пользователя,
    BROADCAST("broadcast"),
    UNKNOWN("");

    public final String token;

    ObjectType(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public ObjectType getDefaultValue() {
        return UNKNOWN;
    }
}

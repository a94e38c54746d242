/*
 * Has no UNKNOWN constant, so getDefaultValue reports VIDEO as the fallback.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

/**
 * Позволяет покупать только объекты типа video, compilation, collection
 */
public enum UgcPurchaseObjectType implements TokenizedEnum<UgcPurchaseObjectType> {
    VIDEO("video"),
    COMPILATION("compilation"),
    COLLECTION("collection");

    public final String token;

    UgcPurchaseObjectType(String strValue) {
        token = strValue;
    }

    @Override
    public UgcPurchaseObjectType getDefaultValue() {
        return VIDEO;
    }

    @Override
    public String getToken() {
        return token;
    }

}

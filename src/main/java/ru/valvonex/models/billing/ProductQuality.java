/*
 * Maps quality tokens to constants. UHD is carried by the token "4KHDR" rather than its own name.
 * UNKNOWN, with an empty token, is the default value.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ProductQuality implements TokenizedEnum<ProductQuality> {
    HD("HD"),
    SD("SD"),
    UHD("4KHDR"),
    UNKNOWN("");

    public final String token;

    ProductQuality(String token) {
        this.token = token;
    }

    @Override
    public ProductQuality getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }
}

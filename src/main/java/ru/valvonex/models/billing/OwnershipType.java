/*
 * Maps ownership tokens to constants through TokenizedEnum, and getDefaultValue names UNKNOWN,
 * whose token is the empty string, as the fallback constant.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum OwnershipType implements TokenizedEnum<OwnershipType> {
    ETERNAL("eternal"),
    TEMPORAL("temporal"),
    UNKNOWN("");

    public final String token;

    OwnershipType(String token) {
        this.token = token;
    }

    @Override
    public OwnershipType getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }
}

/*
 * Status of a billing object, each constant paired with its JSON token through TokenizedEnum.
 * UNKNOWN has an empty token and is returned as the default value.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BillingObjectStatus implements TokenizedEnum<BillingObjectStatus> {
    NEW("new"),
    OK("ok"),
    FAIL("fail"),
    CANCEL("cancel"),
    REPEAT("repeat"),
    UNKNOWN("");

    public final String token;

    BillingObjectStatus(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public BillingObjectStatus getDefaultValue() {
        return UNKNOWN;
    }
}

/*
 * Bonus states of a billing operation, each tied to a JSON token through TokenizedEnum. NONE
 * carries the token cancel and is returned as the default value.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BillingBonusStatus implements TokenizedEnum<BillingBonusStatus> {
    NEW("new"),
    OK("ok"),
    FAIL("fail"),
    NONE("cancel");

    public final String token;

    BillingBonusStatus(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public BillingBonusStatus getDefaultValue() {
        return NONE;
    }
}

/*
 * Enumerates the kinds of page element, each tied to a fixed string token, with UNKNOWN reported
 * as the default value.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ElementType implements TokenizedEnum<ElementType> {
    STATUS("subscription-status"),
    STATUS_SHORT("subscription-status-short"),
    COMMENT("subscription-comment"),
    GENERAL_STATUS("general-subscription-status"),
    GENERAL_BUTTON_LABEL("general-subscription-button-label"),
    LANDING_SUBSCRIPTION_INFO("landing-subscription-info"),
    /**
     * Has an empty token and is the constant that getDefaultValue returns.
     */
    UNKNOWN("");

    /**
     * Set once for each constant by the constructor and never changed.
     */
    private final String token;

    ElementType(String token) {
        this.token = token;
    }

    @Override
    public ElementType getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }
}

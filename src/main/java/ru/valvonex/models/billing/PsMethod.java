/*
 * Maps payment method tokens to constants. UNKNOWN is the default value.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PsMethod implements TokenizedEnum<PsMethod> {
    IVI("ivi"),
    CERTIFICATE("certificate"),
    CARD("card"),
    QIWI("qiwi"),
    IOS("ios"),
    ANDROID("android"),
    WINDOWS("windows"),
    YANDEX("yandex"),
    SMS("sms"),
    EXTERNAL("external"),
    /**
     * The token is "tap_to_pay", not the constant's name.
     */
    APPLE_PAY("tap_to_pay"),
    UNKNOWN("");

    public final String token;

    PsMethod(String token) {
        this.token = token;
    }

    @Override
    public PsMethod getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }
}

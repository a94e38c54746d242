/*
 * Maps payment-system keys in JSON to constants for PaymentInfo, PaymentOption and
 * PaymentSystemAccount. UNKNOWN, with an empty token, is the default value.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PsKey implements TokenizedEnum<PsKey> {
    IVI("ivi"),
    CARDS("cards"),
    MEGAFON("megafon"),
    MTS("mts"),
    BEELINE("beeline"),
    TELE2("tele2"),
    YOTA("yota"),
    ROSTELECOM("rostelecom"),
    SMARTS("smarts"),
    MOTIV("motiv"),
    YANDEX("yandex"),
    QIWI("qiwi"),
    IOS("ios"),
    ANDROID("android"),
    /**
     * Constant names and tokens do not always match. For example, MTS_ALL_MTS is "allmts" and
     * MTS_TARIFISCHE is "mts_huge_tariff"; matching goes by token.
     */
    MTS_TARIFF_OPTION("mtstariffoption"),
    MTS_TARIFISCHE("mts_huge_tariff"),
    MTS_TARIFF_OPTION1("mtstariffoption1"),
    MTS_ALL_MTS("allmts"),
    MTS_UNLIM_OPTION("mtsunlimoption"),
    MTS_CASHBACK("mtscashback"),
    UNKNOWN("");

    public final String token;

    PsKey(String token) {
        this.token = token;
    }

    @Override
    public PsKey getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }
}

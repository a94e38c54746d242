/*
 * Certificate kinds tied to the JSON tokens group and personal through TokenizedEnum; UNKNOWN,
 * with an empty token, is the default value.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum CertificateType implements TokenizedEnum<CertificateType> {
    GROUP("group"),
    PERSONAL("personal"),
    UNKNOWN("");

    public final String token;

    CertificateType(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public CertificateType getDefaultValue() {
        return UNKNOWN;
    }
}

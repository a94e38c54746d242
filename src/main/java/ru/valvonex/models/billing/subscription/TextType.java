/*
 * Lists the text styles a page element can have, each tied to a string token, with UNKNOWN
 * reported as the default value.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum TextType implements TokenizedEnum<TextType> {
    WARNING("warning"),
    STANDARD("standard"),
    /**
     * Has an empty token and is the constant that getDefaultValue returns.
     */
    UNKNOWN("");

    private final String token;

    TextType(String token) {
        this.token = token;
    }

    @Override
    public TextType getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }
}

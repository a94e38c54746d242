/*
 * Popup styles, each tied to a string token. SLIDING is the only constant and is also what
 * getDefaultValue returns.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum PopupType implements TokenizedEnum<PopupType> {
    SLIDING("sliding")
    ;

    /**
     * The string returned by getToken, stored exactly as given in the constant's declaration.
     */
    public final String token;

    PopupType(String token) {
        this.token = token;
    }

    @Override
    public PopupType getDefaultValue() {
        return SLIDING;
    }

    @Override
    public String getToken() {
        return token;
    }
}

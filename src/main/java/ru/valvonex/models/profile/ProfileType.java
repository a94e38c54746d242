/*
 * Defines two profile kinds, each carrying a fixed lowercase token that getToken returns.
 * getDefaultValue returns ADULT no matter which constant it is called on.
 */
package ru.valvonex.models.profile;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ProfileType implements TokenizedEnum<ProfileType> {

    ADULT("adult"),
    CHILD("child");

    public final String token;

    private ProfileType(final String token) {
        this.token = token;
    }

    @Override
    public ProfileType getDefaultValue() {
        return ADULT;
    }

    @Override
    public String getToken() {
        return token;
    }
}

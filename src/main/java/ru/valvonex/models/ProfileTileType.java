/*
 * Tiles that can appear on the profile screen. Each constant's token is its own name, and the
 * first constant is the default.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum ProfileTileType implements TokenizedEnum<ProfileTileType> {
    MAIN,
    PURCHASES,
    DOWNLOADS,
    WATCH_LATER,
    HISTORY,
    PAYMENT_METHODS,
    LOGIN_BY_CODE,
    SETTINGS,
    HELP,
    ABOUT,
    DEVELOPER,
    UIKIT_PREVIEWER,
    FUND;


    @Override
    public ProfileTileType getDefaultValue() {
        // values()[0] is MAIN, so moving another constant to the top changes the default.
        return values()[0];
    }

    @Override
    public String getToken() {
        // The token is the exact constant name, so renaming a constant changes the string it maps
        // to.
        return name();
    }
}

/*
 * Logging modes with their tokens all, logcat and mapi; getDefaultValue returns ALL from any
 * constant.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum LogMode implements TokenizedEnum<LogMode> {
    ALL("all"),
    LOGCAT("logcat"),
    MAPI("mapi");

    public final String token;

    LogMode(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public LogMode getDefaultValue() {
        return ALL;
    }

}

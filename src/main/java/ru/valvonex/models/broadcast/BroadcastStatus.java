/*
 * Lists three broadcast states, each tied to a string token.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum  BroadcastStatus implements TokenizedEnum<BroadcastStatus> {
    APPROVED("approved"),
    RUNNING("running"),
    COMPLETED("completed");

    /**
     * Public as well as reachable through getToken, and set once for each constant.
     */
    public final String token;

    BroadcastStatus(String tok){
        token = tok;
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * There is no fallback constant, so the reported default is null rather than an enum value.
     */
    @Override
    public BroadcastStatus getDefaultValue() {
        return null;
    }
}

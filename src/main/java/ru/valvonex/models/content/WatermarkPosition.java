/*
 * Corner in which a watermark is placed, each constant carrying the short token that stands for it
 * in JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum WatermarkPosition implements TokenizedEnum<WatermarkPosition> {
    TOP_LEFT("tl"),
    TOP_RIGHT("tr"),
    BOTTOM_LEFT("bl"),
    BOTTOM_RIGHT("br"),
    UNKNOWN("");

    public final String token;

    WatermarkPosition(String token) {
        this.token = token;
    }

    /**
     * Reports UNKNOWN as the default value of this tokenized enum.
     */
    @Override
    public WatermarkPosition getDefaultValue() {
        return UNKNOWN;
    }

    @Override
    public String getToken() {
        return token;
    }

}

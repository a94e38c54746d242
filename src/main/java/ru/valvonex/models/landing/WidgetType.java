/*
 * Lists the widget kinds as enum constants, each paired with the lowercase token used for it in
 * JSON. It implements TokenizedEnum, so the mapping code can match tokens to constants and fall
 * back to a default.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum WidgetType implements TokenizedEnum<WidgetType> {
    BUTTON("button"),
    CONTENTS("contents"),
    GALLERY("gallery"),
    INFO("info"),
    LINK("link"),
    LIST("list"),
    ADVANTAGE("advantage"),
    WARNING_ABOUT_DEACTIVATE("warning_about_deactivate");

    private final String token;

    WidgetType(String token) {
        this.token = token;
    }

    /**
     * BUTTON is the constant the TokenizedEnum contract reports as the default value.
     */
    @Override
    public WidgetType getDefaultValue() {
        return BUTTON;
    }

    /**
     * Returns the JSON token given to the constructor, for example "warning_about_deactivate".
     */
    @Override
    public String getToken() {
        return token;
    }
}

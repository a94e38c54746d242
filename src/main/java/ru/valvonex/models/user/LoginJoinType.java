/*
 * Lists the account join kinds, each bound through the TokenizedEnum contract to the lowercase
 * token used for it in JSON.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum LoginJoinType implements TokenizedEnum<LoginJoinType> {
    /**
     * User keys its in-memory join buckets by ordinal, so the order of these constants decides
     * those keys.
     */
    IVI("ivi"),
    MSISDN("msisdn"),
    VERIMATRIX("verimatrix"),
    FACEBOOK("facebook"),
    VKONTAKTE("vkontakte"),
    TWITTER("twitter"),
    MAILRU("mailru"),
    YANDEX("yandex"),
    ODNOKLASSNIKI("odnoklassniki"),
    GOOGLEPLUS("googleplus");


    public final String token;

    LoginJoinType(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public LoginJoinType getDefaultValue() {
        // No constant is offered as a default, so null is returned.
        return null;
    }
}

/*
 * Lists the ways a phone code can be sent, each paired with its JSON token; SMS is the default.
 */
package ru.valvonex.models.phone;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum DeliveryMethod implements TokenizedEnum<DeliveryMethod> {
    CALL("call"), SMS("sms");

    private final String token;

    DeliveryMethod(String token) {
        this.token = token;
    }

    /**
     * SMS is returned as the default value required by TokenizedEnum.
     */
    @Override
    public DeliveryMethod getDefaultValue() {
        return SMS;
    }

    @Override
    public String getToken() {
        return token;
    }
}

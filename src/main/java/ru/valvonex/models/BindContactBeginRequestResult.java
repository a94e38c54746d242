/*
 * Result of starting a contact bind; smsLeft starts at -1 before any data is read.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class BindContactBeginRequestResult extends BaseValue {
    @Value(jsonKey = "sms_left")
    public int smsLeft = -1;
}

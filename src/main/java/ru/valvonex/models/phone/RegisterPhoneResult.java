package ru.valvonex.models.phone;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Result of registering a phone: a success flag plus separate remaining counts for SMS and calls.
 */
public class RegisterPhoneResult extends BaseValue {
    //if request was successful
    @Value(jsonKey = "success")
    public boolean success;
    //how many SMS was left
    @Value(jsonKey = "sms_left")
    public int smsLeft;
    //how many calls was left
    @Value(jsonKey = "calls_left")
    public int callsLeft;
}

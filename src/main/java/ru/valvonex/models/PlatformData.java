/*
 * Platform record that maps a vendor and its device models to a platform name, read from JSON.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class PlatformData extends BaseValue {

    @Value(jsonKey = "vendor")
    public String vendor;

    @Value(jsonKey = "models")
    public String[] models;

    @Value(jsonKey = "platform")
    public String platform;
}

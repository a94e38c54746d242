/*
 * Partner record that maps a vendor and its device models to a partner id, read from JSON.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class PartnerData extends BaseValue {

    @Value(jsonKey = "vendor")
    public String vendor;

    @Value(jsonKey = "models")
    public String[] models;

    @Value(jsonKey = "partner_id")
    public String partnerId;
}

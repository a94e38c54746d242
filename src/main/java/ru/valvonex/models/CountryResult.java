/*
 * Country lookup result: IP address, country place id and country name.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class CountryResult extends BaseValue {
    @Value(jsonKey = "ip")
    public String ip;

    @Value(jsonKey = "country_place_id")
    public int countryPlaceId;

    @Value(jsonKey = "country_name")
    public String countryName;
}

/*
 * Support contact details read from the "email", "phone" and "site" keys and kept as plain
 * strings.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class SupportInfo extends BaseValue {

    @Value(jsonKey = "email")
    public String email;
    @Value(jsonKey = "phone")
    public String phone;
    @Value(jsonKey = "site")
    public String site;
}

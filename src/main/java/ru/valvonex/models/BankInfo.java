/*
 * Describes how a bank card is drawn: title, backside, ink color, gradient start and end, type
 * logo and logo URL.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class BankInfo extends BaseValue {
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "backside")
    public String backside;
    @Value(jsonKey = "ink_color")
    public String inkColor;
    @Value(jsonKey = "grad_start")
    public String gradStart;
    @Value(jsonKey = "grad_end")
    public String gradEnd;
    @Value(jsonKey = "type_logo")
    public String typeLogo;
    @Value(jsonKey = "logo_url")
    public String logoUrl;
}

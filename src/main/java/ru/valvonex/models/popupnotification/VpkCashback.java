/*
 * A cashback block whose percent is kept as a String, so no number parsing happens here.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VpkCashback extends BaseValue {
    @Value(jsonKey = "text")
    public String text;

    @Value(jsonKey = "percent")
    public String percent;
}

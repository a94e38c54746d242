/*
 * Holds two Image entries for a person, mapped from the JSON keys "0x0" and "298x357".
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseJsonableValue;
import ru.valvonex.processor.Value;

public class PersonImages extends BaseJsonableValue {
    @Value(jsonKey = "0x0") public Image smallImage;
    @Value(jsonKey = "298x357") public Image mediumImage;
}

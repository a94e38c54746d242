/*
 * Describes one text block on a page, pairing its text with an element kind and a text style, both
 * taken from the two enums.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class PageElement extends BaseValue {

    @Value(jsonKey = "text")
    public String text;

    @Value(jsonKey = "element_type")
    public ElementType elementType;

    @Value(jsonKey = "text_type")
    public TextType textType;
}

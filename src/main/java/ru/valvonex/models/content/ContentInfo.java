/*
 * Pairs an integer infoId with an info string, both annotated with @Value and no explicit JSON
 * key.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ContentInfo extends BaseValue {

    @Value
    public int infoId;

    @Value
    public String info = null;

}

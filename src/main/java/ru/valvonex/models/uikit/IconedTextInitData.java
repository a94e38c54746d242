/*
 * Bundles integer resource ids and two strings as JSON-mappable values for initialising an iconed
 * text element.
 */
package ru.valvonex.models.uikit;

import ru.valvonex.models.BaseJsonableValue;
import ru.valvonex.processor.Value;

public class IconedTextInitData extends BaseJsonableValue {
    @Value public int extraRes;
    @Value public int iconRes;
    @Value public int titleRes;


    @Value
    public String title;

    @Value
    public String extra;

    /**
     * -1 is the value whenever no id is assigned, and the same holds for the two fields below.
     */
    @Value
    public int iconResId = -1;

    @Value
    public int textColorId = -1;

    @Value
    public int backgroundId = -1;

    @Override
    public String toString() {
        // Appends only title and extra to the base class text.
        return super.toString() +
                " title = " + title +
                " extra = " + extra;
    }
}

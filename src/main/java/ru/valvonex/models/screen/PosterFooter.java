/*
 * Describes a poster footer: style, title, text and a position index.
 */
package ru.valvonex.models.screen;

import ru.valvonex.models.BaseJsonableValue;
import ru.valvonex.processor.Value;

public class PosterFooter extends BaseJsonableValue {
    @Value public int style;
    @Value public String title;

    @Value public String text;
    /**
     * Starts at -1 rather than int's default of 0.
     */
    @Value public int index = -1;
}

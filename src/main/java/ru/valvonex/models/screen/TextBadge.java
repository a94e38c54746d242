/*
 * Final badge value holding text and a priority that starts at -1 rather than 0.
 */
package ru.valvonex.models.screen;

import ru.valvonex.models.BaseJsonableValue;
import ru.valvonex.processor.Value;

public final class TextBadge extends BaseJsonableValue {
    @Value public String text;
    @Value public int priority = -1;
}

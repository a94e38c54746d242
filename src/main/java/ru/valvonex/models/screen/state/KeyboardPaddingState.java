/*
 * Two int values, height and paddingBottom, for keyboard padding.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class KeyboardPaddingState extends ScreenState {
    @Value public int paddingBottom;


    @Value
    public int height;
}

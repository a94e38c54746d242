/*
 * Informer state: text, an icon resource id, a text color int and two visibility flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class InformerState extends ScreenState {
    @Value public boolean isVisible;
    @Value public int textColor;


    @Value
    public String text;

    @Value
    public boolean visible;

    @Value
    public int iconResId;

}

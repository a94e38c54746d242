/*
 * Holds two visibility flags for the FAQ section, isVisible and visible.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class FAQState extends ScreenState {
    @Value public boolean isVisible;


    @Value
    public boolean visible;
}

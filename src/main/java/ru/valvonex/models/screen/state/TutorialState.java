/*
 * Holds a tutorial's title and its array of steps, with position, slider position and finished and
 * updated flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TutorialState extends ScreenState {
    @Value public int currentSliderPos;
    @Value public boolean updated;


    @Value
    public String title;
    @Value
    public TutorialItemState[] items;
    /**
     * Set to 0 explicitly, which is the first entry of items; no bounds check against the array is
     * made here.
     */
    @Value
    public int position = 0;
    @Value
    public boolean finished = false;
}

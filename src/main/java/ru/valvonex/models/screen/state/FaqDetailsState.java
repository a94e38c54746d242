/*
 * List of FAQ detail states with a loading flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class FaqDetailsState extends ScreenState {
    @Value public boolean isLoading;


    @Value
    public FaqDetailState[] details;

    /**
     * Starts as true, unlike the Java default of false.
     */
    @Value
    public boolean expanded = true;

}

/*
 * Genres header state with title, subtitle and button texts, and flags for expanded, visible, bulb
 * visibility and filter visibility.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class GenresHeaderState extends ScreenState {
    @Value public boolean bulbVisible;
    @Value public boolean filterVisible;
    @Value public String rightButtonText;


    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public boolean expanded;
    
    @Value
    public boolean visible;
    
    @Value
    public String buttonText;

}

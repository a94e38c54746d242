/*
 * Describes one subscription feature in the unsubscribe popup by id, title, text, icon URL and
 * colour, plus icon name, size and colour, all kept as strings.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UnsubscribePopupSubscriptionFeatureState extends ScreenState {
    @Value public java.lang.String iconColor;
    @Value public java.lang.String iconName;
    @Value public java.lang.String iconSize;


    /**
     * A long rather than an int, so ids beyond the int range fit.
     */
    @Value
    public long id;
    @Value
    public String title;
    @Value
    public String text;
    @Value
    public String iconUrl;
    @Value
    public String color;
}

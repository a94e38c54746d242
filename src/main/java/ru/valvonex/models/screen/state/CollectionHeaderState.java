/*
 * Holds a collection header's title, subtitle, about text, image, action text, and branding and
 * visibility flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CollectionHeaderState extends ScreenState {
    @Value public String about;
    @Value public boolean hasBranding;
    @Value public String image;


    @Value public String title;
    @Value public String subtitle;
    @Value public String actionText;
    @Value public boolean isVisible;
}

/*
 * A section item for a bundle: title, subtitle, image URL and an int price.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BundleItemState extends SectionItemScreenState {

    @Value public String title;
    @Value public String subtitle;
    @Value public String imageUrl;
    @Value public int price;
}

/*
 * A section item that shows a branding image URL and a title.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BrandingBlockState extends SectionItemScreenState {
    @Value public String imageUrl;


    @Value public String title;
}

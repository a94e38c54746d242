/*
 * Describes a broadcast thumbnail in a section: title, subtitle, description and image URL, plus
 * poster footer and text badge models. BroadcastElseState keeps these in its items array.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

public class BroadcastThumbItemState extends SectionItemScreenState {

    @Value public String title;
    @Value public String subtitle;
    @Value public String imageUrl;
    @Value public String description;
    @Value public PosterFooter footer;
    @Value public TextBadge badge;
}

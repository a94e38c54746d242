/*
 * Describes a content card: poster, background and image URLs, title, subtitle, description, a
 * partner badge, and flags for serial, preorder, future fake, watched, new, paid, locked and a
 * clicked quality tooltip.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentCardState extends ScreenState {
    @Value public String backgroundUrl;
    @Value public boolean isFutureFake;
    @Value public boolean isPreorderable;
    @Value public boolean isRealQualityTooltipClicked;
    @Value public boolean isSerial;
    @Value public String partnerBadge;
    @Value public String posterUrl;


    @Value public String title;
    @Value public String subtitle;
    @Value public String description;
    @Value public boolean isWatched;
    @Value public boolean isNew;
    @Value public boolean isPaid;
    @Value public boolean isLocked;
    @Value public String imageUrl;
}

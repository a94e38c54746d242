package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

/**
 * Content card with text fields, image and four status flags.
 */
public class ContentCardState extends ScreenState {

    @Value public String title;
    @Value public String subtitle;
    @Value public String description;
    @Value public boolean isWatched;
    @Value public boolean isNew;
    @Value public boolean isPaid;
    @Value public boolean isLocked;
    @Value public String imageUrl;
}

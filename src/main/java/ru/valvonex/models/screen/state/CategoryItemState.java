/*
 * A final section item for a category: title, subtitle, a general image URL and big and small
 * image URLs, plus flags for having an image, being clickable, a stub, selected, new and locked.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class CategoryItemState extends SectionItemScreenState {
    @Value public String bigImageUrl;
    @Value public boolean hasImage;
    @Value public boolean isClickable;
    @Value public boolean isStub;
    @Value public String smallImageUrl;


    @Value public String title;
    @Value public String subtitle;
    @Value public String imageUrl;
    @Value public boolean isSelected;
    @Value public boolean isNew;
    @Value public boolean isLocked;
}

/*
 * A final section item for one poster in a collection; it prints as its title and sorts by id
 * combined with footer index.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

public final class CollectionItemState extends SectionItemScreenState {
    @Value public int ageRating;
    @Value public boolean isChecked;
    @Value public boolean isPreLoading;
    @Value public boolean isWatchAllItem;
    @Value public ru.valvonex.models.screen.PosterFooter posterFooter;
    @Value public String releaseDate;
    @Value public ru.valvonex.models.screen.TextBadge textBadge;


    @Value public String title;
    @Value public String subtitle;
    @Value public String imageUrl;
    /**
     * Starts at -1 rather than 0, so an unplaced item stays apart from the first slot.
     */
    @Value public int position = -1;
    @Value public boolean isSelected;
    @Value public boolean isLocked;
    @Value public boolean isFavorite;
    @Value public PosterFooter footer;
    @Value public TextBadge badge;

    /**
     * Returns title as it is, so the result is null when no title is set.
     */
    @Override
    public String toString() {
        return title;
    }

    /**
     * Adds the id difference to the footer index difference, with a null footer counting as 0: ids
     * 5 and 3 with indexes 2 and none give 2 + 2 = 4. Because the two are summed, ids 3 and 5 with
     * indexes 4 and 0 give -2 + 4 = 2, still positive. The argument must be a CollectionItemState,
     * or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(SectionItemScreenState o) {
        PosterFooter myFooter = footer;
        return id - o.id +
                ((myFooter == null ? 0 : myFooter.index) -
                        (((CollectionItemState) o).footer == null ? 0 : ((CollectionItemState) o).footer.index));
    }
}

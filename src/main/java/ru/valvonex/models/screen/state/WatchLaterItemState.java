/*
 * Describes one watch-later entry as a final section item with titles, genres, rating text,
 * details, image URL, poster footers and flags for watched, available, enabled and preloading.
 * Entries are ordered by id and footer index.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.PosterFooter;
import ru.valvonex.processor.Value;

public final class WatchLaterItemState extends SectionItemScreenState {
    @Value public String details;
    @Value public String imageUrl;
    @Value public boolean isEnabled;
    @Value public boolean isPreloading;
    @Value public ru.valvonex.models.screen.PosterFooter posterFooter;
    @Value public String subtitle;


    @Value
    public String title;
    @Value
    public String originalTitle;
    @Value
    public String genres;
    @Value
    public String ratingText;
    @Value
    public PosterFooter footer;
    @Value
    public boolean watched;
    @Value
    public boolean available;

    /**
     * Adds the id difference to the footer index difference, and a null footer counts as index 0.
     * For example, ids 5 and 3 with footer indexes 1 and 4 give (5 - 3) + (1 - 4) = -1. Only
     * footer is used, not posterFooter, and other is cast to WatchLaterItemState, so it must be
     * one.
     */
    @Override
    public int compareTo(SectionItemScreenState other) {
        int compared = this.id - other.id;
        compared += (this.footer == null ? 0   : this.footer.index) -
                    (((WatchLaterItemState) other).footer == null ? 0   : ((WatchLaterItemState) other).footer.index);
        return compared;
    }
}

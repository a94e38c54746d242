package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

/**
 * Final item state. Ordering uses itemId plus the watch progress.
 */
public final class ContinueWatchItemState extends SectionItemScreenState {
    @Value public String footer;
    @Value public ru.valvonex.models.screen.TextBadge textBadge;


    @Value public String title;
    @Value public String subtitle;
    @Value public String imageUrl;
    @Value public String progressText;
    @Value public int progress;
    @Value public TextBadge badge;

    /**
     * Example: equal itemIds and progress 40 vs 10 give 0 + 30 = 30.
     */
    @Override
    public int compareTo(SectionItemScreenState o) {
        // O must be a ContinueWatchItemState, or the cast throws ClassCastException.
        return id - o.id + (progress - ((ContinueWatchItemState) o).progress);
    }
}

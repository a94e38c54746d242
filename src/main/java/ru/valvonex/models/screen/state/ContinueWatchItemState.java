package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.processor.Value;

/**
 * Final item state. Ordering uses itemId, then the watch progress.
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
     * Example: equal itemIds and progress 40 vs 10 give a positive result.
     */
    @Override
    public int compareTo(SectionItemScreenState o) {
        // O must be a ContinueWatchItemState, or the cast throws ClassCastException.
        int progressOrder = Integer.compare(progress, ((ContinueWatchItemState) o).progress);
        int idOrder = Integer.compare(id, o.id);
        return idOrder != 0 ? idOrder : progressOrder;
    }
}

/*
 * Describes one quick link in a section list: a title and caption, plus visibility and
 * filters-item flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class QuickLinkIemState extends SectionItemScreenState {
    @Value public String caption;
    @Value public boolean isFiltersItem;

    @Value
    public String title;

    @Value
    public boolean isVisible;
}

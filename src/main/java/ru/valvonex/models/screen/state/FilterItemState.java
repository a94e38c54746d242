/*
 * Final filter entry in a section list, extending SectionItemScreenState. It has general display
 * fields (title, value, hint, icon URL and state flags), genre, country, year and category strings
 * with a selected flag for each kind, and a flag that marks the tune-filters item.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public final class FilterItemState extends SectionItemScreenState {
    @Value public String category;
    @Value public String country;
    @Value public String genre;
    @Value public boolean isCountrySelected;
    @Value public boolean isGenreSelected;
    @Value public boolean isTuneFiltersItem;
    @Value public boolean isYearSelected;
    @Value public String year;


    @Value
    public String title;

    @Value
    public String value;

    @Value
    public String hint;

    @Value
    public String iconUrl;

    @Value
    public boolean selected;

    @Value
    public boolean enabled;

    @Value
    public boolean visible;

    @Value
    public boolean highlighted;
}

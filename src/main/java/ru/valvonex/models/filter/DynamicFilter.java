/*
 * Holds the filter options offered for content browsing, one array per filter key. Genres,
 * countries, categories and languages are id-based items. The year bounds carry integer values.
 * Paid types, downloadable paid types, subtitles and localizations carry string values.
 */
package ru.valvonex.models.filter;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.filter.item.FilterItemId;
import ru.valvonex.models.filter.item.FilterItemValueInt;
import ru.valvonex.models.filter.item.FilterItemValueString;
import ru.valvonex.processor.Value;

public class DynamicFilter extends BaseValue<DynamicFilter> {
    @Value(jsonKey = "genres")
    public FilterItemId[] genres;

    @Value(jsonKey = "country")
    public FilterItemId[] countries;

    /**
     * The lower and upper year bounds come as separate lists, so a range is made by choosing one
     * item from each.
     */
    @Value(jsonKey = "year_from")
    public FilterItemValueInt[] yearFrom;

    @Value(jsonKey = "year_to")
    public FilterItemValueInt[] yearTo;

    @Value(jsonKey = "content_paid_types")
    public FilterItemValueString[] contentPaidTypes;

    @Value(jsonKey = "allow_download_paid_types")
    public FilterItemValueString[] allowDownloadPaidTypes;

    @Value(jsonKey = "subtitles")
    public FilterItemValueString[] subtitles;

    @Value(jsonKey = "categories")
    public FilterItemId[] categories;

    @Value(jsonKey = "localizations")
    public FilterItemValueString[] localizations;

    @Value(jsonKey = "languages")
    public FilterItemId[] languages;
}

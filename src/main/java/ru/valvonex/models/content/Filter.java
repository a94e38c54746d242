/*
 * Holds one set of catalogue query criteria mapped from JSON by the @Value keys, and gives it
 * value semantics so that two filters with the same criteria are equal and hash alike. equals,
 * hashCode and toString all cover the same fifteen fields. Arrays are compared, hashed and printed
 * element by element through java.util.Arrays. A field added later has to go into all three
 * methods, or equal filters could hash differently.
 */
package ru.valvonex.models.content;

import java.util.Arrays;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Filter extends BaseValue {
    @Value(jsonKey = "_id") public String filterId = null;
    /**
     * Starts at -1 rather than 0, and equals compares it as a plain int, so a filter left at -1
     * differs from one with category 0; gender below follows the same rule.
     */
    @Value(jsonKey = "category") public int category = -1;
    @Value(jsonKey = "paid_type") public ContentPaidType[] paidTypes = null;
    @Value(jsonKey = "exclude_paid_type") public ContentPaidType[] excludedPaidTypes = null;
    @Value(jsonKey = "gender") public int gender = -1;
    @Value(jsonKey = "localization") public int[] localizations = null;
    @Value(jsonKey = "sort") public String sort = null;
    @Value(jsonKey = "country") public int[] countries = null;
    @Value(jsonKey = "genre") public int[] genres = null;
    @Value(jsonKey = "year_from") public int yearFrom = 0;
    @Value(jsonKey = "year_to") public int yearTo = 0;
    @Value(jsonKey = "allow_download") public boolean allowDownload = false;
    @Value(jsonKey = "has_localization") public boolean hasLocalization = false;
    @Value(jsonKey = "has_subtitles") public boolean hasSubtitles = false;
    /**
     * Has no initializer, so it starts null by Java default, the same as the other arrays here.
     */
    @Value(jsonKey = "language") public int[] languages;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Filter is final, so this exact-class check accepts the same objects an instanceof test
        // would, and rejects null.
        if (o == null || Filter.class != o.getClass()) return false;

        Filter filter = (Filter)o;

        if (category != filter.category) return false;
        if (gender != filter.gender) return false;
        if (yearFrom != filter.yearFrom) return false;
        if (yearTo != filter.yearTo) return false;
        if (allowDownload != filter.allowDownload) return false;
        if (hasLocalization != filter.hasLocalization) return false;
        if (hasSubtitles != filter.hasSubtitles) return false;
        // Null-safe comparison: two null ids are equal, while a null and a non-null id are not;
        // sort is compared the same way.
        if (filterId != null ? !filterId.equals(filter.filterId) : filter.filterId != null) return false;
        // Arrays.equals treats two nulls as equal but null and an empty array as different, and it
        // is order-sensitive, so paid types {SVOD, AVOD} and {AVOD, SVOD} give unequal filters.
        if (!Arrays.equals(paidTypes, filter.paidTypes)) return false;
        if (!Arrays.equals(excludedPaidTypes, filter.excludedPaidTypes)) return false;
        if (!Arrays.equals(localizations, filter.localizations)) return false;
        if (sort != null ? !sort.equals(filter.sort) : filter.sort != null) return false;
        if (!Arrays.equals(countries, filter.countries)) return false;
        if (!Arrays.equals(languages, filter.languages)) return false;
        return Arrays.equals(genres, filter.genres);
    }

    @Override
    public int hashCode() {
        // Folds the fields in with the usual 31 multiplier: null fields contribute 0, booleans
        // contribute 1 or 0, and int overflow wraps. For example a null id gives 0, then category
        // 3 gives 31 * 0 + 3 = 3 before the paid types are folded in.
        int result = filterId != null ? filterId.hashCode() : 0;
        result = 31 * result + category;
        result = 31 * result + Arrays.hashCode(paidTypes);
        result = 31 * result + Arrays.hashCode(excludedPaidTypes);
        result = 31 * result + gender;
        result = 31 * result + Arrays.hashCode(localizations);
        result = 31 * result + (sort != null ? sort.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(countries);
        result = 31 * result + Arrays.hashCode(genres);
        result = 31 * result + yearFrom;
        result = 31 * result + yearTo;
        result = 31 * result + (allowDownload ? 1 : 0);
        result = 31 * result + (hasLocalization ? 1 : 0);
        result = 31 * result + (hasSubtitles ? 1 : 0);
        result = 31 * result + Arrays.hashCode(languages);
        return result;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "id=" + filterId +
                ", category=" + category +
                ", paid_types=" + Arrays.toString(paidTypes) +
                ", excluded_paid_types=" + Arrays.toString(excludedPaidTypes) +
                ", gender=" + gender +
                ", localization=" + Arrays.toString(localizations) +
                ", sort='" + sort + '\'' +
                ", country=" + Arrays.toString(countries) +
                ", genre=" + Arrays.toString(genres) +
                ", year_from=" + yearFrom +
                ", year_to=" + yearTo +
                ", allow_download=" + allowDownload +
                ", has_localization=" + hasLocalization +
                ", has_subtitles=" + hasSubtitles +
                ", languages=" + Arrays.toString(languages) +
                '}';
    }
}

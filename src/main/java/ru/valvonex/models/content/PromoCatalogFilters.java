/*
 * Holds a promo's catalogue filter settings mapped from JSON. Unlike Filter, country and genre are
 * single ints rather than arrays, and hdAvailable is an int rather than a boolean. No equals or
 * hashCode is defined here, so instances compare as BaseValue does.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class PromoCatalogFilters extends BaseValue {
    @Value(jsonKey = "id") public int promoId;
    @Value(jsonKey = "title") public String title;
    @Value(jsonKey = "description") public String description;
    @Value(jsonKey = "country") public int country;
    @Value(jsonKey = "year_from") public int yearFrom;
    @Value(jsonKey = "year_to") public int yearTo;
    @Value(jsonKey = "category") public int category;
    @Value(jsonKey = "genre") public int genre;
    @Value(jsonKey = "meta_genre") public int metaGenre;
    @Value(jsonKey = "age") public int age;
    @Value(jsonKey = "gender") public int gender;
    @Value(jsonKey = "paid_type") public ContentPaidType[] paidTypes;
    @Value(jsonKey = "sort") public String sort;
    @Value(jsonKey = "hd_available") public int hdAvailable;
}

/*
 * Gathers catalog filter and sort settings: sort, a year range, country, genres, age ratings,
 * category, paid types, languages and several feature flags, all mapped by @Value without explicit
 * JSON keys. toString renders only a subset of these fields.
 */
package ru.valvonex.models.content;

import java.util.Arrays;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.filter.FilterLanguage;
import ru.valvonex.processor.Value;

public final class CatalogInfo extends BaseValue {
    @Value public boolean allowLocalization;
    @Value public int[] countries;
    @Value public String sortIviRatingModel;
    @Value public String sortIviRatingPart;


    @Value
    public String sort;

	/** Период годов в виде "1990-1999" */
	@Value
	public String hru;

    /**
     * Ключ выбранной страны
     */
    @Value
    public String country;

	/**
     * год старта периода годов
     */
    @Value
    public int startYear;

    /**
     * год конца периода годов
     */
    @Value
    public int endYear;

    /**
     * ключи выбранных рейтингов
     */
    @Value
    public int[] ageRestriction;

    /**
     * ключи выбранных жанров
     */
    @Value
    public int[] genres;

    /**
     * ключ id категории контента
     */
    @Value
    public int category;

    /**
     * Starts as an empty array rather than null, so Arrays.toString in toString prints [] when
     * nothing was set.
     */
    @Value
    public ContentPaidType[] paidTypes = new ContentPaidType[0];

    @Value
    public boolean allowPreview;

    @Value
    public boolean allowDownload = false;

    @Value
    public boolean allowSubtitles = false;

    @Value
    public String title;

    @Value
    public int[] languages;

    @Value
    public FilterLanguage filterLanguage;

    public CatalogInfo() {
    }

    /**
     * Leaves out countries, hru, country, ageRestriction, the rating sort fields, filterLanguage
     * and some flags; Arrays.toString prints null for an unset array, for example genres:null.
     */
    @Override
    public String toString() {
        return "sort:" + sort + ", startYear:" + startYear + ", endYear:" + endYear + ", genres:" + Arrays.toString(genres) +
                ", category:" + category
                + ", paidTypes:" + Arrays.toString(paidTypes) + ", allowDownload:" + allowDownload + ", allowSubtitles:" + allowSubtitles
                + ", title:" + title + ", languages:" + Arrays.toString(languages);
    }
}

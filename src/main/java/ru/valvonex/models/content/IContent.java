/*
 * Declares the common read interface for content items: identity, title, year and kind, paid and
 * availability flags, images, ratings, season data, and the country, genre and localization ids.
 * The one setter, setProductOptions, lets billing options be attached after the item is built;
 * every other member is a getter.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.promo.PromoImage;

public interface IContent {
    int getId();

    String getTitle();

    int getYear();

    int getKind();

    int getPriority();

    String getSlug();

    boolean isAvailable();

    ContentPaidType[] getPaidTypes();

    AdditionalDataInfo[] getAdditionalData();

    ProductOptions getProductOptions();

    void setProductOptions(ProductOptions productOptions);

    Compilation getCompilation();

    Image[] getPosters();

    Image[] getThumbnails();

    PromoImage[] getPromoImages();

    SeasonExtraInfo[] getSeasonExtraInfo();

    float getRatingValue();

    Rating getRating();

    int getAgeLimit();

    int getDuration();

    int getSeasonId();

    int getSeasonNumber();

    int getSeasonCount();

    int getVideoCount();

    String getDescription();

    float getDurationSeconds();

    boolean isDrmOnly();

    boolean isHd();

    boolean isFree();

    boolean isPaid();

    int[] getCountryIds();

    int[] getGenreIds();

    int[] getLocalizationIds();

    boolean isDownloadAllowed();

    int getOwnerId();

    boolean isSeries();

    boolean isFavorite();
}

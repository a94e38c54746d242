/*
 * Holds one video item's catalogue data, each public field filled from the JSON key named in its
 * @Value annotation, and answers the IContent getters by reading those fields. Paid-type checks go
 * to the static helpers of ContentPaidType, and image URLs come from the first entry of the
 * posters or thumbs arrays. Several getters return fixed values (null, false or -1) here, and
 * DownloadableContent and FilmSerialCardContent override some of them. Equality and hashing rest
 * on contentId and the fake flag, and ordering on contentId alone.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.Property;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class Content extends BaseValue implements IContent, Comparable<Content> {
    @Value public String duration;
    @Value(jsonKey = "duration_minutes") public int durationMinutes;
    @Value(jsonKey = "purchased_seasons_count") public int purchasedSeasonsCount;


    @Value(jsonKey = "kind")
    public int kind = -1;

    @Value(jsonKey = "year")
    public int year = 0;

    @Value(jsonKey = "properties")
    public Property[] properties;

    @Value(jsonKey = "unavailable_on_current_subsite")
    public boolean unavailableOnCurrentSubsite = false;

    @Value(jsonKey = "fake")
    public boolean fake = false;

    @Value(jsonKey = "badge_name")
    public String badgeName;

    @Value(jsonKey = "preorderable")
    public boolean preorderable = false;

    @Value(jsonKey = "promo_images")
    public PromoImage[] promoImages = null;

    @Value(jsonKey = "posters")
    public Image[] posters = null;

    @Value(jsonKey = "thumbs")
    public Image[] thumbs = null;

    @Value(jsonKey = "preview")
    public Image[] preview = null;

    @Value(jsonKey = "episode_count")
    public int episodeCount;

    @Value(jsonKey = "seasons")
    public SeasonExtraInfo[] seasons;

    /**
     * Boxed so an absent value can stay null; getKind turns null into -1.
     */
    @Value(jsonKey = "restrict")
    public Integer restrict = null;

    @Value(jsonKey = "years")
    public int[] years;

    @Value(jsonKey = "country")
    public int country = -1;

    @Value(jsonKey = "shields")
    public ContentShield[] shields;

    @Value(jsonKey = "ivi_rating_10")
    public float iviRating10 = 0;

    @Value(jsonKey = "kp_rating")
    public float kpRating = 0;

    @Value(jsonKey = "imdb_rating")
    public float imdbRating = 0;

    @Value(jsonKey = "share_link")
    public String shareLink = null;

    @Value(jsonKey = "extra_properties")
    public ExtraProperties extraProperties;

    @Value(jsonKey = "subtitles")
    public Subtitle[] subtitles;

    @Value(jsonKey = "localizations")
    public DescriptorLocalization[] localizations;

    @Value(jsonKey = "ivi_release_info")
    public ReleaseInfo releaseInfo;

    @Value(jsonKey = "ivi_release_date")
    public String releaseDate;

    @Value(jsonKey = "ivi_pseudo_release_date")
    public String pseudoReleaseDate;

    @Value(jsonKey = "rating")
    public Rating rating;

    @Value(jsonKey = "hd_available")
    public boolean hdAvailable;
    @Value(jsonKey = "fullhd_available")
    public boolean fullhdAvailable;
    @Value(jsonKey = "3d_available")
    public boolean threeDAvailable;
    @Value(jsonKey = "uhd_available")
    public boolean uhdAvailable;
    @Value(jsonKey = "hdr10_available")
    public boolean hdr10Available;
    @Value(jsonKey = "hdr10plus_available")
    public boolean hdr10plusAvailable;
    @Value(jsonKey = "has_5_1")
    public boolean has51;
    @Value(jsonKey = "dv_available")
    public boolean dvAvailable;

    @Value(jsonKey = "hd_available_all")
    public boolean hdAvailableAll;
    @Value(jsonKey = "fullhd_available_all")
    public boolean fullhdAvailableAll;
    @Value(jsonKey = "3d_available_all")
    public boolean threeDAvailableAll;

    @Value(jsonKey = "uhd_available_all")
    public boolean uhdAvailableAll;
    @Value(jsonKey = "hdr10_available_all")
    public boolean hdr10AvailableAll;
    @Value(jsonKey = "dv_available_all")
    public boolean dvAvailableAll;

    @Value(jsonKey = "hdr10plus_available_all")
    public boolean hdr10plusAvailableAll;

    @Value(jsonKey = "id")
    public int contentId;

    /**
     * -1 marks the value as unset; any other value, even 0, wins over the localization duration in
     * getDuration.
     */
    @Deprecated
    @Value
    public int legacyCount = -1;

    @Value(jsonKey = "title")
    public String title;

    @Override
    public String getTitle() {
        return title;
    }

    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] paidTypes;

    @Value
    public String customData = null;

    @Value
    public int sortOrder = -1;

    @Value(jsonKey = "categories")
    public int[] categories;

    @Value(jsonKey = "genres")
    public int[] genres;

    @Override
    public int[] getGenreIds() {
        return genres;
    }

    @Override
    public int[] getCountryIds() {
        return years;
    }

    @Value(jsonKey = "additional_data")
    public AdditionalDataInfo[] additionalData;

    @Value(jsonKey = "hru")
    public String hru;

    @Value(jsonKey = "has_awards")
    public boolean hasAwards;

    @Value(jsonKey = "has_creators")
    public boolean hasCreators;

    @Value(jsonKey = "has_reviews")
    public boolean hasReviews;

    @Value(jsonKey = "used_to_be_paid")
    public boolean usedToBePaid;

    @Value(jsonKey = "synopsis")
    public String synopsis;

    @Value(jsonKey = "description")
    public String description;

    @Override
    public Rating getRating() {
        return rating;
    }

    @Override
    public SeasonExtraInfo[] getSeasonExtraInfo() {
        return seasons;
    }

    @Override
    public int getDuration() {
        // The legacy value is checked first, so localizations are read only while legacyCount is
        // -1; for example, a first localization of 5459 seconds gives 90, since the integer
        // division truncates.
        if (legacyCount != -1) {
            return legacyCount;
        } else if (!ArrayUtils.isEmptyArray(localizations)) {
            // duration of the first localization, whole minutes
            return localizations[0].duration / 60;
        }
        // Reached only when legacyCount is -1 and there are no localizations.
        return 0;
    }

    @Override
    public int getAgeLimit() {
        return country;
    }

    @Override
    public int getSeasonCount() {
        return kind;
    }

    @Override
    public int getId() {
        return contentId;
    }

    @Override
    public float getRatingValue() {
        float ivi_local = 0;
        // Either rating or rating.ready may be null, and either case leaves the local value at 0.
        if (rating != null && rating.ready != null) {
            ivi_local = rating.ready.main;
        }
        // Only a positive local value is used: main 7.4 returns 7.4, while main 0 or below falls
        // back to iviRating10.
        return ivi_local > 0 ? ivi_local : iviRating10;
    }

    @Override
    public boolean isHd() {
        return preorderable;
    }

    @Override
    public String getDescription() {
        String value = null;
        if (!ArrayUtils.isEmptyArray(localizations)) {
            // Uses the same truncating division as getDuration but returns text, so 5400 seconds
            // gives "90"; legacyCount is not consulted, and the result is null without
            // localizations.
            value = String.valueOf(localizations[0].duration / 60);
        }
        return value;
    }

    @Override
    public PromoImage[] getPromoImages() {
        return promoImages;
    }

    @Override
    public boolean isDownloadAllowed() {
        return unavailableOnCurrentSubsite;
    }

    @Override
    public int getVideoCount() {
        return episodeCount;
    }

    @Override
    public boolean isFavorite() {
        return kind == 1;
    }

    @Override
    public int[] getLocalizationIds() {
        return categories;
    }

    @Override
    public ContentPaidType[] getPaidTypes() {
        return paidTypes;
    }

    @Override
    public boolean isSeries() {
        return fake;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public AdditionalDataInfo[] getAdditionalData() {
        return additionalData;
    }

    @Override
    public Compilation getCompilation() {
        return null;
    }

    @Override
    public ProductOptions getProductOptions() {
        return null;
    }

    @Override
    public void setProductOptions(ProductOptions productOptions) {

    }

    public boolean isExternal() {
        return false;
    }

    @Override
    public String getSlug() {
        return null;
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public int compareTo(Content other) {
        // Integer.compare keeps the sign right for ids far apart, where subtracting one contentId
        // from the other could overflow.
        return Integer.compare(this.contentId, other.contentId);
    }

    @Override
    public boolean isPaid() {
        return false;
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public boolean isDrmOnly() {
        return false;
    }

    @Override
    public int getOwnerId() {
        return -1;
    }

    @Override
    public int getSeasonId() {
        return -1;
    }

    @Override
    public int getSeasonNumber() {
        return -1;
    }

    public boolean isAvodOrFree() {
        // A paid-type array that ArrayUtils.isEmptyArray reports as empty counts as free, as does
        // any array holding AVOD.
        return ContentPaidType.isFreeOrAvod(paidTypes);
    }

    @Override
    public boolean isFree() {
        return isAvodOrFree();
    }

    public boolean isPurchasable() {
        // True when EST, TVOD or SVOD is present, so an array holding both AVOD and SVOD is both
        // free and purchasable.
        return ContentPaidType.isPurchasable(paidTypes);
    }

    public boolean hasSeasons() {
        // False for a seasons array that ArrayUtils.isEmptyArray reports as empty.
        return !ArrayUtils.isEmptyArray(seasons);
    }

    @Override
    public int getKind() {
        // Auto-unboxing would throw on null, hence the explicit -1.
        return restrict == null ? -1 : restrict;
    }

    public int getPlayableId() {
        // Content.isExternal returns false, so here this is getId(); only a subclass returning
        // true would switch to getPriority().
        return isExternal() ? getPriority() : getId();
    }

    public boolean isPaidOrPurchasable() {
        // True when the paid types count as free or AVOD, or when product options with purchases
        // are present.
        return isAvodOrFree() || hasProductOptions();
    }

    public boolean hasProductOptions() {
        // Content.getProductOptions returns null, so this is false unless a subclass such as
        // DownloadableContent supplies options.
        final ProductOptions productOptions = getProductOptions();
        return productOptions != null && productOptions.hasPurchases();
    }

    // url of the first image with the optional suffix appended
    protected String buildImageUrl(Image[] images, String quality) {
        // A null or empty array, a null first element or a first element with an empty path all
        // yield null; later elements are never tried.
        if (!ArrayUtils.isEmptyArray(images) && images[0] != null && !TextUtils.isEmpty(images[0].getPathOrUrl())) {
            // The suffix is appended as is, so path "p/1" with quality "_s" gives "p/1_s"; a null
            // quality returns the bare path.
            return quality != null ? images[0].getPathOrUrl() + quality : images[0].getPathOrUrl();
        } else {
            return null;
        }
    }

    @Override
    public Image[] getPosters() {
        return posters;
    }

    public String getPosterUrl(String quality) {
        return buildImageUrl(posters, quality);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Content)) return false;

        Content content = (Content) o;

        // Only contentId and the fake flag decide equality; titles, images and every other field
        // are ignored, and a subclass instance can match.
        return contentId == content.contentId && fake == content.fake;
    }

    @Override
    public int hashCode() {
        int result = contentId;

        // Mirrors equals: id 10 with fake true hashes to 31 * 10 + 1 = 311.
        result = 31 * result + (fake ? 1 : 0);

        return result;
    }

    @Override
    public Image[] getThumbnails() {
        return thumbs;
    }

    /** Seconds of the first localization; 0 without localizations. */
    @Override
    public float getDurationSeconds() {
        // Unlike getDuration, legacyCount is ignored and there is no division into minutes.
        return ArrayUtils.isEmptyArray(localizations) ? 0 : localizations[0].duration;
    }

    public String getThumbUrl(String quality) {
        return buildImageUrl(thumbs, quality);
    }
}

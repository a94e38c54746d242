/*
 * Holds one season's extra data mapped from JSON through @Value keys: episode range, release info,
 * purchase and download flags, product options and paid types. Equality looks only at seasonId and
 * fake, so two records for the same season that differ in title, counts or flags compare equal and
 * share a hash.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;

public final class SeasonExtraInfo extends BaseValue {
    @Value(jsonKey = "season_id")
    public int seasonId = -1;
    @Value(jsonKey = "min_episode")
    public int minEpisode = -1;
    @Value(jsonKey = "max_episode")
    public int maxEpisode = -1;
    @Value(jsonKey = "ivi_release_info")
    public ReleaseInfo releaseInfo;
    @Value(jsonKey = "purchasable")
    public boolean purchasable;
    @Value(jsonKey = "purchased")
    public boolean purchased;
    @Value(jsonKey = "downloadable")
    public boolean downloadable;
    @Value(jsonKey = "allow_download")
    public boolean allowDownload;
    @Value(jsonKey = "fake")
    public boolean fake;
    @Value(jsonKey = "used_to_be_paid")
    public boolean usedToBePaid;
    @Value
    public ProductOptions productOptions;
    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] contentPaidTypes;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "number")
    public int number;
    @Value(jsonKey = "episode_count")
    public int episodeCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SeasonExtraInfo)) return false;
        SeasonExtraInfo that = (SeasonExtraInfo) o;
        return seasonId == that.seasonId && fake == that.fake;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike; e.g. seasonId 5 with
        // fake true gives 31*5+1 = 156.
        return 31 * seasonId + (fake ? 1 : 0);
    }
}

/*
 * Holds one sports broadcast: sport, tournament, stage, venue, both teams and the referee, start
 * times, image sets, stream flags and status, paid types, product options and a main action. It
 * implements IContent so that a broadcast can be passed wherever generic content is expected.
 * Getters that have a backing field return that field, and every other getter returns a fixed
 * placeholder of -1, 0, null or false. equals and hashCode read the same four fields, so the two
 * stay consistent when instances are used as set members or map keys.
 */
package ru.valvonex.models.broadcast;

import java.util.Arrays;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.Control;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.Compilation;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;

public final class BroadcastInfo extends BaseValue<BroadcastInfo> implements IContent {

    /**
     * Starts at -1, so getId reports -1 until an id is assigned.
     */
    @Value(jsonKey = "id")
    public int id = -1;
    @Value(jsonKey = "name")
    public String title;
    @Value(jsonKey = "description")
    public String description;
    @Value(jsonKey = "sport")
    public Sport sport;
    @Value(jsonKey = "tournament")
    public Tournament tournament;
    @Value(jsonKey = "stage")
    public Stage stage;
    @Value(jsonKey = "place")
    public Place place;
    @Value(jsonKey = "home_team")
    public Team homeTeam;
    @Value(jsonKey = "guest_team")
    public Team guestTeam;
    @Value(jsonKey = "referee")
    public Person referee;
    /**
     * Both start times are kept as raw strings, and nothing in this class parses them.
     */
    @Value(jsonKey = "game_start_time")
    public String gameStartTime;
    @Value(jsonKey = "broadcast_start_time")
    public String broadcastStartTime;
    @Value(jsonKey = "thumb_images")
    public PromoImage[] thumbImages;
    @Value(jsonKey = "teams_logo_images")
    public PromoImage[] teamsLogoImages;
    @Value(jsonKey = "additional_data")
    public AdditionalDataInfo[] additionalDataInfos;
    /**
     * These two fields use the same keys that BroadcastStreamStatus reads, and both take part in
     * equals and hashCode.
     */
    @Value(jsonKey = "videostream_status")
    public boolean videostreamStatus;
    @Value(jsonKey = "status")
    public BroadcastStatus status;

    @Value(jsonKey = "paid_types")
    public ContentPaidType[] paidTypes;
    @Value
    public ProductOptions productOptions;

    @Value(jsonKey = "main_action")
    public Control mainAction;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Broadcasts have no slug, so callers must handle a null result.
     */
    @Override
    public String getSlug() { return null; }

    /**
     * -1 marks the missing season here, matching the unset value of id.
     */
    @Override
    public int getSeasonId() {
        return -1;
    }

    @Override
    public int getSeasonNumber() {
        return -1;
    }

    @Override
    public int[] getGenreIds() { return null; }

    @Override
    public boolean isAvailable() { return false; }

    @Override
    public int[] getCountryIds() { return null; }

    @Override
    public int[] getLocalizationIds() { return null; }

    @Override
    public Rating getRating() { return null; }

    @Override
    public int getDuration() { return -1; }

    /** A broadcast has no set length, like getDuration. */
    @Override
    public float getDurationSeconds() { return -1; }

    /** Broadcasts carry no drm-only flag. */
    @Override
    public boolean isDrmOnly() { return false; }

    /**
     * A broadcast reports age limit 0, season count 0 and year 0, while duration, rating value,
     * owner, kind and priority report -1.
     */
    @Override
    public int getAgeLimit() { return 0; }

    @Override
    public int getSeasonCount() { return 0; }

    @Override
    public float getRatingValue() { return -1; }

    @Override
    public int getOwnerId() { return -1; }

    @Override
    public boolean isHd() { return false; }

    @Override
    public String getDescription() { return null; }

    @Override
    public PromoImage[] getPromoImages() { return null; }

    /**
     * isPaid, isFree and isPurchased all return false regardless of paidTypes, so a broadcast's
     * payment state has to be read from getPaidTypes or getProductOptions.
     */
    @Override
    public boolean isPaid() { return false; }

    @Override
    public boolean isFree() { return false; }

    public boolean isPurchased() { return false; }

    @Override
    public boolean isDownloadAllowed() { return false; }

    /**
     * Returns the stored array reference itself, so a caller that changes its elements changes
     * this object.
     */
    @Override
    public ContentPaidType[] getPaidTypes() {
        return paidTypes;
    }

    @Override
    public int getVideoCount() { return 0; }

    @Override
    public Compilation getCompilation() {
        return null;
    }

    @Override
    public Image[] getPosters() { return null; }

    @Override
    public Image[] getThumbnails() { return null; }

    @Override
    public int getYear() { return 0; }

    @Override
    public int getKind() { return -1; }

    @Override
    public int getPriority() { return -1; }

    @Override
    public boolean isSeries() { return false; }

    @Override
    public SeasonExtraInfo[] getSeasonExtraInfo() { return null; }

    /**
     * Returns the same array that equals and hashCode compare, so changing its contents changes
     * the broadcast's equality and hash.
     */
    @Override
    public AdditionalDataInfo[] getAdditionalData() {
        return additionalDataInfos;
    }

    @Override
    public boolean isFavorite() { return false; }

    @Override
    public ProductOptions getProductOptions() {
        return productOptions;
    }

    @Override
    public void setProductOptions(ProductOptions productOptions) {
        this.productOptions = productOptions;
    }

    /**
     * Compares only id, videostreamStatus, additionalDataInfos and status: two broadcasts with id
     * 5, equal flags, equal data arrays and the same status count as equal even when their titles
     * or teams differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps a subclass from ever equalling a BroadcastInfo; the class is
        // final, so this only rejects other types.
        if (o == null || getClass() != o.getClass()) return false;

        BroadcastInfo that = (BroadcastInfo) o;

        if (id != that.id) return false;
        if (videostreamStatus != that.videostreamStatus) return false;
        // Arrays.equals treats two null arrays as equal and otherwise compares the elements
        // pairwise by position.
        if (!Arrays.equals(additionalDataInfos, that.additionalDataInfos)) return false;
        // Enum constants are singletons, so == is enough here and also matches when both statuses
        // are null.
        return status == that.status;
    }

    /**
     * Built from the same fields as equals. For example, id 5, a null data array (hash 0),
     * videostreamStatus true and a null status give 5, then 155, then 4806, then 148986.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + Arrays.hashCode(additionalDataInfos);
        result = 31 * result + (videostreamStatus ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

}

/*
 * Models a content collection read from JSON: id, title, paid types, poster, images, brandings,
 * sort order, card contents and paging state, plus several deprecated fields that keep their
 * defaults. Equality and hashing combine collectionId with sort, so the same collection under two
 * sort orders counts as two distinct objects, for example as two separate keys in a hash map.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.MapContainer;
import ru.valvonex.processor.Value;

public class CollectionInfo extends BaseValue implements ISearchResultItem {
    /**
     * These four paging fields use capitalized JSON keys, unlike the snake_case keys below, so
     * their spelling differs from the rest of the mapping.
     */
    @Value(jsonKey = "CanLoadElse") public boolean canLoadElse;
    @Value(jsonKey = "IsLoading") public boolean isLoading;
    @Value(jsonKey = "LastLoadedPage") public int lastLoadedPage;
    @Value(jsonKey = "LoadingPage") public int loadingPage;
    @Value public String sortIviRatingModel;
    @Value public String sortIviRatingPart;


    @Value(jsonKey = "id")
    public int collectionId = 0;
    @Value(jsonKey = "title")
    public String collectionTitle = null;
    @Value(jsonKey = "restrict")
    public int restrictLevel = 0;
    @Value(jsonKey = "content_paid_types")
    public ContentPaidType[] contentPaidTypes = null;
    @Value(jsonKey = "purchasable")
    public boolean purchasable = false;
    @Value(jsonKey = "abstract")
    public String abstractText = null;
    @Value(jsonKey = "poster")
    public Image poster = null;
    @Value(jsonKey = "background_color")
    public String backgroundColor = null;
    @Value(jsonKey = "images")
    public Image[] images = null;
    @Value(jsonKey = "branding")
    public Branding[] brandings = null;
    @Value(jsonKey = "sort")
    public String sort;

    @Value
    public CardlistContent[] cardlistContents; //list of contents to be shown as cards
    @Value(jsonKey = "catalog_count")
    public int catalogCount;
    @Value
    public ContentPaidType[] paidTypes;
    @Value
    public MapContainer mapContainer;

    @Value
    public String subtitle;
    @Value
    public String logo;

    /**
     * Следующие поля являются устаревшими!
     */

    @Deprecated
    @Value
    public int pageSize = 20;

    @Deprecated
    @Value
    public int position = -1;

    @Deprecated
    @Value
    public int limit = -1;

    /**
     * флаг, указывающий, отображать плитку подборки или нет.
     */
    @Deprecated
    @Value
    public boolean visible = true;

    @Deprecated
    @Value
    public boolean legacyFlag;

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        // Since && binds tighter than ||, this reads as identity, or else a non-null object of
        // exactly CollectionInfo with the same collectionId and sort; two null sorts count as
        // equal.
        return this == o
                || (o != null)
                && (CollectionInfo.class == o.getClass())
                && ((CollectionInfo) o).collectionId == collectionId
                && (sort == null ? ((CollectionInfo) o).sort == null : sort.equals(((CollectionInfo) o).sort));
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // For collectionId 7 and a null sort the hash is 7 * 31 + 0 = 217, which agrees with
        // equals treating two null sorts alike.
        int result = collectionId;
        result = result * 31 + (sort != null ? sort.hashCode() : 0);
        return result;
    }
}

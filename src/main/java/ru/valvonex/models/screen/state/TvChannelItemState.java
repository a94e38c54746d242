/*
 * Describes one channel in a TV list by ids, category id, title, logo and logo URL, channel
 * number, current programme names and description, stream URL and progress. It also has flags for
 * paid, selected, favourite and adult. Equality adds only id and favorite to ScreenState's own
 * check, so two items that differ in title or progress still compare equal.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelItemState extends ScreenState {
    @Value public int categoryId;
    @Value public String currentCastName;
    @Value public String currentCastTimeAndGenre;
    @Value public String imageUrl;
    @Value public boolean isPaid;
    @Value public boolean isSelected;
    @Value public String logoUrl;
    @Value public int progress;


    @Value
    public int id;

    @Value
    public String title;

    @Value
    public String logo;

    @Value
    public int number;

    @Value
    public String programTitle;

    @Value
    public String description;

    @Value
    public String url;

    @Value
    public boolean favorite;

    @Value
    public boolean adult;

    @Value
    public int position;

    /**
     * Requires the exact same class, so an instance of a subclass never equals one of this class.
     * It then defers to ScreenState.equals before it compares id and favorite.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TvChannelItemState.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TvChannelItemState that = (TvChannelItemState) o;

        return id == that.id && favorite == that.favorite;
    }

    @Override
    public int hashCode() {
        // Uses only id and favorite, the two fields that equals compares. For example, id 7 marked
        // favourite hashes to 31 * 7 + 1 = 218.
        return 31 * id + (favorite ? 1 : 0);
    }
}

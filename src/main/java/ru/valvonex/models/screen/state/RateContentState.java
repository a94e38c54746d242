/*
 * Holds content rating state: a content id, current and maximum rating, DetailRateItemState
 * arrays, and flags for rated, editable, video and overestimation.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class RateContentState extends ScreenState {
    @Value public int contentId;
    @Value public ru.valvonex.models.screen.state.DetailRateItemState[] detailRateItems;
    @Value public boolean isOverestimationEnabled;
    @Value public boolean isVideo;
    @Value public int rate;

    @Value
    public int rating;

    @Value
    public boolean isRated;

    @Value
    public int maxRating;

    @Value
    public DetailRateItemState[] details;

    @Value
    public boolean isEditable;
}

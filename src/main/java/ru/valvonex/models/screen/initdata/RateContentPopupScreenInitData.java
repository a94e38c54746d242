/*
 * Popup init data for rating content: content id, current rating, a rate value, flags and an array
 * of rating criteria.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.ContentRatingCriterionData;
import ru.valvonex.processor.Value;

public class RateContentPopupScreenInitData extends PopupScreenInitData {
    @Value public boolean isVideo;
    @Value public int rate;

    @Value public int contentId;
    @Value public int currentRating;
    @Value public boolean canRate;

    @Value public ContentRatingCriterionData[] criteria;
}

/*
 * Describes one extra data item attached to content, read from JSON key by key through @Value,
 * with a preview image and localizations. Equality and hashing use only additionalDataId, so items
 * are identified by that id alone.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;

public class AdditionalDataInfo extends BaseValue {

    @Value(jsonKey = "additional_data_id")
    public int additionalDataId;
    @Value(jsonKey = "data_type")
    public String dataType;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "is_paid")
    public boolean isPaid;
    @Value(jsonKey = "date_insert")
    public String dateInsert;
    @Value(jsonKey = "priority")
    public int priority;
    @Value(jsonKey = "use_for_background")
    public boolean useForBackground;
    @Value(jsonKey = "preview")
    public PromoImage preview;
    @Value(jsonKey = "localizations")
    public DescriptorLocalization[] localizations;

    /**
     * Two objects with the same additionalDataId are equal even if their title, type, priority or
     * any other field differs, which keeps this consistent with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final AdditionalDataInfo that = (AdditionalDataInfo) obj;
        if (additionalDataId != that.additionalDataId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return additionalDataId;
    }

}

/*
 * Describes a TV channel mapped from JSON, with nested image arrays and a provider, and bases its
 * identity on channelId alone so instances can serve as hash keys.
 */
package ru.valvonex.models.tv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class TvChannel extends BaseValue {
    @Value(jsonKey = "id")
    public int channelId;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "hru")
    public String slug;
    @Value (jsonKey = "thumbs")
    public TvImage[] thumbs;
    @Value(jsonKey = "priority")
    public int priority;
    /**
     * The "description" key is read into an int, not into text.
     */
    @Value(jsonKey = "description")
    public int descriptionCode;
    @Value(jsonKey = "aspect_ratio")
    public String aspectRatio;
    @Value(jsonKey = "logo")
    public TvImage[] logo;
    @Value(jsonKey = "category_id")
    public int categoryId;
    @Value(jsonKey = "restrict")
    public String restrict;
    @Value(jsonKey = "provider")
    public TvProvider provider;
    @Value(jsonKey = "is_paid")
    public boolean paid;

    // Можно использовать в качестве key в HashMap, Set и т.п.
    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, which compares only channelId.
        return channelId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class check means a subclass instance never equals a TvChannel, while two
        // channels with the same id but different titles or images are equal.
        if ((obj == null) || (TvChannel.class != obj.getClass())) return false;
        TvChannel reference = (TvChannel) obj;
        return (channelId == reference.channelId);
    }
}

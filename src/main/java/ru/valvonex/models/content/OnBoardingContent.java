/*
 * Describes a content item by kind, original posters and id, and treats two items as the same
 * whenever their contentId matches, which is also the hash.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class OnBoardingContent extends BaseValue {
    @Value(jsonKey = "kind") public int kind = -1;
    @Value(jsonKey = "poster_originals") public Image[] posterOriginals = null;
    @Value(jsonKey = "id") public int contentId;

    @Override
    public boolean equals(Object o) {
        // instanceof is already false for null, so the null test adds no extra case.
        return o != null && o instanceof OnBoardingContent && ((OnBoardingContent) o).contentId == contentId;
    }

    @Override
    public int hashCode() {
        return contentId;
    }
}

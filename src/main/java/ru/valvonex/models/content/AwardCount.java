/*
 * Pairs counts of awards and nominations read from JSON; two instances are equal only when both
 * counts match.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Количество наград и номинаций.
 */
public final class AwardCount extends BaseValue {

    @Value(jsonKey = "awards")
    public int awards;

    @Value(jsonKey = "nominations")
    public int nominations;

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof AwardCount)
                && (((AwardCount) o).awards == awards)
                && (((AwardCount) o).nominations == nominations);
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // For awards 2 and nominations 5 this gives 2 * 31 + 5 = 67, and equal objects always get
        // equal hashes.
        return awards * 31 + nominations;
    }
}

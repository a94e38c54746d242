/*
 * One FAQ entry holding a header and a description.
 */
package ru.valvonex.models.faq;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfoDetail extends BaseValue {

    @Value(jsonKey = "header")
    public String header;

    @Value(jsonKey = "description")
    public String description;

    /**
     * Entries are equal when their headers match, whatever their descriptions, so hashCode uses
     * the header alone to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FaqInfoDetail
                && ((FaqInfoDetail) o).header.equals(header);
    }

    @Override
    public int hashCode() {
        return header.hashCode();
    }
}

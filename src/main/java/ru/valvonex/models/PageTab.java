/*
 * A tab on a page, holding its title, active flag, request parameters and grootIdentifier. equals
 * and hashCode both use only the title, so two tabs with the same title are equal even when their
 * request parameters differ.
 */
package ru.valvonex.models;

import java.util.Arrays;
import java.util.Objects;

import ru.valvonex.processor.Value;

public final class PageTab extends BaseValue<PageTab> {

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "is_active")
    public boolean active;

    @Value(jsonKey = "request_params")
    public BlockRequestParams requestParams;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageTab)) {
            return false;
        }
        PageTab other = (PageTab) obj;
        return Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        // Hashes only the field that equals compares, so equal tabs get equal hashes; a null title
        // is allowed.
        return Arrays.hashCode(new Object[] { title });
    }

}

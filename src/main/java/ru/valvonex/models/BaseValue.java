/*
 * Base for mapped values, carrying a revision counter that copyFrom advances.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.CustomCloneable;
import ru.valvonex.processor.Value;

public class BaseValue<T extends BaseValue> implements CustomCloneable<T> {
    @Value
    public int revision;

    @Override
    public void copyFrom(T another) {
        // Only the revision changes: copying from a value at revision 3 sets this one to 4.
        this.revision = another.revision + 1;
    }


    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isEmptyValue() {
        return false;
    }
}

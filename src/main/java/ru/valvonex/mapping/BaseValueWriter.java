/*
 * Base for ValueWriter implementations that wrap a fixed data object exposed through getData.
 */
package ru.valvonex.mapping;

public abstract class BaseValueWriter<D> implements ValueWriter {

    protected final D data;

    protected BaseValueWriter(D data) {
        this.data = data;
    }

    public final D getData() {
        return data;
    }
}

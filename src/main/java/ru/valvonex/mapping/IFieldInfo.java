/*
 * Per-field operations on an object of type O: fill the field from Jackson JSON input, copy it
 * between two objects (target first), and write it to or read it from a Parcel.
 */
package ru.valvonex.mapping;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public interface IFieldInfo<O> {
    void parseJsonField(final O fillee, final JsonParser jsonParser, final JsonNode jsonValue) throws IOException;
    void copyField(final O to, final O from);

    void writeToParcel(O object, Parcel out);
    void readFromParcel(O object, Parcel in);
}

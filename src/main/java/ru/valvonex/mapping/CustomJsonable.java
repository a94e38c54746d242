/*
 * Lets a type read itself from a JsonableReader and write itself to a JsonableWriter.
 */
package ru.valvonex.mapping;

import java.io.IOException;

import org.json.JSONException;

public interface CustomJsonable {
    void readJson(JsonableReader reader) throws IOException;
    void writeJson(JsonableWriter jsonWriter) throws JSONException;
}

/*
 * Lets a type write and read its own state through SerializableWriter and SerializableReader.
 */
package ru.valvonex.mapping;

import java.io.IOException;

public interface CustomSerializable {
    void writeSerializable(SerializableWriter writer);
    void readSerializable(SerializableReader reader) throws IOException;
}

/*
 * Registers handlers for three JSON keys of Compilation, namely the strings hru and title and the
 * int id, which is stored in compilationId. Each handler can copy its field from one Compilation
 * to another, fill it from a Jackson parser, and read or write it on a Parcel. A field's Parcel
 * reader and writer must use the same type, so the byte stream stays aligned. Non-null strings are
 * interned.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.content.Compilation;

public final class CompilationObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // Always returns a new Compilation whatever clazz is passed.
        return (T) new Compilation();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Creates an array of Compilation, all null.
        return (T[]) new Compilation[length];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // hru is used as it stands, with the JSON key and the field sharing one name.
        map.put("hru", new JacksonJsoner.FieldInfo<Compilation, String>() {
            @Override
            public void copyField(Compilation to, Compilation from) {
                to.hru =
                        from.hru;
            }

            @Override
            public void parseJsonField(Compilation object, JsonParser jp, JsonNode root) throws IOException {
                object.hru = jp.getValueAsString();
                // Skipping intern on null keeps a JSON null from throwing here.
                if (object.hru != null) {
                    object.hru =
                            object.hru.intern();
                }
            }

            @Override
            public void readFromParcel(Compilation to, ru.valvonex.mapping.Parcel parcel) {
                // This reads from the parcel into to. It must consume the String
                // that writeToParcel writes for this field.
                to.hru =
                        parcel.readString();
                if (to.hru != null) {
                    to.hru =
                            to.hru.intern();
                }
            }

            @Override
            public void writeToParcel(Compilation from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(from.hru);
            }
        });
        // The key id lands in compilationId, so code reading Compilation by field name must use
        // compilationId.
        map.put("id", new JacksonJsoner.FieldInfoInt<Compilation>() {
            @Override
            public void copyField(Compilation to, Compilation from) {
                to.compilationId =
                        from.compilationId;
            }

            @Override
            public void parseJsonField(Compilation object, JsonParser jp, JsonNode root) throws IOException {
                // Reads the int value of the current token through JacksonJsoner.readInt.
                object.compilationId =
                        JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Compilation to, ru.valvonex.mapping.Parcel parcel) {
                // A single readInt, paired with the single writeInt below.
                to.compilationId =
                        parcel.readInt();
            }

            @Override
            public void writeToParcel(Compilation from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(from.compilationId);
            }
        });
        // title is a String handled like hru: it can be null, and it is interned when present.
        map.put("title", new JacksonJsoner.FieldInfo<Compilation, String>() {
            @Override
            public void copyField(Compilation to, Compilation from) {
                to.title =
                        from.title;
            }

            @Override
            public void parseJsonField(Compilation object, JsonParser jp, JsonNode root) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title =
                            object.title.intern();
                }
            }

            @Override
            public void readFromParcel(Compilation to, ru.valvonex.mapping.Parcel parcel) {
                to.title =
                        parcel.readString();
                if (to.title != null) {
                    to.title =
                            to.title.intern();
                }
            }

            @Override
            public void writeToParcel(Compilation from, ru.valvonex.mapping.Parcel parcel) {
                // A null title is written and later read back as null.
                parcel.writeString(from.title);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // A fixed constant, the same on every call.
        return 1876667855;
    }
}

/*
 * Maps the three keys of PersonState (avatarUrl, isLoading and name) to handlers that copy, parse
 * from JSON and round-trip through a Parcel. The two String fields are interned after every read,
 * while the boolean is encoded on the Parcel as a single byte. getObject and newArray give callers
 * new PersonState objects and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.screen.state.PersonState;

public final class PersonStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Always builds a PersonState regardless of clazz; the unchecked cast defers any mismatch to
     * the caller.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new PersonState();
    }

    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new PersonState[i];
    }

    /**
     * Fixed constant; this class never reads it.
     */
    @Override
    public int getBaseCount() {
        return -1391543672;
    }

    @Override
    public void fill(Map _objectMap) {
        _objectMap.put("avatarUrl", new JacksonJsoner.FieldInfo<PersonState, String>() {
            @Override
            public void copyField(PersonState dst, PersonState src) {
                dst.avatarUrl = src.avatarUrl;
            }

            @Override
            public void parseJsonField(PersonState object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null sets avatarUrl to null and skips intern; a URL string is interned,
                // so identical URLs across states share one instance.
                final String avatarUrl = jp.getValueAsString();
                object.avatarUrl = avatarUrl;
                if (avatarUrl != null) {
                    object.avatarUrl = avatarUrl.intern();
                }
            }

            @Override
            public void readFromParcel(PersonState object, Parcel in) {
                final String avatarUrl = in.readString();
                object.avatarUrl = avatarUrl;
                if (avatarUrl != null) {
                    object.avatarUrl = avatarUrl.intern();
                }
            }

            @Override
            public void writeToParcel(PersonState object, Parcel out) {
                out.writeString(object.avatarUrl);
            }
        });
        // FieldInfoBoolean entry; the JSON value goes through JacksonJsoner.readBoolean rather
        // than being read from the token directly.
        _objectMap.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PersonState>() {
            @Override
            public void copyField(PersonState dst, PersonState src) {
                dst.isLoading = src.isLoading;
            }

            @Override
            public void parseJsonField(PersonState object, JsonParser jp, JsonNode node) throws IOException {
                object.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PersonState object, Parcel in) {
                // writeToParcel stores 1 for true and 0 for false; reading treats only 1 as true,
                // so a byte of 0, 2 or -1 decodes as false.
                object.isLoading = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(PersonState object, Parcel out) {
                out.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
        });
        // Same intern-after-read handling as avatarUrl; copyField shares the immutable String
        // reference.
        _objectMap.put("name", new JacksonJsoner.FieldInfo<PersonState, String>() {
            @Override
            public void copyField(PersonState dst, PersonState src) {
                dst.name = src.name;
            }

            @Override
            public void parseJsonField(PersonState object, JsonParser jp, JsonNode node) throws IOException {
                final String name = jp.getValueAsString();
                object.name = name;
                if (name != null) {
                    object.name = name.intern();
                }
            }

            @Override
            public void readFromParcel(PersonState object, Parcel in) {
                final String name = in.readString();
                object.name = name;
                if (name != null) {
                    object.name = name.intern();
                }
            }

            @Override
            public void writeToParcel(PersonState object, Parcel out) {
                out.writeString(object.name);
            }
        });
    }
}

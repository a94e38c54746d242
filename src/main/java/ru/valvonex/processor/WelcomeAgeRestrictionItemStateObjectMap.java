/*
 * Maps a WelcomeAgeRestrictionItemState between JSON, a Parcel and other instances of itself. fill
 * registers three IFieldInfo entries: id to id, index to ageLimit, and title to title. Each entry
 * copies its field, sets it from the current JSON token, and writes and reads it on a Parcel.
 * getObject and newArray let the mapping code create instances and typed arrays.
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
import ru.valvonex.models.screen.state.WelcomeAgeRestrictionItemState;

public final class WelcomeAgeRestrictionItemStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 833633285;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and always returns a new, default-constructed state.
        return (T) new WelcomeAgeRestrictionItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Creates an array of the concrete type, so casting it to T[] works for callers whose T is
        // WelcomeAgeRestrictionItemState. For size 3 it holds three nulls.
        return (T[]) new WelcomeAgeRestrictionItemState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        // Entries are keyed by JSON name. Map.put replaces any earlier entry under the same key,
        // so a repeated key keeps only the last one registered.
        fieldMap.put("id", new JacksonJsoner.FieldInfoInt<WelcomeAgeRestrictionItemState>() {
            @Override
            public void copyField(WelcomeAgeRestrictionItemState dest, WelcomeAgeRestrictionItemState src) {
                dest.id = src.id;
            }

            @Override
            public void parseJsonField(WelcomeAgeRestrictionItemState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(WelcomeAgeRestrictionItemState obj, Parcel parcel) {
                // This method reads one int from the parcel, the counterpart of writeInt in
                // writeToParcel. Changing the type on one side only puts every later entry out of
                // step.
                obj.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(WelcomeAgeRestrictionItemState obj, Parcel parcel) {
                parcel.writeInt(obj.id);

            }
        });
        fieldMap.put("index", new JacksonJsoner.FieldInfoInt<WelcomeAgeRestrictionItemState>() {
            @Override
            public void copyField(WelcomeAgeRestrictionItemState dest, WelcomeAgeRestrictionItemState src) {
                // The JSON key index feeds ageLimit, not a field named index. The int is copied by
                // value.
                dest.ageLimit = src.ageLimit;
            }

            @Override
            public void parseJsonField(WelcomeAgeRestrictionItemState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.ageLimit = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(WelcomeAgeRestrictionItemState obj, Parcel parcel) {
                // Same pairing as id: one int read here, one int written in writeToParcel.
                obj.ageLimit = parcel.readInt();
            }

            @Override
            public void writeToParcel(WelcomeAgeRestrictionItemState obj, Parcel parcel) {
                parcel.writeInt(obj.ageLimit);

            }
        });
        fieldMap.put("title", new JacksonJsoner.FieldInfo<WelcomeAgeRestrictionItemState, String>() {
            @Override
            public void copyField(WelcomeAgeRestrictionItemState dest, WelcomeAgeRestrictionItemState src) {
                // Strings are immutable, so sharing the reference still gives dest a value that
                // later changes to src cannot alter.
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(WelcomeAgeRestrictionItemState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.title = jp.getValueAsString();
                // Interning is skipped when getValueAsString returns null, as for a JSON null,
                // because calling intern on null would throw NullPointerException.
                if (obj.title != null) obj.title = obj.title.intern();
            }

            @Override
            public void readFromParcel(WelcomeAgeRestrictionItemState obj, Parcel parcel) {
                obj.title = parcel.readString();
                // The same null guard applies to a string read from the parcel.
                if (obj.title != null) obj.title = obj.title.intern();
            }

            @Override
            public void writeToParcel(WelcomeAgeRestrictionItemState obj, Parcel parcel) {
                parcel.writeString(obj.title);

            }
        });
    }
}

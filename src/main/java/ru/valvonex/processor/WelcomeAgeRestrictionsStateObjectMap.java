/*
 * Maps a WelcomeAgeRestrictionsState, whose single field items is an array of
 * WelcomeAgeRestrictionItemState registered under the JSON key ageRestrictionStates. Copying, JSON
 * parsing, and parcel reading and writing of the elements are handed to Copier, JacksonJsoner and
 * Serializer, with the element class passed explicitly each time.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.state.WelcomeAgeRestrictionItemState;
import ru.valvonex.models.screen.state.WelcomeAgeRestrictionsState;

public final class WelcomeAgeRestrictionsStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1088870537;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is not used, and a new instance is returned on every call.
        return (T) new WelcomeAgeRestrictionsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new WelcomeAgeRestrictionsState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        fieldMap.put("ageRestrictionStates", new JacksonJsoner.FieldInfo<WelcomeAgeRestrictionsState, WelcomeAgeRestrictionItemState[]>() {
            @Override
            public void copyField(WelcomeAgeRestrictionsState dest, WelcomeAgeRestrictionsState src) {
                dest.items = Copier.copyArray(src.items, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void parseJsonField(WelcomeAgeRestrictionsState obj, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a collection that toArray turns into a new array of
                // exactly its size. The zero-length WelcomeAgeRestrictionItemState array only
                // fixes the element type, so three parsed items give an array of length three.
                obj.items = JacksonJsoner.readCollection(jp, node, WelcomeAgeRestrictionItemState.class).toArray(new WelcomeAgeRestrictionItemState[0]);
            }

            @Override
            public void readFromParcel(WelcomeAgeRestrictionsState obj, Parcel parcel) {
                // The element class must match the one passed to writeArray in writeToParcel, or
                // the entries are read back as the wrong type.
                obj.items = Serializer.readArray(parcel, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void writeToParcel(WelcomeAgeRestrictionsState obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.items, WelcomeAgeRestrictionItemState.class);

            }
        });
    }
}

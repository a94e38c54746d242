/*
 * Maps a WelcomeSelectionState between JSON, a Parcel and other instances through three entries
 * registered by fill. ageRestrictionSelected holds a nested WelcomeAgeRestrictionItemState, which
 * Copier, JacksonJsoner and Serializer handle when given that class. isBoySelected and
 * isGirlSelected set the boolean fields selected and enabled, each stored in the parcel as one
 * byte. getObject and newArray supply fresh instances and typed arrays.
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
import ru.valvonex.models.screen.state.WelcomeSelectionState;

public final class WelcomeSelectionStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -1748054617;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The requested class is not checked, and a new WelcomeSelectionState is returned on every
        // call.
        return (T) new WelcomeSelectionState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The runtime array type is WelcomeSelectionState[], so the unchecked cast to T[] only
        // holds when T is that class.
        return (T[]) new WelcomeSelectionState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        fieldMap.put("ageRestrictionSelected", new JacksonJsoner.FieldInfo<WelcomeSelectionState, WelcomeAgeRestrictionItemState>() {
            @Override
            public void copyField(WelcomeSelectionState dest, WelcomeSelectionState src) {
                // The nested state goes through Copier.copyObject with its class instead of a
                // direct assignment, unlike the two flag entries below.
                dest.ageRestriction = Copier.copyObject(src.ageRestriction, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void parseJsonField(WelcomeSelectionState obj, JsonParser jp, JsonNode node) throws IOException {
                // The class argument tells readObject which type to build from the nested JSON
                // value at this key.
                obj.ageRestriction = JacksonJsoner.readObject(jp, node, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void readFromParcel(WelcomeSelectionState obj, Parcel parcel) {
                // Must name the same class as writeObject in writeToParcel, or the nested entry
                // is read with the wrong layout.
                obj.ageRestriction = Serializer.readObject(parcel, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void writeToParcel(WelcomeSelectionState obj, Parcel parcel) {
                Serializer.writeObject(parcel, obj.ageRestriction, WelcomeAgeRestrictionItemState.class);

            }
        });
        fieldMap.put("isBoySelected", new JacksonJsoner.FieldInfoBoolean<WelcomeSelectionState>() {
            @Override
            public void copyField(WelcomeSelectionState dest, WelcomeSelectionState src) {
                // The key isBoySelected sets selected. The field is a primitive boolean, so the
                // copy is by value.
                dest.selected = src.selected;
            }

            @Override
            public void parseJsonField(WelcomeSelectionState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.selected = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WelcomeSelectionState obj, Parcel parcel) {
                // Only a byte of 1 reads as true, matching the 1 or 0 written in writeToParcel.
                obj.selected = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WelcomeSelectionState obj, Parcel parcel) {
                // Writes exactly one byte, which is consumed by the read in readFromParcel.
                parcel.writeByte((byte) (obj.selected ? 1 : 0));

            }
        });
        fieldMap.put("isGirlSelected", new JacksonJsoner.FieldInfoBoolean<WelcomeSelectionState>() {
            @Override
            public void copyField(WelcomeSelectionState dest, WelcomeSelectionState src) {
                // The key isGirlSelected sets enabled, which is copied by value like selected.
                dest.enabled = src.enabled;
            }

            @Override
            public void parseJsonField(WelcomeSelectionState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.enabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WelcomeSelectionState obj, Parcel parcel) {
                // A stored 1 reads as true, and 0 or any other byte reads as false.
                obj.enabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WelcomeSelectionState obj, Parcel parcel) {
                // Writes 1 for true and 0 for false, one byte per flag.
                parcel.writeByte((byte) (obj.enabled ? 1 : 0));

            }
        });
    }
}

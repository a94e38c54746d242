/*
 * Maps a WelcomeTagState between JSON, a Parcel and other instances through two entries.
 * ageRestrictionItemState holds one nested WelcomeAgeRestrictionItemState, and collections holds
 * an array of CollectionItemState in the field tags. For both, copying, JSON parsing and parcel
 * transfer are handed to Copier, JacksonJsoner and Serializer along with the element class.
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
import ru.valvonex.models.screen.state.CollectionItemState;
import ru.valvonex.models.screen.state.WelcomeAgeRestrictionItemState;
import ru.valvonex.models.screen.state.WelcomeTagState;

public final class WelcomeTagStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1141606225;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored, and each call yields a new WelcomeTagState.
        return (T) new WelcomeTagState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new WelcomeTagState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        fieldMap.put("ageRestrictionItemState", new JacksonJsoner.FieldInfo<WelcomeTagState, WelcomeAgeRestrictionItemState>() {
            @Override
            public void copyField(WelcomeTagState dest, WelcomeTagState src) {
                // Copier.copyObject is given WelcomeAgeRestrictionItemState.class, the same class
                // that the JSON and parcel operations of this entry use.
                dest.ageRestriction = Copier.copyObject(src.ageRestriction, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void parseJsonField(WelcomeTagState obj, JsonParser jp, JsonNode node) throws IOException {
                obj.ageRestriction = JacksonJsoner.readObject(jp, node, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void readFromParcel(WelcomeTagState obj, Parcel parcel) {
                // Reads the nested value with WelcomeAgeRestrictionItemState.class, the class
                // writeToParcel passes to writeObject, so the two must change together.
                obj.ageRestriction = Serializer.readObject(parcel, WelcomeAgeRestrictionItemState.class);
            }

            @Override
            public void writeToParcel(WelcomeTagState obj, Parcel parcel) {
                Serializer.writeObject(parcel, obj.ageRestriction, WelcomeAgeRestrictionItemState.class);

            }
        });
        fieldMap.put("collections", new JacksonJsoner.FieldInfo<WelcomeTagState, CollectionItemState[]>() {
            @Override
            public void copyField(WelcomeTagState dest, WelcomeTagState src) {
                // The JSON key collections fills the field tags, and the array is copied through
                // Copier.copyArray with its element class.
                dest.tags = Copier.copyArray(src.tags, CollectionItemState.class);
            }

            @Override
            public void parseJsonField(WelcomeTagState obj, JsonParser jp, JsonNode node) throws IOException {
                // toArray with a zero-length CollectionItemState array returns a new array sized
                // to the collection, so two parsed entries give tags of length two.
                obj.tags = JacksonJsoner.readCollection(jp, node, CollectionItemState.class).toArray(new CollectionItemState[0]);
            }

            @Override
            public void readFromParcel(WelcomeTagState obj, Parcel parcel) {
                // The element class must match the one given to writeArray in writeToParcel.
                obj.tags = Serializer.readArray(parcel, CollectionItemState.class);
            }

            @Override
            public void writeToParcel(WelcomeTagState obj, Parcel parcel) {
                Serializer.writeArray(parcel, obj.tags, CollectionItemState.class);

            }
        });
    }
}

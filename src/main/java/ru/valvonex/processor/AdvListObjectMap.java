/*
 * Defines how AdvList is copied, parsed from JSON and moved through a Parcel. fill registers a
 * handler for the advs array of Adv and one for the blockType enum, and getObject and newArray
 * supply fresh AdvList instances and arrays for the mapping layer to fill. Adv elements are handed
 * to Copier, JacksonJsoner and Serializer with Adv.class as the element type.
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
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;

public final class AdvListObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores cls and returns a new AdvList; the unchecked cast fails only where a mismatched
     * result is used.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new AdvList();
    }

    @Override
    public <T> T[] newArray(int count) {
        // Gives an array of count null slots; a negative count throws NegativeArraySizeException.
        return (T[]) new AdvList[count];
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed value on each call; nothing in this class reads it.
        return 1737437257;
    }

    @Override
    public void fill(Map map) {
        map.put("advs", new JacksonJsoner.FieldInfo<AdvList, Adv[]>() {
            @Override
            public void copyField(AdvList to, AdvList from) {
                // Adv.class tells Copier.copyArray the element type of the array.
                to.advs = Copier.copyArray(from.advs, Adv.class);
            }

            @Override
            public void parseJsonField(AdvList object, JsonParser parser, JsonNode node) throws IOException {
                // The parsed collection becomes an Adv[] of the same size; an empty JSON array
                // gives a zero-length array.
                object.advs = JacksonJsoner.readCollection(parser, node, Adv.class).toArray(new Adv[0]);
            }

            @Override
            public void readFromParcel(AdvList object, Parcel parcel) {
                // Fills the object from the parcel. readArray for Adv must stay paired with
                // writeArray in writeToParcel.
                object.advs = Serializer.readArray(parcel, Adv.class);
            }

            @Override
            public void writeToParcel(AdvList object, Parcel parcel) {
                Serializer.writeArray(parcel, object.advs, Adv.class);
            }
        });

        map.put("blockType", new JacksonJsoner.FieldInfo<AdvList, AdvBlockType>() {
            @Override
            public void copyField(AdvList to, AdvList from) {
                // Enum constants are single instances, so copying the reference is enough.
                to.blockType = from.blockType;
            }

            @Override
            public void parseJsonField(AdvList object, JsonParser parser, JsonNode node) throws IOException {
                // The enum is looked up from the token's text form, as returned by
                // getValueAsString, rather than from the JsonNode.
                object.blockType = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), AdvBlockType.class);
            }

            @Override
            public void readFromParcel(AdvList object, Parcel parcel) {
                object.blockType = Serializer.readEnum(parcel, AdvBlockType.class);
            }

            @Override
            public void writeToParcel(AdvList object, Parcel parcel) {
                // writeEnum must match readEnum in readFromParcel, both for AdvBlockType.
                Serializer.writeEnum(parcel, object.blockType);
            }
        });

    }

}

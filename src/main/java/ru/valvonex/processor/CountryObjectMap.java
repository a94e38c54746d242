/*
 * Registers how Country objects are created, copied, parsed from JSON and moved through a Parcel.
 * The two int fields are handled as plain ints through FieldInfoInt handlers. The title is a
 * string that is interned on both read paths. fill is the only place that links JSON keys to
 * fields, so a new Country field needs a new entry there.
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
import ru.valvonex.models.content.Country;

public final class CountryObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new Country regardless of the class passed in; restInterface is never read.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(Class<T> restInterface) {
        return (T) (new Country());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) (new Country[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> v) {
        // id is read from JSON with JacksonJsoner.readInt and written to the Parcel as one int, so
        // readFromParcel must use readInt to match writeInt.
        v.put("id", new JacksonJsoner.FieldInfoInt<Country>() {
            @Override
            public void copyField(Country object, Country objectFrom) {
                object.id = objectFrom.id;
            }

            @Override
            public void parseJsonField(Country object, JsonParser jp, JsonNode node) throws IOException {
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Country object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(Country object, Parcel parcel) {
                parcel.writeInt(object.id);
            }
        });
        // priority follows the same int pattern as id. Because it is a primitive int, copyField
        // duplicates the value and the two objects never share state.
        v.put("priority", new JacksonJsoner.FieldInfoInt<Country>() {
            @Override
            public void copyField(Country object, Country objectFrom) {
                object.priority = objectFrom.priority;
            }

            @Override
            public void parseJsonField(Country object, JsonParser jp, JsonNode node) throws IOException {
                object.priority = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Country object, Parcel parcel) {
                object.priority = parcel.readInt();
            }

            @Override
            public void writeToParcel(Country object, Parcel parcel) {
                parcel.writeInt(object.priority);
            }
        });
        v.put("title", new JacksonJsoner.FieldInfo<Country, String>() {
            @Override
            public void copyField(Country object, Country objectFrom) {
                object.title = objectFrom.title;
            }

            @Override
            public void parseJsonField(Country object, JsonParser jp, JsonNode node) throws IOException {
                String value = jp.getValueAsString();
                // The null check guards intern, which would throw on a null reference, so a
                // JSON-null title stays null.
                if (value != null) value = value.intern();
                object.title = value;
            }

            @Override
            public void readFromParcel(Country object, Parcel parcel) {
                String value = parcel.readString();
                if (value != null) value = value.intern();
                object.title = value;
            }

            @Override
            public void writeToParcel(Country object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    /**
     * Returns a fixed constant; nothing in this class computes it.
     */
    @Override
    public int getBaseCount() {
        return 833633285;
    }

}

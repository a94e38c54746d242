/*
 * Creates ForeignCountryInitData objects and registers one String handler, keyed "countryName",
 * for the country field. JSON reads and Parcel reads store null as null and intern any other
 * value. Copying assigns the reference directly.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.initdata.ForeignCountryInitData;

public final class ForeignCountryInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1195259493;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is not consulted; each call returns a new ForeignCountryInitData.
        return (T) new ForeignCountryInitData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new ForeignCountryInitData[size];
    }

    @Override
    public void fill(Map map) {
        map.put("countryName", new JacksonJsoner.FieldInfo<ForeignCountryInitData, java.lang.String>() {
            @Override
            public void copyField(ForeignCountryInitData to, ForeignCountryInitData from) {
                // Strings are immutable, so sharing the reference between the two objects is
                // enough.
                to.country = from.country;
            }

            @Override
            public void parseJsonField(ForeignCountryInitData object, JsonParser parser, JsonNode node) throws IOException {
                // Null is stored as it is; a non-null value is replaced by its interned instance,
                // so equal strings share one object.
                String value = parser.getValueAsString();
                object.country = value;
                if (value != null) {
                    object.country = value.intern();
                }
            }

            @Override
            public void readFromParcel(ForeignCountryInitData object, ru.valvonex.mapping.Parcel parcel) {
                String value = parcel.readString();
                object.country = value;
                if (value != null) {
                    object.country = value.intern();
                }
            }

            @Override
            public void writeToParcel(ForeignCountryInitData object, ru.valvonex.mapping.Parcel parcel) {
                // writeString takes the field as it stands, null included, to match the nullable
                // read above.
                parcel.writeString(object.country);
            }
        });
    }
}

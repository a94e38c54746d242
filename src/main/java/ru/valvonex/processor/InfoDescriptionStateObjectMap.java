/*
 * Gives InfoDescriptionState a single handler, keyed infoDescription, that copies that string
 * between instances, sets it from the current Jackson token, and reads or writes it on a Parcel,
 * interning any non-null text. getObject and newArray give blank instances and arrays.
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
import ru.valvonex.models.screen.state.InfoDescriptionState;

public final class InfoDescriptionStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The class argument is never read; every call returns a new, empty InfoDescriptionState.
     */
    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new InfoDescriptionState();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new InfoDescriptionState[length];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        map.put("infoDescription", new JacksonJsoner.FieldInfo<InfoDescriptionState, String>() {
            @Override
            public void copyField(InfoDescriptionState dst, InfoDescriptionState src) {
                // Copying the reference is enough, since strings are immutable.
                dst.infoDescription = src.infoDescription;
            }

            @Override
            public void parseJsonField(InfoDescriptionState object, JsonParser jp, JsonNode tree) throws IOException {
                // A JSON null gives null, so intern on the next line runs only for real text, and
                // equal texts then share one pooled String.
                object.infoDescription = jp.getValueAsString();
                if (null != object.infoDescription) object.infoDescription = object.infoDescription.intern();
            }

            @Override
            public void readFromParcel(InfoDescriptionState object, Parcel parcel) {
                // This readString must pair with the writeString in writeToParcel. Changing one
                // side without the other misaligns the parcel.
                object.infoDescription = parcel.readString();
                if (null != object.infoDescription) object.infoDescription = object.infoDescription.intern();
            }

            @Override
            public void writeToParcel(InfoDescriptionState object, Parcel parcel) {
                parcel.writeString(object.infoDescription);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal.
        return 1195259493;
    }
}

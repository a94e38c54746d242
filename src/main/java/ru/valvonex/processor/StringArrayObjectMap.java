/*
 * Maps StringArray objects whose single field, value, holds a String array read from the JSON key
 * "value". fill registers one handler that moves that array between JSON, another instance and a
 * Parcel, and getObject and newArray create the instances and arrays.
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
import ru.valvonex.models.StringArray;

public final class StringArrayObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1888107655;
    }

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new StringArray();
    }

    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new StringArray[length];
    }

    @Override
    public void fill(Map map) {
        map.put("value", new JacksonJsoner.FieldInfo<StringArray, String[]>() {
            @Override
            public void parseJsonField(StringArray object, JsonParser parser, JsonNode node) throws IOException {
                // The parsed collection is turned into a String array. Passing new String[0] lets
                // toArray allocate one of the right size, so an empty collection gives a
                // zero-length array.
                object.value = JacksonJsoner.readCollection(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void copyField(StringArray destObj, StringArray srcObj) {
                // Delegates to Copier.copyArray with String.class as the element type, rather than
                // the plain assignment the scalar handlers in these maps use.
                destObj.value = Copier.copyArray(srcObj.value, String.class);
            }

            @Override
            public void readFromParcel(StringArray object, Parcel in) {
                object.value = Serializer.readStringArray(in);
            }

            @Override
            public void writeToParcel(StringArray object, Parcel out) {
                Serializer.writeStringArray(out, object.value);
            }
        });
    }
}

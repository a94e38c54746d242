/*
 * Tells the mapping layer how to create StatementPopupInitData objects and arrays, and how to
 * handle their single string field, email. fill registers one handler under "email" that copies
 * the reference, reads the value from JSON or a Parcel, and writes it with writeString. Every
 * non-null email read in is interned, so repeated addresses share one String instance.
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
import ru.valvonex.models.screen.initdata.StatementPopupInitData;

public final class StatementPopupInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Fixed constant returned as is; two other maps here return the same value.
        return 1195259493;
    }

    /**
     * Ignores type and always builds a new StatementPopupInitData through an unchecked cast.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new StatementPopupInitData();
    }

    /**
     * A negative count throws NegativeArraySizeException; otherwise the slots start null.
     */
    @Override
    public <T> T[] newArray(final int count) {
        //noinspection unchecked
        return (T[]) new StatementPopupInitData[count];
    }

    @Override
    public void fill(Map map) {
        map.put("email", new JacksonJsoner.FieldInfo<StatementPopupInitData, java.lang.String>() {

            @Override
            public void copyField(final StatementPopupInitData to, final StatementPopupInitData from) {
                to.email = from.email;
            }

            @Override
            public void parseJsonField(final StatementPopupInitData object, final JsonParser jp, final JsonNode root) throws IOException {
                // getValueAsString gives null for a JSON null or a non-scalar token, and the text
                // of any other scalar.
                object.email = jp.getValueAsString();
                if (object.email != null) object.email = object.email.intern();
            }

            @Override
            public void readFromParcel(final StatementPopupInitData object, final Parcel in) {
                object.email = in.readString();
                // Guarded intern: null stays null, and equal emails read from Parcels share one
                // String.
                if (object.email != null) object.email = object.email.intern();
            }

            @Override
            public void writeToParcel(final StatementPopupInitData object, final Parcel out) {
                out.writeString(object.email);
            }
        });
    }
}

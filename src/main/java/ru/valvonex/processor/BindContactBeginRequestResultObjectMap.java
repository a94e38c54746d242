/*
 * Registers a single handler, for the int field sms_left of BindContactBeginRequestResult, which
 * copies the value, parses it from JSON with readInt and moves it through a Parcel as one int.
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
import ru.valvonex.models.BindContactBeginRequestResult;

/**
 * @see BindContactBeginRequestResult
 */
public final class BindContactBeginRequestResultObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is ignored; each call returns a new BindContactBeginRequestResult,
        // cast unchecked to T.
        return (T) new BindContactBeginRequestResult();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The new array holds nulls; a negative size throws NegativeArraySizeException.
        return (T[]) new BindContactBeginRequestResult[size];
    }

    /** @see ObjectMap#fill(Map) */
    @Override
    public void fill(Map map) {
        // The map key must match the JSON name "sms_left", while the Java field it fills is
        // smsLeft.
        map.put("sms_left", new JacksonJsoner.FieldInfoInt<BindContactBeginRequestResult>() {

            @Override
            public void copyField(BindContactBeginRequestResult to, BindContactBeginRequestResult from) {
                // An int copies by value, so the two objects stay independent.
                to.smsLeft = from.smsLeft;
            }

            @Override
            public void parseJsonField(BindContactBeginRequestResult to, JsonParser jp, JsonNode root) throws IOException {
                to.smsLeft = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BindContactBeginRequestResult from, Parcel to) {
                // This reads an int from the Parcel into from. It must
                // stay paired with writeInt in writeToParcel.
                from.smsLeft = to.readInt();
            }

            @Override
            public void writeToParcel(BindContactBeginRequestResult to, Parcel from) {
                from.writeInt(to.smsLeft);
            }
        });
    }

    /** @see ObjectMap#getBaseCount() */
    @Override
    public int getBaseCount() {
        // This returns the same fixed constant on every call.
        return 104431;
    }
}

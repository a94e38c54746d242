/*
 * Binds the single flag of PlainReport, isNeedToSent, to a JSON key and to a one-byte parcel
 * encoding. It uses one handler that fill adds to the caller's map. getObject and newArray supply
 * the instances and arrays.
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
import ru.valvonex.models.report.PlainReport;

public final class PlainReportObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Always returns a new PlainReport; the type argument is ignored.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        return (T) new PlainReport();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(final int size) {
        return (T[]) new PlainReport[size];
    }

    @Override
    public void fill(final Map map) {
        map.put("isNeedToSent", new JacksonJsoner.FieldInfoBoolean<PlainReport>() {
            @Override
            public void copyField(final PlainReport to, final PlainReport from) {
                to.isNeedToSent = from.isNeedToSent;
            }

            @Override
            public void parseJsonField(final PlainReport object, final JsonParser jp, JsonNode node) throws IOException {
                object.isNeedToSent = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final PlainReport object, final Parcel parcel) {
                // Only a byte of 1 reads as true. writeToParcel writes only 1 or 0, so a round
                // trip keeps the value.
                object.isNeedToSent = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(final PlainReport object, final Parcel parcel) {
                parcel.writeByte(object.isNeedToSent ? (byte) 1 : (byte) 0);
            }
        });
    }

    /**
     * Returns a fixed constant; nothing in this class reads it.
     */
    @Override
    public int getBaseCount() {
        return 64711720;
    }
}

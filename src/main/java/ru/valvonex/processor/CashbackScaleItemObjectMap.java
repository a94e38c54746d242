/*
 * Provides the three field handlers through which a generic ObjectMap layer creates, copies,
 * parses from JSON and reads or writes through a Parcel a CashbackScaleItem: the string message
 * and the ints percent and subscriptionPeriod. getObject and newArray build instances and arrays,
 * and fill puts the handlers into the caller's map under their keys. Each handler works only on
 * the objects passed to it.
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
import ru.valvonex.models.cashback.CashbackScaleItem;

public final class CashbackScaleItemObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns a fixed negative constant that is not derived from the three handlers registered in
     * fill.
     */
    @Override
    public int getBaseCount() {
        return -1987814331;
    }

    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new CashbackScaleItem();
    }

    /**
     * The runtime array type is always CashbackScaleItem[]; a negative size throws
     * NegativeArraySizeException.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new CashbackScaleItem[size];
    }

    @Override
    public void fill(Map mapping) {
        // The message is stored as text and copied by reference, which is enough because Java
        // strings cannot be changed.
        mapping.put("message", new JacksonJsoner.FieldInfo<CashbackScaleItem, String>() {
            @Override
            public void copyField(CashbackScaleItem dObj, CashbackScaleItem srcObj) {
                dObj.message = srcObj.message;
            }

            @Override
            public void parseJsonField(CashbackScaleItem dObj, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString returns null for a JSON null, and the check before intern keeps
                // that from throwing NullPointerException.
                dObj.message = jp.getValueAsString();
                if (null != dObj.message) dObj.message = dObj.message.intern();
            }

            @Override
            public void readFromParcel(CashbackScaleItem dObj, Parcel to) {
                // This reads from `to`. It must stay readString to match writeString in
                // writeToParcel.
                dObj.message = to.readString();
                // Interning the parcel result as well means messages from JSON and from a parcel
                // share canonical instances.
                if (null != dObj.message) dObj.message = dObj.message.intern();
            }

            @Override
            public void writeToParcel(CashbackScaleItem dObj, Parcel from) {
                from.writeString(dObj.message);
            }
        });
        mapping.put("percent", new JacksonJsoner.FieldInfoInt<CashbackScaleItem>() {
            @Override
            public void copyField(CashbackScaleItem dObj, CashbackScaleItem srcObj) {
                dObj.percent = srcObj.percent;
            }

            @Override
            public void parseJsonField(CashbackScaleItem dObj, JsonParser jp, JsonNode node) throws IOException {
                // A primitive int, so copyField copies the value and no null case arises.
                dObj.percent = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CashbackScaleItem dObj, Parcel to) {
                // readInt here pairs with writeInt in writeToParcel. Changing one type without
                // the other shifts every following value.
                dObj.percent = to.readInt();
            }

            @Override
            public void writeToParcel(CashbackScaleItem dObj, Parcel from) {
                from.writeInt(dObj.percent);
            }
        });
        // Keys here mix forms: "percent" matches its field name, while "subscription_period"
        // differs from the field subscriptionPeriod, so the key does not follow a field rename.
        mapping.put("subscription_period", new JacksonJsoner.FieldInfoInt<CashbackScaleItem>() {
            @Override
            public void copyField(CashbackScaleItem dObj, CashbackScaleItem srcObj) {
                dObj.subscriptionPeriod = srcObj.subscriptionPeriod;
            }

            @Override
            public void parseJsonField(CashbackScaleItem dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.subscriptionPeriod = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CashbackScaleItem dObj, Parcel to) {
                dObj.subscriptionPeriod = to.readInt();
            }

            @Override
            public void writeToParcel(CashbackScaleItem dObj, Parcel from) {
                from.writeInt(dObj.subscriptionPeriod);
            }
        });
    }
}

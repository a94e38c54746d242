/*
 * Holds the five field handlers through which a generic ObjectMap layer creates, copies, parses
 * from JSON and moves through a Parcel a CashbackState. Two booleans travel as single bytes and
 * two ints as ints. cashbackScale is an array of CashbackScaleItem that goes to Copier,
 * JacksonJsoner and Serializer together with CashbackScaleItem.class. getObject and newArray build
 * instances and arrays, and fill registers the handlers under snake_case keys that differ from the
 * camelCase fields.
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
import ru.valvonex.models.cashback.CashbackScaleItem;
import ru.valvonex.models.cashback.CashbackState;

public final class CashbackStateObjectMap extends ObjectMap<String, IFieldInfo> {
    /**
     * Returns a fixed constant that is not derived from the five handlers registered in fill.
     */
    @Override
    public int getBaseCount() {
        return 1446850792;
    }

    /**
     * Ignores objectClass and always returns a new CashbackState, so the unchecked cast only fails
     * where a caller uses the result as an unrelated type.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new CashbackState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new CashbackState[size];
    }

    @Override
    public void fill(Map mapping) {
        // cashbackEnabled goes into the parcel as one byte, 1 for true and 0 for false.
        mapping.put("cashback_enabled", new JacksonJsoner.FieldInfoBoolean<CashbackState>() {
            @Override
            public void copyField(CashbackState dObj, CashbackState srcObj) {
                dObj.cashbackEnabled = srcObj.cashbackEnabled;
            }

            @Override
            public void parseJsonField(CashbackState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.cashbackEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CashbackState dObj, Parcel to) {
                // Only a byte equal to exactly 1 gives true; any other value, for example 2, gives
                // false.
                dObj.cashbackEnabled = (to.readByte() == 1);
            }

            @Override
            public void writeToParcel(CashbackState dObj, Parcel from) {
                from.writeByte((byte) (dObj.cashbackEnabled ? 1 : 0));
            }
        });
        // The only array field in this map; each of its methods hands CashbackScaleItem.class to
        // the helper it calls.
        mapping.put("cashback_scale", new JacksonJsoner.FieldInfo<CashbackState, CashbackScaleItem[]>() {
            @Override
            public void copyField(CashbackState dObj, CashbackState srcObj) {
                // Copier.copyArray receives the element class instead of the array reference being
                // assigned, unlike the primitive fields here.
                dObj.cashbackScale = Copier.copyArray(srcObj.cashbackScale, CashbackScaleItem.class
                );
            }

            @Override
            public void parseJsonField(CashbackState dObj, JsonParser jp, JsonNode node) throws IOException {
                // The zero-length array only supplies the element type; toArray allocates one of
                // the right size, so a collection of three items becomes a CashbackScaleItem[3]
                // and an empty one an empty array.
                dObj.cashbackScale = JacksonJsoner.readCollection(jp, node, CashbackScaleItem.class
                ).toArray(new CashbackScaleItem[0]);
            }

            @Override
            public void readFromParcel(CashbackState dObj, Parcel to) {
                // This reads the array from `to`. It pairs with Serializer.writeArray in
                // writeToParcel, and both must name CashbackScaleItem.class.
                dObj.cashbackScale = Serializer.readArray(to, CashbackScaleItem.class
                );
            }

            @Override
            public void writeToParcel(CashbackState dObj, Parcel from) {
                Serializer.writeArray(from, dObj.cashbackScale, CashbackScaleItem.class
                );
            }
        });
        // The day count is a primitive int, copied by value and read from JSON with
        // JacksonJsoner.readInt.
        mapping.put("current_days_in_subscription", new JacksonJsoner.FieldInfoInt<CashbackState>() {
            @Override
            public void copyField(CashbackState dObj, CashbackState srcObj) {
                dObj.currentDaysInSubscription = srcObj.currentDaysInSubscription;
            }

            @Override
            public void parseJsonField(CashbackState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.currentDaysInSubscription = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CashbackState dObj, Parcel to) {
                // This must stay readInt to match writeInt in writeToParcel.
                dObj.currentDaysInSubscription = to.readInt();
            }

            @Override
            public void writeToParcel(CashbackState dObj, Parcel from) {
                from.writeInt(dObj.currentDaysInSubscription);
            }
        });
        mapping.put("current_percent", new JacksonJsoner.FieldInfoInt<CashbackState>() {
            @Override
            public void copyField(CashbackState dObj, CashbackState srcObj) {
                dObj.currentPercent = srcObj.currentPercent;
            }

            @Override
            public void parseJsonField(CashbackState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.currentPercent = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CashbackState dObj, Parcel to) {
                dObj.currentPercent = to.readInt();
            }

            @Override
            public void writeToParcel(CashbackState dObj, Parcel from) {
                from.writeInt(dObj.currentPercent);
            }
        });
        // Same one-byte boolean encoding as cashback_enabled: 1 for true, 0 for false, and only 1
        // reads back as true.
        mapping.put("has_active_subscription", new JacksonJsoner.FieldInfoBoolean<CashbackState>() {
            @Override
            public void copyField(CashbackState dObj, CashbackState srcObj) {
                dObj.hasActiveSubscription = srcObj.hasActiveSubscription;
            }

            @Override
            public void parseJsonField(CashbackState dObj, JsonParser jp, JsonNode node) throws IOException {
                dObj.hasActiveSubscription = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CashbackState dObj, Parcel to) {
                dObj.hasActiveSubscription = (to.readByte() == 1);
            }

            @Override
            public void writeToParcel(CashbackState dObj, Parcel from) {
                // The conditional yields the int 1 or 0, which the byte cast narrows without loss.
                from.writeByte((byte) (dObj.hasActiveSubscription ? 1 : 0));
            }
        });
    }
}

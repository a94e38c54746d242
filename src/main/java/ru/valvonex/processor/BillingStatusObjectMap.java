/*
 * Registers handlers for the three BillingStatus fields: bonus, cashback and status. Each handler
 * can copy its field, parse it from JSON and read or write it through a Parcel. Both enum fields
 * use lookupEnumToken for JSON and Serializer's enum calls for Parcels, and cashback is interned
 * after every read.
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
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.BillingBonusStatus;
import ru.valvonex.models.billing.BillingObjectStatus;
import ru.valvonex.models.billing.BillingStatus;

/**
 * @see BillingStatus
 */
public final class BillingStatusObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is ignored; each call builds a new BillingStatus and casts it
        // unchecked to T.
        return (T) new BillingStatus();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The new array holds only nulls; a negative size throws NegativeArraySizeException.
        return (T[]) new BillingStatus[size];
    }

    /** @see ObjectMap#fill(Map) */
    @Override
    public void fill(Map map) {
        // The JSON key here is "bonus", not "bonus_status" as in BillingPurchaseObjectMap, even
        // though the value type is the same BillingBonusStatus enum.
        map.put("bonus", new JacksonJsoner.FieldInfo<BillingStatus, BillingBonusStatus>() {

            @Override
            public void copyField(BillingStatus to, BillingStatus from) {
                to.bonus = from.bonus;
            }

            @Override
            public void parseJsonField(BillingStatus to, JsonParser jp, JsonNode root) throws IOException {
                // A JSON null or a non-scalar token makes getValueAsString return null, and that
                // null is what gets passed to the lookup.
                to.bonus = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BillingBonusStatus.class);
            }

            @Override
            public void readFromParcel(BillingStatus from, Parcel to) {
                // This reads from the Parcel into from. It must mirror
                // Serializer.writeEnum in writeToParcel.
                from.bonus = Serializer.readEnum(to, BillingBonusStatus.class);
            }

            @Override
            public void writeToParcel(BillingStatus to, Parcel from) {
                Serializer.writeEnum(from, to.bonus);
            }
        });
        map.put("cashback", new JacksonJsoner.FieldInfo<BillingStatus, String>() {

            @Override
            public void copyField(BillingStatus to, BillingStatus from) {
                // Sharing the reference is enough to copy this field, because strings are
                // immutable.
                to.cashback = from.cashback;
            }

            @Override
            public void parseJsonField(BillingStatus to, JsonParser jp, JsonNode root) throws IOException {
                to.cashback = jp.getValueAsString();
                // The null check guards intern; an equal non-null value becomes the single pooled
                // instance.
                if (to.cashback != null) to.cashback = to.cashback.intern();
            }

            @Override
            public void readFromParcel(BillingStatus from, Parcel to) {
                from.cashback = to.readString();
                if (from.cashback != null) from.cashback = from.cashback.intern();
            }

            @Override
            public void writeToParcel(BillingStatus to, Parcel from) {
                from.writeString(to.cashback);
            }
        });
        map.put("status", new JacksonJsoner.FieldInfo<BillingStatus, BillingObjectStatus>() {

            @Override
            public void copyField(BillingStatus to, BillingStatus from) {
                to.status = from.status;
            }

            @Override
            public void parseJsonField(BillingStatus to, JsonParser jp, JsonNode root) throws IOException {
                // The text is matched against BillingObjectStatus, the same class that the Parcel
                // read below uses.
                to.status = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BillingObjectStatus.class);
            }

            @Override
            public void readFromParcel(BillingStatus from, Parcel to) {
                // Reads status from the Parcel; the class passed must match what writeToParcel
                // writes.
                from.status = Serializer.readEnum(to, BillingObjectStatus.class);
            }

            @Override
            public void writeToParcel(BillingStatus to, Parcel from) {
                Serializer.writeEnum(from, to.status);
            }
        });
    }

    /** @see ObjectMap#getBaseCount() */
    @Override
    public int getBaseCount() {
        // This returns the same fixed constant on every call; it does not depend on the three
        // entries.
        return 1203204669;
    }
}

/*
 * Registers handlers that let generic mapping code create BillingPurchase objects, fill them from
 * JSON, copy them field by field and move them through a Parcel. getObject and newArray supply
 * instances and arrays, and fill maps each JSON key to one handler that owns one field. Enum
 * fields go through lookupEnumToken for JSON and Serializer.readEnum/writeEnum for Parcels. String
 * fields are interned after each read, and the two int fields use readInt and writeInt on both
 * sides.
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
import ru.valvonex.models.billing.BillingPurchase;

/**
 * @see BillingPurchase
 */
public final class BillingPurchaseObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is ignored, so every call returns a new, empty BillingPurchase through
        // an unchecked cast. A caller that asks for another class gets no error here, only later
        // where it uses the result as that class.
        return (T) new BillingPurchase();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array's elements start as null; a negative size throws NegativeArraySizeException.
        return (T[]) new BillingPurchase[size];
    }

    /** @see ObjectMap#fill(Map) */
    @Override
    public void fill(Map map) {
        // Each key must equal the JSON field name exactly. Putting a second handler under the same
        // key would replace the first one in the map.
        map.put("bonus_status", new JacksonJsoner.FieldInfo<BillingPurchase, BillingBonusStatus>() {

            @Override
            public void copyField(BillingPurchase to, BillingPurchase from) {
                to.bonusStatus = from.bonusStatus;
            }

            @Override
            public void parseJsonField(BillingPurchase to, JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString gives null for a JSON null or for an object or array token, so
                // in those cases the lookup receives null rather than text.
                to.bonusStatus = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BillingBonusStatus.class);
            }

            @Override
            public void readFromParcel(BillingPurchase from, Parcel to) {
                // This reads from the Parcel into from. It must consume
                // exactly what Serializer.writeEnum writes in writeToParcel.
                from.bonusStatus = Serializer.readEnum(to, BillingBonusStatus.class);
            }

            @Override
            public void writeToParcel(BillingPurchase to, Parcel from) {
                Serializer.writeEnum(from, to.bonusStatus);
            }
        });
        map.put("cashback", new JacksonJsoner.FieldInfo<BillingPurchase, String>() {

            @Override
            public void copyField(BillingPurchase to, BillingPurchase from) {
                // Strings are immutable, so sharing the reference between the two objects is
                // enough to copy this field.
                to.cashback = from.cashback;
            }

            @Override
            public void parseJsonField(BillingPurchase to, JsonParser jp, JsonNode root) throws IOException {
                // A JSON number is also turned into its text here, so "cashback": 5 stores the
                // string "5".
                to.cashback = jp.getValueAsString();
                // intern makes equal strings share one pooled instance. The null check is needed
                // because a JSON null leaves null here, and calling intern on null would throw
                // NullPointerException.
                if (to.cashback != null) to.cashback = to.cashback.intern();
            }

            @Override
            public void readFromParcel(BillingPurchase from, Parcel to) {
                from.cashback = to.readString();
                // This is the same interning as in parseJsonField, so an equal value that comes
                // from a Parcel or from JSON ends up as the same instance.
                if (from.cashback != null) from.cashback = from.cashback.intern();
            }

            @Override
            public void writeToParcel(BillingPurchase to, Parcel from) {
                from.writeString(to.cashback);
            }
        });
        map.put("credit_id", new JacksonJsoner.FieldInfoInt<BillingPurchase>() {

            @Override
            public void copyField(BillingPurchase to, BillingPurchase from) {
                to.creditId = from.creditId;
            }

            @Override
            public void parseJsonField(BillingPurchase to, JsonParser jp, JsonNode root) throws IOException {
                // credit_id and purchase_id are handled the same way; only the key and the target
                // field differ.
                to.creditId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BillingPurchase from, Parcel to) {
                // Reads four bytes as an int into from, mirroring writeInt in writeToParcel.
                from.creditId = to.readInt();
            }

            @Override
            public void writeToParcel(BillingPurchase to, Parcel from) {
                from.writeInt(to.creditId);
            }
        });
        map.put("purchase_id", new JacksonJsoner.FieldInfoInt<BillingPurchase>() {

            @Override
            public void copyField(BillingPurchase to, BillingPurchase from) {
                to.purchaseId = from.purchaseId;
            }

            @Override
            public void parseJsonField(BillingPurchase to, JsonParser jp, JsonNode root) throws IOException {
                to.purchaseId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BillingPurchase from, Parcel to) {
                // This must stay paired with writeInt in writeToParcel, so both sides move exactly
                // four bytes for purchase_id.
                from.purchaseId = to.readInt();
            }

            @Override
            public void writeToParcel(BillingPurchase to, Parcel from) {
                from.writeInt(to.purchaseId);
            }
        });
        map.put("redirect_url", new JacksonJsoner.FieldInfo<BillingPurchase, String>() {

            @Override
            public void copyField(BillingPurchase to, BillingPurchase from) {
                to.redirectUrl = from.redirectUrl;
            }

            @Override
            public void parseJsonField(BillingPurchase to, JsonParser jp, JsonNode root) throws IOException {
                to.redirectUrl = jp.getValueAsString();
                // A null from a JSON null or a non-scalar token skips intern and is stored as
                // null.
                if (to.redirectUrl != null) to.redirectUrl = to.redirectUrl.intern();
            }

            @Override
            public void readFromParcel(BillingPurchase from, Parcel to) {
                from.redirectUrl = to.readString();
                if (from.redirectUrl != null) from.redirectUrl = from.redirectUrl.intern();
            }

            @Override
            public void writeToParcel(BillingPurchase to, Parcel from) {
                from.writeString(to.redirectUrl);
            }
        });
        map.put("status", new JacksonJsoner.FieldInfo<BillingPurchase, BillingObjectStatus>() {

            @Override
            public void copyField(BillingPurchase to, BillingPurchase from) {
                to.status = from.status;
            }

            @Override
            public void parseJsonField(BillingPurchase to, JsonParser jp, JsonNode root) throws IOException {
                // status is matched against BillingObjectStatus, while bonus_status uses
                // BillingBonusStatus. The class passed decides which constants the text is looked
                // up in.
                to.status = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BillingObjectStatus.class);
            }

            @Override
            public void readFromParcel(BillingPurchase from, Parcel to) {
                from.status = Serializer.readEnum(to, BillingObjectStatus.class);
            }

            @Override
            public void writeToParcel(BillingPurchase to, Parcel from) {
                // Writes status into the Parcel. This is the counterpart of the
                // Serializer.readEnum call in readFromParcel, and the class used there must stay
                // BillingObjectStatus.
                Serializer.writeEnum(from, to.status);
            }
        });
    }

    /** @see ObjectMap#getBaseCount() */
    @Override
    public int getBaseCount() {
        // This returns the same fixed constant on each call, whatever entries fill has put into
        // the map.
        return -1524505192;
    }
}

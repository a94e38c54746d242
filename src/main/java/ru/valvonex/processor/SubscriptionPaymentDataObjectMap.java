/*
 * Maps each of the six fields of SubscriptionPaymentData, keyed by field name, to a handler that
 * copies it between instances, sets it from a Jackson JsonParser token, and reads or writes it
 * through a Parcel, in the same shape as SubscriptionOptionStateObjectMap. contentId and
 * subscriptionId are ints, and isAffiliate and isBundle cross the parcel as a 1-or-0 byte.
 * objectType and startPurchaseOption are nested objects handed to Copier, JacksonJsoner and
 * Serializer along with their classes. There are no String fields, so nothing is interned.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.screen.initdata.SubscriptionPaymentData;

/**
 * No fields are kept here; the handlers act only on the objects passed to them.
 */
public final class SubscriptionPaymentDataObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        // A fixed literal, different from the one SubscriptionOptionStateObjectMap returns, and
        // the same on every call.
        return 506987293;
    }

    @Override
    public <T> T getObject(final Class<T> classOfT) {
        // classOfT is ignored and a new SubscriptionPaymentData is always returned; the unchecked
        // cast means a wrong requested type fails with ClassCastException only where the caller
        // uses the result.
        return (T)new SubscriptionPaymentData();
    }

    @Override
    public <T> T[] newArray(final int size) {
        // All slots start null and the runtime element type is SubscriptionPaymentData; a negative
        // size throws NegativeArraySizeException.
        return (T[])new SubscriptionPaymentData[size];
    }

    @Override
    public void fill(final Map builder) {
        // put replaces any earlier handler under the same key, so repeated calls on one map keep
        // exactly one handler for each of the six names.
        builder.put("contentId", new JacksonJsoner.FieldInfoInt<SubscriptionPaymentData>() {
            @Override
            public void copyField(final SubscriptionPaymentData out, final SubscriptionPaymentData in) {
                out.contentId = in.contentId;
            }

            @Override
            public void parseJsonField(final SubscriptionPaymentData object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                // Conversion is left to JacksonJsoner.readInt, the same rule subscriptionId uses.
                object.contentId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionPaymentData object, final Parcel out) {
                // This method reads the int from the parcel, and writeToParcel writes it. Both
                // sides must keep using the int form so that they consume the same data.
                object.contentId = out.readInt();
            }

            @Override
            public void writeToParcel(final SubscriptionPaymentData object, final Parcel out) {
                out.writeInt(object.contentId);
            }
        });
        builder.put("isAffiliate", new JacksonJsoner.FieldInfoBoolean<SubscriptionPaymentData>() {
            @Override
            public void copyField(final SubscriptionPaymentData out, final SubscriptionPaymentData in) {
                out.isAffiliate = in.isAffiliate;
            }

            @Override
            public void parseJsonField(final SubscriptionPaymentData object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                object.isAffiliate = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionPaymentData object, final Parcel out) {
                // Only a stored 1 reads back as true; writeToParcel writes just 1 or 0, so any
                // other byte value, for example 2, means false.
                object.isAffiliate = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(final SubscriptionPaymentData object, final Parcel out) {
                out.writeByte(object.isAffiliate ? (byte)1 : 0);
            }
        });
        builder.put("isBundle", new JacksonJsoner.FieldInfoBoolean<SubscriptionPaymentData>() {
            @Override
            public void copyField(final SubscriptionPaymentData out, final SubscriptionPaymentData in) {
                out.isBundle = in.isBundle;
            }

            @Override
            public void parseJsonField(final SubscriptionPaymentData object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                object.isBundle = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionPaymentData object, final Parcel out) {
                // Same 1-or-0 rule as isAffiliate.
                object.isBundle = out.readByte() == 1;
            }

            @Override
            public void writeToParcel(final SubscriptionPaymentData object, final Parcel out) {
                out.writeByte(object.isBundle ? (byte)1 : 0);
            }
        });
        builder.put("objectType", new JacksonJsoner.FieldInfo<SubscriptionPaymentData, ObjectType>() {

            @Override
            public void copyField(final SubscriptionPaymentData out, final SubscriptionPaymentData in) {
                // objectType is not assigned directly but passed to Copier.copyObject with
                // ObjectType.class; out receives whatever that call returns.
                out.objectType = Copier.copyObject(in.objectType, ObjectType.class);
            }

            @Override
            public void parseJsonField(final SubscriptionPaymentData object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                // The nested value is read with both the parser and dataNode, unlike the int and
                // boolean handlers, which use only the parser.
                object.objectType = JacksonJsoner.readObject(jp, dataNode, ObjectType.class);
            }

            @Override
            public void readFromParcel(final SubscriptionPaymentData object, final Parcel out) {
                object.objectType = Serializer.readObject(out, ObjectType.class);
            }

            @Override
            public void writeToParcel(final SubscriptionPaymentData object, final Parcel out) {
                // ObjectType.class must match the class given to Serializer.readObject in
                // readFromParcel, so the value is decoded as the type it was written as.
                Serializer.writeObject(out, object.objectType, ObjectType.class);
            }
        });
        builder.put("startPurchaseOption", new JacksonJsoner.FieldInfo<SubscriptionPaymentData, PurchaseOption>() {

            @Override
            public void copyField(final SubscriptionPaymentData out, final SubscriptionPaymentData in) {
                // Same treatment as objectType, with PurchaseOption.class as the class handed to
                // Copier.
                out.startPurchaseOption = Copier.copyObject(in.startPurchaseOption, PurchaseOption.class);
            }

            @Override
            public void parseJsonField(final SubscriptionPaymentData object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                object.startPurchaseOption = JacksonJsoner.readObject(jp, dataNode, PurchaseOption.class);
            }

            @Override
            public void readFromParcel(final SubscriptionPaymentData object, final Parcel out) {
                object.startPurchaseOption = Serializer.readObject(out, PurchaseOption.class);
            }

            @Override
            public void writeToParcel(final SubscriptionPaymentData object, final Parcel out) {
                // Written with PurchaseOption.class, the same class readFromParcel passes when
                // reading startPurchaseOption back.
                Serializer.writeObject(out, object.startPurchaseOption, PurchaseOption.class);
            }
        });
        builder.put("subscriptionId", new JacksonJsoner.FieldInfoInt<SubscriptionPaymentData>() {
            @Override
            public void copyField(final SubscriptionPaymentData out, final SubscriptionPaymentData in) {
                out.subscriptionId = in.subscriptionId;
            }

            @Override
            public void parseJsonField(final SubscriptionPaymentData object,
                    final com.fasterxml.jackson.core.JsonParser jp, final JsonNode dataNode)
                    throws java.io.IOException {
                object.subscriptionId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(final SubscriptionPaymentData object, final Parcel out) {
                object.subscriptionId = out.readInt();
            }

            @Override
            public void writeToParcel(final SubscriptionPaymentData object, final Parcel out) {
                // subscriptionId goes through writeInt here and readInt in readFromParcel; the two
                // must stay the same type.
                out.writeInt(object.subscriptionId);
            }
        });
    }
}

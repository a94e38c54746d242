/*
 * Registers handlers for the two PaymentMethodListItemState fields under their camelCase property
 * names. Each handler can copy its field between instances, set it from a Jackson parser, and read
 * or write it on a Parcel. getObject and newArray supply the instances and arrays these handlers
 * fill.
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
import ru.valvonex.models.screen.state.BankCardState;
import ru.valvonex.models.screen.state.PaymentMethodListItemState;

public final class PaymentMethodListItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(Map arrMap) {

        // The nested BankCardState goes through Copier.copyObject on copy, unlike the boolean,
        // which is simply assigned.
        arrMap.put("cardState", new JacksonJsoner.FieldInfo<PaymentMethodListItemState, BankCardState>() {

            @Override
            public void copyField(PaymentMethodListItemState dest, PaymentMethodListItemState source) {
                dest.cardState = Copier.copyObject(source.cardState, BankCardState.class);
            }

            @Override
            public void parseJsonField(PaymentMethodListItemState object, JsonParser jp, JsonNode node_) throws IOException {
                // node_ is passed along with the parser to readObject for the nested state, while
                // the boolean handler ignores it.
                object.cardState = JacksonJsoner.readObject(jp, node_, BankCardState.class);
            }

            @Override
            public void readFromParcel(PaymentMethodListItemState object, Parcel parcel) {
                object.cardState = Serializer.readObject(parcel, BankCardState.class);
            }

            @Override
            public void writeToParcel(PaymentMethodListItemState object, Parcel parcel) {
                Serializer.writeObject(parcel, object.cardState, BankCardState.class);
            }
        });

        // Sent on the Parcel as byte 1 or 0; on read only 1 gives true, so a stray byte 2 reads as
        // false.
        arrMap.put("isUsedForSubscription", new JacksonJsoner.FieldInfoBoolean<PaymentMethodListItemState>() {

            @Override
            public void copyField(PaymentMethodListItemState dest, PaymentMethodListItemState source) {
                dest.isUsedForSubscription = source.isUsedForSubscription;
            }

            @Override
            public void parseJsonField(PaymentMethodListItemState object, JsonParser jp, JsonNode node_) throws IOException {
                object.isUsedForSubscription = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PaymentMethodListItemState object, Parcel parcel) {
                object.isUsedForSubscription = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(PaymentMethodListItemState object, Parcel parcel) {
                parcel.writeByte((byte) ((object.isUsedForSubscription) ? 1 : 0));
            }
        });

    }

    /**
     * A fixed constant for this map, independent of its two entries.
     */
    @Override
    public int getBaseCount() {
        return 1775028283;
    }

    /**
     * Ignores clazz and always builds a new PaymentMethodListItemState; the cast fails at the
     * caller for any unrelated T.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new PaymentMethodListItemState();
    }

    /**
     * The returned array has the requested length with all elements null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int length) {
        return (T[]) new PaymentMethodListItemState[length];
    }
}

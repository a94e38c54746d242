/*
 * Registers handlers for the four PaymentMethodState fields, keyed by camelCase property name,
 * each able to copy its field, set it from a Jackson parser, and read or write it on a Parcel. The
 * nested BankCardState is deep-copied, the two ints are assigned, and the title string is
 * interned. getObject and newArray give fresh PaymentMethodState instances and arrays.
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
import ru.valvonex.models.screen.state.PaymentMethodState;

public final class PaymentMethodStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(Map arrMap) {

        // Same nested-object handling as the cardState entry for list items: Copier for copy,
        // readObject with node_ for JSON, and Serializer with BankCardState.class for the Parcel.
        arrMap.put("cardState", new JacksonJsoner.FieldInfo<PaymentMethodState, BankCardState>() {

            @Override
            public void copyField(PaymentMethodState dest, PaymentMethodState source) {
                dest.cardState = Copier.copyObject(source.cardState, BankCardState.class);
            }

            @Override
            public void parseJsonField(PaymentMethodState object, JsonParser jp, JsonNode node_) throws IOException {
                object.cardState = JacksonJsoner.readObject(jp, node_, BankCardState.class);
            }

            @Override
            public void readFromParcel(PaymentMethodState object, Parcel parcel) {
                object.cardState = Serializer.readObject(parcel, BankCardState.class);
            }

            @Override
            public void writeToParcel(PaymentMethodState object, Parcel parcel) {
                Serializer.writeObject(parcel, object.cardState, BankCardState.class);
            }
        });

        // A primitive int, so assignment is a full copy; conversion of the JSON token is left to
        // JacksonJsoner.readInt.
        arrMap.put("subscriptionCount", new JacksonJsoner.FieldInfoInt<PaymentMethodState>() {

            @Override
            public void copyField(PaymentMethodState dest, PaymentMethodState source) {
                dest.subscriptionCount = source.subscriptionCount;
            }

            @Override
            public void parseJsonField(PaymentMethodState object, JsonParser jp, JsonNode node_) throws IOException {
                object.subscriptionCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PaymentMethodState object, Parcel parcel) {
                // readInt must pair with writeInt below; switching either to another width would
                // misalign whatever is read from the Parcel next.
                object.subscriptionCount = parcel.readInt();
            }

            @Override
            public void writeToParcel(PaymentMethodState object, Parcel parcel) {
                parcel.writeInt(object.subscriptionCount);
            }
        });

        // subscriptionId is a second int, handled like subscriptionCount, and the two fields are
        // independent of each other.
        arrMap.put("subscriptionId", new JacksonJsoner.FieldInfoInt<PaymentMethodState>() {

            @Override
            public void copyField(PaymentMethodState dest, PaymentMethodState source) {
                dest.subscriptionId = source.subscriptionId;
            }

            @Override
            public void parseJsonField(PaymentMethodState object, JsonParser jp, JsonNode node_) throws IOException {
                object.subscriptionId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PaymentMethodState object, Parcel parcel) {
                object.subscriptionId = parcel.readInt();
            }

            @Override
            public void writeToParcel(PaymentMethodState object, Parcel parcel) {
                parcel.writeInt(object.subscriptionId);
            }
        });

        // The title string follows the shared pattern: reference shared on copy, interned when
        // parsed or read, null kept as null.
        arrMap.put("title", new JacksonJsoner.FieldInfo<PaymentMethodState, String>() {

            @Override
            public void copyField(PaymentMethodState dest, PaymentMethodState source) {
                dest.title = source.title;
            }

            @Override
            public void parseJsonField(PaymentMethodState object, JsonParser jp, JsonNode node_) throws IOException {
                // A JSON null, object or array gives null here and is stored as null; a number
                // such as 7 arrives as the text "7".
                String json = jp.getValueAsString();
                object.title = (json == null) ? null : json.intern();
            }

            @Override
            public void readFromParcel(PaymentMethodState object, Parcel parcel) {
                String s = parcel.readString();
                object.title = (s != null) ? s.intern() : null;
            }

            @Override
            public void writeToParcel(PaymentMethodState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });

    }

    /**
     * A fixed constant for this map, unrelated to the four entries registered in fill.
     */
    @Override
    public int getBaseCount() {
        return 892262290;
    }

    /**
     * clazz is ignored and a new PaymentMethodState is returned on every call.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new PaymentMethodState();
    }

    /**
     * Allocates a PaymentMethodState array of the requested length with null slots; a negative
     * length throws NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int length) {
        return (T[]) new PaymentMethodState[length];
    }
}

/*
 * Describes the single list field of PaymentMethodListState for copying, JSON parsing and Parcel
 * transfer, giving each helper PaymentMethodListItemState.class so it can deal with the elements.
 * getObject and newArray supply fresh states and arrays.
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
import ru.valvonex.models.screen.state.PaymentMethodListItemState;
import ru.valvonex.models.screen.state.PaymentMethodListState;

public final class PaymentMethodListStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public void fill(Map arrMap) {

        arrMap.put("list", new JacksonJsoner.FieldInfo<PaymentMethodListState, PaymentMethodListItemState[]>() {

            @Override
            public void copyField(PaymentMethodListState dest, PaymentMethodListState source) {
                // The array goes through Copier.copyArray with its element class rather than being
                // assigned by reference.
                dest.list = Copier.copyArray(source.list, PaymentMethodListItemState.class);
            }

            @Override
            public void parseJsonField(PaymentMethodListState object, JsonParser jp, JsonNode node_) throws IOException {
                // toArray with a zero-length array only fixes the runtime type and allocates one
                // of the right size, e.g. three parsed items give a length-3 array.
                object.list = JacksonJsoner.readCollection(jp, node_, PaymentMethodListItemState.class).toArray(new PaymentMethodListItemState[0]);
            }

            @Override
            public void readFromParcel(PaymentMethodListState object, Parcel parcel) {
                // Read and write both use Serializer's array methods with the same element class
                // and must change together.
                object.list = Serializer.readArray(parcel, PaymentMethodListItemState.class);
            }

            @Override
            public void writeToParcel(PaymentMethodListState object, Parcel parcel) {
                Serializer.writeArray(parcel, object.list, PaymentMethodListItemState.class);
            }
        });

    }

    @Override
    public int getBaseCount() {
        return -410377133;
    }

    /**
     * clazz is ignored; a new PaymentMethodListState is always returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        return (T) new PaymentMethodListState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int length) {
        return (T[]) new PaymentMethodListState[length];
    }
}

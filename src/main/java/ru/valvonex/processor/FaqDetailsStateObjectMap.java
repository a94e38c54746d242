/*
 * Lets the mapping code create, copy, parse and parcel a FaqDetailsState, which holds an array of
 * FaqDetailState entries and an isLoading flag. The details handler hands array work to
 * Copier.copyArray, JacksonJsoner.readCollection and Serializer, with FaqDetailState.class as the
 * element type. isLoading uses the same one-byte boolean encoding as the other maps.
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
import ru.valvonex.models.screen.state.FaqDetailState;
import ru.valvonex.models.screen.state.FaqDetailsState;

public final class FaqDetailsStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public int getBaseCount() {
        return -2064211772;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Each call returns a new FaqDetailsState; the class argument is not consulted.
        return (T) new FaqDetailsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new FaqDetailsState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fields) {
        // copyField passes the whole array and its element class to Copier.copyArray rather than
        // sharing the array reference.
        fields.put("details", new JacksonJsoner.FieldInfo<FaqDetailsState, FaqDetailState[]>() {
                    @Override
                    public void copyField(FaqDetailsState to, FaqDetailsState from) {
                        to.details = Copier.copyArray(from.details, FaqDetailState.class);
                    }

                    @Override
                    public void parseJsonField(FaqDetailsState object, JsonParser jp, JsonNode ast) throws IOException {
                        // The JSON value is read as a collection and turned into a typed array.
                        // Passing a zero-length FaqDetailState[] makes toArray allocate a new
                        // array of that type and the collection's size, so three parsed entries
                        // yield a FaqDetailState[3] in the collection's iteration order.
                        object.details = JacksonJsoner.readCollection(jp, ast, FaqDetailState.class).toArray(new FaqDetailState[0]);
                    }

                    @Override
                    public void readFromParcel(FaqDetailsState object, Parcel parcel) {
                        // This reads the array from the parcel. It must use the
                        // same element class as the Serializer.writeArray call below.
                        object.details = Serializer.readArray(parcel, FaqDetailState.class);
                    }

                    @Override
                    public void writeToParcel(FaqDetailsState object, Parcel parcel) {
                        Serializer.writeArray(parcel, object.details, FaqDetailState.class);
                    }
                }
        );
        // Boolean handler for isLoading: written as byte 1 or 0, and on reading only a 1 gives
        // true.
        fields.put("isLoading", new JacksonJsoner.FieldInfoBoolean<FaqDetailsState>() {
                    @Override
                    public void copyField(FaqDetailsState to, FaqDetailsState from) {
                        to.isLoading = from.isLoading;
                    }

                    @Override
                    public void parseJsonField(FaqDetailsState object, JsonParser jp, JsonNode ast) throws IOException {
                        object.isLoading = JacksonJsoner.readBoolean(jp);
                    }

                    @Override
                    public void readFromParcel(FaqDetailsState object, Parcel parcel) {
                        object.isLoading = parcel.readByte() == 1;
                    }

                    @Override
                    public void writeToParcel(FaqDetailsState object, Parcel parcel) {
                        parcel.writeByte((byte) (object.isLoading ? 1 : 0));
                    }
                }
        );
    }
}

/*
 * Registers three handlers for HistoryRecyclerState: an array of HistoryItemState under
 * "itemStates", a nested UserlistMotivationState under "motivationState", and the boolean
 * showStub. The array and the nested object are handed to Copier, JacksonJsoner and Serializer
 * with their element or object class. The booleans use the one-byte encoding. Because the keys
 * differ from the Java fields items and motivation, the map keys alone define the JSON names.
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
import ru.valvonex.models.screen.state.HistoryItemState;
import ru.valvonex.models.screen.state.HistoryRecyclerState;
import ru.valvonex.models.screen.state.UserlistMotivationState;

public final class HistoryRecyclerStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new HistoryRecyclerState();
    }

    @Override
    public int getBaseCount() {
        return 2014325514;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new HistoryRecyclerState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map parameters) {

        parameters.put("itemStates", new JacksonJsoner.FieldInfo<HistoryRecyclerState, HistoryItemState[]>() {

            @Override
            public void copyField(HistoryRecyclerState to, HistoryRecyclerState from) {
                // Uses Copier.copyArray with the element class instead of assigning from.items, so
                // to.items receives whatever array copyArray returns.
                to.items = Copier.copyArray(from.items, HistoryItemState.class);
            }

            @Override
            public void parseJsonField(HistoryRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a collection that toArray turns into a HistoryItemState[].
                // Passing a zero-length array lets toArray allocate one of the exact size, so
                // three parsed items give an array of length 3 and an empty collection gives
                // length 0.
                object.items = JacksonJsoner.readCollection(jp, node, HistoryItemState.class).toArray(new HistoryItemState[0]);
            }

            @Override
            public void readFromParcel(HistoryRecyclerState object, Parcel parcel) {
                object.items = Serializer.readArray(parcel, HistoryItemState.class);
            }

            @Override
            public void writeToParcel(HistoryRecyclerState object, Parcel parcel) {
                // readArray and writeArray both take HistoryItemState.class, and the element type
                // must match on both sides for the parcel data to be read back.
                Serializer.writeArray(parcel, object.items, HistoryItemState.class);
            }
        });
        parameters.put("motivationState", new JacksonJsoner.FieldInfo<HistoryRecyclerState, UserlistMotivationState>() {

            @Override
            public void copyField(HistoryRecyclerState to, HistoryRecyclerState from) {
                // The nested motivation state is copied through Copier.copyObject with its class,
                // like the array field above.
                to.motivation = Copier.copyObject(from.motivation, UserlistMotivationState.class);
            }

            @Override
            public void parseJsonField(HistoryRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                object.motivation = JacksonJsoner.readObject(jp, node, UserlistMotivationState.class);
            }

            @Override
            public void readFromParcel(HistoryRecyclerState object, Parcel parcel) {
                object.motivation = Serializer.readObject(parcel, UserlistMotivationState.class);
            }

            @Override
            public void writeToParcel(HistoryRecyclerState object, Parcel parcel) {
                Serializer.writeObject(parcel, object.motivation, UserlistMotivationState.class);
            }
        });
        parameters.put("showStub", new JacksonJsoner.FieldInfoBoolean<HistoryRecyclerState>() {

            @Override
            public void copyField(HistoryRecyclerState to, HistoryRecyclerState from) {
                to.showStub = from.showStub;
            }

            @Override
            public void parseJsonField(HistoryRecyclerState object, JsonParser jp, JsonNode node) throws IOException {
                object.showStub = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(HistoryRecyclerState object, Parcel parcel) {
                // Byte 1 means true, and any other byte, including the 0 written for false, gives
                // false.
                object.showStub = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(HistoryRecyclerState object, Parcel parcel) {
                parcel.writeByte((byte) (object.showStub ? 1 : 0));
            }
        });
    }
}

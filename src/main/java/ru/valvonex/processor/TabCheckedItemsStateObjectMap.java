/*
 * Builds and fills TabCheckedItemsState for the mapping layer. getObject and newArray create
 * instances and arrays, and fill registers one handler per key. Each handler copies, parses from
 * JSON, reads from a Parcel and writes to a Parcel for exactly one field. "countChecked" is bound
 * to the int array checkedPositions, "tabsCheckedPositions" to the IntArray array checkedItems,
 * and "totalCountChecked" to the int checkedCount. No handler reads or writes another handler's
 * field.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.IntArray;
import ru.valvonex.models.screen.state.TabCheckedItemsState;

public final class TabCheckedItemsStateObjectMap extends ObjectMap<String, IFieldInfo> {
    public TabCheckedItemsStateObjectMap() {
        super();
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal, not a value derived from the registered fields, so adding a key
        // in fill leaves it unchanged.
        return -307275733;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(final Class<T> cls) {
        // The cls argument is not read, so every call returns a new TabCheckedItemsState. The
        // unchecked cast only fails where the caller assigns the result to an unrelated type.
        return (T) new TabCheckedItemsState();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(final int length) {
        return (T[]) new TabCheckedItemsState[length];
    }

    @Override
    public void fill(final Map<String, IFieldInfo> m) {

        // The key "countChecked" fills checkedPositions, an int array, not a count. The JSON, copy
        // and parcel paths all move that array.
        m.put("countChecked", new JacksonJsoner.FieldInfo<TabCheckedItemsState, int[]>() {

            @Override
            public void copyField(final TabCheckedItemsState dest, final TabCheckedItemsState source) {
                // Arrays.copyOf gives dest its own array, so later writes to dest.checkedPositions
                // do not reach source. For example, {2, 5} becomes a new {2, 5}, and a null source
                // stays null.
                dest.checkedPositions = source.checkedPositions == null ? null : Arrays.copyOf(source.checkedPositions, source.checkedPositions.length);
            }

            @Override
            public void parseJsonField(final TabCheckedItemsState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.checkedPositions = JacksonJsoner.readIntArray(jp);
            }

            @Override
            public void readFromParcel(TabCheckedItemsState dest, Parcel parcel) {
                // This method reads from the parcel, and writeToParcel below
                // writes to it. Both must use the same int-array encoding.
                dest.checkedPositions = Serializer.readIntArray(parcel);
            }

            @Override
            public void writeToParcel(TabCheckedItemsState source, Parcel parcel) {
                Serializer.writeIntArray(parcel, source.checkedPositions);
            }
        });
        // The key "tabsCheckedPositions" fills checkedItems. Each helper gets IntArray.class as
        // the element type, so keep it the same in all four methods.
        m.put("tabsCheckedPositions", new JacksonJsoner.FieldInfo<TabCheckedItemsState, IntArray[]>() {

            @Override
            public void copyField(final TabCheckedItemsState dest, final TabCheckedItemsState source) {
                dest.checkedItems = Copier.copyArray(source.checkedItems, IntArray.class);
            }

            @Override
            public void parseJsonField(final TabCheckedItemsState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                // toArray with a zero-length IntArray array allocates one sized to the collection.
                // For example, three parsed elements give IntArray[3].
                obj.checkedItems = JacksonJsoner.readCollection(jp, ctxt, IntArray.class).toArray(new IntArray[0]);
            }

            @Override
            public void readFromParcel(TabCheckedItemsState dest, Parcel parcel) {
                dest.checkedItems = Serializer.readArray(parcel, IntArray.class);
            }

            @Override
            public void writeToParcel(TabCheckedItemsState source, Parcel parcel) {
                Serializer.writeArray(parcel, source.checkedItems, IntArray.class);
            }
        });
        // The key "totalCountChecked" fills the int checkedCount. It is stored as given and is not
        // recomputed here from checkedPositions or checkedItems.
        m.put("totalCountChecked", new JacksonJsoner.FieldInfoInt<TabCheckedItemsState>() {

            @Override
            public void copyField(final TabCheckedItemsState dest, final TabCheckedItemsState source) {
                dest.checkedCount = source.checkedCount;
            }

            @Override
            public void parseJsonField(final TabCheckedItemsState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.checkedCount = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TabCheckedItemsState dest, Parcel parcel) {
                // This single readInt pairs with the single writeInt in writeToParcel.
                dest.checkedCount = parcel.readInt();
            }

            @Override
            public void writeToParcel(TabCheckedItemsState source, Parcel parcel) {
                parcel.writeInt(source.checkedCount);
            }
        });
    }
}

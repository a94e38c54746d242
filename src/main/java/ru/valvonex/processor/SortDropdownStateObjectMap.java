/*
 * Creates empty SortDropdownState objects and arrays, and fills a caller-supplied map with five
 * field handlers: two booleans, a String array, an int and a String. "isDropdownShowing" drives
 * isExpanded, "isVisible" drives isEnabled, "selectedPosition" drives selectedIndex and "title"
 * drives selectedItem, while "items" matches its field. Booleans are stored in a Parcel as one
 * byte each, the int as one int, and the array through Serializer's string-array helpers. Each
 * handler's readFromParcel consumes exactly what its writeToParcel produces, which keeps the
 * Parcel aligned from one field to the next.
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
import ru.valvonex.models.screen.state.SortDropdownState;

public final class SortDropdownStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> clazz) {
        // Ignores clazz and returns a fresh SortDropdownState cast to T.
        return (T)new SortDropdownState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Returns a typed array of the given size filled with nulls.
        return (T[])new SortDropdownState[size];
    }

    @Override
    public void fill(Map map) {
             // The key "isDropdownShowing" maps to isExpanded.
             map.put("isDropdownShowing", new JacksonJsoner.FieldInfoBoolean<SortDropdownState>() {

                                @Override
                                public void copyField(SortDropdownState to, SortDropdownState from) {
                                    to.isExpanded = from.isExpanded;
                                }

                                @Override
                                public void parseJsonField(final SortDropdownState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    object.isExpanded = JacksonJsoner.readBoolean(jp);
                                }

                                @Override
                                public void readFromParcel(SortDropdownState object, Parcel out) {
                                    // Only a byte of 1 gives true, so any other stored value reads
                                    // as false.
                                    object.isExpanded = out.readByte() == 1;
                                }

                                @Override
                                public void writeToParcel(SortDropdownState object, Parcel in) {
                                    in.writeByte((byte) (object.isExpanded ? 1 : 0));
                                }
                            });
             // The key "isVisible" maps to isEnabled, not to a field named isVisible.
             map.put("isVisible", new JacksonJsoner.FieldInfoBoolean<SortDropdownState>() {

                                @Override
                                public void copyField(SortDropdownState to, SortDropdownState from) {
                                    to.isEnabled = from.isEnabled;
                                }

                                @Override
                                public void parseJsonField(final SortDropdownState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    object.isEnabled = JacksonJsoner.readBoolean(jp);
                                }

                                @Override
                                public void readFromParcel(SortDropdownState object, Parcel out) {
                                    object.isEnabled = out.readByte() == 1;
                                }

                                @Override
                                public void writeToParcel(SortDropdownState object, Parcel in) {
                                    // Writes 1 for true and 0 for false, the one byte that
                                    // readFromParcel expects.
                                    in.writeByte((byte) (object.isEnabled ? 1 : 0));
                                }
                            });
             // items is a String array, copied, parsed and stored as a whole.
             map.put("items", new JacksonJsoner.FieldInfo<SortDropdownState, java.lang.String[]>() {

                                @Override
                                public void copyField(SortDropdownState to, SortDropdownState from) {
                                    // Copier.copyArray is given String.class as the element type,
                                    // so the target receives its array from Copier instead of
                                    // sharing the source reference directly.
                                    to.items = Copier.copyArray(from.items, String.class);
                                }

                                @Override
                                public void parseJsonField(final SortDropdownState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // Collects the JSON values as Strings and then converts them
                                    // with toArray(new String[0]), which allocates an array of the
                                    // collection's size. For example, ["a","b"] becomes a String[]
                                    // of length 2.
                                    object.items = JacksonJsoner.readCollection(jp, node, String.class)
                                            .toArray(new String[0]);
                                }

                                @Override
                                public void readFromParcel(SortDropdownState object, Parcel out) {
                                    // The read side uses the string-array counterpart of the
                                    // helper that writeToParcel uses.
                                    object.items = Serializer.readStringArray(out);
                                }

                                @Override
                                public void writeToParcel(SortDropdownState object, Parcel in) {
                                    Serializer.writeStringArray(in, object.items);
                                }
                            });
             // The key "selectedPosition" maps to the int field selectedIndex.
             map.put("selectedPosition", new JacksonJsoner.FieldInfoInt<SortDropdownState>() {

                                @Override
                                public void copyField(SortDropdownState to, SortDropdownState from) {
                                    to.selectedIndex = from.selectedIndex;
                                }

                                @Override
                                public void parseJsonField(final SortDropdownState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // Parsed straight into a primitive int; the code keeps no link
                                    // between this index and the length of items.
                                    object.selectedIndex = JacksonJsoner.readInt(jp);
                                }

                                @Override
                                public void readFromParcel(SortDropdownState object, Parcel out) {
                                    // Reads exactly one int, matching writeInt below.
                                    object.selectedIndex = out.readInt();
                                }

                                @Override
                                public void writeToParcel(SortDropdownState object, Parcel in) {
                                    in.writeInt(object.selectedIndex);
                                }
                            });
             // The key "title" maps to selectedItem.
             map.put("title", new JacksonJsoner.FieldInfo<SortDropdownState, String>() {

                                @Override
                                public void copyField(SortDropdownState to, SortDropdownState from) {
                                    to.selectedItem = from.selectedItem;
                                }

                                @Override
                                public void parseJsonField(final SortDropdownState object, final JsonParser jp, final JsonNode node) throws IOException {
                                    // selectedItem stays null when the JSON value is null, an
                                    // object or an array; otherwise it is interned.
                                    object.selectedItem = jp.getValueAsString();
                                    if (object.selectedItem != null) {
                                        object.selectedItem = object.selectedItem.intern();
                                    }
                                }

                                @Override
                                public void readFromParcel(SortDropdownState object, Parcel out) {
                                    // Interns a non-null selectedItem read from the Parcel; a null
                                    // value is left as null.
                                    object.selectedItem = out.readString();
                                    if (object.selectedItem != null) {
                                        object.selectedItem = object.selectedItem.intern();
                                    }
                                }

                                @Override
                                public void writeToParcel(SortDropdownState object, Parcel in) {
                                    in.writeString(object.selectedItem);
                                }
                            });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant on every call; it is not computed from the five handlers.
        return -1541620371;
    }
}

/*
 * Builds and fills TabScreenState for the mapping layer. getObject and newArray create instances
 * and arrays, and fill registers three handlers that each copy, parse from JSON and parcel one
 * field. "id" carries the int tabId, "isActive" carries the boolean isSelected, and "title"
 * carries the String tabTitle. In a parcel the boolean travels as a single byte. Titles read from
 * JSON or a parcel are interned, so equal titles across many states share one String instance.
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
import ru.valvonex.models.screen.state.TabScreenState;

public final class TabScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {
    public TabScreenStateObjectMap() {
        super();
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal, not a value derived from the registered fields.
        return 954547646;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(final Class<T> cls) {
        // cls is not read, so each call returns a new default-constructed TabScreenState.
        return (T) new TabScreenState();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(final int length) {
        // A length of 0 gives an empty array, and a negative length throws
        // NegativeArraySizeException.
        return (T[]) new TabScreenState[length];
    }

    @Override
    public void fill(final Map<String, IFieldInfo> m) {

        m.put("id", new JacksonJsoner.FieldInfoInt<TabScreenState>() {

            @Override
            public void copyField(final TabScreenState dest, final TabScreenState source) {
                dest.tabId = source.tabId;
            }

            @Override
            public void parseJsonField(final TabScreenState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.tabId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TabScreenState dest, Parcel parcel) {
                // This single readInt pairs with the single writeInt in writeToParcel.
                dest.tabId = parcel.readInt();
            }

            @Override
            public void writeToParcel(TabScreenState source, Parcel parcel) {
                parcel.writeInt(source.tabId);
            }
        });
        m.put("isActive", new JacksonJsoner.FieldInfoBoolean<TabScreenState>() {

            @Override
            public void copyField(final TabScreenState dest, final TabScreenState source) {
                dest.isSelected = source.isSelected;
            }

            @Override
            public void parseJsonField(final TabScreenState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                obj.isSelected = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(TabScreenState dest, Parcel parcel) {
                // Only the byte 1 reads as true; writeToParcel writes 1 or 0.
                dest.isSelected = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(TabScreenState source, Parcel parcel) {
                parcel.writeByte((byte) (source.isSelected ? 1 : 0));
            }
        });
        m.put("title", new JacksonJsoner.FieldInfo<TabScreenState, String>() {

            @Override
            public void copyField(final TabScreenState dest, final TabScreenState source) {
                // Only the reference is copied. Strings are immutable, so neither state can change
                // the other's title through it.
                dest.tabTitle = source.tabTitle;
            }

            @Override
            public void parseJsonField(final TabScreenState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                // A JSON null gives null here, which skips the intern step and leaves tabTitle
                // null.
                obj.tabTitle = jp.getValueAsString();
                // intern returns the pooled instance for this text. For example, two tabs titled
                // "Home" end up holding the same String object.
                if (obj.tabTitle != null) obj.tabTitle = obj.tabTitle.intern();
            }

            @Override
            public void readFromParcel(TabScreenState dest, Parcel parcel) {
                dest.tabTitle = parcel.readString();
                // This check guards against a null from readString, since calling intern on null
                // would throw NullPointerException.
                if (dest.tabTitle != null) dest.tabTitle = dest.tabTitle.intern();
            }

            @Override
            public void writeToParcel(TabScreenState source, Parcel parcel) {
                // The write happens here; the matching readString is in readFromParcel.
                parcel.writeString(source.tabTitle);
            }
        });
    }
}

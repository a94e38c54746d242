/*
 * Builds and fills TabsScreenState, the holder of a TabScreenState array, for the mapping layer.
 * getObject and newArray create instances and arrays. fill registers one handler under "tabs". Its
 * copy, JSON parse, parcel read and parcel write each pass TabScreenState.class as the element
 * type to a shared Copier, JacksonJsoner or Serializer helper.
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
import ru.valvonex.models.screen.state.TabScreenState;
import ru.valvonex.models.screen.state.TabsScreenState;

public final class TabsScreenStateObjectMap extends ObjectMap<String, IFieldInfo> {
    public TabsScreenStateObjectMap() {
        super();
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed literal, not a value derived from the registered field.
        return -1723013046;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getObject(final Class<T> cls) {
        // Returns a new default-constructed TabsScreenState whatever cls is.
        return (T) new TabsScreenState();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] newArray(final int length) {
        return (T[]) new TabsScreenState[length];
    }

    @Override
    public void fill(final Map<String, IFieldInfo> m) {

        m.put("tabs", new JacksonJsoner.FieldInfo<TabsScreenState, TabScreenState[]>() {

            @Override
            public void copyField(final TabsScreenState dest, final TabsScreenState source) {
                // The copy goes through Copier with the element class rather than a plain
                // reference assignment. Keep TabScreenState.class here in line with the JSON and
                // parcel paths.
                dest.tabs = Copier.copyArray(source.tabs, TabScreenState.class);
            }

            @Override
            public void parseJsonField(final TabsScreenState obj, final JsonParser jp, final JsonNode ctxt) throws IOException {
                // toArray with a zero-length array allocates one sized to the parsed collection.
                // For example, two parsed tabs give TabScreenState[2].
                obj.tabs = JacksonJsoner.readCollection(jp, ctxt, TabScreenState.class).toArray(new TabScreenState[0]);
            }

            @Override
            public void readFromParcel(TabsScreenState dest, Parcel parcel) {
                // This must mirror Serializer.writeArray in writeToParcel, with the same element
                // class, or the parcel will not read back.
                dest.tabs = Serializer.readArray(parcel, TabScreenState.class);
            }

            @Override
            public void writeToParcel(TabsScreenState source, Parcel parcel) {
                Serializer.writeArray(parcel, source.tabs, TabScreenState.class);
            }
        });
    }
}

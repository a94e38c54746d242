/*
 * Supplies FilterTabsState instances and registers five field handlers, each able to copy one
 * field between two instances, fill it from JSON, and move it in or out of a Parcel. The
 * registered keys differ from the field names: "contentCount" drives selectedIndex, "country"
 * drives title, "filterModels" drives lists, "genre" drives selectedId and "year" drives
 * selectedTitle. A change to a key therefore changes which JSON property feeds which field. The
 * three String handlers intern non-null values. The lists array is handed, together with
 * FiltersListState.class, to Copier, JacksonJsoner and Serializer.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.FilterTabsState;
import ru.valvonex.models.screen.state.FiltersListState;

public final class FilterTabsStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -84730008;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The Class argument is not used; every call returns a new FilterTabsState.
        return (T) new FilterTabsState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new FilterTabsState[size];
    }

    @Override
    public void fill(Map map) {
        // This key sets selectedIndex, not a field named contentCount; FieldInfoInt marks it as an
        // int handler.
        map.put("contentCount", new JacksonJsoner.FieldInfoInt<FilterTabsState>() {
            @Override
            public void copyField(FilterTabsState to, FilterTabsState from) {
                to.selectedIndex = from.selectedIndex;
            }

            @Override
            public void parseJsonField(FilterTabsState object, JsonParser parser, JsonNode node) throws IOException {
                // readInt reads the current token as an int straight into the primitive field.
                object.selectedIndex = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                // Here a parcel read sets the field and writeToParcel writes it, so both sides
                // must move the same single int for a round trip.
                object.selectedIndex = parcel.readInt();
            }

            @Override
            public void writeToParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(object.selectedIndex);
            }
        });
        // This key fills the title field.
        map.put("country", new JacksonJsoner.FieldInfo<FilterTabsState, java.lang.String>() {
            @Override
            public void copyField(FilterTabsState to, FilterTabsState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(FilterTabsState object, JsonParser parser, JsonNode node) throws IOException {
                // getValueAsString can yield null; the null is stored first so the field is
                // cleared, and intern runs only on a real string, since calling it on null would
                // throw.
                String value = parser.getValueAsString();
                object.title = value;
                if (value != null) {
                    object.title = value.intern();
                }
            }

            @Override
            public void readFromParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                // The same null-then-intern pattern as the JSON path, so a null written by
                // writeToParcel reads back as null.
                String value = parcel.readString();
                object.title = value;
                if (value != null) {
                    object.title = value.intern();
                }
            }

            @Override
            public void writeToParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
        // This key fills the lists array of nested FiltersListState objects.
        map.put("filterModels", new JacksonJsoner.FieldInfo<FilterTabsState, ru.valvonex.models.screen.state.FiltersListState[]>() {
            @Override
            public void copyField(FilterTabsState to, FilterTabsState from) {
                to.lists = ru.valvonex.mapping.Copier.copyArray(from.lists, FiltersListState.class);
            }

            @Override
            public void parseJsonField(FilterTabsState object, JsonParser parser, JsonNode node) throws IOException {
                // The parsed collection is turned into a typed array; passing a zero-length
                // FiltersListState array lets toArray allocate one of the right size, for example
                // three parsed items give a length-3 array.
                object.lists = JacksonJsoner.readCollection(parser, node, FiltersListState.class).toArray(new FiltersListState[0]);
            }

            @Override
            public void readFromParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                // The array is rebuilt with FiltersListState.class, the same element class that
                // writeToParcel uses.
                object.lists = ru.valvonex.mapping.Serializer.readArray(parcel, FiltersListState.class);
            }

            @Override
            public void writeToParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeArray(parcel, object.lists, FiltersListState.class);
            }
        });
        // This key fills selectedId; the value is interned when non-null, like the other strings.
        map.put("genre", new JacksonJsoner.FieldInfo<FilterTabsState, java.lang.String>() {
            @Override
            public void copyField(FilterTabsState to, FilterTabsState from) {
                to.selectedId = from.selectedId;
            }

            @Override
            public void parseJsonField(FilterTabsState object, JsonParser parser, JsonNode node) throws IOException {
                String value = parser.getValueAsString();
                object.selectedId = value;
                if (value != null) {
                    object.selectedId = value.intern();
                }
            }

            @Override
            public void readFromParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                String value = parcel.readString();
                object.selectedId = value;
                if (value != null) {
                    object.selectedId = value.intern();
                }
            }

            @Override
            public void writeToParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.selectedId);
            }
        });
        // This key fills selectedTitle.
        map.put("year", new JacksonJsoner.FieldInfo<FilterTabsState, java.lang.String>() {
            @Override
            public void copyField(FilterTabsState to, FilterTabsState from) {
                to.selectedTitle = from.selectedTitle;
            }

            @Override
            public void parseJsonField(FilterTabsState object, JsonParser parser, JsonNode node) throws IOException {
                String value = parser.getValueAsString();
                object.selectedTitle = value;
                if (value != null) {
                    object.selectedTitle = value.intern();
                }
            }

            @Override
            public void readFromParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                String value = parcel.readString();
                object.selectedTitle = value;
                if (value != null) {
                    object.selectedTitle = value.intern();
                }
            }

            @Override
            public void writeToParcel(FilterTabsState object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(object.selectedTitle);
            }
        });
    }
}

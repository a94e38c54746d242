/*
 * Registers the field handlers for FiltersListState: "contentCount" sets the int selectedIndex,
 * "filterModel" sets the nested FilterModel model, and "tabType" sets the FilterType enum type.
 * getObject and newArray create instances and arrays of that type. The int moves as a raw int, the
 * nested object goes through the shared helpers with FilterModel.class, and the enum is resolved
 * from its JSON string by lookupEnumToken and parcelled with Serializer's enum methods.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.filter.FilterType;
import ru.valvonex.models.screen.FilterModel;
import ru.valvonex.models.screen.state.FiltersListState;

public final class FiltersListStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 1676844988;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored; each call returns a new FiltersListState.
        return (T) new FiltersListState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new FiltersListState[size];
    }

    @Override
    public void fill(Map map) {
        // Keyed "contentCount" but copies, parses and parcels selectedIndex.
        map.put("contentCount", new JacksonJsoner.FieldInfoInt<FiltersListState>() {
            @Override
            public void copyField(FiltersListState to, FiltersListState from) {
                to.selectedIndex = from.selectedIndex;
            }

            @Override
            public void parseJsonField(FiltersListState object, JsonParser parser, JsonNode node) throws IOException {
                // JacksonJsoner.readInt turns the current token into the int stored in
                // selectedIndex.
                object.selectedIndex = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(FiltersListState object, ru.valvonex.mapping.Parcel parcel) {
                // The parcel carries selectedIndex as a plain int, paired with writeInt in
                // writeToParcel.
                object.selectedIndex = parcel.readInt();
            }

            @Override
            public void writeToParcel(FiltersListState object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(object.selectedIndex);
            }
        });
        // This handler covers the nested model object; every operation passes FilterModel.class to
        // the helper it calls.
        map.put("filterModel", new JacksonJsoner.FieldInfo<FiltersListState, ru.valvonex.models.screen.FilterModel>() {
            @Override
            public void copyField(FiltersListState to, FiltersListState from) {
                to.model = ru.valvonex.mapping.Copier.copyObject(from.model, FilterModel.class);
            }

            @Override
            public void parseJsonField(FiltersListState object, JsonParser parser, JsonNode node) throws IOException {
                object.model = JacksonJsoner.readObject(parser, node, FilterModel.class);
            }

            @Override
            public void readFromParcel(FiltersListState object, ru.valvonex.mapping.Parcel parcel) {
                object.model = ru.valvonex.mapping.Serializer.readObject(parcel, FilterModel.class);
            }

            @Override
            public void writeToParcel(FiltersListState object, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, object.model, FilterModel.class);
            }
        });
        map.put("tabType", new JacksonJsoner.FieldInfo<FiltersListState, ru.valvonex.models.filter.FilterType>() {
            @Override
            public void copyField(FiltersListState to, FiltersListState from) {
                // Assigning the reference is enough here because enum constants are shared
                // singletons.
                to.type = from.type;
            }

            @Override
            public void parseJsonField(FiltersListState object, JsonParser parser, JsonNode node) throws IOException {
                // The JSON value is read as a string and mapped to a FilterType constant by
                // lookupEnumToken.
                object.type = JacksonJsoner.lookupEnumToken(parser.getValueAsString(), FilterType.class);
            }

            @Override
            public void readFromParcel(FiltersListState object, ru.valvonex.mapping.Parcel parcel) {
                // Must stay paired with Serializer.writeEnum in writeToParcel so the enum is read
                // back in the form it was written.
                object.type = ru.valvonex.mapping.Serializer.readEnum(parcel, FilterType.class);
            }

            @Override
            public void writeToParcel(FiltersListState object, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeEnum(parcel, object.type);
            }
        });
    }
}

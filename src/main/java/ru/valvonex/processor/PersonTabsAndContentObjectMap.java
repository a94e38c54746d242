/*
 * Registers handlers for the three keys of PersonTabsAndContent: a page position, a loading flag
 * and an array of PersonTabState tabs. Every handler copies its field, parses it from JSON, and
 * reads or writes it on a Parcel. The tab array's element type, PersonTabState, is the type that
 * PersonTabStateObjectMap builds. getObject and newArray create the container and its arrays.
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
import ru.valvonex.models.screen.state.PersonTabState;
import ru.valvonex.models.screen.state.PersonTabsAndContent;

public final class PersonTabsAndContentObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returns a new PersonTabsAndContent whatever clazz is asked for.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new PersonTabsAndContent();
    }

    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new PersonTabsAndContent[i];
    }

    /**
     * Fixed constant; this class never reads it.
     */
    @Override
    public int getBaseCount() {
        return -1228322606;
    }

    @Override
    public void fill(Map _objectMap) {
        // currentPagePos is a primitive int read with JacksonJsoner.readInt; nothing here checks
        // that it falls inside the bounds of tabsContent.
        _objectMap.put("currentPagePos", new JacksonJsoner.FieldInfoInt<PersonTabsAndContent>() {
            @Override
            public void copyField(PersonTabsAndContent dst, PersonTabsAndContent src) {
                dst.currentPagePos = src.currentPagePos;
            }

            @Override
            public void parseJsonField(PersonTabsAndContent object, JsonParser jp, JsonNode node) throws IOException {
                object.currentPagePos = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PersonTabsAndContent object, Parcel in) {
                object.currentPagePos = in.readInt();
            }

            @Override
            public void writeToParcel(PersonTabsAndContent object, Parcel out) {
                out.writeInt(object.currentPagePos);
            }
        });
        _objectMap.put("isLoading", new JacksonJsoner.FieldInfoBoolean<PersonTabsAndContent>() {
            @Override
            public void copyField(PersonTabsAndContent dst, PersonTabsAndContent src) {
                dst.isLoading = src.isLoading;
            }

            @Override
            public void parseJsonField(PersonTabsAndContent object, JsonParser jp, JsonNode node) throws IOException {
                object.isLoading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(PersonTabsAndContent object, Parcel in) {
                // Decodes the flag written below: 1 means true and every other byte means false.
                object.isLoading = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(PersonTabsAndContent object, Parcel out) {
                out.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
            }
        });
        _objectMap.put("tabsContent", new JacksonJsoner.FieldInfo<PersonTabsAndContent, PersonTabState[]>() {
            @Override
            public void copyField(PersonTabsAndContent dst, PersonTabsAndContent src) {
                // copyField hands the array to Copier.copyArray with PersonTabState.class instead
                // of assigning src.tabsContent.
                dst.tabsContent = Copier.copyArray(src.tabsContent, PersonTabState.class);
            }

            @Override
            public void parseJsonField(PersonTabsAndContent object, JsonParser jp, JsonNode node) throws IOException {
                // Parsed tabs become a PersonTabState array sized to the collection; an empty
                // collection yields a zero-length array.
                object.tabsContent = JacksonJsoner.readCollection(jp, node, PersonTabState.class).toArray(new PersonTabState[0]);
            }

            @Override
            public void readFromParcel(PersonTabsAndContent object, Parcel in) {
                // Read and write both pass PersonTabState.class, so the Parcel encoding of the
                // array stays symmetric.
                object.tabsContent = Serializer.readArray(in, PersonTabState.class);
            }

            @Override
            public void writeToParcel(PersonTabsAndContent object, Parcel out) {
                Serializer.writeArray(out, object.tabsContent, PersonTabState.class);
            }
        });
    }
}

/*
 * Builds and fills CollectionBranding, whose fields are an array of Branding objects and an int
 * id, through per-field accessors registered by fill. Copier, JacksonJsoner and Serializer each
 * receive Branding.class as the element type, so the array handling here stays the same whatever
 * Branding contains.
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
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.CollectionBranding;

public final class CollectionBrandingObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> genericClass) {
        return (T) new CollectionBranding();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new CollectionBranding[size];
    }

    @Override
    public int getBaseCount() {
        return -1362258954;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map fieldInfoMap) {
        // The map key is "branding" while the field it fills is brandings, so lookups by key use
        // the singular name.
        fieldInfoMap.put("branding", new JacksonJsoner.FieldInfo<CollectionBranding, Branding[]>() {

            @Override
            public void copyField(CollectionBranding item, CollectionBranding source) {
                item.brandings = Copier.copyArray(source.brandings, Branding.class);
            }

            @Override
            public void parseJsonField(CollectionBranding item, JsonParser parser, JsonNode node) throws IOException {
                // toArray with a zero-length Branding array makes the collection allocate a new
                // array of the right type and size; for example, three parsed entries give a
                // Branding[3].
                item.brandings = JacksonJsoner.readCollection(parser, node, Branding.class).toArray(new Branding[0]);
            }

            @Override
            public void readFromParcel(CollectionBranding item, Parcel parcel) {
                item.brandings = Serializer.readArray(parcel, Branding.class);
            }

            @Override
            public void writeToParcel(CollectionBranding item, Parcel parcel) {
                // writeArray takes Branding.class just as readArray does, so both sides name the
                // same element type.
                Serializer.writeArray(parcel, item.brandings, Branding.class);
            }
        });
        // id is handled as a plain int in every direction: assignment, readInt, and a full int in
        // the Parcel.
        fieldInfoMap.put("id", new JacksonJsoner.FieldInfoInt<CollectionBranding>() {

            @Override
            public void copyField(CollectionBranding item, CollectionBranding source) {
                item.id = source.id;
            }

            @Override
            public void parseJsonField(CollectionBranding item, JsonParser parser, JsonNode node) throws IOException {
                item.id = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(CollectionBranding item, Parcel parcel) {
                item.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(CollectionBranding item, Parcel parcel) {
                parcel.writeInt(item.id);
            }
        });
    }
}

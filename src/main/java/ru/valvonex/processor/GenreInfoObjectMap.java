/*
 * Creates GenreInfo objects and registers four handlers: "branding" for the Branding array,
 * "brandingForUse" for the single selectedBranding, "id" for the int genreInfoId, and "title" for
 * the title string. Array and nested object fields go through Copier, JacksonJsoner and Serializer
 * with Branding.class. The int moves as a raw int. The string is interned after reading when it is
 * non-null. The keys "brandingForUse" and "id" differ from their fields, so a change to a key
 * changes which JSON property fills which field.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.GenreInfo;

public final class GenreInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -102426876;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // The Class argument is not used; every call returns a new GenreInfo.
        return (T) new GenreInfo();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        return (T[]) new GenreInfo[size];
    }

    @Override
    public void fill(Map map) {
        // Handles the whole Branding array; selectedBranding, registered next, is a separate
        // single value with its own handler.
        map.put("branding", new JacksonJsoner.FieldInfo<GenreInfo, Branding[]>() {
            @Override
            public void copyField(GenreInfo to, GenreInfo from) {
                to.branding = ru.valvonex.mapping.Copier.copyArray(from.branding, Branding.class);
            }

            @Override
            public void parseJsonField(GenreInfo object, JsonParser parser, JsonNode node) throws IOException {
                // The parsed collection becomes a Branding array; the zero-length argument gives
                // toArray the element type, so three parsed entries produce an array of length
                // three.
                object.branding = JacksonJsoner.readCollection(parser, node, Branding.class).toArray(new Branding[0]);
            }

            @Override
            public void readFromParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                // Reads with Branding.class, the same element class that writeToParcel writes
                // with.
                object.branding = ru.valvonex.mapping.Serializer.readArray(parcel, Branding.class);
            }

            @Override
            public void writeToParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeArray(parcel, object.branding, Branding.class);
            }
        });
        // This key fills selectedBranding, one Branding object read and written with the same
        // class as the array entries.
        map.put("brandingForUse", new JacksonJsoner.FieldInfo<GenreInfo, ru.valvonex.models.content.Branding>() {
            @Override
            public void copyField(GenreInfo to, GenreInfo from) {
                // The copy is made by Copier.copyObject with Branding.class, not by assigning the
                // reference.
                to.selectedBranding = ru.valvonex.mapping.Copier.copyObject(from.selectedBranding, Branding.class);
            }

            @Override
            public void parseJsonField(GenreInfo object, JsonParser parser, JsonNode node) throws IOException {
                object.selectedBranding = JacksonJsoner.readObject(parser, node, Branding.class);
            }

            @Override
            public void readFromParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                // This read must use the same class as the writeObject call in writeToParcel
                // below.
                object.selectedBranding = ru.valvonex.mapping.Serializer.readObject(parcel, Branding.class);
            }

            @Override
            public void writeToParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                ru.valvonex.mapping.Serializer.writeObject(parcel, object.selectedBranding, Branding.class);
            }
        });
        // The JSON key "id" fills genreInfoId.
        map.put("id", new JacksonJsoner.FieldInfoInt<GenreInfo>() {
            @Override
            public void copyField(GenreInfo to, GenreInfo from) {
                to.genreInfoId = from.genreInfoId;
            }

            @Override
            public void parseJsonField(GenreInfo object, JsonParser parser, JsonNode node) throws IOException {
                // readInt takes the current JSON token as the int id.
                object.genreInfoId = JacksonJsoner.readInt(parser);
            }

            @Override
            public void readFromParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                // The id travels as a plain int, paired with writeInt in writeToParcel.
                object.genreInfoId = parcel.readInt();
            }

            @Override
            public void writeToParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(object.genreInfoId);
            }
        });
        // The title handler stores null unchanged and interns any non-null value, in both the JSON
        // and Parcel reads.
        map.put("title", new JacksonJsoner.FieldInfo<GenreInfo, java.lang.String>() {
            @Override
            public void copyField(GenreInfo to, GenreInfo from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(GenreInfo object, JsonParser parser, JsonNode node) throws IOException {
                // The raw value is assigned first so a null clears the field; intern runs only on
                // a non-null value, since calling it on null would throw.
                String value = parser.getValueAsString();
                object.title = value;
                if (value != null) {
                    object.title = value.intern();
                }
            }

            @Override
            public void readFromParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                // Same pattern as the JSON read, so a title written by writeToParcel reads back
                // interned, and a null reads back as null.
                String value = parcel.readString();
                object.title = value;
                if (value != null) {
                    object.title = value.intern();
                }
            }

            @Override
            public void writeToParcel(GenreInfo object, ru.valvonex.mapping.Parcel parcel) {
                // writeString emits the title as it stands, null included, and readFromParcel
                // above accepts that null.
                parcel.writeString(object.title);
            }
        });
    }
}

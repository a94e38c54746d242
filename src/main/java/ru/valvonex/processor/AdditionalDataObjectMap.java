/*
 * Describes, field by field, how an AdditionalData is filled from JSON, written to and read back
 * from a Parcel, and copied between instances. getObject and newArray supply new instances and
 * arrays, and fill registers one anonymous JacksonJsoner handler per JSON key. The four methods of
 * each handler touch one field only. Ints are assigned, strings are interned, and the MediaFile
 * and PixelAudit arrays go through the typed array helpers of Copier, JacksonJsoner and
 * Serializer.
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
import ru.valvonex.models.AdditionalData;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.files.MediaFile;

/**
 * Several registered keys differ from the Java field names: pixelaudit fills pixelAudits and
 * watchid fills watchId, so the keys must follow the JSON spelling.
 */
public final class AdditionalDataObjectMap extends ObjectMap<String, IFieldInfo>{
    /**
     * Returns a fixed constant that depends on no state or argument.
     */
    @Override
    public final int getBaseCount() {
        return 1173658066;
    }

    /**
     * The clazz argument is ignored; each call returns a new default-constructed AdditionalData,
     * cast unchecked to T.
     */
    @Override
    public final <T> T getObject(final Class<T> clazz) {
        return (T) new AdditionalData();
    }

    /**
     * Returns an AdditionalData array of the given length with all slots null; a negative size
     * throws NegativeArraySizeException.
     */
    @Override
    public final <T> T[] newArray(final int size) {
        return (T[]) new AdditionalData[size];
    }

    /**
     * Puts seven handlers into the map; a key already present is replaced by the handler put here.
     */
    @Override
    public final void fill(final Map map) {
        map.put("data_type", new JacksonJsoner.FieldInfo<AdditionalData, String>() {
            @Override
            public final void copyField(final AdditionalData data, final AdditionalData data2) {
                data.dataType = data2.dataType;
            }

            @Override
            public final void parseJsonField(final AdditionalData data, final JsonParser jp, final JsonNode node) throws IOException {
                // A JSON null gives a null string, which the check below leaves as null rather
                // than calling intern on it.
                final String fieldValue = jp.getValueAsString();
                data.dataType = fieldValue;
                if (fieldValue != null) {
                    // Interning lets every equal data_type value across parsed objects share one
                    // String instance.
                    data.dataType = data.dataType.intern();
                }
            }

            @Override
            public final void readFromParcel(final AdditionalData data, final Parcel parcel) {
                data.dataType = parcel.readString();
                if (data.dataType != null) {
                    data.dataType = data.dataType.intern();
                }
            }

            @Override
            public final void writeToParcel(final AdditionalData data, final Parcel parcel) {
                parcel.writeString(data.dataType);
            }
        });
        // duration is a plain int on every path, read with readInt and written with writeInt, with
        // no unit conversion or range check.
        map.put("duration", new JacksonJsoner.FieldInfoInt<AdditionalData>() {
            @Override
            public final void copyField(final AdditionalData data, final AdditionalData data2) {
                data.duration = data2.duration;
            }

            @Override
            public final void parseJsonField(final AdditionalData data, final JsonParser jp, final JsonNode node) throws IOException {
                data.duration = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final AdditionalData data, final Parcel parcel) {
                data.duration = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final AdditionalData data, final Parcel parcel) {
                parcel.writeInt(data.duration);
            }
        });
        // files is an array of MediaFile, so copy, parse and parcel all go through the array
        // helpers with MediaFile.class.
        map.put("files", new JacksonJsoner.FieldInfo<AdditionalData, MediaFile[]>() {
            @Override
            public final void copyField(final AdditionalData data, final AdditionalData data2) {
                // Handed to Copier.copyArray with the element class instead of being assigned,
                // unlike the scalar fields.
                data.files = Copier.copyArray(data2.files, MediaFile.class);
            }

            @Override
            public final void parseJsonField(final AdditionalData data, final JsonParser jp, final JsonNode node) throws IOException {
                // toArray with an empty MediaFile array sizes the result from the parsed
                // collection, so two parsed files give an array of length 2.
                data.files = JacksonJsoner.readCollection(jp, node, MediaFile.class).toArray(new MediaFile[0]);
            }

            @Override
            public final void readFromParcel(final AdditionalData data, final Parcel parcel) {
                // Must read back exactly the layout Serializer.writeArray produces below; changing
                // one side means changing the other.
                data.files = Serializer.readArray(parcel, MediaFile.class);
            }

            @Override
            public final void writeToParcel(final AdditionalData data, final Parcel parcel) {
                Serializer.writeArray(parcel, data.files, MediaFile.class);
            }
        });
        // id follows the same int pattern as duration.
        map.put("id", new JacksonJsoner.FieldInfoInt<AdditionalData>() {
            @Override
            public final void copyField(final AdditionalData data, final AdditionalData data2) {
                data.id = data2.id;
            }

            @Override
            public final void parseJsonField(final AdditionalData data, final JsonParser jp, final JsonNode node) throws IOException {
                data.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final AdditionalData data, final Parcel parcel) {
                data.id = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final AdditionalData data, final Parcel parcel) {
                parcel.writeInt(data.id);
            }
        });
        // The JSON key pixelaudit fills the pixelAudits array, handled with the same array helpers
        // as files.
        map.put("pixelaudit", new JacksonJsoner.FieldInfo<AdditionalData, PixelAudit[]>() {
            @Override
            public final void copyField(final AdditionalData data, final AdditionalData data2) {
                data.pixelAudits = Copier.copyArray(data2.pixelAudits, PixelAudit.class);
            }

            @Override
            public final void parseJsonField(final AdditionalData data, final JsonParser jp, final JsonNode node) throws IOException {
                // Parses the pixelaudit JSON value into a PixelAudit collection and turns it into
                // an array sized by that collection.
                data.pixelAudits = JacksonJsoner.readCollection(jp, node, PixelAudit.class).toArray(new PixelAudit[0]);
            }

            @Override
            public final void readFromParcel(final AdditionalData data, final Parcel parcel) {
                data.pixelAudits = Serializer.readArray(parcel, PixelAudit.class);
            }

            @Override
            public final void writeToParcel(final AdditionalData data, final Parcel parcel) {
                Serializer.writeArray(parcel, data.pixelAudits, PixelAudit.class);
            }
        });
        // title is read, null-checked and interned like data_type.
        map.put("title", new JacksonJsoner.FieldInfo<AdditionalData, String>() {
            @Override
            public final void copyField(final AdditionalData data, final AdditionalData data2) {
                data.title = data2.title;
            }

            @Override
            public final void parseJsonField(final AdditionalData data, final JsonParser jp, final JsonNode node) throws IOException {
                final String fieldValue = jp.getValueAsString();
                data.title = fieldValue;
                if (fieldValue != null) {
                    data.title = data.title.intern();
                }
            }

            @Override
            public final void readFromParcel(final AdditionalData data, final Parcel parcel) {
                data.title = parcel.readString();
                if (data.title != null) {
                    data.title = data.title.intern();
                }
            }

            @Override
            public final void writeToParcel(final AdditionalData data, final Parcel parcel) {
                parcel.writeString(data.title);
            }
        });
        // The JSON key watchid fills watchId; it stays a string and is interned like the other
        // text fields.
        map.put("watchid", new JacksonJsoner.FieldInfo<AdditionalData, String>() {
            @Override
            public final void copyField(final AdditionalData data, final AdditionalData data2) {
                data.watchId = data2.watchId;
            }

            @Override
            public final void parseJsonField(final AdditionalData data, final JsonParser jp, final JsonNode node) throws IOException {
                final String fieldValue = jp.getValueAsString();
                data.watchId = fieldValue;
                if (fieldValue != null) {
                    data.watchId = data.watchId.intern();
                }
            }

            @Override
            public final void readFromParcel(final AdditionalData data, final Parcel parcel) {
                // Interning on the parcel path too means a watchId restored from a parcel shares
                // the pooled instance with the same value parsed from JSON.
                data.watchId = parcel.readString();
                if (data.watchId != null) {
                    data.watchId = data.watchId.intern();
                }
            }

            @Override
            public final void writeToParcel(final AdditionalData data, final Parcel parcel) {
                parcel.writeString(data.watchId);
            }
        });
    }
}

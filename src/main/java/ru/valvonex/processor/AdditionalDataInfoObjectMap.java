/*
 * Describes, field by field, how an AdditionalDataInfo is filled from JSON, written to and read
 * back from a Parcel, and copied from one instance to another. getObject and newArray give the
 * mapping framework fresh instances and arrays, and fill registers one handler per JSON key in the
 * map it is given. Each handler is an anonymous JacksonJsoner field-info subclass whose four
 * methods all work on the same single field. Ints are assigned directly, strings are interned
 * after reading, and booleans go through the parcel as one byte. The array and nested-object
 * fields are passed, with their class, to the Copier, JacksonJsoner and Serializer helpers.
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
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.promo.PromoImage;

/**
 * The keys registered in fill are the JSON names, which differ from the Java field names (is_paid
 * fills isPaid), so a renamed key no longer matches its JSON field.
 */
public final class AdditionalDataInfoObjectMap extends ObjectMap<String, IFieldInfo>{
    /**
     * Returns a fixed constant that depends on no field or argument.
     */
    @Override
    public final int getBaseCount() {
        return -827269797;
    }

    /**
     * The clazz argument is never consulted: every call returns a new default-constructed
     * AdditionalDataInfo, cast unchecked to T.
     */
    @Override
    public final <T> T getObject(final Class<T> clazz) {
        return (T) new AdditionalDataInfo();
    }

    /**
     * Allocates an AdditionalDataInfo array of the requested length with every slot null, so size
     * 3 gives three nulls; a negative size throws NegativeArraySizeException.
     */
    @Override
    public final <T> T[] newArray(final int size) {
        return (T[]) new AdditionalDataInfo[size];
    }

    /**
     * Puts nine handlers, one per handled field; putting a key that is already in the map replaces
     * its earlier handler.
     */
    @Override
    public final void fill(final Map map) {
        // An int on both paths: JacksonJsoner.readInt for JSON, and a plain int for the parcel, so
        // parcel.readInt here must stay paired with writeInt below.
        map.put("additional_data_id", new JacksonJsoner.FieldInfoInt<AdditionalDataInfo>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.additionalDataId = data2.additionalDataId;
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                data.additionalDataId = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                data.additionalDataId = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                parcel.writeInt(data.additionalDataId);
            }
        });
        map.put("data_type", new JacksonJsoner.FieldInfo<AdditionalDataInfo, String>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.dataType = data2.dataType;
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                // getValueAsString yields null for a JSON null, and the check below keeps intern
                // from being called on null, which would throw NullPointerException.
                final String fieldValue = jp.getValueAsString();
                data.dataType = fieldValue;
                if (fieldValue != null) {
                    // Interning makes equal strings share one instance, so a data_type value
                    // repeated across many parsed objects is kept once.
                    data.dataType = data.dataType.intern();
                }
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                data.dataType = parcel.readString();
                // The parcel path interns as well, so a value read back from a parcel shares the
                // pooled instance with the same value parsed from JSON.
                if (data.dataType != null) {
                    data.dataType = data.dataType.intern();
                }
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                parcel.writeString(data.dataType);
            }
        });
        // date_insert is kept as raw text, not parsed into a date, and follows the same read,
        // null-check and intern steps as data_type.
        map.put("date_insert", new JacksonJsoner.FieldInfo<AdditionalDataInfo, String>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.dateInsert = data2.dateInsert;
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                final String fieldValue = jp.getValueAsString();
                data.dateInsert = fieldValue;
                if (fieldValue != null) {
                    data.dateInsert = data.dateInsert.intern();
                }
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                data.dateInsert = parcel.readString();
                if (data.dateInsert != null) {
                    data.dateInsert = data.dateInsert.intern();
                }
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                parcel.writeString(data.dateInsert);
            }
        });
        // is_paid is read from JSON with readBoolean into the isPaid field.
        map.put("is_paid", new JacksonJsoner.FieldInfoBoolean<AdditionalDataInfo>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.isPaid = data2.isPaid;
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                data.isPaid = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                // Only a byte equal to 1 reads back as true; 0 and any other byte give false.
                data.isPaid = (parcel.readByte() == 1);
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                // Writes true as 1 and false as 0, the single byte that readFromParcel compares
                // against 1.
                parcel.writeByte((byte) (data.isPaid ? 1 : 0));
            }
        });
        map.put("localizations", new JacksonJsoner.FieldInfo<AdditionalDataInfo, DescriptorLocalization[]>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                // The array goes to Copier.copyArray with its element class instead of the plain
                // assignment used for the int and string fields.
                data.localizations = Copier.copyArray(data2.localizations, DescriptorLocalization.class);
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                // toArray with a zero-length array lets the collection allocate a
                // DescriptorLocalization array of its own size, so three parsed localizations
                // become an array of length 3 and an empty collection an empty array.
                data.localizations = JacksonJsoner.readCollection(jp, node, DescriptorLocalization.class).toArray(new DescriptorLocalization[0]);
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                // Serializer.readArray receives the element class so it can rebuild typed
                // elements; it has to read back the layout that Serializer.writeArray below
                // produces.
                data.localizations = Serializer.readArray(parcel, DescriptorLocalization.class);
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                Serializer.writeArray(parcel, data.localizations, DescriptorLocalization.class);
            }
        });
        // preview holds one nested PromoImage, so it uses the single-object helpers (copyObject,
        // readObject, writeObject) with PromoImage.class instead of the array ones.
        map.put("preview", new JacksonJsoner.FieldInfo<AdditionalDataInfo, PromoImage>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.preview = Copier.copyObject(data2.preview, PromoImage.class);
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                // The parser and the current node go to readObject together with the target class,
                // which builds the nested PromoImage.
                data.preview = JacksonJsoner.readObject(jp, node, PromoImage.class);
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                data.preview = Serializer.readObject(parcel, PromoImage.class);
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                Serializer.writeObject(parcel, data.preview, PromoImage.class);
            }
        });
        // priority takes the same int path as additional_data_id; values are stored as read, with
        // no range check.
        map.put("priority", new JacksonJsoner.FieldInfoInt<AdditionalDataInfo>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.priority = data2.priority;
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                data.priority = JacksonJsoner.readInt(jp);
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                data.priority = parcel.readInt();
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                parcel.writeInt(data.priority);
            }
        });
        // title follows the same read, null-check and intern steps as data_type.
        map.put("title", new JacksonJsoner.FieldInfo<AdditionalDataInfo, String>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.title = data2.title;
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                final String fieldValue = jp.getValueAsString();
                data.title = fieldValue;
                if (fieldValue != null) {
                    data.title = data.title.intern();
                }
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                data.title = parcel.readString();
                if (data.title != null) {
                    data.title = data.title.intern();
                }
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                parcel.writeString(data.title);
            }
        });
        // use_for_background uses the same one-byte parcel encoding as is_paid.
        map.put("use_for_background", new JacksonJsoner.FieldInfoBoolean<AdditionalDataInfo>() {
            @Override
            public final void copyField(final AdditionalDataInfo data, final AdditionalDataInfo data2) {
                data.useForBackground = data2.useForBackground;
            }

            @Override
            public final void parseJsonField(final AdditionalDataInfo data, final JsonParser jp, final JsonNode node) throws IOException {
                data.useForBackground = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public final void readFromParcel(final AdditionalDataInfo data, final Parcel parcel) {
                // As for is_paid, any byte other than 1 reads as false.
                data.useForBackground = (parcel.readByte() == 1);
            }

            @Override
            public final void writeToParcel(final AdditionalDataInfo data, final Parcel parcel) {
                parcel.writeByte((byte) (data.useForBackground ? 1 : 0));
            }
        });
    }
}

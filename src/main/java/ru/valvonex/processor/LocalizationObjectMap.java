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
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;

/**
 * Maps seven Localization fields by their JSON names: two ints, one boolean, three interned
 * strings and a MediaFile array.
 */
public final class LocalizationObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        return (T) new Localization();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new Localization[size];
    }

    @Override
    public void fill(Map map) {
        // Each entry pairs a parcel read (writeToParcel) with a parcel write (readFromParcel).
        // Both must use the same encoding for the field, here readInt with writeInt.
        map.put("credits_begin_time", new JacksonJsoner.FieldInfoInt<Localization>() {
            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                object.g = parcel.readInt();
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.g = src.g;
            }

            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                // Changing this write without the matching readInt above breaks the round trip.
                parcel.writeInt(object.g);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.g = JacksonJsoner.readInt(jp);
            }
        });
        map.put("files", new JacksonJsoner.FieldInfo<Localization, MediaFile[]>() {
            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                // The element class is passed explicitly because Java erases generic element types
                // at runtime.
                object.b = Serializer.readArray(parcel, MediaFile.class);
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                // Unlike the int and string fields, the array is not assigned by reference. It
                // goes to Copier.copyArray with its element type.
                dest.b = Copier.copyArray(src.b, MediaFile.class);
            }

            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                Serializer.writeArray(parcel, object.b, MediaFile.class);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // Each element is parsed as a MediaFile. toArray with an empty array returns a
                // MediaFile[] sized to the result.
                object.b = JacksonJsoner.readCollection(jp, pojoNode, MediaFile.class).toArray(new MediaFile[0]);
            }
        });
        map.put("forced_subs_id", new JacksonJsoner.FieldInfoInt<Localization>() {
            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                object.c = parcel.readInt();
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.c = src.c;
            }

            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                parcel.writeInt(object.c);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.c = JacksonJsoner.readInt(jp);
            }
        });
        map.put("isUnavailable", new JacksonJsoner.FieldInfoBoolean<Localization>() {
            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                // Only byte 1 reads as true, so a corrupted or mismatched byte yields false rather
                // than an error.
                object.h = parcel.readByte() == 1;
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.h = src.h;
            }

            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                // One byte per flag, 1 for true and 0 for false, so the read side gets the value
                // back unchanged.
                parcel.writeByte((byte) (object.h ? 1 : 0));
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.h = JacksonJsoner.readBoolean(jp);
            }
        });
        map.put("lang", new JacksonJsoner.FieldInfo<Localization, String>() {
            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                object.d = parcel.readString();
                if (object.d != null) {
                    // Interning makes equal values share one String instance. The null check
                    // avoids a NullPointerException from intern.
                    object.d = object.d.intern();
                }
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                // Strings are immutable, so sharing the reference is enough for a copy.
                dest.d = src.d;
            }

            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                parcel.writeString(object.d);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // getValueAsString yields null for a JSON null and for an object or array, and
                // text for other scalars such as numbers. That is why the null check is needed.
                object.d = jp.getValueAsString();
                if (object.d != null) {
                    object.d = object.d.intern();
                }
            }
        });
        map.put("lang_short_name", new JacksonJsoner.FieldInfo<Localization, String>() {
            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                object.e = parcel.readString();
                if (object.e != null) {
                    object.e = object.e.intern();
                }
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.e = src.e;
            }

            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                parcel.writeString(object.e);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.e = jp.getValueAsString();
                if (object.e != null) {
                    object.e = object.e.intern();
                }
            }
        });
        map.put("localization_title", new JacksonJsoner.FieldInfo<Localization, String>() {
            @Override
            public void writeToParcel(Localization object, Parcel parcel) {
                object.f = parcel.readString();
                if (object.f != null) {
                    object.f = object.f.intern();
                }
            }

            @Override
            public void copyField(Localization dest, Localization src) {
                dest.f = src.f;
            }

            @Override
            public void readFromParcel(Localization object, Parcel parcel) {
                parcel.writeString(object.f);
            }

            @Override
            public void parseJsonField(Localization object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.f = jp.getValueAsString();
                if (object.f != null) {
                    object.f = object.f.intern();
                }
            }
        });
    }

    @Override
    public int getBaseCount() {
        return 1710304861;
    }
}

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
import ru.valvonex.models.content.Lang;
import ru.valvonex.models.content.LocalizationType;

/**
 * Maps LocalizationType fields: the "description" and "title" strings, the int "id" and a nested
 * Lang object.
 */
public final class LocalizationTypeObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        return (T) new LocalizationType();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new LocalizationType[size];
    }

    @Override
    public void fill(Map map) {
        map.put("description", new JacksonJsoner.FieldInfo<LocalizationType, String>() {
            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                // Reads the value that readFromParcel wrote with writeString, and interns it only
                // when it is not null.
                object.d = parcel.readString();
                if (object.d != null) {
                    object.d = object.d.intern();
                }
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                dest.d = src.d;
            }

            @Override
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                parcel.writeString(object.d);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // getValueAsString gives null for a JSON null or a non-scalar value, and interning
                // is skipped then.
                object.d = jp.getValueAsString();
                if (object.d != null) {
                    object.d = object.d.intern();
                }
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<LocalizationType>() {
            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                // Pairs with writeInt in readFromParcel. Changing one side alone breaks the round
                // trip.
                object.b = parcel.readInt();
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                dest.b = src.b;
            }

            @Override
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                parcel.writeInt(object.b);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.b = JacksonJsoner.readInt(jp);
            }
        });
        map.put("lang", new JacksonJsoner.FieldInfo<LocalizationType, Lang>() {
            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                // Lang is nested, so it goes through Serializer.readObject with its class instead
                // of a primitive read.
                object.e = Serializer.readObject(parcel, Lang.class);
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                // A nested object is passed to Copier.copyObject rather than assigned, unlike the
                // string and int fields.
                dest.e = Copier.copyObject(src.e, Lang.class);
            }

            @Override
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                Serializer.writeObject(parcel, object.e, Lang.class);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // The nested value is read through readObject with pojoNode and the Lang class,
                // not as a scalar.
                object.e = JacksonJsoner.readObject(jp, pojoNode, Lang.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<LocalizationType, String>() {
            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                object.c = parcel.readString();
                if (object.c != null) {
                    object.c = object.c.intern();
                }
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                // Strings are immutable, so the reference is shared directly.
                dest.c = src.c;
            }

            @Override
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                parcel.writeString(object.c);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.c = jp.getValueAsString();
                if (object.c != null) {
                    object.c = object.c.intern();
                }
            }
        });
    }

    @Override
    public int getBaseCount() {
        return 564899321;
    }
}

/*
 * Describes how a LocalizationType is built. It has two interned strings (description, title), an
 * int stored under the JSON key id and a nested Lang object. fill registers one handler per key,
 * and each handler reads from a parcel, writes to a parcel, copies between instances and parses
 * JSON. The nested Lang is passed with its class to Serializer, Copier and JacksonJsoner, so its
 * own fields are handled outside this class.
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
import ru.valvonex.models.content.Lang;
import ru.valvonex.models.content.LocalizationType;

public final class LocalizationTypeObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> type) {
        // The type argument is not checked, and a new LocalizationType comes back through an
        // unchecked cast.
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
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                // Reads the value that writeToParcel wrote with writeString, and interns it only
                // when it is not null.
                object.description = parcel.readString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                // Strings are immutable, so copying the reference gives the same result as copying
                // the text.
                dest.description = src.description;
            }

            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                parcel.writeString(object.description);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // A missing or null JSON value leaves description null, and the check below skips
                // interning it.
                object.description = jp.getValueAsString();
                if (object.description != null) {
                    object.description = object.description.intern();
                }
            }
        });
        // The JSON key is id, but the value is stored in the field localizationId, so the key and
        // the field name differ.
        map.put("id", new JacksonJsoner.FieldInfoInt<LocalizationType>() {
            @Override
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                // Pairs with writeInt in writeToParcel. Changing one side alone breaks the round
                // trip.
                object.localizationId = parcel.readInt();
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                dest.localizationId = src.localizationId;
            }

            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                parcel.writeInt(object.localizationId);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // This fills localizationId from the JSON value under the key id.
                object.localizationId = JacksonJsoner.readInt(jp);
            }
        });
        map.put("lang", new JacksonJsoner.FieldInfo<LocalizationType, Lang>() {
            @Override
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                // Lang.class tells the serializer which type to rebuild. This must pair with
                // Serializer.writeObject in writeToParcel, which passes the same class.
                object.lang = Serializer.readObject(parcel, Lang.class);
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                // The nested Lang goes through Copier.copyObject instead of a plain reference
                // assignment like the string fields.
                dest.lang = Copier.copyObject(src.lang, Lang.class);
            }

            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                Serializer.writeObject(parcel, object.lang, Lang.class);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                // The parser and the current node are both passed, so JacksonJsoner can build the
                // nested Lang from either.
                object.lang = JacksonJsoner.readObject(jp, pojoNode, Lang.class);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<LocalizationType, String>() {
            @Override
            public void readFromParcel(LocalizationType object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    // Non-null titles are interned so equal titles share one instance, and null
                    // stays null.
                    object.title = object.title.intern();
                }
            }

            @Override
            public void copyField(LocalizationType dest, LocalizationType src) {
                dest.title = src.title;
            }

            @Override
            public void writeToParcel(LocalizationType object, Parcel parcel) {
                parcel.writeString(object.title);
            }

            @Override
            public void parseJsonField(LocalizationType object, JsonParser jp, JsonNode pojoNode) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant, unrelated to the four handlers registered above.
        return 564899321;
    }
}

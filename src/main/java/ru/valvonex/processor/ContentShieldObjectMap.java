/*
 * Maps a ContentShield's four fields (dsStyle, id, shortName, type) between JSON, a Parcel and
 * another ContentShield. fill registers one handler per JSON key, and each handler's four methods
 * touch only its own field. getObject and newArray supply the fresh instances and arrays that
 * those handlers then fill. String fields are interned after both JSON parsing and Parcel reading,
 * while the int id is stored unchanged.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.ContentShield;

public final class ContentShieldObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public void fill(Map<String, IFieldInfo> jsonMap) {
        // Keys are the exact JSON property names; Map.put replaces any handler already stored
        // under the same key, so a second registration of a name wins.
        jsonMap.put("ds_style", new JacksonJsoner.FieldInfo<ContentShield, String>() {
            @Override
            public void writeToParcel(ContentShield object, Parcel parcel) {
                parcel.writeString(object.dsStyle);
            }

            @Override
            public void parseJsonField(ContentShield object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString returns null for a JSON null, an object or an array, and
                // returns text for strings, numbers and booleans, so a numeric dsStyle still
                // arrives as a String.
                object.dsStyle = jp.getValueAsString();
                // The null check keeps intern() from being called on null; interning makes equal
                // dsStyle values from many objects share one String instance.
                if (object.dsStyle != null) {
                    object.dsStyle = object.dsStyle.intern();
                }
            }

            // Copies from obj2 into obj1; the String reference is shared, and since strings cannot
            // change, neither object can affect the other through it.
            @Override public void copyField(ContentShield obj1, ContentShield obj2) {
                obj1.dsStyle = obj2.dsStyle;
            }

            // Reads exactly the one string writeToParcel wrote, so later reads from the same
            // Parcel stay aligned.
            @Override public void readFromParcel(ContentShield object, Parcel parcel) {
                object.dsStyle = parcel.readString();
                if (object.dsStyle != null) {
                    object.dsStyle = object.dsStyle.intern();
                }
            }
        });
        jsonMap.put("id", new JacksonJsoner.FieldInfoInt<ContentShield>() {
            @Override public void writeToParcel(ContentShield object, Parcel parcel) {
                parcel.writeInt(object.id);
            }

            @Override public void parseJsonField(ContentShield object, JsonParser jp, JsonNode node) throws IOException {
                object.id = JacksonJsoner.readInt(jp);
            }
            @Override public void copyField(ContentShield obj1, ContentShield obj2) {
                obj1.id = obj2.id;
            }
            @Override public void readFromParcel(ContentShield object, Parcel parcel) {
                object.id = parcel.readInt();
            }
        });
        jsonMap.put("short_name", new JacksonJsoner.FieldInfo<ContentShield, String>() {
            @Override
            public void writeToParcel(ContentShield object, Parcel parcel) {
                parcel.writeString(object.shortName);
            }

            @Override
            public void parseJsonField(ContentShield object, JsonParser jp, JsonNode node) throws IOException {
                object.shortName = jp.getValueAsString();
                if (object.shortName != null) {
                    object.shortName = object.shortName.intern();
                }
            }

            @Override public void copyField(ContentShield obj1, ContentShield obj2) {
                obj1.shortName = obj2.shortName;
            }

            @Override public void readFromParcel(ContentShield object, Parcel parcel) {
                object.shortName = parcel.readString();
                if (object.shortName != null) {
                    object.shortName = object.shortName.intern();
                }
            }
        });
        jsonMap.put("type", new JacksonJsoner.FieldInfo<ContentShield, String>() {
            @Override
            public void writeToParcel(ContentShield object, Parcel parcel) {
                parcel.writeString(object.type);
            }

            @Override
            public void parseJsonField(ContentShield object, JsonParser jp, JsonNode node) throws IOException {
                object.type = jp.getValueAsString();
                if (object.type != null) {
                    object.type = object.type.intern();
                }
            }

            @Override public void copyField(ContentShield obj1, ContentShield obj2) {
                obj1.type = obj2.type;
            }

            @Override public void readFromParcel(ContentShield object, Parcel parcel) {
                object.type = parcel.readString();
                if (object.type != null) {
                    object.type = object.type.intern();
                }
            }
        });
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is not consulted and a new ContentShield always comes back; the cast is unchecked,
        // so a mismatched T surfaces only as a ClassCastException where the caller stores the
        // result.
        return (T) new ContentShield();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array holds size null slots, e.g. size 3 gives three nulls; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new ContentShield[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed constant, differing from the values the other maps here return; no field value
        // enters it.
        return -1518705100;
    }
}

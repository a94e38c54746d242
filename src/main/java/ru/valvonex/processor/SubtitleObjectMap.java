/*
 * Tells the mapping layer how to create Subtitle objects and how to copy, parse from JSON and move
 * each of its seven fields through a Parcel. fill puts one handler per JSON key into the caller's
 * map. Each handler carries four operations that touch only its own field, so a caller can look a
 * field up by key and drive copying, JSON parsing or parcel transfer one field at a time.
 * getObject and newArray supply the empty instances and arrays those handlers fill. Strings read
 * from JSON or a parcel are interned unless they are null.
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
import ru.valvonex.models.content.LocalizationType;
import ru.valvonex.models.content.Subtitle;

public final class SubtitleObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call. Each map in this package returns its own
        // distinct value.
        return -888949420;
    }

    @Override
    public  <T> T getObject(Class<T> objectType) {
        // objectType is ignored and a new, empty Subtitle is returned each time. Because the cast
        // to T is unchecked, asking for an unrelated class fails only at the call site that uses
        // the result.
        return (T) new Subtitle();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The runtime array type is Subtitle[], so T must be Subtitle or a supertype at the call
        // site. A negative size throws NegativeArraySizeException.
        return (T[]) new Subtitle[size];
    }

    @Override
    public void fill(Map fields_map) {
        // Keys are the JSON names, which can differ from the Java field names: localization_type
        // fills localizationType and subtitle_type fills subtitleType. put replaces any handler
        // already stored under the same key.
        fields_map.put("comment", new JacksonJsoner.FieldInfo<Subtitle,String>() {
            @Override
            public void copyField(Subtitle dstParent, Subtitle srcParent) {
                // Strings are immutable, so sharing the source reference is enough here.
                dstParent.comment = srcParent.comment;
            }

            @Override
            public void parseJsonField(Subtitle parent, JsonParser jp, JsonNode jn) throws IOException {
                // getValueAsString yields null for a JSON null, so intern is only reached for a
                // real string.
                parent.comment = jp.getValueAsString();
                if (parent.comment != null) {
                    // Interning lets equal strings parsed into many objects share one instance.
                    parent.comment = parent.comment.intern();
                }
            }

            // This handler reads from the parcel, and writeToParcel writes to it. Both must use
            // the same value type, or every field read after this one is misaligned.
            @Override
            public void readFromParcel(Subtitle parent, Parcel parcel) {
                // Same null guard as the JSON path, so a null comment stays null instead of
                // reaching intern.
                parent.comment = parcel.readString();
                if (parent.comment != null) {
                    parent.comment = parent.comment.intern();
                }
            }

            @Override
            public void writeToParcel(Subtitle parent, Parcel parcel) {
                parcel.writeString(parent.comment);
            }
        });
        fields_map.put("force", new JacksonJsoner.FieldInfoBoolean<Subtitle>() {
            @Override
            public void copyField(Subtitle dstParent, Subtitle srcParent) {
                // Primitive boolean, copied by value.
                dstParent.force = srcParent.force;
            }
        
            @Override
            public void parseJsonField(Subtitle parent, JsonParser jp, JsonNode jn) throws IOException {
                // The jn tree node is not used; the value comes from the parser's current token
                // through readBoolean.
                parent.force = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(Subtitle parent, Parcel parcel) {
                // writeToParcel writes 1 for true and 0 for false. On the way back only a byte of
                // exactly 1 gives true, and any other byte gives false.
                parent.force = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(Subtitle parent, Parcel parcel) {
                parcel.writeByte((byte) (parent.force ? 1 : 0));
            }
        });
        fields_map.put("id", new JacksonJsoner.FieldInfoInt<Subtitle>() {
            @Override
            public void copyField(Subtitle dstParent, Subtitle srcParent) {
                // Primitive int, copied by value.
                dstParent.id = srcParent.id;
            }
    
            @Override
            public void parseJsonField(Subtitle parent, JsonParser jp, JsonNode jn) throws IOException {
                // As with force, only the parser is used and jn is ignored.
                parent.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(Subtitle parent, Parcel parcel) {
                // Read as a full int to match writeInt below, so the whole 32-bit range, negatives
                // included, survives the round trip.
                parent.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(Subtitle parent, Parcel parcel) {
                parcel.writeInt(parent.id);
            }
        });
        // Stored, parsed, interned and parcelled exactly like comment.
        fields_map.put("localPath", new JacksonJsoner.FieldInfo<Subtitle,String>() {
            @Override
            public void copyField(Subtitle dstParent, Subtitle srcParent) {
                dstParent.localPath = srcParent.localPath;
            }

            @Override
            public void parseJsonField(Subtitle parent, JsonParser jp, JsonNode jn) throws IOException {
                parent.localPath = jp.getValueAsString();
                if (parent.localPath != null) {
                    parent.localPath = parent.localPath.intern();
                }
            }

            @Override
            public void readFromParcel(Subtitle parent, Parcel parcel) {
                parent.localPath = parcel.readString();
                if (parent.localPath != null) {
                    parent.localPath = parent.localPath.intern();
                }
            }

            @Override
            public void writeToParcel(Subtitle parent, Parcel parcel) {
                parcel.writeString(parent.localPath);
            }
        });
        fields_map.put("localization_type", new JacksonJsoner.FieldInfo<Subtitle,LocalizationType>() {
            @Override
            public void copyField(Subtitle dstParent, Subtitle srcParent) {
                // Unlike the string fields, this value goes through Copier.copyObject with
                // LocalizationType.class instead of a plain reference assignment.
                dstParent.localizationType = Copier.copyObject(srcParent.localizationType, LocalizationType.class);
            }

            @Override
            public void parseJsonField(Subtitle parent, JsonParser jp, JsonNode jn) throws IOException {
                // readObject gets both the parser and the tree node along with the target class.
                // The two LocalizationType fields are the only handlers in this file that pass jn
                // on.
                parent.localizationType = JacksonJsoner.readObject(jp, jn, LocalizationType.class);
            }

            @Override
            public void readFromParcel(Subtitle parent, Parcel parcel) {
                // Serializer.readObject must be given the same class that writeToParcel passes to
                // Serializer.writeObject, or the parcel data after this field is misread.
                parent.localizationType = Serializer.readObject(parcel, LocalizationType.class);
            }

            @Override
            public void writeToParcel(Subtitle parent, Parcel parcel) {
                Serializer.writeObject(parcel, parent.localizationType, LocalizationType.class);
            }
        });
        // subtitleType uses the same LocalizationType class and the same copy, parse and parcel
        // helpers as localization_type.
        fields_map.put("subtitle_type", new JacksonJsoner.FieldInfo<Subtitle,LocalizationType>() {
            @Override
            public void copyField(Subtitle dstParent, Subtitle srcParent) {
                dstParent.subtitleType = Copier.copyObject(srcParent.subtitleType, LocalizationType.class);
            }

            @Override
            public void parseJsonField(Subtitle parent, JsonParser jp, JsonNode jn) throws IOException {
                parent.subtitleType = JacksonJsoner.readObject(jp, jn, LocalizationType.class);
            }

            @Override
            public void readFromParcel(Subtitle parent, Parcel parcel) {
                parent.subtitleType = Serializer.readObject(parcel, LocalizationType.class);
            }

            @Override
            public void writeToParcel(Subtitle parent, Parcel parcel) {
                Serializer.writeObject(parcel, parent.subtitleType, LocalizationType.class);
            }
        });
        fields_map.put("url", new JacksonJsoner.FieldInfo<Subtitle,String>() {
            @Override
            public void copyField(Subtitle dstParent, Subtitle srcParent) {
                dstParent.url = srcParent.url;
            }

            @Override
            public void parseJsonField(Subtitle parent, JsonParser jp, JsonNode jn) throws IOException {
                // Same pattern as the other strings: a JSON null stays null, anything else is
                // interned.
                parent.url = jp.getValueAsString();
                if (parent.url != null) {
                    parent.url = parent.url.intern();
                }
            }

            @Override
            public void readFromParcel(Subtitle parent, Parcel parcel) {
                // Null-guarded intern, matching parseJsonField.
                parent.url = parcel.readString();
                if (parent.url != null) {
                    parent.url = parent.url.intern();
                }
            }

            @Override
            public void writeToParcel(Subtitle parent, Parcel parcel) {
                parcel.writeString(parent.url);
            }
        });
    }
}

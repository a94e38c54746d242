/*
 * Tells the mapping layer how to create SubtitlesFile objects and how to copy, parse from JSON and
 * move each of its five fields through a Parcel. fill adds one handler per JSON key to the
 * caller's map, and each handler reads and writes only its own field. Four fields are strings,
 * interned after every JSON or parcel read unless null. isUnavailable is a boolean stored in the
 * parcel as a single byte. getObject and newArray supply the empty instances and arrays the
 * handlers fill.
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
import ru.valvonex.models.files.SubtitlesFile;

public final class SubtitlesFileObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call, distinct from the other maps in this package.
        return -2003329710;
    }

    @Override
    public  <T> T getObject(Class<T> objectType) {
        // objectType is ignored: a new, empty SubtitlesFile is returned, and the unchecked cast to
        // T is only checked where the caller uses the result.
        return (T) new SubtitlesFile();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Creates a SubtitlesFile[] of the given size; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new SubtitlesFile[size];
    }

    @Override
    public void fill(Map fields_map) {
        // Keys are JSON names. lang_short_name is the only one here that differs from its field,
        // langShortName.
        fields_map.put("description", new JacksonJsoner.FieldInfo<SubtitlesFile,String>() {
            @Override
            public void copyField(SubtitlesFile dstParent, SubtitlesFile srcParent) {
                // Strings are immutable, so copying the reference is enough.
                dstParent.description = srcParent.description;
            }

            @Override
            public void parseJsonField(SubtitlesFile parent, JsonParser jp, JsonNode jn) throws IOException {
                // A JSON null gives null from getValueAsString, which is why intern is guarded.
                parent.description = jp.getValueAsString();
                if (parent.description != null) {
                    // Interning lets equal descriptions from many parsed objects share one
                    // instance.
                    parent.description = parent.description.intern();
                }
            }

            // This handler reads the value from the parcel, and writeToParcel below writes it.
            // They must agree on the value type so that later fields stay aligned.
            @Override
            public void readFromParcel(SubtitlesFile parent, Parcel parcel) {
                parent.description = parcel.readString();
                if (parent.description != null) {
                    parent.description = parent.description.intern();
                }
            }

            @Override
            public void writeToParcel(SubtitlesFile parent, Parcel parcel) {
                parcel.writeString(parent.description);
            }
        });
        fields_map.put("isUnavailable", new JacksonJsoner.FieldInfoBoolean<SubtitlesFile>() {
            @Override
            public void copyField(SubtitlesFile dstParent, SubtitlesFile srcParent) {
                // Primitive boolean, copied by value.
                dstParent.isUnavailable = srcParent.isUnavailable;
            }

            @Override
            public void parseJsonField(SubtitlesFile parent, JsonParser jp, JsonNode jn) throws IOException {
                // Only the parser's current token is read; the jn tree node is unused.
                parent.isUnavailable = JacksonJsoner.readBoolean(jp);
            }
        
            @Override
            public void readFromParcel(SubtitlesFile parent, Parcel parcel) {
                // writeToParcel stores 1 or 0. Only 1 reads back as true, so a stray byte such as
                // 2 becomes false.
                parent.isUnavailable = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(SubtitlesFile parent, Parcel parcel) {
                parcel.writeByte((byte)(parent.isUnavailable ? 1 : 0));
            }
        });
        fields_map.put("lang", new JacksonJsoner.FieldInfo<SubtitlesFile,String>() {
            @Override
            public void copyField(SubtitlesFile dstParent, SubtitlesFile srcParent) {
                dstParent.lang = srcParent.lang;
            }

            @Override
            public void parseJsonField(SubtitlesFile parent, JsonParser jp, JsonNode jn) throws IOException {
                // Same string pattern: null stays null, any other value is interned.
                parent.lang = jp.getValueAsString();
                if (parent.lang != null) {
                    parent.lang = parent.lang.intern();
                }
            }

            @Override
            public void readFromParcel(SubtitlesFile parent, Parcel parcel) {
                // Null-guarded intern, mirroring the JSON path.
                parent.lang = parcel.readString();
                if (parent.lang != null) {
                    parent.lang = parent.lang.intern();
                }
            }

            @Override
            public void writeToParcel(SubtitlesFile parent, Parcel parcel) {
                parcel.writeString(parent.lang);
            }
        });
        fields_map.put("lang_short_name", new JacksonJsoner.FieldInfo<SubtitlesFile,String>() {
            @Override
            public void copyField(SubtitlesFile dstParent, SubtitlesFile srcParent) {
                dstParent.langShortName = srcParent.langShortName;
            }

            @Override
            public void parseJsonField(SubtitlesFile parent, JsonParser jp, JsonNode jn) throws IOException {
                // Fills langShortName from the JSON key lang_short_name, interning unless null.
                parent.langShortName = jp.getValueAsString();
                if (parent.langShortName != null) {
                    parent.langShortName = parent.langShortName.intern();
                }
            }

            @Override
            public void readFromParcel(SubtitlesFile parent, Parcel parcel) {
                // Must stay a string read to pair with writeString in writeToParcel.
                parent.langShortName = parcel.readString();
                if (parent.langShortName != null) {
                    parent.langShortName = parent.langShortName.intern();
                }
            }

            @Override
            public void writeToParcel(SubtitlesFile parent, Parcel parcel) {
                parcel.writeString(parent.langShortName);
            }
        });
        fields_map.put("localPath", new JacksonJsoner.FieldInfo<SubtitlesFile,String>() {
            @Override
            public void copyField(SubtitlesFile dstParent, SubtitlesFile srcParent) {
                dstParent.localPath = srcParent.localPath;
            }

            @Override
            public void parseJsonField(SubtitlesFile parent, JsonParser jp, JsonNode jn) throws IOException {
                // localPath is handled the same way as the other string fields in this map.
                parent.localPath = jp.getValueAsString();
                if (parent.localPath != null) {
                    parent.localPath = parent.localPath.intern();
                }
            }

            @Override
            public void readFromParcel(SubtitlesFile parent, Parcel parcel) {
                parent.localPath = parcel.readString();
                if (parent.localPath != null) {
                    parent.localPath = parent.localPath.intern();
                }
            }

            @Override
            public void writeToParcel(SubtitlesFile parent, Parcel parcel) {
                parcel.writeString(parent.localPath);
            }
        });
    }
}

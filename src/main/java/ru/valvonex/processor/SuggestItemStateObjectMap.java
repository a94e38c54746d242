/*
 * Tells the mapping layer how to create SuggestItemState objects and how to copy, parse from JSON
 * and move each of its five fields through a Parcel. fill puts one handler per JSON key, each key
 * equal to its field name, into the caller's map. Each handler touches only its own field. Four
 * fields are strings, interned after any JSON or parcel read unless null, and id is an int carried
 * as a full int. getObject and newArray supply the empty instances and arrays the handlers fill.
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
import ru.valvonex.models.screen.state.SuggestItemState;

public final class SuggestItemStateObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns the same constant on every call, distinct from the other maps in this package.
        return -911362919;
    }

    @Override
    public  <T> T getObject(Class<T> objectType) {
        // objectType is ignored and a new, empty SuggestItemState is always returned. The
        // unchecked cast to T is only checked where the caller uses the result.
        return (T) new SuggestItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The runtime array type is SuggestItemState[]; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new SuggestItemState[size];
    }

    @Override
    public void fill(Map fields_map) {
        // Each key here matches its Java field name exactly. put replaces any handler already
        // stored under that key.
        fields_map.put("iconName", new JacksonJsoner.FieldInfo<SuggestItemState,String>() {
            @Override
            public void copyField(SuggestItemState dstParent, SuggestItemState srcParent) {
                // Strings are immutable, so sharing the reference is enough.
                dstParent.iconName = srcParent.iconName;
            }

            @Override
            public void parseJsonField(SuggestItemState parent, JsonParser jp, JsonNode jn) throws IOException {
                // A JSON null gives null here, so intern is only reached for real strings.
                parent.iconName = jp.getValueAsString();
                if (parent.iconName != null) {
                    // Interning makes equal icon names from many parsed items share one instance.
                    parent.iconName = parent.iconName.intern();
                }
            }

            // This handler reads from the parcel while writeToParcel writes. A parcel written by
            // one must be read by the other with the same type, here a string.
            @Override
            public void readFromParcel(SuggestItemState parent, Parcel parcel) {
                parent.iconName = parcel.readString();
                if (parent.iconName != null) {
                    parent.iconName = parent.iconName.intern();
                }
            }

            @Override
            public void writeToParcel(SuggestItemState parent, Parcel parcel) {
                parcel.writeString(parent.iconName);
            }
        });
        fields_map.put("id", new JacksonJsoner.FieldInfoInt<SuggestItemState>() {
            @Override
            public void copyField(SuggestItemState dstParent, SuggestItemState srcParent) {
                // Primitive int, copied by value.
                dstParent.id = srcParent.id;
            }
    
            @Override
            public void parseJsonField(SuggestItemState parent, JsonParser jp, JsonNode jn) throws IOException {
                // readInt works from the parser's current token; jn is not used.
                parent.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(SuggestItemState parent, Parcel parcel) {
                // Must stay an int read to match the writeInt in writeToParcel. Any other width
                // shifts every field that follows.
                parent.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(SuggestItemState parent, Parcel parcel) {
                parcel.writeInt(parent.id);
            }
        });
        fields_map.put("query", new JacksonJsoner.FieldInfo<SuggestItemState,String>() {
            @Override
            public void copyField(SuggestItemState dstParent, SuggestItemState srcParent) {
                dstParent.query = srcParent.query;
            }

            @Override
            public void parseJsonField(SuggestItemState parent, JsonParser jp, JsonNode jn) throws IOException {
                // Same string pattern as iconName: null passes through, anything else is interned.
                parent.query = jp.getValueAsString();
                if (parent.query != null) {
                    parent.query = parent.query.intern();
                }
            }

            @Override
            public void readFromParcel(SuggestItemState parent, Parcel parcel) {
                // Null-guarded intern, mirroring parseJsonField.
                parent.query = parcel.readString();
                if (parent.query != null) {
                    parent.query = parent.query.intern();
                }
            }

            @Override
            public void writeToParcel(SuggestItemState parent, Parcel parcel) {
                parcel.writeString(parent.query);
            }
        });
        fields_map.put("subtitle", new JacksonJsoner.FieldInfo<SuggestItemState,String>() {
            @Override
            public void copyField(SuggestItemState dstParent, SuggestItemState srcParent) {
                dstParent.subtitle = srcParent.subtitle;
            }

            @Override
            public void parseJsonField(SuggestItemState parent, JsonParser jp, JsonNode jn) throws IOException {
                // Parsed and interned like the other string fields.
                parent.subtitle = jp.getValueAsString();
                if (parent.subtitle != null) {
                    parent.subtitle = parent.subtitle.intern();
                }
            }

            @Override
            public void readFromParcel(SuggestItemState parent, Parcel parcel) {
                // Must stay a string read to pair with writeString below.
                parent.subtitle = parcel.readString();
                if (parent.subtitle != null) {
                    parent.subtitle = parent.subtitle.intern();
                }
            }

            @Override
            public void writeToParcel(SuggestItemState parent, Parcel parcel) {
                parcel.writeString(parent.subtitle);
            }
        });
        fields_map.put("title", new JacksonJsoner.FieldInfo<SuggestItemState,String>() {
            @Override
            public void copyField(SuggestItemState dstParent, SuggestItemState srcParent) {
                dstParent.title = srcParent.title;
            }

            @Override
            public void parseJsonField(SuggestItemState parent, JsonParser jp, JsonNode jn) throws IOException {
                // Same null-guarded intern as the other strings in this map.
                parent.title = jp.getValueAsString();
                if (parent.title != null) {
                    parent.title = parent.title.intern();
                }
            }

            @Override
            public void readFromParcel(SuggestItemState parent, Parcel parcel) {
                // Null-guarded intern, mirroring the JSON path.
                parent.title = parcel.readString();
                if (parent.title != null) {
                    parent.title = parent.title.intern();
                }
            }

            @Override
            public void writeToParcel(SuggestItemState parent, Parcel parcel) {
                parcel.writeString(parent.title);
            }
        });
    }
}

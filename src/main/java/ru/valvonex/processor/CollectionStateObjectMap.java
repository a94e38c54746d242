/*
 * Maps each of five JSON keys to a field of CollectionState and registers, for each key, a handler
 * that copies the field between two objects, reads it from a JSON parser, and reads or writes it
 * on a Parcel. Callers pass a map to fill, then look up a handler by key. The two Parcel methods
 * of one handler must stay symmetric, because each reads exactly what its writer put. String
 * values from JSON and Parcel are interned when non-null, so equal texts share one instance.
 * getObject and newArray supply fresh CollectionState instances and arrays for whoever drives
 * these handlers.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.models.screen.state.CollectionState;

/**
 * Holds no state of its own, so one instance can fill any number of maps with the same handlers.
 */
public final class CollectionStateObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored: every call returns a new, empty CollectionState, cast
        // unchecked to the caller's T.
        return (T) new CollectionState();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Builds a CollectionState array of the given length with all slots null; a negative
        // length throws NegativeArraySizeException.
        return (T[]) new CollectionState[length];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // Each put adds one handler per key; calling fill again on the same map replaces the five
        // entries with new handler objects rather than duplicating them.
        map.put("about", new JacksonJsoner.FieldInfo<CollectionState, String>() {
            @Override
            public void copyField(CollectionState to, CollectionState from) {
                // Copies the reference only, which is enough because String is immutable.
                to.subtitle =
                        from.subtitle;
            }

            @Override
            public void parseJsonField(CollectionState object, JsonParser jp, JsonNode root) throws IOException {
                // A JSON null gives null here, and so does an object or array token, so subtitle
                // can end up null.
                object.subtitle = jp.getValueAsString();
                // The null check is needed because calling intern on a null subtitle would throw
                // NullPointerException.
                if (object.subtitle != null) {
                    object.subtitle =
                            object.subtitle.intern();
                }
            }

            @Override
            public void readFromParcel(CollectionState to, ru.valvonex.mapping.Parcel parcel) {
                // This reads from the parcel into to. It must consume the same
                // String that writeToParcel writes for this field.
                to.subtitle =
                        parcel.readString();
                if (to.subtitle != null) {
                    to.subtitle =
                            to.subtitle.intern();
                }
            }

            @Override
            public void writeToParcel(CollectionState from, ru.valvonex.mapping.Parcel parcel) {
                // writeString takes the possibly null subtitle as is; the matching readString may
                // then return null, which the reader's null check handles.
                parcel.writeString(from.subtitle);
            }
        });
        // The JSON key backgroundColor is bound to the int field count, not to a field of that
        // name; renaming either side breaks the pairing.
        map.put("backgroundColor", new JacksonJsoner.FieldInfoInt<CollectionState>() {
            @Override
            public void copyField(CollectionState to, CollectionState from) {
                to.count =
                        from.count;
            }

            @Override
            public void parseJsonField(CollectionState object, JsonParser jp, JsonNode root) throws IOException {
                object.count =
                        JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CollectionState to, ru.valvonex.mapping.Parcel parcel) {
                // One readInt consumes the single int that writeToParcel below writes, so the next
                // field's read starts at the right place.
                to.count =
                        parcel.readInt();
            }

            @Override
            public void writeToParcel(CollectionState from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeInt(from.count);
            }
        });
        // The key image fills actionUrl, with the same null-safe interning as the other string
        // handlers.
        map.put("image", new JacksonJsoner.FieldInfo<CollectionState, String>() {
            @Override
            public void copyField(CollectionState to, CollectionState from) {
                to.actionUrl =
                        from.actionUrl;
            }

            @Override
            public void parseJsonField(CollectionState object, JsonParser jp, JsonNode root) throws IOException {
                object.actionUrl = jp.getValueAsString();
                if (object.actionUrl != null) {
                    object.actionUrl =
                            object.actionUrl.intern();
                }
            }

            @Override
            public void readFromParcel(CollectionState to, ru.valvonex.mapping.Parcel parcel) {
                to.actionUrl =
                        parcel.readString();
                if (to.actionUrl != null) {
                    to.actionUrl =
                            to.actionUrl.intern();
                }
            }

            @Override
            public void writeToParcel(CollectionState from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(from.actionUrl);
            }
        });
        // The key isLoading is bound to the boolean isExpanded.
        map.put("isLoading", new JacksonJsoner.FieldInfoBoolean<CollectionState>() {
            @Override
            public void copyField(CollectionState to, CollectionState from) {
                to.isExpanded =
                        from.isExpanded;
            }

            @Override
            public void parseJsonField(CollectionState object, JsonParser jp, JsonNode root) throws IOException {
                object.isExpanded =
                        JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(CollectionState to, ru.valvonex.mapping.Parcel parcel) {
                // Any byte other than 1 reads as false, so a stray 2 gives false rather than true;
                // for example, writing true stores 1 and reads back as true.
                to.isExpanded =
                        parcel.readByte(

                        ) == 1;
            }

            @Override
            public void writeToParcel(CollectionState from, ru.valvonex.mapping.Parcel parcel) {
                // Written as a single byte, 1 or 0, to match the == 1 test in readFromParcel.
                parcel.writeByte((byte)
                        (from.isExpanded ? 1 : 0));
            }
        });
        // The key title fills the field of the same name.
        map.put("title", new JacksonJsoner.FieldInfo<CollectionState, String>() {
            @Override
            public void copyField(CollectionState to, CollectionState from) {
                to.title =
                        from.title;
            }

            @Override
            public void parseJsonField(CollectionState object, JsonParser jp, JsonNode root) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title =
                            object.title.intern();
                }
            }

            @Override
            public void readFromParcel(CollectionState to, ru.valvonex.mapping.Parcel parcel) {
                to.title =
                        parcel.readString();
                if (to.title != null) {
                    to.title =
                            to.title.intern();
                }
            }

            @Override
            public void writeToParcel(CollectionState from, ru.valvonex.mapping.Parcel parcel) {
                parcel.writeString(from.title);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant that depends on neither fill nor any object's state.
        return 903908318;
    }
}

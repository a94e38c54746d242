/*
 * Moves each EpisodeState field between JSON, a Parcel and another EpisodeState instance. fill
 * puts one handler per field into the given map, keyed by the JSON property name. Each handler has
 * four operations: copy from one instance to another, parse from a Jackson parser, read from a
 * parcel and write to a parcel. getObject and newArray supply fresh EpisodeState objects and
 * arrays for the caller to fill. String fields are interned on the way in, booleans travel as one
 * byte, ints as one int, and the nested badge goes through the shared Copier, JacksonJsoner and
 * Serializer helpers.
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
import ru.valvonex.models.screen.TextBadge;
import ru.valvonex.models.screen.state.EpisodeState;

public final class EpisodeStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Returned unchanged by getBaseCount; nothing else in this class reads it.
     */
    private static final int BASE_COUNT = -1157393841;

    /**
     * Ignores the type argument and always builds a new, empty EpisodeState. The unchecked cast is
     * not checked here, so a caller whose T is not EpisodeState or a supertype gets a
     * ClassCastException where it uses the result.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new EpisodeState();
    }

    /**
     * Returns an EpisodeState array of the requested length with every slot null. A negative size
     * throws NegativeArraySizeException, and because the runtime type is EpisodeState[], storing
     * any other type into it throws ArrayStoreException.
     */
    @Override
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new EpisodeState[size];
    }

    @Override
    public int getBaseCount() {
        return BASE_COUNT;
    }

    /**
     * Keys put here are the JSON property names, which for this class equal the EpisodeState field
     * names. Map.put replaces any earlier handler under the same key, so each name keeps only its
     * last registration.
     */
    @Override
    public void fill(Map map) {
        // Each handler is an anonymous FieldInfo subclass whose type arguments name the owner and
        // the field type; the boolean and int fields use FieldInfoBoolean and FieldInfoInt
        // instead.
        map.put("completedText", new JacksonJsoner.FieldInfo<EpisodeState, String>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                // Strings are immutable, so sharing the reference leaves the two instances unable
                // to affect each other through this field.
                to.completedText = from.completedText;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString gives null for a JSON null or a non-scalar token such as an
                // object, and the text form for a number, so a value of 3 is stored as "3".
                final String value = jp.getValueAsString();
                // intern returns the pooled instance for this text, so two episodes whose
                // completedText is "Done" end up holding the same String object; the null check
                // keeps intern from being called on null.
                object.completedText = value == null ? null : value.intern();
            }

            // This handler reads completedText from the parcel into readInstance. writeToParcel
            // below is the one that writes it.
            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                // A null read from the parcel passes straight through; only non-null text is
                // interned.
                final String value = parcel.readString();
                readInstance.completedText = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.completedText);
            }
        });
        map.put("enabled", new JacksonJsoner.FieldInfoBoolean<EpisodeState>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                to.enabled = from.enabled;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                object.enabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                // Only a byte equal to 1 reads as true; 0 and any other byte, such as 2, read as
                // false.
                readInstance.enabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                // Writes exactly one byte, 1 for true and 0 for false, which is the value
                // readFromParcel tests for. The cast makes the conditional's type byte.
                parcel.writeByte(writeInstance.enabled ? (byte) 1 : 0);
            }
        });
        map.put("locked", new JacksonJsoner.FieldInfoBoolean<EpisodeState>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                to.locked = from.locked;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                object.locked = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                // Same one-byte encoding as enabled: only 1 gives true.
                readInstance.locked = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                parcel.writeByte(writeInstance.locked ? (byte) 1 : 0);
            }
        });
        map.put("progress", new JacksonJsoner.FieldInfoInt<EpisodeState>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                to.progress = from.progress;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                object.progress = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                // Must stay an int read to match the writeInt in writeToParcel.
                readInstance.progress = parcel.readInt();
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                // Writes all 32 bits of progress, so negative values such as -1 come back
                // unchanged.
                parcel.writeInt(writeInstance.progress);
            }
        });
        map.put("seasonPosition", new JacksonJsoner.FieldInfoInt<EpisodeState>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                to.seasonPosition = from.seasonPosition;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                object.seasonPosition = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                // The int is taken as read, with no range check on the position.
                readInstance.seasonPosition = parcel.readInt();
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                parcel.writeInt(writeInstance.seasonPosition);
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<EpisodeState, String>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                object.subtitle = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.subtitle = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.subtitle);
            }
        });
        // The only nested-object field here; every operation passes TextBadge.class to the helper
        // so it knows which type to build or write.
        map.put("textBadge", new JacksonJsoner.FieldInfo<EpisodeState, TextBadge>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                // Unlike the string fields, the badge goes through Copier.copyObject instead of
                // assigning the reference.
                to.textBadge = Copier.copyObject(from.textBadge, TextBadge.class);
            }

            // Hands the current JSON value, together with root, to JacksonJsoner.readObject to
            // build a TextBadge instead of reading a scalar.
            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                object.textBadge = JacksonJsoner.readObject(jp, root, TextBadge.class);
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                // Passes the same TextBadge class that writeToParcel gives Serializer.writeObject,
                // so the read and the write agree on the type.
                readInstance.textBadge = Serializer.readObject(parcel, TextBadge.class);
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                Serializer.writeObject(parcel, writeInstance.textBadge, TextBadge.class);
            }
        });
        map.put("thumbUrl", new JacksonJsoner.FieldInfo<EpisodeState, String>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                to.thumbUrl = from.thumbUrl;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                // As with the other string fields, null stays null and equal URLs share one
                // interned instance.
                object.thumbUrl = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.thumbUrl = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.thumbUrl);
            }
        });
        // The last of nine handlers fill registers; the keys are put in alphabetical order.
        map.put("title", new JacksonJsoner.FieldInfo<EpisodeState, String>() {
            @Override
            public void copyField(EpisodeState to, EpisodeState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(EpisodeState object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                object.title = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(EpisodeState readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.title = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(EpisodeState writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.title);
            }
        });
    }
}

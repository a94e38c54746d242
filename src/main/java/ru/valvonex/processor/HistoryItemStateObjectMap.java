/*
 * Registers seven field handlers that move HistoryItemState data between objects, JSON and
 * parcels, and supplies factories for single instances and typed arrays. Four fields are strings,
 * two are booleans, and one is an int stored in itemId under the JSON key "uniqueId". Every string
 * is interned after each JSON or parcel read so that equal texts share one instance, with a null
 * check first because calling intern on null would throw. Booleans travel through parcels as a
 * single byte, and each readFromParcel must consume exactly what the matching writeToParcel
 * produced.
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
import ru.valvonex.models.screen.state.HistoryItemState;

public final class HistoryItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores the class argument, so the unchecked cast fails only at a caller that expects a type
     * HistoryItemState is not assignable to.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new HistoryItemState();
    }

    @Override
    public int getBaseCount() {
        return 2000754779;
    }

    /**
     * Builds a real HistoryItemState[] so that code expecting that array type can cast the result.
     * A size of 0 gives an empty array, and a negative size throws NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new HistoryItemState[size];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map parameters) {

        parameters.put("details", new JacksonJsoner.FieldInfo<HistoryItemState, String>() {

            @Override
            public void copyField(HistoryItemState to, HistoryItemState from) {
                // Strings are immutable, so copying the reference is enough: reassigning details
                // on one object leaves the other unchanged.
                to.details = from.details;
            }

            @Override
            public void parseJsonField(HistoryItemState object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns null for a JSON null and for object or array
                // tokens, and the textual form for numbers and booleans, so a numeric details
                // value arrives as text.
                object.details = jp.getValueAsString();
                if (object.details != null) {
                    // Interning makes repeated identical texts share one String instance, and the
                    // null guard is needed because intern is an instance method.
                    object.details = object.details.intern();
                }
            }

            @Override
            public void readFromParcel(HistoryItemState object, Parcel parcel) {
                object.details = parcel.readString();
                if (object.details != null) {
                    object.details = object.details.intern();
                }
            }

            @Override
            public void writeToParcel(HistoryItemState object, Parcel parcel) {
                parcel.writeString(object.details);
            }
        });
        // Same string pattern as details: reference copy, interned JSON and parcel reads, and a
        // plain writeString.
        parameters.put("imageUrl", new JacksonJsoner.FieldInfo<HistoryItemState, String>() {

            @Override
            public void copyField(HistoryItemState to, HistoryItemState from) {
                to.imageUrl = from.imageUrl;
            }

            @Override
            public void parseJsonField(HistoryItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.imageUrl = jp.getValueAsString();
                if (object.imageUrl != null) {
                    object.imageUrl = object.imageUrl.intern();
                }
            }

            @Override
            public void readFromParcel(HistoryItemState object, Parcel parcel) {
                object.imageUrl = parcel.readString();
                if (object.imageUrl != null) {
                    object.imageUrl = object.imageUrl.intern();
                }
            }

            @Override
            public void writeToParcel(HistoryItemState object, Parcel parcel) {
                parcel.writeString(object.imageUrl);
            }
        });
        // isEnabled is parsed from JSON by JacksonJsoner.readBoolean, while parcels store it as a
        // byte, so the two formats are independent of each other.
        parameters.put("isEnabled", new JacksonJsoner.FieldInfoBoolean<HistoryItemState>() {

            @Override
            public void copyField(HistoryItemState to, HistoryItemState from) {
                to.isEnabled = from.isEnabled;
            }

            @Override
            public void parseJsonField(HistoryItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.isEnabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(HistoryItemState object, Parcel parcel) {
                // Any byte other than 1 reads as false. A true written as 1 by writeToParcel comes
                // back true, and a 0 comes back false.
                object.isEnabled = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(HistoryItemState object, Parcel parcel) {
                // Writes one byte, 1 for true and 0 for false, which matches the comparison in
                // readFromParcel.
                parcel.writeByte((byte) (object.isEnabled ? 1 : 0));
            }
        });
        // Same byte encoding as isEnabled.
        parameters.put("isPreloading", new JacksonJsoner.FieldInfoBoolean<HistoryItemState>() {

            @Override
            public void copyField(HistoryItemState to, HistoryItemState from) {
                to.isPreloading = from.isPreloading;
            }

            @Override
            public void parseJsonField(HistoryItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.isPreloading = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(HistoryItemState object, Parcel parcel) {
                object.isPreloading = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(HistoryItemState object, Parcel parcel) {
                parcel.writeByte((byte) (object.isPreloading ? 1 : 0));
            }
        });
        parameters.put("subtitle", new JacksonJsoner.FieldInfo<HistoryItemState, String>() {

            @Override
            public void copyField(HistoryItemState to, HistoryItemState from) {
                to.subtitle = from.subtitle;
            }

            @Override
            public void parseJsonField(HistoryItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }

            @Override
            public void readFromParcel(HistoryItemState object, Parcel parcel) {
                object.subtitle = parcel.readString();
                if (object.subtitle != null) {
                    object.subtitle = object.subtitle.intern();
                }
            }

            @Override
            public void writeToParcel(HistoryItemState object, Parcel parcel) {
                parcel.writeString(object.subtitle);
            }
        });
        parameters.put("title", new JacksonJsoner.FieldInfo<HistoryItemState, String>() {

            @Override
            public void copyField(HistoryItemState to, HistoryItemState from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(HistoryItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void readFromParcel(HistoryItemState object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) {
                    object.title = object.title.intern();
                }
            }

            @Override
            public void writeToParcel(HistoryItemState object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
        // The map key is "uniqueId" while the Java field is itemId, so both names must be kept in
        // step by hand.
        parameters.put("uniqueId", new JacksonJsoner.FieldInfoInt<HistoryItemState>() {

            @Override
            public void copyField(HistoryItemState to, HistoryItemState from) {
                to.itemId = from.itemId;
            }

            @Override
            public void parseJsonField(HistoryItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.itemId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(HistoryItemState object, Parcel parcel) {
                object.itemId = parcel.readInt();
            }

            @Override
            public void writeToParcel(HistoryItemState object, Parcel parcel) {
                // The matching read in readFromParcel uses readInt, so changing one side means
                // changing the other.
                parcel.writeInt(object.itemId);
            }
        });
    }
}

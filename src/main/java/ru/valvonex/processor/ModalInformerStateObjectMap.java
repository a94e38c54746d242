/*
 * Registers Parcel, JSON and copy handlers for every field of ModalInformerState so that the
 * mapping framework can build, clone and transfer that model without reflection. Five of the eight
 * fields are strings and three are booleans. String handlers intern non-null values on both the
 * JSON and the Parcel path, and boolean handlers encode values as a single byte in a Parcel.
 * getObject and newArray supply fresh instances and arrays for the framework to fill through these
 * handlers. No handler depends on another, so the order of the put calls does not affect how any
 * single field behaves.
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
import ru.valvonex.models.screen.state.ModalInformerState;

/**
 * Keeps no state of its own; all per-field logic lives in the anonymous handlers created in fill.
 */
public final class ModalInformerStateObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores clazz and always returns a new ModalInformerState, cast unchecked to T.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new ModalInformerState();
    }

    /**
     * Every slot of the returned array starts null; filling it with instances is left to the
     * caller.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ModalInformerState[size];
    }

    @Override
    public int getBaseCount() {
        // Fixed value, identical on every call and unrelated to how many handlers fill adds.
        return -1564219869;
    }

    /**
     * Adds eight entries, one per ModalInformerState field, replacing any existing entry with the
     * same key.
     */
    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // A copied instance shares the same String with its source, which is harmless because
        // Strings cannot change.
        map.put("buttonText", new JacksonJsoner.FieldInfo<ModalInformerState, String>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.buttonText = src.buttonText;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                // For JSON null, an object or an array, the parser yields null and the field stays
                // null. Scalars such as true become their text "true".
                object.buttonText = jp.getValueAsString();
                // intern() is skipped for null to avoid a NullPointerException. Non-null text is
                // replaced by the pooled instance, so repeated labels share memory.
                if (object.buttonText != null) object.buttonText = object.buttonText.intern();
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                object.buttonText = source.readString();
                // A null string read from the Parcel stays null; it is not turned into an empty
                // string.
                if (object.buttonText != null) object.buttonText = object.buttonText.intern();
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                dest.writeString(object.buttonText);
            }
        });
        // Same string pattern as buttonText: plain reference copy, intern after parse or Parcel
        // read, and writeString on output.
        map.put("buttonTitle", new JacksonJsoner.FieldInfo<ModalInformerState, String>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.buttonTitle = src.buttonTitle;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                object.buttonTitle = jp.getValueAsString();
                if (object.buttonTitle != null) object.buttonTitle = object.buttonTitle.intern();
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                object.buttonTitle = source.readString();
                if (object.buttonTitle != null) object.buttonTitle = object.buttonTitle.intern();
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                dest.writeString(object.buttonTitle);
            }
        });
        // Same string handling, so a null description written by writeToParcel comes back as null,
        // provided Parcel keeps null.
        map.put("description", new JacksonJsoner.FieldInfo<ModalInformerState, String>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.description = src.description;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                object.description = jp.getValueAsString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                object.description = source.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                dest.writeString(object.description);
            }
        });
        // Booleans travel as one byte: writeToParcel emits 1 or 0, and readFromParcel treats only
        // 1 as true.
        map.put("isShowButton", new JacksonJsoner.FieldInfoBoolean<ModalInformerState>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.isShowButton = src.isShowButton;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                // JSON decoding of the boolean is delegated to JacksonJsoner.readBoolean; the tree
                // node argument is unused here.
                object.isShowButton = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                // Any byte other than 1, including corrupted values like 5, reads back as false.
                object.isShowButton = source.readByte() == 1;
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                dest.writeByte((byte) (object.isShowButton ? 1 : 0));
            }
        });
        // Same byte encoding as isShowButton; the two flags are stored independently.
        map.put("isShowButtonTitle", new JacksonJsoner.FieldInfoBoolean<ModalInformerState>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.isShowButtonTitle = src.isShowButtonTitle;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                object.isShowButtonTitle = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                object.isShowButtonTitle = source.readByte() == 1;
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                dest.writeByte((byte) (object.isShowButtonTitle ? 1 : 0));
            }
        });
        // Third boolean field. Writing true then reading gives byte 1 and then true, and writing
        // false gives 0 and then false.
        map.put("isSubscriptionNeeded", new JacksonJsoner.FieldInfoBoolean<ModalInformerState>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.isSubscriptionNeeded = src.isSubscriptionNeeded;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                object.isSubscriptionNeeded = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                object.isSubscriptionNeeded = source.readByte() == 1;
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                dest.writeByte((byte) (object.isSubscriptionNeeded ? 1 : 0));
            }
        });
        // Same interned-string handling as the other text fields.
        map.put("subtitle", new JacksonJsoner.FieldInfo<ModalInformerState, String>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.subtitle = src.subtitle;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                object.subtitle = source.readString();
                if (object.subtitle != null) object.subtitle = object.subtitle.intern();
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                dest.writeString(object.subtitle);
            }
        });
        // Last string field; its read and write calls must stay paired the same way as the other
        // fields.
        map.put("title", new JacksonJsoner.FieldInfo<ModalInformerState, String>() {

            @Override
            public void copyField(ModalInformerState dst, ModalInformerState src) {
                dst.title = src.title;
            }

            @Override
            public void parseJsonField(ModalInformerState object, JsonParser jp, JsonNode node) throws IOException {
                object.title = jp.getValueAsString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(ModalInformerState object, Parcel source) {
                object.title = source.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(ModalInformerState object, Parcel dest) {
                // writeString is given the possibly null title unchanged; any null handling is up
                // to Parcel.
                dest.writeString(object.title);
            }
        });
    }
}

/*
 * Binds a ModalInformerScreenInitData model to the mapping framework by giving ObjectMap a factory
 * for instances and arrays, plus one field handler per model field. Each handler in fill carries
 * four operations for a single field: copy between two instances, parse from a Jackson parser,
 * read from a Parcel and write to a Parcel. Primitives and strings are moved directly. The nested
 * ModalInformerTypes and SubscriptionPaymentData values go through Copier,
 * JacksonJsoner.readObject and Serializer. For a field's Parcel data to round-trip, its
 * readFromParcel must consume exactly what its writeToParcel emitted.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.constants.ModalInformerTypes;
import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.screen.initdata.ModalInformerScreenInitData;
import ru.valvonex.models.screen.initdata.SubscriptionPaymentData;

public final class ModalInformerScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The clazz argument is ignored, and every call returns a new ModalInformerScreenInitData. The
     * unchecked cast means a caller asking for an unrelated T only fails with ClassCastException
     * where it assigns the result.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new ModalInformerScreenInitData();
    }

    /**
     * Returns an array whose slots are all null. A negative size throws
     * NegativeArraySizeException, as any Java array creation does.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ModalInformerScreenInitData[size];
    }

    /**
     * Returns the same fixed value on every call, whatever fields fill registers.
     */
    @Override
    public int getBaseCount() {
        return -1944401929;
    }

    /**
     * Adds six entries to the caller's map, keyed by the model's field names. A key already
     * present in the map is overwritten by Map.put.
     */
    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // The int travels as a plain readInt/writeInt pair, so a Parcel holding 42 restores
        // contentId as 42. A copy assigns the value.
        map.put("contentId", new JacksonJsoner.FieldInfoInt<ModalInformerScreenInitData>() {

            @Override
            public void copyField(ModalInformerScreenInitData dst, ModalInformerScreenInitData src) {
                dst.contentId = src.contentId;
            }

            @Override
            public void parseJsonField(ModalInformerScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.contentId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ModalInformerScreenInitData object, Parcel source) {
                object.contentId = source.readInt();
            }

            @Override
            public void writeToParcel(ModalInformerScreenInitData object, Parcel dest) {
                dest.writeInt(object.contentId);
            }
        });
        // Booleans are stored in a Parcel as one byte, 1 for true and 0 for false.
        map.put("isCompilation", new JacksonJsoner.FieldInfoBoolean<ModalInformerScreenInitData>() {

            @Override
            public void copyField(ModalInformerScreenInitData dst, ModalInformerScreenInitData src) {
                dst.isCompilation = src.isCompilation;
            }

            @Override
            public void parseJsonField(ModalInformerScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.isCompilation = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ModalInformerScreenInitData object, Parcel source) {
                // Only the byte 1 maps back to true, so a stray 2 or -1 reads as false rather than
                // failing.
                object.isCompilation = source.readByte() == 1;
            }

            @Override
            public void writeToParcel(ModalInformerScreenInitData object, Parcel dest) {
                dest.writeByte((byte) (object.isCompilation ? 1 : 0));
            }
        });
        // The nested type is handled by the generic helpers, which receive
        // ModalInformerTypes.class because the field type cannot be recovered from the value at
        // runtime.
        map.put("modalInformerType", new JacksonJsoner.FieldInfo<ModalInformerScreenInitData, ModalInformerTypes>() {

            @Override
            public void copyField(ModalInformerScreenInitData dst, ModalInformerScreenInitData src) {
                // Unlike the string fields, this value goes through Copier instead of plain
                // reference assignment.
                dst.modalInformerType = Copier.copyObject(src.modalInformerType, ModalInformerTypes.class);
            }

            @Override
            public void parseJsonField(ModalInformerScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                // readObject gets both the streaming parser and the already-read tree node, so the
                // helper can decode from either.
                object.modalInformerType = JacksonJsoner.readObject(jp, node, ModalInformerTypes.class);
            }

            @Override
            public void readFromParcel(ModalInformerScreenInitData object, Parcel source) {
                object.modalInformerType = Serializer.readObject(source, ModalInformerTypes.class);
            }

            @Override
            public void writeToParcel(ModalInformerScreenInitData object, Parcel dest) {
                Serializer.writeObject(dest, object.modalInformerType, ModalInformerTypes.class);
            }
        });
        // Strings are immutable, so copyField shares the src String with dst.
        map.put("parentUiId", new JacksonJsoner.FieldInfo<ModalInformerScreenInitData, String>() {

            @Override
            public void copyField(ModalInformerScreenInitData dst, ModalInformerScreenInitData src) {
                dst.parentUiId = src.parentUiId;
            }

            @Override
            public void parseJsonField(ModalInformerScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson returns null here for a JSON null, object or array token, which leaves
                // the field null. Numbers and booleans come back as their text, for example 7
                // becomes "7".
                object.parentUiId = jp.getValueAsString();
                // The null guard is needed because intern() is an instance call. Interning makes
                // equal ids share one String instance.
                if (object.parentUiId != null) object.parentUiId = object.parentUiId.intern();
            }

            @Override
            public void readFromParcel(ModalInformerScreenInitData object, Parcel source) {
                object.parentUiId = source.readString();
                // The Parcel may yield null; the same guard keeps it null instead of throwing.
                if (object.parentUiId != null) object.parentUiId = object.parentUiId.intern();
            }

            @Override
            public void writeToParcel(ModalInformerScreenInitData object, Parcel dest) {
                dest.writeString(object.parentUiId);
            }
        });
        // Follows the same null-guarded intern pattern as parentUiId, for the parse and
        // Parcel-read paths alike.
        map.put("parentUiTitle", new JacksonJsoner.FieldInfo<ModalInformerScreenInitData, String>() {

            @Override
            public void copyField(ModalInformerScreenInitData dst, ModalInformerScreenInitData src) {
                dst.parentUiTitle = src.parentUiTitle;
            }

            @Override
            public void parseJsonField(ModalInformerScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.parentUiTitle = jp.getValueAsString();
                if (object.parentUiTitle != null) object.parentUiTitle = object.parentUiTitle.intern();
            }

            @Override
            public void readFromParcel(ModalInformerScreenInitData object, Parcel source) {
                object.parentUiTitle = source.readString();
                if (object.parentUiTitle != null) object.parentUiTitle = object.parentUiTitle.intern();
            }

            @Override
            public void writeToParcel(ModalInformerScreenInitData object, Parcel dest) {
                dest.writeString(object.parentUiTitle);
            }
        });
        // Copy, parse and Parcel paths all pass SubscriptionPaymentData.class so the helpers know
        // which type to build.
        map.put("subscriptionPaymentData", new JacksonJsoner.FieldInfo<ModalInformerScreenInitData, SubscriptionPaymentData>() {

            @Override
            public void copyField(ModalInformerScreenInitData dst, ModalInformerScreenInitData src) {
                dst.subscriptionPaymentData = Copier.copyObject(src.subscriptionPaymentData, SubscriptionPaymentData.class);
            }

            @Override
            public void parseJsonField(ModalInformerScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.subscriptionPaymentData = JacksonJsoner.readObject(jp, node, SubscriptionPaymentData.class);
            }

            @Override
            public void readFromParcel(ModalInformerScreenInitData object, Parcel source) {
                object.subscriptionPaymentData = Serializer.readObject(source, SubscriptionPaymentData.class);
            }

            @Override
            public void writeToParcel(ModalInformerScreenInitData object, Parcel dest) {
                // This must stay the mirror of Serializer.readObject in readFromParcel, with the
                // same class argument.
                Serializer.writeObject(dest, object.subscriptionPaymentData, SubscriptionPaymentData.class);
            }
        });
    }
}

/*
 * Describes six fields of ChatInitData.InaccessibleQualityParams for the mapping layer. fill
 * registers one handler per JSON key, and each handler copies its field between two instances,
 * sets it from the current Jackson token, and reads or writes it on a Parcel. Three kinds of field
 * appear: autoPayment travels as a single byte, the three text fields are interned, and the
 * Boolean isInaccessible and the nested PurchaseOption are handed to Copier,
 * JacksonJsoner.readObject and Serializer with their class token. getObject and newArray supply
 * the blank instances and arrays that these handlers fill.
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
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.models.screen.initdata.ChatInitData;

public final class InaccessibleQualityParamsObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * The class argument is not read; each call yields a new, empty
     * ChatInitData.InaccessibleQualityParams.
     */
    @Override
    public <T> T getObject(Class<T> _class) {
        return (T) new ChatInitData.InaccessibleQualityParams();
    }

    /**
     * Slots of the returned array start out null.
     */
    @Override
    public <T> T[] newArray(int length) {
        return (T[]) new ChatInitData.InaccessibleQualityParams[length];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fill(Map map) {
        map.put("autoPayment", new JacksonJsoner.FieldInfoBoolean<ChatInitData.InaccessibleQualityParams>() {
            @Override
            public void copyField(ChatInitData.InaccessibleQualityParams dst, ChatInitData.InaccessibleQualityParams src) {
                dst.autoPayment = src.autoPayment;
            }

            @Override
            public void parseJsonField(ChatInitData.InaccessibleQualityParams object, JsonParser jp, JsonNode tree) throws IOException {
                object.autoPayment = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                // Only the byte 1 reads back as true. writeToParcel writes 1 or 0, so a stored
                // true comes back true, and any other byte, 0 included, gives false.
                object.autoPayment = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                // One byte per flag: true is written as 1 and false as 0, which readFromParcel
                // above must match.
                parcel.writeByte((byte) (object.autoPayment ? 1 : 0));
            }
        });
        // isInaccessible is declared as a Boolean object, so it is read, written and copied
        // through the generic helpers with java.lang.Boolean.class as the type token rather than
        // through the one-byte path of autoPayment.
        map.put("isInaccessible", new JacksonJsoner.FieldInfo<ChatInitData.InaccessibleQualityParams, Boolean>() {
            @Override
            public void copyField(ChatInitData.InaccessibleQualityParams dst, ChatInitData.InaccessibleQualityParams src) {
                dst.isInaccessible = Copier.copyObject(src.isInaccessible, java.lang.Boolean.class);
            }

            @Override
            public void parseJsonField(ChatInitData.InaccessibleQualityParams object, JsonParser jp, JsonNode tree) throws IOException {
                object.isInaccessible = JacksonJsoner.readObject(jp, tree, java.lang.Boolean.class);
            }

            @Override
            public void readFromParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                // This read and the write below both name java.lang.Boolean.class; keeping the two
                // in step keeps the parcel aligned.
                object.isInaccessible = Serializer.readObject(parcel, java.lang.Boolean.class);
            }

            @Override
            public void writeToParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                Serializer.writeObject(parcel, object.isInaccessible, java.lang.Boolean.class);
            }
        });
        map.put("message", new JacksonJsoner.FieldInfo<ChatInitData.InaccessibleQualityParams, String>() {
            @Override
            public void copyField(ChatInitData.InaccessibleQualityParams dst, ChatInitData.InaccessibleQualityParams src) {
                // Strings are immutable, so copying the reference is enough; only the object
                // fields go through Copier.
                dst.message = src.message;
            }

            @Override
            public void parseJsonField(ChatInitData.InaccessibleQualityParams object, JsonParser jp, JsonNode tree) throws IOException {
                // A JSON null yields null, and the check keeps intern from being called on it.
                object.message = jp.getValueAsString();
                if (null != object.message) object.message = object.message.intern();
            }

            @Override
            public void readFromParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                // Reads back what writeToParcel wrote with writeString; a null field stays null
                // and is not interned.
                object.message = parcel.readString();
                if (null != object.message) object.message = object.message.intern();
            }

            @Override
            public void writeToParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                parcel.writeString(object.message);
            }
        });
        map.put("purchaseOption", new JacksonJsoner.FieldInfo<ChatInitData.InaccessibleQualityParams, PurchaseOption>() {
            @Override
            public void copyField(ChatInitData.InaccessibleQualityParams dst, ChatInitData.InaccessibleQualityParams src) {
                // PurchaseOption is handed to Copier with its class, unlike the strings, which are
                // shared by reference.
                dst.purchaseOption = Copier.copyObject(src.purchaseOption, PurchaseOption.class);
            }

            @Override
            public void parseJsonField(ChatInitData.InaccessibleQualityParams object, JsonParser jp, JsonNode tree) throws IOException {
                object.purchaseOption = JacksonJsoner.readObject(jp, tree, PurchaseOption.class);
            }

            @Override
            public void readFromParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                object.purchaseOption = Serializer.readObject(parcel, PurchaseOption.class);
            }

            @Override
            public void writeToParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                // This write and the readObject above must name the same class, PurchaseOption,
                // for the parcel to read back in step.
                Serializer.writeObject(parcel, object.purchaseOption, PurchaseOption.class);
            }
        });
        // subTitle and title follow the message pattern: they are interned on both read paths, and
        // null is left as null.
        map.put("subTitle", new JacksonJsoner.FieldInfo<ChatInitData.InaccessibleQualityParams, String>() {
            @Override
            public void copyField(ChatInitData.InaccessibleQualityParams dst, ChatInitData.InaccessibleQualityParams src) {
                dst.subTitle = src.subTitle;
            }

            @Override
            public void parseJsonField(ChatInitData.InaccessibleQualityParams object, JsonParser jp, JsonNode tree) throws IOException {
                object.subTitle = jp.getValueAsString();
                if (null != object.subTitle) object.subTitle = object.subTitle.intern();
            }

            @Override
            public void readFromParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                object.subTitle = parcel.readString();
                if (null != object.subTitle) object.subTitle = object.subTitle.intern();
            }

            @Override
            public void writeToParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                parcel.writeString(object.subTitle);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<ChatInitData.InaccessibleQualityParams, String>() {
            @Override
            public void copyField(ChatInitData.InaccessibleQualityParams dst, ChatInitData.InaccessibleQualityParams src) {
                dst.title = src.title;
            }

            @Override
            public void parseJsonField(ChatInitData.InaccessibleQualityParams object, JsonParser jp, JsonNode tree) throws IOException {
                object.title = jp.getValueAsString();
                if (null != object.title) object.title = object.title.intern();
            }

            @Override
            public void readFromParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                object.title = parcel.readString();
                if (null != object.title) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(ChatInitData.InaccessibleQualityParams object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Fixed literal, not computed from the six handlers in fill.
        return 1112427563;
    }
}

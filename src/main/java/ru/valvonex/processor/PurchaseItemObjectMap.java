/*
 * Maps the five fields of PurchaseItem to handlers that copy them, parse them from JSON and move
 * them through a Parcel. The boolean travels as a 1/0 byte, and the title string is interned when
 * non-null. The nested IContent, the untyped object and the IviPurchase array are handed to
 * Copier, JacksonJsoner and Serializer, with the target class passed in. fill registers the
 * handlers by JSON key. getObject and newArray supply the PurchaseItem instances and arrays that
 * the mapping layer fills.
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
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.PurchaseItem;
import ru.valvonex.models.content.IContent;

public final class PurchaseItemObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        // cls is not used: every call returns a new PurchaseItem through an unchecked cast.
        return (T) new PurchaseItem();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The returned array has every slot null. A negative size throws
        // NegativeArraySizeException.
        return (T[]) new PurchaseItem[size];
    }

    @Override
    public void fill(Map map) {
        map.put("is_hidden", new JacksonJsoner.FieldInfoBoolean<PurchaseItem>() {
            @Override
            public void copyField(PurchaseItem dst, PurchaseItem src) {
                dst.hidden = src.hidden;
            }
            @Override
            public void parseJsonField(PurchaseItem dst, JsonParser jp, JsonNode node) throws IOException {
                // readBoolean does the token conversion into a primitive, so the field gets no
                // null case.
                dst.hidden = JacksonJsoner.readBoolean(jp);
            }
            @Override
            public void readFromParcel(PurchaseItem dst, Parcel out) {
                // Reads the byte written by writeToParcel. Only 1 gives true, so 0 or any other
                // byte reads as false.
                dst.hidden = out.readByte() == 1;
            }
            @Override
            public void writeToParcel(PurchaseItem src, Parcel in) {
                // true becomes byte 1 and false becomes byte 0, the two values readFromParcel
                // tells apart.
                in.writeByte((byte) (src.hidden ? 1 : 0));
            }
        });
        // This key is camelCase, unlike the snake_case keys around it, so the JSON must spell it
        // exactly as "objectInfoContent".
        map.put("objectInfoContent", new JacksonJsoner.FieldInfo<PurchaseItem, IContent>() {
            @Override
            public void copyField(PurchaseItem dst, PurchaseItem src) {
                // Unlike the String and boolean fields, which are assigned directly, this hands
                // the value to Copier.copyObject with IContent.class as the declared type.
                dst.objectInfoContent = Copier.copyObject(src.objectInfoContent, IContent.class);
            }
            @Override
            public void parseJsonField(PurchaseItem dst, JsonParser jp, JsonNode node) throws IOException {
                // Passes the parser, the node and IContent.class, leaving JacksonJsoner to decide
                // how the nested object is built.
                dst.objectInfoContent = JacksonJsoner.readObject(jp, node, IContent.class);
            }
            @Override
            public void readFromParcel(PurchaseItem dst, Parcel out) {
                dst.objectInfoContent = Serializer.readObject(out, IContent.class);
            }
            @Override
            public void writeToParcel(PurchaseItem src, Parcel in) {
                Serializer.writeObject(in, src.objectInfoContent, IContent.class);
            }
        });
        // The field is declared as Object, so each helper here is given Object.class and has no
        // narrower type to work from.
        map.put("object_info", new JacksonJsoner.FieldInfo<PurchaseItem, Object>() {
            @Override
            public void copyField(PurchaseItem dst, PurchaseItem src) {
                dst.objectInfo = Copier.copyObject(src.objectInfo, Object.class);
            }
            @Override
            public void parseJsonField(PurchaseItem dst, JsonParser jp, JsonNode node) throws IOException {
                dst.objectInfo = JacksonJsoner.readObject(jp, node, Object.class);
            }
            @Override
            public void readFromParcel(PurchaseItem dst, Parcel out) {
                dst.objectInfo = Serializer.readObject(out, Object.class);
            }
            @Override
            public void writeToParcel(PurchaseItem src, Parcel in) {
                Serializer.writeObject(in, src.objectInfo, Object.class);
            }
        });
        map.put("object_title", new JacksonJsoner.FieldInfo<PurchaseItem, String>() {
            @Override
            public void copyField(PurchaseItem dst, PurchaseItem src) {
                dst.objectTitle = src.objectTitle;
            }
            @Override
            public void parseJsonField(PurchaseItem dst, JsonParser jp, JsonNode node) throws IOException {
                dst.objectTitle = jp.getValueAsString();
                // Same interning rule as the other Strings: a null title stays null, and a
                // non-null one is replaced by its interned instance.
                if (dst.objectTitle != null) dst.objectTitle = dst.objectTitle.intern();
            }
            @Override
            public void readFromParcel(PurchaseItem dst, Parcel out) {
                dst.objectTitle = out.readString();
                if (dst.objectTitle != null) dst.objectTitle = dst.objectTitle.intern();
            }
            @Override
            public void writeToParcel(PurchaseItem src, Parcel in) {
                in.writeString(src.objectTitle);
            }
        });
        map.put("purchases", new JacksonJsoner.FieldInfo<PurchaseItem, IviPurchase[]>() {
            @Override
            public void copyField(PurchaseItem dst, PurchaseItem src) {
                dst.purchases = Copier.copyArray(src.purchases, IviPurchase.class);
            }
            @Override
            public void parseJsonField(PurchaseItem dst, JsonParser jp, JsonNode node) throws IOException {
                // readCollection returns a collection that toArray turns into an IviPurchase[] of
                // the same size. An empty collection gives a zero-length array, not null.
                dst.purchases = JacksonJsoner.readCollection(jp, node, IviPurchase.class).toArray(new IviPurchase[0]);
            }
            @Override
            public void readFromParcel(PurchaseItem dst, Parcel out) {
                // Serializer.readArray has to undo Serializer.writeArray below, and both are given
                // IviPurchase.class.
                dst.purchases = Serializer.readArray(out, IviPurchase.class);
            }
            @Override
            public void writeToParcel(PurchaseItem src, Parcel in) {
                Serializer.writeArray(in, src.purchases, IviPurchase.class);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed constant on every call; nothing in this class reads it.
        return 869740857;
    }

}

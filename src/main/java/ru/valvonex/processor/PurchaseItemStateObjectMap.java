/*
 * Maps the nine fields of PurchaseItemState to handlers keyed by camelCase JSON names. Each
 * handler copies its field, parses it from JSON and moves it through a Parcel. The five String
 * fields are interned when non-null after every read. The two int fields go through readInt and
 * writeInt, and the two booleans travel as a single 1/0 byte. Every field is a String or a
 * primitive, so copyField assigns directly and needs no helper. getObject and newArray give the
 * mapping layer the PurchaseItemState instances and arrays that the handlers then populate.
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
import ru.valvonex.models.screen.state.PurchaseItemState;

public final class PurchaseItemStateObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        // cls is ignored: each call returns a new PurchaseItemState through an unchecked cast.
        return (T) new PurchaseItemState();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Array slots start as null. A negative size throws NegativeArraySizeException.
        return (T[]) new PurchaseItemState[size];
    }

    @Override
    public void fill(Map map) {
        // Keys are unique within fill; a second put under the same key would replace the first
        // handler.
        map.put("details", new JacksonJsoner.FieldInfo<PurchaseItemState, String>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.details = src.details;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                // A null from getValueAsString (a JSON null, object or array) is kept as null;
                // only real strings are interned.
                dst.details = jp.getValueAsString();
                if (dst.details != null) dst.details = dst.details.intern();
            }
            // Reads from the parcel into dst. writeToParcel is the side that
            // writes.
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                dst.details = out.readString();
                if (dst.details != null) dst.details = dst.details.intern();
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeString(src.details);
            }
        });
        map.put("footerStyle", new JacksonJsoner.FieldInfoInt<PurchaseItemState>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.footerStyle = src.footerStyle;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                // The value is read with JacksonJsoner.readInt into a primitive, so footerStyle
                // always ends up holding an int and never null.
                dst.footerStyle = JacksonJsoner.readInt(jp);
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                // readInt here has to match writeInt below, just as the String fields pair
                // readString with writeString.
                dst.footerStyle = out.readInt();
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeInt(src.footerStyle);
            }
        });
        map.put("footerText", new JacksonJsoner.FieldInfo<PurchaseItemState, String>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.footerText = src.footerText;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                dst.footerText = jp.getValueAsString();
                if (dst.footerText != null) dst.footerText = dst.footerText.intern();
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                dst.footerText = out.readString();
                if (dst.footerText != null) dst.footerText = dst.footerText.intern();
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeString(src.footerText);
            }
        });
        map.put("imageUrl", new JacksonJsoner.FieldInfo<PurchaseItemState, String>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                // Copied as the same String reference; nothing in this handler checks that the
                // text is a URL.
                dst.imageUrl = src.imageUrl;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                dst.imageUrl = jp.getValueAsString();
                if (dst.imageUrl != null) dst.imageUrl = dst.imageUrl.intern();
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                dst.imageUrl = out.readString();
                if (dst.imageUrl != null) dst.imageUrl = dst.imageUrl.intern();
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeString(src.imageUrl);
            }
        });
        // The JSON key here is "isHidden", while PurchaseItemObjectMap uses "is_hidden" for its
        // hidden field, so JSON written for one map does not fill the other's flag.
        map.put("isHidden", new JacksonJsoner.FieldInfoBoolean<PurchaseItemState>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.isHidden = src.isHidden;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                dst.isHidden = JacksonJsoner.readBoolean(jp);
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                // Any byte other than 1 reads as false. writeToParcel only ever writes 1 or 0, so
                // a round trip keeps the value.
                dst.isHidden = out.readByte() == 1;
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                // Encodes true as 1 and false as 0.
                in.writeByte((byte) (src.isHidden ? 1 : 0));
            }
        });
        map.put("showActionButton", new JacksonJsoner.FieldInfoBoolean<PurchaseItemState>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.showActionButton = src.showActionButton;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                dst.showActionButton = JacksonJsoner.readBoolean(jp);
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                // Uses the same byte encoding as isHidden. Because the read compares with 1, any
                // other byte, such as 2, reads as false.
                dst.showActionButton = out.readByte() == 1;
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeByte((byte) (src.showActionButton ? 1 : 0));
            }
        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<PurchaseItemState, String>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.subtitle = src.subtitle;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                dst.subtitle = jp.getValueAsString();
                if (dst.subtitle != null) dst.subtitle = dst.subtitle.intern();
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                dst.subtitle = out.readString();
                if (dst.subtitle != null) dst.subtitle = dst.subtitle.intern();
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeString(src.subtitle);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<PurchaseItemState, String>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.title = src.title;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                // Interning after the parse means repeated titles across many items share one
                // String instance.
                dst.title = jp.getValueAsString();
                if (dst.title != null) dst.title = dst.title.intern();
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                dst.title = out.readString();
                if (dst.title != null) dst.title = dst.title.intern();
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeString(src.title);
            }
        });
        map.put("uniqueId", new JacksonJsoner.FieldInfoInt<PurchaseItemState>() {
            @Override
            public void copyField(PurchaseItemState dst, PurchaseItemState src) {
                dst.uniqueId = src.uniqueId;
            }
            @Override
            public void parseJsonField(PurchaseItemState dst, JsonParser jp, JsonNode node) throws IOException {
                // uniqueId comes from the JSON value through readInt, like footerStyle; nothing in
                // this map checks it for uniqueness.
                dst.uniqueId = JacksonJsoner.readInt(jp);
            }
            @Override
            public void readFromParcel(PurchaseItemState dst, Parcel out) {
                // Paired with writeInt below; both sides use int.
                dst.uniqueId = out.readInt();
            }
            @Override
            public void writeToParcel(PurchaseItemState src, Parcel in) {
                in.writeInt(src.uniqueId);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed constant on every call; the class itself never reads it.
        return -633807311;
    }

}

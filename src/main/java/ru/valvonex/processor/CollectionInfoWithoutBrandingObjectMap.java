/*
 * Maps each JSON key of a CollectionInfoWithoutBranding to a handler that does four jobs for one
 * field: copy it between two instances, set it from the current JSON token, and read or write it
 * through a Parcel. fill puts ten handlers into the caller's map. The keys are snake_case JSON
 * names that do not always match the Java fields: "abstract" fills abstractText and "id" fills
 * collectionId. getObject and newArray give the caller fresh instances and arrays to run those
 * handlers on. The class holds no state, and within each handler readFromParcel must consume
 * exactly what writeToParcel wrote.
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
import ru.valvonex.models.content.CollectionInfoWithoutBranding;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.Image;

/**
 * Has no fields, so one instance can fill any number of maps and be shared freely.
 */
public final class CollectionInfoWithoutBrandingObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is never read. Every call builds a new CollectionInfoWithoutBranding
        // with its no-argument constructor and casts it to the caller's T without a check.
        return (T) new CollectionInfoWithoutBranding();
    }

    @Override
    public <T> T[] newArray(int length) {
        // Java creates object arrays with every element null. A negative length throws
        // NegativeArraySizeException.
        return (T[]) new CollectionInfoWithoutBranding[length];
    }

    @Override
    public void fill(Map map) {
        // Keys are JSON property names and the raw Map takes any value. If the same key were put
        // twice, only the later handler would stay.
        map.put("abstract", new JacksonJsoner.FieldInfo<CollectionInfoWithoutBranding, String>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                to.abstractText = from.abstractText;
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // getValueAsString gives the token's text, or null for a JSON null. The null check
                // on the next line is needed because calling intern on null would throw a
                // NullPointerException.
                to.abstractText = fromJSON.getValueAsString();
                // Interning makes equal strings share one canonical instance, so many objects with
                // the same text hold a single copy.
                if (to.abstractText != null) to.abstractText = to.abstractText.intern();
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                // This reads exactly one string from the parcel, matching the single writeString
                // in writeToParcel. Changing only one side shifts every value read after it from
                // the same parcel.
                to.abstractText = in.readString();
                // This uses the same null-guarded interning as the JSON path, so a string that
                // arrives by parcel or by JSON ends up as the same canonical instance.
                if (to.abstractText != null) to.abstractText = to.abstractText.intern();
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                // A null abstractText goes to writeString as is. The null check in readFromParcel
                // handles a null that comes back.
                out.writeString(from.abstractText);
            }
        });
        map.put("background_color", new JacksonJsoner.FieldInfo<CollectionInfoWithoutBranding, String>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                // Strings are immutable, so sharing from's reference is a full copy. The same
                // holds for every String field below.
                to.backgroundColor = from.backgroundColor;
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Same pattern as "abstract": take the scalar text and intern it only when it is
                // not null.
                to.backgroundColor = fromJSON.getValueAsString();
                if (to.backgroundColor != null) to.backgroundColor = to.backgroundColor.intern();
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                to.backgroundColor = in.readString();
                if (to.backgroundColor != null) to.backgroundColor = to.backgroundColor.intern();
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                out.writeString(from.backgroundColor);
            }
        });
        map.put("catalog_count", new JacksonJsoner.FieldInfoInt<CollectionInfoWithoutBranding>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                // A primitive int is copied by value, so later changes to either object do not
                // affect the other.
                to.catalogCount = from.catalogCount;
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Parsing is left to JacksonJsoner.readInt, which decides how a non-numeric or
                // out-of-range token is treated.
                to.catalogCount = JacksonJsoner.readInt(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                // Reads exactly one int, mirroring the single writeInt in writeToParcel below.
                to.catalogCount = in.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                out.writeInt(from.catalogCount);
            }
        });
        map.put("content_paid_types", new JacksonJsoner.FieldInfo<CollectionInfoWithoutBranding, ContentPaidType[]>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                // Unlike the String and int fields, this array goes through Copier.copyArray with
                // its element class instead of sharing from's array reference.
                to.contentPaidTypes = Copier.copyArray(from.contentPaidTypes, ContentPaidType.class);
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Enum arrays have their own readers on both paths: JacksonJsoner.readEnumArray
                // here and Serializer.readEnumArray for parcels. Both are given
                // ContentPaidType.class.
                to.contentPaidTypes = JacksonJsoner.readEnumArray(fromJSON, ContentPaidType.class);
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                to.contentPaidTypes = Serializer.readEnumArray(in, ContentPaidType.class);
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                // Must stay paired with Serializer.readEnumArray in readFromParcel and use the
                // same element class. Otherwise the parcel is misread from this field onward.
                Serializer.writeEnumArray(out, from.contentPaidTypes, ContentPaidType.class);
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<CollectionInfoWithoutBranding>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                // The JSON key "id" feeds collectionId. Renaming the Java field leaves the key
                // alone, but changing the key changes which JSON property fills this field.
                to.collectionId = from.collectionId;
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                to.collectionId = JacksonJsoner.readInt(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                to.collectionId = in.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                out.writeInt(from.collectionId);
            }
        });
        map.put("images", new JacksonJsoner.FieldInfo<CollectionInfoWithoutBranding, Image[]>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                to.images = Copier.copyArray(from.images, Image.class);
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // readCollection yields a collection of Image, and toArray with a zero-length
                // array returns a new Image[] sized to it. For example, three image objects in the
                // JSON give an array of length three.
                to.images = JacksonJsoner.readCollection(fromJSON, root, Image.class).toArray(new Image[0]);
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                // Uses the array form of Serializer, the counterpart of writeArray below with the
                // same Image class.
                to.images = Serializer.readArray(in, Image.class);
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                Serializer.writeArray(out, from.images, Image.class);
            }
        });
        map.put("poster", new JacksonJsoner.FieldInfo<CollectionInfoWithoutBranding, Image>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                // The poster is copied through Copier.copyObject, as the images array is copied
                // through copyArray, rather than by sharing the reference.
                to.poster = Copier.copyObject(from.poster, Image.class);
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Like the images collection, a nested object is read with both the parser and the
                // root node.
                to.poster = JacksonJsoner.readObject(fromJSON, root, Image.class);
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                to.poster = Serializer.readObject(in, Image.class);
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                Serializer.writeObject(out, from.poster, Image.class);
            }
        });
        map.put("purchasable", new JacksonJsoner.FieldInfoBoolean<CollectionInfoWithoutBranding>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                to.purchasable = from.purchasable;
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                to.purchasable = JacksonJsoner.readBoolean(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                // Only a byte of exactly 1 reads as true. This matches the 1 or 0 that
                // writeToParcel writes.
                to.purchasable = in.readByte() == 1;
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                // A boolean travels as a single byte: 1 for true, 0 for false.
                out.writeByte((byte) (from.purchasable ? 1 : 0));
            }
        });
        map.put("restrict", new JacksonJsoner.FieldInfoInt<CollectionInfoWithoutBranding>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                to.restrict = from.restrict;
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // Same int handling as catalog_count and id: readInt on the JSON path, one readInt
                // or writeInt on the parcel path.
                to.restrict = JacksonJsoner.readInt(fromJSON);
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                to.restrict = in.readInt();
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                out.writeInt(from.restrict);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<CollectionInfoWithoutBranding, String>() {
            @Override
            public void copyField(CollectionInfoWithoutBranding to, CollectionInfoWithoutBranding from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(CollectionInfoWithoutBranding to, JsonParser fromJSON, JsonNode root) throws IOException {
                // JSON text is interned only when it is not null, as for abstract and
                // background_color.
                to.title = fromJSON.getValueAsString();
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void readFromParcel(CollectionInfoWithoutBranding to, Parcel in) {
                to.title = in.readString();
                if (to.title != null) to.title = to.title.intern();
            }

            @Override
            public void writeToParcel(CollectionInfoWithoutBranding from, Parcel out) {
                out.writeString(from.title);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns the same fixed int on every call. Nothing in this class derives or changes it.
        return -1904504327;
    }
}

/*
 * Describes how each field of a TvChannel is moved between JSON, a Parcel and another TvChannel,
 * with one handler per JSON key. fill puts those handlers into a map supplied by the caller, keyed
 * by the JSON name. Each handler owns one field through four operations: copy, parse from JSON,
 * read from a parcel and write to a parcel. getObject and newArray let generic code create channel
 * instances and arrays without naming the type. For any key, readFromParcel must consume exactly
 * what its writeToParcel produced, or every field read after it is misaligned.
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
import ru.valvonex.models.tv.TvChannel;
import ru.valvonex.models.tv.TvImage;
import ru.valvonex.models.tv.TvProvider;

public final class TvChannelObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public <T> T getObject(Class<T> cls) {
        // The requested class is ignored and a fresh TvChannel is always returned. The cast is
        // unchecked, so a caller that asks for another type gets no error here and fails only
        // where it uses the result as that type.
        return (T) new TvChannel();
    }

    @Override
    public <T> T[] newArray(int i) {
        // Allocates a TvChannel array of the given length with every slot null; for example,
        // newArray(3) gives three nulls. A negative length throws NegativeArraySizeException.
        return (T[]) new TvChannel[i];
    }

    @Override
    public void fill(Map map) {
        // The map is raw, so nothing checks the key or value types. A put with a key already
        // present replaces the old handler, but the twelve keys here are all distinct.
        map.put("aspect_ratio", new JacksonJsoner.FieldInfo<TvChannel, String>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.aspectRatio = from.aspectRatio;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString yields the text of a string token and the textual form of a
                // number or boolean, so 16 becomes "16". It gives null for a JSON null or the
                // start of an array or object.
                String str = jp.getValueAsString();
                obj.aspectRatio = str;
                // intern makes equal values from many channels share one String instance. The null
                // check is needed because calling intern on null would throw NullPointerException,
                // and the plain assignment above is what leaves a missing value as null.
                if (str != null) {
                    obj.aspectRatio = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                // Reads the string that writeToParcel stored at this same point in the parcel. If
                // readString returns null, the field stays null and is not interned.
                String str = parcel.readString();
                value.aspectRatio = str;
                if (str != null) {
                    value.aspectRatio = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeString(value.aspectRatio);
            }
        });
        // category_id is a primitive int field, so unlike the string handlers it has no null case.
        // The parcel holds it as a fixed-size int through the writeInt and readInt pair.
        map.put("category_id", new JacksonJsoner.FieldInfoInt<TvChannel>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.categoryId = from.categoryId;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                obj.categoryId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                value.categoryId = parcel.readInt();
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeInt(value.categoryId);
            }
        });
        // The JSON key description fills the int field descriptionCode, so parsing goes through
        // readInt rather than the string path used by the other text keys.
        map.put("description", new JacksonJsoner.FieldInfoInt<TvChannel>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.descriptionCode = from.descriptionCode;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                obj.descriptionCode = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                value.descriptionCode = parcel.readInt();
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeInt(value.descriptionCode);
            }
        });
        // The JSON key hru fills the slug field, using the same read-then-intern steps as
        // aspect_ratio.
        map.put("hru", new JacksonJsoner.FieldInfo<TvChannel, String>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.slug = from.slug;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.slug = str;
                if (str != null) {
                    obj.slug = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                String str = parcel.readString();
                value.slug = str;
                if (str != null) {
                    value.slug = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeString(value.slug);
            }
        });
        map.put("id", new JacksonJsoner.FieldInfoInt<TvChannel>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.channelId = from.channelId;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                obj.channelId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                value.channelId = parcel.readInt();
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeInt(value.channelId);
            }
        });
        // is_paid is stored in the parcel as a single byte rather than an int.
        map.put("is_paid", new JacksonJsoner.FieldInfoBoolean<TvChannel>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.paid = from.paid;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                obj.paid = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                // Only a byte of exactly 1 reads as true; 0, or any other value such as 2, reads
                // as false. This matches the 1 or 0 written in writeToParcel.
                value.paid = (parcel.readByte() == 1);
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeByte(value.paid ? (byte)1 : (byte)0);
            }
        });
        // logo and thumbs are both TvImage arrays and are handled the same way. TvImage.class is
        // passed to every helper so it can build elements of the right type.
        map.put("logo", new JacksonJsoner.FieldInfo<TvChannel, TvImage[]>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                // Delegates to Copier.copyArray with TvImage.class rather than assigning from.logo
                // directly; what comes back for a null source is decided there.
                to.logo = Copier.copyArray(from.logo, TvImage.class);
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                // toArray(new TvImage[0]) allocates a TvImage array sized to the parsed
                // collection, so an empty collection gives a zero-length array.
                obj.logo = JacksonJsoner.readCollection(jp, node, TvImage.class).toArray(new TvImage[0]);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                value.logo = Serializer.readArray(parcel, TvImage.class);
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				Serializer.writeArray(parcel, value.logo, TvImage.class);
            }
        });
        map.put("priority", new JacksonJsoner.FieldInfoInt<TvChannel>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.priority = from.priority;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                obj.priority = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                value.priority = parcel.readInt();
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeInt(value.priority);
            }
        });
        map.put("provider", new JacksonJsoner.FieldInfo<TvChannel, TvProvider>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                // The provider is treated as one nested object, passed to Copier.copyObject with
                // its class, in the same way the arrays use copyArray.
                to.provider = Copier.copyObject(from.provider, TvProvider.class);
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                // Parsing of the nested provider is delegated to JacksonJsoner.readObject, which
                // is given both the parser and the node and told to build a TvProvider.
                obj.provider = JacksonJsoner.readObject(jp, node, TvProvider.class);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                // This mirrors Serializer.writeObject in writeToParcel. Both sides must name
                // TvProvider.class.
                value.provider = Serializer.readObject(parcel, TvProvider.class);
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				Serializer.writeObject(parcel, value.provider, TvProvider.class);
            }
        });
        // restrict uses the same string path as aspect_ratio: it is parsed or read, interned when
        // not null, and copied by reference.
        map.put("restrict", new JacksonJsoner.FieldInfo<TvChannel, String>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.restrict = from.restrict;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.restrict = str;
                if (str != null) {
                    obj.restrict = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                String str = parcel.readString();
                value.restrict = str;
                if (str != null) {
                    value.restrict = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeString(value.restrict);
            }
        });
        map.put("thumbs", new JacksonJsoner.FieldInfo<TvChannel, TvImage[]>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.thumbs = Copier.copyArray(from.thumbs, TvImage.class);
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                obj.thumbs = JacksonJsoner.readCollection(jp, node, TvImage.class).toArray(new TvImage[0]);
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                value.thumbs = Serializer.readArray(parcel, TvImage.class);
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				Serializer.writeArray(parcel, value.thumbs, TvImage.class);
            }
        });
        // title follows the same read-then-intern steps. A channel without a title is parsed or
        // read as null, which the null check lets through untouched.
        map.put("title", new JacksonJsoner.FieldInfo<TvChannel, String>() {
            @Override
            public void copyField(TvChannel to, TvChannel from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(TvChannel obj, JsonParser jp, JsonNode node) throws IOException {
                String str = jp.getValueAsString();
                obj.title = str;
                if (str != null) {
                    obj.title = str.intern();
                }
            }

            @Override
            public void readFromParcel(TvChannel value, Parcel parcel) {
                String str = parcel.readString();
                value.title = str;
                if (str != null) {
                    value.title = str.intern();
                }
            }

            @Override
            public void writeToParcel(TvChannel value, Parcel parcel) {
				parcel.writeString(value.title);
            }
        });
    }

    @Override
    public int getBaseCount() {
        // Returns a fixed constant. Nothing in this class derives it from the registered fields,
        // so adding or removing a handler in fill leaves it unchanged.
        return 1375240866;
    }
}

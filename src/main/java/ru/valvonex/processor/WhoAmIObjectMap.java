/*
 * Gives the mapping layer what it needs to handle WhoAmI objects: it creates instances and arrays,
 * and fill registers one field handler per property under a snake_case key. Each handler does four
 * things for its field: it copies the field from a source object to a destination, parses it from
 * the current JSON token, and reads or writes it through a Parcel. Most properties are strings
 * handled the same way, with non-null values interned. actual_app_version is a primitive int,
 * kids_app_version goes through the generic object helpers as an Integer, and user_ab_tests is an
 * array of AbTest.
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
import ru.valvonex.models.AbTest;

public final class WhoAmIObjectMap extends ObjectMap<String, IFieldInfo> {
    
    public WhoAmIObjectMap() {
    }
    
    @Override
    public int getBaseCount() {
        return 497853746;
    }
    
    @Override
    public <T> T getObject(Class<T> clazz) {
        // The clazz argument is ignored and a new WhoAmI is always returned; the cast is
        // unchecked, so a mismatched type surfaces only where the result is used.
        return (T) (new  ru.valvonex.models.WhoAmI());
    }

    @Override
    public <T> T[] newArray(int size) {
        // Builds a WhoAmI array of the given length with every slot null; a negative size throws
        // NegativeArraySizeException.
        return (T[]) (new ru.valvonex.models.WhoAmI[size]);
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        // Keys differ from the Java fields, e.g. "actual_app_version" fills actualAppVersion;
        // putting a key that is already in the map replaces the earlier handler.
        map.put("actual_app_version", new JacksonJsoner.FieldInfoInt<ru.valvonex.models.WhoAmI>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                dst.actualAppVersion = src.actualAppVersion;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                obj.actualAppVersion = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                // In this map readFromParcel reads from the parcel and writeToParcel writes to it;
                // each field's pair must read and write the same type, or the parcel falls out of
                // step.
                obj.actualAppVersion = out.readInt();
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                // The primitive int is written directly and cannot be null, unlike the Integer
                // handled for kids_app_version.
                in.writeInt(obj.actualAppVersion);
            }

        });
        map.put("country_code", new JacksonJsoner.FieldInfo<ru.valvonex.models.WhoAmI, String>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                dst.countryCode = src.countryCode;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                // Jackson returns the text of a string token and the textual form of other scalar
                // tokens, so a JSON number 7 becomes "7"; for a JSON null or an object or array it
                // returns null, which is stored as is.
                String tmpValue = jp.getValueAsString();
                obj.countryCode = tmpValue;
                // Only non-null values are interned, so equal country codes parsed from many
                // responses share one String instance.
                if (tmpValue != null) obj.countryCode = tmpValue.intern();
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                String tmpValue = out.readString();
                obj.countryCode = tmpValue;
                if (tmpValue != null) obj.countryCode = tmpValue.intern();
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                in.writeString(obj.countryCode);
            }

        });
        map.put("country_name", new JacksonJsoner.FieldInfo<ru.valvonex.models.WhoAmI, String>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                dst.countryName = src.countryName;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                String tmpValue = jp.getValueAsString();
                obj.countryName = tmpValue;
                if (tmpValue != null) obj.countryName = tmpValue.intern();
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                String tmpValue = out.readString();
                obj.countryName = tmpValue;
                if (tmpValue != null) obj.countryName = tmpValue.intern();
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                in.writeString(obj.countryName);
            }

        });
        // Handled like country_code and country_name: copyField shares the same String instance
        // between source and destination, which String immutability allows, and values read from
        // JSON or a parcel are interned.
        map.put("ip", new JacksonJsoner.FieldInfo<ru.valvonex.models.WhoAmI, String>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                dst.ip = src.ip;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                String tmpValue = jp.getValueAsString();
                obj.ip = tmpValue;
                if (tmpValue != null) obj.ip = tmpValue.intern();
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                String tmpValue = out.readString();
                obj.ip = tmpValue;
                if (tmpValue != null) obj.ip = tmpValue.intern();
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                in.writeString(obj.ip);
            }

        });
        // Unlike actual_app_version, this handler is typed for a boxed Integer and routes copy,
        // JSON and parcel work through the generic Copier, JacksonJsoner and Serializer object
        // helpers, each given Integer.class as the target type.
        map.put("kids_app_version", new JacksonJsoner.FieldInfo<ru.valvonex.models.WhoAmI, java.lang.Integer>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                dst.kidsAppVersion = Copier.copyObject(src.kidsAppVersion, Integer.class);
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                obj.kidsAppVersion = JacksonJsoner.readObject(jp, node, Integer.class);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                obj.kidsAppVersion = Serializer.readObject(out, Integer.class);
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                // Write and read both name Integer.class, so the value written here is the type
                // that Serializer.readObject in the matching readFromParcel expects.
                Serializer.writeObject(in, obj.kidsAppVersion, Integer.class);
            }

        });
        // The timestamp is kept as text exactly as received; nothing here parses or checks its
        // format.
        map.put("timestamp", new JacksonJsoner.FieldInfo<ru.valvonex.models.WhoAmI, String>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                dst.timestamp = src.timestamp;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                String tmpValue = jp.getValueAsString();
                obj.timestamp = tmpValue;
                if (tmpValue != null) obj.timestamp = tmpValue.intern();
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                String tmpValue = out.readString();
                obj.timestamp = tmpValue;
                if (tmpValue != null) obj.timestamp = tmpValue.intern();
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                in.writeString(obj.timestamp);
            }

        });
        map.put("user_ab_bucket", new JacksonJsoner.FieldInfo<ru.valvonex.models.WhoAmI, String>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                dst.userAbBucket = src.userAbBucket;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                String tmpValue = jp.getValueAsString();
                obj.userAbBucket = tmpValue;
                if (tmpValue != null) obj.userAbBucket = tmpValue.intern();
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                String tmpValue = out.readString();
                obj.userAbBucket = tmpValue;
                if (tmpValue != null) obj.userAbBucket = tmpValue.intern();
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                in.writeString(obj.userAbBucket);
            }

        });
        map.put("user_ab_tests", new JacksonJsoner.FieldInfo<ru.valvonex.models.WhoAmI, ru.valvonex.models.AbTest[]>() {
            @Override
            public void copyField(ru.valvonex.models.WhoAmI dst, ru.valvonex.models.WhoAmI src) {
                // The destination gets the result of Copier.copyArray instead of the source array
                // reference, unlike the string fields, which share their value.
                dst.userAbTests = Copier.copyArray(src.userAbTests, AbTest.class);
            }

            @Override
            public void parseJsonField(ru.valvonex.models.WhoAmI obj, JsonParser jp, JsonNode node) throws IOException {
                // The parsed collection is turned into a typed array; passing a zero-length
                // AbTest[] lets toArray allocate one of the exact size, so three JSON elements
                // give an AbTest[3].
                obj.userAbTests = JacksonJsoner.readCollection(jp, node, AbTest.class).toArray(new AbTest[0]);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.WhoAmI obj, Parcel out) {
                // Reads with the same element class that writeToParcel passes, and replaces
                // whatever userAbTests held before with the rebuilt AbTest[].
                obj.userAbTests = Serializer.readArray(out, AbTest.class);
            }

            @Override
            public void writeToParcel(ru.valvonex.models.WhoAmI obj, Parcel in) {
                // The element class is passed so the reading side can rebuild a typed AbTest[]; it
                // must match the class used in readFromParcel.
                Serializer.writeArray(in, obj.userAbTests, AbTest.class);
            }

        });
    }
}

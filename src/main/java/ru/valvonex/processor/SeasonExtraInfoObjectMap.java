/*
 * Describes how each field of SeasonExtraInfo is created, copied, parsed from JSON and written to
 * or read from a Parcel. getObject and newArray create empty instances and arrays, and fill stores
 * one handler per field in the supplied map under a string key. Each handler pairs four operations
 * on one field. copyField copies between objects, and parseJsonField reads the current Jackson
 * token. readFromParcel and writeToParcel must use matching encodings so a written value reads
 * back unchanged. Primitive fields use direct reads, while nested objects and arrays go through
 * the Copier, JacksonJsoner and Serializer helpers with an explicit class.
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
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.ReleaseInfo;
import ru.valvonex.models.content.SeasonExtraInfo;

public final class SeasonExtraInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    
    @Override
    public <T> T getObject(Class<T> cl) {
        // The cl argument is ignored, so every call returns a fresh SeasonExtraInfo. The cast to T
        // is unchecked and erased, so asking for an unrelated type fails only later, with a
        // ClassCastException where the caller uses the result as that type.
        return (T) new SeasonExtraInfo();
    }
    
    @Override
    public <T> T[] newArray(int size) {
        // Allocates a SeasonExtraInfo array of exactly size elements, all null. A size of 0 gives
        // an empty array and a negative size throws NegativeArraySizeException. Because the cast
        // is unchecked, a caller expecting another element type gets a ClassCastException at the
        // assignment.
        return (T[]) new SeasonExtraInfo[size];
    }
    
    @Override
    public int getBaseCount() {
        // Returns the same fixed constant on every call, independent of any field value.
        return 1852503799;
    }
    
    /**
     * Registers fifteen handlers, one per field, using put on a raw Map. Calling fill again on the
     * same map replaces each entry with a new handler instead of adding duplicates. A key need not
     * equal the Java field name, so a rename must change the key string and the field assignments
     * separately.
     */
    @Override
    public void fill(Map hash_) {
        /*boolean*/
        hash_.put("allow_download", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.allowDownload = from.allowDownload;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.allowDownload = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                // Only the byte 1 reads back as true; 0 and any other byte give false. This
                // matches the 1 or 0 written in writeToParcel below.
                object.allowDownload = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                // Encodes the flag as a single byte, 1 for true and 0 for false, which is the form
                // readFromParcel expects.
                parcel.writeByte((byte) (object.allowDownload ? 1 : 0));
            }
        });
        /*ru.valvonex.models.content.ContentPaidType[]*/
        hash_.put("content_paid_types", new JacksonJsoner.FieldInfo<SeasonExtraInfo, ContentPaidType[]>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                // Copier receives the element class ContentPaidType so it can build a typed
                // ContentPaidType array rather than an Object array.
                to.contentPaidTypes = Copier.copyArray(from.contentPaidTypes, ContentPaidType.class);
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                // The enum class tells JacksonJsoner which enum type to resolve each array element
                // against.
                object.contentPaidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                // Must consume exactly what writeEnumArray below produces, so both calls name the
                // same enum class.
                object.contentPaidTypes = Serializer.readEnumArray(parcel, ContentPaidType.class);
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                Serializer.writeEnumArray(parcel, object.contentPaidTypes, ContentPaidType.class);
            }
        });
        /*boolean*/
        hash_.put("downloadable", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.downloadable = from.downloadable;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                // Like the other boolean fields, parsing reads only from jp and ignores the node
                // argument.
                object.downloadable = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                // Uses the same 1-is-true byte encoding as allow_download, so a stray byte such as
                // 2 would come back as false.
                object.downloadable = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte((byte) (object.downloadable ? 1 : 0));
            }
        });
        /*int*/
        hash_.put("episode_count", new JacksonJsoner.FieldInfoInt<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.episodeCount = from.episodeCount;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                // readInt takes the value from the parser; node is unused for int fields.
                object.episodeCount = JacksonJsoner.readInt(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                // Reads one int as the counterpart of writeInt in writeToParcel, so the two sides
                // must keep the same type.
                object.episodeCount = parcel.readInt();
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeInt(object.episodeCount);
            }
        });
        /*boolean*/
        hash_.put("fake", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.fake = from.fake;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.fake = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.fake = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte((byte) (object.fake ? 1 : 0));
            }
        });
        /*ru.valvonex.models.content.ReleaseInfo*/
        hash_.put("ivi_release_info", new JacksonJsoner.FieldInfo<SeasonExtraInfo, ReleaseInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                // The key for this entry differs from the Java field name releaseInfo. copyObject
                // is given ReleaseInfo.class so it knows which type to produce.
                to.releaseInfo = Copier.copyObject(from.releaseInfo, ReleaseInfo.class);
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                // Unlike the primitive readers, object parsing passes both the parser and the node
                // to JacksonJsoner, along with the target class.
                object.releaseInfo = JacksonJsoner.readObject(jp, node, ReleaseInfo.class);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                // Pairs with Serializer.writeObject in writeToParcel, and both sides name
                // ReleaseInfo.class.
                object.releaseInfo = Serializer.readObject(parcel, ReleaseInfo.class);
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.releaseInfo, ReleaseInfo.class);
            }
        });
        /*int*/
        hash_.put("max_episode", new JacksonJsoner.FieldInfoInt<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                // Plain int copy. max_episode and min_episode are stored independently, and
                // nothing here checks one against the other.
                to.maxEpisode = from.maxEpisode;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.maxEpisode = JacksonJsoner.readInt(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.maxEpisode = parcel.readInt();
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeInt(object.maxEpisode);
            }
        });
        /*int*/
        hash_.put("min_episode", new JacksonJsoner.FieldInfoInt<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.minEpisode = from.minEpisode;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.minEpisode = JacksonJsoner.readInt(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.minEpisode = parcel.readInt();
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeInt(object.minEpisode);
            }
        });
        /*int*/
        hash_.put("number", new JacksonJsoner.FieldInfoInt<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                // The key number maps to the field number, handled like the other int fields.
                to.number = from.number;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.number = JacksonJsoner.readInt(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.number = parcel.readInt();
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeInt(object.number);
            }
        });
        /*ru.valvonex.models.billing.ProductOptions*/
        hash_.put("productOptions", new JacksonJsoner.FieldInfo<SeasonExtraInfo, ProductOptions>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                // Registered under the camelCase key productOptions, unlike its snake_case
                // neighbours. Any lookup by key has to use that exact spelling.
                to.productOptions = Copier.copyObject(from.productOptions, ProductOptions.class);
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.productOptions = JacksonJsoner.readObject(jp, node, ProductOptions.class);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                // Pairs with Serializer.writeObject below; both sides must keep naming
                // ProductOptions.class.
                object.productOptions = Serializer.readObject(parcel, ProductOptions.class);
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.productOptions, ProductOptions.class);
            }
        });
        /*boolean*/
        hash_.put("purchasable", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.purchasable = from.purchasable;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.purchasable = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.purchasable = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte((byte) (object.purchasable ? 1 : 0));
            }
        });
        /*boolean*/
        hash_.put("purchased", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.purchased = from.purchased;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.purchased = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.purchased = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeByte((byte) (object.purchased ? 1 : 0));
            }
        });
        /*int*/
        hash_.put("season_id", new JacksonJsoner.FieldInfoInt<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.seasonId = from.seasonId;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                object.seasonId = JacksonJsoner.readInt(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.seasonId = parcel.readInt();
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                parcel.writeInt(object.seasonId);
            }
        });
        /*java.lang.String*/
        hash_.put("title", new JacksonJsoner.FieldInfo<SeasonExtraInfo, String>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                // Copies the reference only. Since String is immutable, the two objects share one
                // title and neither can alter it.
                to.title = from.title;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                // Jackson's getValueAsString returns the text of a string token and a textual form
                // of other scalar values. It returns null for a JSON null or for an object or
                // array.
                String str = jp.getValueAsString();
                // Assigning before the null check means a null input clears any previous title
                // instead of leaving it in place.
                object.title = str;
                if (str != null) {
                    // intern returns the JVM's canonical instance, so equal titles parsed or read
                    // from a parcel share one String object.
                    object.title = str.intern();
                }
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                // Keeps the same store-then-intern order as parseJsonField, so a null string read
                // from the parcel leaves title null.
                String str = parcel.readString();
                object.title = str;
                if (str != null) {
                    object.title = str.intern();
                }
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                // Writes title as it is, including null; readFromParcel above copes with a null
                // result from readString.
                parcel.writeString(object.title);
            }
        });
        /*boolean*/
        hash_.put("used_to_be_paid", new JacksonJsoner.FieldInfoBoolean<SeasonExtraInfo>() {
            @Override
            public void copyField(SeasonExtraInfo to, SeasonExtraInfo from) {
                to.usedToBePaid = from.usedToBePaid;
            }
            
            @Override
            public void parseJsonField(SeasonExtraInfo object, JsonParser jp, JsonNode node) throws IOException {
                // This is the last handler registered, and like the other booleans it reads only
                // from jp.
                object.usedToBePaid = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(SeasonExtraInfo object, Parcel parcel) {
                object.usedToBePaid = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(SeasonExtraInfo object, Parcel parcel) {
                // Uses the same 1 or 0 byte as every boolean in this map, matching the == 1 test
                // in readFromParcel.
                parcel.writeByte((byte) (object.usedToBePaid ? 1 : 0));
            }
        });
    }
}

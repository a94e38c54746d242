/*
 * Maps the fields of Season for the same four operations: copying between instances, parsing JSON,
 * and reading and writing a Parcel. fill registers seven handlers whose string keys often name a
 * different field than the one they write. For example, the key isPaid fills isAvailable, while
 * Season.isPaid comes from the key isNumbered. The episodes entry turns a parsed collection into a
 * Video array. The seasonExtraInfo entry hands a nested SeasonExtraInfo to the generic Copier,
 * JacksonJsoner and Serializer helpers by class.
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
import ru.valvonex.models.content.Season;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Video;

public final class SeasonObjectMap extends ObjectMap<String, IFieldInfo> {
    
    @Override
    public <T> T getObject(Class<T> cl) {
        // Ignores cl and always returns a new Season; the unchecked cast defers any type mismatch
        // to the caller.
        return (T) new Season();
    }
    
    @Override
    public <T> T[] newArray(int size) {
        // Returns a Season array of the given length with null slots; a negative size throws
        // NegativeArraySizeException.
        return (T[]) new Season[size];
    }
    
    @Override
    public int getBaseCount() {
        // A fixed constant, returned unchanged on every call.
        return 1068912977;
    }
    
    /**
     * Seven entries are put into the raw map. Because keys and field names differ, changing a JSON
     * name means editing the key string, not the field.
     */
    @Override
    public void fill(Map hash_) {
        /*ru.valvonex.models.content.Video[]*/
        hash_.put("episodes", new JacksonJsoner.FieldInfo<Season, Video[]>() {
            @Override
            public void copyField(Season to, Season from) {
                // Copier is given Video.class so the result is a Video array, not an Object array.
                to.videos = Copier.copyArray(from.videos, Video.class);
            }
            
            @Override
            public void parseJsonField(Season object, JsonParser jp, JsonNode node) throws IOException {
                // readCollection yields a collection, and toArray with a zero-length Video array
                // returns an array sized to that collection. Three episodes give Video[3], and an
                // empty collection gives a zero-length array.
                object.videos = JacksonJsoner.readCollection(jp, node, Video.class).toArray(new Video[0]);
            }
            
            @Override
            public void readFromParcel(Season object, Parcel parcel) {
                // readArray must read the same layout that writeArray in writeToParcel writes, so
                // both name Video.class.
                object.videos = Serializer.readArray(parcel, Video.class);
            }
            
            @Override
            public void writeToParcel(Season object, Parcel parcel) {
                Serializer.writeArray(parcel, object.videos, Video.class);
            }
        });
        /*int*/
        hash_.put("id", new JacksonJsoner.FieldInfoInt<Season>() {
            @Override
            public void copyField(Season to, Season from) {
                // The key id feeds the seasonNumber field, so the season number is taken from the
                // JSON id.
                to.seasonNumber = from.seasonNumber;
            }
            
            @Override
            public void parseJsonField(Season object, JsonParser jp, JsonNode node) throws IOException {
                object.seasonNumber = JacksonJsoner.readInt(jp);
            }
            
            @Override
            public void readFromParcel(Season object, Parcel parcel) {
                object.seasonNumber = parcel.readInt();
            }
            
            @Override
            public void writeToParcel(Season object, Parcel parcel) {
                parcel.writeInt(object.seasonNumber);
            }
        });
        /*boolean*/
        hash_.put("isEnableDownload", new JacksonJsoner.FieldInfoBoolean<Season>() {
            @Override
            public void copyField(Season to, Season from) {
                // The key isEnableDownload feeds isPlayable. The copy, JSON and parcel paths all
                // use isPlayable, so they stay consistent with each other.
                to.isPlayable = from.isPlayable;
            }
            
            @Override
            public void parseJsonField(Season object, JsonParser jp, JsonNode node) throws IOException {
                object.isPlayable = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(Season object, Parcel parcel) {
                object.isPlayable = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(Season object, Parcel parcel) {
                parcel.writeByte((byte) (object.isPlayable ? 1 : 0));
            }
        });
        /*boolean*/
        hash_.put("isNumbered", new JacksonJsoner.FieldInfoBoolean<Season>() {
            @Override
            public void copyField(Season to, Season from) {
                // The key isNumbered fills isPaid, while the key isPaid, registered next, fills
                // isAvailable.
                to.isPaid = from.isPaid;
            }
            
            @Override
            public void parseJsonField(Season object, JsonParser jp, JsonNode node) throws IOException {
                object.isPaid = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(Season object, Parcel parcel) {
                object.isPaid = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(Season object, Parcel parcel) {
                parcel.writeByte((byte) (object.isPaid ? 1 : 0));
            }
        });
        /*boolean*/
        hash_.put("isPaid", new JacksonJsoner.FieldInfoBoolean<Season>() {
            @Override
            public void copyField(Season to, Season from) {
                to.isAvailable = from.isAvailable;
            }
            
            @Override
            public void parseJsonField(Season object, JsonParser jp, JsonNode node) throws IOException {
                object.isAvailable = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(Season object, Parcel parcel) {
                object.isAvailable = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(Season object, Parcel parcel) {
                parcel.writeByte((byte) (object.isAvailable ? 1 : 0));
            }
        });
        /*boolean*/
        hash_.put("isReverseSortOrder", new JacksonJsoner.FieldInfoBoolean<Season>() {
            @Override
            public void copyField(Season to, Season from) {
                // The key isReverseSortOrder fills isTrailer, using the 1 or 0 byte encoding
                // shared by all boolean fields here.
                to.isTrailer = from.isTrailer;
            }
            
            @Override
            public void parseJsonField(Season object, JsonParser jp, JsonNode node) throws IOException {
                object.isTrailer = JacksonJsoner.readBoolean(jp);
            }
            
            @Override
            public void readFromParcel(Season object, Parcel parcel) {
                object.isTrailer = parcel.readByte() == 1;
            }
            
            @Override
            public void writeToParcel(Season object, Parcel parcel) {
                parcel.writeByte((byte) (object.isTrailer ? 1 : 0));
            }
        });
        /*ru.valvonex.models.content.SeasonExtraInfo*/
        hash_.put("seasonExtraInfo", new JacksonJsoner.FieldInfo<Season, SeasonExtraInfo>() {
            @Override
            public void copyField(Season to, Season from) {
                // copyObject receives the nested extra info and its class. The same class is
                // passed to the JSON and parcel helpers below, so all four paths agree on the
                // type.
                to.extraInfo = Copier.copyObject(from.extraInfo, SeasonExtraInfo.class);
            }
            
            @Override
            public void parseJsonField(Season object, JsonParser jp, JsonNode node) throws IOException {
                object.extraInfo = JacksonJsoner.readObject(jp, node, SeasonExtraInfo.class);
            }
            
            @Override
            public void readFromParcel(Season object, Parcel parcel) {
                object.extraInfo = Serializer.readObject(parcel, SeasonExtraInfo.class);
            }
            
            @Override
            public void writeToParcel(Season object, Parcel parcel) {
                Serializer.writeObject(parcel, object.extraInfo, SeasonExtraInfo.class);
            }
        });
    }
}

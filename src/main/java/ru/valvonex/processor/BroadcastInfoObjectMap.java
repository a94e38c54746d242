/*
 * Builds the field table for BroadcastInfo. fill maps each JSON key to an anonymous FieldInfo that
 * copies one field between two instances, parses it from a Jackson parser and writes or reads it
 * through a Parcel. Keys are wire names and need not match field names: "name" fills title. The
 * entries follow a few patterns. Strings are interned after reading. Nested objects and object
 * arrays go through Copier, JacksonJsoner and Serializer with an explicit class. Status is a
 * single enum and paid types an enum array. Id is a primitive int, and the stream flag is a
 * boolean carried as one byte.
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
import ru.valvonex.models.Control;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.broadcast.BroadcastInfo;
import ru.valvonex.models.broadcast.BroadcastStatus;
import ru.valvonex.models.broadcast.Place;
import ru.valvonex.models.broadcast.Sport;
import ru.valvonex.models.broadcast.Stage;
import ru.valvonex.models.broadcast.Team;
import ru.valvonex.models.broadcast.Tournament;
import ru.valvonex.models.content.AdditionalDataInfo;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.promo.PromoImage;

public final class BroadcastInfoObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 2112799920;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(Class<T> clazz) {
        // clazz is not consulted; every call returns a new BroadcastInfo, so the cast is only
        // sound when T is BroadcastInfo or a supertype of it.
        return (T)new BroadcastInfo();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] newArray(int length) {
        // The runtime element type is BroadcastInfo, so putting any other type into the returned
        // array throws ArrayStoreException.
        return (T[])new BroadcastInfo[length];
    }

    @Override
    public void fill(Map map) {
        // The JSON key "additional_data" fills the field additionalDataInfos. Each of the four
        // methods names AdditionalDataInfo.class explicitly.
        map.put("additional_data", new JacksonJsoner.FieldInfo<BroadcastInfo, AdditionalDataInfo[]>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                // Array and nested-object fields are routed through Copier with their class. The
                // String, int, boolean and status fields are assigned directly.
                to.additionalDataInfos = Copier.copyArray(from.additionalDataInfos, AdditionalDataInfo.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // readCollection yields a collection, and toArray with an empty array allocates a
                // correctly typed array of the same size; two elements in JSON give a length-2
                // AdditionalDataInfo array.
                object.additionalDataInfos = JacksonJsoner.readCollection(jp, jsonNode, AdditionalDataInfo.class).toArray(new AdditionalDataInfo[0]);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                // This method reads from the parcel, and writeToParcel writes.
                // The pair must keep the same element class and the same order of reads and
                // writes, or the next field reads from the wrong position.
                object.additionalDataInfos = Serializer.readArray(parcel, AdditionalDataInfo.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeArray(parcel, object.additionalDataInfos, AdditionalDataInfo.class);
            }
        });

        // The start time is kept as the raw string from the JSON; nothing here parses or validates
        // it as a time.
        map.put("broadcast_start_time", new JacksonJsoner.FieldInfo<BroadcastInfo, String>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.broadcastStartTime = from.broadcastStartTime;
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // Assign first so a JSON null leaves the field null. Then replace a non-null value
                // with its interned copy; the guard avoids a NullPointerException from calling
                // intern on null.
                String valueAsString = jp.getValueAsString();
                object.broadcastStartTime = valueAsString;
                if (valueAsString != null) object.broadcastStartTime = valueAsString.intern();
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.broadcastStartTime = parcel.readString();
                // readString may return null here, which is why intern is guarded in the same way
                // as in parseJsonField.
                if (object.broadcastStartTime != null) object.broadcastStartTime = object.broadcastStartTime.intern();
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                parcel.writeString(object.broadcastStartTime);
            }
        });

        map.put("description", new JacksonJsoner.FieldInfo<BroadcastInfo, String>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                // Strings are immutable, so both instances can safely share the same reference.
                to.description = from.description;
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // Same assign-then-intern sequence as the other String fields: null stays null and
                // a non-null description is replaced by its interned instance.
                String valueAsString = jp.getValueAsString();
                object.description = valueAsString;
                if (valueAsString != null) object.description = valueAsString.intern();
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.description = parcel.readString();
                if (object.description != null) object.description = object.description.intern();
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                parcel.writeString(object.description);
            }
        });

        // This is a separate raw string from broadcast_start_time. No ordering or consistency
        // between the two times is checked in this map.
        map.put("game_start_time", new JacksonJsoner.FieldInfo<BroadcastInfo, String>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.gameStartTime = from.gameStartTime;
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                String valueAsString = jp.getValueAsString();
                object.gameStartTime = valueAsString;
                if (valueAsString != null) object.gameStartTime = valueAsString.intern();
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.gameStartTime = parcel.readString();
                if (object.gameStartTime != null) object.gameStartTime = object.gameStartTime.intern();
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                parcel.writeString(object.gameStartTime);
            }
        });

        // guest_team and home_team both use Team.class and differ only in the target field, so
        // exchanging the field names in either entry would silently swap the sides.
        map.put("guest_team", new JacksonJsoner.FieldInfo<BroadcastInfo, Team>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.guestTeam = Copier.copyObject(from.guestTeam, Team.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // readObject receives both the live parser and the current jsonNode. Which of the
                // two it reads from is decided inside JacksonJsoner, not here.
                object.guestTeam = JacksonJsoner.readObject(jp, jsonNode, Team.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.guestTeam = Serializer.readObject(parcel, Team.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                // The Team class passed here must stay the same as the one in readFromParcel, or
                // the restored value is built as the wrong type.
                Serializer.writeObject(parcel, object.guestTeam, Team.class);
            }
        });

        map.put("home_team", new JacksonJsoner.FieldInfo<BroadcastInfo, Team>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.homeTeam = Copier.copyObject(from.homeTeam, Team.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.homeTeam = JacksonJsoner.readObject(jp, jsonNode, Team.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.homeTeam = Serializer.readObject(parcel, Team.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.homeTeam, Team.class);
            }
        });

        // FieldInfoInt handles a primitive int, so the value is copied and read without Copier,
        // interning or boxing.
        map.put("id", new JacksonJsoner.FieldInfoInt<BroadcastInfo>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.id = from.id;
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // Only the parser jp is used for the int value; jsonNode is not consulted.
                object.id = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.id = parcel.readInt();
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                // An id read from the parcel is exactly the int written here, with no null case
                // because the field is primitive.
                parcel.writeInt(object.id);
            }
        });

        // main_action holds a single Control and uses the same nested-object pattern as the team
        // fields.
        map.put("main_action", new JacksonJsoner.FieldInfo<BroadcastInfo, Control>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.mainAction = Copier.copyObject(from.mainAction, Control.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.mainAction = JacksonJsoner.readObject(jp, jsonNode, Control.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.mainAction = Serializer.readObject(parcel, Control.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.mainAction, Control.class);
            }
        });

        // The JSON key "name" reads and writes the field title. Renaming either the key or the
        // field means editing all four methods of this entry together.
        map.put("name", new JacksonJsoner.FieldInfo<BroadcastInfo, String>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.title = from.title;
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                String valueAsString = jp.getValueAsString();
                object.title = valueAsString;
                // The title is interned only when the parser gives a non-null value, so a missing
                // or null name leaves title null.
                if (valueAsString != null) object.title = valueAsString.intern();
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.title = parcel.readString();
                if (object.title != null) object.title = object.title.intern();
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                parcel.writeString(object.title);
            }
        });

        // paid_types is an enum array. It is parsed with readEnumArray from the parser alone,
        // unlike object arrays, which go through readCollection and toArray.
        map.put("paid_types", new JacksonJsoner.FieldInfo<BroadcastInfo, ContentPaidType[]>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                // Copier.copyArray is used for this enum array as well, given
                // ContentPaidType.class as the element class.
                to.paidTypes = Copier.copyArray(from.paidTypes, ContentPaidType.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.paidTypes = JacksonJsoner.readEnumArray(jp, ContentPaidType.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.paidTypes = Serializer.readEnumArray(parcel, ContentPaidType.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                // writeEnumArray takes the enum class alongside the array, matching the class that
                // readEnumArray is given in readFromParcel.
                Serializer.writeEnumArray(parcel, object.paidTypes, ContentPaidType.class);
            }
        });

        map.put("place", new JacksonJsoner.FieldInfo<BroadcastInfo, Place>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.place = Copier.copyObject(from.place, Place.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.place = JacksonJsoner.readObject(jp, jsonNode, Place.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.place = Serializer.readObject(parcel, Place.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.place, Place.class);
            }
        });

        // product_options maps to productOptions as a single nested ProductOptions object.
        map.put("product_options", new JacksonJsoner.FieldInfo<BroadcastInfo, ProductOptions>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.productOptions = Copier.copyObject(from.productOptions, ProductOptions.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.productOptions = JacksonJsoner.readObject(jp, jsonNode, ProductOptions.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.productOptions = Serializer.readObject(parcel, ProductOptions.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.productOptions, ProductOptions.class);
            }
        });

        // The referee is stored as a Person, the same class family used for people elsewhere in
        // content models.
        map.put("referee", new JacksonJsoner.FieldInfo<BroadcastInfo, Person>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.referee = Copier.copyObject(from.referee, Person.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.referee = JacksonJsoner.readObject(jp, jsonNode, Person.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.referee = Serializer.readObject(parcel, Person.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.referee, Person.class);
            }
        });

        // sport, stage and tournament below follow the nested-object pattern of the team entries.
        // Each names its own class in all four methods, and the four must agree.
        map.put("sport", new JacksonJsoner.FieldInfo<BroadcastInfo, Sport>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.sport = Copier.copyObject(from.sport, Sport.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.sport = JacksonJsoner.readObject(jp, jsonNode, Sport.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.sport = Serializer.readObject(parcel, Sport.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.sport, Sport.class);
            }
        });

        map.put("stage", new JacksonJsoner.FieldInfo<BroadcastInfo, Stage>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                // The Stage instance is routed through Copier.copyObject, not shared by reference
                // like the String fields.
                to.stage = Copier.copyObject(from.stage, Stage.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.stage = JacksonJsoner.readObject(jp, jsonNode, Stage.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.stage = Serializer.readObject(parcel, Stage.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeObject(parcel, object.stage, Stage.class);
            }
        });

        map.put("status", new JacksonJsoner.FieldInfo<BroadcastInfo, BroadcastStatus>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                // Enum constants are singletons, so a direct assignment is enough to copy status.
                to.status = from.status;
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // The status is read as text and then resolved to a BroadcastStatus constant by
                // lookupEnumToken. How unknown or null text is handled is decided by that method.
                object.status = JacksonJsoner.lookupEnumToken(jp.getValueAsString(), BroadcastStatus.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                // readEnum must be given the same enum class whose constant writeEnum stored in
                // writeToParcel.
                object.status = Serializer.readEnum(parcel, BroadcastStatus.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                // writeEnum needs no class argument, but readEnum does, so that it can rebuild a
                // BroadcastStatus constant from what was written.
                Serializer.writeEnum(parcel, object.status);
            }
        });

        // teams_logo_images and thumb_images both hold PromoImage arrays and differ only in the
        // target field.
        map.put("teams_logo_images", new JacksonJsoner.FieldInfo<BroadcastInfo, PromoImage[]>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.teamsLogoImages = Copier.copyArray(from.teamsLogoImages, PromoImage.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // The typed empty array makes toArray return a PromoImage array sized to the
                // parsed collection, for example length 4 for four logos.
                object.teamsLogoImages = JacksonJsoner.readCollection(jp, jsonNode, PromoImage.class).toArray(new PromoImage[0]);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                // Element class must match the one in writeToParcel, or the restored array holds
                // values of the wrong type.
                object.teamsLogoImages = Serializer.readArray(parcel, PromoImage.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeArray(parcel, object.teamsLogoImages, PromoImage.class);
            }
        });

        map.put("thumb_images", new JacksonJsoner.FieldInfo<BroadcastInfo, PromoImage[]>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                // thumbImages is copied through Copier.copyArray with PromoImage.class, the same
                // as teamsLogoImages.
                to.thumbImages = Copier.copyArray(from.thumbImages, PromoImage.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.thumbImages = JacksonJsoner.readCollection(jp, jsonNode, PromoImage.class).toArray(new PromoImage[0]);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                // The element class here must match the PromoImage.class used in writeToParcel, so
                // that the restored array has the same element type.
                object.thumbImages = Serializer.readArray(parcel, PromoImage.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                Serializer.writeArray(parcel, object.thumbImages, PromoImage.class);
            }
        });

        map.put("tournament", new JacksonJsoner.FieldInfo<BroadcastInfo, Tournament>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.tournament = Copier.copyObject(from.tournament, Tournament.class);
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                object.tournament = JacksonJsoner.readObject(jp, jsonNode, Tournament.class);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                object.tournament = Serializer.readObject(parcel, Tournament.class);
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                // Tournament.class in this call and in readFromParcel must stay identical, or the
                // nested object is restored as the wrong type.
                Serializer.writeObject(parcel, object.tournament, Tournament.class);
            }
        });

        // FieldInfoBoolean handles a primitive boolean, so there is no null state: a value that is
        // never set stays false.
        map.put("videostream_status", new JacksonJsoner.FieldInfoBoolean<BroadcastInfo>() {
            @Override
            public void copyField(BroadcastInfo to, BroadcastInfo from) {
                to.videostreamStatus = from.videostreamStatus;
            }

            @Override
            public void parseJsonField(BroadcastInfo object, JsonParser jp, JsonNode jsonNode) throws IOException {
                // readBoolean reads from the parser only; jsonNode is passed in but not used by
                // this entry.
                object.videostreamStatus = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(BroadcastInfo object, Parcel parcel) {
                // Only a stored byte of exactly 1 reads as true; 0, or any other value such as 2,
                // reads as false.
                object.videostreamStatus = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(BroadcastInfo object, Parcel parcel) {
                // true is written as byte 1 and false as byte 0, which is the only pair the
                // comparison in readFromParcel reverses exactly.
                parcel.writeByte(object.videostreamStatus ? (byte)1 : (byte)0);
            }
        });

    }
}

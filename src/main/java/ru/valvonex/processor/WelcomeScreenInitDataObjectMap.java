/*
 * Maps a WelcomeScreenInitData between JSON, a Parcel and other instances through five IFieldInfo
 * entries registered by fill. One entry holds a nested AgeRestriction, which is copied, parsed and
 * parcelled by handing the value and its class to Copier, JacksonJsoner and Serializer. Three
 * entries hold boolean flags stored as one byte each, and one holds an int. The JSON keys differ
 * from the field names: isBoySelected sets showPolicy, isGirlSelected sets showAgreement,
 * isWithoutFirstScreen sets showTerms, and selectedAgeRestrictionIndex sets step.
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
import ru.valvonex.models.profile.AgeRestriction;
import ru.valvonex.models.screen.initdata.WelcomeScreenInitData;

public final class WelcomeScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return -11395936;
    }

    @Override
    public <T> T getObject(Class<T> clazz) {
        // clazz is ignored and a new WelcomeScreenInitData is returned each time, so callers get a
        // fresh object to fill.
        return (T) new WelcomeScreenInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        // The array has runtime type WelcomeScreenInitData[]. The cast to T[] is unchecked, so it
        // only holds when T matches, and size 0 yields an empty array.
        return (T[]) new WelcomeScreenInitData[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fieldMap) {
        fieldMap.put("ageRestriction", new JacksonJsoner.FieldInfo<WelcomeScreenInitData, AgeRestriction>() {
            @Override
            public void copyField(WelcomeScreenInitData dest, WelcomeScreenInitData src) {
                // Unlike the boolean and int entries, this one goes through Copier.copyObject with
                // the AgeRestriction class instead of a direct assignment.
                dest.ageRestriction = Copier.copyObject(src.ageRestriction, AgeRestriction.class);
            }

            @Override
            public void parseJsonField(WelcomeScreenInitData obj, JsonParser jp, JsonNode node) throws IOException {
                // readObject receives the parser, the node, and AgeRestriction.class, which is the
                // type the nested JSON value is read as.
                obj.ageRestriction = JacksonJsoner.readObject(jp, node, AgeRestriction.class);
            }

            @Override
            public void readFromParcel(WelcomeScreenInitData obj, Parcel parcel) {
                // Must name the same class as writeObject in writeToParcel, or the nested entry
                // is read with a different layout than it was written.
                obj.ageRestriction = Serializer.readObject(parcel, AgeRestriction.class);
            }

            @Override
            public void writeToParcel(WelcomeScreenInitData obj, Parcel parcel) {
                Serializer.writeObject(parcel, obj.ageRestriction, AgeRestriction.class);

            }
        });
        fieldMap.put("isBoySelected", new JacksonJsoner.FieldInfoBoolean<WelcomeScreenInitData>() {
            @Override
            public void copyField(WelcomeScreenInitData dest, WelcomeScreenInitData src) {
                // Boolean fields are primitives, so copying assigns the value, and no null case
                // exists.
                dest.showPolicy = src.showPolicy;
            }

            @Override
            public void parseJsonField(WelcomeScreenInitData obj, JsonParser jp, JsonNode node) throws IOException {
                // The JSON key isBoySelected sets showPolicy here. The key string in put decides
                // which member is routed to this entry.
                obj.showPolicy = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WelcomeScreenInitData obj, Parcel parcel) {
                // Only a byte of 1 reads as true, matching the 1 or 0 written in writeToParcel.
                obj.showPolicy = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WelcomeScreenInitData obj, Parcel parcel) {
                // A true flag writes 1, which reads back as true, and false writes 0.
                parcel.writeByte((byte) (obj.showPolicy ? 1 : 0));

            }
        });
        fieldMap.put("isGirlSelected", new JacksonJsoner.FieldInfoBoolean<WelcomeScreenInitData>() {
            @Override
            public void copyField(WelcomeScreenInitData dest, WelcomeScreenInitData src) {
                // The same direct copy is used for showAgreement, which is filled from the JSON
                // key isGirlSelected.
                dest.showAgreement = src.showAgreement;
            }

            @Override
            public void parseJsonField(WelcomeScreenInitData obj, JsonParser jp, JsonNode node) throws IOException {
                obj.showAgreement = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WelcomeScreenInitData obj, Parcel parcel) {
                obj.showAgreement = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WelcomeScreenInitData obj, Parcel parcel) {
                parcel.writeByte((byte) (obj.showAgreement ? 1 : 0));

            }
        });
        fieldMap.put("isWithoutFirstScreen", new JacksonJsoner.FieldInfoBoolean<WelcomeScreenInitData>() {
            @Override
            public void copyField(WelcomeScreenInitData dest, WelcomeScreenInitData src) {
                dest.showTerms = src.showTerms;
            }

            @Override
            public void parseJsonField(WelcomeScreenInitData obj, JsonParser jp, JsonNode node) throws IOException {
                obj.showTerms = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(WelcomeScreenInitData obj, Parcel parcel) {
                // Reads one byte. All three flag entries use this encoding, so each consumes
                // exactly one byte.
                obj.showTerms = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(WelcomeScreenInitData obj, Parcel parcel) {
                parcel.writeByte((byte) (obj.showTerms ? 1 : 0));

            }
        });
        fieldMap.put("selectedAgeRestrictionIndex", new JacksonJsoner.FieldInfoInt<WelcomeScreenInitData>() {
            @Override
            public void copyField(WelcomeScreenInitData dest, WelcomeScreenInitData src) {
                // step is copied by value. The JSON key selectedAgeRestrictionIndex is what sets
                // it.
                dest.step = src.step;
            }

            @Override
            public void parseJsonField(WelcomeScreenInitData obj, JsonParser jp, JsonNode node) throws IOException {
                obj.step = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(WelcomeScreenInitData obj, Parcel parcel) {
                // This method reads one int, paired with writeInt in writeToParcel. Changing
                // either side alone misaligns the parcel.
                obj.step = parcel.readInt();
            }

            @Override
            public void writeToParcel(WelcomeScreenInitData obj, Parcel parcel) {
                parcel.writeInt(obj.step);

            }
        });
    }
}

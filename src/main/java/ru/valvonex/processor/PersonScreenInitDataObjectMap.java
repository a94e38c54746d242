/*
 * Supplies per-key handlers for PersonScreenInitData, a three-field record of personId, personName
 * and personTypeFocusId. For each key, the handler copies the field between instances, parses it
 * from JSON, and reads or writes it on a Parcel. getObject and newArray create instances and
 * arrays for the caller. Here the JSON keys match the Java field names exactly, unlike in the
 * Person map.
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
import ru.valvonex.models.screen.initdata.PersonScreenInitData;

public final class PersonScreenInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Ignores clazz; the unchecked cast means any type mismatch shows up only at the caller.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new PersonScreenInitData();
    }

    @Override
    public <T> T[] newArray(int i) {
        return (T[]) new PersonScreenInitData[i];
    }

    /**
     * Fixed constant, distinct from the values in the other maps; it is not used within this
     * class.
     */
    @Override
    public int getBaseCount() {
        return 749057819;
    }

    @Override
    public void fill(Map _objectMap) {
        // Primitive int field, so there is no null state; on the Parcel side, readInt must stay
        // paired with writeInt.
        _objectMap.put("personId", new JacksonJsoner.FieldInfoInt<PersonScreenInitData>() {
            @Override
            public void copyField(PersonScreenInitData dst, PersonScreenInitData src) {
                dst.personId = src.personId;
            }

            @Override
            public void parseJsonField(PersonScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.personId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PersonScreenInitData object, Parcel in) {
                object.personId = in.readInt();
            }

            @Override
            public void writeToParcel(PersonScreenInitData object, Parcel out) {
                out.writeInt(object.personId);
            }
        });
        _objectMap.put("personName", new JacksonJsoner.FieldInfo<PersonScreenInitData, String>() {
            @Override
            public void copyField(PersonScreenInitData dst, PersonScreenInitData src) {
                dst.personName = src.personName;
            }

            @Override
            public void parseJsonField(PersonScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                // A JSON null leaves personName null; any other string is interned, so two records
                // naming the same person end up pointing at one String instance.
                final String personName = jp.getValueAsString();
                object.personName = personName;
                if (personName != null) {
                    object.personName = personName.intern();
                }
            }

            @Override
            public void readFromParcel(PersonScreenInitData object, Parcel in) {
                final String personName = in.readString();
                object.personName = personName;
                if (personName != null) {
                    object.personName = personName.intern();
                }
            }

            @Override
            public void writeToParcel(PersonScreenInitData object, Parcel out) {
                out.writeString(object.personName);
            }
        });
        // Stored as-is; no check here ties this value to any existing PersonType.
        _objectMap.put("personTypeFocusId", new JacksonJsoner.FieldInfoInt<PersonScreenInitData>() {
            @Override
            public void copyField(PersonScreenInitData dst, PersonScreenInitData src) {
                dst.personTypeFocusId = src.personTypeFocusId;
            }

            @Override
            public void parseJsonField(PersonScreenInitData object, JsonParser jp, JsonNode node) throws IOException {
                object.personTypeFocusId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(PersonScreenInitData object, Parcel in) {
                object.personTypeFocusId = in.readInt();
            }

            @Override
            public void writeToParcel(PersonScreenInitData object, Parcel out) {
                out.writeInt(object.personTypeFocusId);
            }
        });
    }
}

/*
 * Registers the one handler through which a generic ObjectMap layer builds, copies, parses from
 * JSON and moves through a Parcel a CardlistContent, binding the key "watch_time" to the int field
 * watchTime.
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
import ru.valvonex.models.content.CardlistContent;

public final class CardlistContentObjectMap extends ObjectMap<String, IFieldInfo> {
    @Override
    public int getBaseCount() {
        return 104431;
    }

    /**
     * Ignores objectClass and always returns a new CardlistContent.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new CardlistContent();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new CardlistContent[size];
    }

    @Override
    public void fill(Map mapping) {
        // The key "watch_time" is not the Java field name watchTime, so renaming the field leaves
        // the key as it is; the key has to be edited on its own.
        mapping.put("watch_time", new JacksonJsoner.FieldInfoInt<CardlistContent>() {
            @Override
            public void copyField(CardlistContent dObj, CardlistContent srcObj) {
                dObj.watchTime = srcObj.watchTime;
            }

            @Override
            public void parseJsonField(CardlistContent dObj, JsonParser jp, JsonNode node) throws IOException {
                // The field is a primitive int read with JacksonJsoner.readInt, so no null
                // handling is needed here.
                dObj.watchTime = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(CardlistContent dObj, Parcel to) {
                // This reads the value back from `to` and is paired with writeInt in
                // writeToParcel. The two must change together.
                dObj.watchTime = to.readInt();
            }

            @Override
            public void writeToParcel(CardlistContent dObj, Parcel from) {
                from.writeInt(dObj.watchTime);
            }
        });
    }
}

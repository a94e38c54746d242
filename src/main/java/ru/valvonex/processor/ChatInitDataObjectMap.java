/*
 * Builds the field handlers used to copy a ChatInitData, parse it from JSON and move it through a
 * Parcel, one handler per JSON key in the map passed to fill. Most fields are nested objects
 * handled with a fixed class (ContentData, From, Profile), plus a boolean parental-gate flag
 * stored as one byte. currentScenarioParams is handled differently because it may hold a subclass
 * of ScenarioParams. Copying it uses the runtime class, and its Parcel form writes the class name
 * before the object, which the reader resolves back to a class before reading. getObject and
 * newArray create ChatInitData instances and arrays for whatever drives these handlers.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.ContentData;
import ru.valvonex.models.profile.Profile;
import ru.valvonex.models.screen.initdata.ChatInitData;
import ru.valvonex.models.screen.initdata.ChatInitData.From;
import ru.valvonex.models.screen.initdata.ChatInitData.ScenarioParams;

public final class ChatInitDataObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * Always returns a new ChatInitData, whatever cls is.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new ChatInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ChatInitData[size];
    }

    @Override
    public int getBaseCount() {
        return 1587453328;
    }

    @Override
    public void fill(Map map) {
        map.put("contentData", new JacksonJsoner.FieldInfo<ChatInitData, ContentData>() {
            @Override
            public void copyField(ChatInitData object, ChatInitData from) {
                object.contentData = Copier.copyObject(from.contentData, ContentData.class);
            }

            @Override
            public void parseJsonField(ChatInitData object, JsonParser jp, JsonNode node) throws java.io.IOException {
                object.contentData = JacksonJsoner.readObject(jp, node, ContentData.class);
            }

            @Override
            public void readFromParcel(ChatInitData object, Parcel parcel) {
                object.contentData = Serializer.readObject(parcel, ContentData.class);
            }

            @Override
            public void writeToParcel(ChatInitData object, Parcel parcel) {
                Serializer.writeObject(parcel, object.contentData, ContentData.class);
            }
        });
        map.put("currentScenarioParams", new JacksonJsoner.FieldInfo<ChatInitData, ScenarioParams>() {
            @Override
            public void copyField(ChatInitData object, ChatInitData from) {
                // Copying by the source's runtime class keeps a subclass instance a subclass in
                // the copy; when the source is null, ScenarioParams.class is passed instead, since
                // null has no class.
                Class cls = from.currentScenarioParams == null ? ScenarioParams.class : from.currentScenarioParams.getClass();
                object.currentScenarioParams = Copier.copyObject(from.currentScenarioParams, cls);
            }

            @Override
            public void parseJsonField(ChatInitData object, JsonParser jp, JsonNode node) throws java.io.IOException {
                // JSON carries no class name here, so the value is read with the base class
                // ScenarioParams.
                object.currentScenarioParams = JacksonJsoner.readObject(jp, node, ScenarioParams.class);
            }

            @Override
            public void readFromParcel(ChatInitData object, Parcel parcel) {
                // the concrete class name is stored ahead of the object
                final String clazzName = parcel.readString();
                Class<?> cls;
                try {
                    // Class.forName throws when the name is null or unknown, and any exception
                    // falls back to ScenarioParams. For example, a stored name of a class that is
                    // absent on the reading side makes the object read as ScenarioParams.
                    cls = Class.forName(clazzName);
                } catch (Exception e) {
                    cls = ScenarioParams.class;
                }
                // The cast relies on the resolved class being ScenarioParams or a subclass, which
                // holds when the name came from the writer below.
                object.currentScenarioParams = (ScenarioParams) Serializer.readObject(parcel, cls);
            }

            @Override
            public void writeToParcel(ChatInitData object, Parcel parcel) {
                // For a null value the base class name is written, so the reader still finds a
                // name to consume before the object.
                final Class cls = object.currentScenarioParams == null ? ScenarioParams.class : object.currentScenarioParams.getClass();
                // The order of these two writes must match the reader, which takes the string
                // first and only then reads the object.
                parcel.writeString(cls.getName());
                Serializer.writeObject(parcel, object.currentScenarioParams, cls);
            }
        });
        map.put("from", new JacksonJsoner.FieldInfo<ChatInitData, From>() {
            @Override
            public void copyField(ChatInitData object, ChatInitData from) {
                // From is copied with its declared class; unlike currentScenarioParams, no runtime
                // subclass is looked up.
                object.from = Copier.copyObject(from.from, From.class);
            }

            @Override
            public void parseJsonField(ChatInitData object, JsonParser jp, JsonNode node) throws java.io.IOException {
                object.from = JacksonJsoner.readObject(jp, node, From.class);
            }

            @Override
            public void readFromParcel(ChatInitData object, Parcel parcel) {
                object.from = Serializer.readObject(parcel, From.class);
            }

            @Override
            public void writeToParcel(ChatInitData object, Parcel parcel) {
                Serializer.writeObject(parcel, object.from, From.class);
            }
        });
        map.put("isWithParentalGate", new JacksonJsoner.FieldInfoBoolean<ChatInitData>() {
            @Override
            public void copyField(ChatInitData object, ChatInitData from) {
                object.isWithParentalGate = from.isWithParentalGate;
            }

            @Override
            public void parseJsonField(ChatInitData object, JsonParser jp, JsonNode node) throws java.io.IOException {
                object.isWithParentalGate = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ChatInitData object, Parcel parcel) {
                // 1 reads as true and any other byte reads as false, mirroring the 1 or 0 written
                // below.
                object.isWithParentalGate = parcel.readByte() == 1;
            }

            @Override
            public void writeToParcel(ChatInitData object, Parcel parcel) {
                parcel.writeByte((byte) (object.isWithParentalGate ? 1 : 0));
            }
        });
        map.put("profile", new JacksonJsoner.FieldInfo<ChatInitData, Profile>() {
            @Override
            public void copyField(ChatInitData object, ChatInitData from) {
                object.profile = Copier.copyObject(from.profile, Profile.class);
            }

            @Override
            public void parseJsonField(ChatInitData object, JsonParser jp, JsonNode node) throws java.io.IOException {
                object.profile = JacksonJsoner.readObject(jp, node, Profile.class);
            }

            @Override
            public void readFromParcel(ChatInitData object, Parcel parcel) {
                object.profile = Serializer.readObject(parcel, Profile.class);
            }

            @Override
            public void writeToParcel(ChatInitData object, Parcel parcel) {
                Serializer.writeObject(parcel, object.profile, Profile.class);
            }
        });
    }
}

/*
 * Moves the fields of ErrorObject between JSON, a Parcel and another ErrorObject, with fill
 * registering one handler per field. The keys are JSON property names, so snake_case keys such as
 * "user_message" and "short_user_message" fill the camelCase fields userMessage and
 * shortUserMessage. code is a plain int, controls is a nested Controls object handled by Copier,
 * JacksonJsoner and Serializer, and the other four fields are strings that are interned after
 * reading. getObject and newArray give the caller fresh ErrorObject instances and arrays.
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
import ru.valvonex.models.Controls;
import ru.valvonex.models.response.ErrorObject;

public final class ErrorObjectObjectMap extends ObjectMap<String, IFieldInfo> {

    private static final int BASE_COUNT = 1017955552;

    /**
     * Always returns a new ErrorObject regardless of type; the unchecked cast is only checked
     * where the caller uses the result.
     */
    @Override
    public <T> T getObject(Class<T> type) {
        return (T) new ErrorObject();
    }

    /**
     * A negative size throws NegativeArraySizeException; otherwise every slot of the returned
     * ErrorObject[] starts out null.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new ErrorObject[size];
    }

    @Override
    public int getBaseCount() {
        return BASE_COUNT;
    }

    @Override
    public void fill(Map map) {
        // code travels as a plain int in both JSON and the parcel; no default or range is applied
        // here.
        map.put("code", new JacksonJsoner.FieldInfoInt<ErrorObject>() {
            @Override
            public void copyField(ErrorObject to, ErrorObject from) {
                to.code = from.code;
            }

            @Override
            public void parseJsonField(ErrorObject object, JsonParser jp, JsonNode root) throws IOException {
                object.code = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ErrorObject readInstance, Parcel parcel) {
                readInstance.code = parcel.readInt();
            }

            @Override
            public void writeToParcel(ErrorObject writeInstance, Parcel parcel) {
                parcel.writeInt(writeInstance.code);
            }
        });
        map.put("controls", new JacksonJsoner.FieldInfo<ErrorObject, Controls>() {
            @Override
            public void copyField(ErrorObject to, ErrorObject from) {
                // Controls goes through Copier.copyObject rather than a plain reference
                // assignment, unlike the string fields.
                to.controls = Copier.copyObject(from.controls, Controls.class);
            }

            @Override
            public void parseJsonField(ErrorObject object, JsonParser jp, JsonNode root) throws IOException {
                // Hands the nested JSON value, with root, to JacksonJsoner.readObject and stores
                // the Controls it builds.
                object.controls = JacksonJsoner.readObject(jp, root, Controls.class);
            }

            @Override
            public void readFromParcel(ErrorObject readInstance, Parcel parcel) {
                // Uses the same Controls class as Serializer.writeObject in writeToParcel.
                readInstance.controls = Serializer.readObject(parcel, Controls.class);
            }

            @Override
            public void writeToParcel(ErrorObject writeInstance, Parcel parcel) {
                Serializer.writeObject(parcel, writeInstance.controls, Controls.class);
            }
        });
        map.put("message", new JacksonJsoner.FieldInfo<ErrorObject, String>() {
            @Override
            public void copyField(ErrorObject to, ErrorObject from) {
                to.message = from.message;
            }

            @Override
            public void parseJsonField(ErrorObject object, JsonParser jp, JsonNode root) throws IOException {
                // getValueAsString gives null for a JSON null or a non-scalar token, and text for
                // a number, so 404 would be stored as "404"; null is kept and only real text is
                // interned.
                final String value = jp.getValueAsString();
                object.message = value == null ? null : value.intern();
            }

            // Reads message from the parcel into readInstance. writeToParcel below writes it.
            @Override
            public void readFromParcel(ErrorObject readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.message = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ErrorObject writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.message);
            }
        });
        // The JSON key short_user_message differs from the Java field shortUserMessage, so
        // renaming the field leaves this key, and the JSON it accepts, unchanged.
        map.put("short_user_message", new JacksonJsoner.FieldInfo<ErrorObject, String>() {
            @Override
            public void copyField(ErrorObject to, ErrorObject from) {
                to.shortUserMessage = from.shortUserMessage;
            }

            @Override
            public void parseJsonField(ErrorObject object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                object.shortUserMessage = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(ErrorObject readInstance, Parcel parcel) {
                final String value = parcel.readString();
                // Interning means equal messages read from parcels share one String instance; a
                // null read stays null.
                readInstance.shortUserMessage = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ErrorObject writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.shortUserMessage);
            }
        });
        map.put("title", new JacksonJsoner.FieldInfo<ErrorObject, String>() {
            @Override
            public void copyField(ErrorObject to, ErrorObject from) {
                // Strings are immutable, so copying the reference is enough to give to its own
                // title.
                to.title = from.title;
            }

            @Override
            public void parseJsonField(ErrorObject object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                object.title = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(ErrorObject readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.title = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ErrorObject writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.title);
            }
        });
        // Like short_user_message, this snake_case key feeds a camelCase field, userMessage.
        map.put("user_message", new JacksonJsoner.FieldInfo<ErrorObject, String>() {
            @Override
            public void copyField(ErrorObject to, ErrorObject from) {
                to.userMessage = from.userMessage;
            }

            @Override
            public void parseJsonField(ErrorObject object, JsonParser jp, JsonNode root) throws IOException {
                final String value = jp.getValueAsString();
                object.userMessage = value == null ? null : value.intern();
            }

            @Override
            public void readFromParcel(ErrorObject readInstance, Parcel parcel) {
                final String value = parcel.readString();
                readInstance.userMessage = value == null ? null : value.intern();
            }

            @Override
            public void writeToParcel(ErrorObject writeInstance, Parcel parcel) {
                parcel.writeString(writeInstance.userMessage);
            }
        });
    }
}

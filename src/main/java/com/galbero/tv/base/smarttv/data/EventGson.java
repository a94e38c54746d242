/*
 * Builds a Gson instance that turns JSON into the matching Event subclass. The registered
 * deserializer reads the "event" string and compares it without regard to case. It passes the same
 * object back to the context as ConnectEvent or PlayEvent. Any other name, a missing name or
 * non-object JSON yields null, so callers must check the result.
 */
package com.galbero.tv.base.smarttv.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EventGson {

    public static Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        // registerTypeAdapter binds to the exact raw Event type, so asking Gson for a subclass
        // does not use this deserializer.
        builder.registerTypeAdapter(Event.class, new EventDeserializer());

        return builder.create();
    }

    /**
     * Picks the concrete event class by the "event" field; unknown events yield null.
     */
    private static class EventDeserializer implements JsonDeserializer<Event<?>> {

        @Override
        public Event<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            if (json.isJsonObject()) {
                final JsonObject jsonObject = json.getAsJsonObject();
                final String event;
                final JsonElement eventJson = jsonObject.get("event");
                if (eventJson == null) {
                    event = null;
                } else {
                    event = eventJson.getAsString();
                }
                // Case-insensitive matching, so "Connect" or "PLAY" map the same way as the
                // lowercase names.
                if ("connect".equalsIgnoreCase(event)) {
                    // Delegating with the concrete class does not re-enter this deserializer,
                    // because it is bound only to Event.
                    return context.deserialize(jsonObject, ConnectEvent.class);
                } else if ("play".equalsIgnoreCase(event)) {
                    return context.deserialize(jsonObject, PlayEvent.class);
                }
            }

            return null;
        }
    }
}

/*
 * Maps the three String fields of UpcomingEpisodeState between JSON, the project's Parcel and
 * another instance. fill puts one handler per JSON key into the given map, and getObject and
 * newArray supply the objects those handlers act on. Every field follows one pattern: a reference
 * copy, text read through getValueAsString or readString and interned when non-null, and
 * writeString on output.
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
import ru.valvonex.models.screen.state.UpcomingEpisodeState;

public final class UpcomingEpisodeStateObjectMap extends ObjectMap<java.lang.String, IFieldInfo>{

    /**
     * Always creates a new UpcomingEpisodeState; the objectClass argument plays no part in the
     * result.
     */
    @Override
    public <T> T getObject(Class<T> objectClass) {
        return (T) new UpcomingEpisodeState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new UpcomingEpisodeState[size];
    }

    /**
     * Fixed constant returned as is on every call.
     */
    @Override
    public int getBaseCount() {
        return -245865169;
    }

    @Override
    public void fill(Map map_fields) {
        // posterUrl is stored as plain text; nothing here checks that it is a well-formed URL, so
        // any scalar value is accepted and interned.
        map_fields.put("posterUrl", new JacksonJsoner.FieldInfo<UpcomingEpisodeState, java.lang.String>() {
            @Override
            public void copyField(UpcomingEpisodeState to, UpcomingEpisodeState from) {
                to.posterUrl = from.posterUrl;
            }
            @Override
            public void parseJsonField(UpcomingEpisodeState object, JsonParser parser, JsonNode node) throws IOException {
                // A JSON object or array in place of a string makes getValueAsString return null,
                // which leaves posterUrl null instead of failing.
                java.lang.String intern = parser.getValueAsString();
                object.posterUrl = intern;
                if (object.posterUrl != null) object.posterUrl = intern.intern();
            }
            @Override
            public void readFromParcel(UpcomingEpisodeState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.posterUrl = str;
                if (object.posterUrl != null) object.posterUrl = str.intern();
            }
            @Override
            public void writeToParcel(UpcomingEpisodeState object, Parcel parcel) {
                parcel.writeString(object.posterUrl);
            }
        });
        // upcomingSubtitle uses the same string handling; a null read from JSON or the parcel
        // stays null and is written back through writeString.
        map_fields.put("upcomingSubtitle", new JacksonJsoner.FieldInfo<UpcomingEpisodeState, java.lang.String>() {
            @Override
            public void copyField(UpcomingEpisodeState to, UpcomingEpisodeState from) {
                to.upcomingSubtitle = from.upcomingSubtitle;
            }
            @Override
            public void parseJsonField(UpcomingEpisodeState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.upcomingSubtitle = intern;
                if (object.upcomingSubtitle != null) object.upcomingSubtitle = intern.intern();
            }
            @Override
            public void readFromParcel(UpcomingEpisodeState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.upcomingSubtitle = str;
                if (object.upcomingSubtitle != null) object.upcomingSubtitle = str.intern();
            }
            @Override
            public void writeToParcel(UpcomingEpisodeState object, Parcel parcel) {
                parcel.writeString(object.upcomingSubtitle);
            }
        });
        // upcomingTitle completes the three keys; any field of UpcomingEpisodeState that is not
        // registered here is ignored by these handlers.
        map_fields.put("upcomingTitle", new JacksonJsoner.FieldInfo<UpcomingEpisodeState, java.lang.String>() {
            @Override
            public void copyField(UpcomingEpisodeState to, UpcomingEpisodeState from) {
                to.upcomingTitle = from.upcomingTitle;
            }
            @Override
            public void parseJsonField(UpcomingEpisodeState object, JsonParser parser, JsonNode node) throws IOException {
                java.lang.String intern = parser.getValueAsString();
                object.upcomingTitle = intern;
                if (object.upcomingTitle != null) object.upcomingTitle = intern.intern();
            }
            @Override
            public void readFromParcel(UpcomingEpisodeState object, Parcel parcel) {
                java.lang.String str = parcel.readString();
                object.upcomingTitle = str;
                if (object.upcomingTitle != null) object.upcomingTitle = str.intern();
            }
            @Override
            public void writeToParcel(UpcomingEpisodeState object, Parcel parcel) {
                parcel.writeString(object.upcomingTitle);
            }
        });
    }

}

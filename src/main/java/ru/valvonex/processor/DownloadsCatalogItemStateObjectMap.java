/*
 * Defines how a DownloadsCatalogItemState is created, copied, parsed from JSON and parcelled,
 * field by field. fill registers eight handlers keyed by JSON name: five strings, a boolean, two
 * ints and a nested DownloadProgressState. Strings read from JSON or a Parcel are interned when
 * not null, and booleans travel as one byte. Ints use readInt and writeInt, and the nested state
 * is delegated to Copier, JacksonJsoner and Serializer along with its class. In every handler the
 * Parcel read mirrors the write, which keeps a written item readable again.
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
import ru.valvonex.models.screen.state.DownloadProgressState;
import ru.valvonex.models.screen.state.DownloadsCatalogItemState;

/**
 * Field map for DownloadsCatalogItemState. It holds five strings (details, footer, imageUrl,
 * subtitle, title), a flag in enabled, two ints in uniqueId and watchProgress, and a nested
 * DownloadProgressState in downloadProgressState.
 */
public final class DownloadsCatalogItemStateObjectMap extends ObjectMap<String,IFieldInfo> {

    /**
     * clazz is unused; the result is always a fresh DownloadsCatalogItemState as built by its
     * no-argument constructor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        return (S) new DownloadsCatalogItemState();
    }

    /**
     * Allocates a real DownloadsCatalogItemState array, so storing another type in it throws
     * ArrayStoreException. A negative size throws NegativeArraySizeException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        return (S[]) new DownloadsCatalogItemState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         map.put("details", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                // Strings are immutable, so sharing the reference between the two objects is
                // enough for a copy.
                toObject.details = fromObject.details;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString gives null for a JSON null. For a scalar such as a number it
                // gives the token's text, so a numeric "details" value becomes a string.
                object.details = jp.getValueAsString();
                // intern makes equal strings share one instance, so identical details across many
                // items are kept once. The null check avoids calling intern on a missing value.
                if (object.details != null) { object.details = object.details.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                // Uses the same intern step as JSON parsing, so values read from a Parcel and from
                // JSON behave alike.
                object.details = dest.readString();
                if (object.details != null) { object.details = object.details.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.details);
            }

        });
        map.put("downloadProgressState", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,DownloadProgressState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                // Unlike the string, flag and int fields, this nested object is copied through
                // Copier.copyObject with its class rather than by assignment.
                toObject.downloadProgressState = Copier.copyObject(fromObject.downloadProgressState, DownloadProgressState.class);
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // The parsed JsonNode is passed along with the class, leaving the shape of the
                // nested JSON to JacksonJsoner.readObject.
                object.downloadProgressState = JacksonJsoner.readObject(jp, node, DownloadProgressState.class);
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                // Must use the same class as the Serializer.writeObject call in writeToParcel, or
                // the round trip through the Parcel no longer matches.
                object.downloadProgressState = Serializer.readObject(dest, DownloadProgressState.class);
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                Serializer.writeObject(source, object.downloadProgressState, DownloadProgressState.class);
            }

        });
        map.put("enabled", new JacksonJsoner.FieldInfoBoolean<DownloadsCatalogItemState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.enabled = fromObject.enabled;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // JacksonJsoner.readBoolean decides how a non-boolean JSON token is treated.
                object.enabled = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                // Matches the single byte from writeToParcel. Only 1 gives true, so a byte of 0
                // or, say, 5 gives false.
                object.enabled = dest.readByte() == 1;
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                // Encodes true as 1 and false as 0, the only two values readFromParcel tells
                // apart.
                source.writeByte((byte) (object.enabled ? 1 : 0));
            }

        });
        map.put("footer", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.footer = fromObject.footer;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // As with details, a JSON null leaves footer null, and any other scalar becomes
                // its text.
                object.footer = jp.getValueAsString();
                if (object.footer != null) { object.footer = object.footer.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.footer = dest.readString();
                if (object.footer != null) { object.footer = object.footer.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.footer);
            }

        });
        map.put("imageUrl", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.imageUrl = fromObject.imageUrl;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // imageUrl is kept as a plain string. Nothing here checks its form, so any text
                // from JSON or a Parcel is stored as given.
                object.imageUrl = jp.getValueAsString();
                if (object.imageUrl != null) { object.imageUrl = object.imageUrl.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.imageUrl = dest.readString();
                if (object.imageUrl != null) { object.imageUrl = object.imageUrl.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.imageUrl);
            }

        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.subtitle = fromObject.subtitle;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.subtitle = jp.getValueAsString();
                if (object.subtitle != null) { object.subtitle = object.subtitle.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.subtitle = dest.readString();
                // Strings read from a Parcel are interned too, so equal subtitles from either
                // source share one instance.
                if (object.subtitle != null) { object.subtitle = object.subtitle.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.subtitle);
            }

        });
        map.put("title", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.title = fromObject.title;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // A title that is a JSON object or array rather than a scalar makes
                // getValueAsString return null, so title stays null.
                object.title = jp.getValueAsString();
                if (object.title != null) { object.title = object.title.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.title = dest.readString();
                if (object.title != null) { object.title = object.title.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.title);
            }

        });
        map.put("uniqueId", new JacksonJsoner.FieldInfoInt<DownloadsCatalogItemState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                // uniqueId is a primitive int copied by value; nothing in this map makes it unique
                // across items.
                toObject.uniqueId = fromObject.uniqueId;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // JacksonJsoner.readInt converts the JSON token to an int.
                object.uniqueId = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                // Reads the one int that writeToParcel writes for this field.
                object.uniqueId = dest.readInt();
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeInt(object.uniqueId);
            }

        });
        map.put("watchProgress", new JacksonJsoner.FieldInfoInt<DownloadsCatalogItemState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                // watchProgress is copied and stored as given; this map enforces no range such as
                // 0 to 100.
                toObject.watchProgress = fromObject.watchProgress;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.watchProgress = JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel dest) {
                // This readInt must stay paired with the writeInt in writeToParcel.
                object.watchProgress = dest.readInt();
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeInt(object.watchProgress);
            }

        });
    }

    @Override
    public int getBaseCount() {
        return -2102608109;
    }
}

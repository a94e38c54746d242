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
 * Field map for DownloadsCatalogItemState. It holds five strings (b, c, d, e, g), a flag in f, two
 * ints in a and h, and a nested DownloadProgressState in i.
 */
public final class DownloadsCatalogItemStateObjectMap extends ObjectMap<String,IFieldInfo> {

    @Override
    @SuppressWarnings("unchecked")
    public <S> S getObject(Class<S> clazz) {
        // clazz is not consulted and a new empty instance is returned on each call. The cast to S
        // holds only when S is DownloadsCatalogItemState or one of its supertypes.
        return (S) new DownloadsCatalogItemState();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S> S[] newArray(int size) {
        return (S[]) new DownloadsCatalogItemState[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
         // Keys are JSON field names. A repeated key in put would replace the earlier entry, so
         // each name must be unique within this map.
         map.put("details", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.d = fromObject.d;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString returns null for a JSON null and for an object or array token,
                // so this field can end up null.
                object.d = jp.getValueAsString();
                // Interning makes equal strings share one instance. The null check is needed
                // because calling intern on null throws NullPointerException.
                if (object.d != null) { object.d = object.d.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.d = dest.readString();
                // This uses the same interning as the JSON path, so strings read from a parcel and
                // from JSON are both canonical instances.
                if (object.d != null) { object.d = object.d.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.d);
            }

        });
        map.put("downloadProgressState", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,DownloadProgressState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                // The nested state goes through Copier, while the string fields are shared by
                // plain assignment because String is immutable.
                toObject.i = Copier.copyObject(fromObject.i, DownloadProgressState.class);
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.i = JacksonJsoner.readObject(jp, node, DownloadProgressState.class);
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.i = Serializer.readObject(dest, DownloadProgressState.class);
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                // Both this method and the reading one name DownloadProgressState.class, so they
                // must change together.
                Serializer.writeObject(source, object.i, DownloadProgressState.class);
            }

        });
        map.put("enabled", new JacksonJsoner.FieldInfoBoolean<DownloadsCatalogItemState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.f = fromObject.f;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.f = JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                // Only a byte of exactly 1 reads as true, which matches the 1/0 encoding written
                // below.
                object.f = dest.readByte() == 1;
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                // True is written as byte 1 and false as byte 0.
                source.writeByte((byte) (object.f ? 1 : 0));
            }

        });
        map.put("footer", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.g = fromObject.g;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.g = jp.getValueAsString();
                if (object.g != null) { object.g = object.g.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.g = dest.readString();
                if (object.g != null) { object.g = object.g.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.g);
            }

        });
        map.put("imageUrl", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.e = fromObject.e;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.e = jp.getValueAsString();
                if (object.e != null) { object.e = object.e.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.e = dest.readString();
                if (object.e != null) { object.e = object.e.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.e);
            }

        });
        map.put("subtitle", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.c = fromObject.c;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.c = jp.getValueAsString();
                if (object.c != null) { object.c = object.c.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.c = dest.readString();
                if (object.c != null) { object.c = object.c.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.c);
            }

        });
        map.put("title", new JacksonJsoner.FieldInfo<DownloadsCatalogItemState,String>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.b = fromObject.b;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.b = jp.getValueAsString();
                if (object.b != null) { object.b = object.b.intern(); }
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.b = dest.readString();
                if (object.b != null) { object.b = object.b.intern(); }
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeString(object.b);
            }

        });
        map.put("uniqueId", new JacksonJsoner.FieldInfoInt<DownloadsCatalogItemState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.a = fromObject.a;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                // uniqueId and watchProgress are handled identically as plain ints. They differ
                // only in the key and in the field they fill.
                object.a = JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                // Reads one 32-bit int, paired with the writeInt in the method below.
                object.a = dest.readInt();
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeInt(object.a);
            }

        });
        map.put("watchProgress", new JacksonJsoner.FieldInfoInt<DownloadsCatalogItemState>() {
            @Override
            public void copyField(DownloadsCatalogItemState toObject, DownloadsCatalogItemState fromObject) {
                toObject.h = fromObject.h;
            }

            @Override
            public void parseJsonField(DownloadsCatalogItemState object, JsonParser jp, JsonNode node) throws IOException {
                object.h = JacksonJsoner.readInt(jp);
            }

            @Override
            public void writeToParcel(DownloadsCatalogItemState object, Parcel dest) {
                object.h = dest.readInt();
            }

            @Override
            public void readFromParcel(DownloadsCatalogItemState object, Parcel source) {
                source.writeInt(object.h);
            }

        });
    }

    @Override
    public int getBaseCount() {
        return -2102608109;
    }
}

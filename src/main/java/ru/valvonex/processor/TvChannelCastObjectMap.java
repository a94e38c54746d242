/*
 * Gives the mapping layer per-key handlers for TvChannelCast; each handler can copy one field, set
 * it from JSON and move it through a Parcel. The array field goes through the shared Copier,
 * JacksonJsoner and Serializer helpers with TvCast.class as the element type, while the int field
 * is read and written directly.
 */
package ru.valvonex.processor;

/**
 * Field table for TvChannelCast: an int tvchannel_id in tvChannelId and a TvCast array telecasts in
 * telecasts.
 */
public final class TvChannelCastObjectMap extends ru.valvonex.mapping.ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

    @Override
    public int getBaseCount() {
        return -912724985;
    }

    @Override
    public <T> T getObject(java.lang.Class<T> clazz) {
        // clazz is not consulted; every call returns a new TvChannelCast under an unchecked cast
        // to T.
        return (T) new ru.valvonex.models.tv.TvChannelCast();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Allocates a TvChannelCast array of length size, with every slot null.
        return (T[]) new ru.valvonex.models.tv.TvChannelCast[size];
    }

    @Override
    public void fill(java.util.Map fields) {

        fields.put("telecasts", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.tv.TvChannelCast, ru.valvonex.models.tv.TvCast[]>() {
            @Override
            public void copyField(ru.valvonex.models.tv.TvChannelCast out, ru.valvonex.models.tv.TvChannelCast in) {
                // The copy result replaces out.telecasts rather than filling an existing array,
                // and TvCast.class tells Copier the element type.
                out.telecasts = ru.valvonex.mapping.Copier.copyArray(in.telecasts, ru.valvonex.models.tv.TvCast.class);
            }

            @Override
            public void parseJsonField(ru.valvonex.models.tv.TvChannelCast object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // Passing a zero-length array makes toArray allocate a TvCast array sized to
                    // the collection; for example, three parsed telecasts give a TvCast[3].
                    object.telecasts = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, root, ru.valvonex.models.tv.TvCast.class).toArray(new ru.valvonex.models.tv.TvCast[0]);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.tv.TvChannelCast object, ru.valvonex.mapping.Parcel out) {
                 // readArray takes the same element class as writeArray below, so the two calls
                 // must change together.
                 object.telecasts = ru.valvonex.mapping.Serializer.readArray(out, ru.valvonex.models.tv.TvCast.class);
            }
            @Override
            public void writeToParcel(ru.valvonex.models.tv.TvChannelCast object, ru.valvonex.mapping.Parcel in) {
                 ru.valvonex.mapping.Serializer.writeArray(in, object.telecasts, ru.valvonex.models.tv.TvCast.class);
            }
        });
        fields.put("tvchannel_id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.tv.TvChannelCast>() {
            @Override
            public void copyField(ru.valvonex.models.tv.TvChannelCast out, ru.valvonex.models.tv.TvChannelCast in) {
                out.tvChannelId = in.tvChannelId;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.tv.TvChannelCast object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // The JSON key tvchannel_id feeds the camel-case field tvChannelId; only the
                    // map key carries the JSON spelling.
                    object.tvChannelId = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.tv.TvChannelCast object, ru.valvonex.mapping.Parcel out) {
                 object.tvChannelId = out.readInt();
            }
            @Override
            public void writeToParcel(ru.valvonex.models.tv.TvChannelCast object, ru.valvonex.mapping.Parcel in) {
                in.writeInt(object.tvChannelId);
            }
        });
    }
}

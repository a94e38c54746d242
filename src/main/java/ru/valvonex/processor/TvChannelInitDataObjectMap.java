/*
 * Supplies per-key handlers for TvChannelInitData, one each for an int, a string and a boolean
 * field, so an instance can be filled from JSON, copied field by field and carried through a
 * Parcel. In every handler the parcel read matches the write: int to int, string to string, and a
 * single byte for the boolean.
 */
package ru.valvonex.processor;

/**
 * Field table for TvChannelInitData: channelId in channelId, channelName in channelName, isPaid in
 * isPaid.
 */
public final class TvChannelInitDataObjectMap extends ru.valvonex.mapping.ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

    @Override
    public int getBaseCount() {
        // Returns one fixed constant, the same on every call.
        return -171698860;
    }

    @Override
    public <T> T getObject(java.lang.Class<T> clazz) {
        // A new instance is made on every call; clazz is not consulted, and the cast to T is
        // unchecked.
        return (T) new ru.valvonex.models.screen.initdata.TvChannelInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        // Allocates a TvChannelInitData array of length size, with every slot null.
        return (T[]) new ru.valvonex.models.screen.initdata.TvChannelInitData[size];
    }

    @Override
    public void fill(java.util.Map fields) {

        fields.put("channelId", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.screen.initdata.TvChannelInitData>() {
            @Override
            public void copyField(ru.valvonex.models.screen.initdata.TvChannelInitData out, ru.valvonex.models.screen.initdata.TvChannelInitData in) {
                out.channelId = in.channelId;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.initdata.TvChannelInitData object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    object.channelId = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.initdata.TvChannelInitData object, ru.valvonex.mapping.Parcel out) {
                 object.channelId = out.readInt();
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.initdata.TvChannelInitData object, ru.valvonex.mapping.Parcel in) {
                // The int goes in with writeInt and comes back with readInt in readFromParcel
                // above.
                in.writeInt(object.channelId);
            }
        });
        fields.put("channelName", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.screen.initdata.TvChannelInitData, String>() {
            @Override
            public void copyField(ru.valvonex.models.screen.initdata.TvChannelInitData out, ru.valvonex.models.screen.initdata.TvChannelInitData in) {
                out.channelName = in.channelName;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.initdata.TvChannelInitData object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                java.lang.String value = jp.getValueAsString();
                    object.channelName = value;
                // A JSON null leaves channelName null; any other string is interned, so repeated
                // channel names share one pooled instance.
                if (object.channelName != null) {
                    object.channelName = object.channelName.intern();
                }
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.initdata.TvChannelInitData object, ru.valvonex.mapping.Parcel out) {
                 // Strings restored from the parcel are interned too, so parsed and restored
                 // objects hold the same pooled instance for equal names.
                 object.channelName = out.readString();
                if (object.channelName != null) {
                    object.channelName = object.channelName.intern();
                }
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.initdata.TvChannelInitData object, ru.valvonex.mapping.Parcel in) {
                in.writeString(object.channelName);
            }
        });
        fields.put("isPaid", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.screen.initdata.TvChannelInitData>() {
            @Override
            public void copyField(ru.valvonex.models.screen.initdata.TvChannelInitData out, ru.valvonex.models.screen.initdata.TvChannelInitData in) {
                out.isPaid = in.isPaid;
            }

            @Override
            public void parseJsonField(ru.valvonex.models.screen.initdata.TvChannelInitData object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
                    // The conversion from token to boolean is done by JacksonJsoner.readBoolean;
                    // this line only stores the result.
                    object.isPaid = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
            }

            @Override
            public void readFromParcel(ru.valvonex.models.screen.initdata.TvChannelInitData object, ru.valvonex.mapping.Parcel out) {
                 // Only a byte equal to 1 gives true; 0 and any other byte, such as 2 or -1, give
                 // false.
                 object.isPaid = (out.readByte() == 1);
            }
            @Override
            public void writeToParcel(ru.valvonex.models.screen.initdata.TvChannelInitData object, ru.valvonex.mapping.Parcel in) {
                // true becomes byte 1 and false becomes byte 0, exactly what the check in
                // readFromParcel reads back, so a round trip keeps the value.
                in.writeByte((byte) (object.isPaid ? 1 : 0));
            }
        });
    }
}

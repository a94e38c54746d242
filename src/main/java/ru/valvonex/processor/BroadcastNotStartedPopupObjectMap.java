/*
 * Handles the two fields of the not-started popup: a start-time string and a nested TvChannel. The
 * string is copied by reference, parsed with the parser's getValueAsString and written with the
 * parcel's own string calls. The channel goes through Copier, JacksonJsoner and Serializer with
 * its class. getObject ignores its argument and returns a new popup.
 */
package ru.valvonex.processor;

import ru.valvonex.models.tv.BroadcastNotStartedPopup;

public final class BroadcastNotStartedPopupObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -1371430911;
	}

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new BroadcastNotStartedPopup();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BroadcastNotStartedPopup[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> hashMap) {
        hashMap.put("gameStartTime", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastNotStartedPopup, java.lang.String>() {
            @Override
            public void copyField(BroadcastNotStartedPopup dest, BroadcastNotStartedPopup src) {
                // Sharing the reference is enough because Java strings are immutable.
                dest.gameStartTime = src.gameStartTime;
            }

            @Override
            public void parseJsonField(BroadcastNotStartedPopup src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                // getValueAsString returns null for a JSON null or for an object or array token,
                // and text for other scalars; for example, a number 20 becomes the string "20".
                src.gameStartTime = jp.getValueAsString();
                // Interning is skipped for null, since intern cannot be called on it. A non-null
                // value is replaced by the pooled instance, so equal start times read many times
                // share one String.
                if (src.gameStartTime != null) src.gameStartTime = src.gameStartTime.intern();
            }

            @Override
            public void readFromParcel(BroadcastNotStartedPopup src, ru.valvonex.mapping.Parcel out) {
                // A null from the parcel stays null, and interning follows the same rule as in
                // JSON parsing.
                src.gameStartTime = out.readString();
                if (src.gameStartTime != null) src.gameStartTime = src.gameStartTime.intern();
            }

            @Override
            public void writeToParcel(BroadcastNotStartedPopup dest, ru.valvonex.mapping.Parcel in) {
                in.writeString(dest.gameStartTime);
            }
        });
        hashMap.put("tvChannel", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastNotStartedPopup, ru.valvonex.models.tv.TvChannel>() {
            @Override
            public void copyField(BroadcastNotStartedPopup dest, BroadcastNotStartedPopup src) {
                dest.tvChannel = ru.valvonex.mapping.Copier.copyObject(src.tvChannel, ru.valvonex.models.tv.TvChannel.class);
            }

            @Override
            public void parseJsonField(BroadcastNotStartedPopup src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.tvChannel = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.tv.TvChannel.class);
            }

            @Override
            public void readFromParcel(BroadcastNotStartedPopup src, ru.valvonex.mapping.Parcel out) {
                src.tvChannel = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.tv.TvChannel.class);
            }

            @Override
            public void writeToParcel(BroadcastNotStartedPopup dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.tvChannel, ru.valvonex.models.tv.TvChannel.class);
            }
        });
    }
}

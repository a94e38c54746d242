/*
 * Maps the id integer and the title string of the player init data. The id is copied by value,
 * parsed with JacksonJsoner.readInt and stored in a parcel with writeInt and readInt. The title is
 * copied by reference and interned when non-null after parsing or reading. getObject ignores clazz
 * and returns a fresh instance.
 */
package ru.valvonex.processor;

import ru.valvonex.models.screen.initdata.BroadcastPlayerInitData;

public final class BroadcastPlayerInitDataObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -1513615276;
	}

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new BroadcastPlayerInitData();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BroadcastPlayerInitData[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> hashMap) {
        hashMap.put("id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<BroadcastPlayerInitData>() {
            @Override
            public void copyField(BroadcastPlayerInitData dest, BroadcastPlayerInitData src) {
                // A plain assignment copies the primitive; a default id of 0 is copied like any
                // other value.
                dest.id = src.id;
            }

            @Override
            public void parseJsonField(BroadcastPlayerInitData src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.id = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
            }

            @Override
            public void readFromParcel(BroadcastPlayerInitData src, ru.valvonex.mapping.Parcel out) {
                // Must stay paired with writeInt in writeToParcel so the same four bytes are read
                // back.
                src.id = out.readInt();
            }

            @Override
            public void writeToParcel(BroadcastPlayerInitData dest, ru.valvonex.mapping.Parcel in) {
                in.writeInt(dest.id);
            }
        });
        hashMap.put("title", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastPlayerInitData, java.lang.String>() {
            @Override
            public void copyField(BroadcastPlayerInitData dest, BroadcastPlayerInitData src) {
                dest.title = src.title;
            }

            @Override
            public void parseJsonField(BroadcastPlayerInitData src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.title = jp.getValueAsString();
                // The title is interned only when present; a JSON null or a non-scalar value
                // leaves it null.
                if (src.title != null) src.title = src.title.intern();
            }

            @Override
            public void readFromParcel(BroadcastPlayerInitData src, ru.valvonex.mapping.Parcel out) {
                src.title = out.readString();
                // This uses the same null guard as parsing, and interned titles let repeated
                // identical titles share one instance.
                if (src.title != null) src.title = src.title.intern();
            }

            @Override
            public void writeToParcel(BroadcastPlayerInitData dest, ru.valvonex.mapping.Parcel in) {
                // writeString receives null as is when the title is unset; no default is
                // substituted.
                in.writeString(dest.title);
            }
        });
    }
}

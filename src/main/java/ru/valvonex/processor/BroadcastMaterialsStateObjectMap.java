/*
 * Maps the single materials field of BroadcastMaterialsState, an array of EpisodeState, for
 * copying, JSON parsing and parcel transfer. getObject and newArray give blank instances and
 * arrays regardless of their type argument, and fill registers one handler under the key
 * materials.
 */
package ru.valvonex.processor;

import ru.valvonex.models.screen.state.BroadcastMaterialsState;

public final class BroadcastMaterialsStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	@Override
	public int getBaseCount() {
		return 1674895216;
	}

    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new BroadcastMaterialsState();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BroadcastMaterialsState[size];
    }

    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> hashMap) {
        hashMap.put("materials", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastMaterialsState, ru.valvonex.models.screen.state.EpisodeState[]>() {
            @Override
            public void copyField(BroadcastMaterialsState dest, BroadcastMaterialsState src) {
                dest.materials = ru.valvonex.mapping.Copier.copyArray(src.materials, ru.valvonex.models.screen.state.EpisodeState.class);
            }

            @Override
            public void parseJsonField(BroadcastMaterialsState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                // JSON arrives as a collection from readCollection and is turned into an
                // EpisodeState array. toArray with a zero-length array allocates one of the right
                // size, so three parsed episodes give an array of length three, and an empty
                // collection gives a zero-length array.
                src.materials = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, field, ru.valvonex.models.screen.state.EpisodeState.class).toArray(new ru.valvonex.models.screen.state.EpisodeState[0]);
            }

            @Override
            public void readFromParcel(BroadcastMaterialsState src, ru.valvonex.mapping.Parcel out) {
                // The parcel side reads and writes the array directly with the element class,
                // unlike the JSON side, which goes through a collection first.
                src.materials = ru.valvonex.mapping.Serializer.readArray(out, ru.valvonex.models.screen.state.EpisodeState.class);
            }

            @Override
            public void writeToParcel(BroadcastMaterialsState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeArray(in, dest.materials, ru.valvonex.models.screen.state.EpisodeState.class);
            }
        });
    }
}

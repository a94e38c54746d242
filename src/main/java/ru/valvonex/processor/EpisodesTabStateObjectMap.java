/*
 * Moves the single episodes array of EpisodesTabState between JSON, a Parcel and another instance,
 * handing the per-element work to helpers given EpisodeState.class. fill registers that one
 * handler under "episodes", while getObject and newArray supply new EpisodesTabState objects and
 * arrays. JSON input arrives as a collection and is turned into an array; copying and parcel
 * transfer work on the array directly.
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
import ru.valvonex.models.screen.state.EpisodeState;
import ru.valvonex.models.screen.state.EpisodesTabState;

public final class EpisodesTabStateObjectMap extends ObjectMap<String, IFieldInfo> {

    private static final int BASE_COUNT = 1674895216;

    @Override
    public <T> T getObject(Class<T> type) {
        //noinspection unchecked
        return (T) new EpisodesTabState();
    }

    @Override
    public <T> T[] newArray(int size) {
        //noinspection unchecked
        return (T[]) new EpisodesTabState[size];
    }

    @Override
    public int getBaseCount() {
        return BASE_COUNT;
    }

    @Override
    public void fill(Map map) {
        map.put("episodes", new JacksonJsoner.FieldInfo<EpisodesTabState, EpisodeState[]>() {
            @Override
            public void copyField(EpisodesTabState to, EpisodesTabState from) {
                to.episodes = Copier.copyArray(from.episodes, EpisodeState.class);
            }

            @Override
            public void parseJsonField(EpisodesTabState object, JsonParser jp, JsonNode root) throws IOException {
                // toArray with a zero-length EpisodeState array allocates a new array of exactly
                // the right size, so three parsed episodes give a length-3 EpisodeState[].
                object.episodes = JacksonJsoner.readCollection(jp, root, EpisodeState.class).toArray(new EpisodeState[0]);
            }

            @Override
            public void readFromParcel(EpisodesTabState readInstance, Parcel parcel) {
                readInstance.episodes = Serializer.readArray(parcel, EpisodeState.class);
            }

            @Override
            public void writeToParcel(EpisodesTabState writeInstance, Parcel parcel) {
                Serializer.writeArray(parcel, writeInstance.episodes, EpisodeState.class);
            }
        });
    }
}

/*
 * Turns the eleven nested fields of the broadcast info screen state into separate handler entries.
 * Any one field can then be duplicated, filled from a JSON parser or moved through a Parcel
 * without code that knows the whole object. The caller supplies the map that fill puts the
 * handlers into, keyed by field name, and each handler reads or assigns only its own field.
 * getObject and newArray produce blank BroadcastInfoState instances and arrays without consulting
 * their type argument. The background and the teams logo share ImageState, and every other field
 * has a class of its own.
 */
package ru.valvonex.processor;

import ru.valvonex.models.screen.state.BroadcastInfoState;

/**
 * Field map for BroadcastInfoState. Each key in fill names one field and carries four handlers:
 * copy the field, parse it from JSON, and move it in and out of a ru.valvonex.mapping.Parcel. Every
 * field here is a nested state object, so every handler goes through Copier or Serializer with the
 * field's class rather than assigning a reference.
 */
public final class BroadcastInfoStateObjectMap extends ru.valvonex.mapping.ObjectMap<java.lang.String, ru.valvonex.mapping.IFieldInfo> {

	/**
	 * Returns the same fixed constant on every call. Nothing in this class reads it, and the other
	 * map classes here each return a different value.
	 */
	@Override
	public int getBaseCount() {
		return 213138443;
	}

    /**
     * clazz is never consulted: every call builds a new BroadcastInfoState with its no-argument
     * constructor. The cast to T is unchecked, so asking for an unrelated type fails with a
     * ClassCastException only where the caller uses the result as that type.
     */
    @Override
    public <T> T getObject(Class<T> clazz) {
        return (T) new BroadcastInfoState();
    }

    /**
     * Returns a BroadcastInfoState array of the requested length with every slot null; for
     * example, size 3 gives three null slots. A negative size throws NegativeArraySizeException,
     * and the generic cast is unchecked as in getObject.
     */
    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new BroadcastInfoState[size];
    }

    /**
     * The map is filled in place and nothing is returned. Map.put replaces any earlier value under
     * the same key, so each field name must appear once; if two entries shared a key, only the
     * later handler would stay registered.
     */
    @Override
    public void fill(java.util.Map<java.lang.String, ru.valvonex.mapping.IFieldInfo> hashMap) {
        // broadcastBackgroundState and teamsLogoState both hold ImageState, so their entries
        // differ only in the field they read and assign.
        hashMap.put("broadcastBackgroundState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.ImageState>() {
            // dest's previous value is replaced outright by what Copier.copyObject returns for
            // src's value; nothing is merged into an existing nested object.
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.broadcastBackgroundState = ru.valvonex.mapping.Copier.copyObject(src.broadcastBackgroundState, ru.valvonex.models.screen.state.ImageState.class);
            }

            // Here src is the state being filled: its field is overwritten with the ImageState
            // that JacksonJsoner.readObject builds from the parser and the current node.
            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.broadcastBackgroundState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.ImageState.class);
            }

            // Reads from the parcel named out and assigns to src, passing the same ImageState
            // class that writeToParcel passes, so both directions agree on the nested type.
            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.broadcastBackgroundState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.ImageState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                // Writes the field into the parcel passed as in. This call mirrors readFromParcel
                // above, so change both together.
                ru.valvonex.mapping.Serializer.writeObject(in, dest.broadcastBackgroundState, ru.valvonex.models.screen.state.ImageState.class);
            }
        });
        // Every entry names its class in four handlers plus the generic argument. Changing a
        // field's declared type, as here for BroadcastDescriptionState, means updating all five
        // places together.
        hashMap.put("broadcastDescriptionState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.BroadcastDescriptionState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.broadcastDescriptionState = ru.valvonex.mapping.Copier.copyObject(src.broadcastDescriptionState, ru.valvonex.models.screen.state.BroadcastDescriptionState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.broadcastDescriptionState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.BroadcastDescriptionState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.broadcastDescriptionState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.BroadcastDescriptionState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.broadcastDescriptionState, ru.valvonex.models.screen.state.BroadcastDescriptionState.class);
            }
        });
        // This field is a single BroadcastMaterialsState object. The EpisodeState array it holds
        // is described separately in BroadcastMaterialsStateObjectMap, so this entry never touches
        // episodes directly.
        hashMap.put("broadcastMaterialsState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.BroadcastMaterialsState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.broadcastMaterialsState = ru.valvonex.mapping.Copier.copyObject(src.broadcastMaterialsState, ru.valvonex.models.screen.state.BroadcastMaterialsState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.broadcastMaterialsState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.BroadcastMaterialsState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                // Parcel reads assign unconditionally, so any materials object src held before is
                // dropped in favour of the one read.
                src.broadcastMaterialsState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.BroadcastMaterialsState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.broadcastMaterialsState, ru.valvonex.models.screen.state.BroadcastMaterialsState.class);
            }
        });
        // The start time is a nested BroadcastStartTimeState rather than a string. Unlike the
        // string fields in the other maps here, nothing is interned; the helpers return a whole
        // object.
        hashMap.put("broadcastStartTimeState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.BroadcastStartTimeState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.broadcastStartTimeState = ru.valvonex.mapping.Copier.copyObject(src.broadcastStartTimeState, ru.valvonex.models.screen.state.BroadcastStartTimeState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.broadcastStartTimeState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.BroadcastStartTimeState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.broadcastStartTimeState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.BroadcastStartTimeState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                // Writing passes dest's current value and the class; the state itself is not
                // changed by this call.
                ru.valvonex.mapping.Serializer.writeObject(in, dest.broadcastStartTimeState, ru.valvonex.models.screen.state.BroadcastStartTimeState.class);
            }
        });
        // channelLogoState holds one BroadcastChannelLogoState; the next entry,
        // channelsLogosState, is a different field with a different class.
        hashMap.put("channelLogoState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.BroadcastChannelLogoState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.channelLogoState = ru.valvonex.mapping.Copier.copyObject(src.channelLogoState, ru.valvonex.models.screen.state.BroadcastChannelLogoState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.channelLogoState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.BroadcastChannelLogoState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.channelLogoState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.BroadcastChannelLogoState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.channelLogoState, ru.valvonex.models.screen.state.BroadcastChannelLogoState.class);
            }
        });
        // The keys channelLogoState and channelsLogosState differ by only two letters. When
        // copying an entry to add a field, check that the key, the field and the class all refer
        // to the same one.
        hashMap.put("channelsLogosState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.BroadcastChannelsLogosState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.channelsLogosState = ru.valvonex.mapping.Copier.copyObject(src.channelsLogosState, ru.valvonex.models.screen.state.BroadcastChannelsLogosState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.channelsLogosState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.BroadcastChannelsLogosState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.channelsLogosState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.BroadcastChannelsLogosState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.channelsLogosState, ru.valvonex.models.screen.state.BroadcastChannelsLogosState.class);
            }
        });
        // placeState follows the same four-handler pattern, with PlaceState as the class literal
        // on both the parcel read and the parcel write.
        hashMap.put("placeState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.PlaceState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.placeState = ru.valvonex.mapping.Copier.copyObject(src.placeState, ru.valvonex.models.screen.state.PlaceState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.placeState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.PlaceState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.placeState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.PlaceState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.placeState, ru.valvonex.models.screen.state.PlaceState.class);
            }
        });
        // refereeState is handled like the other nested fields, with RefereeState as the class
        // passed to every helper.
        hashMap.put("refereeState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.RefereeState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.refereeState = ru.valvonex.mapping.Copier.copyObject(src.refereeState, ru.valvonex.models.screen.state.RefereeState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.refereeState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.RefereeState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.refereeState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.RefereeState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.refereeState, ru.valvonex.models.screen.state.RefereeState.class);
            }
        });
        // As with every entry, JSON parsing assigns the field even if it was already set, so if
        // the same key is parsed twice the later value wins.
        hashMap.put("stageTournamentState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.StageTournamentState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.stageTournamentState = ru.valvonex.mapping.Copier.copyObject(src.stageTournamentState, ru.valvonex.models.screen.state.StageTournamentState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.stageTournamentState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.StageTournamentState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.stageTournamentState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.StageTournamentState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.stageTournamentState, ru.valvonex.models.screen.state.StageTournamentState.class);
            }
        });
        // teamsLogoState reuses ImageState, the same class as broadcastBackgroundState, yet stays
        // an independent field with its own key.
        hashMap.put("teamsLogoState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.ImageState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                dest.teamsLogoState = ru.valvonex.mapping.Copier.copyObject(src.teamsLogoState, ru.valvonex.models.screen.state.ImageState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.teamsLogoState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.ImageState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                // Reading replaces the field's value with the ImageState built from the parcel;
                // whatever teamsLogoState held before is discarded.
                src.teamsLogoState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.ImageState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.teamsLogoState, ru.valvonex.models.screen.state.ImageState.class);
            }
        });
        // titleState is the last of the eleven entries. It is a TitleState object, whereas the
        // title fields in the other maps here are plain interned strings.
        hashMap.put("titleState", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<BroadcastInfoState, ru.valvonex.models.screen.state.TitleState>() {
            @Override
            public void copyField(BroadcastInfoState dest, BroadcastInfoState src) {
                // A TitleState copy goes through Copier like any object. The String titles in the
                // other maps are copied by plain assignment, which is enough because Java strings
                // are immutable.
                dest.titleState = ru.valvonex.mapping.Copier.copyObject(src.titleState, ru.valvonex.models.screen.state.TitleState.class);
            }

            @Override
            public void parseJsonField(BroadcastInfoState src, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode field) throws java.io.IOException {
                src.titleState = ru.valvonex.mapping.JacksonJsoner.readObject(jp, field, ru.valvonex.models.screen.state.TitleState.class);
            }

            @Override
            public void readFromParcel(BroadcastInfoState src, ru.valvonex.mapping.Parcel out) {
                src.titleState = ru.valvonex.mapping.Serializer.readObject(out, ru.valvonex.models.screen.state.TitleState.class);
            }

            @Override
            public void writeToParcel(BroadcastInfoState dest, ru.valvonex.mapping.Parcel in) {
                ru.valvonex.mapping.Serializer.writeObject(in, dest.titleState, ru.valvonex.models.screen.state.TitleState.class);
            }
        });
    }
}

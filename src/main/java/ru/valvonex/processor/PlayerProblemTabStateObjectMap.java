/*
 * Maps the three fields of PlayerProblemTabState for the mapping layer. fill registers one handler
 * per external key, and each handler copies its field between two instances, sets it from the
 * current JSON value, and reads or writes it on a Parcel. getObject and newArray give callers
 * fresh instances and typed arrays. Each handler's readFromParcel must consume exactly what its
 * writeToParcel produced, so a change to one side needs the same change on the other.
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
import ru.valvonex.models.screen.state.PlayerProblemItemState;
import ru.valvonex.models.screen.state.PlayerProblemTabState;

public final class PlayerProblemTabStateObjectMap extends ObjectMap<String,IFieldInfo> {

	@Override
	public <T> T getObject(Class<T> cl) {
		// The requested class cl is ignored; a new PlayerProblemTabState is returned whatever is
		// passed.
		return (T) new PlayerProblemTabState();
	}

	@Override
	public <T> T[] newArray(int size) {
		return (T[]) new PlayerProblemTabState[size];
	}

	@Override
	public void fill(Map map) {
		map.put("isOtherDescriptionVisible", new JacksonJsoner.FieldInfoBoolean<PlayerProblemTabState>() {

			@Override
			public void copyField(PlayerProblemTabState destObj, PlayerProblemTabState srcObj) {
				destObj.isOtherDescriptionVisible = (srcObj.isOtherDescriptionVisible);
			}

			@Override
			public void parseJsonField(PlayerProblemTabState obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.isOtherDescriptionVisible = (JacksonJsoner.readBoolean(jp));
			}

			@Override
			public void readFromParcel(PlayerProblemTabState obj, Parcel out) {
				// This reads the flag back from the parcel. Any byte
				// other than 1 gives false.
				obj.isOtherDescriptionVisible = out.readByte() == 1;
			}

			@Override
			public void writeToParcel(PlayerProblemTabState obj, Parcel in) {
				// Writes one byte per flag, 1 for true and 0 for false, which matches the == 1
				// test in readFromParcel.
				in.writeByte(obj.isOtherDescriptionVisible ? (byte) 1 : (byte) 0);
			}
		});
		map.put("otherDescription", new JacksonJsoner.FieldInfo<PlayerProblemTabState,String>() {

			@Override
			public void copyField(PlayerProblemTabState destObj, PlayerProblemTabState srcObj) {
				destObj.otherDescription = srcObj.otherDescription;
			}

			@Override
			public void parseJsonField(PlayerProblemTabState obj, JsonParser jp, JsonNode jn) throws IOException {
				obj.otherDescription = ((jp.getValueAsString()));
				// Interning makes equal descriptions share one String instance. The null check
				// keeps a missing value as null, because intern cannot be called on null.
				if (obj.otherDescription != null) obj.otherDescription = obj.otherDescription.intern();
			}
			@Override
			public void readFromParcel(PlayerProblemTabState obj, Parcel out) {
				obj.otherDescription = out.readString();
				if (obj.otherDescription != null) obj.otherDescription = obj.otherDescription.intern();
			}

			@Override
			public void writeToParcel(PlayerProblemTabState obj, Parcel in) {in.writeString(obj.otherDescription);
			}
		});
		map.put("problems", new JacksonJsoner.FieldInfo<PlayerProblemTabState,PlayerProblemItemState[]>() {

			@Override
			public void copyField(PlayerProblemTabState destObj, PlayerProblemTabState srcObj) {
				// Hands the array to Copier.copyArray with its element class, instead of assigning
				// the source reference to the destination.
				destObj.problems = Copier.copyArray(srcObj.problems, PlayerProblemItemState.class);
			}

			@Override
			public void parseJsonField(PlayerProblemTabState obj, JsonParser jp, JsonNode jn) throws IOException {
				// toArray with a zero-length PlayerProblemItemState array returns an array of that
				// element type sized to the parsed collection, e.g. three parsed items give a
				// length-3 array.
				obj.problems = JacksonJsoner.readCollection(jp, jn, PlayerProblemItemState.class).toArray(new PlayerProblemItemState[0]);
			}
			@Override
			public void readFromParcel(PlayerProblemTabState obj, Parcel out) {
				obj.problems = Serializer.readArray(out, PlayerProblemItemState.class);
			}

			@Override
			public void writeToParcel(PlayerProblemTabState obj, Parcel in) {Serializer.writeArray(in, obj.problems, PlayerProblemItemState.class);
			}
		});
	}

	@Override
	public int getBaseCount() {
		// Returns a fixed constant tied to this map class.
		return 651616845;
	}
}

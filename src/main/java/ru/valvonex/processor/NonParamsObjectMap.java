/*
 * Handles ChatInitData.NonParams, whose single JSON key, scenarioType, holds a
 * ChatInitData.ScenarioType object. Its handler copies the value through Copier.copyObject, parses
 * it with JacksonJsoner.readObject, and moves it through a Parcel with Serializer's paired object
 * read and write, each given the same class. getObject and newArray return blank instances and
 * arrays for the caller.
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
import ru.valvonex.models.screen.initdata.ChatInitData;

final
public class NonParamsObjectMap extends ObjectMap<String, IFieldInfo> {
	   
	@Override
	public <T> T getObject(Class<T> clz) {
		// Ignores clz and always returns a new ChatInitData.NonParams through an unchecked cast.
		return (T)new ChatInitData.NonParams();
	}
	
	@Override
	public <T> T[] newArray(int size) {
		return (T[])new ChatInitData.NonParams[size];
	}
	@Override
	public int getBaseCount() {
		// Returns a fixed constant that nothing in this class reads.
		return 832211629;
	}

	@Override
	public void fill(Map<String, IFieldInfo> map) {
		map.put("scenarioType", new JacksonJsoner.FieldInfo<ChatInitData.NonParams, ChatInitData.ScenarioType>() {
			@Override
			public void copyField(ChatInitData.NonParams dst, ChatInitData.NonParams src) {
				// Goes through Copier.copyObject with the ScenarioType class rather than plain
				// assignment.
				dst.scenarioType = Copier.copyObject(src.scenarioType, ChatInitData.ScenarioType.class);
			}

			@Override
			public void parseJsonField(ChatInitData.NonParams object, JsonParser parser, JsonNode node) throws IOException {
				// The class passed here selects what readObject builds, and it matches the class
				// used on the Parcel path below.
				object.scenarioType = JacksonJsoner.readObject(parser, node, ChatInitData.ScenarioType.class);
			}

			@Override
			public void readFromParcel(ChatInitData.NonParams object, Parcel parcel) {
				// Mirrors Serializer.writeObject in writeToParcel below. Both must name the same
				// class, or the read will not match what was written.
				object.scenarioType = Serializer.readObject(parcel, ChatInitData.ScenarioType.class);
			}

			@Override
			public void writeToParcel(ChatInitData.NonParams object, Parcel parcel) {
				Serializer.writeObject(parcel, object.scenarioType, ChatInitData.ScenarioType.class);
			}
		});
	}
}

/*
 * Handles a VersionContext made of two nested objects, stored under the keys VersionInfo and
 * WhoAmI. Each handler copies its object through Copier.copyObject, moves it through the parcel
 * with Serializer, and parses it with JacksonJsoner.readObject, passing the target class to every
 * call; getObject and newArray create the container type.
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
import ru.valvonex.models.VersionContext;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;

public final class VersionContextObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public void fill(Map fields) {
		// Keys here are capitalized like the class names, unlike the snake_case keys of the other
		// maps.
		fields.put("VersionInfo",
				new JacksonJsoner.FieldInfo<VersionContext, VersionInfo>() {

					@Override
					public void copyField(VersionContext to, VersionContext from) {
						to.versionInfo = Copier.copyObject(from.versionInfo, VersionInfo.class);
					}

					@Override
					public void readFromParcel(VersionContext to, Parcel out) {
						// Reads into versionInfo. The matching write is Serializer.writeObject in
						// writeToParcel.
						to.versionInfo = Serializer.readObject(out, VersionInfo.class);
					}

					@Override
					public void writeToParcel(VersionContext from, Parcel in) {
						Serializer.writeObject(in, from.versionInfo, VersionInfo.class);
					}

					@Override
					public void parseJsonField(VersionContext to, JsonParser jp, JsonNode node) throws IOException {
						to.versionInfo = JacksonJsoner.readObject(jp, node, VersionInfo.class);
					}
				});
		fields.put("WhoAmI",
				new JacksonJsoner.FieldInfo<VersionContext, WhoAmI>() {

					@Override
					public void copyField(VersionContext to, VersionContext from) {
						// Goes through Copier.copyObject with WhoAmI.class instead of assigning
						// the reference, just as the versionInfo handler does.
						to.whoAmI = Copier.copyObject(from.whoAmI, WhoAmI.class);
					}

					@Override
					public void readFromParcel(VersionContext to, Parcel out) {
						to.whoAmI = Serializer.readObject(out, WhoAmI.class);
					}

					@Override
					public void writeToParcel(VersionContext from, Parcel in) {
						Serializer.writeObject(in, from.whoAmI, WhoAmI.class);
					}

					@Override
					public void parseJsonField(VersionContext to, JsonParser jp, JsonNode node) throws IOException {
						// The JsonNode is passed on here, unlike the string and number handlers,
						// which read only from the parser.
						to.whoAmI = JacksonJsoner.readObject(jp, node, WhoAmI.class);
					}
				});
	}

	@Override
	public int getBaseCount() {
		// A fixed constant, the same on every call.
		return 310823301;
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T getObject(Class<T> baseFieldsMap) {
		// The Class argument is ignored and a new VersionContext is always returned; the unchecked
		// cast fails only at the caller if T does not fit.
		return (T) new VersionContext();
	}

	@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
	@Override
	public <T> T[] newArray(int len) {
		return (T[]) new VersionContext[len];
	}
}

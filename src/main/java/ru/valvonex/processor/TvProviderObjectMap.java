/*
 * Maps TvProvider, which holds an array of TvImage logos and a name, for copying, JSON parsing and
 * Parcel transport. The logo array is passed with TvImage.class to Copier, JacksonJsoner and
 * Serializer, while the name is handled inline and interned after each read.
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
import ru.valvonex.models.tv.TvImage;
import ru.valvonex.models.tv.TvProvider;

public final class TvProviderObjectMap extends ObjectMap<String, IFieldInfo> {

	@Override
	public int getBaseCount() {
		return -1699519173;
	}

	@Override
	public <T> T getObject(Class<T> type) {
		return (T) new TvProvider();
	}

	@Override
	public <T> T[] newArray(int count) {
		return (T[]) new TvProvider[count];
	}

	@Override
	public void fill(Map map) {
		map.put("logo", new JacksonJsoner.FieldInfo<TvProvider, TvImage[]>() {
			@Override
			public void copyField(TvProvider destination, TvProvider source) {
				// Hands the copy to Copier with the element class rather than assigning the source
				// array.
				destination.logo = Copier.copyArray(source.logo, TvImage.class);
			}
			@Override
			public void parseJsonField(TvProvider object, JsonParser jp, JsonNode node) throws IOException {
				// toArray(new TvImage[0]) sizes and types the result from the parsed collection;
				// for example, three parsed images give a TvImage[3].
				object.logo = JacksonJsoner.readCollection(jp, node, TvImage.class).toArray(new TvImage[0]);
			}
			@Override
			public void readFromParcel(TvProvider object, Parcel in) {
				object.logo = Serializer.readArray(in, TvImage.class);
			}
			@Override
			public void writeToParcel(TvProvider object, Parcel out) {
				// Paired with Serializer.readArray above; both are keyed on TvImage.class.
				Serializer.writeArray(out, object.logo, TvImage.class);
			}
		});

		map.put("name", new JacksonJsoner.FieldInfo<TvProvider, String>() {
			@Override
			public void copyField(TvProvider destination, TvProvider source) {
				destination.name = source.name;
			}
			@Override
			public void parseJsonField(TvProvider object, JsonParser jp, JsonNode node) throws IOException {
				object.name = jp.getValueAsString();
				// Interning is skipped for null, since intern on null throws NullPointerException.
				if (object.name != null) object.name = object.name.intern();
			}
			@Override
			public void readFromParcel(TvProvider object, Parcel in) {
				object.name = in.readString();
				if (object.name != null) object.name = object.name.intern();
			}
			@Override
			public void writeToParcel(TvProvider object, Parcel out) {
				// Stores name as it is; readFromParcel interns it on the way back.
				out.writeString(object.name);
			}
		});

	}
}
